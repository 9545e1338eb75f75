// Stand-in for Minecraft's CompoundTag: a string-keyed map of values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128350_(String key, float value) {
        values.put(key, value);
    }

    public void m_128365_(String key, CompoundTag value) {
        values.put(key, value);
    }

    /** A new empty tag when the key is absent. */
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public boolean m_128456_() {
        return values.isEmpty();
    }

    public Set<String> m_128431_() {
        return values.keySet();
    }

    /** 0 when the key is absent. */
    public float m_128457_(String key) {
        return values.get(key) instanceof Float value ? value : 0f;
    }
}
