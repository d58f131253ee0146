/*
 * A horizontally facing wall pipe whose collision and outline box, 12 pixels deep and spanning
 * heights 2 to 14, is picked from its facing, which is set opposite to the player's view at
 * placement.
 */
package com.pritavex.backrooms.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Level3WallPipeBlock extends HorizontalDirectionalBlock {
    /**
     * A north-facing pipe fills z 0 to 12, leaving a 4-pixel gap on its south side; the other
     * three boxes are the same shape turned.
     */
    private static final VoxelShape NORTH = m_49796_(0.0, 2.0, 0.0, 16.0, 14.0, 12.0);
    private static final VoxelShape SOUTH = m_49796_(0.0, 2.0, 4.0, 16.0, 14.0, 16.0);
    private static final VoxelShape WEST = m_49796_(0.0, 2.0, 0.0, 12.0, 14.0, 16.0);
    private static final VoxelShape EAST = m_49796_(4.0, 2.0, 0.0, 16.0, 14.0, 16.0);

    public Level3WallPipeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // A player looking east places a west-facing pipe.
        return m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeFor(state.m_61143_(f_54117_));
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeFor(state.m_61143_(f_54117_));
    }

    private static VoxelShape shapeFor(Direction facing) {
        return switch (facing) {
            case SOUTH -> SOUTH;
            case WEST -> WEST;
            case EAST -> EAST;
            // NORTH and any non-horizontal value use the north box.
            default -> NORTH;
        };
    }
}
