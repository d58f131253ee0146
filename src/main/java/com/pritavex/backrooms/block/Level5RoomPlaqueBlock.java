/*
 * A block with one horizontal facing property, FACING, which starts at NORTH and is set again from
 * the placement context whenever the block is placed.
 */
package com.pritavex.backrooms.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class Level5RoomPlaqueBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public Level5RoomPlaqueBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // FACING must also be added in the builder override below; setting a property that the
        // state definition lacks would throw.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Starts from the default state and changes only FACING, storing the result of m_122424_
        // applied to the context's direction.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }
}
