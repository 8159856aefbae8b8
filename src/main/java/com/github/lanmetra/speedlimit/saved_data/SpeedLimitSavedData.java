/*
 * Keeps the two server-wide limits, movement and attack speed, each defaulting to -1.0 (disabled).
 * get always resolves storage through the overworld, so every dimension shares one instance under
 * DATA_NAME. The setters mark the data dirty so save writes both doubles. load rebuilds an
 * instance and keeps the default for any missing key.
 */
package com.github.lanmetra.speedlimit.saved_data;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Класс для хранения данных максимальных значения скоростей в мире {@code speed_limit_data}.
 */
public class SpeedLimitSavedData extends SavedData {
    /**
     * This name keys the entry in the overworld's data storage and also names its save file.
     */
    private static final String DATA_NAME = "speed_limit_data";
    // В конфигурации значение {@code -1} означает, что лимит отключен.
    // Установка значение {@code 0.0} означает, что игрок не сможет двигаться.
    private double maxAttackSpeed = -1.0;
    private double maxBlocksPerSecond = -1.0;

    public static SpeedLimitSavedData get(ServerLevel level) {
        // computeIfAbsent returns the cached instance if present, else loads it from disk, else
        // builds a new one with both limits at -1.0.
        return level.getServer().overworld().getDataStorage().computeIfAbsent(new Factory<>(SpeedLimitSavedData::new, SpeedLimitSavedData::load, null), DATA_NAME);
    }

    public double getMaxBps() {
        return maxBlocksPerSecond;
    }

    public void setMaxBps(double maxBlocksPerSecond) {
        this.maxBlocksPerSecond = maxBlocksPerSecond;
        // Without setDirty the new value would stay in memory only and be lost on restart.
        setDirty();
    }

    public double getMaxAttackSpeed() {
        return maxAttackSpeed;
    }

    public void setMaxAttackSpeed(double maxAttackSpeed) {
        this.maxAttackSpeed = maxAttackSpeed;
        setDirty();
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        tag.putDouble("MaxBPS", maxBlocksPerSecond);
        tag.putDouble("MaxAttackSpeed", maxAttackSpeed);
        return tag;
    }

    public static SpeedLimitSavedData load(CompoundTag tag, HolderLookup.Provider provider) {
        SpeedLimitSavedData data = new SpeedLimitSavedData();
        // The contains check keeps the -1.0 default when a key is missing, instead of reading 0.0,
        // which would block all movement.
        if (tag.contains("MaxBPS")) {
            data.maxBlocksPerSecond = tag.getDouble("MaxBPS");
        }
        if (tag.contains("MaxAttackSpeed")) {
            data.maxAttackSpeed = tag.getDouble("MaxAttackSpeed");
        }
        return data;
    }
}
