/*
 * Holds the deferred registry for mob effects in the "uniksbackrooms" namespace and declares two
 * entries, blessed_by_unknown and void_phase. Each entry is built by its effect class's
 * no-argument constructor when the registry creates it.
 */
package com.pritavex.backrooms.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "uniksbackrooms");

    public static final RegistryObject<MobEffect> BLESSED_BY_UNKNOWN = MOB_EFFECTS.register("blessed_by_unknown", BlessedByUnknownEffect::new);
    public static final RegistryObject<MobEffect> VOID_PHASE = MOB_EFFECTS.register("void_phase", VoidPhaseEffect::new);

    private ModEffects() {
    }
}
