/*
 * Renders TheMotherEntity through GeckoLib with TheMotherModel and sets f_114477_ to 0.65. It
 * adjusts the parent rotation step using the entity's state and travel yaw.
 */
package com.pritavex.backrooms.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pritavex.backrooms.client.model.TheMotherModel;
import com.pritavex.backrooms.entity.TheMotherEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class TheMotherRenderer extends GeoEntityRenderer<TheMotherEntity> {

    public TheMotherRenderer(EntityRendererProvider.Context context) {
        super(context, new TheMotherModel());
        this.f_114477_ = 0.65f;
    }

    @Override
    protected void applyRotations(TheMotherEntity entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // In the RUN state, m_85837_ is given (0, -0.9, 0) before the parent rotations run.
        if (entity.getMotherState() == TheMotherEntity.MotherState.RUN)
            poseStack.m_85837_(0, -0.9, 0);
        // getTravelYaw() replaces the rotationYaw argument, so the body faces along the entity's
        // travel yaw rather than the yaw GeckoLib passed in.
        super.applyRotations(entity, poseStack, ageInTicks, entity.getTravelYaw(), partialTick);
    }
}
