// Stand-in for GeckoLib's GeoEntity (not the real class): an animated entity; triggerAnim records the animation on its controller.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoEntity extends GeoAnimatable {
	default void triggerAnim(String controllerName, String animName) {
		// Always local; GeckoLib's syncs to clients from the server.
		getAnimatableInstanceCache().getManagerForId(((Entity) this).m_19879_()).tryTriggerAnimation(controllerName, animName);
	}
}
