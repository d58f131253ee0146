// Stand-in for GeckoLib's RawAnimation (not the real class): an ordered list of animation names, each played once or looped.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RawAnimation {
	private final List<Stage> stages = new ArrayList<>();

	private RawAnimation() {}

	public static RawAnimation begin() { return new RawAnimation(); }

	/**
	 * GeckoLib's also has thenWait and thenPlayAndHold.
	 */
	public RawAnimation thenPlay(String animationName) { return then(animationName, false); }

	public RawAnimation thenLoop(String animationName) { return then(animationName, true); }

	private RawAnimation then(String animationName, boolean loop) {
		stages.add(new Stage(animationName, loop));
		return this;
	}

	@Override
	public String toString() { return stages.toString(); }

	public record Stage(String animationName, boolean loop) {
		@Override
		public String toString() { return animationName + (loop ? " (loop)" : ""); }
	}
}
