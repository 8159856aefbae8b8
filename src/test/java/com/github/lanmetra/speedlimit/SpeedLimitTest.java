/*
 * Checks the speed limit mod's effects through a host that loads it, both on one player and on the
 * world's saved limits. Tests set limits straight on the overworld's saved data or by typing
 * commands into the host's dispatcher. They then post a player tick and read back velocity and
 * attack speed. Command replies land in a shared list and are compared as exact texts in order. A
 * negative limit means no limit.
 */
package com.github.lanmetra.speedlimit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.github.lanmetra.speedlimit.saved_data.SpeedLimitSavedData;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import example.ExampleHost;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpeedLimitTest {
    /**
     * A new empty folder per test; the saving test opens it twice.
     */
    @TempDir
    Path world;
    final List<String> messages = new ArrayList<>();
    ExampleHost host;
    SpeedLimitSavedData data;

    @BeforeEach
    void start() {
        host = new ExampleHost(world, messages::add);
        // The overworld's cached instance, which commands are expected to write, so setters here
        // apply from the next tick on.
        data = SpeedLimitSavedData.get(host.server.overworld());
    }

    void run(String command) throws CommandSyntaxException {
        host.dispatcher.execute(command, host.playerSource);
    }

    Vec3 tick(double x, double y, double z) {
        // Set before posting so the tick handler sees it, then read back to see what the handler
        // left.
        host.player.setDeltaMovement(new Vec3(x, y, z));
        host.bus.post(new PlayerTickEvent.Post(host.player));
        return host.player.getDeltaMovement();
    }

    double attackSpeedAfterTick() {
        tick(0, 0, 0);
        return host.player.getAttribute(Attributes.ATTACK_SPEED).getValue();
    }

    @Test
    void tickScalesHorizontalVelocityDownToTheLimit() {
        data.setMaxBps(4);
        // 4 blocks per second over 20 ticks a second is 0.2 per tick, so x of 0.5 drops to 0.2 and
        // vertical speed is kept.
        Vec3 velocity = tick(0.5, -0.3, 0);
        assertEquals(0.2, velocity.x, 1e-9);
        assertEquals(-0.3, velocity.y);
        assertEquals(0, velocity.z);
        // hurtMarked makes the server send the changed velocity to the player's client.
        assertTrue(host.player.hurtMarked);
    }

    @Test
    void tickLeavesCreativeSpectatorAndUnlimitedPlayersAlone() {
        data.setMaxBps(4);
        for (String gameMode : List.of("creative", "spectator")) {
            host.player.gameMode = gameMode;
            assertEquals(0.5, tick(0.5, 0, 0).x);
        }
        host.player.gameMode = "survival";
        // -1 turns the limit off; no tick in this test may mark the player.
        data.setMaxBps(-1);
        assertEquals(0.5, tick(0.5, 0, 0).x);
        assertFalse(host.player.hurtMarked);
    }

    @Test
    void attackSpeedIsCappedAndTheCapGoesWhenTheLimitIsRaisedOrOff() {
        data.setMaxAttackSpeed(2);
        assertEquals(2.0, attackSpeedAfterTick());
        data.setMaxAttackSpeed(6);
        // A cap above the base of 4 leaves 4, so the lowering from the cap of 2 must be taken
        // away.
        assertEquals(4.0, attackSpeedAfterTick());
        data.setMaxAttackSpeed(2);
        attackSpeedAfterTick();
        host.player.gameMode = "creative";
        assertEquals(4.0, attackSpeedAfterTick());
        host.player.gameMode = "survival";
        // Caps again first, so the last check proves -1 removes the cap.
        attackSpeedAfterTick();
        data.setMaxAttackSpeed(-1);
        assertEquals(4.0, attackSpeedAfterTick());
    }

    @Test
    void limitsAreSavedWithTheWorldAndReadBackOnTheNextStart() throws IOException {
        data.setMaxBps(4);
        data.setMaxAttackSpeed(2);
        host.server.save();
        // A second host starts with an empty cache, so these values can only come from the files
        // save wrote.
        SpeedLimitSavedData read = SpeedLimitSavedData.get(new ExampleHost(world, messages::add).server.overworld());
        assertEquals(4.0, read.getMaxBps());
        assertEquals(2.0, read.getMaxAttackSpeed());

        // Missing keys must read as -1, not the 0 getDouble gives for an absent key.
        SpeedLimitSavedData withoutKeys = SpeedLimitSavedData.load(new CompoundTag(), null);
        assertEquals(-1.0, withoutKeys.getMaxBps());
        assertEquals(-1.0, withoutKeys.getMaxAttackSpeed());
    }

    @Test
    void movementSpeedCommandSetsReportsAndRefusesBadValues() throws CommandSyntaxException {
        run("speedlimit movement_speed set 4");
        run("speedlimit movement_speed get");
        // -0.5 passes the argument's lower bound yet counts as no limit, as the REMOVED reply
        // shows; -2 falls below it.
        run("speedlimit movement_speed set -0.5");
        run("speedlimit movement_speed get");
        assertEquals(List.of("§aSpeed limit set to §b4.0 Blocks Per Second§a.", "§eThe current speed limit is §b4.0 BPS§e.",
                "§aSpeed limit has been §cREMOVED§a.", "§eThe speed limit is currently §aDISABLED§e."), messages);
        assertThrows(CommandSyntaxException.class, () -> run("speedlimit movement_speed set -2"));
        assertThrows(CommandSyntaxException.class, () -> run("speedlimit movement_speed set abc"));
        assertEquals(-0.5, data.getMaxBps());
    }

    @Test
    void attackSpeedCommandSetsAndReports() throws CommandSyntaxException {
        run("speedlimit attack_speed set 2");
        run("speedlimit attack_speed get");
        assertEquals(List.of("§aAttack speed limit set to §b2.0 Hits Per Second§a.",
                "§eThe current attack speed limit is §b2.0 Hits Per Second§e."), messages);
        assertEquals(2.0, data.getMaxAttackSpeed());
    }

    @Test
    void sourcesBelowOperatorLevelTwoCannotRunAnySubcommand() {
        // Level 1 is below the required 2, so the dispatcher skips the guarded node and each line
        // fails before any reply.
        CommandSourceStack source = new CommandSourceStack(host.server.overworld(), 1, messages::add);
        for (String command : List.of("movement_speed get", "movement_speed set 4", "attack_speed get", "attack_speed set 2")) {
            assertThrows(CommandSyntaxException.class, () -> host.dispatcher.execute("speedlimit " + command, source));
        }
        assertEquals(List.of(), messages);
        assertEquals(-1.0, data.getMaxBps());
    }

    @Test
    void aLimitSetFromTheOtherLevelIsTheOneReadInTheOverworld() throws CommandSyntaxException {
        // A level-2 source in the nether writes the overworld's data, so the limit is not kept per
        // level.
        host.dispatcher.execute("speedlimit movement_speed set 3", new CommandSourceStack(host.server.nether, 2, messages::add));
        assertEquals(3.0, data.getMaxBps());
    }
}
