// Stand-in for Minecraft's FriendlyByteBuf: bytes written, then read back in the same order.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private ByteBuffer reading;

    /**
     * Writes a fixed four bytes; Minecraft's writeVarInt writes one to five bytes.
     */
    public FriendlyByteBuf m_130130_(int value) {
        written.writeBytes(ByteBuffer.allocate(Integer.BYTES).putInt(value).array());
        return this;
    }

    /** UTF-8, behind its length in bytes. */
    public FriendlyByteBuf m_130070_(String value) {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        m_130130_(utf8.length);
        written.writeBytes(utf8);
        return this;
    }

    public int m_130242_() {
        if (reading == null) {
            reading = ByteBuffer.wrap(written.toByteArray());
        }
        return reading.getInt();
    }

    public String m_130277_() {
        byte[] utf8 = new byte[m_130242_()];
        reading.get(utf8);
        return new String(utf8, StandardCharsets.UTF_8);
    }
}
