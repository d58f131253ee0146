/*
 * A door-frame block that has a horizontal facing and a PART property with five values. Placement
 * sets only the facing, so a freshly placed frame always keeps the default part LEFT; the other
 * parts are reached only by setting the state in some other way.
 */
package com.pritavex.backrooms.block;

import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class LevelMinus1DoorFrameBlock extends HorizontalDirectionalBlock {
    public static final EnumProperty<Part> PART = EnumProperty.m_61587_("part", Part.class);

    public LevelMinus1DoorFrameBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state is north-facing with the LEFT part.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.NORTH)
                .m_61124_(PART, Part.LEFT));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, PART);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The frame faces opposite the placer's horizontal direction, and PART is inherited from
        // the default state.
        return this.m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }

    /**
     * Each name is the string stored for that state value.
     */
    public enum Part implements StringRepresentable {
        LEFT_LOWER("left_lower"),
        LEFT("left"),
        RIGHT_LOWER("right_lower"),
        RIGHT("right"),
        TOP("top");

        private final String name;

        Part(String name) {
            this.name = name;
        }

        @Override
        public String m_7912_() {
            return name;
        }
    }
}
