// Working replacement for Brigadier's dispatcher: holds the command tree and runs typed lines through it.
package com.mojang.brigadier;

import java.util.List;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return root.execute(List.of(input.trim().split("\\s+")), new CommandContext<>(source));
    }
}
