// Stand-in for GeckoLib's GeoItem (not the real class): an animated item (one animatable, many drawn stacks).
package software.bernie.geckolib.animatable;

public interface GeoItem extends SingletonGeoAnimatable {
}
