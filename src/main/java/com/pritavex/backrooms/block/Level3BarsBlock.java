/*
 * A thin bar panel: its outline and collision shape are one 2-pixel-thick slab through the block
 * centre, chosen once per block instance from the axis given to its constructor, lying along X or
 * along Z.
 */
package com.pritavex.backrooms.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Level3BarsBlock extends Block {
    /**
     * X_SHAPE spans the full width on X and only pixels 7 to 9 on Z; Z_SHAPE is the same turned a
     * quarter.
     */
    private static final VoxelShape X_SHAPE = Block.m_49796_(0.0D, 0.0D, 7.0D, 16.0D, 16.0D, 9.0D);
    private static final VoxelShape Z_SHAPE = Block.m_49796_(7.0D, 0.0D, 0.0D, 9.0D, 16.0D, 16.0D);

    private final VoxelShape shape;

    public Level3BarsBlock(Direction.Axis axis, BlockBehaviour.Properties properties) {
        super(properties);
        // Any axis other than X, Y included, gets Z_SHAPE.
        this.shape = axis == Direction.Axis.X ? X_SHAPE : Z_SHAPE;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shape;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shape;
    }
}
