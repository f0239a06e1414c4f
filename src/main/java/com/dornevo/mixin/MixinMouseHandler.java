/*
 * Gives MouseHandler a setter for two shadowed double fields through IMousePosAccessor.
 */
package com.dornevo.mixin;

import com.dornevo.util.IMousePosAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(targets = "net.minecraft.client.MouseHandler", remap = false)
public abstract class MixinMouseHandler implements IMousePosAccessor {

    @Shadow(remap = false) private double f_91507_;
    @Shadow(remap = false) private double f_91508_;

    @Override
    public void dornevo_setMousePos(double x, double y) {
        // Writes the fields directly; MixinMinecraftBookCursor calls this after moving the GLFW
        // cursor.
        this.f_91507_ = x;
        this.f_91508_ = y;
    }
}
