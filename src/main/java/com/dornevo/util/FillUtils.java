package com.dornevo.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Shared helpers for mixins that fill or modify terrain around players.
 */
public final class FillUtils {

	private FillUtils() {
	}

	/**
	 * Returns the set of block positions that are currently occupied by the bodies
	 * of any player in the level (feet level and head level).
	 * <p>
	 * Used to prevent terrain-fill mechanics from placing blocks inside a
	 * player's hitbox, which would suffocate them.
	 */
	public static Set<BlockPos> occupiedByPlayers(ServerLevel level) {
		Set<BlockPos> set = new HashSet<>();
		for (ServerPlayer player : level.m_6907_()) {
			BlockPos feet = player.m_20183_();
			set.add(feet); // body / feet level
			set.add(feet.m_7494_()); // head level
		}
		return set;
	}

	/**
	 * Replaces blocks of the {@code replaceBlocks} types in a radius-limited disc
	 * at floor level around the given entity, skipping positions occupied by
	 * players or living entities.
	 *
	 * @param level         server level
	 * @param entityX       double X of the entity triggering the fill
	 * @param entityY       double Y of the entity (floor = floor(y) - 1)
	 * @param entityZ       double Z of the entity triggering the fill
	 * @param radius        horizontal radius of the disc
	 * @param targetBlock   block with default state to place
	 * @param replaceBlocks the only block types that may be replaced
	 * @return              the number of positions where the block was placed
	 */
	public static int frostWalkerFill(ServerLevel level,
			double entityX, double entityY, double entityZ,
			int radius, Block targetBlock, Block... replaceBlocks) {
		// Duplicate block types collapse into one. An empty replaceBlocks replaces nothing.
		Set<Block> from = new HashSet<>(Arrays.asList(replaceBlocks));
		Set<BlockPos> occupied = occupiedByPlayers(level);

		int bx = (int) Math.floor(entityX);
		int floorY = (int) Math.floor(entityY) - 1;
		int bz = (int) Math.floor(entityZ);
		int count = 0;

		for (int dx = -radius; dx <= radius; dx++) {
			for (int dz = -radius; dz <= radius; dz++) {
				// Example for radius 2: (2,0) gives 1.0 and is kept, (2,1) gives 1.25 and is
				// skipped. With radius 0 the centre gives 0/0 = NaN, which is not above 1.0, so it
				// is kept. A negative radius runs no loop and returns 0.
				double dist = (double) (dx * dx) / (radius * radius)
						+ (double) (dz * dz) / (radius * radius);
				if (dist > 1.0D)
					continue;

				BlockPos pos = new BlockPos(bx + dx, floorY, bz + dz);
				// Skip positions occupied by players or living entities
				if (occupied.contains(pos))
					continue;
				// AABB(pos) is the unit box of this block, so non-player living entities inside it
				// also block the fill.
				if (!level.m_6443_(LivingEntity.class, new AABB(pos), e -> true).isEmpty())
					continue;

				BlockState current = level.m_8055_(pos);
				if (from.contains(current.m_60734_())) {
					// Flags 3 trigger block updates and also send the change to clients.
					level.m_7731_(pos, targetBlock.m_49966_(), 3);
					// Every replacement attempt is counted; the result of setBlock is not checked.
					count++;
				}
			}
		}
		return count;
	}
}
