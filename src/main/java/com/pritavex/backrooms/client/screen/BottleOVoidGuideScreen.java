/*
 * Draws a fixed illustrated guide on a centered paper panel: a crafting row of three shard items
 * and the bottle, a divider, then a use row of bottle, phase icon and closed door, each with a
 * label under it, and wrapped instruction text below. m_7856_ computes the panel bounds and places
 * a Done button. m_88315_ positions everything from those bounds and the midpoint of f_96543_,
 * using fixed vertical offsets, except the last text block, which starts at the height returned by
 * drawCenteredWrapped.
 */
package com.pritavex.backrooms.client.screen;

import com.pritavex.backrooms.item.ModItems;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public final class BottleOVoidGuideScreen extends Screen {
    private static final int PANEL_WIDTH = 340;
    private static final int PANEL_HEIGHT = 218;
    private static final ResourceLocation VOID_PHASE_ICON = ResourceLocation.fromNamespaceAndPath(
            "uniksbackrooms",
            "textures/mob_effect/void_phase.png");
    private static final ResourceLocation CLOSED_DOOR_TOP = ResourceLocation.fromNamespaceAndPath(
            "uniksbackrooms",
            "textures/block/level_minus_1_hotel_door_top.png");
    private static final ResourceLocation CLOSED_DOOR_BOTTOM = ResourceLocation.fromNamespaceAndPath(
            "uniksbackrooms",
            "textures/block/level_minus_1_hotel_door_bottom.png");

    /**
     * Set in m_7856_ and read by every drawing step, so they stay zero until m_7856_ has run.
     */
    private int panelLeft;
    private int panelTop;
    private int panelWidth;
    private int panelHeight;

    public BottleOVoidGuideScreen() {
        super(Component.m_237115_("screen.uniksbackrooms.bottle_o_void_guide.title"));
    }

    @Override
    protected void m_7856_() {
        // Keeps at least a 10-pixel margin on each side and then centers the panel; for f_96543_ =
        // 300 the width is min(340, 280) = 280 and panelLeft is (300 - 280) / 2 = 10.
        this.panelWidth = Math.min(PANEL_WIDTH, this.f_96543_ - 20);
        this.panelHeight = Math.min(PANEL_HEIGHT, this.f_96544_ - 20);
        this.panelLeft = (this.f_96543_ - this.panelWidth) / 2;
        this.panelTop = (this.f_96544_ - this.panelHeight) / 2;

        // The button is 90 wide with its left edge at the panel midpoint minus 45, which centers
        // it, and its top is 25 above the panel bottom, leaving 5 pixels under its 20-pixel
        // height.
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), button -> this.m_7379_())
                .m_252987_(this.panelLeft + this.panelWidth / 2 - 45, this.panelTop + this.panelHeight - 25, 90, 20)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // Later draws cover earlier ones, so the backdrop and paper come first and the superclass
        // call comes last, putting whatever it draws on top of the panel.
        this.m_280273_(graphics);
        drawPaper(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.panelTop + 10, 0xFF241B16);

        int centerX = this.f_96543_ / 2;
        graphics.m_280614_(this.f_96547_,
                Component.m_237115_("screen.uniksbackrooms.bottle_o_void_guide.crafting"),
                this.panelLeft + 15,
                this.panelTop + 29,
                0xFF3B2D24,
                false);
        // At 1.75 scale the items are 28 pixels tall, so this row runs from +43 to +71 and stays
        // clear of the divider at +82.
        drawCraftingDiagram(graphics, centerX, this.panelTop + 43);

        int dividerY = this.panelTop + 82;
        graphics.m_280509_(this.panelLeft + 13, dividerY, this.panelLeft + this.panelWidth - 13, dividerY + 1,
                0xFF8C7864);
        graphics.m_280614_(this.f_96547_,
                Component.m_237115_("screen.uniksbackrooms.bottle_o_void_guide.use"),
                this.panelLeft + 15,
                dividerY + 9,
                0xFF3B2D24,
                false);
        drawUseDiagram(graphics, centerX, dividerY + 23);
        // The labels sit 30 below the top of the use row at +23, just under its 28-pixel-tall
        // pictures.
        int labelsY = dividerY + 53;
        // Each label x is the center of the picture above it; for example, the bottle spans
        // centerX-112 to centerX-84, so its center is centerX-98.
        graphics.m_280653_(this.f_96547_,
                Component.m_237115_("screen.uniksbackrooms.bottle_o_void_guide.at_feet"),
                centerX - 98,
                labelsY,
                0xFF5A4638);
        graphics.m_280653_(this.f_96547_,
                Component.m_237115_("screen.uniksbackrooms.bottle_o_void_guide.phase"),
                centerX - 22,
                labelsY,
                0xFF5A4638);
        graphics.m_280653_(this.f_96547_,
                Component.m_237115_("screen.uniksbackrooms.bottle_o_void_guide.closed_door"),
                centerX + 53,
                labelsY,
                0xFF5A4638);
        // The second paragraph starts 2 pixels below the end of the first one's wrapped lines, so
        // a longer translation pushes it down instead of overlapping it.
        int nextTextY = drawCenteredWrapped(graphics,
                Component.m_237115_("screen.uniksbackrooms.bottle_o_void_guide.throw"),
                dividerY + 67);
        drawCenteredWrapped(graphics,
                Component.m_237115_("screen.uniksbackrooms.bottle_o_void_guide.door"),
                nextTextY + 2);

        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    private void drawPaper(GuiGraphics graphics) {
        // The three fills are inset by 0, 2 and 5 pixels, giving a dark 2-pixel border, a 3-pixel
        // tinted band and the lighter page inside.
        graphics.m_280509_(this.panelLeft, this.panelTop, this.panelLeft + this.panelWidth,
                this.panelTop + this.panelHeight, 0xFF2A211B);
        graphics.m_280509_(this.panelLeft + 2, this.panelTop + 2, this.panelLeft + this.panelWidth - 2,
                this.panelTop + this.panelHeight - 2, 0xFFD8C9AA);
        graphics.m_280509_(this.panelLeft + 5, this.panelTop + 5, this.panelLeft + this.panelWidth - 5,
                this.panelTop + this.panelHeight - 5, 0xFFE7DABD);
    }

    private void drawCraftingDiagram(GuiGraphics graphics, int centerX, int y) {
        // The items sit at offsets 0, 57, 114 and 190 and are each 28 wide, so the row spans
        // centerX-128 to centerX+90; the symbols sit 8 down, near the middle of the items.
        int startX = centerX - 128;
        renderLargeItem(graphics, new ItemStack(ModItems.CABINET_VOID_SHARD.get()), startX, y);
        drawSymbol(graphics, "+", startX + 39, y + 8);
        renderLargeItem(graphics, new ItemStack(ModItems.STAIR_VOID_SHARD.get()), startX + 57, y);
        drawSymbol(graphics, "+", startX + 96, y + 8);
        renderLargeItem(graphics, new ItemStack(ModItems.WHITE_DOOR_VOID_SHARD.get()), startX + 114, y);
        drawSymbol(graphics, "->", startX + 154, y + 8);
        renderLargeItem(graphics, new ItemStack(ModItems.BOTTLE_O_VOID.get()), startX + 190, y);
    }

    private void drawUseDiagram(GuiGraphics graphics, int centerX, int y) {
        // These offsets match the labels in m_88315_: the icon starts at centerX-34 and its label
        // is at centerX-22, and the door starts at centerX+46 with its label at centerX+53, half
        // of the door's 14-pixel width.
        int bottleX = centerX - 112;
        renderLargeItem(graphics, new ItemStack(ModItems.BOTTLE_O_VOID.get()), bottleX, y);
        drawSymbol(graphics, "->", bottleX + 42, y + 8);
        graphics.m_280163_(VOID_PHASE_ICON, bottleX + 78, y + 2, 0, 0, 24, 24, 16, 16);
        drawSymbol(graphics, "->", bottleX + 116, y + 8);
        drawClosedDoor(graphics, bottleX + 158, y);
    }

    private void drawClosedDoor(GuiGraphics graphics, int x, int y) {
        // The door is drawn as two stacked 14-pixel halves, so it stands 28 tall, the same as the
        // scaled items.
        graphics.m_280163_(CLOSED_DOOR_TOP, x, y, 0, 0, 14, 14, 16, 16);
        graphics.m_280163_(CLOSED_DOOR_BOTTOM, x, y + 14, 0, 0, 14, 14, 16, 16);
    }

    private void renderLargeItem(GuiGraphics graphics, ItemStack stack, int x, int y) {
        // Translates to (x, y) and scales x and y by 1.75 before drawing at 0,0, so the 16-pixel
        // item fills 28 pixels from that corner.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0);
        graphics.m_280168_().m_85841_(1.75F, 1.75F, 1.0F);
        graphics.m_280480_(stack, 0, 0);
        graphics.m_280168_().m_85849_();
    }

    private void drawSymbol(GuiGraphics graphics, String symbol, int x, int y) {
        graphics.m_280056_(this.f_96547_, symbol, x, y, 0xFF241B16, false);
    }

    private int drawCenteredWrapped(GuiGraphics graphics, Component component, int y) {
        // Wraps to the panel width minus 30, centers each line on the screen midpoint and advances
        // y by f_92710_ per line; it returns the y just below the last line, or y unchanged when
        // there are no lines.
        for (FormattedCharSequence line : this.f_96547_.m_92923_(component, this.panelWidth - 30)) {
            graphics.m_280364_(this.f_96547_, line, this.f_96543_ / 2, y, 0xFF3B2D24);
            y += this.f_96547_.f_92710_;
        }
        return y;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
