/*
 * Client-only mod-bus subscriber that links the mod's entities, block entities and menus to their
 * client renderers and screens. The renderer event pairs each entity type with a renderer factory,
 * and two block entity types with theirs. Client setup queues the MenuScreens registration for the
 * shop and computer menus. Every .get() here needs the matching registrations to have run before
 * these events fire.
 */
package com.pritavex.backrooms.client;

import com.pritavex.backrooms.block.entity.ModBlockEntities;
import com.pritavex.backrooms.client.model.LevelMinus1GramophoneModel;
import com.pritavex.backrooms.client.model.SmilerModel;
import com.pritavex.backrooms.client.renderer.BacteriaRenderer;
import com.pritavex.backrooms.client.renderer.FalsePuddleRenderer;
import com.pritavex.backrooms.client.renderer.FemaleDeathMothRenderer;
import com.pritavex.backrooms.client.renderer.HoundRenderer;
import com.pritavex.backrooms.client.renderer.LevelMinus1PianoRenderer;
import com.pritavex.backrooms.client.renderer.MaleDeathMothSwarmRenderer;
import com.pritavex.backrooms.client.renderer.SkinStealerRenderer;
import com.pritavex.backrooms.client.renderer.TheBeastRenderer;
import com.pritavex.backrooms.client.renderer.TheMotherRenderer;
import com.pritavex.backrooms.client.screen.Level5ShopScreen;
import com.pritavex.backrooms.client.screen.ManilaComputerScreen;
import com.pritavex.backrooms.entity.ModEntities;
import com.pritavex.backrooms.menu.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import software.bernie.geckolib.renderer.GeoBlockRenderer;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * value = Dist.CLIENT keeps this class from being registered on other dists, and Bus.MOD puts it
 * on the mod bus, where these lifecycle events are posted.
 */
@Mod.EventBusSubscriber(modid = "uniksbackrooms", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientSetup {

    /**
     * The class holds static handlers only and is never instantiated.
     */
    private ClientSetup() {
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.BACTERIA.get(), BacteriaRenderer::new);
        event.registerEntityRenderer(ModEntities.SKIN_STEALER.get(), SkinStealerRenderer::new);
        event.registerEntityRenderer(ModEntities.FALSE_PUDDLE.get(), FalsePuddleRenderer::new);
        // SMILER has no dedicated renderer class; a GeckoLib GeoEntityRenderer is built around
        // SmilerModel.
        event.registerEntityRenderer(ModEntities.SMILER.get(), context -> new GeoEntityRenderer<>(context, new SmilerModel()));
        event.registerEntityRenderer(ModEntities.HOUND.get(), HoundRenderer::new);
        // NoopRenderer draws nothing, so the seat entity is never visible.
        event.registerEntityRenderer(ModEntities.LEVEL5_SEAT.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.THE_BEAST.get(), TheBeastRenderer::new);
        event.registerEntityRenderer(ModEntities.FEMALE_DEATH_MOTH.get(), FemaleDeathMothRenderer::new);
        event.registerEntityRenderer(ModEntities.MALE_DEATH_MOTH_SWARM.get(), MaleDeathMothSwarmRenderer::new);
        event.registerEntityRenderer(ModEntities.THE_MOTHER.get(), TheMotherRenderer::new);

        // The provided context is unused; the piano renderer is built without it.
        event.registerBlockEntityRenderer(ModBlockEntities.LEVEL_MINUS_1_PIANO.get(), context -> new LevelMinus1PianoRenderer());
        // The gramophone is drawn by GeckoLib's GeoBlockRenderer using LevelMinus1GramophoneModel.
        event.registerBlockEntityRenderer(ModBlockEntities.LEVEL_MINUS_1_GRAMOPHONE.get(),
                context -> new GeoBlockRenderer<>(new LevelMinus1GramophoneModel()));
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Client setup listeners may run off the main thread; enqueueWork defers the MenuScreens
        // calls until the queued work runs after dispatch.
        event.enqueueWork(() -> {
            // m_96206_ pairs each menu type with the constructor of its screen.
            MenuScreens.m_96206_(ModMenus.LEVEL5_SHOP.get(), Level5ShopScreen::new);
            MenuScreens.m_96206_(ModMenus.MANILA_COMPUTER.get(), ManilaComputerScreen::new);
        });
    }
}
