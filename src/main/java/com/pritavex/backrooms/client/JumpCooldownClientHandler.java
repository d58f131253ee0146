/*
 * Clears f_108572_ on the local player's movement input while JumpCooldown.isActive reports true.
 */
package com.pritavex.backrooms.client;

import com.pritavex.backrooms.player.JumpCooldown;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "uniksbackrooms", value = Dist.CLIENT)
public final class JumpCooldownClientHandler {

    private JumpCooldownClientHandler() {
    }

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Ignores input events for any entity other than the local player, and also the case where
        // no local player exists yet.
        if (player == null || event.getEntity() != player) {
            return;
        }

        if (JumpCooldown.isActive(player)) {
            // The flag is cleared on every input update for as long as the cooldown lasts, not
            // just once.
            event.getInput().f_108572_ = false;
        }
    }
}
