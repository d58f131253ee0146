/*
 * Sideboard furniture that can be searched once. The first server-side use marks it looted and
 * drops items rolled from its loot table at the block, while later uses only play a sound. The
 * looted flag is kept in the block state beside the inherited facing, so the searched state stays
 * with the block.
 */
package com.pritavex.backrooms.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Level5SideboardBlock extends Level5DecorBlock implements UsableBlock {
    /**
     * This starts false and is set on the first search.
     */
    public static final BooleanProperty LOOTED = BooleanProperty.m_61465_("looted");

    private static final ResourceLocation LOOT_TABLE = ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "chests/level5_sideboard");

    public Level5SideboardBlock(BlockBehaviour.Properties properties, VoxelShape northShape) {
        super(properties, northShape);
        m_49959_(m_49966_().m_61124_(LOOTED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(LOOTED);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.m_5776_()) {
            // The client reports success without touching any state. The server decides the
            // outcome.
            return InteractionResult.SUCCESS;
        }
        // Rolling loot needs the server level and a server player, so any other types pass.
        if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.PASS;
        }
        if (state.m_61143_(LOOTED)) {
            level.m_5594_(null, pos, SoundEvents.f_11724_, SoundSource.BLOCKS, 0.45f, 0.85f);
            return InteractionResult.CONSUME;
        }
        // The looted flag is written before the loot is rolled, so the block stays marked even if
        // the roll yields nothing.
        level.m_7731_(pos, state.m_61124_(LOOTED, true), 3);

        LootTable lootTable = serverLevel.m_7654_().m_278653_().m_278676_(LOOT_TABLE);
        // The origin is the block centre, and the player is supplied as the context entity for the
        // table's conditions.
        LootParams params = new LootParams.Builder(serverLevel)
                .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos))
                .m_287286_(LootContextParams.f_81455_, serverPlayer)
                .m_287235_(LootContextParamSets.f_81411_);
        // Each rolled stack is dropped into the world at the sideboard's position.
        lootTable.m_287228_(params, stack -> Block.m_49840_(serverLevel, pos, stack));
        // The pitch varies a little above 0.9, so repeated searches sound slightly different.
        level.m_5594_(null, pos, SoundEvents.f_11725_, SoundSource.BLOCKS, 0.75f, 0.9f + level.f_46441_.m_188501_() * 0.12f);
        return InteractionResult.CONSUME;
    }
}
