/*
 * Draws FalsePuddleEntity as the default state of LEVEL1_WET_FLOOR, gently pulsing in size,
 * instead of as a GeckoLib model. Nothing is drawn while isOpen() is true. f_114477_ is set to 0.
 */
package com.pritavex.backrooms.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.entity.FalsePuddleEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class FalsePuddleRenderer extends EntityRenderer<FalsePuddleEntity> {
    /**
     * This is resolved once, when the class initializes, so the ModBlocks entry must already be
     * registered before this renderer class loads.
     */
    private static final BlockState PUDDLE_STATE = ModBlocks.LEVEL1_WET_FLOOR.get().m_49966_();

    public FalsePuddleRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0;
    }

    @Override
    public void m_7392_(FalsePuddleEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (entity.isOpen()) //Not drawn while open
            return;
        // Using f_19797_ plus partialTick, the factor swings between 2 - 0.036 = 1.964 and 2.036,
        // with a period of 2π/0.12, about 52 ticks. It is passed for x and z only, with 1 for y.
        float scale = 2f + (float) Math.sin((entity.f_19797_ + partialTick) * 0.12f) * 0.036f;
        poseStack.m_85836_();
        poseStack.m_85837_(0, 0.012, 0);
        poseStack.m_85841_(scale, 1, scale);
        poseStack.m_85837_(-0.5, 0, -0.5);
        // The block state is drawn with the packedLight passed to this method and
        // OverlayTexture.f_118083_.
        Minecraft.m_91087_().m_91289_().m_110912_(PUDDLE_STATE, poseStack, buffer, packedLight, OverlayTexture.f_118083_);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(FalsePuddleEntity entity) {
        return TextureAtlas.f_118259_;
    }

}
