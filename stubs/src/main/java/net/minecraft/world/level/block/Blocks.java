// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and its host use, with their ids.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    /** Every block below by its id, in creation order, for the block registry to take over. */
    public static final Map<ResourceLocation, Block> REGISTERED = new LinkedHashMap<>();

    public static final Block f_50016_ = register("air", new AirBlock(Properties.of().m_60910_()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block f_49990_ = register("water", new LiquidBlock(Properties.of().m_60910_()));
    public static final Block f_49991_ = register("lava", new LiquidBlock(Properties.of().m_60910_()));
    public static final Block OAK_FENCE = register("oak_fence", new FenceBlock(Properties.of().m_60955_()));
    public static final Block OAK_FENCE_GATE = register("oak_fence_gate", new FenceGateBlock(Properties.of().m_60955_()));
    public static final Block f_50183_ = register("iron_bars", new Block(Properties.of().m_60955_()));
    public static final Block FROSTED_ICE = register("frosted_ice", new FrostedIceBlock(Properties.of().m_60955_()));

    static {
        // Forge's block tag data: vanilla fence gates are in #forge:fence_gates.
        OAK_FENCE_GATE.tags.add(BlockTags.create(new ResourceLocation("forge", "fence_gates")));
    }

    private Blocks() {
    }

    private static Block register(String path, Block block) {
        REGISTERED.put(new ResourceLocation("minecraft", path), block);
        return block;
    }
}
