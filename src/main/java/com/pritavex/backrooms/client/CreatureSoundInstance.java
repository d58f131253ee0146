/*
 * Plays a creature sound described by a CreatureSoundPacket and keeps it on its source entity.
 * play builds an instance taking sound, source, seed, position, volume and pitch from the packet.
 * m_6775_ widens the resolved Sound through withRange. On each sound tick, the position moves to
 * the entity matched by id and UUID. The sound stops when the client level changes or the entity
 * reports m_20067_.
 */
package com.pritavex.backrooms.client;

import com.pritavex.backrooms.network.CreatureSoundPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

public final class CreatureSoundInstance extends AbstractTickableSoundInstance {

    private final ClientLevel level;
    private final CreatureSoundPacket packet;

    private CreatureSoundInstance(ClientLevel level, CreatureSoundPacket packet) {
        super(
            SoundEvent.m_262824_(packet.sound()),
            packet.source(),
            RandomSource.m_216335_(packet.seed())
        );

        this.level = level;
        this.packet = packet;
        this.f_119575_ = packet.x();
        this.f_119576_ = packet.y();
        this.f_119577_ = packet.z();
        this.f_119573_ = packet.volume();
        this.f_119574_ = packet.pitch();
        this.f_119580_ = SoundInstance.Attenuation.LINEAR;
        this.f_119582_ = false;

        updatePosition();
    }

    public static void play(CreatureSoundPacket packet) {
        Minecraft minecraft = Minecraft.m_91087_();
        // With no level there is nothing to attach to, so the packet is dropped and no sound
        // plays.
        if (minecraft.f_91073_ != null) {
            minecraft.m_91106_().m_120367_(new CreatureSoundInstance(minecraft.f_91073_, packet));
        }
    }

    @Override
    public WeighedSoundEvents m_6775_(SoundManager manager) {
        WeighedSoundEvents event = super.m_6775_(manager);
        this.f_119570_ = withRange(this.f_119570_, packet.rangeMultiplier());
        return event;
    }

    /**
     * Copies every field of the Sound and multiplies only m_119798_; a value of 16 with multiplier
     * 2 becomes 32. The two SoundManager constants are returned unchanged instead of copied.
     */
    static Sound withRange(Sound sound, int multiplier) {
        if (sound == SoundManager.f_120344_ || sound == SoundManager.f_271451_) {
            return sound;
        }

        return new Sound(
            sound.m_119787_().toString(),
            sound.m_235146_(),
            sound.m_235147_(),
            sound.m_7789_(),
            sound.m_119795_(),
            sound.m_119796_(),
            sound.m_119797_(),
            sound.m_119798_() * multiplier
        );
    }

    @Override
    public void m_7788_() {
        // The level captured at construction is compared by identity. Any replacement of
        // minecraft.f_91073_, by another ClientLevel or by null, ends the sound.
        if (Minecraft.m_91087_().f_91073_ != level) {
            m_119609_();
            return;
        }

        updatePosition();
    }

    private void updatePosition() {
        // Не останавливаем звук, если сущность не найдена: она может быть вне зоны прорисовки клиента.
        Entity entity = level.m_6815_(packet.entityId());
        // The UUID check stops the sound from following a different entity that holds the same
        // numeric id. On any miss, the last position is kept.
        if (entity == null || entity.m_213877_() || !entity.m_20148_().equals(packet.entityUuid())) {
            return;
        }

        if (entity.m_20067_()) {
            m_119609_();
            return;
        }

        this.f_119575_ = entity.m_20185_();
        this.f_119576_ = entity.m_20186_() + entity.m_20206_() * 0.5;
        this.f_119577_ = entity.m_20189_();
    }
}
