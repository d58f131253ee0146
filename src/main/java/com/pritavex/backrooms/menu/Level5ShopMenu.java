/*
 * Carries two deal flags, locked and completed, to the client for the level 5 shop screen; the
 * menu holds no slots. open reads both flags on the server, builds the server-side menu with them
 * and writes them into the open buffer. The buffer constructor reads them back in the same order,
 * so both sides start alike. After that, lockDeal and resolveDeal change the flags only in this
 * menu instance.
 */
package com.pritavex.backrooms.menu;

import com.pritavex.backrooms.world.dimension.Level5DealManager;
import com.pritavex.backrooms.world.dimension.Level5DealState;
import com.pritavex.backrooms.world.dimension.ModDimensions;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkHooks;

public class Level5ShopMenu extends AbstractContainerMenu {
    private boolean dealLocked;
    private boolean dealCompleted;

    /**
     * Reads locked first, then completed, matching the write order in open; swapping either side
     * would swap the two flags.
     */
    public Level5ShopMenu(int containerId, Inventory inventory, FriendlyByteBuf data) {
        this(containerId, inventory, data.readBoolean(), data.readBoolean());
    }

    private Level5ShopMenu(int containerId, Inventory inventory, boolean dealLocked, boolean dealCompleted) {
        super(ModMenus.LEVEL5_SHOP.get(), containerId);
        this.dealLocked = dealLocked;
        this.dealCompleted = dealCompleted;
    }

    public static void open(ServerPlayer player) {
        boolean locked = Level5DealManager.isLocked(player);
        // Completion comes from saved state fetched through the player's m_284548_() value, not
        // from the player object itself.
        boolean completed = Level5DealState.get(player.m_284548_()).isResolved();
        NetworkHooks.openScreen(player, new SimpleMenuProvider(
                (containerId, inventory, ignored) -> new Level5ShopMenu(containerId, inventory, locked, completed),
                Component.m_237115_("screen.uniksbackrooms.level5_shop.title")
        ), buffer -> {
            buffer.writeBoolean(locked);
            buffer.writeBoolean(completed);
        });
    }

    public boolean startsLocked() {
        return dealLocked;
    }

    public boolean isDealLocked() {
        return dealLocked;
    }

    public boolean isDealCompleted() {
        return dealCompleted;
    }

    public void lockDeal() {
        dealLocked = true;
    }

    /**
     * Always ends with the deal unlocked and marked completed.
     */
    public void resolveDeal(boolean accepted) {
        dealLocked = false;
        dealCompleted = true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Keeps the menu valid only while the player is in the level 5 dimension; the purchase
        // packet also demands that this menu type is open.
        return player.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY;
    }
}
