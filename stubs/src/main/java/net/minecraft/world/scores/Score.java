// Stand-in for Minecraft's Score: one holder's value on one objective.
package net.minecraft.world.scores;

public class Score {
    private int count;

    public Score(String owner, Objective objective) {
    }

    public int m_83400_() {
        return count;
    }

    public void m_83402_(int count) {
        this.count = count;
    }
}
