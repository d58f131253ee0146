/*
 * Configures the model for LevelMinus1PianoBlockEntity from the single id "level_minus_1_piano".
 * The defaulted GeckoLib block model derives the geo, texture and animation paths from it.
 */
package com.pritavex.backrooms.client.model;

import com.pritavex.backrooms.block.entity.LevelMinus1PianoBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedBlockGeoModel;

public final class LevelMinus1PianoModel extends DefaultedBlockGeoModel<LevelMinus1PianoBlockEntity> {
    public LevelMinus1PianoModel() {
        super(ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "level_minus_1_piano"));
    }
}
