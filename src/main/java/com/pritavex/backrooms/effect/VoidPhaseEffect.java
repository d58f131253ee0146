/*
 * A neutral-category mob effect coloured 0x8B2BC4 that adds nothing beyond MobEffect.
 */
package com.pritavex.backrooms.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class VoidPhaseEffect extends MobEffect {
    public VoidPhaseEffect() {
        super(MobEffectCategory.NEUTRAL, 0x8B2BC4);
    }
}
