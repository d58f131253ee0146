/*
 * Declares the mod's entity types through a Forge deferred register in the "uniksbackrooms"
 * namespace. Each entry pairs a constructor reference with a mob category, a hitbox width and
 * height, a client tracking range and a registry id. The RegistryObject fields resolve only after
 * ENTITY_TYPES has been registered with the mod event bus, so they must not be read earlier.
 */
package com.pritavex.backrooms.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    /**
     * The namespace here must match the one used in every build id below, or the ids and registry
     * names will disagree.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "uniksbackrooms");

    /**
     * A hitbox 2.0 wide and 2.7 tall, tracked by clients within 8 chunks. The build id becomes
     * "uniksbackrooms:bacteria".
     */
    public static final RegistryObject<EntityType<BacteriaEntity>> BACTERIA = ENTITY_TYPES.register("bacteria",
            () -> EntityType.Builder.m_20704_(BacteriaEntity::new, MobCategory.MONSTER)
                    .m_20699_(2.0F, 2.7F)
                    .m_20702_(8)
                    .m_20712_(ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "bacteria").toString()));

    public static final RegistryObject<EntityType<SkinStealerEntity>> SKIN_STEALER = ENTITY_TYPES.register("skin_stealer",
            () -> EntityType.Builder.m_20704_(SkinStealerEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.2F, 3.6F)
                    .m_20702_(8)
                    .m_20712_(ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "skin_stealer").toString()));

    /**
     * A wide, flat hitbox that is 2.35 across but only 0.25 tall.
     */
    public static final RegistryObject<EntityType<FalsePuddleEntity>> FALSE_PUDDLE = ENTITY_TYPES.register("false_puddle",
            () -> EntityType.Builder.m_20704_(FalsePuddleEntity::new, MobCategory.MONSTER)
                    .m_20699_(2.35F, 0.25F)
                    .m_20702_(8)
                    .m_20712_(ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "false_puddle").toString()));

    public static final RegistryObject<EntityType<SmilerEntity>> SMILER = ENTITY_TYPES.register("smiler",
            () -> EntityType.Builder.m_20704_(SmilerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.72F, 1.55F)
                    .m_20702_(10)
                    .m_20712_(ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "smiler").toString()));

    /**
     * The 0.86 by 0.9 box is the hitbox that HoundEntity's stare test and spawn-space check work
     * with.
     */
    public static final RegistryObject<EntityType<HoundEntity>> HOUND = ENTITY_TYPES.register("hound",
            () -> EntityType.Builder.m_20704_(HoundEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.86F, 0.9F)
                    .m_20702_(10)
                    .m_20712_(ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "hound").toString()));

    /**
     * The 0.1 by 0.1 hitbox keeps the seat from getting in the way, MISC keeps it out of mob spawn
     * caps, and the update interval is 20. The two extra builder calls add entity-type flags.
     */
    public static final RegistryObject<EntityType<Level5SeatEntity>> LEVEL5_SEAT = ENTITY_TYPES.register("level5_seat",
            () -> EntityType.Builder.m_20704_(Level5SeatEntity::new, MobCategory.MISC)
                    .m_20699_(0.1F, 0.1F)
                    .m_20716_()
                    .m_20698_()
                    .m_20702_(6)
                    .m_20717_(20)
                    .m_20712_(ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "level5_seat").toString()));

    /**
     * CREATURE category, so it counts against the passive mob cap rather than the monster cap.
     */
    public static final RegistryObject<EntityType<TheBeastEntity>> THE_BEAST = ENTITY_TYPES.register("the_beast",
            () -> EntityType.Builder.m_20704_(TheBeastEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.68F, 1.9F)
                    .m_20702_(10)
                    .m_20712_(ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "the_beast").toString()));

    /**
     * Update interval 2, so movement is synced more often than default for this flier.
     */
    public static final RegistryObject<EntityType<FemaleDeathMothEntity>> FEMALE_DEATH_MOTH = ENTITY_TYPES.register("female_death_moth",
            () -> EntityType.Builder.m_20704_(FemaleDeathMothEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.68F, 0.68F)
                    .m_20702_(12)
                    .m_20717_(2)
                    .m_20712_(ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "female_death_moth").toString()));

    /**
     * CREATURE category, matching its passive behavior, with an update interval of 3.
     */
    public static final RegistryObject<EntityType<MaleDeathMothSwarmEntity>> MALE_DEATH_MOTH_SWARM = ENTITY_TYPES.register("male_death_moth_swarm",
            () -> EntityType.Builder.m_20704_(MaleDeathMothSwarmEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.9F, 0.7F)
                    .m_20702_(10)
                    .m_20717_(3)
                    .m_20712_(ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "male_death_moth_swarm").toString()));

    /**
     * Tracked by clients out to 128 chunks and synced every tick, so it stays visible and smooth
     * at long distances.
     */
    public static final RegistryObject<EntityType<TheMotherEntity>> THE_MOTHER = ENTITY_TYPES.register("the_mother",
            () -> EntityType.Builder.m_20704_(TheMotherEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.95F, 2.75F)
                    .m_20716_()
                    .m_20702_(128)
                    .m_20717_(1)
                    .m_20712_(ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "the_mother").toString()));
}
