// Stand-in for Minecraft's Commands: the dispatcher; here it records each command run.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;

public class Commands {
    /** Every command given to m_230957_, in order. */
    public final List<String> dispatched = new ArrayList<>();

    /** Runs a command line (a leading "/" is allowed): recorded, and reported as one success. */
    public int m_230957_(CommandSourceStack source, String command) {
        dispatched.add(command);
        return 1;
    }

    /** The command strings dispatched so far. */
    public List<String> commandLines() {
        return new ArrayList<>(dispatched);
    }
}
