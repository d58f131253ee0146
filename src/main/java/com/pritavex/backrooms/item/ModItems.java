/*
 * Declares the items of the uniksbackrooms namespace in one DeferredRegister. Each RegistryObject
 * holds a supplier, so the item objects are built later, when registration runs, not when this
 * class loads. The entries fall into spawn eggs tied to ModEntities types, single-stack key and
 * shard items, custom item classes from this package, four protective suit pieces, and an
 * anonymous drinkable item.
 */
package com.pritavex.backrooms.item;

import com.pritavex.backrooms.entity.ModEntities;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * The namespace string matches the uniksbackrooms prefix used in ModArmorMaterials and in the
     * translation keys of this package, so it must change together with them.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "uniksbackrooms");

    /**
     * Spawn eggs receive the entity RegistryObject rather than a resolved type, so the entity only
     * has to exist when the egg is used. The two hex values are the egg's primary and secondary
     * colours.
     */
    public static final RegistryObject<Item> BACTERIA_SPAWN_EGG = ITEMS.register("bacteria_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.BACTERIA, 0x4A6A1A, 0x1A2F0E, new Item.Properties()));

    public static final RegistryObject<Item> SKIN_STEALER_SPAWN_EGG = ITEMS.register("skin_stealer_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SKIN_STEALER, 0xC8B3A0, 0x3A1714, new Item.Properties()));

    public static final RegistryObject<Item> FALSE_PUDDLE_SPAWN_EGG = ITEMS.register("false_puddle_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.FALSE_PUDDLE, 0x274744, 0xE6D8B1, new Item.Properties()));

    public static final RegistryObject<Item> SMILER_SPAWN_EGG = ITEMS.register("smiler_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SMILER, 0x030303, 0xF7F7E8, new Item.Properties()));

    public static final RegistryObject<Item> HOUND_SPAWN_EGG = ITEMS.register("hound_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.HOUND, 0x272126, 0xD8D4C8, new Item.Properties()));

    public static final RegistryObject<Item> FEMALE_DEATH_MOTH_SPAWN_EGG = ITEMS.register("female_death_moth_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.FEMALE_DEATH_MOTH, 0x4A4038, 0xB8A68F, new Item.Properties()));

    public static final RegistryObject<Item> MALE_DEATH_MOTH_SWARM_SPAWN_EGG = ITEMS.register("male_death_moth_swarm_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.MALE_DEATH_MOTH_SWARM, 0x756B5E, 0xD1C6AF, new Item.Properties()));

    /**
     * The 60 passed to m_41503_ equals MAX_SPRAY_TICKS in MothSprayItem, which spends one unit
     * through m_41622_ on each server tick of use.
     */
    public static final RegistryObject<Item> MOTH_SPRAY = ITEMS.register("moth_spray",
            () -> new MothSprayItem(new Item.Properties().m_41487_(1).m_41503_(60)));

    /**
     * The key and the three void shards are plain Item instances with no behaviour of their own.
     * They differ only by registry name.
     */
    public static final RegistryObject<Item> BOILER_ROOM_KEY = ITEMS.register("boiler_room_key",
            () -> new Item(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> CABINET_VOID_SHARD = ITEMS.register("cabinet_void_shard",
            () -> new Item(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> STAIR_VOID_SHARD = ITEMS.register("stair_void_shard",
            () -> new Item(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> WHITE_DOOR_VOID_SHARD = ITEMS.register("white_door_void_shard",
            () -> new Item(new Item.Properties().m_41487_(1)));

    /**
     * The behaviour of these entries lives in their own classes, such as VoidShardLocatorItem and
     * BottleOVoidGuideItem.
     */
    public static final RegistryObject<Item> VOID_SHARD_LOCATOR = ITEMS.register("void_shard_locator",
            () -> new VoidShardLocatorItem(new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> BOTTLE_O_VOID =
            ITEMS.register("bottle_o_void", () -> new BottleOVoidItem(new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> BOTTLE_O_VOID_GUIDE =
            ITEMS.register("bottle_o_void_guide", () -> new BottleOVoidGuideItem(new Item.Properties().m_41487_(1)));

    /**
     * MothJellyItem calls the superclass first when it finishes, so this food data is applied
     * before its own effect and sanity gain.
     */
    public static final RegistryObject<Item> MOTH_JELLY = ITEMS.register("moth_jelly",
            () -> new MothJellyItem(new Item.Properties()
                    .m_41487_(16)
                    .m_41489_(new FoodProperties.Builder()
                            .m_38765_()
                            .m_38760_(3)
                            .m_38758_(0.35F)
                            .m_38767_())));

    /**
     * Each suit piece passes its ArmorItem.Type. ProtectiveSuitItem.isWearingFullSet compares that
     * type slot by slot, so every piece must keep the type that matches its slot.
     */
    public static final RegistryObject<Item> PROTECTIVE_HOOD = ITEMS.register("protective_hood",
            () -> new ProtectiveSuitItem(ArmorItem.Type.HELMET, new Item.Properties()));

    public static final RegistryObject<Item> PROTECTIVE_JACKET = ITEMS.register("protective_jacket",
            () -> new ProtectiveSuitItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));

    public static final RegistryObject<Item> PROTECTIVE_PANTS = ITEMS.register("protective_pants",
            () -> new ProtectiveSuitItem(ArmorItem.Type.LEGGINGS, new Item.Properties()));

    public static final RegistryObject<Item> PROTECTIVE_BOOTS = ITEMS.register("protective_boots",
            () -> new ProtectiveSuitItem(ArmorItem.Type.BOOTS, new Item.Properties()));

    /**
     * An anonymous Item subclass with food values of 0 and 0.0F. It overrides the use animation to
     * DRINK and returns the same sound from both sound methods.
     */
    public static final RegistryObject<Item> ALMOND_WATER = ITEMS.register("almond_water",
            () -> new Item(new Item.Properties()
                    .m_41487_(16)
                    .m_41489_(new FoodProperties.Builder()
                            .m_38765_()
                            .m_38760_(0)
                            .m_38758_(0.0F)
                            .m_38767_())) {
                @Override
                public UseAnim m_6164_(ItemStack stack) {
                    return UseAnim.DRINK;
                }

                @Override
                public SoundEvent m_6023_() {
                    return SoundEvents.f_11911_;
                }

                @Override
                public SoundEvent m_6061_() {
                    return SoundEvents.f_11911_;
                }
            });

}
