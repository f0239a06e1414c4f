// Stand-in for Minecraft's ClientLevel: the client's copy of a dimension.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;

public class ClientLevel extends Level {
    private final Scoreboard scoreboard = new Scoreboard();

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    @Override
    public Scoreboard m_6188_() {
        return scoreboard;
    }
}
