// Stand-in for The Slumbering Omen's block registry: the six soggy blocks, unknown moss and roofmatter.
package net.mcreator.theslumberingomen.init;

import java.util.LinkedHashMap;
import java.util.Map;

import net.mcreator.theslumberingomen.TheSlumberingOmenMod;
import net.mcreator.theslumberingomen.block.LavavoidmatterBlock;
import net.mcreator.theslumberingomen.block.WatervoidmatterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TheSlumberingOmenModBlocks {
    public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, TheSlumberingOmenMod.MODID);
    public static final Map<String, RegistryObject<Block>> BY_NAME = new LinkedHashMap<>();

    /** Soggy blocks (no collision, see-through), then plain solid ones. */
    private static final String[] SOGGY = {"waterice", "waterhemostone", "lavaice", "lavahemostone"};
    private static final String[] SOLID = {"unknownmoss", "roofmatter"};

    static {
        BY_NAME.put("watervoidmatter", REGISTRY.register("watervoidmatter", WatervoidmatterBlock::new));
        BY_NAME.put("lavavoidmatter", REGISTRY.register("lavavoidmatter", LavavoidmatterBlock::new));
        for (String name : SOGGY) {
            // Each of these is a bare Block with no collision and no behaviour of its own, while
            // the mod gives every block its own class.
            BY_NAME.put(name, REGISTRY.register(name, () -> new Block(BlockBehaviour.Properties.of().m_60910_())));
        }
        for (String name : SOLID) {
            BY_NAME.put(name, REGISTRY.register(name, () -> new Block(BlockBehaviour.Properties.of())));
        }
    }

    /** The registered block, or null when it is not (yet) registered. */
    public static Block get(String name) {
        RegistryObject<Block> block = BY_NAME.get(name);
        return block != null && block.isPresent() ? block.get() : null;
    }
}
