/*
 * Draws a scrollable column of level cards, one per id in LevelDiscovery.LEVEL_IDS in array order,
 * each showing a preview image and a name; cards for ids where f_97732_.isVisited is false are
 * darkened and carry a padlock. A left click on a visited card sends a
 * ManilaComputerTeleportPacket for that id to the server. All drawing, hit testing, scroll bar
 * dragging and wheel input share scrollAmount, kept within 0..maxScroll by clampScroll. m_7286_
 * and levelAt each compute the same view rectangle and card positions, so a change to one needs
 * the same change in the other. m_7286_ also refreshes hoveredLevel, which m_88315_ reads to
 * choose the locked tooltip.
 */
package com.pritavex.backrooms.client.screen;

import com.pritavex.backrooms.UniksBackrooms;
import com.pritavex.backrooms.menu.ManilaComputerMenu;
import com.pritavex.backrooms.network.ManilaComputerTeleportPacket;
import com.pritavex.backrooms.player.LevelDiscovery;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class ManilaComputerScreen extends AbstractContainerScreen<ManilaComputerMenu> {
    // Marker for "no level card under the cursor".
    private static final int NO_LEVEL = Integer.MIN_VALUE;

    /**
     * Pixel offsets and sizes relative to the panel origin; VIEW_HEIGHT 188 fits two full cards
     * and their gaps (64+8+64+8 = 144) plus 44 px of a third.
     */
    private static final int SCREEN_WIDTH = 340;
    private static final int SCREEN_HEIGHT = 238;
    private static final int VIEW_LEFT = 18;
    private static final int VIEW_TOP = 34;
    private static final int VIEW_HEIGHT = 188;
    private static final int CARD_WIDTH = 286;
    private static final int CARD_HEIGHT = 64;
    private static final int CARD_GAP = 8;
    private static final int SCROLLBAR_LEFT = 312;
    private static final int SCROLLBAR_WIDTH = 8;
    private static final int MIN_THUMB_HEIGHT = 24;

    /**
     * Pixels the card column is shifted up.
     */
    private double scrollAmount;
    /**
     * Set only by a left press on the track while there is something to scroll, and cleared on any
     * button release.
     */
    private boolean draggingScrollBar;
    /**
     * Rewritten on every m_7286_ pass, so it only reflects the last drawn frame.
     */
    private int hoveredLevel = NO_LEVEL;

    public ManilaComputerScreen(ManilaComputerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        f_97726_ = SCREEN_WIDTH;
        f_97727_ = SCREEN_HEIGHT;
    }

    @Override
    protected void m_7856_() {
        // Keeps a 16 px margin inside f_96543_/f_96544_, shrinking the panel below 340x238 when
        // needed.
        f_97726_ = Math.min(SCREEN_WIDTH, f_96543_ - 16);
        f_97727_ = Math.min(SCREEN_HEIGHT, f_96544_ - 16);
        super.m_7856_();
        // maxScroll depends on f_97727_, so a smaller panel could otherwise leave an offset past
        // the end of the list.
        scrollAmount = clampScroll(scrollAmount);
    }

    private void teleport(int levelId) {
        // Also checked by the click handler; this guard keeps any other caller from sending a
        // request for a locked level.
        if (!this.f_97732_.isVisited(levelId)) {
            return;
        }
        UniksBackrooms.INSTANCE.sendToServer(new ManilaComputerTeleportPacket(levelId));
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        drawPanel(graphics, x, y);

        int viewLeft = x + VIEW_LEFT;
        int viewTop = y + VIEW_TOP;
        // At full width viewRight is min(x+310, x+304) = x+304, leaving room for the scroll track
        // at x+312.
        int viewRight = Math.min(x + f_97726_ - 30, viewLeft + CARD_WIDTH);
        int viewBottom = Math.min(y + f_97727_ - 16, viewTop + VIEW_HEIGHT);

        hoveredLevel = NO_LEVEL;
        graphics.m_280588_(viewLeft, viewTop, viewRight, viewBottom);
        // Card i starts at viewTop + i*72 - scrollAmount, with the offset rounded to whole pixels.
        int cardY = viewTop - (int) Math.round(scrollAmount);
        for (int levelId : LevelDiscovery.LEVEL_IDS) {
            // Draws any card overlapping the view, even partly; the rest are skipped but still
            // advance cardY.
            if (cardY + CARD_HEIGHT >= viewTop && cardY <= viewBottom) {
                // Hover is tested only against the visible slice of the card, so a mouse position
                // above or below the view never marks a card.
                boolean hovered = mouseX >= viewLeft && mouseX < viewRight
                        && mouseY >= Math.max(cardY, viewTop) && mouseY < Math.min(cardY + CARD_HEIGHT, viewBottom);
                drawLevelCard(graphics, levelId, viewLeft, cardY, hovered);
                if (hovered) {
                    hoveredLevel = levelId;
                }
            }
            cardY += CARD_HEIGHT + CARD_GAP;
        }
        graphics.m_280618_();

        drawScrollBar(graphics, x, y);
    }

    private void drawPanel(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(x, y, x + f_97726_, y + f_97727_, 0xFF202020);
        graphics.m_280509_(x + 2, y + 2, x + f_97726_ - 2, y + f_97727_ - 2, 0xFFFFFFFF);
        graphics.m_280509_(x + 4, y + 4, x + f_97726_ - 4, y + f_97727_ - 4, 0xFF555555);
        graphics.m_280509_(x + 6, y + 6, x + f_97726_ - 6, y + f_97727_ - 6, 0xFFC6C6C6);
        // Dark backing two pixels larger than the view on every side, clamped the same way as
        // viewRight and viewBottom.
        graphics.m_280509_(x + VIEW_LEFT - 2, y + VIEW_TOP - 2, Math.min(x + f_97726_ - 28, x + VIEW_LEFT + CARD_WIDTH + 2), Math.min(y + f_97727_ - 14, y + VIEW_TOP + VIEW_HEIGHT + 2), 0xFF373737);
    }

    private void drawLevelCard(GuiGraphics graphics, int levelId, int x, int y, boolean hovered) {
        boolean visited = this.f_97732_.isVisited(levelId);
        // The whole image is drawn at 286x64 with a texture size of 286x64, so it is not scaled or
        // tiled.
        graphics.m_280163_(previewTexture(levelId), x, y, 0.0F, 0.0F, CARD_WIDTH, CARD_HEIGHT, CARD_WIDTH, CARD_HEIGHT);

        if (!visited) {
            graphics.m_280509_(x, y, x + CARD_WIDTH, y + CARD_HEIGHT, 0xB8000000);
            // Draws the padlock centred horizontally and 2 px above the card's vertical centre.
            drawLock(graphics, x + CARD_WIDTH / 2, y + CARD_HEIGHT / 2 - 2);
        } else if (hovered) {
            graphics.m_280509_(x, y, x + CARD_WIDTH, y + CARD_HEIGHT, 0x30FFFFFF);
        }

        graphics.m_280509_(x, y + CARD_HEIGHT - 17, x + CARD_WIDTH, y + CARD_HEIGHT, 0xB8000000);
        // Id -1 has its own translation key; other ids pass the number as an argument to a shared
        // key.
        Component levelName = levelId == -1
                ? Component.m_237115_("screen.uniksbackrooms.manila_computer.level_minus_1")
                : Component.m_237110_("screen.uniksbackrooms.manila_computer.level", levelId);
        graphics.m_280614_(this.f_96547_, levelName, x + 7, y + CARD_HEIGHT - 13, visited ? 0xFFFFFFFF : 0xFFB8B8B8, true);
        // White outline only for a hovered visited card; locked cards stay grey even under the
        // cursor.
        drawOutline(graphics, x, y, CARD_WIDTH, CARD_HEIGHT, hovered && visited ? 0xFFFFFFFF : 0xFF777777);
    }

    /**
     * Padlock built from filled rectangles: two shackle legs, the shackle top, the light body, a
     * darker face and the keyhole.
     */
    private void drawLock(GuiGraphics graphics, int centerX, int centerY) {
        int shackleLeft = centerX - 6;
        int shackleTop = centerY - 10;
        graphics.m_280509_(shackleLeft, shackleTop + 3, shackleLeft + 2, centerY, 0xFFE6E6E6);
        graphics.m_280509_(centerX + 4, shackleTop + 3, centerX + 6, centerY, 0xFFE6E6E6);
        graphics.m_280509_(shackleLeft + 2, shackleTop, centerX + 4, shackleTop + 2, 0xFFE6E6E6);
        graphics.m_280509_(centerX - 8, centerY - 1, centerX + 8, centerY + 11, 0xFFEEEEEE);
        graphics.m_280509_(centerX - 6, centerY + 1, centerX + 6, centerY + 9, 0xFF707070);
        graphics.m_280509_(centerX - 1, centerY + 3, centerX + 2, centerY + 8, 0xFF202020);
    }

    private void drawScrollBar(GuiGraphics graphics, int x, int y) {
        int trackX = Math.min(x + f_97726_ - 18, x + SCROLLBAR_LEFT);
        int trackY = y + VIEW_TOP;
        // Track height is 188 at full size; with f_97727_ at 200 it drops to 150.
        int trackHeight = Math.min(VIEW_HEIGHT, f_97727_ - VIEW_TOP - 16);
        graphics.m_280509_(trackX, trackY, trackX + SCROLLBAR_WIDTH, trackY + trackHeight, 0xFF4A4A4A);
        graphics.m_280509_(trackX + 1, trackY + 1, trackX + SCROLLBAR_WIDTH - 1, trackY + trackHeight - 1, 0xFF8B8B8B);

        int thumbHeight = scrollThumbHeight(trackHeight);
        int thumbTravel = trackHeight - thumbHeight;
        int thumbY = trackY;
        // Skips the division when nothing scrolls or the thumb fills the track, pinning the thumb
        // at the top.
        if (maxScroll() > 0.0 && thumbTravel > 0) {
            // Example with four cards at full size: maxScroll 92, thumb 126, travel 62, so
            // scrollAmount 46 moves the thumb down round(0.5*62) = 31 px.
            thumbY += (int) Math.round((scrollAmount / maxScroll()) * thumbTravel);
        }

        graphics.m_280509_(trackX, thumbY, trackX + SCROLLBAR_WIDTH, thumbY + thumbHeight, 0xFFFFFFFF);
        graphics.m_280509_(trackX + 1, thumbY + 1, trackX + SCROLLBAR_WIDTH - 1, thumbY + thumbHeight - 1, 0xFFC6C6C6);
    }

    private int scrollThumbHeight(int trackHeight) {
        if (contentHeight() <= VIEW_HEIGHT) {
            return trackHeight;
        }

        // With four cards contentHeight is 280, so the thumb is round(188/280*188) = 126 px; never
        // shorter than 24.
        return Math.max(MIN_THUMB_HEIGHT, (int) Math.round((VIEW_HEIGHT / (double) contentHeight()) * trackHeight));
    }

    /**
     * One-pixel border drawn inside the given rectangle, not around it.
     */
    private static void drawOutline(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        graphics.m_280509_(x, y, x + width, y + 1, color);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, color);
        graphics.m_280509_(x, y, x + 1, y + height, color);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, color);
    }

    private static ResourceLocation previewTexture(int levelId) {
        // Id -1 maps to level_minus_1.png; any other id, say 3, maps to level_3.png.
        return ResourceLocation.fromNamespaceAndPath(
                "uniksbackrooms",
                "textures/gui/manila_computer/level_" + (levelId == -1 ? "minus_1" : levelId) + ".png"
        );
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280653_(this.f_96547_, this.f_96539_, f_97726_ / 2, 13, 0xFF202020);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        // A locked hovered card replaces the usual m_280072_ call with the locked message.
        if (hoveredLevel != NO_LEVEL && !this.f_97732_.isVisited(hoveredLevel)) {
            graphics.m_280557_(this.f_96547_, Component.m_237115_("screen.uniksbackrooms.manila_computer.locked"), mouseX, mouseY);
        } else {
            this.m_280072_(graphics, mouseX, mouseY);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // The scroll track is tested before cards, so a press on it never selects a level.
            if (isOverScrollBar(mouseX, mouseY) && maxScroll() > 0.0) {
                draggingScrollBar = true;
                scrollFromMouse(mouseY);
                return true;
            }

            int levelId = levelAt(mouseX, mouseY);
            if (levelId != NO_LEVEL) {
                if (this.f_97732_.isVisited(levelId)) {
                    teleport(levelId);
                }

                // Clicks on locked cards are consumed too, so they never reach the superclass
                // handler.
                return true;
            }
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (draggingScrollBar && button == 0) {
            scrollFromMouse(mouseY);
            return true;
        }

        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Cleared for every button, since only a left press starts a drag.
        draggingScrollBar = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (maxScroll() <= 0.0) {
            return super.m_6050_(mouseX, mouseY, delta);
        }

        // Each unit of delta moves 28 px; a positive delta decreases scrollAmount, moving toward
        // the top of the list.
        scrollAmount = clampScroll(scrollAmount - (delta * 28.0));
        return true;
    }

    private int levelAt(double mouseX, double mouseY) {
        int viewLeft = f_97735_ + VIEW_LEFT;
        int viewTop = f_97736_ + VIEW_TOP;
        int viewRight = Math.min(f_97735_ + f_97726_ - 30, viewLeft + CARD_WIDTH);
        int viewBottom = Math.min(f_97736_ + f_97727_ - 16, viewTop + VIEW_HEIGHT);
        // Positions outside the view return NO_LEVEL first, so cards scrolled out of sight cannot
        // be clicked.
        if (mouseX < viewLeft || mouseX >= viewRight || mouseY < viewTop || mouseY >= viewBottom) {
            return NO_LEVEL;
        }

        int cardY = viewTop - (int) Math.round(scrollAmount);
        for (int levelId : LevelDiscovery.LEVEL_IDS) {
            // The 8 px gaps between cards match no level.
            if (mouseY >= cardY && mouseY < cardY + CARD_HEIGHT) {
                return levelId;
            }

            cardY += CARD_HEIGHT + CARD_GAP;
        }

        return NO_LEVEL;
    }

    private boolean isOverScrollBar(double mouseX, double mouseY) {
        int trackX = Math.min(f_97735_ + f_97726_ - 18, f_97735_ + SCROLLBAR_LEFT);
        int trackY = f_97736_ + VIEW_TOP;
        int trackHeight = Math.min(VIEW_HEIGHT, f_97727_ - VIEW_TOP - 16);
        return mouseX >= trackX && mouseX < trackX + SCROLLBAR_WIDTH
                && mouseY >= trackY && mouseY < trackY + trackHeight;
    }

    private void scrollFromMouse(double mouseY) {
        int trackY = f_97736_ + VIEW_TOP;
        int trackHeight = Math.min(VIEW_HEIGHT, f_97727_ - VIEW_TOP - 16);
        int thumbHeight = scrollThumbHeight(trackHeight);
        int thumbTravel = trackHeight - thumbHeight;
        // When the thumb fills the track nothing can be dragged, so the list resets to the top.
        if (thumbTravel <= 0) {
            scrollAmount = 0.0;
            return;
        }

        // Centres the thumb on the cursor; with travel 62 and maxScroll 92, a cursor 94 px below
        // trackY gives thumbTop 31 and scrollAmount 46.
        double thumbTop = mouseY - trackY - thumbHeight / 2.0;
        scrollAmount = clampScroll((thumbTop / thumbTravel) * maxScroll());
    }

    private int contentHeight() {
        // n cards and n-1 gaps; an empty id array gives 0.
        return LevelDiscovery.LEVEL_IDS.length * CARD_HEIGHT
                + Math.max(0, LevelDiscovery.LEVEL_IDS.length - 1) * CARD_GAP;
    }

    private double maxScroll() {
        int visibleHeight = Math.min(VIEW_HEIGHT, f_97727_ - VIEW_TOP - 16);
        // Zero whenever the content fits in the visible height.
        return Math.max(0, contentHeight() - visibleHeight);
    }

    private double clampScroll(double value) {
        // With maxScroll at 0 every input clamps to 0.
        return Math.max(0.0, Math.min(maxScroll(), value));
    }
}
