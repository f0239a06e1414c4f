/*
 * Defines client options that shift a mana bar and a chain meter HUD by an on/off switch and X/Y
 * offsets in GUI-scaled pixels. One static initializer nests them as moveGui.manaBar and
 * moveGui.chainMeter, then builds SPEC, which the public handles read from once loaded.
 */
package com.dornevo;

import net.minecraftforge.common.ForgeConfigSpec;

public class DorneVoClientConfig {
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue MANA_GUI_FIX;
    public static final ForgeConfigSpec.IntValue MANA_GUI_OFFSET_X;
    public static final ForgeConfigSpec.IntValue MANA_GUI_OFFSET_Y;

    public static final ForgeConfigSpec.BooleanValue CHAIN_METER_GUI_FIX;
    public static final ForgeConfigSpec.IntValue CHAIN_METER_GUI_OFFSET_X;
    public static final ForgeConfigSpec.IntValue CHAIN_METER_GUI_OFFSET_Y;

    static {
        // Each push opens a nested section and must be matched by a pop before build, so the
        // builder ends back at the root.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.comment("Repositions TSO GUI elements.").push("moveGui");

            b.comment("Repositions the TSO mana bar.").push("manaBar");

                MANA_GUI_FIX = b.comment("Enable mana bar repositioning.")
                        .define("enabled", true);

                // A stored value outside -1000..1000 fails the range check; 0 keeps the default
                // position.
                MANA_GUI_OFFSET_X = b
                        .comment("Horizontal offset from the default TSO mana bar position (GUI-scaled pixels). 0 = keep original, positive = right, negative = left.")
                        .defineInRange("offsetX", 0, -1000, 1000);

                MANA_GUI_OFFSET_Y = b
                        .comment("Vertical offset from the default TSO mana bar position (GUI-scaled pixels). 0 = keep original, positive = down, negative = up.")
                        .defineInRange("offsetY", 0, -1000, 1000);

            // Without this pop, chainMeter would nest inside manaBar, and its repeated keys
            // enabled/offsetX/offsetY would land under a different path.
            b.pop();

            b.comment("Repositions the chainblade chain meter HUD.").push("chainMeter");

                CHAIN_METER_GUI_FIX = b.comment("Enable chain meter repositioning.")
                        .define("enabled", true);

                CHAIN_METER_GUI_OFFSET_X = b
                        .comment("Horizontal offset from the default chain meter position (GUI-scaled pixels). 0 = keep original, positive = right, negative = left.")
                        .defineInRange("offsetX", 0, -1000, 1000);

                CHAIN_METER_GUI_OFFSET_Y = b
                        .comment("Vertical offset from the default chain meter position (GUI-scaled pixels). 0 = keep original, positive = down, negative = up.")
                        .defineInRange("offsetY", 0, -1000, 1000);

            b.pop();

        b.pop();
        SPEC = b.build();
    }
}
