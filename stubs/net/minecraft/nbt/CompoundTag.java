// Stand-in for Minecraft's NBT compound: named doubles, kept on disk as a properties file.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class CompoundTag {
    private final Properties values = new Properties();

    public void putDouble(String key, double value) {
        values.setProperty(key, Double.toString(value));
    }

    public double getDouble(String key) {
        return Double.parseDouble(values.getProperty(key, "0"));
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    /**
     * Writes a plain properties file, where Minecraft writes compressed binary NBT.
     */
    public void write(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (Writer writer = Files.newBufferedWriter(file)) {
            values.store(writer, null);
        }
    }

    public static CompoundTag read(Path file) throws IOException {
        CompoundTag tag = new CompoundTag();
        try (Reader reader = Files.newBufferedReader(file)) {
            tag.values.load(reader);
        }
        return tag;
    }
}
