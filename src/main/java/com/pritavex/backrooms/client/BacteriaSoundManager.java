/*
 * Keeps one looping client-side sound for each Bacteria entity, switching between a walk track and
 * a chase track. At the end of each client tick, onClientTick scans the entities of
 * minecraft.f_91073_. It starts or replaces a BacteriaSoundInstance in ACTIVE_SOUNDS, keyed by
 * entity UUID. It then stops and drops entries whose entity was not seen or whose sound reports
 * m_7801_. Each instance also re-checks its entity on every sound tick, follows it, and calls
 * m_119609_ when the entity's state or level no longer fits.
 */
package com.pritavex.backrooms.client;

import com.pritavex.backrooms.entity.BacteriaEntity;
import com.pritavex.backrooms.sound.ModSounds;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "uniksbackrooms", value = Dist.CLIENT)
public final class BacteriaSoundManager {

    /**
     * Maps each entity UUID to its single sound. The map is touched only from onClientTick and
     * stopAll, and stopAll empties it whenever there is no level.
     */
    private static final Map<UUID, BacteriaSoundInstance> ACTIVE_SOUNDS = new HashMap<>();

    private BacteriaSoundManager() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            stopAll(minecraft);
            return;
        }

        Set<UUID> presentBacteria = new HashSet<>();

        for (Entity entity : minecraft.f_91073_.m_104735_()) {
            if (!(entity instanceof BacteriaEntity bacteria)) {
                continue;
            }

            if (!bacteria.m_6084_() || bacteria.m_213877_() || bacteria.m_20067_()) {
                continue;
            }

            UUID id = bacteria.m_20148_();
            presentBacteria.add(id);

            // m_5912_ picks the mode. A mode change ends the old sound and starts the other track
            // at once, rather than waiting for the old loop to finish.
            SoundMode mode = bacteria.m_5912_() ? SoundMode.CHASE : SoundMode.WALK;
            BacteriaSoundInstance current = ACTIVE_SOUNDS.get(id);

            if (current == null || current.m_7801_() || current.mode != mode) {
                if (current != null) {
                    // The previous instance is stopped before its map slot is overwritten, so only
                    // one sound per UUID keeps playing.
                    minecraft.m_91106_().m_120399_(current);
                }

                BacteriaSoundInstance replacement = new BacteriaSoundInstance(bacteria, mode);
                ACTIVE_SOUNDS.put(id, replacement);
                minecraft.m_91106_().m_120367_(replacement);
            }
        }

        // Sweeps out two kinds of entries: bacteria absent from this tick's scan or rejected by
        // the filters above, and sounds already stopped. Each removed entry's sound is stopped as
        // it goes.
        ACTIVE_SOUNDS.entrySet().removeIf(entry -> {
            if (presentBacteria.contains(entry.getKey()) && !entry.getValue().m_7801_()) {
                return false;
            }

            minecraft.m_91106_().m_120399_(entry.getValue());
            return true;
        });
    }

    private static void stopAll(Minecraft minecraft) {
        for (BacteriaSoundInstance sound : ACTIVE_SOUNDS.values()) {
            minecraft.m_91106_().m_120399_(sound);
        }

        ACTIVE_SOUNDS.clear();
    }

    private enum SoundMode {
        WALK,
        CHASE
    }

    private static final class BacteriaSoundInstance extends AbstractTickableSoundInstance {
        private final BacteriaEntity bacteria;
        private final SoundMode mode;

        private BacteriaSoundInstance(BacteriaEntity bacteria, SoundMode mode) {
            super(soundFor(mode), SoundSource.HOSTILE, RandomSource.m_216327_());

            this.bacteria = bacteria;
            this.mode = mode;
            this.f_119578_ = true;
            this.f_119579_ = 0;
            this.f_119573_ = mode == SoundMode.CHASE ? 2.5F : 1.5F;
            this.f_119574_ = 1.0F;
            this.f_119580_ = SoundInstance.Attenuation.LINEAR;
            this.f_119582_ = false;

            // Running updatePosition inside the constructor means the first play starts at the
            // entity rather than at the default coordinates.
            updatePosition();
        }

        @Override
        public WeighedSoundEvents m_6775_(SoundManager manager) {
            WeighedSoundEvents event = super.m_6775_(manager);
            // After the parent resolves the sound, its m_119798_ value is doubled through
            // CreatureSoundInstance.withRange.
            this.f_119570_ = CreatureSoundInstance.withRange(this.f_119570_, 2);
            return event;
        }

        @Override
        public void m_7788_() {
            SoundMode currentMode = bacteria.m_5912_() ? SoundMode.CHASE : SoundMode.WALK;

            // These checks mirror the filters in onClientTick. They add a test that the client's
            // current level is still the entity's own m_9236_.
            if (!bacteria.m_6084_()
                || bacteria.m_213877_()
                || bacteria.m_20067_()
                || currentMode != mode
                || Minecraft.m_91087_().f_91073_ != bacteria.m_9236_()) {
                m_119609_();
                return;
            }

            updatePosition();
        }

        private void updatePosition() {
            this.f_119575_ = bacteria.m_20185_();
            // The vertical coordinate is raised above m_20186_ by half of m_20206_.
            this.f_119576_ = bacteria.m_20186_() + bacteria.m_20206_() * 0.5;
            this.f_119577_ = bacteria.m_20189_();
        }

        private static SoundEvent soundFor(SoundMode mode) {
            return mode == SoundMode.CHASE
                ? ModSounds.BACTERIA_CHASE.get()
                : ModSounds.BACTERIA_WALK.get();
        }
    }
}
