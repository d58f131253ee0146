/*
 * Renders SkinStealerEntity through GeckoLib with SkinStealerModel and sets f_114477_ to 0.85.
 * Each frame it wraps the parent render between m_85836_ and m_85849_, using a scale chosen from
 * the entity's reveal state.
 */
package com.pritavex.backrooms.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pritavex.backrooms.client.model.SkinStealerModel;
import com.pritavex.backrooms.entity.SkinStealerEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SkinStealerRenderer extends GeoEntityRenderer<SkinStealerEntity> {

    public SkinStealerRenderer(EntityRendererProvider.Context context) {
        super(context, new SkinStealerModel());
        this.f_114477_ = 0.85f;
    }

    @Override
    public void m_7392_(SkinStealerEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // A revealed entity draws at 1.8 times its size and a disguised one at 1.0. This matches
        // the disguise/real model swap that SkinStealerModel makes on the same isRevealed() flag.
        float scale = entity.isRevealed() ? 1.8f : 1.0f;
        poseStack.m_85841_(scale, scale, scale);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
