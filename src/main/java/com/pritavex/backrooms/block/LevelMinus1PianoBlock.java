/*
 * Defines a piano that reaches past its own block space. Its block state stores a facing and a
 * PLAYING flag, and rendering and per-tick work go to LevelMinus1PianoBlockEntity. Four facing
 * shapes are built once at class load by rotating the north box a quarter turn at a time. shapeFor
 * picks one of them for the placement check, the outline and collision alike. Placement is refused
 * unless DecorPlacement.fits accepts the shape for the chosen facing, and an interaction flips
 * PLAYING.
 */
package com.pritavex.backrooms.block;

import com.pritavex.backrooms.block.entity.LevelMinus1PianoBlockEntity;
import com.pritavex.backrooms.block.entity.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class LevelMinus1PianoBlock extends BaseEntityBlock implements UsableBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final BooleanProperty PLAYING = BooleanProperty.m_61465_("playing");

    /**
     * The box reaches outside the block: past both sides along x and above it in y, while it stops
     * short of one z face. The rotations carry that overhang to each facing.
     */
    private static final VoxelShape NORTH_SHAPE = Block.m_49796_(-5.5D, 0.0D, 0.0D, 21.5D, 25.0D, 14.0D);
    /**
     * Each shape is derived from the one declared above it, so these fields must stay in this
     * order; a static field read before its initializer would still be null.
     */
    private static final VoxelShape EAST_SHAPE = rotateClockwise(NORTH_SHAPE).m_83296_();
    private static final VoxelShape SOUTH_SHAPE = rotateClockwise(EAST_SHAPE).m_83296_();
    private static final VoxelShape WEST_SHAPE = rotateClockwise(SOUTH_SHAPE).m_83296_();

    public LevelMinus1PianoBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
            .m_61124_(FACING, Direction.NORTH)
            .m_61124_(PLAYING, true));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, PLAYING);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The same facing goes into the fit check and into the returned state, so the shape tested
        // matches the shape the block will use. Returning null cancels the placement.
        if (!DecorPlacement.fits(context, shapeFor(context.m_8125_().m_122424_()))) {
            return null;
        }
        return this.m_49966_()
            .m_61124_(FACING, context.m_8125_().m_122424_())
            .m_61124_(PLAYING, true);
    }

    @Override
    public RenderShape m_7514_(BlockState blockState) {
        // The block's model is not drawn through the normal block pass.
        return RenderShape.INVISIBLE;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
        return new LevelMinus1PianoBlockEntity(blockPos, blockState);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState blockState, BlockEntityType<T> blockEntityType) {
        // The ticker is picked per side: client levels get clientTick and all others serverTick.
        // Either one is paired with the registered piano block entity type.
        return m_152132_(
            blockEntityType,
            ModBlockEntities.LEVEL_MINUS_1_PIANO.get(),
            level.m_5776_()
                ? (blockLevel, blockPos, state, entity) -> LevelMinus1PianoBlockEntity.clientTick(blockLevel, blockPos, state, entity)
                : (blockLevel, blockPos, state, entity) -> LevelMinus1PianoBlockEntity.serverTick(blockLevel, blockPos, state, entity)
        );
    }

    @Override
    public InteractionResult m_6227_(BlockState blockState, Level level, BlockPos blockPos, Player player, InteractionHand interactionHand, BlockHitResult blockHitResult) {
        // The new value is the inverse of the current PLAYING. It is computed on both sides, but
        // only the side where m_5776_ is false stores it and plays the sound.
        boolean playing = !blockState.m_61143_(PLAYING);

        if (!level.m_5776_()) {
            // Flag 3 sends the change to clients and also notifies neighbours.
            level.m_7731_(blockPos, blockState.m_61124_(PLAYING, playing), 3);
            // A lower pitch, 0.58 rather than 0.72, marks switching off.
            level.m_5594_(null, blockPos, SoundEvents.f_12088_, SoundSource.BLOCKS, 0.45F, playing ? 0.72F : 0.58F);
        }

        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public VoxelShape m_5940_(BlockState blockState, BlockGetter blockGetter, BlockPos blockPos, CollisionContext collisionContext) {
        // Both shape methods return the same per-facing shape, so the overhang counts for the
        // outline and for collision.
        return shapeFor(blockState.m_61143_(FACING));
    }

    @Override
    public VoxelShape m_5939_(BlockState blockState, BlockGetter blockGetter, BlockPos blockPos, CollisionContext collisionContext) {
        return shapeFor(blockState.m_61143_(FACING));
    }

    private static VoxelShape shapeFor(Direction facing) {
        return switch (facing) {
            case EAST -> EAST_SHAPE;
            case SOUTH -> SOUTH_SHAPE;
            case WEST -> WEST_SHAPE;
            // Any other value, NORTH included, falls back to the north shape.
            default -> NORTH_SHAPE;
        };
    }

    // Rotates every box of the shape a quarter turn clockwise around the block's vertical axis.
    private static VoxelShape rotateClockwise(VoxelShape source) {
        // A one-element array acts as a mutable holder because the lambda can only capture
        // effectively final locals. It starts empty, and each box is joined onto it in turn.
        VoxelShape[] rotated = new VoxelShape[] {Shapes.m_83040_()};
        // The old x range becomes the new z range, and the z range is mirrored onto x: a box
        // spanning z 0 to 0.875 ends up spanning x 0.125 to 1.
        source.m_83286_((minX, minY, minZ, maxX, maxY, maxZ) ->
            rotated[0] = Shapes.m_83110_(rotated[0], Shapes.m_83048_(1.0D - maxZ, minY, minX, 1.0D - minZ, maxY, maxX)));
        return rotated[0];
    }
}
