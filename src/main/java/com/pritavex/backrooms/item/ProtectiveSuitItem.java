/*
 * Armor pieces made from the protective suit material, plus a static check for whether an entity
 * wears all four. isWearingFullSet reads each armour slot and requires a ProtectiveSuitItem of the
 * matching type in it. Each piece adds one grey translated line to its tooltip.
 */
package com.pritavex.backrooms.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class ProtectiveSuitItem extends ArmorItem {
    public ProtectiveSuitItem(Type type, Properties properties) {
        super(ModArmorMaterials.PROTECTIVE_SUIT, type, properties);
    }

    public static boolean isWearingFullSet(LivingEntity entity) {
        // Stops at the first slot that fails. An empty slot fails because its item is not a
        // ProtectiveSuitItem.
        return isSuitPiece(entity.m_6844_(EquipmentSlot.HEAD), Type.HELMET)
                && isSuitPiece(entity.m_6844_(EquipmentSlot.CHEST), Type.CHESTPLATE)
                && isSuitPiece(entity.m_6844_(EquipmentSlot.LEGS), Type.LEGGINGS)
                && isSuitPiece(entity.m_6844_(EquipmentSlot.FEET), Type.BOOTS);
    }

    private static boolean isSuitPiece(ItemStack stack, Type type) {
        // The type is checked as well as the class, so a piece that sits in another slot does not
        // count toward the set.
        return stack.m_41720_() instanceof ProtectiveSuitItem suitItem && suitItem.m_266204_() == type;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.uniksbackrooms.protective_suit.tooltip").m_130940_(ChatFormatting.GRAY));
    }
}
