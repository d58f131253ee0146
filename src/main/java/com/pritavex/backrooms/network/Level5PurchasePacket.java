/*
 * Handles a shop purchase on the server. The client sends an offer id, and the server checks the
 * player, the open menu and the dimension. It then takes the price in Items.f_42416_ and gives the
 * offer's reward. Players whose m_150110_().f_35937_ flag is set skip both the price check and the
 * payment. Offer holds each id, price and reward, and countItem and removeItems walk every
 * inventory slot.
 */
package com.pritavex.backrooms.network;

import com.pritavex.backrooms.item.ModItems;
import com.pritavex.backrooms.menu.Level5ShopMenu;
import com.pritavex.backrooms.world.dimension.ModDimensions;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkEvent;

public record Level5PurchasePacket(int offerId) {
    public static void encode(Level5PurchasePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.offerId);
    }

    public static Level5PurchasePacket decode(FriendlyByteBuf buffer) {
        return new Level5PurchasePacket(buffer.m_130242_());
    }

    public static void handle(Level5PurchasePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // An unknown id gives a null offer, which stops the handler at the check below.
            Offer offer = Offer.byId(packet.offerId);
            if (player == null || offer == null || !(player.f_36096_ instanceof Level5ShopMenu)
                    || player.m_9236_().m_46472_() != ModDimensions.BACKROOMS_LEVEL_5_KEY) {
                return;
            }
            // The price is checked before anything is removed, so removeItems never runs short.
            if (!player.m_150110_().f_35937_ && countItem(player, Items.f_42416_) < offer.price) {
                player.m_5661_(Component.m_237110_(
                        "message.uniksbackrooms.level5_bar_missing_iron",
                        offer.price
                ), true);
                return;
            }
            if (!player.m_150110_().f_35937_) {
                removeItems(player, Items.f_42416_, offer.price);
            }
            ItemStack reward = offer.reward();
            // If the reward does not fit in the inventory, it is dropped with m_36176_ instead of
            // being lost.
            if (!player.m_150109_().m_36054_(reward)) {
                player.m_36176_(reward, false);
            }
            // Pitch rises with the offer id: ALMOND_WATER (id 0) plays at 0.96 and MOTH_SPRAY (id
            // 4) at 1.12.
            player.m_9236_().m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_11871_,
                    SoundSource.PLAYERS,
                    0.55f,
                    0.96f + offer.id * 0.04f
            );
            player.m_5661_(Component.m_237115_("message.uniksbackrooms.level5_purchase_complete"), true);
            // Both the open menu and the player's own menu call m_38946_ after the inventory has
            // changed.
            player.f_36096_.m_38946_();
            player.f_36095_.m_38946_();
        });
        context.setPacketHandled(true);
    }

    private static int countItem(ServerPlayer player, Item item) {
        int count = 0;
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (stack.m_150930_(item)) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    /**
     * Takes items from slots in order until the count is met. For example, with a price of 3 and
     * stacks of 2 and 5, it empties the first stack and leaves 4 in the second.
     */
    private static void removeItems(ServerPlayer player, Item item, int count) {
        int remaining = count;
        for (int slot = 0; slot < player.m_150109_().m_6643_() && remaining > 0; slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (stack.m_150930_(item)) {
                int removed = Math.min(remaining, stack.m_41613_());
                stack.m_41774_(removed);
                remaining -= removed;
            }
        }
    }

    /**
     * Each constant fixes an id and a price, and reward builds a new stack on every call, so no
     * handed-out stack is reused. For example, BREAD costs 2 and gives 2 of Items.f_42406_.
     */
    public enum Offer {
        ALMOND_WATER(0, 3) {
            @Override
            ItemStack reward() {
                return new ItemStack(ModItems.ALMOND_WATER.get());
            }
        },
        BREAD(1, 2) {
            @Override
            ItemStack reward() {
                return new ItemStack(Items.f_42406_, 2);
            }
        },
        COOKED_BEEF(2, 4) {
            @Override
            ItemStack reward() {
                return new ItemStack(Items.f_42580_, 2);
            }
        },
        APPLES(3, 2) {
            @Override
            ItemStack reward() {
                return new ItemStack(Items.f_42410_, 3);
            }
        },
        MOTH_SPRAY(4, 8) {
            @Override
            ItemStack reward() {
                return new ItemStack(ModItems.MOTH_SPRAY.get());
            }
        };

        private final int id;
        private final int price;

        Offer(int id, int price) {
            this.id = id;
            this.price = price;
        }

        public int id() {
            return id;
        }

        public int price() {
            return price;
        }

        abstract ItemStack reward();

        /**
         * Linear search by id; ids outside 0 to 4 give null.
         */
        private static Offer byId(int id) {
            for (Offer offer : values()) {
                if (offer.id == id) {
                    return offer;
                }
            }
            return null;
        }
    }
}
