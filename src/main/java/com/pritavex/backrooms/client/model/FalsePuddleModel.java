/*
 * Maps FalsePuddleEntity to its GeckoLib geometry, texture and animation files under the
 * "uniksbackrooms" namespace. It returns the same three locations whatever state the entity is in.
 */
package com.pritavex.backrooms.client.model;

import com.pritavex.backrooms.entity.FalsePuddleEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class FalsePuddleModel extends GeoModel<FalsePuddleEntity> {

    @Override
    public ResourceLocation getModelResource(FalsePuddleEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "geo/false_puddle.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(FalsePuddleEntity entity) {
        // The texture sits in its own folder, textures/entity/false_puddle, while the geo and
        // animation files sit directly in their type folders.
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "textures/entity/false_puddle/false_puddle.png");
    }

    @Override
    public ResourceLocation getAnimationResource(FalsePuddleEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "animations/false_puddle.animation.json");
    }
}
