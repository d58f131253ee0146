/*
 * Opens the computer screen for one block position, together with a bit mask of the levels the
 * player has visited. open first records the player's current level so that the mask includes it,
 * then sends the position and the mask. The client menu rebuilds both from the buffer. isVisited
 * tests single bits, and the teleport packet reuses this menu's validity check before it moves
 * anyone.
 */
package com.pritavex.backrooms.menu;

import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.player.LevelDiscovery;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkHooks;

public class ManilaComputerMenu extends AbstractContainerMenu {
    private final BlockPos computerPos;
    private final int visitedMask;

    public ManilaComputerMenu(int containerId, Inventory inventory, FriendlyByteBuf data) {
        // Reads the position, then the int, in the order open writes them.
        this(containerId, inventory, data.m_130135_(), data.m_130242_());
    }

    private ManilaComputerMenu(int containerId, Inventory inventory, BlockPos computerPos, int visitedMask) {
        super(ModMenus.MANILA_COMPUTER.get(), containerId);
        this.computerPos = computerPos;
        this.visitedMask = visitedMask;
    }

    public static void open(ServerPlayer player, BlockPos pos) {
        // Must run before getVisitedMask so that the level the computer stands in already counts
        // as visited.
        LevelDiscovery.markCurrentLevel(player);
        int visitedMask = LevelDiscovery.getVisitedMask(player);
        NetworkHooks.openScreen(player, new SimpleMenuProvider(
                (containerId, inventory, ignored) -> new ManilaComputerMenu(containerId, inventory, pos, visitedMask),
                Component.m_237115_("screen.uniksbackrooms.manila_computer.title")
        ), buffer -> {
            buffer.m_130064_(pos);
            buffer.m_130130_(visitedMask);
        });
    }

    /**
     * A nonzero AND with LevelDiscovery.bitFor means the bit was set when the menu opened; the
     * mask is not refreshed while the screen stays open.
     */
    public boolean isVisited(int levelId) {
        return (visitedMask & LevelDiscovery.bitFor(levelId)) != 0;
    }

    public BlockPos computerPos() {
        return computerPos;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Valid only while the block at computerPos is still the Manila computer and the value
        // m_20275_ gives for the block centre is at most 64.0.
        return player.m_9236_().m_8055_(computerPos).m_60713_(ModBlocks.MANILA_COMPUTER.get())
                && player.m_20275_(computerPos.m_123341_() + 0.5, computerPos.m_123342_() + 0.5, computerPos.m_123343_() + 0.5) <= 64.0;
    }
}
