// Working replacement for Brigadier's double argument with a lower bound.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType implements ArgumentType<Double> {
    private final double minimum;

    private DoubleArgumentType(double minimum) {
        this.minimum = minimum;
    }

    public static DoubleArgumentType doubleArg(double min) {
        return new DoubleArgumentType(min);
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }

    @Override
    public Double parse(String word) throws CommandSyntaxException {
        double value;
        try {
            if (!word.matches("[-0-9.]+")) throw new NumberFormatException();
            value = Double.parseDouble(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected a number, found: " + word);
        }
        // Brigadier words this as Double must not be less than, so printed errors differ.
        if (value < minimum) throw new CommandSyntaxException("The number must not be less than " + minimum + ", found " + value);
        return value;
    }
}
