// Working replacement for Brigadier's literal and argument builders; each builder is also its node of the command tree.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class ArgumentBuilder<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    int execute(List<String> words, CommandContext<S> context) throws CommandSyntaxException {
        if (words.isEmpty()) {
            if (command == null) throw new CommandSyntaxException("Incomplete command");
            return command.run(context);
        }
        String word = words.get(0);
        for (ArgumentBuilder<S> child : children) {
            if (!child.requirement.test(context.getSource())) continue;
            // Brigadier weighs every matching child, but here the first usable child in
            // registration order wins and an argument's parse error is thrown at once.
            if (child.type != null) {
                context.arguments.put(child.name, child.type.parse(word));
            } else if (!child.name.equals(word)) {
                continue;
            }
            return child.execute(words.subList(1, words.size()), context);
        }
        throw new CommandSyntaxException("Unknown or incorrect argument: " + word);
    }
}
