/*
 * Turns one north-facing box shape into four horizontal variants at construction and serves the
 * variant matching the block's facing for outline, collision and placement checks. Placement asks
 * placementFacing for a direction, which subclasses may override. If DecorPlacement.fits rejects
 * the shape for that direction, the block is refused. Rotation and mirroring only change the
 * stored facing, because the shape always follows from it.
 */
package com.pritavex.backrooms.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Level5DecorBlock extends HorizontalDirectionalBlock {
    /**
     * The given shape is kept as north. The other three are computed once from it, each a further
     * quarter turn clockwise, so no rotation happens per lookup.
     */
    private final VoxelShape northShape;
    private final VoxelShape eastShape;
    private final VoxelShape southShape;
    private final VoxelShape westShape;

    public Level5DecorBlock(BlockBehaviour.Properties properties, VoxelShape northShape) {
        super(properties);
        this.northShape = northShape.m_83296_();
        this.eastShape = rotateClockwise(this.northShape).m_83296_();
        this.southShape = rotateClockwise(this.eastShape).m_83296_();
        this.westShape = rotateClockwise(this.southShape).m_83296_();
        // The default facing is north, matching the orientation of the shape passed in.
        m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction direction = placementFacing(context);
        // Returning null refuses the placement, so a shape that does not fit leaves the world
        // unchanged.
        return DecorPlacement.fits(context, shapeFor(direction))
                ? m_49966_().m_61124_(f_54117_, direction)
                : null;
    }

    /**
     * Subclasses override this. Its result sets both the stored facing and the shape that the fit
     * check tests.
     */
    protected Direction placementFacing(BlockPlaceContext context) {
        return context.m_8125_().m_122424_();
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeFor(state.m_61143_(f_54117_));
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // With the block's collision flag off, nothing collides with it, while the outline shape
        // still follows the facing.
        return f_60443_ ? shapeFor(state.m_61143_(f_54117_)) : Shapes.m_83040_();
    }

    private VoxelShape shapeFor(Direction direction) {
        // Any direction other than east, south or west falls back to the north shape, including a
        // vertical one.
        return switch (direction) {
            case EAST -> eastShape;
            case SOUTH -> southShape;
            case WEST -> westShape;
            default -> northShape;
        };
    }

    // Rotates every box of the shape 90 degrees clockwise around the block's vertical axis.
    private static VoxelShape rotateClockwise(VoxelShape shape) {
        // A one-element array lets the lambda build up the union of rotated boxes, starting from
        // an empty shape.
        final VoxelShape[] rotated = new VoxelShape[] { Shapes.m_83040_() };
        shape.m_83286_((minX, minY, minZ, maxX, maxY, maxZ) -> {
            // Example: a north panel spanning x 0.1–0.9 and z 0.0–0.2 maps to x 0.8–1.0 and z
            // 0.1–0.9, the same panel against the east side. Heights are unchanged.
            VoxelShape rotatedBox = Shapes.m_83048_(1.0D - maxZ, minY, minX, 1.0D - minZ, maxY, maxX);
            rotated[0] = Shapes.m_83110_(rotated[0], rotatedBox);
        });
        return rotated[0];
    }
}
