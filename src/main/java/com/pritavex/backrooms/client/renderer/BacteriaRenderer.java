/*
 * Renders BacteriaEntity through GeckoLib with BacteriaModel, setting f_114477_ to 0.5 and turning
 * off the death rotation.
 */
package com.pritavex.backrooms.client.renderer;

import com.pritavex.backrooms.client.model.BacteriaModel;
import com.pritavex.backrooms.entity.BacteriaEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class BacteriaRenderer extends GeoEntityRenderer<BacteriaEntity> {

    public BacteriaRenderer(EntityRendererProvider.Context context) {
        super(context, new BacteriaModel());
        this.f_114477_ = 0.5f;
    }

    @Override
    protected float getDeathMaxRotation(BacteriaEntity animatable) {
        // Zero means GeckoLib adds no rotation during the death animation, so the body stays
        // upright while it dies.
        return 0;
    }
}
