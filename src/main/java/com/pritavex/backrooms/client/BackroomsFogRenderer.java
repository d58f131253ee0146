/*
 * Tints and limits fog on the client for each Backrooms dimension. Two handlers work on their own
 * against the same dimension keys: onFogColor overwrites the red, green and blue of the fog colour
 * event, and onRenderFog sets the near and far fog distances and cancels the event. Both return
 * without changes while mc.f_91073_ or mc.f_91074_ is null or m_6084_ is false. A dimension key
 * that matches no branch leaves the event exactly as it arrived.
 */
package com.pritavex.backrooms.client;

import com.pritavex.backrooms.world.dimension.ModDimensions;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "uniksbackrooms", value = Dist.CLIENT)
public class BackroomsFogRenderer {

    /**
     * Each dimension branch has one RGB triple. Every channel is a fraction from 0 to 1 and goes
     * straight to the event setters.
     */
    private static final float LEVEL0_FOG_R = 0.82f;
    private static final float LEVEL0_FOG_G = 0.77f;
    private static final float LEVEL0_FOG_B = 0.44f;

    private static final float LEVEL1_FOG_R = 0.14f;
    private static final float LEVEL1_FOG_G = 0.15f;
    private static final float LEVEL1_FOG_B = 0.13f;

    private static final float LEVEL2_FOG_R = 0.035f;
    private static final float LEVEL2_FOG_G = 0.045f;
    private static final float LEVEL2_FOG_B = 0.040f;

    private static final float LEVEL3_FOG_R = 0.055f;
    private static final float LEVEL3_FOG_G = 0.042f;
    private static final float LEVEL3_FOG_B = 0.032f;

    private static final float LEVEL5_FOG_R = 0.160f;
    private static final float LEVEL5_FOG_G = 0.095f;
    private static final float LEVEL5_FOG_B = 0.055f;

    private static final float LEVEL_MINUS_1_FOG_R = 0.085f;
    private static final float LEVEL_MINUS_1_FOG_G = 0.052f;
    private static final float LEVEL_MINUS_1_FOG_B = 0.032f;

    /**
     * One value is fed to all three channels, so this dimension's fog has no hue.
     */
    private static final float LEVEL_MINUS_1_GRAYSCALE_FOG = 0.045f;

    /**
     * Runs for every fog colour computation. The branches compare the key from
     * mc.f_91073_.m_46472_(), and the first match sets all three channels. Any other key falls
     * through and keeps the incoming colour.
     */
    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null || !mc.f_91074_.m_6084_()) return;

        if (mc.f_91073_.m_46472_().equals(ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY)) {
            event.setRed(LEVEL_MINUS_1_GRAYSCALE_FOG);
            event.setGreen(LEVEL_MINUS_1_GRAYSCALE_FOG);
            event.setBlue(LEVEL_MINUS_1_GRAYSCALE_FOG);
        } else if (mc.f_91073_.m_46472_() == ModDimensions.BACKROOMS_LEVEL_MINUS_1_KEY) {
            event.setRed(LEVEL_MINUS_1_FOG_R);
            event.setGreen(LEVEL_MINUS_1_FOG_G);
            event.setBlue(LEVEL_MINUS_1_FOG_B);
        } else if (mc.f_91073_.m_46472_() == ModDimensions.BACKROOMS_LEVEL_KEY) {
            event.setRed(LEVEL0_FOG_R);
            event.setGreen(LEVEL0_FOG_G);
            event.setBlue(LEVEL0_FOG_B);
        } else if (mc.f_91073_.m_46472_() == ModDimensions.BACKROOMS_LEVEL_1_KEY) {
            event.setRed(LEVEL1_FOG_R);
            event.setGreen(LEVEL1_FOG_G);
            event.setBlue(LEVEL1_FOG_B);
        } else if (mc.f_91073_.m_46472_() == ModDimensions.BACKROOMS_LEVEL_2_KEY) {
            event.setRed(LEVEL2_FOG_R);
            event.setGreen(LEVEL2_FOG_G);
            event.setBlue(LEVEL2_FOG_B);
        } else if (mc.f_91073_.m_46472_() == ModDimensions.BACKROOMS_LEVEL_3_KEY) {
            event.setRed(LEVEL3_FOG_R);
            event.setGreen(LEVEL3_FOG_G);
            event.setBlue(LEVEL3_FOG_B);
        } else if (mc.f_91073_.m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY) {
            event.setRed(LEVEL5_FOG_R);
            event.setGreen(LEVEL5_FOG_G);
            event.setBlue(LEVEL5_FOG_B);
        }
    }

    /**
     * Sets fog distances in blocks. Fog begins at the near plane and is full at the far plane, so
     * Level 2 (1.5 to 22) closes in fastest and Level 5 (48 to 192) lets the player see furthest.
     */
    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null || !mc.f_91074_.m_6084_()) return;

        // Both Level -1 keys share one pair of distances, although onFogColor gives them different
        // colours.
        if (mc.f_91073_.m_46472_() == ModDimensions.BACKROOMS_LEVEL_MINUS_1_KEY
                || mc.f_91073_.m_46472_().equals(ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY)) {
            event.setNearPlaneDistance(10.0f);
            event.setFarPlaneDistance(78.0f);
            // Forge applies the changed distances only when the event is cancelled, so each branch
            // that sets them must also call setCanceled(true).
            event.setCanceled(true);
        } else if (mc.f_91073_.m_46472_() == ModDimensions.BACKROOMS_LEVEL_KEY) {
            event.setNearPlaneDistance(0.5f);
            event.setFarPlaneDistance(72.0f);
            event.setCanceled(true);
        } else if (mc.f_91073_.m_46472_() == ModDimensions.BACKROOMS_LEVEL_1_KEY) {
            event.setNearPlaneDistance(0.25f);
            event.setFarPlaneDistance(36.0f);
            event.setCanceled(true);
        } else if (mc.f_91073_.m_46472_() == ModDimensions.BACKROOMS_LEVEL_2_KEY) {
            event.setNearPlaneDistance(1.5f);
            event.setFarPlaneDistance(22.0f);
            event.setCanceled(true);
        } else if (mc.f_91073_.m_46472_() == ModDimensions.BACKROOMS_LEVEL_3_KEY) {
            event.setNearPlaneDistance(1.0f);
            event.setFarPlaneDistance(56.0f);
            event.setCanceled(true);
        } else if (mc.f_91073_.m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY) {
            event.setNearPlaneDistance(48.0f);
            event.setFarPlaneDistance(192.0f);
            event.setCanceled(true);
        }
    }
}
