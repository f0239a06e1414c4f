// Stand-in for Mojang's PoseStack: the render transform stack, passed through item rendering.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
