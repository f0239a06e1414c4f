// Stand-in for Minecraft's Biome: only its identity (and holder key) matters to the mod.
package net.minecraft.world.level.biome;

public class Biome {
}
