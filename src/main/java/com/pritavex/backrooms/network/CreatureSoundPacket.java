/*
 * A network message carrying a creature sound: the entity's network id and UUID, the sound id,
 * category, position, volume, pitch, range multiplier and seed. encode and decode must keep the
 * same field order. handle queues the playback on the receiving side's work queue and, only on the
 * client dist, passes the packet to CreatureSoundInstance.play.
 */
package com.pritavex.backrooms.network;

import com.pritavex.backrooms.client.CreatureSoundInstance;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record CreatureSoundPacket(int entityId, UUID entityUuid, ResourceLocation sound, SoundSource source,
                                  double x, double y, double z, float volume, float pitch,
                                  int rangeMultiplier, long seed) {
    public static void encode(CreatureSoundPacket packet, FriendlyByteBuf buffer) {
        // entityId and rangeMultiplier are written with m_130130_ and read back with m_130242_;
        // those two calls must stay paired.
        buffer.m_130130_(packet.entityId);
        buffer.m_130077_(packet.entityUuid);
        buffer.m_130085_(packet.sound);
        buffer.m_130068_(packet.source);
        buffer.writeDouble(packet.x);
        buffer.writeDouble(packet.y);
        buffer.writeDouble(packet.z);
        buffer.writeFloat(packet.volume);
        buffer.writeFloat(packet.pitch);
        buffer.m_130130_(packet.rangeMultiplier);
        buffer.writeLong(packet.seed);
    }

    public static CreatureSoundPacket decode(FriendlyByteBuf buffer) {
        // Java evaluates these arguments left to right, so they are read in the record's component
        // order, which matches the order written by encode.
        return new CreatureSoundPacket(buffer.m_130242_(), buffer.m_130259_(), buffer.m_130281_(),
                buffer.m_130066_(SoundSource.class), buffer.readDouble(), buffer.readDouble(), buffer.readDouble(),
                buffer.readFloat(), buffer.readFloat(), buffer.m_130242_(), buffer.readLong());
    }

    public static void handle(CreatureSoundPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The nested supplier keeps the client-only CreatureSoundInstance class from being loaded
        // outside the client dist.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CreatureSoundInstance.play(packet)));
        // The packet is marked handled at once, although the sound plays later, when the queued
        // work runs.
        context.setPacketHandled(true);
    }
}
