/*
 * Carries a deal action from client to server, where it is dispatched on the server thread to
 * Level5DealManager's begin, accept or refuse. Actions travel as small integer ids, and byId maps
 * an id back to its action.
 */
package com.pritavex.backrooms.network;

import com.pritavex.backrooms.world.dimension.Level5DealManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record Level5DealPacket(Level5DealPacket.Action action) {
    public static void encode(Level5DealPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.action.id);
    }

    public static Level5DealPacket decode(FriendlyByteBuf buffer) {
        return new Level5DealPacket(Action.byId(buffer.m_130242_()));
    }

    public static void handle(Level5DealPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Ids with no matching action decode to null and are dropped here, as are packets that
            // have no sending player.
            if (player == null || packet.action == null) {
                return;
            }
            switch (packet.action) {
                case OPEN -> Level5DealManager.begin(player);
                case ACCEPT -> Level5DealManager.accept(player);
                case REFUSE -> Level5DealManager.refuse(player);
            }
        });
        context.setPacketHandled(true);
    }

    public enum Action {
        OPEN(0),
        ACCEPT(1),
        REFUSE(2);

        private final int id;

        Action(int id) {
            this.id = id;
        }

        /**
         * Linear search over the three actions; any other id, such as 3 or -1, gives null.
         */
        private static Action byId(int id) {
            for (Action action : values()) {
                if (action.id == id) {
                    return action;
                }
            }
            return null;
        }
    }
}
