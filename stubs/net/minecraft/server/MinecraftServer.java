// Stand-in for Minecraft's server: an overworld and one more level, each with data storage in the world folder.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final ServerLevel overworld;
    public final ServerLevel nether;

    public MinecraftServer(Path worldFolder) {
        overworld = new ServerLevel(this, worldFolder.resolve("data"));
        nether = new ServerLevel(this, worldFolder.resolve("DIM-1").resolve("data"));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public void save() throws IOException {
        overworld.getDataStorage().save();
        nether.getDataStorage().save();
    }
}
