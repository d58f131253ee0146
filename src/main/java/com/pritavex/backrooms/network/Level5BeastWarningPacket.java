/*
 * Sends a warning flag and a remaining tick count to the client and hands them to the client
 * warning handler. encode and decode use the same order, boolean then int.
 */
package com.pritavex.backrooms.network;

import com.pritavex.backrooms.client.Level5BeastWarningClientHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record Level5BeastWarningPacket(boolean active, int remainingTicks) {
    public static void encode(Level5BeastWarningPacket packet, FriendlyByteBuf buffer) {
        buffer.writeBoolean(packet.active);
        buffer.m_130130_(packet.remainingTicks);
    }

    public static Level5BeastWarningPacket decode(FriendlyByteBuf buffer) {
        return new Level5BeastWarningPacket(buffer.readBoolean(), buffer.m_130242_());
    }

    public static void handle(Level5BeastWarningPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The work is queued for the main thread, and DistExecutor runs the handler only on the
        // client side, so a server never calls the client handler class.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> Level5BeastWarningClientHandler.handle(packet)));
        context.setPacketHandled(true);
    }
}
