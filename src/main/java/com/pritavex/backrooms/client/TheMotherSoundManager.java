/*
 * Plays one looping positional sound per living Mother while the client is in the dimension named
 * by BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY. The sound is a walk loop, or a louder chase loop when
 * she is in the RUN state. onClientTick scans the level's entities at the end of each client tick
 * and keeps ACTIVE_SOUNDS in step with them. It starts missing sounds, replaces ones that have
 * stopped or whose mode no longer matches, and drops entries for Mothers that are gone. Each
 * MotherSoundInstance also stops itself on death, removal, a mode change or leaving the dimension,
 * and the manager then starts a fresh one.
 */
package com.pritavex.backrooms.client;

import com.pritavex.backrooms.entity.TheMotherEntity;
import com.pritavex.backrooms.sound.ModSounds;
import com.pritavex.backrooms.world.dimension.ModDimensions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Tạo âm thanh liên tục cho The Mother khi cô có mặt trong L-1.
 * Dùng entity làm tâm phát âm để người chơi biết hướng Mother.
 */
@Mod.EventBusSubscriber(modid = "uniksbackrooms", value = Dist.CLIENT)
public final class TheMotherSoundManager {
    /**
     * Keyed by entity UUID, so each Mother has at most one tracked sound; only the client tick
     * path reads or changes it.
     */
    private static final Map<UUID, MotherSoundInstance> ACTIVE_SOUNDS = new HashMap<>();

    private TheMotherSoundManager() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase does work, so the scan runs once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // Having no level or being in any other dimension stops every tracked sound at once.
        if (minecraft.f_91073_ == null || !minecraft.f_91073_.m_46472_().equals(ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY)) {
            stopAll(minecraft);
            return;
        }

        // Holds the UUIDs seen this tick; any tracked entry not in this set is pruned after the
        // loop.
        Set<UUID> presentMothers = new HashSet<>();
        for (Entity entity : minecraft.f_91073_.m_104735_()) {
            if (!(entity instanceof TheMotherEntity mother) || !mother.m_6084_() || mother.m_213877_()) {
                continue;
            }

            UUID id = mother.m_20148_();
            presentMothers.add(id);

            SoundMode mode = mother.getMotherState() == TheMotherEntity.MotherState.RUN
                    ? SoundMode.CHASE
                    : SoundMode.WALK;

            MotherSoundInstance current = ACTIVE_SOUNDS.get(id);
            // For example, a Mother switching to RUN has her walk loop stopped and a chase loop
            // started in the same pass.
            if (current == null || current.m_7801_() || current.mode != mode) {
                if (current != null) {
                    minecraft.m_91106_().m_120399_(current);
                }

                MotherSoundInstance replacement = new MotherSoundInstance(mother, mode);
                ACTIVE_SOUNDS.put(id, replacement);
                minecraft.m_91106_().m_120367_(replacement);
            }
        }

        // An entry is stopped and removed when its Mother was not among the living ones found this
        // tick, or when its sound has ended on its own.
        ACTIVE_SOUNDS.entrySet().removeIf(entry -> {
            if (!presentMothers.contains(entry.getKey()) || entry.getValue().m_7801_()) {
                minecraft.m_91106_().m_120399_(entry.getValue());
                return true;
            }
            return false;
        });
    }

    private static void stopAll(Minecraft minecraft) {
        for (MotherSoundInstance sound : ACTIVE_SOUNDS.values()) {
            minecraft.m_91106_().m_120399_(sound);
        }
        ACTIVE_SOUNDS.clear();
    }

    private enum SoundMode {
        WALK,
        CHASE
    }

    private static final class MotherSoundInstance extends AbstractTickableSoundInstance {
        private final TheMotherEntity mother;
        private final SoundMode mode;

        private MotherSoundInstance(TheMotherEntity mother, SoundMode mode) {
            super(soundFor(mode), SoundSource.HOSTILE, RandomSource.m_216327_());
            this.mother = mother;
            this.mode = mode;
            // Âm thanh lặp liên tục.
            this.f_119578_ = true;
            this.f_119579_ = 0;
            this.f_119573_ = mode == SoundMode.CHASE ? 2.5F : 1.5F; // Âm thanh to hơn khi cô đang chạy.
            this.f_119574_ = 1.0F;
            this.f_119580_ = SoundInstance.Attenuation.LINEAR;
            this.f_119582_ = false;
            this.updatePosition();
        }

        @Override
        public void m_7788_() {
            SoundMode currentMode = mother.getMotherState() == TheMotherEntity.MotherState.RUN ? SoundMode.CHASE : SoundMode.WALK;
            // The instance also ends itself on a mode change, so a loop of the wrong mode never
            // keeps playing; the manager starts the matching one.
            if (!mother.m_6084_() || mother.m_213877_() || currentMode != mode || !mother.m_9236_().m_46472_().equals(ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY)) {
                this.m_119609_();
                return;
            }

            this.updatePosition();
        }

        private void updatePosition() {
            // Tâm phát âm hơi ở phần thân Mother, nên người chơi sẽ cảm nhận được hướng của cô.
            this.f_119575_ = mother.m_20185_();
            // The source sits half of m_20206_ above her base, for example 1.0 above it for a
            // value of 2.0.
            this.f_119576_ = mother.m_20186_() + mother.m_20206_() * 0.5D;
            this.f_119577_ = mother.m_20189_();
        }

        private static SoundEvent soundFor(SoundMode mode) {
            return mode == SoundMode.CHASE ? ModSounds.THE_MOTHER_CHASE.get() : ModSounds.THE_MOTHER_WALK.get();
        }
    }
}
