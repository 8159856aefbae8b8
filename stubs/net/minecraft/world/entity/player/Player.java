// Stand-in for Minecraft's player entity: the level it is in.
package net.minecraft.world.entity.player;

import net.minecraft.world.level.Level;

public class Player {
    private final Level level;

    public Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }
}
