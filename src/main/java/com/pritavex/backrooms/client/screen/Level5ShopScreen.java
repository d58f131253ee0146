/*
 * Shows a two-tab trading screen. The shop tab has five fixed offers, and each buy button sends
 * Level5PurchasePacket with its offer index. The deal tab asks the server to open a deal, then
 * sends the player's accept or refuse choice in Level5DealPacket. Four flags, dealTab, dealLocked,
 * dealAccepted and dealRefused, decide what m_7286_ draws and, through updateButtonVisibility,
 * which buttons show and respond; after construction only setDealTab and resolveDeal change them.
 * m_7379_, closeResolvedScreen, m_6913_ and the key handler all check dealLocked, holding the
 * screen open until the player answers.
 */
package com.pritavex.backrooms.client.screen;

import com.pritavex.backrooms.UniksBackrooms;
import com.pritavex.backrooms.item.ModItems;
import com.pritavex.backrooms.menu.Level5ShopMenu;
import com.pritavex.backrooms.network.Level5DealPacket;
import com.pritavex.backrooms.network.Level5PurchasePacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class Level5ShopScreen extends AbstractContainerScreen<Level5ShopMenu> {
    private final List<Button> shopButtons = new ArrayList<>();
    private Button shopTabButton;
    private Button dealTabButton;
    private Button acceptButton;
    private Button refuseButton;
    private Button closeButton;
    /**
     * dealLocked marks a deal that has been opened but not yet answered; dealAccepted and
     * dealRefused record the last answer and are cleared when the tab changes.
     */
    private boolean dealTab;
    private boolean dealLocked;
    private boolean dealAccepted;
    private boolean dealRefused;

    public Level5ShopScreen(Level5ShopMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 252;
        this.f_97727_ = 266;
        // A menu that starts locked opens straight onto the deal tab with the deal pending, so
        // both tabs stay inactive until the player answers.
        this.dealTab = menu.startsLocked();
        this.dealLocked = menu.startsLocked();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int x = this.f_97735_;
        int y = this.f_97736_;

        this.shopTabButton = this.m_142416_(Button.m_253074_(
                        Component.m_237115_("screen.uniksbackrooms.level5_shop.shop_tab"),
                        button -> this.setDealTab(false))
                .m_252987_(x + 12, y + 10, 106, 20)
                .m_253136_());
        this.dealTabButton = this.m_142416_(Button.m_253074_(
                        Component.m_237115_("screen.uniksbackrooms.level5_shop.deal_tab"),
                        button -> this.setDealTab(true))
                .m_252987_(x + 122, y + 10, 118, 20)
                .m_253136_());

        // Offer ids 0 to 4 follow the order of the renderOffer calls in m_7286_: two columns at
        // +28 and +132 and rows at +54, +116 and +178, with the fifth offer alone in the last row.
        this.addOfferButton(0, x + 28, y + 54);
        this.addOfferButton(1, x + 132, y + 54);
        this.addOfferButton(2, x + 28, y + 116);
        this.addOfferButton(3, x + 132, y + 116);
        this.addOfferButton(4, x + 28, y + 178);

        // Refuse, accept and close share the row at +230, and close overlaps the other two;
        // updateButtonVisibility never shows them together, because close needs dealAccepted and
        // the other two need it false.
        this.refuseButton = this.m_142416_(Button.m_253074_(
                        Component.m_237115_("screen.uniksbackrooms.level5_shop.deal_no"),
                        button -> this.resolveDeal(false))
                .m_252987_(x + 31, y + 230, 88, 20)
                .m_253136_());
        this.acceptButton = this.m_142416_(Button.m_253074_(
                        Component.m_237115_("screen.uniksbackrooms.level5_shop.deal_yes"),
                        button -> this.resolveDeal(true))
                .m_252987_(x + 133, y + 230, 88, 20)
                .m_253136_());
        this.closeButton = this.m_142416_(Button.m_253074_(
                        Component.m_237115_("screen.uniksbackrooms.level5_shop.close"),
                        button -> this.closeResolvedScreen())
                .m_252987_(x + 82, y + 230, 88, 20)
                .m_253136_());
        this.updateButtonVisibility();
    }

    private void addOfferButton(int offerId, int x, int y) {
        // Only the offer id is sent; the prices drawn in renderOffer are display only. The button
        // sits 33 below the y passed in.
        Button button = Button.m_253074_(Component.m_237115_("screen.uniksbackrooms.level5_shop.buy"),
                        clicked -> UniksBackrooms.INSTANCE.sendToServer(new Level5PurchasePacket(offerId)))
                .m_252987_(x, y + 33, 86, 18)
                .m_253136_();
        this.shopButtons.add(this.m_142416_(button));
    }

    private void setDealTab(boolean dealTab) {
        // Tab clicks are ignored while a deal is pending, so the player can't leave the deal tab
        // before answering.
        if (this.dealLocked) {
            return;
        }
        this.dealTab = dealTab;
        this.dealRefused = false;
        if (dealTab) {
            // A deal the menu already reports as completed is shown as accepted, with only the
            // close button. Otherwise the tab locks and asks the server to open the deal; the
            // first click gives dealTab true, dealLocked true and dealAccepted false, which shows
            // accept and refuse and disables both tabs.
            if (this.f_97732_.isDealCompleted()) {
                this.dealAccepted = true;
            } else {
                this.dealAccepted = false;
                this.dealLocked = true;
                UniksBackrooms.INSTANCE.sendToServer(new Level5DealPacket(Level5DealPacket.Action.OPEN));
            }
        } else {
            this.dealAccepted = false;
        }
        this.updateButtonVisibility();
    }

    private void resolveDeal(boolean accepted) {
        // Only acts on a pending deal, so a click after the lock has cleared sends nothing.
        if (!this.dealLocked) {
            return;
        }
        // Sends the answer, unlocks and passes the answer to the menu. After a refusal, accept,
        // refuse and close are all hidden, the refusal text shows and the shop tab works again;
        // after an acceptance, the close button shows.
        UniksBackrooms.INSTANCE.sendToServer(new Level5DealPacket(
                accepted ? Level5DealPacket.Action.ACCEPT : Level5DealPacket.Action.REFUSE));
        this.dealLocked = false;
        this.dealAccepted = accepted;
        this.dealRefused = !accepted;
        this.f_97732_.resolveDeal(accepted);
        this.updateButtonVisibility();
    }

    private void closeResolvedScreen() {
        if (!this.dealLocked) {
            super.m_7379_();
        }
    }

    private void updateButtonVisibility() {
        for (Button button : this.shopButtons) {
            button.f_93624_ = !this.dealTab;
        }
        // acceptButton stays null until m_7856_ creates it, so before then only the shop buttons
        // are updated.
        if (this.acceptButton == null) {
            return;
        }
        this.acceptButton.f_93624_ = this.dealTab && this.dealLocked && !this.dealAccepted;
        this.refuseButton.f_93624_ = this.dealTab && this.dealLocked && !this.dealAccepted;
        this.closeButton.f_93624_ = this.dealTab && this.dealAccepted;
        // The deal tab button disappears once the menu reports the deal completed. The shop tab's
        // f_93623_ is set only when unlocked on the deal tab. The deal tab's f_93623_ also needs
        // that button shown, unlocked and not already selected.
        this.dealTabButton.f_93624_ = !this.f_97732_.isDealCompleted();

        this.shopTabButton.f_93623_ = !this.dealLocked && this.dealTab;
        this.dealTabButton.f_93623_ = this.dealTabButton.f_93624_ && !this.dealLocked && !this.dealTab;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        // The fills, in order, are a translucent outer frame, an inner border, a dark content area
        // from +34 down and a 2-pixel gold rule at +32 under the tab row.
        graphics.m_280509_(x, y, x + this.f_97726_, y + this.f_97727_, 0xF018100F);
        graphics.m_280509_(x + 4, y + 4, x + this.f_97726_ - 4, y + this.f_97727_ - 4, 0xFF3B211C);
        graphics.m_280509_(x + 8, y + 34, x + this.f_97726_ - 8, y + this.f_97727_ - 8, 0xFF170E0D);
        graphics.m_280509_(x + 8, y + 32, x + this.f_97726_ - 8, y + 34, 0xFFD0A24E);
        // Accepted text takes priority over refused text, which takes priority over the offer
        // text, and the early return skips drawing the offer cards.
        if (this.dealTab) {
            String textKey = this.dealAccepted
                    ? "screen.uniksbackrooms.level5_shop.deal_accepted"
                    : this.dealRefused ? "screen.uniksbackrooms.level5_shop.deal_refused"
                    : "screen.uniksbackrooms.level5_shop.deal_offer";
            this.renderDealText(graphics, Component.m_237115_(textKey), x + 18, y + 55, this.f_97726_ - 36,
                    this.dealAccepted ? 0xFFE6C878 : 0xFFF1DFBF);
            return;
        }

        this.renderOffer(graphics, x + 18, y + 43, new ItemStack(ModItems.ALMOND_WATER.get()), "screen.uniksbackrooms.level5_shop.almond_water", 3);
        this.renderOffer(graphics, x + 122, y + 43, new ItemStack(Items.f_42406_, 2), "screen.uniksbackrooms.level5_shop.bread", 2);
        this.renderOffer(graphics, x + 18, y + 105, new ItemStack(Items.f_42580_, 2), "screen.uniksbackrooms.level5_shop.cooked_beef", 4);
        this.renderOffer(graphics, x + 122, y + 105, new ItemStack(Items.f_42410_, 3), "screen.uniksbackrooms.level5_shop.apples", 2);
        this.renderOffer(graphics, x + 18, y + 167, new ItemStack(ModItems.MOTH_SPRAY.get()), "screen.uniksbackrooms.level5_shop.moth_spray", 8);
    }

    private void renderDealText(GuiGraphics graphics, Component text, int x, int y, int width, int color) {
        List<FormattedCharSequence> lines = this.f_96547_.m_92923_(text, width);
        // Lines are centered on x + width / 2 with a fixed 11-pixel spacing; with x + 18 and width
        // f_97726_ - 36, that center is half of f_97726_.
        int lineY = y;
        for (FormattedCharSequence line : lines) {
            graphics.m_280364_(this.f_96547_, line, x + width / 2, lineY, color);
            lineY += 11;
        }
    }

    private void renderOffer(GuiGraphics graphics, int x, int y, ItemStack stack, String translationKey, int price) {
        // Each card is 96 by 57, with the item at the top left, the name beside it fitted to 66
        // pixels, and the currency item and price below.
        graphics.m_280509_(x, y, x + 96, y + 57, 0xFF291817);
        graphics.m_280480_(stack, x + 5, y + 5);
        graphics.m_280370_(this.f_96547_, stack, x + 5, y + 5);
        this.drawFittedText(graphics, Component.m_237115_(translationKey), x + 25, y + 6, 66);
        graphics.m_280480_(new ItemStack(Items.f_42416_), x + 5, y + 28);
        graphics.m_280614_(this.f_96547_, Component.m_237113_("x" + price), x + 24, y + 33, 0xD9B965, false);
    }

    private void drawFittedText(GuiGraphics graphics, Component text, int x, int y, int maxWidth) {
        int width = this.f_96547_.m_92852_(text);
        // The text only shrinks, never grows: an 88-pixel name in 66 pixels gives 66 / 88 = 0.75,
        // a 40-pixel name stays at 1, and Math.max(1, width) keeps empty text from dividing by
        // zero.
        float scale = Math.min(1.0F, (float) maxWidth / Math.max(1, width));
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        graphics.m_280614_(this.f_96547_, text, 0, 0, 0xF1DFBF, false);
        graphics.m_280168_().m_85849_();
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_97726_ / 2, 38, 0xF4DFA9);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    public boolean m_6913_() {
        // This uses the same dealLocked check as m_7379_ and the key handler, so it returns true
        // as soon as resolveDeal clears the lock.
        return !this.dealLocked;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // While a deal is pending, swallow Escape and the inventory key so the screen stays open
        if (this.dealLocked && (keyCode == 256 || this.f_96541_ != null && this.f_96541_.f_91066_.f_92092_.m_90832_(keyCode, scanCode))) {
            return true;
        }
        // Once the screen is unlocked, every key, Escape included, goes to the superclass handler.
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_7379_() {
        // Ignored while locked; closeResolvedScreen applies the same check before calling the
        // superclass method directly.
        if (!this.dealLocked) {
            super.m_7379_();
        }
    }
}
