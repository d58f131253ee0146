/*
 * Food item whose m_5922_ runs the superclass step and returns that result unchanged. When the
 * call is on the server and the consumer is a ServerPlayer, it also adds a mob effect, raises a
 * sanity value kept in the player's persistent data, and hands back an Items.f_42590_ stack.
 * Client calls and non-player consumers get only the superclass behaviour.
 */
package com.pritavex.backrooms.item;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public final class MothJellyItem extends Item {
    /**
     * Upper bound for the stored "backrooms_sanity" value, and also the value assumed when the key
     * is absent.
     */
    private static final int MAX_SANITY = 4800;

    public MothJellyItem(Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity living) {
        ItemStack result = super.m_5922_(stack, level, living);
        if (!level.m_5776_() && living instanceof ServerPlayer player) {
            // Lasts 1,800 ticks at amplifier 1, with ambient false and particles and icon both
            // shown.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 1_800, 1, false, true, true));
            // A missing key counts as full sanity. For example, 1000 becomes 2200, while 4000 +
            // 1200 = 5200 is clamped to 4800.
            int sanity = player.getPersistentData().m_128441_("backrooms_sanity")
                    ? player.getPersistentData().m_128451_("backrooms_sanity")
                    : MAX_SANITY;
            player.getPersistentData().m_128405_("backrooms_sanity", Math.min(MAX_SANITY, sanity + 1_200));
            // Skipped when the abilities flag f_35937_ is set. When m_36054_ reports false, the
            // stack goes to m_36176_ instead.
            if (!player.m_150110_().f_35937_) {
                ItemStack bottle = new ItemStack(Items.f_42590_);
                if (!player.m_150109_().m_36054_(bottle)) {
                    player.m_36176_(bottle, false);
                }
            }
        }
        return result;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public SoundEvent m_6023_() {
        return SoundEvents.f_11970_;
    }

    @Override
    public SoundEvent m_6061_() {
        return SoundEvents.f_11970_;
    }
}
