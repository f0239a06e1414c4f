// Stand-in for Forge's ModConfig: a registered spec, its type and its file name.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
    public enum Type { COMMON, CLIENT }
}
