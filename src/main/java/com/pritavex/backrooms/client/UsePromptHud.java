/*
 * Draws a small translated use prompt just above the crosshair while the player looks at a block
 * that counts as usable. It runs after the vanilla crosshair overlay renders, and isUsable decides
 * which blocks qualify.
 */
package com.pritavex.backrooms.client;

import com.pritavex.backrooms.block.UsableBlock;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "uniksbackrooms", value = Dist.CLIENT)
public final class UsePromptHud {
    private UsePromptHud() {
    }

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.CROSSHAIR.type()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // Nothing is drawn without a player and a level, while a screen is open, or when the
        // m_5833_ check on the player is true.
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null || minecraft.f_91080_ != null || minecraft.f_91074_.m_5833_()) {
            return;
        }

        // Both the pattern match and the BLOCK type check must pass, so a hit result whose type is
        // not BLOCK draws nothing.
        if (!(minecraft.f_91077_ instanceof BlockHitResult blockHit) || minecraft.f_91077_.m_6662_() != HitResult.Type.BLOCK) {
            return;
        }

        Block block = minecraft.f_91073_.m_8055_(blockHit.m_82425_()).m_60734_();
        if (!isUsable(block)) {
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        Component label = Component.m_237115_("hud.uniksbackrooms.use");
        int centerX = event.getWindow().m_85445_() / 2;
        int centerY = event.getWindow().m_85446_() / 2;
        int width = minecraft.f_91062_.m_92852_(label);

        // The label sits 19 pixels above centre. Its backing box adds 3 pixels on each side and
        // spans y-2 to y+10, so a 40-pixel-wide label gets a box from centerX-23 to centerX+23.
        int y = centerY - 19;
        graphics.m_280509_(centerX - width / 2 - 3, y - 2, centerX + width / 2 + 3, y + 10, 0x88000000);
        graphics.m_280653_(minecraft.f_91062_, label, centerX, y, 0xFFF2F2F2);
    }

    private static boolean isUsable(Block block) {
        // Any UsableBlock qualifies, whatever its namespace.
        if (block instanceof UsableBlock) {
            return true;
        }
        // Doors qualify only when registered under this mod's namespace, so doors from vanilla or
        // other mods get no prompt.
        if (!(block instanceof DoorBlock)) {
            return false;
        }

        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        // A block with no registry key is treated as not usable.
        return id != null && "uniksbackrooms".equals(id.m_135827_());
    }
}
