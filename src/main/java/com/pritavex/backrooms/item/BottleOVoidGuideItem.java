/*
 * Item that, when used, opens the guide through the client-only BottleOVoidGuideClientHandler on
 * the client side and does nothing more on the server.
 */
package com.pritavex.backrooms.item;

import com.pritavex.backrooms.client.BottleOVoidGuideClientHandler;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public final class BottleOVoidGuideItem extends Item {
    public BottleOVoidGuideItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.m_5776_()) {
            // DistExecutor runs the supplier only on the client distribution, so the client
            // handler class is never touched on a dedicated server.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> BottleOVoidGuideClientHandler::open);
        }
        // The held stack is passed back as it is, so using the guide never consumes it.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
