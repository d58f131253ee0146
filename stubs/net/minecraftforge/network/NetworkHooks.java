// Stand-in for Forge's NetworkHooks (not the real class): opens a menu on the server and, for the local client, its screen.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
	private static int containerCounter;

	public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
		openScreen(player, provider, buffer -> buffer.m_130064_(pos));
	}

	/**
	 * Closes the open menu, makes the new one through the provider and sets it as the player's containerMenu.
	 * When the player is the local client's, its menu is built again from the written data through the menu type's
	 * factory (as a client would) and handed to MenuScreens.openScreen, which shows the registered screen.
	 */
	public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
		if (player.f_36096_ != player.f_36095_) player.m_6915_();
		containerCounter = containerCounter % 100 + 1;
		AbstractContainerMenu menu = provider.m_7208_(containerCounter, player.m_150109_(), player);
		if (menu == null) return;
		FriendlyByteBuf data = new FriendlyByteBuf();
		extraDataWriter.accept(data);
		player.f_36096_ = menu;
		LocalPlayer client = PacketDistributor.clientPlayer();
		if (client == null || !client.m_20148_().equals(player.m_20148_()) || menu.getType() == null) return;
		MenuScreens.openScreen(menu.getType().create(containerCounter, client.m_150109_(), data), provider.m_5446_());
	}

	/** No client is sent spawn packets here, so the packet carries nothing. */
	public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
		return new Packet<>() {
		};
	}
}
