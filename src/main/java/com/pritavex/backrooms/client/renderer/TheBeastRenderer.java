/*
 * Renders TheBeastEntity through GeckoLib with TheBeastModel, overriding nothing and only setting
 * f_114477_ to 0.45.
 */
package com.pritavex.backrooms.client.renderer;

import com.pritavex.backrooms.client.model.TheBeastModel;
import com.pritavex.backrooms.entity.TheBeastEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TheBeastRenderer extends GeoEntityRenderer<TheBeastEntity> {
    public TheBeastRenderer(EntityRendererProvider.Context context) {
        super(context, new TheBeastModel());
        this.f_114477_ = 0.45f;
    }
}
