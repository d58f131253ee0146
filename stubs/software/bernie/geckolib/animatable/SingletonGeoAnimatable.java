// Stand-in for GeckoLib's SingletonGeoAnimatable (not the real class): animatables registered for synced animations are remembered.
package software.bernie.geckolib.animatable;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface SingletonGeoAnimatable extends GeoAnimatable {
	Set<GeoAnimatable> SYNCED = new LinkedHashSet<>();

	/**
	 * Only stored; GeckoLib's registers it for network sync.
	 */
	static void registerSyncedAnimatable(GeoAnimatable animatable) { SYNCED.add(animatable); }

}
