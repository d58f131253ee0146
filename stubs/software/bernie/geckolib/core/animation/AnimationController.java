// Stand-in for GeckoLib's AnimationController (not the real class): a named controller whose state handler picks the animation when ticked; keeps triggerable and triggered animations.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
	private final T animatable;
	private final String name;
	private final int transitionTicks;
	private final AnimationStateHandler<T> stateHandler;
	private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
	private RawAnimation currentAnimation;
	private PlayState playState;
	private String triggeredName;
	private int ticks;

	public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> stateHandler) {
		this.animatable = animatable;
		this.name = name;
		this.transitionTicks = transitionTicks;
		this.stateHandler = stateHandler;
	}

	public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
		triggerableAnimations.put(name, animation);
		return this;
	}

	public boolean tryTriggerAnimation(String animName) {
		if (!triggerableAnimations.containsKey(animName)) return false;
		triggeredName = animName;
		return true;
	}

	/** Calls the state handler with the state bound to this controller; remembers what it returned. */
	public PlayState tick(AnimationState<T> state) {
		state.withController(this);
		playState = stateHandler.handle(state);
		ticks++;
		return playState;
	}

	public void setAnimation(RawAnimation animation) { currentAnimation = animation; }

	public String getName() { return name; }
	public T getAnimatable() { return animatable; }
	public String getTriggeredName() { return triggeredName; }

	@FunctionalInterface
	public interface AnimationStateHandler<A extends GeoAnimatable> {
		PlayState handle(AnimationState<A> state);
	}
}
