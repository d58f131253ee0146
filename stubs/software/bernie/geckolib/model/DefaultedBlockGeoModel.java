// Stand-in for GeckoLib's DefaultedBlockGeoModel (not the real class): block model whose files are geo/block/<path>.geo.json, textures/block/<path>.png, animations/block/<path>.animation.json.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class DefaultedBlockGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
	private final ResourceLocation model;
	private final ResourceLocation texture;
	private final ResourceLocation animation;

	public DefaultedBlockGeoModel(ResourceLocation assetSubpath) {
		String ns = assetSubpath.m_135827_(), path = assetSubpath.m_135815_();
		model = ResourceLocation.fromNamespaceAndPath(ns, "geo/block/" + path + ".geo.json");
		texture = ResourceLocation.fromNamespaceAndPath(ns, "textures/block/" + path + ".png");
		animation = ResourceLocation.fromNamespaceAndPath(ns, "animations/block/" + path + ".animation.json");
	}

	@Override
	public ResourceLocation getModelResource(T animatable) { return model; }

	@Override
	public ResourceLocation getTextureResource(T animatable) { return texture; }

	@Override
	public ResourceLocation getAnimationResource(T animatable) { return animation; }
}
