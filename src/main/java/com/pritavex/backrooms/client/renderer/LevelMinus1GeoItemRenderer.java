/*
 * A GeckoLib item renderer for LevelMinus1GeoBlockItem whose model is built from an asset name and
 * whose drawing is scaled by the factor given at construction.
 */
package com.pritavex.backrooms.client.renderer;

import com.pritavex.backrooms.client.model.LevelMinus1GeoItemModel;
import com.pritavex.backrooms.item.LevelMinus1GeoBlockItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public final class LevelMinus1GeoItemRenderer extends GeoItemRenderer<LevelMinus1GeoBlockItem> {
    public LevelMinus1GeoItemRenderer(String assetName, float renderScale) {
        super(new LevelMinus1GeoItemModel(assetName));
        withScale(renderScale);
    }
}
