/*
 * Points GeckoLib's defaulted block model at the id "uniksbackrooms:level_minus_1_gramophone". The
 * library derives all three asset locations for LevelMinus1GramophoneBlockEntity from that one id.
 */
package com.pritavex.backrooms.client.model;

import com.pritavex.backrooms.block.entity.LevelMinus1GramophoneBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedBlockGeoModel;

public final class LevelMinus1GramophoneModel extends DefaultedBlockGeoModel<LevelMinus1GramophoneBlockEntity> {

    public LevelMinus1GramophoneModel() {
        super(ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "level_minus_1_gramophone"));
    }

}
