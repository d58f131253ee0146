/*
 * Renders MaleDeathMothSwarmEntity through GeckoLib, using MaleDeathMothSwarmModel at its authored
 * size. The only change it makes is setting f_114477_ to 0.25.
 */
package com.pritavex.backrooms.client.renderer;

import com.pritavex.backrooms.client.model.MaleDeathMothSwarmModel;
import com.pritavex.backrooms.entity.MaleDeathMothSwarmEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class MaleDeathMothSwarmRenderer extends GeoEntityRenderer<MaleDeathMothSwarmEntity> {
    public MaleDeathMothSwarmRenderer(EntityRendererProvider.Context context) {
        super(context, new MaleDeathMothSwarmModel());
        this.f_114477_ = 0.25f;
    }
}
