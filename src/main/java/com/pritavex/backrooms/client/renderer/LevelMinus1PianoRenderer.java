/*
 * Renders LevelMinus1PianoBlockEntity with GeckoLib's block renderer, driven by
 * LevelMinus1PianoModel, and overrides nothing.
 */
package com.pritavex.backrooms.client.renderer;

import com.pritavex.backrooms.block.entity.LevelMinus1PianoBlockEntity;
import com.pritavex.backrooms.client.model.LevelMinus1PianoModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public final class LevelMinus1PianoRenderer extends GeoBlockRenderer<LevelMinus1PianoBlockEntity> {
    public LevelMinus1PianoRenderer() {
        super(new LevelMinus1PianoModel());
    }
}
