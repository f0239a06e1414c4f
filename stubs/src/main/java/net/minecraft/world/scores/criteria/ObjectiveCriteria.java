// Stand-in for Minecraft's ObjectiveCriteria: what a scoreboard objective counts.
package net.minecraft.world.scores.criteria;

public class ObjectiveCriteria {
    public static final ObjectiveCriteria f_83588_ = new ObjectiveCriteria("dummy");

    public ObjectiveCriteria(String name) {
    }

    public enum RenderType {
        INTEGER
    }
}
