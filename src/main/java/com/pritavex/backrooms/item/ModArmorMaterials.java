/*
 * Armor material values for the mod, with a single constant. Per-slot durability is a base table
 * times the constant's multiplier, and per-slot defense is a fixed table. The remaining values
 * come from constructor fields or constants, with the name prefixed by the uniksbackrooms
 * namespace.
 */
package com.pritavex.backrooms.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public enum ModArmorMaterials implements ArmorMaterial {
    PROTECTIVE_SUIT("protective_suit", 14, 8, SoundEvents.f_11678_);

    private final String name;
    private final int durabilityMultiplier;
    private final int enchantmentValue;
    private final SoundEvent equipSound;

    ModArmorMaterials(String name, int durabilityMultiplier, int enchantmentValue, SoundEvent equipSound) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.enchantmentValue = enchantmentValue;
        this.equipSound = equipSound;
    }

    @Override
    public int m_266425_(ArmorItem.Type type) {
        // The switch lists every Type constant and has no default branch.
        int baseDurability = switch (type) {
            case HELMET -> 11;
            case CHESTPLATE -> 16;
            case LEGGINGS -> 15;
            case BOOTS -> 13;
        };
        // For PROTECTIVE_SUIT (multiplier 14) this gives helmet 154, chestplate 224, leggings 210
        // and boots 182.
        return baseDurability * durabilityMultiplier;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        // A full set adds up to 1 + 4 + 3 + 1 = 9.
        return switch (type) {
            case HELMET -> 1;
            case CHESTPLATE -> 4;
            case LEGGINGS -> 3;
            case BOOTS -> 1;
        };
    }

    @Override
    public int m_6646_() {
        return enchantmentValue;
    }

    @Override
    public SoundEvent m_7344_() {
        return equipSound;
    }

    @Override
    public Ingredient m_6230_() {
        return Ingredient.m_43929_(Items.f_42454_);
    }

    @Override
    public String m_6082_() {
        // For PROTECTIVE_SUIT this returns "uniksbackrooms:protective_suit".
        return "uniksbackrooms:" + name;
    }

    @Override
    public float m_6651_() {
        // Both this method and m_6649_ return zero for every constant.
        return 0.0F;
    }

    @Override
    public float m_6649_() {
        return 0.0F;
    }
}
