// Stand-in for GeckoLib's GeoEntityRenderer (not the real class): entity renderer backed by a GeoModel; render ticks the entity's controllers and draws nothing.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
	protected final GeoModel<T> model;

	public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
		super(context);
		this.model = model;
	}

	public GeoModel<T> getGeoModel() { return model; }

	@Override
	public ResourceLocation m_5478_(T animatable) { return model.getTextureResource(animatable); }

	@Override
	public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		poseStack.m_85836_();
		applyRotations(entity, poseStack, entity.f_19797_ + partialTick, entityYaw, partialTick);
		Vec3 motion = entity.m_20184_();
		boolean moving = motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_ > 1.0E-6;
		model.handleAnimations(entity, entity.m_19879_(), new AnimationState<>(entity, 0.0F, moving ? 1.0F : 0.0F, partialTick, moving));
		poseStack.m_85849_();
	}

	/** Would turn the model (and tip it over while dying, up to getDeathMaxRotation degrees); nothing is drawn here. */
	protected void applyRotations(T animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {}

	protected float getDeathMaxRotation(T animatable) { return 90.0F; }
}
