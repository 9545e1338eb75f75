// Stand-in for Minecraft's Style: a text colour, none when empty.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color) {
    public static final Style f_131099_ = new Style(null);

    public Style m_131140_(ChatFormatting color) {
        return new Style(color);
    }
}
