// Stand-in for GeckoLib's AnimatableInstanceCache (not the real class): the animation managers of one animatable, one per instance id (or a single one).
package software.bernie.geckolib.core.animatable.instance;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;

public class AnimatableInstanceCache {
	private final GeoAnimatable animatable;
	private final boolean perInstance;
	private final Map<Long, AnimatableManager<?>> managers = new HashMap<>();

	/** perInstance: a manager per id (one animatable drawn as many instances, e.g. an item); otherwise one manager for every id. */
	public AnimatableInstanceCache(GeoAnimatable animatable, boolean perInstance) {
		this.animatable = animatable;
		this.perInstance = perInstance;
	}

	@SuppressWarnings("unchecked")
	public <T extends GeoAnimatable> AnimatableManager<T> getManagerForId(long uniqueId) {
		return (AnimatableManager<T>) managers.computeIfAbsent(perInstance ? uniqueId : 0L, id -> new AnimatableManager<>(animatable));
	}
}
