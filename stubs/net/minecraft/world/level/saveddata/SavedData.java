// Stand-in for Minecraft's saved data: world data that is written to its file when dirty.
package net.minecraft.world.level.saveddata;

import java.io.IOException;
import java.nio.file.Path;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    private boolean dirty;

    /**
     * dataFixType is never read here; Minecraft uses it to upgrade older files.
     */
    public record Factory<T extends SavedData>(Supplier<T> constructor, BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer, Object dataFixType) {
    }

    public abstract CompoundTag save(CompoundTag tag, HolderLookup.Provider provider);

    public void setDirty() {
        dirty = true;
    }

    public void save(Path file, HolderLookup.Provider provider) throws IOException {
        if (!dirty) return;
        save(new CompoundTag(), provider).write(file);
        dirty = false;
    }
}
