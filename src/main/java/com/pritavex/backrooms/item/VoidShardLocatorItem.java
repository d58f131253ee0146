/*
 * Item that shows the LevelMinus1Quest.locatorMessage text only inside the
 * BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY dimension. Elsewhere it sends a fixed translated message
 * and returns with no cooldown. Inside that dimension the server sends the quest message, and both
 * sides apply a 20-tick cooldown.
 */
package com.pritavex.backrooms.item;

import com.pritavex.backrooms.world.dimension.LevelMinus1Quest;
import com.pritavex.backrooms.world.dimension.ModDimensions;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class VoidShardLocatorItem extends Item {
    public VoidShardLocatorItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.m_46472_().equals(ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY)) {
            // This branch has no side check and sets no cooldown, so it can be repeated at once.
            player.m_5661_(Component.m_237115_("message.uniksbackrooms.void_locator_silent"), true);
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }

        if (!level.m_5776_()) {
            // The quest message is built and sent only on the server.
            player.m_5661_(LevelMinus1Quest.locatorMessage(player), true);
        }

        // The 20-tick cooldown is set on both sides, which keeps client and server in step.
        player.m_36335_().m_41524_(this, 20);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
