/*
 * Returns constant GeckoLib geometry, texture and animation locations for SmilerEntity in the
 * "uniksbackrooms" namespace. The entity argument is never read.
 */
package com.pritavex.backrooms.client.model;

import com.pritavex.backrooms.entity.SmilerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SmilerModel extends GeoModel<SmilerEntity> {

    @Override
    public ResourceLocation getModelResource(SmilerEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "geo/smiler.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SmilerEntity entity) {
        // The texture path follows the textures/entity/<name>/<name>.png layout that most of the
        // entity models here use.
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "textures/entity/smiler/smiler.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SmilerEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "animations/smiler.animation.json");
    }
}
