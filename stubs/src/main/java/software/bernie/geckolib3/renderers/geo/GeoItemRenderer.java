// Stand-in for GeckoLib 3's item renderer: renders an item model into a buffer and ends the batch.
package software.bernie.geckolib3.renderers.geo;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.world.item.ItemStack;

public class GeoItemRenderer {
    /** Item stacks rendered, in order. */
    public static final List<ItemStack> RENDERED = new ArrayList<>();

    public void m_108829_(ItemStack stack, ItemTransforms.TransformType transformType, PoseStack poseStack,
                          MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        RENDERED.add(stack);
        if (bufferSource instanceof MultiBufferSource.BufferSource buffer) {
            buffer.m_109911_();
        }
    }
}
