// Stand-in for Minecraft's registry lookup, handed to saved data and unused by it.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
