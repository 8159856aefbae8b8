// The example that does the host's part: it starts a server, loads mod speedlimit, runs typed lines and saves the world.
package example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.function.Consumer;

import com.github.lanmetra.speedlimit.client.SpeedLimitClient;
import com.github.lanmetra.speedlimit.handler.SpeedLimitEvents;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ExampleHost {
    /**
     * One bus carries every event here, while NeoForge posts FMLClientSetupEvent on the mod's own
     * bus and tick and command events on its game bus.
     */
    public final IEventBus bus = BusBuilder.builder().build();
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final MinecraftServer server;
    public final ServerPlayer player;
    public final CommandSourceStack playerSource;

    public ExampleHost(Path worldFolder, Consumer<String> output) {
        server = new MinecraftServer(worldFolder);
        player = new ServerPlayer(server.overworld());
        // 4.0 is a vanilla player's base attack speed.
        player.attributes.put(Attributes.ATTACK_SPEED, new AttributeInstance(4.0));
        playerSource = new CommandSourceStack(server.overworld(), 2, output);
        // As NeoForge loads the mod on a client with its integrated server.
        bus.register(SpeedLimitEvents.class);
        bus.register(SpeedLimitClient.class);
        new SpeedLimitClient(new ModContainer());
        bus.post(new FMLClientSetupEvent());
        bus.post(new RegisterCommandsEvent(dispatcher));
    }

    public static void main(String[] args) throws IOException {
        ExampleHost host = new ExampleHost(Path.of(args.length > 0 ? args[0] : "target/world"), System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("tick")) {
                host.player.setDeltaMovement(new Vec3(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
                host.bus.post(new PlayerTickEvent.Post(host.player));
                Vec3 velocity = host.player.getDeltaMovement();
                System.out.println("velocity " + velocity.x + " " + velocity.y + " " + velocity.z
                        + ", attack speed " + host.player.getAttribute(Attributes.ATTACK_SPEED).getValue());
            } else {
                try {
                    // A leading slash is dropped, as chat commands have one.
                    host.dispatcher.execute(line.trim().replaceFirst("^/", ""), host.playerSource);
                } catch (CommandSyntaxException e) {
                    System.out.println(e.getMessage());
                }
            }
        }
        host.server.save();
    }
}
