/*
 * Sends the current blessing task's id, progress, target and remaining ticks to the client
 * handler. The handler is queued on the main thread and runs only on the client dist.
 */
package com.pritavex.backrooms.network;

import com.pritavex.backrooms.client.Level5BlessingClientHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record Level5BlessingTaskPacket(int taskId, int progress, int target, int remainingTicks) {
    public static void encode(Level5BlessingTaskPacket packet, FriendlyByteBuf buffer) {
        // The id travels offset by one and decode subtracts one again, so a taskId of -1 is
        // written as 0 and read back as -1.
        buffer.m_130130_(packet.taskId + 1);
        buffer.m_130130_(packet.progress);
        buffer.m_130130_(packet.target);
        buffer.m_130130_(packet.remainingTicks);
    }

    public static Level5BlessingTaskPacket decode(FriendlyByteBuf buffer) {
        // Java evaluates arguments left to right, so the four reads happen in the same order that
        // encode wrote them.
        return new Level5BlessingTaskPacket(buffer.m_130242_() - 1, buffer.m_130242_(), buffer.m_130242_(), buffer.m_130242_());
    }

    public static void handle(Level5BlessingTaskPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> Level5BlessingClientHandler.handle(packet)
        ));
        context.setPacketHandled(true);
    }
}
