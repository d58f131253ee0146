/*
 * Builds one GeoModel per asset name for LevelMinus1GeoBlockItem. The three block-asset locations
 * are composed once, in the constructor, and every later call returns these cached values, so the
 * item passed in never changes the result.
 */
package com.pritavex.backrooms.client.model;

import com.pritavex.backrooms.item.LevelMinus1GeoBlockItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class LevelMinus1GeoItemModel extends GeoModel<LevelMinus1GeoBlockItem> {
    private final ResourceLocation model;
    private final ResourceLocation texture;
    private final ResourceLocation animation;

    /**
     * An assetName of "lamp" yields geo/block/lamp.geo.json, textures/block/lamp.png and
     * animations/block/lamp.animation.json, so the name must match the file stems exactly.
     */
    public LevelMinus1GeoItemModel(String assetName) {
        model = ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "geo/block/" + assetName + ".geo.json");
        texture = ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "textures/block/" + assetName + ".png");
        animation = ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "animations/block/" + assetName + ".animation.json");
    }

    @Override
    public ResourceLocation getModelResource(LevelMinus1GeoBlockItem item) {
        return this.model;
    }

    @Override
    public ResourceLocation getTextureResource(LevelMinus1GeoBlockItem item) {
        return this.texture;
    }

    @Override
    public ResourceLocation getAnimationResource(LevelMinus1GeoBlockItem item) {
        return this.animation;
    }
}
