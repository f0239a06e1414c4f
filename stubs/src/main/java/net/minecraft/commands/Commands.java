// Stand-in for Minecraft's Commands: the dispatcher; here it records each command run and by which source.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;

public class Commands {
    /** One dispatched command line with its source. */
    public record Dispatched(CommandSourceStack source, String command) {
    }

    /** Every command given to m_230957_, in order. */
    public final List<Dispatched> dispatched = new ArrayList<>();

    /** Runs a command line (a leading "/" is allowed): recorded, and reported as one success. */
    public int m_230957_(CommandSourceStack source, String command) {
        dispatched.add(new Dispatched(source, command));
        return 1;
    }

    /** The command strings dispatched so far. */
    public List<String> commandLines() {
        List<String> lines = new ArrayList<>();
        for (Dispatched d : dispatched) lines.add(d.command());
        return lines;
    }
}
