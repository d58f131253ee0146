/*
 * Keeps a looping low-sanity ambience in step with the sanity value passed to handleSanitySync.
 * The value is stored in the local player's persistent data, and a single shared
 * SanitySoundInstance is started or stopped from there. Each tick, that instance reads the stored
 * value back to set its own volume and to end itself. onStreamingSoundStarted captures the engine
 * and channel once playback begins, so invulnerability can later pause or resume the channel
 * directly. All of the static fields describe that one current sound, and clearActiveSound resets
 * them together.
 */
package com.pritavex.backrooms.client;

import com.mojang.blaze3d.audio.Channel;
import com.pritavex.backrooms.sound.ModSounds;
import com.pritavex.backrooms.world.dimension.ModDimensions;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.sound.PlayStreamingSourceEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "uniksbackrooms", value = Dist.CLIENT)
public class SanityClientHandler {

    /**
     * Sanity at or below this value plays the sound. The same value is the divisor of the volume
     * ramp, so full volume is reached only at sanity 0.
     */
    private static final int LOW_SANITY_SOUND_THRESHOLD = 1200;
    private static SanitySoundInstance activeSoundInstance = null;
    /**
     * These stay null until the streaming event arrives for the current instance, which is why
     * applyPauseState does nothing before then.
     */
    private static volatile SoundEngine activeSoundEngine;
    private static volatile Channel activeSoundChannel;
    private static boolean pauseRequested;

    public static void handleSanitySync(int sanity, boolean playSound) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        player.getPersistentData().m_128405_("backrooms_sanity", sanity);

        // The caller can force the sound, or low sanity can start it; in every other case a
        // running sound is stopped.
        if (playSound || sanity <= LOW_SANITY_SOUND_THRESHOLD) {
            // A new instance is made only if none exists, the old one has stopped, or the sound
            // manager check fails for it, so repeated syncs at low sanity do not stack copies.
            if (activeSoundInstance == null || activeSoundInstance.m_7801_() || !mc.m_91106_().m_120403_(activeSoundInstance)) {
                activeSoundInstance = new SanitySoundInstance(player);
                // This is seeded before playback so the first channel event applies the right
                // state, and so setPaused compares against a correct starting value.
                pauseRequested = isPlayerInvulnerable(player);
                // The old instance's engine and channel are dropped so nothing can pause a stale
                // channel before the new one's event arrives.
                activeSoundEngine = null;
                activeSoundChannel = null;
                mc.m_91106_().m_120367_(activeSoundInstance);
            }
        } else if (activeSoundInstance != null) {
            mc.m_91106_().m_120399_(activeSoundInstance);
            clearActiveSound(activeSoundInstance);
        }
    }

    @SubscribeEvent
    public static void onStreamingSoundStarted(PlayStreamingSourceEvent event) {
        // Events for any other sound are ignored.
        if (event.getSound() != activeSoundInstance) return;
        activeSoundEngine = event.getEngine();
        activeSoundChannel = event.getChannel();
        applyPauseState();
    }

    private static boolean isPlayerInvulnerable(LocalPlayer player) {
        return player.m_150110_().f_35934_ || player.m_20147_();
    }

    private static void setPaused(boolean paused) {
        // Returns early when nothing changed, so the executor gets a task only on a real
        // transition rather than on every tick.
        if (pauseRequested == paused) return;
        pauseRequested = paused;
        applyPauseState();
    }

    private static void applyPauseState() {
        // Copied to locals so a clear happening between the null check and the call cannot leave a
        // null in use.
        SoundEngine engine = activeSoundEngine;
        Channel channel = activeSoundChannel;
        if (engine == null || channel == null) return;
        engine.f_120223_.execute(pauseRequested ? channel::m_83677_ : channel::m_83678_);
    }

    private static void clearActiveSound(SanitySoundInstance sound) {
        // The identity check stops a stale instance, on its final tick, from wiping the state of a
        // newer replacement.
        if (activeSoundInstance != sound) return;
        activeSoundInstance = null;
        activeSoundEngine = null;
        activeSoundChannel = null;
        pauseRequested = false;
    }

    @OnlyIn(Dist.CLIENT)
    public static class SanitySoundInstance extends AbstractTickableSoundInstance {
        private final LocalPlayer player;

        public SanitySoundInstance(LocalPlayer player) {
            super(ModSounds.SANITY_LOW.get(), SoundSource.AMBIENT, RandomSource.m_216327_());
            this.player = player;
            this.f_119578_ = true; // looping
            this.f_119579_ = 0; // no delay
            this.f_119573_ = 0.0f; // Starts silent
            this.f_119580_ = SoundInstance.Attenuation.NONE; // Personal sound (no 3D distance attenuation)
            this.f_119575_ = player.m_20185_();
            this.f_119576_ = player.m_20186_();
            this.f_119577_ = player.m_20189_();
        }

        @Override
        public void m_7788_() {
            // Dying, being removed, or leaving the backrooms dimension ends the loop; a later sync
            // creates a new instance if one is needed.
            if (player.m_213877_() || !player.m_6084_() || !ModDimensions.isBackroomsDimension(player.m_9236_().m_46472_())) {
                this.m_119609_(); // stop loop
                SanityClientHandler.clearActiveSound(this);
                return;
            }

            // Falls back to 4800 when nothing has been synced yet, which is above the threshold
            // and so stops the sound.
            int sanity = player.getPersistentData().m_128441_("backrooms_sanity") ? 
                         player.getPersistentData().m_128451_("backrooms_sanity") : 4800;

            // Khi còn bình thường thì nghe không có, khi thấp thì fade in dần.
            if (sanity > LOW_SANITY_SOUND_THRESHOLD) {
                this.m_119609_();
                SanityClientHandler.clearActiveSound(this);
                return;
            }

            // Sound Pause/Unpause logic khi đang Invulnerable
            boolean invulnerable = isPlayerInvulnerable(player);
            // While invulnerable, the tick returns before touching volume or position, so both
            // resume from where they were.
            setPaused(invulnerable);
            if (invulnerable) {
                return;
            }

            // ramp formula: 0 khi sanity=1200, 1.0 khi sanity=0
            float targetVolume = Mth.m_14036_((float)(LOW_SANITY_SOUND_THRESHOLD - sanity) / LOW_SANITY_SOUND_THRESHOLD, 0.0f, 1.0f);
            // Volume closes 8% of the remaining gap each tick. At sanity 600 the target is
            // (1200-600)/1200 = 0.5, so from silence it goes 0, 0.04, 0.0768 and so on. Sanity
            // below 0 is clamped to a target of 1.0.
            this.f_119573_ = Mth.m_14179_(0.08f, this.f_119573_, targetVolume);
            
        
            this.f_119575_ = player.m_20185_();
            this.f_119576_ = player.m_20186_();
            this.f_119577_ = player.m_20189_();
        }

        @Override
        public boolean m_7784_() {
            return true;
        }
    }
}
