/*
 * A block with no drawn model that carries a Level5BarSpawnerBlockEntity and stores a FACING,
 * defaulting to NORTH. Its outline and collision both come from Shapes.m_83040_(). The block
 * entity is ticked through Level5BarSpawnerBlockEntity.serverTick, and only in levels whose
 * m_5776_ is false.
 */
package com.pritavex.backrooms.block;

import com.pritavex.backrooms.block.entity.Level5BarSpawnerBlockEntity;
import com.pritavex.backrooms.block.entity.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Level5BarSpawnerBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public Level5BarSpawnerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // INVISIBLE means no block model is drawn for this block.
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The outline and collision overrides return the same Shapes.m_83040_() value.
        return Shapes.m_83040_();
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each placed block gets its own block entity, which holds the spawner's state.
        return new Level5BarSpawnerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Returning null here leaves the block entity unticked wherever m_5776_ is true.
        if (level.m_5776_()) return null;
        // m_152132_ gets the requested type, the registered LEVEL5_BAR_SPAWNER type and
        // serverTick, tying the ticker to that one type; LEVEL5_BAR_SPAWNER.get() needs
        // registration to have run.
        return m_152132_(type, ModBlockEntities.LEVEL5_BAR_SPAWNER.get(), Level5BarSpawnerBlockEntity::serverTick);
    }
}
