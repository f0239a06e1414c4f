// Stand-in for Minecraft's Scoreboard: objectives by name and scores by holder and objective.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

/**
 * Objectives and scores only, with no teams, display slots or removal, unlike Minecraft's
 * Scoreboard.
 */
public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    private final Map<String, Map<Objective, Score>> scores = new HashMap<>();

    public Objective m_83477_(String name) {
        return objectives.get(name);
    }

    public Objective m_83436_(String name, ObjectiveCriteria criteria, Component displayName,
                              ObjectiveCriteria.RenderType renderType) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        }
        Objective objective = new Objective(this, name, criteria, displayName, renderType);
        objectives.put(name, objective);
        return objective;
    }

    public Score m_83471_(String holder, Objective objective) {
        return scores.computeIfAbsent(holder, k -> new HashMap<>())
                .computeIfAbsent(objective, o -> new Score(holder, o));
    }
}
