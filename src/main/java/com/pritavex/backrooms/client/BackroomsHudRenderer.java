/*
 * Hooks the post-render of the food overlay, so the bar is drawn once per frame right after that
 * row. It reads the stored sanity value and maps it onto ten squares. Low values switch colours on
 * a 250 ms flash cycle, and the lowest add a random offset to the bar's position.
 */
package com.pritavex.backrooms.client;

import com.pritavex.backrooms.world.dimension.ModDimensions;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Рисует шкалу рассудка рядом с полоской голода в измерениях Закулисья.
 * При низком рассудке шкала мигает, при крайне низком — дрожит.
 */
@Mod.EventBusSubscriber(modid = "uniksbackrooms", value = Dist.CLIENT)
public class BackroomsHudRenderer {

    /**
     * Full scale for the stored value. 4800 fills all ten squares, 1200 (a quarter) starts the
     * flashing, and below 600 (an eighth) the bar shifts.
     */
    private static final int MAX_SANITY = 4800;
    private static final int ICON_COUNT = 10;
    private static final int ICON_SIZE = 8;
    private static final int ICON_GAP = 1;

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.FOOD_LEVEL.type()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        if (!ModDimensions.isBackroomsDimension(mc.f_91074_.m_9236_().m_46472_())) return;

        if (mc.f_91074_.m_7500_() || mc.f_91074_.m_5833_()) return;

        // A player with no "backrooms_sanity" entry, as judged by m_128441_, is shown a full bar.
        int sanity = mc.f_91074_.getPersistentData().m_128441_("backrooms_sanity")
                ? mc.f_91074_.getPersistentData().m_128451_("backrooms_sanity")
                : MAX_SANITY;

        int screenWidth = event.getWindow().m_85445_();
        int screenHeight = event.getWindow().m_85446_();
        // Ten 8-pixel squares with 1-pixel gaps make 89 pixels. On a 320-wide screen, startX is
        // therefore 160 - 10 - 89 = 61, and the bar ends 10 pixels left of centre.
        int totalBarWidth = ICON_COUNT * (ICON_SIZE + ICON_GAP) - ICON_GAP;
        int startX = screenWidth / 2 - 10 - totalBarWidth;
        int y = screenHeight - 49;

        // Критический уровень sanity (25% и ниже)
        boolean lowSanity = sanity <= MAX_SANITY / 4;
        // flashOn is true for the first 250 ms of every 500 ms window, and only while sanity is
        // low.
        boolean flashOn = lowSanity && (System.currentTimeMillis() % 500 < 250);

        // Дрожь всей шкалы при крайне критическом состоянии (ниже 12.5%)
        if (sanity < MAX_SANITY / 8) {
            startX += (int) (Math.random() * 3 - 1);
            y += (int) (Math.random() * 2 - 1);
        }

        // Example: sanity 2640 gives 5.5. Squares 0 to 4 are full, square 5 is half filled
        // (fillSize 3 of 6), and squares 6 to 9 keep only their background.
        float filledFloat = (float) sanity / MAX_SANITY * ICON_COUNT;

        for (int i = 0; i < ICON_COUNT; i++) {
            int x = startX + i * (ICON_SIZE + ICON_GAP);

            boolean fullyFilled = i < (int) filledFloat;
            boolean partiallyFilled = !fullyFilled && i == (int) filledFloat;
            float partialPercent = filledFloat - (int) filledFloat;

            // Тёмный фон квадрата
            event.getGuiGraphics().m_280509_(x, y, x + ICON_SIZE, y + ICON_SIZE, 0xFF221100);

            // Внутренний квадрат (заливка)
            if (fullyFilled || partiallyFilled) {
                // Math.max keeps at least a 1-pixel sliver on the partial square. With sanity 0,
                // square 0 is the partial one and still shows that sliver.
                int fillSize = fullyFilled ? ICON_SIZE - 2 : Math.max(1, (int) ((ICON_SIZE - 2) * partialPercent));
                int fillColor = (lowSanity && flashOn) ? 0xFFAA0000 : 0xFFDDCC00;
                event.getGuiGraphics().m_280509_(x + 1, y + 1, x + 1 + fillSize, y + ICON_SIZE - 1, fillColor);
            }

            // Сепия-обводка
            int borderColor = (lowSanity && flashOn) ? 0xFFFF3300 : 0xFF664422;
            event.getGuiGraphics().m_280637_(x, y, ICON_SIZE, ICON_SIZE, borderColor);
        }

        // Текст при критическом состоянии над иконками
        if (lowSanity) {
            // The label sits 9 pixels above the bar and moves with any offset already added to
            // startX and y.
            int textX = startX;
            int textY = y - 9;
            int textColor = flashOn ? 0xFFFF2200 : 0xFFAA8800;
            event.getGuiGraphics().m_280614_(mc.f_91062_, Component.m_237113_("SANITY"), textX, textY, textColor, true);
        }
    }
}
