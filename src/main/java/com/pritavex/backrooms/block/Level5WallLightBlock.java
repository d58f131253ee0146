/*
 * A wall-mounted light that combines the decor block's facing and shapes with a lit flag, on by
 * default. It faces out of the clicked wall face, falling back to the parent's facing for floor or
 * ceiling clicks. Using it toggles the light on the server and plays a click.
 */
package com.pritavex.backrooms.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Level5WallLightBlock extends Level5DecorBlock implements UsableBlock {
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    public Level5WallLightBlock(BlockBehaviour.Properties properties, VoxelShape northShape) {
        super(properties, northShape);
        m_49959_(m_49966_().m_61124_(LIT, true));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent call keeps the facing property that the shapes depend on.
        super.m_7926_(builder);
        builder.m_61104_(LIT);
    }

    @Override
    protected Direction placementFacing(BlockPlaceContext context) {
        // Example: clicking the east side of a block stores an east facing, so the fit check tests
        // the east shape.
        return context.m_43719_().m_122434_().m_122479_() ? context.m_43719_() : super.placementFacing(context);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The new value is the opposite of the clicked state. Only the server stores it, with flag
        // 3, so clients and neighbours update.
        boolean lit = !state.m_61143_(LIT);
        if (!level.m_5776_()) {
            level.m_7731_(pos, state.m_61124_(LIT, lit), 3);
            // The pitch is 0.75 when switching on and 0.6 when switching off.
            level.m_5594_(null, pos, SoundEvents.f_12088_, SoundSource.BLOCKS, 0.4f, lit ? 0.75f : 0.6f);
        }
        return InteractionResult.m_19078_(level.m_5776_());
    }
}
