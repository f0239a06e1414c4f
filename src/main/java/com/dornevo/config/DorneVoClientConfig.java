/*
 * Builds the client-side Forge config spec for moving two HUD elements, the mana bar and the chain
 * meter. A static initializer pushes a moveGui section with one subsection per element. Each
 * subsection holds an enabled toggle and X/Y pixel offsets, and the resulting value handles go
 * into public constants before SPEC is built. The handles report the loaded file's values through
 * get().
 */
package com.dornevo.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class DorneVoClientConfig {

    public static final ForgeConfigSpec SPEC;

    /**
     * Each element's toggle defaults to true while both offsets default to 0, so out of the box
     * repositioning is switched on but shifts nothing.
     */
    public static final ForgeConfigSpec.BooleanValue MANA_GUI_FIX;
    public static final ForgeConfigSpec.IntValue     MANA_GUI_OFFSET_X;
    public static final ForgeConfigSpec.IntValue     MANA_GUI_OFFSET_Y;
    public static final ForgeConfigSpec.BooleanValue CHAIN_METER_GUI_FIX;
    public static final ForgeConfigSpec.IntValue     CHAIN_METER_GUI_OFFSET_X;
    public static final ForgeConfigSpec.IntValue     CHAIN_METER_GUI_OFFSET_Y;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // GUI REPOSITION
        b.comment("Repositions TSO GUI elements.").push("moveGui");

        b.comment("Repositions the TSO mana bar.").push("manaBar");
        MANA_GUI_FIX = b.comment("Enable mana bar repositioning.").define("enabled", true);
        // The same offsetX/offsetY keys reappear under chainMeter without clashing, because push
        // scopes them to different paths, e.g. moveGui.manaBar.offsetX versus
        // moveGui.chainMeter.offsetX.
        MANA_GUI_OFFSET_X = b.comment("Horizontal offset from the default TSO mana bar position " +
                "(GUI-scaled pixels). 0 = keep original, positive = right, negative = left.")
                .defineInRange("offsetX", 0, -1000, 1000);
        MANA_GUI_OFFSET_Y = b.comment("Vertical offset from the default TSO mana bar position " +
                "(GUI-scaled pixels). 0 = keep original, positive = down, negative = up.")
                .defineInRange("offsetY", 0, -1000, 1000);
        b.pop();

        b.comment("Repositions the chainblade chain meter HUD.").push("chainMeter");
        CHAIN_METER_GUI_FIX = b.comment("Enable chain meter repositioning.").define("enabled", true);
        CHAIN_METER_GUI_OFFSET_X = b.comment("Horizontal offset from the default chain meter position " +
                "(GUI-scaled pixels). 0 = keep original, positive = right, negative = left.")
                .defineInRange("offsetX", 0, -1000, 1000);
        CHAIN_METER_GUI_OFFSET_Y = b.comment("Vertical offset from the default chain meter position " +
                "(GUI-scaled pixels). 0 = keep original, positive = down, negative = up.")
                .defineInRange("offsetY", 0, -1000, 1000);
        b.pop();

        b.pop(); // moveGui

        // Built only after every define and the matching pops, so the builder is back at the root
        // and all entries above are captured in SPEC.
        SPEC = b.build();
    }
}
