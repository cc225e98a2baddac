// Stand-in for brigadier: registers commands and runs a typed line as a source.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        // This replaces a root of the same name; brigadier merges the two.
        roots.put(command.getLiteral(), command);
    }

    /** Follows the words of the line, each one's requirement checked, and runs the command of the last. */
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split("\\s+");
        LiteralArgumentBuilder<S> node = roots.get(words[0]);
        for (int i = 0; ; i++) {
            if (node == null) throw new CommandSyntaxException("Unknown command: " + input);
            if (!node.canUse(source)) throw new CommandSyntaxException("Not permitted: " + input);
            if (i + 1 == words.length) break;
            node = node.getChild(words[i + 1]);
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source));
    }
}
