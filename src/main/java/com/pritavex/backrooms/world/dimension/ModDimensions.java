/*
 * Defines the resource keys for the mod's Backrooms dimensions and their shared dimension type,
 * and tests whether a dimension key is one of them. Quest and loot code compare against these keys
 * to limit their behaviour to specific levels.
 */
package com.pritavex.backrooms.world.dimension;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class ModDimensions {
    /**
     * All level keys live in the dimension registry under the mod's namespace.
     */
    public static final ResourceKey<Level> BACKROOMS_LEVEL_MINUS_1_KEY = ResourceKey.m_135785_(Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "backrooms_level_minus_1"));

    /**
     * The grayscale Level -1 key is the one LevelMinus1Quest checks before acting on a player.
     */
    public static final ResourceKey<Level> BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY = ResourceKey.m_135785_(Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "backrooms_level_minus_1_grayscale"));

    public static final ResourceKey<Level> BACKROOMS_LEVEL_KEY = ResourceKey.m_135785_(Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "backrooms"));

    public static final ResourceKey<Level> BACKROOMS_LEVEL_1_KEY = ResourceKey.m_135785_(Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "backrooms_level_1"));

    public static final ResourceKey<Level> BACKROOMS_LEVEL_2_KEY = ResourceKey.m_135785_(Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "backrooms_level_2"));

    public static final ResourceKey<Level> BACKROOMS_LEVEL_3_KEY = ResourceKey.m_135785_(Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "backrooms_level_3"));

    public static final ResourceKey<Level> BACKROOMS_LEVEL_5_KEY = ResourceKey.m_135785_(Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "backrooms_level_5"));

    /**
     * This key targets the dimension type registry rather than levels, so isBackroomsDimension
     * does not check it.
     */
    public static final ResourceKey<DimensionType> BACKROOMS_DIM_TYPE = ResourceKey.m_135785_(Registries.f_256787_,
            ResourceLocation.fromNamespaceAndPath("uniksbackrooms", "backrooms_type"));

    /**
     * Returns true for any of the Backrooms level dimensions.
     */
    public static boolean isBackroomsDimension(ResourceKey<Level> dim) {
        // Compares by reference against the seven level keys. This works because ResourceKey
        // returns the same instance for the same registry and location.
        return dim == BACKROOMS_LEVEL_MINUS_1_KEY
                || dim == BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY
                || dim == BACKROOMS_LEVEL_KEY
                || dim == BACKROOMS_LEVEL_1_KEY
                || dim == BACKROOMS_LEVEL_2_KEY
                || dim == BACKROOMS_LEVEL_3_KEY
                || dim == BACKROOMS_LEVEL_5_KEY;
    }
}
