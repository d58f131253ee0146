/*
 * Backs a 54-slot container block with its own item list and opens it through ChestMenu, titled by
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

public class ManilaCabinetBlockEntity extends RandomizableContainerBlockEntity {

    /**
     * Starts as 54 empty stacks. This size must stay equal to the 54 that m_6643_ returns.
     */
    private NonNullList<ItemStack> items = NonNullList.m_122780_(54, ItemStack.f_41583_);

    public ManilaCabinetBlockEntity(BlockPos pPos, BlockState pState) {
        super(ModBlockEntities.MANILA_CABINET.get(), pPos, pState);
    }

    @Override
    protected NonNullList<ItemStack> m_7086_() {
        return this.items;
    }

    @Override
    protected void m_6520_(NonNullList<ItemStack> items) {
        // Takes the passed list itself, not a copy, so later reads and writes go through it.
        this.items = items;
    }

    @Override
    public int m_6643_() {
        return 54;
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.uniksbackrooms.manila_cabinet");
    }

    @Override
    protected AbstractContainerMenu m_6555_(int pContainerId, Inventory pInventory) {
        // The menu is built with this block entity as the container behind it.
        return ChestMenu.m_39246_(pContainerId, pInventory, this);
    }
}
