/*
 * Keeps the mouse where it was when one TSO screen replaces another. Before each m_91152_ call the
 * cursor is saved if the screen being left is a TSO screen, or the save is cleared if a non-TSO
 * screen is coming. After the call, a saved position is written back to GLFW and to MouseHandler
 * when the new screen is a TSO screen. The two static fields carry the position between these
 * hooks, with NaN meaning nothing saved.
 */
package com.dornevo.mixin;

import com.dornevo.config.DorneVoConfig;
import com.dornevo.util.IMousePosAccessor;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.gui.screens.Screen;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Восстанавливает позицию курсора при переходе между TSO-экранами.
 *
 * Подход: сохраняем позицию курсора при уходе с TSO-экрана и восстанавливаем
 * её при установке следующего TSO-экрана. На любом не-TSO экране сохранённая
 * позиция очищается.
 *
 * glfwSetCursorPos обновляет только позицию окна GLFW, поэтому дополнительно
 * вызываем syncMouseHandlerPos для обновления позиции в MouseHandler.
 */
@Mixin(Minecraft.class)
public class MixinMinecraftBookCursor {

    /**
     * Both are always set and cleared together, so only X is tested for NaN.
     */
    private static double savedBookCursorX = Double.NaN;
    private static double savedBookCursorY = Double.NaN;

    @Inject(method = "m_91152_", at = @At("HEAD"), remap = false)
    private void onSetScreenPre(Screen screen, CallbackInfo ci) {
        if (!DorneVoConfig.GUIDEBOOKS_FIX.get()) return;

        Minecraft mc = (Minecraft) (Object) this;

        // Saving wins over clearing: leaving a TSO screen for any screen saves, and a null new
        // screen neither saves nor clears unless the old one was TSO.
        if (mc.f_91080_ != null && isTSOGuiScreen(mc.f_91080_)) {
            long window = mc.m_91268_().m_85439_();
            double[] xArr = new double[1];
            double[] yArr = new double[1];
            GLFW.glfwGetCursorPos(window, xArr, yArr);
            savedBookCursorX = xArr[0];
            savedBookCursorY = yArr[0];
        } else if (screen != null && !isTSOGuiScreen(screen)) {
            savedBookCursorX = Double.NaN;
            savedBookCursorY = Double.NaN;
        }
    }

    @Inject(method = "m_91152_", at = @At("TAIL"), remap = false)
    private void onSetScreenPost(Screen screen, CallbackInfo ci) {
        // No config check here; with GUIDEBOOKS_FIX off nothing is saved, so the NaN test returns
        // unless a save was made while it was on.
        if (screen == null || !isTSOGuiScreen(screen)) return;
        if (Double.isNaN(savedBookCursorX)) return;

        Minecraft mc = (Minecraft) (Object) this;
        long window = mc.m_91268_().m_85439_();
        GLFW.glfwSetCursorPos(window, savedBookCursorX, savedBookCursorY);
        syncMouseHandlerPos(mc, savedBookCursorX, savedBookCursorY);
        // Cleared so each save is restored only once.
        savedBookCursorX = Double.NaN;
        savedBookCursorY = Double.NaN;
    }

    private static void syncMouseHandlerPos(Minecraft mc, double x, double y) {
        // Scans the runtime class's declared fields for the first one of type MouseHandler or a
        // subtype. The loop stops after that field whether or not the write worked, and an
        // exception from f.get is dropped.
        for (Field f : mc.getClass().getDeclaredFields()) {
            if (!MouseHandler.class.isAssignableFrom(f.getType())) continue;
            try {
                Object handler = f.get(mc);
                if (handler instanceof IMousePosAccessor acc) {
                    acc.dornevo_setMousePos(x, y);
                }
            } catch (Exception ignored) {}
            break;
        }
    }

    /**
     * Matches by class-name prefix, so classes in subpackages count too.
     */
    private static boolean isTSOGuiScreen(Screen screen) {
        return screen.getClass().getName().startsWith(
                "net.mcreator.theslumberingomen.client.gui.");
    }
}
