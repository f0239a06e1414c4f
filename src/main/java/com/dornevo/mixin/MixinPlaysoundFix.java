package com.dornevo.mixin;

import com.dornevo.config.DorneVoConfig;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Rewrites {@code @a} to {@code @a[distance=..80]} in any {@code playsound}
 * command that uses {@code @a} without an existing selector-argument block.
 *
 * <p>Intercepts {@link Commands#m_230957_} and re-dispatches the modified
 * command through the same method.
 */
@Mixin(Commands.class)
public class MixinPlaysoundFix {

    // Guard against re-entrant recursion when we re-dispatch the modified command.
    private static final ThreadLocal<Boolean> IN_FIX = ThreadLocal.withInitial(() -> false);

    /**
     * Cancellable HEAD injection, so the original dispatch can be replaced by the rewritten one.
     */
    @Inject(
        method = "m_230957_",
        at = @At("HEAD"),
        cancellable = true,
        remap = false
    )
    private void localizePlaySound(CommandSourceStack src, String command, CallbackInfoReturnable<Integer> cir) {
        if (!DorneVoConfig.SOUNDS_FIX.get()) return;
        // While the rewritten command is dispatched the flag is true, so the nested call passes
        // through and the rewrite happens once.
        if (IN_FIX.get()) return;

        // Work on a trimmed copy; the caller's string is left untouched.
        String trimmed = command.trim();

        // Accept the command with or without a leading slash.
        String lower = trimmed.toLowerCase();
        // The prefix test ignores case, but the rewrite works on the trimmed string in its
        // original case.
        if (!lower.startsWith("playsound") && !lower.startsWith("/playsound")) return;

        // Only act when @a is present and no " @a[" argument block appears.
        if (!trimmed.contains(" @a") || trimmed.contains(" @a[")) return;

        // Replace every occurrence of " @a" with " @a[distance=..80]".
        // Using a literal replacement avoids any regex/escape concerns.
        String fixed = trimmed.replace(" @a", " @a[distance=..80]");

        IN_FIX.set(true);
        try {
            // The rewritten, trimmed command goes through this whole method again, including this
            // injection.
            int result = ((Commands) (Object) this).m_230957_(src, fixed);
            // The caller receives the result of the rewritten command.
            cir.setReturnValue(result);
        } finally {
            IN_FIX.set(false);
        }
        // setReturnValue cancels the original call.
    }
}
