/*
 * A neutral-category mob effect coloured 0x8A5B26 that adds nothing beyond MobEffect.
 */
package com.pritavex.backrooms.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class BlessedByUnknownEffect extends MobEffect {
    public BlessedByUnknownEffect() {
        super(MobEffectCategory.NEUTRAL, 0x8A5B26);
    }
}
