/*
 * Renders HoundEntity through GeckoLib with HoundModel, scaling the whole model uniformly by 1.725
 * and setting f_114477_ to 1.08.
 */
package com.pritavex.backrooms.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pritavex.backrooms.client.model.HoundModel;
import com.pritavex.backrooms.entity.HoundEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class HoundRenderer extends GeoEntityRenderer<HoundEntity> {
    public HoundRenderer(EntityRendererProvider.Context context) {
        super(context, new HoundModel());
        this.f_114477_ = 1.08f;
    }

    @Override
    public void m_7392_(HoundEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85841_(1.725f, 1.725f, 1.725f);
        // The parent render runs inside the m_85836_/m_85849_ pair, so the 1.725 factor reaches
        // only this hound's drawing; removing either call would unbalance the pair.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
