// Stand-in for GeckoLib's GeoModel (not the real class): names the model, texture and animation files; handleAnimations ticks the animatable's controllers.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T extends GeoAnimatable> {
	public abstract ResourceLocation getModelResource(T animatable);

	public abstract ResourceLocation getTextureResource(T animatable);

	public abstract ResourceLocation getAnimationResource(T animatable);

	/**
	 * Only ticks controllers; GeckoLib also applies bone animation.
	 */
	public void handleAnimations(T animatable, long instanceId, AnimationState<T> state) {
		animatable.getAnimatableInstanceCache().<T>getManagerForId(instanceId).tickControllers(state);
	}
}
