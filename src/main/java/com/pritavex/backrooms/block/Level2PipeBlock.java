/*
 * A pipe block whose single shape serves as both its outline and its collision shape. The
 * constructor picks a straight small or large bar along one axis. The one-argument constructor
 * instead builds a plus-shaped junction with no axis.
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

public class Level2PipeBlock extends Block {
    /**
     * The small section is 6 units square (5 to 11) and centred. The large section, below, is 14
     * square (1 to 15). Every bar runs the full 16 units along its axis.
     */
    private static final VoxelShape SMALL_X = Block.m_49796_(0.0D, 5.0D, 5.0D, 16.0D, 11.0D, 11.0D);
    private static final VoxelShape SMALL_Z = Block.m_49796_(5.0D, 5.0D, 0.0D, 11.0D, 11.0D, 16.0D);
    /**
     * The union of both small bars, forming a plus when seen from above.
     */
    private static final VoxelShape SMALL_CROSS = Shapes.m_83110_(SMALL_X, SMALL_Z);

    private static final VoxelShape LARGE_X = Block.m_49796_(0.0D, 1.0D, 1.0D, 16.0D, 15.0D, 15.0D);
    private static final VoxelShape LARGE_Z = Block.m_49796_(1.0D, 1.0D, 0.0D, 15.0D, 15.0D, 16.0D);

    /**
     * Null for junctions built with the one-argument constructor.
     */
    protected final Direction.Axis axis;
    private final VoxelShape shape;

    public Level2PipeBlock(Direction.Axis axis, boolean large, BlockBehaviour.Properties properties) {
        super(properties);
        this.axis = axis;
        // Any axis other than X maps to the Z variant.
        this.shape = large
                ? (axis == Direction.Axis.X ? LARGE_X : LARGE_Z)
                : (axis == Direction.Axis.X ? SMALL_X : SMALL_Z);
    }

    // Cross-shaped junction pipe with no single axis.
    public Level2PipeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.axis = null;
        this.shape = SMALL_CROSS;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shape;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Unlike the floor pipe, collision matches the outline, so these pipes block movement.
        return shape;
    }
}
