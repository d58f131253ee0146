/*
 * A low floor pipe whose outline is a thin strip along one horizontal axis but whose collision
 * shape is empty, so entities pass through it. The axis is fixed in the constructor, which picks
 * one of two precomputed boxes, and the block has no state property for orientation.
 */
package com.pritavex.backrooms.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Level2FloorPipeBlock extends Block {
    /**
     * Boxes are in sixteenths of a block: X_SHAPE runs the full length in x, spans z 4 to 12 (8
     * wide, centred) and is 3 high, and Z_SHAPE is the same strip turned a quarter turn.
     */
    private static final VoxelShape X_SHAPE = Block.m_49796_(0.0D, 0.0D, 4.0D, 16.0D, 3.0D, 12.0D);
    private static final VoxelShape Z_SHAPE = Block.m_49796_(4.0D, 0.0D, 0.0D, 12.0D, 3.0D, 16.0D);

    private final VoxelShape outlineShape;

    public Level2FloorPipeBlock(Direction.Axis axis, BlockBehaviour.Properties properties) {
        super(properties);
        // Any axis other than X, including Y, gets the Z strip.
        this.outlineShape = axis == Direction.Axis.X ? X_SHAPE : Z_SHAPE;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The same shared shape is returned for every state and position, since orientation comes
        // only from the constructor.
        return outlineShape;
    }

    // Floor pipes can be walked through; only the outline is shown.
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }
}
