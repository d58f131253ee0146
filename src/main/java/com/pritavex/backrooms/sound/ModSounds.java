/*
 * Declares the mod's sound events in a Forge DeferredRegister under the uniksbackrooms namespace,
 * each held as a RegistryObject that resolves once registration has run. Every constant goes
 * through registerSoundEvent, which uses one string as both the registry name and the location
 * path, so "hound_idle" becomes uniksbackrooms:hound_idle.
 */
package com.pritavex.backrooms.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    /**
     * This field must stay above the sound fields: static initializers run in source order, and
     * each later field calls registerSoundEvent, which would otherwise find this register still
     * null.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "uniksbackrooms");

    /**
     * Calling get() on any of these before registration has run throws, so they are only safe to
     * read once the registry is populated.
     */
    public static final RegistryObject<SoundEvent> BACTERIA_WALK =
            registerSoundEvent("bacteria_walk");
    public static final RegistryObject<SoundEvent> BACTERIA_CHASE =
            registerSoundEvent("bacteria_chase");
    public static final RegistryObject<SoundEvent> HOUND_IDLE =
            registerSoundEvent("hound_idle");
    public static final RegistryObject<SoundEvent> HOUND_CHASE =
            registerSoundEvent("hound_chase");
    public static final RegistryObject<SoundEvent> HOUND_ATTACK =
            registerSoundEvent("hound_attack");
    public static final RegistryObject<SoundEvent> HOUND_HURT =
            registerSoundEvent("hound_hurt");
    public static final RegistryObject<SoundEvent> HOUND_DEATH =
            registerSoundEvent("hound_death");
    public static final RegistryObject<SoundEvent> SANITY_LOW =
            registerSoundEvent("sanity_low");
    /**
     * Ambience and stinger events are keyed per level, and each name here is what a client's
     * sounds.json must list for that event to have audio.
     */
    public static final RegistryObject<SoundEvent> LEVEL0_AMBIENCE =
            registerSoundEvent("level0_ambience");
    public static final RegistryObject<SoundEvent> LEVEL1_AMBIENCE =
            registerSoundEvent("level1_ambience");
    public static final RegistryObject<SoundEvent> LEVEL1_RANDOM_STINGER =
            registerSoundEvent("level1_random_stinger");
    public static final RegistryObject<SoundEvent> LEVEL2_AMBIENCE =
            registerSoundEvent("level2_ambience");
    public static final RegistryObject<SoundEvent> LEVEL2_RANDOM_STINGER =
            registerSoundEvent("level2_random_stinger");
    public static final RegistryObject<SoundEvent> LEVEL3_AMBIENCE =
            registerSoundEvent("level3_ambience");
    public static final RegistryObject<SoundEvent> LEVEL_MINUS_1_AMBIENCE =
            registerSoundEvent("level_minus_1_ambience");
    public static final RegistryObject<SoundEvent> LEVEL_MINUS_1_COLLAPSE =
            registerSoundEvent("level_minus_1_collapse");
    public static final RegistryObject<SoundEvent> LEVEL_MINUS_1_GRAMOPHONE_MUSIC =
            registerSoundEvent("level_minus_1_gramophone_music");
    public static final RegistryObject<SoundEvent> LEVEL_MINUS_1_PIANO_MUSIC =
            registerSoundEvent("level_minus_1_piano_music");
    public static final RegistryObject<SoundEvent> LEVEL5_AMBIENCE =
            registerSoundEvent("level5_ambience");
    public static final RegistryObject<SoundEvent> LEVEL5_MOOD =
            registerSoundEvent("level5_mood");
    public static final RegistryObject<SoundEvent> THE_BEAST_WARNING =
            registerSoundEvent("the_beast_warning");

    public static final RegistryObject<SoundEvent> SKIN_STEALER_AMBIENT =
            registerSoundEvent("skin_stealer_ambient");

    public static final RegistryObject<SoundEvent> SKIN_STEALER_CHASE =
            registerSoundEvent("skin_stealer_chase");

    public static final RegistryObject<SoundEvent> SKIN_STEALER_HURT =
            registerSoundEvent("skin_stealer_hurt");

    public static final RegistryObject<SoundEvent> SKIN_STEALER_DEATH =
            registerSoundEvent("skin_stealer_death");

    public static final RegistryObject<SoundEvent> SKIN_STEALER_ATTACK =
            registerSoundEvent("skin_stealer_attack");

    public static final RegistryObject<SoundEvent> THE_MOTHER_WALK =
            registerSoundEvent("the_mother_walk");

    public static final RegistryObject<SoundEvent> THE_MOTHER_CHASE =
            registerSoundEvent("the_mother_chase");

    /**
     * Because the same string builds both the registry name and the event's location, the two
     * cannot drift apart; a name with characters not allowed in a resource path fails when the
     * location is built.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        // The supplier defers building the SoundEvent until Forge fires registration, instead of
        // building it at class load.
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(
                ResourceLocation.fromNamespaceAndPath("uniksbackrooms", name)));
    }
}
