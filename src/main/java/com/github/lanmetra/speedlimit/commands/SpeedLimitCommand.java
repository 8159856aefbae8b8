/*
 * Registers the operator-only /speedlimit command, with two branches (movement_speed and
 * attack_speed), each having a get and a set subcommand. Every handler fetches the shared
 * SpeedLimitSavedData for the source's level and either reads a limit and reports it, or stores a
 * new limit and broadcasts it. A negative stored value is reported as disabled. A value of zero or
 * more is printed as a number.
 */
package com.github.lanmetra.speedlimit.commands;

import com.github.lanmetra.speedlimit.saved_data.SpeedLimitSavedData;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class SpeedLimitCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The permission check sits on the root literal, so it gates every subcommand below it:
        // sources below level 2 do not see or run any of them.
        dispatcher.register(Commands.literal("speedlimit")
                // Требуем права оператора (Уровень 2)
                .requires(source -> source.hasPermission(2))

                // --- Ветка: movement_speed ---
                .then(Commands.literal("movement_speed")

                        // 1. Команда: /speedlimit movement_speed get
                        .then(Commands.literal("get")
                                .executes(context -> {
                                    // Получаем ServerLevel через Source команды
                                    SpeedLimitSavedData data = SpeedLimitSavedData.get(context.getSource().getLevel());
                                    // The stored value defaults to -1.0 until set is run, so a
                                    // fresh world reports the limit as disabled.
                                    double currentBps = data.getMaxBps();

                                    // Any negative value counts as disabled, matching the maxBps <
                                    // 0 early return in the tick handler, so -0.5 behaves exactly
                                    // like -1.
                                    if (currentBps < 0) {
                                        // The false flag keeps the reply to the caller only; a
                                        // read changes nothing, so other operators are not told.
                                        context.getSource().sendSuccess(() -> Component.literal("§eThe speed limit is currently §aDISABLED§e."), false);
                                    } else {
                                        context.getSource().sendSuccess(() -> Component.literal("§eThe current speed limit is §b" + currentBps + " BPS§e."), false);
                                    }
                                    // Brigadier treats the returned int as the success count; each
                                    // branch here reports one success.
                                    return 1;
                                }))

                        // 2. Команда: /speedlimit movement_speed set <bps>
                        .then(Commands.literal("set")
                                .then(Commands.argument("bps", DoubleArgumentType.doubleArg(-1.0))
                                        .executes(context -> {
                                            // doubleArg(-1.0) sets a parser minimum, so input such
                                            // as -2 is rejected before this runs, while -1 or -0.3
                                            // reach here and disable the limit.
                                            double newBps = DoubleArgumentType.getDouble(context, "bps");

                                            // Получаем ServerLevel через Source команды
                                            SpeedLimitSavedData data = SpeedLimitSavedData.get(context.getSource().getLevel());
                                            // The setter marks the data dirty so the value is
                                            // written with the world, and the next player tick
                                            // already reads it.
                                            data.setMaxBps(newBps);

                                            if (newBps < 0) {
                                                // The true flag also relays the change to other
                                                // operators, since it alters server-wide behaviour.
                                                context.getSource().sendSuccess(() -> Component.literal("§aSpeed limit has been §cREMOVED§a."), true);
                                            } else {
                                                // The double is concatenated as is, so an input of 4
                                                // is shown as 4.0, and 4 BPS becomes 0.2 blocks per
                                                // tick in the handler.
                                                context.getSource().sendSuccess(() -> Component.literal("§aSpeed limit set to §b" + newBps + " Blocks Per Second§a."), true);
                                            }
                                            return 1;
                                        })
                                )
                        )
                )

                // --- Ветка: attack_speed ---
                .then(Commands.literal("attack_speed")

                        // 1. Команда: /speedlimit attack_speed get
                        .then(Commands.literal("get")
                                .executes(context -> {
                                    SpeedLimitSavedData data = SpeedLimitSavedData.get(context.getSource().getLevel());
                                    // The value is compared in the tick handler against the
                                    // player's ATTACK_SPEED attribute value, so it uses the
                                    // attribute's units.
                                    double currentSpeed = data.getMaxAttackSpeed();

                                    if (currentSpeed < 0) {
                                        context.getSource().sendSuccess(() -> Component.literal("§eThe attack speed limit is currently §aDISABLED§e."), false);
                                    } else {
                                        context.getSource().sendSuccess(() -> Component.literal("§eThe current attack speed limit is §b" + currentSpeed + " Hits Per Second§e."), false);
                                    }
                                    return 1;
                                }))

                        // 2. Команда: /speedlimit attack_speed set <speed>
                        .then(Commands.literal("set")
                                .then(Commands.argument("speed", DoubleArgumentType.doubleArg(-1.0))
                                        .executes(context -> {
                                            // Same lower bound as the movement branch: -1 disables
                                            // the limit, and 0 pins the attack speed attribute at
                                            // zero.
                                            double newSpeed = DoubleArgumentType.getDouble(context, "speed");

                                            SpeedLimitSavedData data = SpeedLimitSavedData.get(context.getSource().getLevel());
                                            // A stored value of zero or more takes effect on each
                                            // player's next tick, where a transient modifier caps
                                            // the attribute.
                                            data.setMaxAttackSpeed(newSpeed);

                                            if (newSpeed < 0) {
                                                context.getSource().sendSuccess(() -> Component.literal("§aAttack speed limit has been §cREMOVED§a."), true);
                                            } else {
                                                context.getSource().sendSuccess(() -> Component.literal("§aAttack speed limit set to §b" + newSpeed + " Hits Per Second§a."), true);
                                            }
                                            return 1;
                                        })
                                )
                        )
                )

        );

    }
}
