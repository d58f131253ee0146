/*
 * Switches SkinStealerEntity between two looks based on isRevealed(). Before the reveal it uses a
 * disguise geometry with the vanilla wide Steve player texture, and afterwards its own geometry
 * and texture. The animation file is the same in both states, and SkinStealerRenderer changes its
 * scale on the same flag.
 */
package com.pritavex.backrooms.client.model;

import com.pritavex.backrooms.entity.SkinStealerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SkinStealerModel extends GeoModel<SkinStealerEntity> {

    @Override
    public ResourceLocation getModelResource(SkinStealerEntity entity) {
        if (!entity.isRevealed()) {
            return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "geo/skin_stealer_disguise.geo.json");
        }
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "geo/skin_stealer.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SkinStealerEntity entity) {
        if (!entity.isRevealed()) {
            // This texture comes from the "minecraft" namespace, so the disguise geometry's UVs
            // must follow the vanilla player skin layout.
            return ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/player/wide/steve.png");
        }
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "textures/entity/skin_stealer/skin_stealer_texture.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SkinStealerEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "animations/skin_stealer.animation.json");
    }
}
