/*
 * Renders FemaleDeathMothEntity with FemaleDeathMothModel through GeckoLib, applying a uniform
 * 1.18 factor around the parent render call. f_114477_ is set to 0.65.
 */
package com.pritavex.backrooms.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pritavex.backrooms.client.model.FemaleDeathMothModel;
import com.pritavex.backrooms.entity.FemaleDeathMothEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class FemaleDeathMothRenderer extends GeoEntityRenderer<FemaleDeathMothEntity> {
    public FemaleDeathMothRenderer(EntityRendererProvider.Context context) {
        super(context, new FemaleDeathMothModel());
        this.f_114477_ = 0.65f;
    }

    @Override
    public void m_7392_(FemaleDeathMothEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85841_(1.18f, 1.18f, 1.18f);
        // The 1.18 factor passed to m_85841_ holds only for this call; the m_85849_ that follows
        // must stay paired with the m_85836_ above.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
