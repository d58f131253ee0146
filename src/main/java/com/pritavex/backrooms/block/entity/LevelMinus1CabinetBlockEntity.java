/*
 * Backs a 27-slot container block with its own item list and opens it through ChestMenu, titled by
 * a translation key.
 */
package com.pritavex.backrooms.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LevelMinus1CabinetBlockEntity extends RandomizableContainerBlockEntity {

    /**
     * Starts as 27 empty stacks. This size must stay equal to the 27 that m_6643_ returns, because
     * both describe the same slots.
     */
    private NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);

    public LevelMinus1CabinetBlockEntity(BlockPos pPos, BlockState pState) {
        super(ModBlockEntities.LEVEL_MINUS_1_CABINET.get(), pPos, pState);
    }

    @Override
    protected NonNullList<ItemStack> m_7086_() {
        return items;
    }

    @Override
    protected void m_6520_(NonNullList<ItemStack> items) {
        // Swaps in the whole list rather than copying into it, so later reads and writes go
        // through the list passed in.
        this.items = items;
    }

    @Override
    public int m_6643_() {
        return 27;
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.uniksbackrooms.level_minus_1_cabinet");
    }

    @Override
    protected AbstractContainerMenu m_6555_(int pContainerId, Inventory pInventory) {
        // The menu is built with this block entity as the container behind it.
        return ChestMenu.m_39237_(pContainerId, pInventory, this);
    }
}
