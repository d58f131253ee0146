/*
 * Registers every block entity type in this package with Forge under the uniksbackrooms namespace,
 * each tied to exactly one block from ModBlocks. The block entity constructors read these
 * RegistryObjects back through get(). The types must therefore be registered before any of those
 * block entities is created.
 */
package com.pritavex.backrooms.block.entity;

import com.pritavex.backrooms.block.ModBlocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {

    /**
     * Deferred register. Entries are only created when it fires for the block entity type
     * registry, which is why each type is built inside a supplier.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(
            ForgeRegistries.BLOCK_ENTITY_TYPES,
            "uniksbackrooms");

    /**
     * The supplier calls ModBlocks.LEVEL5_BAR_SPAWNER.get(), so it relies on blocks being
     * registered first. Only that block may carry this block entity.
     */
    public static final RegistryObject<BlockEntityType<Level5BarSpawnerBlockEntity>> LEVEL5_BAR_SPAWNER =
            BLOCK_ENTITY_TYPES.register("level5_bar_spawner", () ->
                    BlockEntityType.Builder.m_155273_(
                            Level5BarSpawnerBlockEntity::new,
                            ModBlocks.LEVEL5_BAR_SPAWNER.get()
                    ).m_58966_(null)
            );

    /**
     * Same pattern: a block entity of this type is valid only on the manila cabinet block.
     */
    public static final RegistryObject<BlockEntityType<ManilaCabinetBlockEntity>> MANILA_CABINET =
            BLOCK_ENTITY_TYPES.register("manila_cabinet", () ->
                    BlockEntityType.Builder.m_155273_(
                            ManilaCabinetBlockEntity::new,
                            ModBlocks.MANILA_CABINET.get()
                    ).m_58966_(null)
            );

    public static final RegistryObject<BlockEntityType<LevelMinus1CabinetBlockEntity>> LEVEL_MINUS_1_CABINET =
            BLOCK_ENTITY_TYPES.register("level_minus_1_cabinet", () ->
                    BlockEntityType.Builder.m_155273_(
                            LevelMinus1CabinetBlockEntity::new,
                            ModBlocks.LEVEL_MINUS_1_CABINET.get()
                    ).m_58966_(null)
            );

    public static final RegistryObject<BlockEntityType<LevelMinus1GramophoneBlockEntity>> LEVEL_MINUS_1_GRAMOPHONE =
            BLOCK_ENTITY_TYPES.register("level_minus_1_gramophone", () ->
                    BlockEntityType.Builder.m_155273_(
                            LevelMinus1GramophoneBlockEntity::new,
                            ModBlocks.LEVEL_MINUS_1_GRAMOPHONE.get()
                    ).m_58966_(null)
            );

    /**
     * Pairs the piano constructor with its block. As in every entry here, null is passed to the
     * builder's final call.
     */
    public static final RegistryObject<BlockEntityType<LevelMinus1PianoBlockEntity>> LEVEL_MINUS_1_PIANO =
            BLOCK_ENTITY_TYPES.register("level_minus_1_piano", () ->
                    BlockEntityType.Builder.m_155273_(
                            LevelMinus1PianoBlockEntity::new,
                            ModBlocks.LEVEL_MINUS_1_PIANO.get()
                    ).m_58966_(null)
            );

    /**
     * The class holds only static registrations, so it is never instantiated.
     */
    private ModBlockEntities() {
    }
}
