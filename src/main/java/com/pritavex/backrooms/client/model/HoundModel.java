/*
 * Returns the constant geometry, texture and animation locations that GeckoLib loads for
 * HoundEntity, whatever entity is passed in.
 */
package com.pritavex.backrooms.client.model;

import com.pritavex.backrooms.entity.HoundEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class HoundModel extends GeoModel<HoundEntity> {

    @Override
    public ResourceLocation getModelResource(HoundEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "geo/hound.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(HoundEntity entity) {
        // HoundRenderer draws this model at 1.725 times its size, so sizes in the geo file are not
        // the final on-screen sizes.
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "textures/entity/hound/hound.png");
    }

    @Override
    public ResourceLocation getAnimationResource(HoundEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "animations/hound.animation.json");
    }
}
