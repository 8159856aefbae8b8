package com.github.lanmetra.speedlimit.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = "speedlimit", dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = "speedlimit", value = Dist.CLIENT)
public class SpeedLimitClient {

    /**
     * The container is accepted but unused; the class only exists so the client-only annotations
     * take effect.
     */
    public SpeedLimitClient(ModContainer container) {
    }

    /**
     * Runs once during client setup and does nothing yet, so the mod adds no client-side
     * behaviour.
     */
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
    }
}
