// Stand-in for Minecraft's LevelAccessor: what procedures may do with any level (blocks, entities, players).
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor extends BlockGetter {
    boolean m_5776_();

    MinecraftServer m_7654_();

    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    boolean m_7471_(BlockPos pos, boolean isMoving);

    boolean m_46749_(BlockPos pos);

    boolean m_7967_(Entity entity);

    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter);

    List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter);

    List<? extends Player> m_6907_();

    Holder<Biome> m_204166_(BlockPos pos);

    RandomSource m_213780_();

    DifficultyInstance m_6436_(BlockPos pos);
}
