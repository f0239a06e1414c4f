// Stand-in for Minecraft's CompoundTag: a named map of values with typed getters that default when absent.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public void m_128347_(String key, double value) {
        values.put(key, value);
    }

    public double m_128459_(String key) {
        return values.get(key) instanceof Number n ? n.doubleValue() : 0.0;
    }

    public void m_128388_(String key, long[] value) {
        // Copies the array in and out here; Minecraft keeps and returns the caller's own array, so
        // later edits to it change the tag.
        values.put(key, value.clone());
    }

    public long[] m_128467_(String key) {
        return values.get(key) instanceof long[] a ? a.clone() : new long[0];
    }

    /** A deep copy. */
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof CompoundTag t ? t.m_6426_() : v instanceof long[] a ? a.clone() : v));
        return copy;
    }
}
