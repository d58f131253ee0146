/*
 * Renders Level -1 in grayscale by running a post-processing shader over the finished frame while
 * the client is in that dimension and the player is alive or on the death screen. Normally a
 * PostChain held in static state runs after the GUI or an open screen draws, and is resized when
 * the main render target changes. With the GUI hidden the shader becomes the game renderer's
 * effect instead, and any earlier effect is remembered and restored afterwards. Client ticks close
 * the chain when inactive, logout clears everything, and resource reloads flag the chain to be
 * rebuilt on the next frame.
 */
package com.pritavex.backrooms.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.logging.LogUtils;
import com.pritavex.backrooms.world.dimension.ModDimensions;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "uniksbackrooms", value = Dist.CLIENT)
public final class LevelMinus1GrayscaleRenderer {
	private static final Logger LOGGER = LogUtils.getLogger();
	private static final ResourceLocation EFFECT = ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "shaders/post/level_minus_1_grayscale.json");
	private static PostChain postChain;
	/**
	 * -1 means no chain has been sized; closePostChain resets both.
	 */
	private static int targetWidth = -1;
	private static int targetHeight = -1;
	/**
	 * Stops a broken shader from being reloaded every frame; cleared by a resource reload or
	 * logout.
	 */
	private static boolean loadFailed;
	/**
	 * Set by the reload listener and consumed on the next call to applyGrayscale.
	 */
	private static volatile boolean reloadRequested;
	private static boolean photoModeEffectLoaded;
	/**
	 * Name of the effect that was active before the grayscale effect replaced it with the GUI
	 * hidden.
	 */
	private static ResourceLocation previousPhotoModeEffect;

	private LevelMinus1GrayscaleRenderer() {}

	@SubscribeEvent
	public static void onRenderGui(RenderGuiEvent.Post event) {
		Minecraft minecraft = Minecraft.m_91087_();

		// With a screen open, onRenderScreen applies the effect, so skipping here avoids running
		// it twice in one frame.
		if (minecraft.f_91080_ != null) {
			return;
		}

		applyGrayscale(event.getGuiGraphics(), event.getPartialTick());
	}

	@SubscribeEvent
	public static void onRenderScreen(ScreenEvent.Render.Post event) {
		applyGrayscale(event.getGuiGraphics(), event.getPartialTick());
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) {
			return;
		}

		updatePhotoModeEffect();

		// Freeing the chain on tick covers frames where no GUI pass runs.
		if (!isActive()) {
			closePostChain();
		}
	}

	@SubscribeEvent
	public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
		clearAllEffects();
	}

	// With the GUI hidden the overlay pass is skipped, so the grayscale shader is loaded as the game renderer's effect instead
	private static void updatePhotoModeEffect() {
		Minecraft minecraft = Minecraft.m_91087_();
		boolean shouldUsePhotoModeEffect = isActive() && minecraft.f_91066_.f_92062_ && minecraft.f_91080_ == null;
		PostChain currentEffect = minecraft.f_91063_.m_109149_();
		boolean hasGrayscaleEffect = isGrayscaleEffect(currentEffect);

		if (shouldUsePhotoModeEffect) {
			// Captured only on the first photo-mode tick; later ticks would record the grayscale
			// effect itself.
			if (!photoModeEffectLoaded) {
				previousPhotoModeEffect = currentEffect == null ? null : ResourceLocation.m_135820_(currentEffect.m_110022_());
			}

			if (!hasGrayscaleEffect) {
				minecraft.f_91063_.m_109128_(EFFECT);
				currentEffect = minecraft.f_91063_.m_109149_();
			}

			// True only if the load actually installed the grayscale effect, so a restore follows
			// only a real swap.
			photoModeEffectLoaded = isGrayscaleEffect(currentEffect);
			return;
		}

		// Leaving photo mode shuts down the grayscale effect and puts back the earlier one if it
		// was captured.
		if (hasGrayscaleEffect) {
			minecraft.f_91063_.m_109086_();

			if (photoModeEffectLoaded && previousPhotoModeEffect != null) {
				minecraft.f_91063_.m_109128_(previousPhotoModeEffect);
			}
		}

		photoModeEffectLoaded = false;
		previousPhotoModeEffect = null;
	}

	private static void applyGrayscale(GuiGraphics guiGraphics, float partialTick) {
		// Discards the chain and permits a fresh load attempt after resources reload.
		if (reloadRequested) {
			closePostChain();
			loadFailed = false;
			reloadRequested = false;
		}

		if (!isActive()) {
			closePostChain();
			return;
		}

		Minecraft minecraft = Minecraft.m_91087_();
		RenderTarget target = minecraft.m_91385_();

		if (postChain == null && !loadFailed) {
			try {
				postChain = new PostChain(minecraft.m_91097_(), minecraft.m_91098_(), target, EFFECT);
				targetWidth = target.f_83915_;
				targetHeight = target.f_83916_;
				postChain.m_110025_(targetWidth, targetHeight);
			} catch (Exception exception) {
				loadFailed = true;
				LOGGER.error("Unable to load Level -1 grayscale post effect", exception);
			}
		}

		if (postChain == null) {
			return;
		}

		// A window resize reallocates the chain's buffers to the new size.
		if (target.f_83915_ != targetWidth || target.f_83916_ != targetHeight) {
			targetWidth = target.f_83915_;
			targetHeight = target.f_83916_;
			postChain.m_110025_(targetWidth, targetHeight);
		}

		// Flushes pending GUI draws so the shader also covers the GUI.
		guiGraphics.m_280262_();
		RenderSystem.disableBlend();
		RenderSystem.disableDepthTest();
		RenderSystem.resetTextureMatrix();
		postChain.m_110023_(partialTick);
		// Rebinds the main target for writing after the chain runs, then restores the default
		// blend, depth and colour state for later drawing.
		target.m_83947_(true);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.enableDepthTest();
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
	}

	private static boolean isActive() {
		Minecraft minecraft = Minecraft.m_91087_();

		return minecraft.f_91073_ != null && minecraft.f_91074_ != null && minecraft.f_91073_.m_46472_().equals(ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY)
			&& (minecraft.f_91074_.m_6084_() || minecraft.f_91080_ instanceof DeathScreen);
	}

	private static boolean isGrayscaleEffect(PostChain effect) {
		// Compares by name because effects are separate PostChain objects.
		return effect != null && EFFECT.toString().equals(effect.m_110022_());
	}

	private static void clearAllEffects() {
		Minecraft minecraft = Minecraft.m_91087_();
		closePostChain();

		if (isGrayscaleEffect(minecraft.f_91063_.m_109149_())) {
			minecraft.f_91063_.m_109086_();

			if (photoModeEffectLoaded && previousPhotoModeEffect != null) {
				minecraft.f_91063_.m_109128_(previousPhotoModeEffect);
			}
		}

		photoModeEffectLoaded = false;
		previousPhotoModeEffect = null;
		loadFailed = false;
		// Restores default render state in case a frame ended during the effect.
		RenderSystem.resetTextureMatrix();
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.enableDepthTest();
	}

	private static void closePostChain() {
		if (postChain != null) {
			postChain.close();
			postChain = null;
		}

		targetWidth = -1;
		targetHeight = -1;
	}

	@Mod.EventBusSubscriber(modid = "uniksbackrooms", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static final class ReloadListener {
		private ReloadListener() {}

		@SubscribeEvent
		public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
			event.registerReloadListener((ResourceManagerReloadListener) resourceManager -> reloadRequested = true);
		}
	}
}
