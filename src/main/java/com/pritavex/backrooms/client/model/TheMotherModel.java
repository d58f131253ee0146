/*
 * Provides the fixed geo, texture and animation locations that GeckoLib uses for TheMotherEntity.
 * The entity's state, such as RUN, does not change the assets here; only TheMotherRenderer reacts
 * to it.
 */
package com.pritavex.backrooms.client.model;

import com.pritavex.backrooms.entity.TheMotherEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class TheMotherModel extends GeoModel<TheMotherEntity> {

    @Override
    public ResourceLocation getModelResource(TheMotherEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "geo/the_mother.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TheMotherEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "textures/entity/the_mother/the_mother.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TheMotherEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "animations/the_mother.animation.json");
    }
}
