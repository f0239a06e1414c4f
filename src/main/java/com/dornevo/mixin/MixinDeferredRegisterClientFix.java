package com.dornevo.mixin;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Фикс ошибок регистрации, вызванных клиентскими классами или неверной дистрибуцией.
 *
 * Фикс: пытаемся зарегистрировать entry без крашей. Для предметов TSO
 * регистрируем заглушку, остальные такие entries просто пропускаем.
 */
@Mixin(targets = "net.minecraftforge.registries.DeferredRegister", remap = false)
public class MixinDeferredRegisterClientFix {

    /**
     * Перехватываем регистрацию в RegisterEvent.
     * Если падаем из-за клиентского класса/дистрибуции — проглатываем исключение.
     * Для TSO-предметов регистрируем заглушку.
     */
    @Redirect(
        method = "addEntries(Lnet/minecraftforge/registries/RegisterEvent;)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraftforge/registries/RegisterEvent;register(" +
                     "Lnet/minecraft/resources/ResourceKey;" +
                     "Lnet/minecraft/resources/ResourceLocation;" +
                     "Ljava/util/function/Supplier;)V",
            remap = false),
        remap = false)
    private void safeRegisterEntry(RegisterEvent event, ResourceKey key, ResourceLocation name,
                                   Supplier supplier) {
        try {
            // On success this behaves exactly like the original register call.
            event.register(key, name, supplier);
        } catch (Throwable t) {
            // Errors that isRegistrationClientError does not match are rethrown. Unchecked ones
            // pass through as-is; checked exceptions and Errors are wrapped in RuntimeException,
            // so unrelated failures still abort registration.
            if (!isRegistrationClientError(t)) {
                if (t instanceof RuntimeException re) throw re;
                throw new RuntimeException(t);
            }
            // For a matched error on a TSO item entry, a plain Item with default properties is
            // registered under the same name, so the id still exists. A failure there is ignored,
            // and any other matched entry is simply skipped.
            if (isTSOItemEntry(key, name)) {
                try {
                    event.register(key, name, () -> new Item(new Item.Properties()));
                } catch (Throwable ignored) {}
            }
        }
    }

    /**
     * True only for names in the the_slumbering_omen namespace whose registry key path is "item"
     * or "items", or whose key equals ForgeRegistries.Keys.ITEMS.
     */
    private static boolean isTSOItemEntry(ResourceKey key, ResourceLocation name) {
        if (!"the_slumbering_omen".equals(name.m_135827_())) return false;
        String path = key.m_135782_().m_135815_();
        return "item".equals(path) || "items".equals(path)
                || key.equals(ForgeRegistries.Keys.ITEMS);
    }

    /**
     * Возвращает true, если исключение (или одна из его причин) вызвано
     * недоступностью клиентского класса, неверной дистрибуцией или
     * регистрацией null-объекта.
     */
    private static boolean isRegistrationClientError(Throwable t) {
        // Walks the whole cause chain. A link with a null message is skipped, but its causes are
        // still checked.
        for (Throwable cur = t; cur != null; cur = cur.getCause()) {
            String msg = cur.getMessage();
            if (msg == null) continue;

            // NoClassDefFoundError / ClassNotFoundException для net/minecraft/client/...
            if ((cur instanceof NoClassDefFoundError || cur instanceof ClassNotFoundException)
                    && (msg.contains("net/minecraft/client/") || msg.contains("net.minecraft.client."))) {
                return true;
            }

            // Попытка загрузки для неверной дистрибуции на выделенном сервере
            if (msg.contains("for invalid dist DEDICATED_SERVER")) {
                return true;
            }

            // NullPointerException при регистрации null-объекта в реестр
            if (cur instanceof NullPointerException
                    && msg.contains("null-object to the registry")) {
                return true;
            }
        }
        return false;
    }

}
