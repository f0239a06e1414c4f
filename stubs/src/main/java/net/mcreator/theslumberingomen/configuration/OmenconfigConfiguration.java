// Stand-in for The Slumbering Omen's common config: the blockBreaking and mangled-mobs toggles.
package net.mcreator.theslumberingomen.configuration;

import net.minecraftforge.common.ForgeConfigSpec;

public class OmenconfigConfiguration {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue BLOCKBREAKING;
    public static final ForgeConfigSpec.BooleanValue DOMANGLEDMOBS;

    static {
        BUILDER.push("omen");
        BLOCKBREAKING = BUILDER.define("blockBreaking", true);
        DOMANGLEDMOBS = BUILDER.define("doMangledMobs", true);
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
