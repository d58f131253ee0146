/*
 * Supplies the fixed GeckoLib assets for MaleDeathMothSwarmEntity, with the geometry and the
 * animation both named for the swarm.
 */
package com.pritavex.backrooms.client.model;

import com.pritavex.backrooms.entity.MaleDeathMothSwarmEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class MaleDeathMothSwarmModel extends GeoModel<MaleDeathMothSwarmEntity> {

    @Override
    public ResourceLocation getModelResource(MaleDeathMothSwarmEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "geo/male_death_moth_swarm.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MaleDeathMothSwarmEntity entity) {
        // The swarm geometry is textured with male_death_moth.png, a file named for a single moth
        // rather than a swarm-named file, and kept in the shared death_moth folder.
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "textures/entity/death_moth/male_death_moth.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MaleDeathMothSwarmEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "animations/male_death_moth_swarm.animation.json");
    }
}
