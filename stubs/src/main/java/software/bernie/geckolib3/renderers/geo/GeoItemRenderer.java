// Stand-in for GeckoLib 3's item renderer: renders an item model into a buffer and ends the batch.
package software.bernie.geckolib3.renderers.geo;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.world.item.ItemStack;

public class GeoItemRenderer {
    public void m_108829_(ItemStack stack, ItemTransforms.TransformType transformType, PoseStack poseStack,
                          MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        if (bufferSource instanceof MultiBufferSource.BufferSource buffer) {
            buffer.m_109911_();
        }
    }
}
