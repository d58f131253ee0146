/*
 * Hides every other player, and their name tags, while the client is in the grayscale Level -1
 * dimension. Both render hooks share shouldHide: the player model event is cancelled, and the name
 * tag event gets DENY.
 */
package com.pritavex.backrooms.client;

import com.pritavex.backrooms.world.dimension.ModDimensions;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "uniksbackrooms", value = Dist.CLIENT)
public final class GrayscalePlayerVisibilityHandler {

    private GrayscalePlayerVisibilityHandler() {
    }

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        if (shouldHide(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderNameTag(RenderNameTagEvent event) {
        if (event.getEntity() instanceof Player player && shouldHide(player)) {
            event.setResult(Event.Result.DENY);
        }
    }

    /**
     * The local player is never hidden. Nothing is hidden when minecraft.f_91073_ or f_91074_ is
     * null or when the dimension key differs.
     */
    private static boolean shouldHide(Player renderedPlayer) {
        Minecraft minecraft = Minecraft.m_91087_();

        return minecraft.f_91073_ != null
            && minecraft.f_91074_ != null
            && renderedPlayer != minecraft.f_91074_
            && minecraft.f_91073_.m_46472_().equals(ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY);
    }
}
