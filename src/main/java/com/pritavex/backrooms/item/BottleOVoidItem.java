/*
 * A consumable bottle. When used where m_5776_ is false, it gives the player VOID_PHASE for
 * VOID_PHASE_TICKS, plays a sound at their position, and removes one from the stack unless the
 * player's f_35937_ ability flag is set.
 */
package com.pritavex.backrooms.item;

import com.pritavex.backrooms.effect.ModEffects;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class BottleOVoidItem extends Item {
    private static final int VOID_PHASE_TICKS = 600;

    public BottleOVoidItem(Properties properties) {
        super(properties);
    }

    // Broken at the user's feet: Void Phase for 30 seconds.
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.m_5776_()) {
            // Amplifier 0 is the effect's lowest level; the three flags are ambient off, particles
            // shown and icon shown.
            player.m_7292_(new MobEffectInstance(ModEffects.VOID_PHASE.get(), VOID_PHASE_TICKS, 0, false, true, true));
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 0.8F, 0.7F);
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }
        // The stack is returned with the level's m_5776_ flag, so both sides report the use.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
