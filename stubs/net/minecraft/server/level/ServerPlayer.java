// Stand-in for Minecraft's server-side player: game mode, velocity and attributes.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public String gameMode = "survival";
    public boolean hurtMarked;
    /**
     * Starts empty, so getAttribute gives null until an entry is put, unlike a real player's
     * defaults.
     */
    public final Map<ResourceLocation, AttributeInstance> attributes = new HashMap<>();
    private Vec3 deltaMovement = new Vec3(0, 0, 0);

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public boolean isSpectator() {
        return gameMode.equals("spectator");
    }

    public boolean isCreative() {
        return gameMode.equals("creative");
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public AttributeInstance getAttribute(ResourceLocation attribute) {
        return attributes.get(attribute);
    }
}
