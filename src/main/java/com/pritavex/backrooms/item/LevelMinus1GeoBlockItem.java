/*
 * Block item that also acts as a GeckoLib animatable and is drawn by a LevelMinus1GeoItemRenderer
 * built from the asset name and scale given to the constructor. The constructor registers the item
 * as a synced singleton animatable, and the client extension creates the renderer lazily on its
 * first request. No animation controllers are registered, so the cache holds state without driving
 * any animation.
 */
package com.pritavex.backrooms.item;

import com.pritavex.backrooms.client.renderer.LevelMinus1GeoItemRenderer;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class LevelMinus1GeoBlockItem extends BlockItem implements GeoItem {
    /**
     * Built from this item when the fields initialise, before the constructor body runs, and
     * handed out by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    private final String assetName;
    private final float renderScale;

    public LevelMinus1GeoBlockItem(Block block, Properties properties, String assetName, float renderScale) {
        super(block, properties);
        this.assetName = assetName;
        this.renderScale = renderScale;
        // Runs once per constructed item, after assetName and renderScale are set.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private LevelMinus1GeoItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is created on the first request and then reused by every later call
                // on this extension, so it is never built unless the client asks for it.
                if (renderer == null) {
                    renderer = new LevelMinus1GeoItemRenderer(assetName, renderScale);
                }
                return renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
