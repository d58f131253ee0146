/*
 * Supplies GeckoLib with one fixed geometry, texture and animation location for BacteriaEntity,
 * all in the "uniksbackrooms" namespace. No method reads its entity argument, so every bacteria
 * uses the same assets.
 */
package com.pritavex.backrooms.client.model;

import com.pritavex.backrooms.entity.BacteriaEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BacteriaModel extends GeoModel<BacteriaEntity> {

    @Override
    public ResourceLocation getModelResource(BacteriaEntity entity) {
        // The path is relative to the namespace's asset root, so renaming the geo file means
        // changing this string to match.
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "geo/bacteria.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BacteriaEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "textures/entity/bacteria/bacteria.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BacteriaEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "animations/bacteria.animation.json");
    }
}
