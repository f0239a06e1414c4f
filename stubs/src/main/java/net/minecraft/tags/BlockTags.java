// Stand-in for Minecraft's BlockTags (with Forge's create): block tag keys.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private static final ResourceKey<?> BLOCK_REGISTRY = ResourceKey.m_135788_(new ResourceLocation("minecraft", "block"));

    private BlockTags() {
    }

    public static TagKey<Block> create(ResourceLocation name) {
        return TagKey.m_203882_(BLOCK_REGISTRY, name);
    }
}
