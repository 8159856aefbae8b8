// Stand-in for Minecraft's level: whether it is the client's copy.
package net.minecraft.world.level;

public class Level {
    private final boolean clientSide;

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }
}
