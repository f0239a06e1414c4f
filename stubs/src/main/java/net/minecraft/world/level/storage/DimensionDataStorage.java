// Stand-in for Minecraft's DimensionDataStorage: one SavedData per name, loaded from and saved to a tag "disk".
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    /** Saved tags by name: what survives a save and a later load. */
    public final Map<String, CompoundTag> disk;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage() {
        this(new HashMap<>());
    }

    public DimensionDataStorage(Map<String, CompoundTag> disk) {
        this.disk = disk;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag saved = disk.get(name);
            data = saved != null ? loader.apply(saved.m_6426_()) : factory.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Writes every dirty data to the disk map and clears its dirty flag. */
    public void m_78151_() {
        cache.forEach((name, data) -> {
            if (data.m_77764_()) {
                disk.put(name, data.m_7176_(new CompoundTag()));
                data.m_77760_(false);
            }
        });
    }
}
