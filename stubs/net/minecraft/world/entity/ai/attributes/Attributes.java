// Stand-in for Minecraft's attribute registry.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

public class Attributes {
    /**
     * Here an attribute is only its id; Minecraft's field refers to the attribute itself.
     */
    public static final ResourceLocation ATTACK_SPEED = ResourceLocation.fromNamespaceAndPath("minecraft", "generic.attack_speed");
}
