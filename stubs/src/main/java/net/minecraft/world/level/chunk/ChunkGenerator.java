// Stand-in for Minecraft's ChunkGenerator: handed through feature placement untouched.
package net.minecraft.world.level.chunk;

public class ChunkGenerator {
}
