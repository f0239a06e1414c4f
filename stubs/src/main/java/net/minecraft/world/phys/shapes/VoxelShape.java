// Stand-in for Minecraft's VoxelShape: here a shape is only its identity.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
