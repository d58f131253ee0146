/*
 * A wall painting that keeps the decor block's facing and shapes and adds one of four picture
 * variants. On placement it faces out from the clicked wall face, takes a variant from the
 * position hash, and still goes through the parent's fit check. Using it steps to the next variant
 * in enum order.
 */
package com.pritavex.backrooms.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Level5PaintingBlock extends Level5DecorBlock implements UsableBlock {
    public static final EnumProperty<Variant> VARIANT = EnumProperty.m_61587_("variant", Variant.class);

    public Level5PaintingBlock(BlockBehaviour.Properties properties, VoxelShape northShape) {
        super(properties, northShape);
        // This builds on the parent's default state, which already sets the facing to north, and
        // starts on OWNER.
        m_49959_(m_49966_().m_61124_(VARIANT, Variant.OWNER));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent call keeps the facing property, which the shape lookup depends on.
        super.m_7926_(builder);
        builder.m_61104_(VARIANT);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Variant[] variants = Variant.values();
        // The variant is derived from the position, so each spot gets a stable picture.
        int selector = Math.floorMod(context.m_8083_().hashCode(), variants.length);
        BlockState state = super.m_5573_(context);
        // The variant is applied only when the parent accepted the placement.
        return state == null ? null : state.m_61124_(VARIANT, variants[selector]);
    }

    @Override
    protected Direction placementFacing(BlockPlaceContext context) {
        // Clicking a side face hangs the painting facing out of that wall. Clicking a floor or
        // ceiling falls back to the parent's facing.
        return context.m_43719_().m_122434_().m_122479_() ? context.m_43719_() : super.placementFacing(context);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        Variant[] variants = Variant.values();
        // The index wraps around: BALLROOM, ordinal 3, gives (3 + 1) % 4 = 0, which is OWNER.
        Variant next = variants[(state.m_61143_(VARIANT).ordinal() + 1) % variants.length];
        if (!level.m_5776_()) {
            // Flag 2 sends the change to clients without neighbour updates.
            level.m_7731_(pos, state.m_61124_(VARIANT, next), 2);
        }
        return InteractionResult.m_19078_(level.m_5776_());
    }

    public enum Variant implements StringRepresentable {
        OWNER("owner"),
        FAMILY("family"),
        MANOR("manor"),
        BALLROOM("ballroom");

        private final String name;

        Variant(String name) {
            this.name = name;
        }

        @Override
        public String m_7912_() {
            return this.name;
        }
    }
}
