// Stand-in for GeckoLib's GeoItemRenderer (not the real class): item renderer backed by a GeoModel, with its scale; draws nothing.
package software.bernie.geckolib.renderer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

/**
 * Draws nothing here, unlike GeckoLib, which renders the model.
 */
public class GeoItemRenderer<T extends Item & GeoAnimatable> extends BlockEntityWithoutLevelRenderer {
	protected final GeoModel<T> model;
	private float scale = 1.0F;

	public GeoItemRenderer(GeoModel<T> model) { this.model = model; }

	public GeoModel<T> getGeoModel() { return model; }

	public GeoItemRenderer<T> withScale(float scale) {
		this.scale = scale;
		return this;
	}

}
