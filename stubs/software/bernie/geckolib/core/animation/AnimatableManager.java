// Stand-in for GeckoLib's AnimatableManager (not the real class): the named controllers an animatable registered, ticked together; triggers go to a named controller.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
	private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	public AnimatableManager(GeoAnimatable animatable) {
		List<AnimationController<?>> added = new ArrayList<>();
		animatable.registerControllers(new ControllerRegistrar(added));
		for (AnimationController<?> controller : added)
			controllers.put(controller.getName(), (AnimationController<T>) controller);
	}

	public Map<String, AnimationController<T>> getAnimationControllers() {
		return Collections.unmodifiableMap(controllers);
	}

	/** Runs every controller's state handler with this state (each gets it bound to itself). */
	public void tickControllers(AnimationState<T> state) {
		for (AnimationController<T> controller : controllers.values()) controller.tick(state);
	}

	/** Records the triggered animation on the named controller, or on every controller that knows it when the name is null. */
	public void tryTriggerAnimation(String controllerName, String animName) {
		for (AnimationController<T> controller : controllers.values())
			if (controllerName == null || controllerName.equals(controller.getName())) controller.tryTriggerAnimation(animName);
	}

	public record ControllerRegistrar(List<AnimationController<?>> controllers) {
		public ControllerRegistrar add(AnimationController<?>... added) {
			Collections.addAll(controllers, added);
			return this;
		}
	}
}
