/*
 * Draws a one-line blessing task status near the top centre of the screen after the hotbar overlay
 * renders. It reads the task id, progress, target and remaining seconds from
 * Level5BlessingClientHandler and formats them into a translated message over a dark translucent
 * box sized to the text.
 */
package com.pritavex.backrooms.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "uniksbackrooms", value = Dist.CLIENT)
public final class Level5BlessingHud {
	private Level5BlessingHud() {}

	@SubscribeEvent
	public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
		// Hooking only the hotbar pass draws the line once per frame instead of once per overlay.
		if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) {
			return;
		}

		Minecraft minecraft = Minecraft.m_91087_();

		if (minecraft.f_91074_ == null) {
			return;
		}

		GuiGraphics graphics = event.getGuiGraphics();
		int width = event.getWindow().m_85445_();
		int x = width / 2;
		int taskId = Level5BlessingClientHandler.taskId();

		// A negative id means no task, so nothing is drawn.
		if (taskId < 0) {
			return;
		}

		Component text = Component.m_237110_(
			taskKey(taskId),
			Level5BlessingClientHandler.progress(),
			Level5BlessingClientHandler.target(),
			Level5BlessingClientHandler.remainingSeconds()
		);
		int textWidth = minecraft.f_91062_.m_92852_(text);
		// Pads the box by 6 px on each side; a 100 px wide text at x 160 gives a box from 104 to
		// 216, spanning y 5 to 19 around text drawn at y 8.
		graphics.m_280509_(x - textWidth / 2 - 6, 5, x + textWidth / 2 + 6, 19, 0xC0180808);
		graphics.m_280653_(minecraft.f_91062_, text, x, 8, 0xFFFFD6C0);
	}

	private static String taskKey(int taskId) {
		// Ids 0 and 1 select food and damage, and every other id falls through to jump.
		return switch (taskId) {
			case 0 -> "hud.uniksbackrooms.blessing_task.food";
			case 1 -> "hud.uniksbackrooms.blessing_task.damage";
			default -> "hud.uniksbackrooms.blessing_task.jump";
		};
	}
}
