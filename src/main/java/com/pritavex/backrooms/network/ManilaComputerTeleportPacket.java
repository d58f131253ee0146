/*
 * Teleports a player to a level chosen on the Manila computer screen. Before moving anyone, the
 * server checks that the computer menu is open and still valid, and that the player has visited
 * that level. A successful move calls m_6915_ on the player; a failed one shows a message instead.
 */
package com.pritavex.backrooms.network;

import com.pritavex.backrooms.menu.ManilaComputerMenu;
import com.pritavex.backrooms.player.LevelDiscovery;
import com.pritavex.backrooms.world.dimension.BackroomsTeleporter;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ManilaComputerTeleportPacket(int levelId) {
    public static void encode(ManilaComputerTeleportPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.levelId);
    }

    public static ManilaComputerTeleportPacket decode(FriendlyByteBuf buffer) {
        return new ManilaComputerTeleportPacket(buffer.m_130242_());
    }

    public static void handle(ManilaComputerTeleportPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Visited status is checked against LevelDiscovery again rather than the menu's
            // snapshot mask, so an id the player has not visited is refused even if it is sent
            // directly.
            if (player == null
                    || !(player.f_36096_ instanceof ManilaComputerMenu menu)
                    || !menu.m_6875_(player)
                    || !LevelDiscovery.hasVisited(player, packet.levelId)) {
                return;
            }
            // When teleportToLevel returns false, m_6915_ is not called and only the
            // computer_no_safe_arrival message is shown.
            if (BackroomsTeleporter.teleportToLevel(player, packet.levelId)) {
                player.m_6915_();
            } else {
                player.m_5661_(Component.m_237115_("message.uniksbackrooms.computer_no_safe_arrival"), true);
            }
        });
        context.setPacketHandled(true);
    }
}
