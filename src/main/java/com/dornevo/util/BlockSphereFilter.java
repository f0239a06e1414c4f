package com.dornevo.util;

import com.dornevo.config.DorneVoConfig;
import com.dornevo.event.SoggyBlockHandler;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Shared helpers for sphere-fill mixins.
 *
 * <p>
 * {@link #capturePos} stores the entity position in {@link #ENTITY_POS};
 * {@link #filterSetBlock} then only lets block placement through at the floor
 * level below that position.
 */
public final class BlockSphereFilter {
	private BlockSphereFilter() {
	}

	/** Entity position saved by {@link #capturePos}. */
	public static final ThreadLocal<double[]> ENTITY_POS = ThreadLocal.withInitial(() -> new double[3]);

	// -----------------------------------------------------------------------
	// Capture hook
	// -----------------------------------------------------------------------

	public static void capturePos(LevelAccessor world, double x, double y, double z, Entity entity,
			CallbackInfo ci) {
		// The position is stored only when the fix is on, which is the only case where
		// filterSetBlock reads it.
		if (DorneVoConfig.PLAYER_STUCK_FIX.get()) {
			double[] arr = ENTITY_POS.get();
			arr[0] = x;
			arr[1] = y;
			arr[2] = z;
		}
	}

	// -----------------------------------------------------------------------
	// setBlock redirect handler
	// -----------------------------------------------------------------------

	/**
	 * Replacement for {@code world.setBlock(pos, state, flags)} in sphere fills.
	 *
	 * <p>
	 * When <em>PLAYER_STUCK_FIX</em> is disabled the block is placed as usual.
	 * Otherwise the call is skipped ({@code false}) unless {@code pos} is at the
	 * floor level (floor of the captured entity Y minus one), the block there
	 * differs from {@code state}, and no player occupies the position.
	 */
	public static boolean filterSetBlock(LevelAccessor world, BlockPos pos, BlockState state, int flags) {
		// With the fix off, every placement goes through, and soggy-block registration is the only
		// thing added.
		if (!DorneVoConfig.PLAYER_STUCK_FIX.get()) {
			// SoggyBlock fix can be enabled independently of PLAYER_STUCK_FIX:
			// it only needs to register blocks when they are placed via sphere fill,
			// without any Y-level restriction.
			if (DorneVoConfig.SOGGY_BLOCK_FIX.get()
					&& world instanceof ServerLevel serverLevel) {
				ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
				if (id != null && SoggyBlockHandler.isSoggyBlock(id)) {
					// The block is registered only when setBlock reports that it placed it.
					boolean placed = world.m_7731_(pos, state, flags);
					if (placed) {
						SoggyBlockHandler.registerBlock(serverLevel, pos);
					}
					return placed;
				}
			}
			return world.m_7731_(pos, state, flags);
		}

		// Floor level = entity_Y - 1.
		double ey = ENTITY_POS.get()[1];
		// Math.floor rounds negative Y down. Example: Y 64.3 gives floorY 63, and Y -0.5 gives -2.
		// If capturePos never stored a value on this thread, Y is 0 and floorY is -1.
		int floorY = (int) Math.floor(ey) - 1;
		// Returning false tells the caller that nothing was placed.
		if (pos.m_123342_() != floorY)
			return false; // not at floor level: always skip

		// At floor level: additional checks.
		if (world instanceof ServerLevel level) {
			// Same block already present: leave it alone.
			if (level.m_8055_(pos).m_60734_() == state.m_60734_())
				return false;
			// Player is standing at this position; filling here would suffocate them.
			Set<BlockPos> occupied = FillUtils.occupiedByPlayers(level);
			// The set holds the feet and head positions of every player in this level.
			if (occupied.contains(pos))
				return false;
			// Safe to place — also register as soggy block if applicable
			boolean placed = level.m_7731_(pos, state, flags);
			if (placed && DorneVoConfig.SOGGY_BLOCK_FIX.get()) {
				ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
				if (id != null && SoggyBlockHandler.isSoggyBlock(id)) {
					SoggyBlockHandler.registerBlock(level, pos);
				}
			}
			return placed;
		}
		// Level accessors that are not a ServerLevel get no same-block or player check.
		return world.m_7731_(pos, state, flags);
	}

	// -----------------------------------------------------------------------
	// removeBlock redirect  (BLOCK_BREAKING_FIX)
	// -----------------------------------------------------------------------

	/**
	 * Replacement for {@code LevelAccessor.removeBlock(pos, isMoving)}.
	 *
	 * <p>
	 * Always-breakable blocks are removed. Otherwise the call is suppressed when
	 * {@code BLOCK_BREAKING_FIX} is enabled AND the {@code BLOCKBREAKING} config
	 * option is {@code false}. The {@code move} value is forwarded unchanged.
	 */
	public static boolean redirectRemoveBlock(LevelAccessor world, BlockPos pos, boolean move) {
		// The whitelist is checked first, so listed blocks break even when the config disables
		// breaking.
		if (isAlwaysBreakable(world, pos))
			return world.m_7471_(pos, move);
		if (DorneVoConfig.BLOCK_BREAKING_FIX.get() && BlockBreakingHelper.isBlockBreakingDisabled())
			return false;
		return world.m_7471_(pos, move);
	}

	/**
	 * Returns {@code true} when {@code pos} should always be broken regardless of
	 * the {@code BLOCKBREAKING} config flag. Driven by two config entries:
	 * <ul>
	 * <li>{@code BLOCK_BREAKING_ALWAYS_BREAKABLE} — master switch</li>
	 * <li>{@code BLOCK_BREAKING_WHITELIST} — entries that match this block:
	 * <ul>
	 * <li>{@code "mod_id:block_name"} — exact block id match</li>
	 * <li>{@code "#namespace:tag_path"} — block-tag membership match, e.g.
	 * {@code "#minecraft:logs"} covers all vanilla log blocks</li>
	 * </ul></li>
	 * </ul>
	 */
	private static boolean isAlwaysBreakable(LevelAccessor world, BlockPos pos) {
		if (!DorneVoConfig.BLOCK_BREAKING_ALWAYS_BREAKABLE.get())
			return false;
		// blockId can be null, and then only tag entries can match.
		BlockState state = world.m_8055_(pos);
		ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
		for (String entry : DorneVoConfig.BLOCK_BREAKING_WHITELIST.get()) {
			if (entry.startsWith("#")) {
				// Example: "#minecraft:logs" checks membership in the tag minecraft:logs.
				if (state.m_204336_(BlockTags.create(new ResourceLocation(entry.substring(1)))))
					return true;
			} else {
				// This is an exact string match on the full id, so an entry without a namespace
				// never matches.
				if (blockId != null && blockId.toString().equals(entry))
					return true;
			}
		}
		return false;
	}

	// -----------------------------------------------------------------------
	// Player-escape helper
	// -----------------------------------------------------------------------

	/**
	 * Finds a position near {@code anchor} with a solid, fluid-free floor and
	 * free air at feet and head height. Tries a fixed list of horizontal offsets
	 * at several Y levels.
	 *
	 * @param level  the server level
	 * @param anchor the position to search around
	 * @return a safe escape position, or {@code null} if nothing was found
	 */
	@Nullable
	public static BlockPos findEscapePos(ServerLevel level, BlockPos anchor) {
		// Offsets listed from closest to farthest; for each offset we try
		// positions from two above the anchor Y downward.
		int[] dxs = { 0, 1, -1, 2, -2, 1, -1, 2, -2, 3, -3 };
		// dzs pairs with dxs by index, and both arrays must keep the same length. Together they
		// cover x -3..3 at z 0 and x -2..2 at z 1.
		int[] dzs = { 0, 0, 0, 0, 0, 1, 1, 1, 1, 0, 0 };
		for (int i = 0; i < dxs.length; i++) {
			// Try a few Y offsets above and below anchor
			for (int dy = 2; dy >= -3; dy--) {
				BlockPos candidate = anchor.m_7918_(dxs[i], dy, dzs[i]);
				if (isValidEscapePos(level, candidate))
					return candidate;
			}
		}
		return null;
	}

	private static boolean isValidEscapePos(ServerLevel level, BlockPos pos) {
		// The block below, the block at pos and the block above must all pass. A gap only one
		// block tall is rejected.
		BlockState floor = level.m_8055_(pos.m_7495_());
		BlockState feet = level.m_8055_(pos);
		BlockState head = level.m_8055_(pos.m_7494_());
		return !floor.m_60795_() && floor.m_60819_().m_76178_()
				&& feet.m_60795_() && feet.m_60819_().m_76178_()
				&& head.m_60795_() && head.m_60819_().m_76178_();
	}
}
