// Stand-in for Minecraft's GsonHelper: parses a JSON object with Gson.
package net.minecraft.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;

public final class GsonHelper {
    private GsonHelper() {}

    public static JsonObject m_13859_(Reader reader) {
        return JsonParser.parseReader(reader).getAsJsonObject();
    }
}
