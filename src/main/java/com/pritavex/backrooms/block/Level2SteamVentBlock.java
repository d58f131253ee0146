/*
 * A vent that drops steam straight down through up to 16 open cells below it. The display tick and
 * isSteamTouching use the same downward walk and the same empty-collision test, so the plume drawn
 * and the area that counts as touched agree.
 */
package com.pritavex.backrooms.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level2SteamVentBlock extends Block {
    public Level2SteamVentBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // nextInt(3) is 0 about one time in three, so steam shows on roughly a third of display
        // ticks.
        if (random.m_188503_(3) != 0) {
            return;
        }

        // Steam falls downward up to 16 blocks until it hits something solid.
        for (int distance = 1; distance <= 16; distance++) {
            BlockPos target = pos.m_6625_(distance);
            // A cell with any collision shape ends the column.
            if (!level.m_8055_(target).m_60812_(level, target).m_83281_()) {
                break;
            }

            for (int i = 0; i < 3; i++) {
                // x and z stay between 0.18 and 0.82 of the cell, while y may fall anywhere in the
                // cell, so the column looks continuous.
                double x = target.m_123341_() + 0.18 + random.m_188500_() * 0.64;
                double y = target.m_123342_() + random.m_188500_();
                double z = target.m_123343_() + 0.18 + random.m_188500_() * 0.64;
                level.m_7106_(ParticleTypes.f_123796_, x, y, z, 0.0, -0.055, 0.0);
            }
        }
    }

    /**
     * Example: a vent at y=20 checks cells 19 down to 4, each grown by 0.08. If cell 17 is solid,
     * only cells 19 and 18 can match.
     */
    public boolean isSteamTouching(Level level, BlockPos pos, AABB bounds) {
        for (int distance = 1; distance <= 16; distance++) {
            BlockPos target = pos.m_6625_(distance);
            if (!level.m_8055_(target).m_60812_(level, target).m_83281_()) {
                break;
            }
            if (bounds.m_82381_(new AABB(target).m_82406_(0.08))) {
                return true;
            }
        }
        return false;
    }
}
