/*
 * Maps every TheBeastEntity to one fixed set of GeckoLib assets, so nothing about an individual
 * beast changes which files are loaded.
 */
package com.pritavex.backrooms.client.model;

import com.pritavex.backrooms.entity.TheBeastEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TheBeastModel extends GeoModel<TheBeastEntity> {

    @Override
    public ResourceLocation getModelResource(TheBeastEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "geo/the_beast.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TheBeastEntity entity) {
        // TheBeastRenderer overrides nothing beyond setting f_114477_, so this geometry is drawn
        // at its authored size.
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "textures/entity/the_beast/the_beast.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TheBeastEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "animations/the_beast.animation.json");
    }
}
