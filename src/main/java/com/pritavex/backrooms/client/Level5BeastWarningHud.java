/*
 * Draws the beast warning banner at the top centre of the screen while
 * Level5BeastWarningClientHandler.isActive() is true. It is hooked after the hotbar overlay, so it
 * is drawn once per frame. The text is the translated hud.uniksbackrooms.beast_warning key, filled
 * in with the remaining seconds.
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
public final class Level5BeastWarningHud {

    private Level5BeastWarningHud() {
    }

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type() || !Level5BeastWarningClientHandler.isActive()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        int screenWidth = event.getWindow().m_85445_();
        int centerX = screenWidth / 2;

        Component warning = Component.m_237110_(
            "hud.uniksbackrooms.beast_warning",
            Level5BeastWarningClientHandler.remainingSeconds()
        );
        int textWidth = minecraft.f_91062_.m_92852_(warning);
        // The banner shrinks only when it would not fit. With screenWidth 200 and textWidth 250,
        // the scale is 188 / 262, about 0.72; wide enough screens keep a scale of 1.
        float scale = Math.min(1.0F, (screenWidth - 12.0F) / (textWidth + 12.0F));

        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(centerX, 5.0F, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        // The backing box reaches 6 units past half the text width on each side and is 14 tall.
        // The text is drawn 3 units down inside it.
        graphics.m_280509_(-textWidth / 2 - 6, 0, textWidth / 2 + 6, 14, 0xC0180000);
        graphics.m_280653_(minecraft.f_91062_, warning, 0, 3, 0xFFFF4444);
        graphics.m_280168_().m_85849_();
    }
}
