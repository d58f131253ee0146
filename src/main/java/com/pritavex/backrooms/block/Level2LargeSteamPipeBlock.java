/*
 * A large pipe that vents steam from one end, sideways to its own axis. A boolean state picks
 * which side is the outlet. The client display tick draws particles cell by cell outward from the
 * outlet. isSteamTouching walks the same cells to test an entity box. Both use getOutletDirection
 * and isOpenForSteam, so the visible plume and the hit test cover the same cells.
 */
package com.pritavex.backrooms.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.AABB;

public class Level2LargeSteamPipeBlock extends Level2PipeBlock {
    public static final BooleanProperty OUTLET_POSITIVE = BooleanProperty.m_61465_("outlet_positive");

    public Level2LargeSteamPipeBlock(Direction.Axis axis, BlockBehaviour.Properties properties) {
        super(axis, true, properties);
        // New placements default to venting toward the positive side, which is south for X pipes
        // and east for Z pipes.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(OUTLET_POSITIVE, true));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(OUTLET_POSITIVE);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // nextInt(2) is 0 about half the time, so steam is drawn on roughly every other display
        // tick.
        if (random.m_188503_(2) != 0) {
            return;
        }

        // Steam travels up to 16 blocks from the outlet until it hits something solid.
        Direction outlet = getOutletDirection(state);
        // The loop stops at the first blocked cell, so no steam appears behind a wall even if open
        // cells lie beyond it.
        for (int distance = 1; distance <= 16; distance++) {
            BlockPos target = pos.m_5484_(outlet, distance);
            if (!isOpenForSteam(level, target)) {
                break;
            }

            for (int i = 0; i < 3; i++) {
                // Each coordinate lands between 0.15 and 0.85 of the cell, keeping the three
                // particles per open cell away from its faces.
                double x = target.m_123341_() + 0.15 + random.m_188500_() * 0.70;
                double y = target.m_123342_() + 0.15 + random.m_188500_() * 0.70;
                double z = target.m_123343_() + 0.15 + random.m_188500_() * 0.70;
                // Particles drift 0.035 per tick along the outlet direction and sink slightly.
                level.m_7106_(ParticleTypes.f_123796_, x, y, z,
                        outlet.m_122429_() * 0.035, -0.005, outlet.m_122431_() * 0.035);
            }
        }
    }

    /**
     * Returns true as soon as bounds overlaps an open cell grown by 0.08 on every side, and false
     * if the first cell is blocked. Example: a pipe at x=10 venting east tests the cell at x=13 as
     * x 12.92 to 14.08, but only if cells 11 and 12 are open.
     */
    public boolean isSteamTouching(Level level, BlockPos pos, BlockState state, AABB bounds) {
        Direction outlet = getOutletDirection(state);
        for (int distance = 1; distance <= 16; distance++) {
            BlockPos target = pos.m_5484_(outlet, distance);
            if (!isOpenForSteam(level, target)) {
                break;
            }
            if (bounds.m_82381_(new AABB(target).m_82406_(0.08))) {
                return true;
            }
        }
        return false;
    }

    private Direction getOutletDirection(BlockState state) {
        boolean positive = state.m_61143_(OUTLET_POSITIVE);
        // The outlet points across the pipe rather than along it: an X pipe vents south or north,
        // and any other axis vents east or west.
        if (axis == Direction.Axis.X) {
            return positive ? Direction.SOUTH : Direction.NORTH;
        }
        return positive ? Direction.EAST : Direction.WEST;
    }

    private static boolean isOpenForSteam(Level level, BlockPos pos) {
        // A cell counts as open when its collision shape is empty, so air and walk-through blocks
        // let steam pass.
        return level.m_8055_(pos).m_60812_(level, pos).m_83281_();
    }
}
