/*
 * Gives GeckoLib the fixed asset locations for FemaleDeathMothEntity. The class is final and holds
 * no state, so one instance can serve every moth.
 */
package com.pritavex.backrooms.client.model;

import com.pritavex.backrooms.entity.FemaleDeathMothEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class FemaleDeathMothModel extends GeoModel<FemaleDeathMothEntity> {

    @Override
    public ResourceLocation getModelResource(FemaleDeathMothEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "geo/female_death_moth.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(FemaleDeathMothEntity entity) {
        // The texture comes from the shared death_moth folder, which MaleDeathMothSwarmModel also
        // reads from, so moving that folder affects both models.
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "textures/entity/death_moth/female_death_moth.png");
    }

    @Override
    public ResourceLocation getAnimationResource(FemaleDeathMothEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "animations/female_death_moth.animation.json");
    }
}
