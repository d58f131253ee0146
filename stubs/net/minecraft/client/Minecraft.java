// Stand-in for Minecraft's Minecraft (not the real class): the client: player, level, screen, options, font, sound manager, renderers, and the single-player server it plays on.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	/** level */
	public ClientLevel f_91073_;
	/** player */
	public LocalPlayer f_91074_;
	/** screen */
	public Screen f_91080_;
	/** hitResult: what the crosshair points at */
	public HitResult f_91077_;
	/** options, font, gameRenderer */
	public final Options f_91066_ = new Options();
	public final Font f_91062_ = new Font();
	public final GameRenderer f_91063_ = new GameRenderer(this);

	private final Window window = new Window(960, 540);
	private final RenderTarget mainRenderTarget = new RenderTarget(1920, 1080);
	private final SoundManager soundManager = new SoundManager();
	private final TextureManager textureManager = new TextureManager();
	private final ResourceManager resourceManager = new ResourceManager() {};
	private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
	private final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new HashMap<>();
	private MinecraftServer singleplayerServer;

	private Minecraft() {}

	/** getInstance */
	public static Minecraft m_91087_() { return INSTANCE; }

	/** getSoundManager, getTextureManager, getResourceManager, getMainRenderTarget, getBlockRenderer */
	public SoundManager m_91106_() { return soundManager; }
	public TextureManager m_91097_() { return textureManager; }
	public ResourceManager m_91098_() { return resourceManager; }
	public RenderTarget m_91385_() { return mainRenderTarget; }
	public BlockRenderDispatcher m_91289_() { return blockRenderer; }

	public Window getWindow() { return window; }

	/** setScreen: the new screen is laid out for the window */
	public void m_91152_(Screen screen) {
		f_91080_ = screen;
		if (screen != null) screen.init(this, window.m_85445_(), window.m_85446_());
	}

	/** The single-player server's player with the client player's UUID, or null. */
	public ServerPlayer serverPlayer() {
		if (singleplayerServer == null || f_91074_ == null) return null;
		return singleplayerServer.m_6846_().m_11259_(f_91074_.m_20148_());
	}

	/** Joins the server as the client of one of its players: a client player of the same name, in a client level of its level. */
	public void join(MinecraftServer server, ServerPlayer serverPlayer) {
		singleplayerServer = server;
		f_91073_ = new ClientLevel(serverPlayer.m_284548_());
		f_91074_ = new LocalPlayer(f_91073_, serverPlayer.getPlayerName());
		syncWithServerPlayer();
	}

	/**
	 * Keeps the client in step with its server player: the client level becomes a ClientLevel of the server player's
	 * level when the dimension changed, and the client player takes over its level, position, rotation and health.
	 * The death screen opens when the player died, and closes when it lives again.
	 */
	public void syncWithServerPlayer() {
		ServerPlayer serverPlayer = serverPlayer();
		if (serverPlayer == null) return;
		if (f_91073_ == null || f_91073_.serverLevel() != serverPlayer.m_9236_())
			f_91073_ = new ClientLevel(serverPlayer.m_284548_());
		f_91074_.copyFrom(serverPlayer, f_91073_);
		if (!f_91074_.m_6084_() && !(f_91080_ instanceof DeathScreen)) m_91152_(new DeathScreen(Component.m_237113_(""), false));
		else if (f_91074_.m_6084_() && f_91080_ instanceof DeathScreen) m_91152_(null);
	}

	/** The renderer registered for an entity type (made once), or null. */
	@SuppressWarnings("unchecked")
	public <T extends Entity> EntityRenderer<T> entityRenderer(EntityType<? extends T> type) {
		return (EntityRenderer<T>) entityRenderers.computeIfAbsent(type, t -> EntityRenderers.create(t));
	}

	/**
	 * Draws one frame (into nothing): fog events, the level's entities through their renderers (players other than the
	 * client's own go through RenderPlayerEvent.Pre and RenderNameTagEvent), the HUD layers with their events unless the
	 * GUI is hidden, then the open screen and ScreenEvent.Render.Post. Returns the graphics, whose texts show what was drawn.
	 */
	public GuiGraphics renderFrame(float partialTick) {
		GuiGraphics graphics = new GuiGraphics();
		if (f_91073_ != null && f_91074_ != null) {
			MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeFogColor(partialTick, 0.7F, 0.8F, 1.0F));
			MinecraftForge.EVENT_BUS.post(new ViewportEvent.RenderFog(partialTick, 0.0F, 192.0F));
			MultiBufferSource buffers = new MultiBufferSource() {};
			for (Entity entity : f_91073_.m_104735_()) {
				if (entity instanceof Player other) {
					if (other.m_20148_().equals(f_91074_.m_20148_())) continue;
					if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(other))) continue;
					MinecraftForge.EVENT_BUS.post(new RenderNameTagEvent(other));
				}
				EntityRenderer<Entity> renderer = entityRenderer(entity.getType());
				if (renderer != null) renderer.m_7392_(entity, entity.m_146908_(), partialTick, new PoseStack(), buffers, 0xF000F0);
			}
		}
		if (!f_91066_.f_92062_ && f_91074_ != null) {
			for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values())
				MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, graphics, partialTick, overlay.type()));
			MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, graphics, partialTick));
		}
		if (f_91080_ != null) {
			f_91080_.m_88315_(graphics, 0, 0, partialTick);
			MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(f_91080_, graphics, 0, 0, partialTick));
		}
		return graphics;
	}
}
