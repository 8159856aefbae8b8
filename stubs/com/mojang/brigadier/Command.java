// Working replacement for Brigadier's command callback.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface Command<S> {
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
