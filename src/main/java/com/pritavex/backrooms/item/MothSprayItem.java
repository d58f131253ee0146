/*
 * Spray item used by holding it. m_7203_ starts the use, and on the server each m_5929_ call works
 * out the elapsed ticks. On separate cadences it puts out particles, pushes away
 * FemaleDeathMothEntity instances in front of the player, plays a sound and wears the stack down
 * by one. The use length comes from MAX_SPRAY_TICKS through m_8105_. emitSpray and repelMoths each
 * take the eye position and normalised look vector afresh, so either one can be called alone.
 */
package com.pritavex.backrooms.item;

import com.pritavex.backrooms.entity.FemaleDeathMothEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class MothSprayItem extends Item {
    /**
     * Half-size of the moth search box, and also the upper limit on the eye-to-moth distance.
     */
    private static final double RANGE = 10.0D;
    private static final int MAX_SPRAY_TICKS = 60;

    public MothSprayItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        // The stack comes back unchanged; the spraying itself happens per tick in m_5929_.
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public void m_5929_(Level level, LivingEntity living, ItemStack stack, int remainingUseDuration) {
        // Client calls and non-player users return at once, so particles, repelling, sound and
        // wear happen only on the server for players.
        if (!(level instanceof ServerLevel serverLevel) || !(living instanceof ServerPlayer player)) {
            return;
        }

        // Counts up from zero. With the 60-tick length, a remaining value of 60 gives elapsed 0,
        // and a remaining value of 1 gives 59.
        int elapsed = m_8105_(stack) - remainingUseDuration;

        // Particles appear on even ticks, repelling every fourth tick and sound every eighth.
        // Elapsed 0 hits all three at once.
        if ((elapsed & 1) == 0) {
            emitSpray(serverLevel, player);
        }

        if (elapsed % 4 == 0) {
            repelMoths(player);
        }

        if (elapsed % 8 == 0) {
            serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 0.45F, 1.25F + player.m_217043_().m_188501_() * 0.12F);
        }

        if (elapsed >= 0) {
            // The hand is read before wear is applied because the break callback passes it to
            // m_21190_.
            InteractionHand hand = player.m_7655_();
            stack.m_41622_(1, player, broken -> broken.m_21190_(hand));
            if (stack.m_41619_()) {
                // m_5810_ is called as soon as wear has emptied the stack.
                player.m_5810_();
            }
        }
    }

    /**
     * Places six bursts of two particles along the look line at 0.75-block steps, from 0.75 to 4.5
     * blocks. The spread grows with each step, so step 6 spreads 0.66, 0.48 and 0.66, widening
     * into a cone.
     */
    private static void emitSpray(ServerLevel level, ServerPlayer player) {
        Vec3 eye = player.m_146892_();
        Vec3 direction = player.m_20252_(1.0F).m_82541_();

        for (int step = 1; step <= 6; step++) {
            double distance = step * 0.75D;
            Vec3 point = eye.m_82549_(direction.m_82490_(distance));
            level.m_8767_(ParticleTypes.f_123796_, point.f_82479_, point.f_82480_, point.f_82481_, 2, 0.11D * step, 0.08D * step, 0.11D * step, 0.015D);
        }
    }

    /**
     * A box search comes first, then an exact filter. Each moth's box centre must lie within RANGE
     * of the eye, and its unit direction must have a dot product of at least 0.42 with the look
     * vector, a cone about 65 degrees either side. m_142582_ must also pass before repelFrom is
     * called.
     */
    private static void repelMoths(ServerPlayer player) {
        Vec3 eye = player.m_146892_();
        Vec3 direction = player.m_20252_(1.0F).m_82541_();
        AABB area = player.m_20191_().m_82400_(RANGE);

        for (FemaleDeathMothEntity moth : player.m_284548_().m_45976_(FemaleDeathMothEntity.class, area)) {
            Vec3 toMoth = moth.m_20191_().m_82399_().m_82546_(eye);
            double distance = toMoth.m_82553_();
            // Moths in the box corners beyond RANGE are dropped. A distance under 0.01 is skipped
            // so the division in the normalisation below never uses a value near zero.
            if (distance > RANGE || distance < 0.01D) {
                continue;
            }
            double dot = direction.m_82526_(toMoth.m_82490_(1.0D / distance));
            if (dot >= 0.42D && player.m_142582_(moth)) {
                moth.repelFrom(player);
            }
        }
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return MAX_SPRAY_TICKS;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }
}
