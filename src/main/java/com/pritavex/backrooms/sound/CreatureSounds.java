/*
 * Sends creature sounds from the server to nearby clients as CreatureSoundPacket messages instead
 * of playing them through the level. play ties the sound to the creature's entity id at half its
 * height, and playAt uses a caller-given point with id -1. Both go through send, which picks the
 * delivery radius and targets players near that point in the creature's dimension.
 */
package com.pritavex.backrooms.sound;

import com.pritavex.backrooms.UniksBackrooms;
import com.pritavex.backrooms.entity.TheMotherEntity;
import com.pritavex.backrooms.network.CreatureSoundPacket;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/** Broadcasts creature sounds to nearby players as packets. */
public final class CreatureSounds {
    private CreatureSounds() {}

    public static int rangeMultiplier(Entity creature) {
        // TheMotherEntity keeps the sound's own range and every other creature doubles it; the
        // factor also travels in the packet.
        return creature instanceof TheMotherEntity ? 1 : 2;
    }

    public static void play(Entity creature, SoundEvent sound, float volume, float pitch) {
        if (creature.m_20067_()) {
            return;
        }

        Vec3 position = creature.m_20182_().m_82520_(0.0, creature.m_20206_() * 0.5, 0.0);
        send(creature, creature.m_19879_(), position, sound, SoundSource.HOSTILE, volume, pitch);
    }

    /** Plays a sound at a fixed position, not bound to the creature's entity id. */
    public static void playAt(
            Entity creature, Vec3 position, SoundEvent sound, SoundSource source, float volume, float pitch) {
        send(creature, -1, position, sound, source, volume, pitch);
    }

    private static void send(
            Entity creature,
            int entityId,
            Vec3 position,
            SoundEvent sound,
            SoundSource source,
            float volume,
            float pitch) {
        // On a client level nothing is sent.
        if (!(creature.m_9236_() instanceof ServerLevel level)) return;

        int multiplier = rangeMultiplier(creature);
        double x = position.f_82479_;
        double y = position.f_82480_;
        double z = position.f_82481_;
        // The radius is never below 128: a sound range of 48 at this volume gives max(128, 96) =
        // 128, and a range of 100 gives 200.
        double deliveryRadius = Math.max(128.0, sound.m_215668_(volume) * multiplier);
        UniksBackrooms.INSTANCE.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        x, y, z, deliveryRadius, level.m_46472_())
                ),
                new CreatureSoundPacket(
                        entityId,
                        creature.m_20148_(),
                        sound.m_11660_(),
                        source,
                        x,
                        y,
                        z,
                        volume,
                        pitch,
                        multiplier,
                        level.f_46441_.m_188505_()
                )
        );
    }
}
