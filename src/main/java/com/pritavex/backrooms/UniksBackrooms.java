/*
 * Wires a Forge mod together: the constructor attaches every deferred registry and three mod-bus
 * listeners, then registers this instance on the game event bus so the handlers below receive
 * gameplay events. Most behaviour hangs off onPlayerTick, which runs per-level managers, the Level
 * 5 boiler-room and hiding rules, ambient stingers, the sanity drain and finally the per-dimension
 * spawn attempts. Per-player state such as sanity, stinger cooldowns, the pending Level 3 lever
 * and the last boiler room lives in each player's persistent data tag, not in fields. Sanity
 * values reach the client through SanitySyncPacket on the channel whose messages commonSetup
 * registers.
 */
package com.pritavex.backrooms;

import com.mojang.logging.LogUtils;
import com.pritavex.backrooms.block.Level2LargeSteamPipeBlock;
import com.pritavex.backrooms.block.Level2SteamVentBlock;
import com.pritavex.backrooms.block.Level3LiveWireBlock;
import com.pritavex.backrooms.block.Level3LockerBlock;
import com.pritavex.backrooms.block.Level5WardrobeBlock;
import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.block.entity.ModBlockEntities;
import com.pritavex.backrooms.client.SanityClientHandler;
import com.pritavex.backrooms.effect.ModEffects;
import com.pritavex.backrooms.entity.BacteriaEntity;
import com.pritavex.backrooms.entity.FalsePuddleEntity;
import com.pritavex.backrooms.entity.FemaleDeathMothEntity;
import com.pritavex.backrooms.entity.HoundEntity;
import com.pritavex.backrooms.entity.HoundVirus;
import com.pritavex.backrooms.entity.MaleDeathMothSwarmEntity;
import com.pritavex.backrooms.entity.ModEntities;
import com.pritavex.backrooms.entity.SkinStealerEntity;
import com.pritavex.backrooms.entity.SmilerEntity;
import com.pritavex.backrooms.entity.TheBeastEntity;
import com.pritavex.backrooms.entity.TheMotherEntity;
import com.pritavex.backrooms.item.ModItems;
import com.pritavex.backrooms.item.ProtectiveSuitItem;
import com.pritavex.backrooms.menu.ModMenus;
import com.pritavex.backrooms.network.CreatureSoundPacket;
import com.pritavex.backrooms.network.Level5BeastWarningPacket;
import com.pritavex.backrooms.network.Level5BlessingTaskPacket;
import com.pritavex.backrooms.network.Level5DealPacket;
import com.pritavex.backrooms.network.Level5PurchasePacket;
import com.pritavex.backrooms.network.ManilaComputerTeleportPacket;
import com.pritavex.backrooms.player.JumpCooldown;
import com.pritavex.backrooms.player.LevelDiscovery;
import com.pritavex.backrooms.sound.ModSounds;
import com.pritavex.backrooms.world.dimension.BackroomsChunkGenerator;
import com.pritavex.backrooms.world.dimension.BackroomsLevel3ChunkGenerator;
import com.pritavex.backrooms.world.dimension.BackroomsLevel5ChunkGenerator;
import com.pritavex.backrooms.world.dimension.BackroomsTeleporter;
import com.pritavex.backrooms.world.dimension.Level3EscapeProgress;
import com.pritavex.backrooms.world.dimension.Level5BlessingManager;
import com.pritavex.backrooms.world.dimension.Level5DealManager;
import com.pritavex.backrooms.world.dimension.Level5RefusalEventManager;
import com.pritavex.backrooms.world.dimension.LevelMinus1CollapseManager;
import com.pritavex.backrooms.world.dimension.LevelMinus1FlickerManager;
import com.pritavex.backrooms.world.dimension.LevelMinus1PersonalLoot;
import com.pritavex.backrooms.world.dimension.LevelMinus1Quest;
import com.pritavex.backrooms.world.dimension.ModDimensions;
import com.pritavex.backrooms.world.dimension.TheMotherChaseFlickerManager;
import com.pritavex.backrooms.world.dimension.TheMotherSpawnManager;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

/**
 * Every handler here is an instance method, and they only fire because the constructor registers
 * this object on the game event bus. The class has no mutable fields, so all changing state lives
 * in player persistent data, in the level-side managers it calls, or in the entities themselves.
 */
@Mod(UniksBackrooms.MODID)
public class UniksBackrooms {

    /**
     * Namespace for the network channel and prefix of three persistent-data keys
     * (LEVEL5_BOILER_ROOM_ID and the two Level 3 lever keys); the stinger cooldown keys and the
     * "backrooms_sanity" key are written without it.
     */
    public static final String MODID = "uniksbackrooms";
    private static final Logger LOGGER = LogUtils.getLogger();

    // Sanity system constants
    private static final int MAX_SANITY = 4800; // 4 minutes in ticks (20 ticks per second)
    /**
     * Sanity at or below this value sets the playSound flag of each SanitySyncPacket sent from
     * tickSanity; with a drain of one point per tick on average, a full 4800 bar crosses 1200
     * after 3600 ticks.
     */
    private static final int LOW_SANITY_SOUND_THRESHOLD = 1200; // 60 seconds
    /**
     * Used only for skin stealers: trySpawnSkinStealerNear acts when the player's tick count is a
     * multiple of 200.
     */
    private static final int MONSTER_SPAWN_CHECK_INTERVAL = 200; // check every 10 seconds
    /**
     * Bacteria checks come on tick counts divisible by 13, far more often than other monsters, but
     * trySpawnBacteriaNear does nothing while any bacteria is counted around the player, so at
     * most one is added per check.
     */
    private static final int BACTERIA_SPAWN_CHECK_INTERVAL = 13;
    /**
     * Shared by the bacteria and skin stealer presence checks; either spawner stops while one of
     * its own kind is counted at this distance from the player's box.
     */
    private static final int MONSTER_SPAWN_RADIUS = 128;
    /**
     * Paired with a +100 tick offset in trySpawnFalsePuddleNear, so checks land on tick counts
     * 180, 460, 740 and so on rather than on multiples of 280.
     */
    private static final int FALSE_PUDDLE_SPAWN_CHECK_INTERVAL = 280;
    private static final int FALSE_PUDDLE_SPAWN_RADIUS = 128;
    /**
     * Cap used twice: by trySpawnFalsePuddleNear with FALSE_PUDDLE_SPAWN_RADIUS, and by
     * onCheckSpawn for Level 1 natural spawns with a fixed 200, so the two paths count puddles
     * over different areas.
     */
    private static final int MAX_FALSE_PUDDLES_NEARBY = 7;
    /**
     * With the +40 offset in trySpawnSmilerNear, checks land on tick counts 200, 440, 680 and so
     * on.
     */
    private static final int SMILER_SPAWN_CHECK_INTERVAL = 240;
    private static final int SMILER_SPAWN_RADIUS = 96;
    /**
     * Also the Level 2 cap in onCheckSpawn, where smilers are counted at 220 instead of
     * SMILER_SPAWN_RADIUS.
     */
    private static final int MAX_SMILERS_NEARBY = 2;
    /**
     * Hound checks come every 20 ticks; this class counts hounds at HOUND_NEARBY_CHECK_RADIUS,
     * while onCheckSpawn counts them at 220 against the same MAX_HOUNDS_NEARBY.
     */
    private static final int HOUND_SPAWN_CHECK_INTERVAL = 20;
    private static final int HOUND_NEARBY_CHECK_RADIUS = 112;
    /**
     * Hounds are placed between these two horizontal distances from the player: 24 plus a random
     * share of the 78-block gap.
     */
    private static final double HOUND_MIN_SPAWN_DISTANCE = 24.0D;
    private static final double HOUND_MAX_SPAWN_DISTANCE = 102.0D;
    private static final int MAX_HOUNDS_NEARBY = 10;
    /**
     * Female moth check period outside boiler rooms; trySpawnDeathMothsNear shifts it per player
     * by the UUID hash so players do not all check on the same tick.
     */
    private static final int DEATH_MOTH_SPAWN_CHECK_INTERVAL = 160;
    /**
     * Male swarm check period, shifted per player by 31 times the UUID hash so it runs on its own
     * phase, apart from the female check.
     */
    private static final int MALE_MOTH_SPAWN_CHECK_INTERVAL = 120;
    /**
     * Used by both the Level 5 natural-spawn caps in onCheckSpawn and the player-driven moth
     * spawners, so both paths count moths over the same distance.
     */
    private static final int DEATH_MOTH_NEARBY_CHECK_RADIUS = 128;
    /**
     * Ring used by findLevel5MothSpawnPos: 24 plus a random share of the 48-block gap.
     */
    private static final double DEATH_MOTH_MIN_SPAWN_DISTANCE = 24.0D;
    private static final double DEATH_MOTH_MAX_SPAWN_DISTANCE = 72.0D;
    /**
     * With three female moths already counted, both onCheckSpawn and trySpawnFemaleDeathMoth
     * refuse another; with two, one more is allowed.
     */
    private static final int MAX_FEMALE_DEATH_MOTHS_NEARBY = 3;
    /**
     * Same rule for male swarms, which stop at four.
     */
    private static final int MAX_MALE_MOTH_SWARMS_NEARBY = 4;
    /**
     * Population goals for a single boiler room; populateBoilerRoomMoths keeps spawning until both
     * are met, counting only moths whose position maps to the same room id.
     */
    private static final int BOILER_FEMALE_MOTH_TARGET = 12;
    private static final int BOILER_MALE_MOTH_TARGET = 16;
    /**
     * Period of refill checks while a player stays in the same boiler room; the first tick in a
     * room ignores it.
     */
    private static final int BOILER_MOTH_CHECK_INTERVAL = 80;
    /**
     * Horizontal reach of the boiler-room moth count, with a fixed 16 vertically; moths outside
     * that box are not counted even when they are in the same room.
     */
    private static final double BOILER_MOTH_COUNT_RADIUS = 240.0D;
    /**
     * Stores the id of the boiler room the player was last seen in. onPlayerTick removes it
     * whenever the player is not inside a boiler room, so leaving and re-entering counts as a
     * first entry again.
     */
    private static final String LEVEL5_BOILER_ROOM_ID = UniksBackrooms.MODID + "_level5_boiler_room_id";
    /**
     * Level 1 is treated as LEVEL1_FLOOR_COUNT stacked storeys of this height; getLevel1SpawnY
     * uses both to pick the storey the player stands on.
     */
    private static final int LEVEL1_FLOOR_HEIGHT = 7;
    private static final int LEVEL1_FLOOR_COUNT = 10;
    /**
     * Per-player countdowns in persistent data, lowered by one each player tick while the player
     * is in the matching level.
     */
    private static final String LEVEL1_STINGER_COOLDOWN = "backrooms_level1_stinger_cooldown";
    private static final String LEVEL2_STINGER_COOLDOWN = "backrooms_level2_stinger_cooldown";
    /**
     * Packed position and due game time of a lever click waiting to be confirmed;
     * onLevel3LeverUsed writes them and tickPendingLevel3Lever consumes them.
     */
    private static final String LEVEL3_PENDING_LEVER_POS = UniksBackrooms.MODID + "_level3_pending_lever";
    private static final String LEVEL3_PENDING_LEVER_TIME = UniksBackrooms.MODID + "_level3_pending_lever_time";
    /**
     * Number of distinct escape levers needed before everyone in Level 3 is sent to Level 5; also
     * the denominator shown in progress messages.
     */
    private static final int LEVEL3_REQUIRED_LEVERS = 20;

    // Network channel
    private static final String PROTOCOL_VERSION = "3";
    /**
     * Client and server each accept only the exact PROTOCOL_VERSION string, so a peer with another
     * value is refused. Message ids come from registration order in commonSetup, so reordering,
     * adding or removing a message changes ids on both sides and goes together with a new
     * PROTOCOL_VERSION.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath(MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    // Creative Mode Tab
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, MODID);

    /**
     * The contents lambda runs when the tab is built, after registration, which is why the get()
     * calls inside it find their entries. Entries show in the order accepted below, grouped by
     * level, and a new block or item appears in this tab only if a line is added here.
     */
    public static final RegistryObject<CreativeModeTab> BACKROOMS_TAB = CREATIVE_MODE_TABS.register("backrooms_tab", () -> CreativeModeTab.builder()
            .withTabsBefore(CreativeModeTabs.f_256797_)
            .m_257737_(() -> ModBlocks.YELLOW_WALLPAPER_ITEM.get().m_7968_())
            .m_257941_(Component.m_237113_("Backrooms"))
            .m_257501_((parameters, output) -> {
                // --- Level 0 ---
                output.m_246326_(ModBlocks.DAMP_CARPET_ITEM.get());
                output.m_246326_(ModBlocks.YELLOW_WALLPAPER_ITEM.get());
                output.m_246326_(ModBlocks.FLUORESCENT_LIGHT_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL0_CEILING_TILE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL0_WALL_DRAWING_ITEM.get());
                output.m_246326_(ModBlocks.MANILA_WALLPAPER_ITEM.get());
                output.m_246326_(ModBlocks.MANILA_WOOD_FLOOR_ITEM.get());
                output.m_246326_(ModBlocks.MANILA_CEILING_ITEM.get());
                output.m_246326_(ModBlocks.MANILA_TABLE_ITEM.get());
                output.m_246326_(ModBlocks.MANILA_CHAIR_ITEM.get());
                output.m_246326_(ModBlocks.MANILA_CABINET_ITEM.get());
                output.m_246326_(ModBlocks.MANILA_COMPUTER_ITEM.get());
                output.m_246326_(ModBlocks.NOCLIP_FLOOR_ITEM.get());

                // --- Level 1 ---
                output.m_246326_(ModBlocks.DARK_WALLPAPER_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_CONCRETE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_STAINED_CONCRETE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_DARK_CONCRETE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_CRACKED_CONCRETE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_ROUGH_CONCRETE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_COLUMN_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_WET_FLOOR_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_LIGHT_X_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_LIGHT_Z_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_RED_PIPE_X_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_RED_PIPE_Z_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_RED_PIPE_CROSS_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_CABLE_X_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_CABLE_Z_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_CABLE_CROSS_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_PIPE_CABLE_CROSS_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_PIPE_CABLE_CROSS_Z_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_YELLOW_LINE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_STAIRS_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_RAILING_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_BOX_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_SHELF_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_SERVICE_DOOR_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_ACCESS_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL1_EXIT_PAINTING_ITEM.get());

                // --- Level 2 ---
                output.m_246326_(ModBlocks.LEVEL2_CONCRETE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_DAMP_CONCRETE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_CRACKED_CONCRETE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_BRICK_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_RUSTED_METAL_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_GRATE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_ICY_CONCRETE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_LIGHT_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_PIPE_X_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_PIPE_Z_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_PIPE_CROSS_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_WATER_PIPE_X_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_WATER_PIPE_Z_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_STEAM_PIPE_X_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_STEAM_PIPE_Z_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_LARGE_PIPE_X_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_LARGE_PIPE_Z_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_LARGE_STEAM_PIPE_X_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_LARGE_STEAM_PIPE_Z_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_CABLE_X_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_CABLE_Z_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_CABLE_CROSS_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_STEAM_VENT_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_SERVICE_DOOR_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_FLOOR_PIPE_X_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_FLOOR_PIPE_Z_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_BRIDGE_PIPE_X_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_EXIT_GATE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL2_CORRIDOR_FRAME_ITEM.get());

                // --- Level 3 ---
                output.m_246326_(ModBlocks.LEVEL3_BRICK_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_DAMP_BRICK_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_SOOT_BRICK_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_CONCRETE_FLOOR_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_OIL_FLOOR_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_CRACKED_CEILING_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_LIGHT_X_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_LIGHT_Z_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_CONDUIT_X_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_CONDUIT_Z_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_CABLE_X_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_CABLE_Z_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_LARGE_PIPE_X_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_LARGE_PIPE_Z_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_WALL_PIPE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_ELECTRICAL_CABINET_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_TRANSFORMER_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_INDUSTRIAL_FAN_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_BARS_X_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_BARS_Z_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_BAR_GATE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_SERVICE_DOOR_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_LIVE_WIRE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_LOCKER_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_GENERATOR_SMALL_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_GENERATOR_MEDIUM_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_GENERATOR_LARGE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_DIESEL_GENERATOR_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_TURBINE_GENERATOR_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_BOILER_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_PUMP_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_WORKBENCH_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL3_SWITCHGEAR_ITEM.get());

                // --- Level -1 ---
                output.m_246326_(ModBlocks.LEVEL_MINUS_1_CARPET_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL_MINUS_1_WALLPAPER_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL_MINUS_1_WOOD_TRIM_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL_MINUS_1_CEILING_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL_MINUS_1_CEILING_LAMP_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL_MINUS_1_HOTEL_DOOR_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL_MINUS_1_PAINTING_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL_MINUS_1_DOOR_FRAME_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL_MINUS_1_CABINET_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL_MINUS_1_TABLE_LAMP_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL_MINUS_1_LUGGAGE_CART_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL_MINUS_1_GRAMOPHONE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL_MINUS_1_PIANO_ITEM.get());

                // --- Level 5 ---
                output.m_246326_(ModBlocks.LEVEL5_HOTEL_CARPET_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_BALLROOM_CARPET_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_MARBLE_FLOOR_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_WALLPAPER_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_RED_WALL_PANEL_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_DARK_WOOD_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_CEILING_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_COFFERED_CEILING_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_GOLD_TRIM_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_MARBLE_COLUMN_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_CEILING_LAMP_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_CHANDELIER_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_GRAND_CHANDELIER_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_WALL_SCONCE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_HOTEL_DOOR_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_TABLE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_CHAIR_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_SOFA_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_BED_HEAD_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_WARDROBE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_RECEPTION_DESK_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_PLANT_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_PAINTING_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_LUGGAGE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_BAR_COUNTER_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_SIDEBOARD_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_ROOM_PLAQUE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_BLOODY_PLAQUE_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_HIVE_FLESH_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_HIVE_BLOOD_ITEM.get());
                output.m_246326_(ModBlocks.LEVEL5_HIVE_EGGS_ITEM.get());

                // --- Entities and Items ---
                output.m_246326_(ModItems.BACTERIA_SPAWN_EGG.get());
                output.m_246326_(ModItems.SKIN_STEALER_SPAWN_EGG.get());
                output.m_246326_(ModItems.FALSE_PUDDLE_SPAWN_EGG.get());
                output.m_246326_(ModItems.SMILER_SPAWN_EGG.get());
                output.m_246326_(ModItems.HOUND_SPAWN_EGG.get());
                output.m_246326_(ModItems.FEMALE_DEATH_MOTH_SPAWN_EGG.get());
                output.m_246326_(ModItems.MALE_DEATH_MOTH_SWARM_SPAWN_EGG.get());
                output.m_246326_(ModItems.PROTECTIVE_HOOD.get());
                output.m_246326_(ModItems.PROTECTIVE_JACKET.get());
                output.m_246326_(ModItems.PROTECTIVE_PANTS.get());
                output.m_246326_(ModItems.PROTECTIVE_BOOTS.get());
                output.m_246326_(ModItems.ALMOND_WATER.get());
                output.m_246326_(ModItems.MOTH_SPRAY.get());
                output.m_246326_(ModItems.BOILER_ROOM_KEY.get());
                output.m_246326_(ModItems.MOTH_JELLY.get());
                output.m_246326_(ModItems.CABINET_VOID_SHARD.get());
                output.m_246326_(ModItems.STAIR_VOID_SHARD.get());
                output.m_246326_(ModItems.WHITE_DOOR_VOID_SHARD.get());
                output.m_246326_(ModItems.VOID_SHARD_LOCATOR.get());
                output.m_246326_(ModItems.BOTTLE_O_VOID.get());
                output.m_246326_(ModItems.BOTTLE_O_VOID_GUIDE.get());
            })
            .m_257652_());

    /**
     * The three mod-bus listeners are added by method reference, since mod lifecycle events go to
     * the mod bus rather than to the game bus that register(this) feeds.
     */
    public UniksBackrooms(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::onAttributeCreate);
        modEventBus.addListener(this::onSpawnPlacement);

        // Each DeferredRegister must be attached to the mod bus before registration runs; one left
        // out leaves its RegistryObjects empty, and get() on them then throws.
        ModBlocks.BLOCKS.register(modEventBus);
        ModBlocks.BLOCK_ITEMS.register(modEventBus);
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITY_TYPES.register(modEventBus);
        ModMenus.MENU_TYPES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModSounds.SOUND_EVENTS.register(modEventBus);
        ModEffects.MOB_EFFECTS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        BackroomsChunkGenerator.CHUNK_GENERATORS.register(modEventBus);

        // Registers every @SubscribeEvent instance method of this class; without it none of the
        // gameplay handlers below run.
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * enqueueWork runs the block on the main thread after parallel setup. packetId starts at 0 and
     * is bumped after each registration, so SanitySyncPacket gets 0, the four Level5 packets 1 to
     * 4, ManilaComputerTeleportPacket 5 and CreatureSoundPacket 6; both sides must register in
     * this same order.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            int packetId = 0;
            // Registered without a direction, so the channel accepts it either way; this class
            // only sends it to a single player, from tickSanity and onUseItem.
            INSTANCE.messageBuilder(SanitySyncPacket.class, packetId++)
                    .encoder(SanitySyncPacket::toBytes)
                    .decoder(SanitySyncPacket::new)
                    .consumerMainThread(SanitySyncPacket::handle)
                    .add();
            INSTANCE.messageBuilder(Level5PurchasePacket.class, packetId++)
                    .encoder(Level5PurchasePacket::encode)
                    .decoder(Level5PurchasePacket::decode)
                    .consumerMainThread(Level5PurchasePacket::handle)
                    .add();
            INSTANCE.messageBuilder(Level5DealPacket.class, packetId++)
                    .encoder(Level5DealPacket::encode)
                    .decoder(Level5DealPacket::decode)
                    .consumerMainThread(Level5DealPacket::handle)
                    .add();
            INSTANCE.messageBuilder(Level5BlessingTaskPacket.class, packetId++)
                    .encoder(Level5BlessingTaskPacket::encode)
                    .decoder(Level5BlessingTaskPacket::decode)
                    .consumerMainThread(Level5BlessingTaskPacket::handle)
                    .add();
            INSTANCE.messageBuilder(Level5BeastWarningPacket.class, packetId++)
                    .encoder(Level5BeastWarningPacket::encode)
                    .decoder(Level5BeastWarningPacket::decode)
                    .consumerMainThread(Level5BeastWarningPacket::handle)
                    .add();
            INSTANCE.messageBuilder(ManilaComputerTeleportPacket.class, packetId++)
                    .encoder(ManilaComputerTeleportPacket::encode)
                    .decoder(ManilaComputerTeleportPacket::decode)
                    .consumerMainThread(ManilaComputerTeleportPacket::handle)
                    .add();
            // The only message here restricted to server-to-client delivery.
            INSTANCE.messageBuilder(CreatureSoundPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                    .encoder(CreatureSoundPacket::encode)
                    .decoder(CreatureSoundPacket::decode)
                    .consumerMainThread(CreatureSoundPacket::handle)
                    .add();
        });
        LOGGER.info("Unik's Backrooms initialized - Levels 0 through 3 and Level 5 are waiting.");
    }

    /**
     * Every living type the mod spawns needs its attribute set here; the nine listed include
     * TheBeastEntity and TheMotherEntity, which get no placement rule in onSpawnPlacement.
     */
    private void onAttributeCreate(EntityAttributeCreationEvent event) {
        event.put(ModEntities.BACTERIA.get(), BacteriaEntity.createAttributes().m_22265_());
        event.put(ModEntities.SKIN_STEALER.get(), SkinStealerEntity.createAttributes().m_22265_());
        event.put(ModEntities.FALSE_PUDDLE.get(), FalsePuddleEntity.createAttributes().m_22265_());
        event.put(ModEntities.SMILER.get(), SmilerEntity.createAttributes().m_22265_());
        event.put(ModEntities.HOUND.get(), HoundEntity.createAttributes().m_22265_());
        event.put(ModEntities.THE_BEAST.get(), TheBeastEntity.createAttributes().m_22265_());
        event.put(ModEntities.FEMALE_DEATH_MOTH.get(), FemaleDeathMothEntity.createAttributes().m_22265_());
        event.put(ModEntities.MALE_DEATH_MOTH_SWARM.get(), MaleDeathMothSwarmEntity.createAttributes().m_22265_());
        event.put(ModEntities.THE_MOTHER.get(), TheMotherEntity.createAttributes().m_22265_());
    }

    /**
     * REPLACE overrides any earlier placement rule for the type. The five ground mobs use
     * ON_GROUND with their own check methods, which the player-driven spawners in this class also
     * call directly.
     */
    private void onSpawnPlacement(SpawnPlacementRegisterEvent event) {
        event.register(
                ModEntities.BACTERIA.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BacteriaEntity::checkBacteriaSpawnRules,
                SpawnPlacementRegisterEvent.Operation.REPLACE
        );
        event.register(
                ModEntities.SKIN_STEALER.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                SkinStealerEntity::checkSkinStealerSpawnRules,
                SpawnPlacementRegisterEvent.Operation.REPLACE
        );
        event.register(
                ModEntities.FALSE_PUDDLE.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                FalsePuddleEntity::checkFalsePuddleSpawnRules,
                SpawnPlacementRegisterEvent.Operation.REPLACE
        );
        event.register(
                ModEntities.SMILER.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                SmilerEntity::checkSmilerSpawnRules,
                SpawnPlacementRegisterEvent.Operation.REPLACE
        );
        event.register(
                ModEntities.HOUND.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                HoundEntity::checkHoundSpawnRules,
                SpawnPlacementRegisterEvent.Operation.REPLACE
        );
        // The two moth types use NO_RESTRICTIONS, so the placement type asks for no ground and
        // only their checkSpawnRules decide.
        event.register(
                ModEntities.FEMALE_DEATH_MOTH.get(),
                SpawnPlacements.Type.NO_RESTRICTIONS,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                FemaleDeathMothEntity::checkSpawnRules,
                SpawnPlacementRegisterEvent.Operation.REPLACE
        );
        event.register(
                ModEntities.MALE_DEATH_MOTH_SWARM.get(),
                SpawnPlacements.Type.NO_RESTRICTIONS,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                MaleDeathMothSwarmEntity::checkSpawnRules,
                SpawnPlacementRegisterEvent.Operation.REPLACE
        );
    }

    /**
     * Only logs; nothing is prepared at server start.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("Unik's Backrooms: server starting.");
    }

    /**
     * Runs once the player has already arrived. Discovery is marked for every destination,
     * including dimensions outside the backrooms.
     */
    @SubscribeEvent
    public void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        LevelDiscovery.markVisited(player, event.getTo());

        // These branches exclude each other: a move from Level -1 straight to its grayscale
        // variant takes the grayscale branch, so LevelMinus1CollapseManager.onExit is not called
        // for that move.
        if (event.getTo() == ModDimensions.BACKROOMS_LEVEL_MINUS_1_KEY) {
            LevelMinus1CollapseManager.onEnter(player);
        } else if (event.getTo() == ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY) {
            LevelMinus1Quest.ensureStarterChest(player);
        } else if (event.getFrom() == ModDimensions.BACKROOMS_LEVEL_MINUS_1_KEY) {
            LevelMinus1CollapseManager.onExit(player);
        }

        // Only arrivals in Level 5 go further; they are moved to a fixed entry point whatever
        // position the teleport itself produced.
        if (event.getTo() != ModDimensions.BACKROOMS_LEVEL_5_KEY) {
            return;
        }

        // A null lookup leaves the player wherever the teleport put them.
        ServerLevel level = player.f_8924_.m_129880_(ModDimensions.BACKROOMS_LEVEL_5_KEY);
        if (level == null) {
            return;
        }

        BlockPos target = BackroomsTeleporter.level5EntryPosition(level);
        // m_46745_ is called on the target before the move, the same step resetLevel3EscapeLevers
        // takes before reading block states.
        level.m_46745_(target);
        // The +0.5 offsets put the player in the middle of the target block; the current yaw and
        // pitch values are kept.
        player.m_8999_(level, target.m_123341_() + 0.5D, target.m_123342_(), target.m_123343_() + 0.5D, player.m_146908_(), player.m_146909_());
    }

    /**
     * Covers players who log back in already inside the grayscale Level -1, a case where
     * onPlayerChangedDimension does not fire.
     */
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player
                && player.m_9236_().m_46472_().equals(ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY)) {
            LevelMinus1Quest.ensureStarterChest(player);
        }
    }

    /**
     * Decides only for backrooms dimensions; elsewhere the result keeps its default and normal
     * rules apply. Each level has a whitelist: types not named are denied, and named types are
     * denied once enough of their kind are counted around the candidate.
     */
    @SubscribeEvent
    public void onCheckSpawn(MobSpawnEvent.PositionCheck event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        if (!ModDimensions.isBackroomsDimension(level.m_46472_())) {
            return;
        }

        // Level 5: female moths stop at three and male swarms at four; TheBeastEntity keeps the
        // default result with no cap; any other type is denied.
        if (level.m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY) {
            if (event.getEntity() instanceof FemaleDeathMothEntity) {
                long nearbyMoths = level.m_45976_(
                        FemaleDeathMothEntity.class,
                        event.getEntity().m_20191_().m_82400_(DEATH_MOTH_NEARBY_CHECK_RADIUS)
                ).size();
                // Example: with exactly three female moths counted, 3 >= 3 and the spawn is
                // denied; with two it is left alone.
                if (nearbyMoths >= MAX_FEMALE_DEATH_MOTHS_NEARBY) {
                    event.setResult(Event.Result.DENY);
                }
                return;
            }
            if (event.getEntity() instanceof MaleDeathMothSwarmEntity) {
                long nearbyMoths = level.m_45976_(
                        MaleDeathMothSwarmEntity.class,
                        event.getEntity().m_20191_().m_82400_(DEATH_MOTH_NEARBY_CHECK_RADIUS)
                ).size();
                if (nearbyMoths >= MAX_MALE_MOTH_SWARMS_NEARBY) {
                    event.setResult(Event.Result.DENY);
                }
                return;
            }
            if (!(event.getEntity() instanceof TheBeastEntity)) {
                event.setResult(Event.Result.DENY);
            }
            return;
        }

        // Level 3 admits only hounds, denied once ten are counted at 220 around the candidate.
        if (level.m_46472_() == ModDimensions.BACKROOMS_LEVEL_3_KEY) {
            if (event.getEntity() instanceof HoundEntity) {
                long nearbyHounds = level
                        .m_45976_(HoundEntity.class, event.getEntity().m_20191_().m_82400_(220.0D))
                        .size();
                if (nearbyHounds >= MAX_HOUNDS_NEARBY) {
                    event.setResult(Event.Result.DENY);
                }
                return;
            }
            event.setResult(Event.Result.DENY);
            return;
        }

        // Level 2 admits only smilers, denied once two are counted at 220.
        if (level.m_46472_() == ModDimensions.BACKROOMS_LEVEL_2_KEY) {
            if (event.getEntity() instanceof SmilerEntity) {
                long nearbySmilers = level
                        .m_45976_(SmilerEntity.class, event.getEntity().m_20191_().m_82400_(220.0D))
                        .size();
                if (nearbySmilers >= MAX_SMILERS_NEARBY) {
                    event.setResult(Event.Result.DENY);
                }
                return;
            }
            event.setResult(Event.Result.DENY);
            return;
        }

        // Level 1 admits skin stealers only while none is counted at 200, since one existing is
        // enough to deny, and false puddles up to seven.
        if (level.m_46472_() == ModDimensions.BACKROOMS_LEVEL_1_KEY) {
            if (event.getEntity() instanceof SkinStealerEntity) {
                long nearbySkinStealers = level
                        .m_45976_(SkinStealerEntity.class, event.getEntity().m_20191_().m_82400_(200.0D))
                        .size();
                if (nearbySkinStealers >= 1) {
                    event.setResult(Event.Result.DENY);
                }
                return;
            }
            if (event.getEntity() instanceof FalsePuddleEntity) {
                long nearbyPuddles = level
                        .m_45976_(FalsePuddleEntity.class, event.getEntity().m_20191_().m_82400_(200.0D))
                        .size();
                if (nearbyPuddles >= MAX_FALSE_PUDDLES_NEARBY) {
                    event.setResult(Event.Result.DENY);
                }
                return;
            }
            event.setResult(Event.Result.DENY);
            return;
        }

        // Every backrooms dimension not matched above, Level 0 included, admits only bacteria, and
        // only while none is counted at 200.
        if (!(event.getEntity() instanceof BacteriaEntity)) {
            event.setResult(Event.Result.DENY);
            return;
        }

        long nearbyCount = level
                .m_45976_(BacteriaEntity.class, event.getEntity().m_20191_().m_82400_(200.0D))
                .size();

        if (nearbyCount >= 1) {
            event.setResult(Event.Result.DENY);
        }
    }

    /**
     * Two independent jobs: every placement by a ServerPlayer in a ServerLevel, in any dimension,
     * goes to LevelMinus1CollapseManager; then Level 2 placements of a block accepted by
     * SmilerEntity.isKillingTorch hit nearby smilers.
     */
    @SubscribeEvent
    public void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        if (event.getEntity() instanceof ServerPlayer player) {
            LevelMinus1CollapseManager.onBlockPlaced(player, event.getPos(), event.getPlacedBlock());
        }

        if (level.m_46472_() != ModDimensions.BACKROOMS_LEVEL_2_KEY) {
            return;
        }

        if (!SmilerEntity.isKillingTorch(event.getPlacedBlock())) {
            return;
        }

        // The area is built from the placed block's box with 6.0, so smilers a few blocks from the
        // torch are caught, not only those touching it.
        AABB weaknessArea = new AABB(event.getPos()).m_82400_(6.0D);
        for (SmilerEntity smiler : level.m_45976_(SmilerEntity.class, weaknessArea)) {
            // m_6469_ is called with the largest float amount, and m_6074_ follows for any smiler
            // where m_6084_ still holds after that first call.
            smiler.m_6469_(level.m_269111_().m_269387_(), Float.MAX_VALUE);
            if (smiler.m_6084_()) {
                smiler.m_6074_();
            }
        }
    }

    /**
     * Only the END phase is handled, and the body only runs for ServerPlayer instances. Order
     * matters: the calls at the top run in every dimension, each early return (boiler exit,
     * non-backrooms dimension, m_5833_, m_7500_, carried) cuts off everything after it for that
     * tick, and spawning comes last.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) {
            return;
        }
        if (event.player instanceof ServerPlayer serverPlayer) {
            // These run before any dimension filter, so they tick for players outside the
            // backrooms too; tickPendingLevel3Lever sits here so a pending click is always
            // consumed, even after the player has left Level 3.
            LevelDiscovery.markCurrentLevel(serverPlayer);
            LevelMinus1CollapseManager.tickPlayer(serverPlayer);
            LevelMinus1Quest.tickPlayer(serverPlayer);
            tickPendingLevel3Lever(serverPlayer);
            HoundVirus.tick(serverPlayer);
            Level5DealManager.tickPlayer(serverPlayer);
            Level5BlessingManager.tickPlayer(serverPlayer);

            // Boiler room exit drop: teleport the player out of the boiler room
            if (serverPlayer.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY
                    && BackroomsLevel5ChunkGenerator.isBoilerExitDrop(serverPlayer.m_20183_())) {
                // Returning right after the teleport skips the rest of this tick, so nothing below
                // works from the position before the move.
                BackroomsTeleporter.teleportFromBoilerRoom(serverPlayer);
                return;
            }

            // Slow players down while they are inside the hive
            if (serverPlayer.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY
                    && serverPlayer.f_19797_ % 20 == 0
                    && BackroomsLevel5ChunkGenerator.isInsideHive(serverPlayer.m_20183_())) {
                // The effect lasts 30 ticks and is reapplied every 20, so the windows overlap by
                // 10 and it does not lapse while the player stays in the hive; amplifier 1 is one
                // step above the base level.
                serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1, true, false, true));
            }

            // Computed once and reused below: a carried player still loses sanity but never
            // triggers monster spawns.
            boolean carriedByDeathMoth = isCarriedByDeathMoth(serverPlayer);
            if (carriedByDeathMoth) {
                // Keep a carried player passive
                serverPlayer.m_20260_(false);
                serverPlayer.m_6858_(false);
                serverPlayer.m_5810_();
            }

            // Holds a hidden player at the wardrobe's position each tick; the attack, interact and
            // targeting handlers further down use the related isSafelyHidden check.
            if (serverPlayer.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY
                    && Level5WardrobeBlock.isHidden(serverPlayer)) {
                Level5WardrobeBlock.enforceHiddenPosition(serverPlayer);
            }

            // Clearing the stored room id whenever the player is outside a Level 5 boiler room, in
            // any dimension, is what makes populateBoilerRoomMoths treat the next entry as a first
            // entry with a budget of 20.
            boolean insideBoilerRoom = serverPlayer.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY
                    && BackroomsLevel5ChunkGenerator.isInsideBoilerRoom(serverPlayer.m_20183_());
            if (!insideBoilerRoom) {
                serverPlayer.getPersistentData().m_128473_(LEVEL5_BOILER_ROOM_ID);
            }

            // From here on only backrooms dimensions are handled.
            if (!ModDimensions.isBackroomsDimension(serverPlayer.m_9236_().m_46472_())) {
                return;
            }
            // Players for whom m_5833_ holds skip stingers, hazards, boiler moths, sanity and
            // spawns.
            if (serverPlayer.m_5833_()) {
                return;
            }

            // Stinger cooldowns only count down while the player is in the matching level, so time
            // spent elsewhere does not shorten them.
            if (serverPlayer.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_1_KEY) {
                tickLevel1Stingers(serverPlayer);
            }
            if (serverPlayer.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_2_KEY) {
                tickLevel2Stingers(serverPlayer);
                tickLevel2SteamHazards(serverPlayer);
            }
            if (serverPlayer.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_3_KEY) {
                Level3LiveWireBlock.tickStun(serverPlayer);
            }

            // Boiler room population runs before the m_7500_ check, so those players still fill
            // the room with moths.
            if (insideBoilerRoom) {
                populateBoilerRoomMoths(serverPlayer);
            }

            // Players for whom m_7500_ holds get the ambience and hazards above but no sanity
            // drain and no spawns.
            if (serverPlayer.m_7500_()) {
                return;
            }

            tickSanity(serverPlayer);

            // A carried player's sanity has already been drained above; only the spawners are
            // skipped.
            if (carriedByDeathMoth) {
                return;
            }

            // One spawner set per level. Level 5 spawns are skipped inside boiler rooms because
            // populateBoilerRoomMoths fills those separately.
            if (serverPlayer.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_KEY) {
                trySpawnBacteriaNear(serverPlayer);
            } else if (serverPlayer.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_1_KEY) {
                trySpawnSkinStealerNear(serverPlayer);
                trySpawnFalsePuddleNear(serverPlayer);
            } else if (serverPlayer.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_2_KEY) {
                trySpawnSmilerNear(serverPlayer);
            } else if (serverPlayer.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_3_KEY) {
                trySpawnHoundNear(serverPlayer);
            } else if (serverPlayer.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY && !insideBoilerRoom) {
                trySpawnDeathMothsNear(serverPlayer);
            }
        }
    }

    /**
     * Level-wide managers tick once per server tick in the END phase, however many players are
     * online.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            LevelMinus1CollapseManager.tickServer(event.getServer());
            LevelMinus1FlickerManager.tickServer(event.getServer());

            // The Mother system
            TheMotherSpawnManager.tickServer(event.getServer());
            TheMotherChaseFlickerManager.tickServer(event.getServer());
            Level5RefusalEventManager.tickServer(event.getServer());
        }
    }

    // ---------------------------------------------------------------
    //  Hidden and carried player protection
    // ---------------------------------------------------------------

    @SubscribeEvent
    public void onLivingAttack(LivingAttackEvent event) {
        // Prevent carried or hidden players from attacking anyone
        if (event.getSource().m_7639_() instanceof ServerPlayer attacker && isCarriedByDeathMoth(attacker)) {
            event.setCanceled(true);
            return;
        }
        // Attacks are stopped for two kinds of source player, carried or safely hidden in a Level
        // 5 wardrobe, and for two kinds of victim below, hidden in a Level 3 locker or a Level 5
        // wardrobe; a player hidden in a Level 3 locker can still deal damage through this path.
        if (event.getSource().m_7639_() instanceof ServerPlayer attacker
                && attacker.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY
                && Level5WardrobeBlock.isSafelyHidden(attacker)) {
            event.setCanceled(true);
            return;
        }
        // Prevent hidden players from being attacked by anyone
        if (event.getEntity() instanceof ServerPlayer player
                && player.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_3_KEY
                && Level3LockerBlock.isSafelyHidden(player)) {
            event.setCanceled(true);
            return;
        }
        if (event.getEntity() instanceof ServerPlayer player
                && player.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY
                && Level5WardrobeBlock.isSafelyHidden(player)) {
            event.setCanceled(true);
        }
    }

    /**
     * Stops the player's own attack action at an earlier step than onLivingAttack, for carried
     * players and players safely hidden in a Level 5 wardrobe.
     */
    @SubscribeEvent
    public void onHiddenPlayerAttack(AttackEntityEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && isCarriedByDeathMoth(player)) {
            event.setCanceled(true);
            return;
        }
        if (event.getEntity() instanceof ServerPlayer player
                && player.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY
                && Level5WardrobeBlock.isSafelyHidden(player)) {
            event.setCanceled(true);
        }
    }

    /**
     * Listens to the base interact event, so each of its subtypes passes through here. A safely
     * hidden Level 5 player may still right-click a Level5WardrobeBlock; any other interaction by
     * them is cancelled with FAIL, as is every interaction by a carried player.
     */
    @SubscribeEvent
    public void onHiddenPlayerInteract(PlayerInteractEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (isCarriedByDeathMoth(player)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }
        if (player.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY && Level5WardrobeBlock.isSafelyHidden(player)) {
            if (event instanceof PlayerInteractEvent.RightClickBlock rightClick
                    && rightClick.getLevel().m_8055_(rightClick.getPos()).m_60734_() instanceof Level5WardrobeBlock) {
                return;
            }
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    /**
     * HIGH priority lets this take over before normal-priority right-click handlers. In the
     * grayscale Level -1, clicks on Blocks.f_50087_ or the Level -1 cabinet never use the block or
     * the held item; on the server side the player gets LevelMinus1PersonalLoot.open for that
     * position instead.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onLevelMinus1ContainerUsed(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().m_46472_() != ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY) {
            return;
        }

        BlockState state = event.getLevel().m_8055_(event.getPos());
        if (!state.m_60713_(Blocks.f_50087_) && !state.m_60713_(ModBlocks.LEVEL_MINUS_1_CABINET.get())) {
            return;
        }

        event.setCanceled(true);
        event.setUseBlock(Event.Result.DENY);
        event.setUseItem(Event.Result.DENY);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (!event.getLevel().m_5776_() && event.getEntity() instanceof ServerPlayer player) {
            LevelMinus1PersonalLoot.open(player, event.getPos());
        }
    }

    /**
     * Item use is blocked at its start for carried players and safely hidden Level 5 players, so
     * such an item never finishes and onUseItem never sees it.
     */
    @SubscribeEvent
    public void onHiddenPlayerStartsUsingItem(LivingEntityUseItemEvent.Start event) {
        if (event.getEntity() instanceof ServerPlayer player && isCarriedByDeathMoth(player)) {
            event.setCanceled(true);
            return;
        }
        if (event.getEntity() instanceof ServerPlayer player
                && player.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY
                && Level5WardrobeBlock.isSafelyHidden(player)) {
            event.setCanceled(true);
        }
    }

    // ---------------------------------------------------------------
    //  Boiler room exit door: unbreakable, opened only with the key
    // ---------------------------------------------------------------

    @SubscribeEvent
    public void onCarriedPlayerBreaksBlock(BlockEvent.BreakEvent event) {
        // The boiler exit door cannot be broken by anyone, not only by players; the carried-player
        // rule applies in every dimension.
        if (event.getLevel() instanceof ServerLevel level
                && level.m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY
                && BackroomsLevel5ChunkGenerator.isBoilerExitDoor(event.getPos())) {
            event.setCanceled(true);
            return;
        }
        if (event.getPlayer() instanceof ServerPlayer player && isCarriedByDeathMoth(player)) {
            event.setCanceled(true);
        }
    }

    /**
     * Every click on the boiler exit door is cancelled, so the door's own toggle never runs and
     * the key decides instead. Clicks on either half are handled: an upper-half click is
     * redirected to the block below, e.g. a click at y 65 acts on the lower half at y 64.
     */
    @SubscribeEvent
    public void onBoilerExitDoorUsed(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().m_46472_() != ModDimensions.BACKROOMS_LEVEL_5_KEY) {
            return;
        }
        if (!BackroomsLevel5ChunkGenerator.isBoilerExitDoor(event.getPos())) {
            return;
        }

        BlockState clickedState = event.getLevel().m_8055_(event.getPos());
        if (!(clickedState.m_60734_() instanceof DoorBlock)) {
            return;
        }

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        if (!event.getLevel().m_5776_() && event.getEntity() instanceof ServerPlayer player) {
            ServerLevel level = player.m_284548_();
            BlockPos lowerPos = clickedState.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.UPPER
                    ? event.getPos().m_7495_()
                    : event.getPos();
            BlockState lowerState = level.m_8055_(lowerPos);
            if (!(lowerState.m_60734_() instanceof DoorBlock door)) {
                return;
            }

            // If the lower half's f_52727_ property is already true, the click does nothing and
            // the key is kept.
            if (lowerState.m_61143_(DoorBlock.f_52727_)) {
                return;
            }

            ItemStack heldItem = player.m_21120_(event.getHand());
            // Only the hand that clicked is checked, so a key in the other hand does not open the
            // door.
            if (!heldItem.m_150930_(ModItems.BOILER_ROOM_KEY.get())) {
                player.m_5661_(Component.m_237115_("message.uniksbackrooms.boiler_exit_locked"), true);
                level.m_5594_(null, lowerPos, SoundEvents.f_12055_, SoundSource.BLOCKS, 0.7F, 0.8F);
                return;
            }

            // The door state is set through the lower half; one key is used up unless the player's
            // ability flag f_35937_ is set.
            door.m_153165_(player, level, lowerState, lowerPos, true);
            if (!player.m_150110_().f_35937_) {
                heldItem.m_41774_(1);
            }
        }
    }

    /**
     * A carried player cannot leave a female moth on their own: dismounting is cancelled while the
     * moth still holds them and isReleasingPassenger is false. Mounting, and dismounting any other
     * vehicle, pass through.
     */
    @SubscribeEvent
    public void onDeathMothDismount(EntityMountEvent event) {
        if (event.isMounting()
                || !(event.getEntityMounting() instanceof ServerPlayer player)
                || !(event.getEntityBeingMounted() instanceof FemaleDeathMothEntity moth)) {
            return;
        }
        if (moth.isHolding(player) && !moth.isReleasingPassenger()) {
            event.setCanceled(true);
        }
    }

    /**
     * Both parts are needed: riding a female moth that is not holding this player does not count
     * as being carried.
     */
    private static boolean isCarriedByDeathMoth(ServerPlayer player) {
        return player.m_20202_() instanceof FemaleDeathMothEntity moth && moth.isHolding(player);
    }

    // ---------------------------------------------------------------
    //  Monsters should not target hidden players
    // ---------------------------------------------------------------

    @SubscribeEvent
    public void onMonsterChangesTarget(LivingChangeTargetEvent event) {
        // Only the Level 5 wardrobe hides a player from targeting; a player hidden in a Level 3
        // locker can still be picked as a target, though onLivingAttack cancels attacks on them.
        if (event.getNewTarget() instanceof ServerPlayer player
                && player.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY
                && Level5WardrobeBlock.isSafelyHidden(player)) {
            event.setCanceled(true);
        }
    }

    /**
     * Records only a click on Blocks.f_50164_ at an escape position while its f_54622_ property is
     * false, by a ServerPlayer for whom m_5833_ and m_36341_ are false. The position is stored
     * with a due time one game tick ahead for tickPendingLevel3Lever to confirm. Each player holds
     * one pending lever; a second click before confirmation overwrites the first.
     */
    @SubscribeEvent
    public void onLevel3LeverUsed(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().m_5776_()
                || !(event.getEntity() instanceof ServerPlayer player)
                || player.m_5833_()
                || player.m_36341_()
                || event.getLevel().m_46472_() != ModDimensions.BACKROOMS_LEVEL_3_KEY) {
            return;
        }

        BlockPos pos = event.getPos();
        BlockState state = event.getLevel().m_8055_(pos);
        if (!state.m_60713_(Blocks.f_50164_) || state.m_61143_(LeverBlock.f_54622_) || !BackroomsLevel3ChunkGenerator.isEscapeLeverPosition(pos)) {
            return;
        }

        // The lever flips after this event, so it is checked again on the next tick
        CompoundTag data = player.getPersistentData();
        data.m_128356_(LEVEL3_PENDING_LEVER_POS, pos.m_121878_());
        data.m_128356_(LEVEL3_PENDING_LEVER_TIME, player.m_284548_().m_46467_() + 1L);
    }

    /**
     * Waits until game time reaches the stored due time, then removes both keys before checking
     * anything, so a click that fails the check is dropped, not retried. The lever counts only if
     * the player is still in Level 3 and the block at the stored position now has f_54622_ set.
     */
    private void tickPendingLevel3Lever(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128441_(LEVEL3_PENDING_LEVER_POS) || player.m_284548_().m_46467_() < data.m_128454_(LEVEL3_PENDING_LEVER_TIME)) {
            return;
        }

        BlockPos pos = BlockPos.m_122022_(data.m_128454_(LEVEL3_PENDING_LEVER_POS));
        data.m_128473_(LEVEL3_PENDING_LEVER_POS);
        data.m_128473_(LEVEL3_PENDING_LEVER_TIME);

        if (player.m_9236_().m_46472_() != ModDimensions.BACKROOMS_LEVEL_3_KEY) {
            return;
        }
        BlockState state = player.m_9236_().m_8055_(pos);
        if (state.m_60713_(Blocks.f_50164_) && state.m_61143_(LeverBlock.f_54622_) && BackroomsLevel3ChunkGenerator.isEscapeLeverPosition(pos)) {
            recordLevel3Lever(player, pos);
        }
    }

    /**
     * Level3EscapeProgress is kept per level, and when activate reports false nothing is
     * announced. Each accepted lever sends every player in Level 3 a progress message out of 20.
     * On the twentieth the lever positions and players are captured, progress is reset and the
     * levers are turned back before anyone is moved.
     */
    private void recordLevel3Lever(ServerPlayer player, BlockPos pos) {
        ServerLevel level = player.m_284548_();
        Level3EscapeProgress progress = Level3EscapeProgress.get(level);
        if (!progress.activate(pos)) {
            return;
        }

        int count = progress.count();
        for (ServerPlayer participant : level.m_6907_()) {
            participant.m_5661_(Component.m_237110_(
                    "message.uniksbackrooms.level3_lever_progress",
                    count,
                    LEVEL3_REQUIRED_LEVERS
            ), true);
        }
        if (count < LEVEL3_REQUIRED_LEVERS) {
            return;
        }

        long[] activatedPositions = progress.activatedLeverPositions();
        // The list is copied before teleporting, since each teleport takes a player out of this
        // level's list while the loop would still be walking it.
        List<ServerPlayer> participants = List.copyOf(level.m_6907_());
        // Resetting before the teleports lets a new round start from zero even if some teleports
        // fail; only players whose teleportToLevel5 returns true get the completion message.
        progress.reset();
        resetLevel3EscapeLevers(level, activatedPositions);

        for (ServerPlayer participant : participants) {
            if (BackroomsTeleporter.teleportToLevel5(participant)) {
                participant.m_5661_(Component.m_237115_("message.uniksbackrooms.level3_escape_complete"), true);
            }
        }
    }

    /**
     * Positions are decoded with the same packing used for LEVEL3_PENDING_LEVER_POS. Only blocks
     * that are still Blocks.f_50164_ with f_54622_ set are turned off, with flag 3; anything else
     * at a position is left alone.
     */
    private void resetLevel3EscapeLevers(ServerLevel level, long[] positions) {
        for (long encodedPos : positions) {
            BlockPos pos = BlockPos.m_122022_(encodedPos);
            level.m_46745_(pos);
            BlockState state = level.m_8055_(pos);
            if (state.m_60713_(Blocks.f_50164_) && state.m_61143_(LeverBlock.f_54622_)) {
                level.m_7731_(pos, state.m_61124_(LeverBlock.f_54622_, false), 3);
            }
        }
    }

    /**
     * Runs on every fifth tick and subtracts 5, one point per tick on average, so a full bar of
     * 4800 empties in 4800 ticks, and a missing key counts as full. Example: a fresh player reads
     * 4800, stores 4795 on the first update, and reaches 1200 after 3600 ticks.
     */
    private void tickSanity(ServerPlayer serverPlayer) {
        // Tick every 5 ticks
        if (serverPlayer.f_19797_ % 5 != 0) return;

        CompoundTag data = serverPlayer.getPersistentData();
        int sanity = data.m_128441_("backrooms_sanity") ? data.m_128451_("backrooms_sanity") : MAX_SANITY;

        // Death comes on the update after 0 is stored: 5 drops to 0 on one update, and the next
        // one five ticks later finds 0 and calls m_6074_.
        if (sanity > 0) {
            // Reduce sanity by 5 per update, one point per tick
            sanity = Math.max(0, sanity - 5);
            data.m_128405_("backrooms_sanity", sanity);

            // Sync to client every second
            if (sanity % 20 == 0) {
                // Stored values stay multiples of 5, so a multiple of 20 comes up every fourth
                // update, once per 20 ticks. Example: 1205 becomes 1200, which is divisible by 20
                // and at the threshold, so the packet carries playSound true.
                INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                        new SanitySyncPacket(sanity, sanity <= LOW_SANITY_SOUND_THRESHOLD));
            }

            // Apply blindness and nausea at low sanity (timed to 220 ticks for seamless refresh)
            if (sanity <= 200) {
                // Effects are added only when absent; sanity reaches 0 at most 200 ticks after the
                // 200 mark, so a 220-tick effect added there does not run out before the drain
                // ends, as long as the drain keeps going.
                if (!serverPlayer.m_21023_(MobEffects.f_19610_)) {
                    serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 220, 0, false, false, false));
                }
                if (!serverPlayer.m_21023_(MobEffects.f_19604_)) {
                    serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 220, 0, false, false, false));
                }
            }
        } else {
            // Sanity reached 0: instant death
            serverPlayer.m_6074_();
        }
    }

    /**
     * Level 0 bacteria spawner: on tick counts divisible by 13, and only while no bacteria is
     * counted around the player, it tries up to 16 random columns 24 plus a random share of 32
     * blocks away. The height is fixed at 1, so the floor tested by isBacteriaSpawnAreaClear is y
     * 0. Unlike the other spawners there is no m_45786_ check before adding.
     */
    private void trySpawnBacteriaNear(ServerPlayer player) {
        if (player.f_19797_ % BACTERIA_SPAWN_CHECK_INTERVAL != 0) {
            return;
        }

        ServerLevel level = player.m_284548_();
        if (!level.m_45976_(BacteriaEntity.class, player.m_20191_().m_82400_(MONSTER_SPAWN_RADIUS)).isEmpty()) {
            return;
        }

        RandomSource random = player.m_217043_();
        for (int attempt = 0; attempt < 16; attempt++) {
            double angle = random.m_188500_() * Math.PI * 2.0D;
            double distance = 24.0D + random.m_188500_() * 32.0D;
            // Example: player x 100.3, angle 0 and distance 30 give x = floor(130.3) = 130; the
            // entity is then placed at 130.5, the middle of that block.
            int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * distance);
            int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * distance);
            BlockPos spawnPos = new BlockPos(x, 1, z);
            if (!isBacteriaSpawnAreaClear(level, spawnPos)) {
                continue;
            }

            // A null from the factory ends the whole check instead of trying another spot.
            BacteriaEntity bacteria = ModEntities.BACTERIA.get().m_20615_(level);
            if (bacteria == null) {
                return;
            }
            bacteria.m_7678_(x + 0.5D, spawnPos.m_123342_(), z + 0.5D, random.m_188501_() * 360.0F, 0.0F);
            bacteria.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.NATURAL, null, null);
            level.m_7967_(bacteria);
            return;
        }
    }

    /**
     * Level 1 skin stealer spawner: every 200 ticks while none is counted around the player, up to
     * 24 columns on the same 24-based ring, all at the player's storey height. Each candidate must
     * pass checkSkinStealerSpawnRules and then m_45786_ with the entity already positioned; a
     * candidate failing the second test is dropped without being added and the loop moves on.
     */
    private void trySpawnSkinStealerNear(ServerPlayer player) {
        if (player.f_19797_ % MONSTER_SPAWN_CHECK_INTERVAL != 0) {
            return;
        }

        ServerLevel level = player.m_284548_();
        if (!level.m_45976_(SkinStealerEntity.class, player.m_20191_().m_82400_(MONSTER_SPAWN_RADIUS)).isEmpty()) {
            return;
        }

        RandomSource random = player.m_217043_();
        int spawnY = getLevel1SpawnY(player);
        for (int attempt = 0; attempt < 24; attempt++) {
            double angle = random.m_188500_() * Math.PI * 2.0D;
            double distance = 24.0D + random.m_188500_() * 32.0D;
            int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * distance);
            int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * distance);
            BlockPos spawnPos = new BlockPos(x, spawnY, z);
            if (!SkinStealerEntity.checkSkinStealerSpawnRules(
                    ModEntities.SKIN_STEALER.get(),
                    level,
                    MobSpawnType.NATURAL,
                    spawnPos,
                    random
            )) {
                continue;
            }

            SkinStealerEntity skinStealer = ModEntities.SKIN_STEALER.get().m_20615_(level);
            if (skinStealer == null) {
                return;
            }
            skinStealer.m_7678_(x + 0.5D, spawnPos.m_123342_(), z + 0.5D, random.m_188501_() * 360.0F, 0.0F);
            if (!level.m_45786_(skinStealer)) {
                continue;
            }
            skinStealer.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.NATURAL, null, null);
            level.m_7967_(skinStealer);
            return;
        }
    }

    /**
     * Level 1 puddle spawner. Example of the offset: at tick count 180, (180 + 100) % 280 == 0, so
     * checks come at 180, 460, 740. Up to seven puddles may be counted at
     * FALSE_PUDDLE_SPAWN_RADIUS, and up to 48 columns from 16 blocks out are tried, all on the
     * player's storey.
     */
    private void trySpawnFalsePuddleNear(ServerPlayer player) {
        if ((player.f_19797_ + 100) % FALSE_PUDDLE_SPAWN_CHECK_INTERVAL != 0) {
            return;
        }

        ServerLevel level = player.m_284548_();
        long nearbyCount = level
                .m_45976_(FalsePuddleEntity.class, player.m_20191_().m_82400_(FALSE_PUDDLE_SPAWN_RADIUS))
                .size();
        if (nearbyCount >= MAX_FALSE_PUDDLES_NEARBY) {
            return;
        }

        RandomSource random = player.m_217043_();

        int spawnY = getLevel1SpawnY(player);
        for (int attempt = 0; attempt < 48; attempt++) {
            double angle = random.m_188500_() * Math.PI * 2.0D;
            double distance = 16.0D + random.m_188500_() * 44.0D;
            int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * distance);
            int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * distance);
            BlockPos spawnPos = new BlockPos(x, spawnY, z);
            if (!FalsePuddleEntity.checkFalsePuddleSpawnRules(ModEntities.FALSE_PUDDLE.get(), level, MobSpawnType.NATURAL, spawnPos, random)) {
                continue;
            }

            FalsePuddleEntity falsePuddle = ModEntities.FALSE_PUDDLE.get().m_20615_(level);
            if (falsePuddle == null) {
                return;
            }
            falsePuddle.m_7678_(x + 0.5D, spawnPos.m_123342_(), z + 0.5D, random.m_188501_() * 360.0F, 0.0F);
            if (!level.m_45786_(falsePuddle)) {
                continue;
            }
            falsePuddle.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.NATURAL, null, null);
            level.m_7967_(falsePuddle);
            return;
        }
    }

    /**
     * Level 2 smiler spawner: checks when ticks plus 40 is a multiple of 240, allows two counted
     * at 96, and tries up to 40 columns from 18 blocks out. findLevel2SpawnPos searches around the
     * player's own height, and a spot is also refused when block light at the block above it is
     * over 2.
     */
    private void trySpawnSmilerNear(ServerPlayer player) {
        if ((player.f_19797_ + 40) % SMILER_SPAWN_CHECK_INTERVAL != 0) {
            return;
        }

        ServerLevel level = player.m_284548_();
        long nearbyCount = level
                .m_45976_(SmilerEntity.class, player.m_20191_().m_82400_(SMILER_SPAWN_RADIUS))
                .size();
        if (nearbyCount >= MAX_SMILERS_NEARBY) {
            return;
        }

        RandomSource random = player.m_217043_();
        for (int attempt = 0; attempt < 40; attempt++) {
            double angle = random.m_188500_() * Math.PI * 2.0D;
            double distance = 18.0D + random.m_188500_() * 46.0D;
            int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * distance);
            int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * distance);
            BlockPos spawnPos = findLevel2SpawnPos(level, x, z, player.m_20183_().m_123342_());
            if (spawnPos == null || level.m_45517_(LightLayer.BLOCK, spawnPos.m_7494_()) > 2) {
                continue;
            }
            if (!SmilerEntity.checkSmilerSpawnRules(ModEntities.SMILER.get(), level, MobSpawnType.NATURAL, spawnPos, random)) {
                continue;
            }

            SmilerEntity smiler = ModEntities.SMILER.get().m_20615_(level);
            if (smiler == null) {
                return;
            }
            smiler.m_7678_(x + 0.5D, spawnPos.m_123342_(), z + 0.5D, random.m_188501_() * 360.0F, 0.0F);
            if (!level.m_45786_(smiler)) {
                continue;
            }
            smiler.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.NATURAL, null, null);
            level.m_7967_(smiler);
            return;
        }
    }

    /**
     * Level 3 hound spawner: every 20 ticks while fewer than ten are counted at 112, up to 36
     * columns between 24 and 102 blocks out. findLevel3SpawnPos accepts only the two Level 3 floor
     * blocks, then checkHoundSpawnRules and m_45786_ must both pass.
     */
    private void trySpawnHoundNear(ServerPlayer player) {
        if ((player.f_19797_ + 120) % HOUND_SPAWN_CHECK_INTERVAL != 0) {
            return;
        }

        ServerLevel level = player.m_284548_();
        long nearbyHounds = level
                .m_45976_(HoundEntity.class, player.m_20191_().m_82400_(HOUND_NEARBY_CHECK_RADIUS))
                .size();
        if (nearbyHounds >= MAX_HOUNDS_NEARBY) {
            return;
        }

        RandomSource random = player.m_217043_();
        for (int attempt = 0; attempt < 36; attempt++) {
            double angle = random.m_188500_() * Math.PI * 2.0D;
            double distance = HOUND_MIN_SPAWN_DISTANCE + random.m_188500_() * (HOUND_MAX_SPAWN_DISTANCE - HOUND_MIN_SPAWN_DISTANCE);
            int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * distance);
            int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * distance);
            BlockPos spawnPos = findLevel3SpawnPos(level, x, z, player.m_20183_().m_123342_());
            if (spawnPos == null) {
                continue;
            }
            if (!HoundEntity.checkHoundSpawnRules(ModEntities.HOUND.get(), level, MobSpawnType.NATURAL, spawnPos, random)) {
                continue;
            }

            HoundEntity hound = ModEntities.HOUND.get().m_20615_(level);
            if (hound == null) {
                return;
            }
            hound.m_7678_(x + 0.5D, spawnPos.m_123342_(), z + 0.5D, random.m_188501_() * 360.0F, 0.0F);
            if (!level.m_45786_(hound)) {
                continue;
            }
            hound.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.NATURAL, null, null);
            level.m_7967_(hound);
            return;
        }
    }

    /**
     * Fills the Level 5 boiler room the player is in, skipped on peaceful. Long.MIN_VALUE from
     * boilerRoomId means the position is in no room. The first tick in a room (no stored id, or a
     * different one) runs at once with a budget of 20 spawns; after that the check repeats every
     * 80 ticks, phased by the UUID hash, with a budget of 6.
     */
    private void populateBoilerRoomMoths(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        if (level.m_46791_() == Difficulty.PEACEFUL) {
            return;
        }

        long roomId = BackroomsLevel5ChunkGenerator.boilerRoomId(player.m_20183_());
        if (roomId == Long.MIN_VALUE) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        boolean firstEntry = !data.m_128441_(LEVEL5_BOILER_ROOM_ID) || data.m_128454_(LEVEL5_BOILER_ROOM_ID) != roomId;
        data.m_128356_(LEVEL5_BOILER_ROOM_ID, roomId);
        // floorMod keeps the phase in 0 to 79 for negative hashes as well.
        if (!firstEntry && Math.floorMod(player.f_19797_ + player.m_20148_().hashCode(), BOILER_MOTH_CHECK_INTERVAL) != 0) {
            return;
        }

        // Moths are counted in a box built from the player's bounds with 240, 16 and 240, and only
        // those whose own position maps to this roomId, so a neighbouring boiler room's moths do
        // not count.
        AABB roomArea = player.m_20191_().m_82377_(BOILER_MOTH_COUNT_RADIUS, 16.0D, BOILER_MOTH_COUNT_RADIUS);
        int femaleCount = level.m_6443_(FemaleDeathMothEntity.class, roomArea,
                moth -> BackroomsLevel5ChunkGenerator.boilerRoomId(moth.m_20183_()) == roomId).size();
        int maleCount = level.m_6443_(MaleDeathMothSwarmEntity.class, roomArea,
                moth -> BackroomsLevel5ChunkGenerator.boilerRoomId(moth.m_20183_()) == roomId).size();
        if (femaleCount >= BOILER_FEMALE_MOTH_TARGET && maleCount >= BOILER_MALE_MOTH_TARGET) {
            return;
        }

        RandomSource random = player.m_217043_();
        // Up to 384 random path positions are drawn; the loop ends early once the budget is spent
        // or both targets are met, so a room with few valid spots can end a check with budget
        // left.
        int spawnBudget = firstEntry ? 20 : 6;
        for (int attempt = 0; attempt < 384 && spawnBudget > 0; attempt++) {
            if (femaleCount >= BOILER_FEMALE_MOTH_TARGET && maleCount >= BOILER_MALE_MOTH_TARGET) {
                break;
            }

            BlockPos spawnPos = BackroomsLevel5ChunkGenerator.randomBoilerPathPosition(player.m_20183_(), random);
            if (spawnPos == null || !level.m_46805_(spawnPos)) {
                continue;
            }
            // A spot needs an empty collision shape at the position and the block above, and a
            // non-empty one below, the same test findLevel5MothSpawnPos uses.
            if (!level.m_8055_(spawnPos).m_60812_(level, spawnPos).m_83281_()
                    || !level.m_8055_(spawnPos.m_7494_()).m_60812_(level, spawnPos.m_7494_()).m_83281_()
                    || level.m_8055_(spawnPos.m_7495_()).m_60812_(level, spawnPos.m_7495_()).m_83281_()) {
                continue;
            }

            // Females are picked while below target, and then only when males are full or the
            // random boolean from m_188499_ is true. Example: 12 females and 5 males spawns a
            // male; 4 females and 16 males spawns a female.
            boolean spawnFemale = femaleCount < BOILER_FEMALE_MOTH_TARGET
                    && (maleCount >= BOILER_MALE_MOTH_TARGET || random.m_188499_());
            if (spawnFemale) {
                FemaleDeathMothEntity moth = ModEntities.FEMALE_DEATH_MOTH.get().m_20615_(level);
                // A null from the factory ends the whole fill, leaving the rest of the budget
                // unused.
                if (moth == null) {
                    return;
                }
                moth.m_7678_(spawnPos.m_123341_() + 0.5D, spawnPos.m_123342_() + 0.1D, spawnPos.m_123343_() + 0.5D, random.m_188501_() * 360.0F, 0.0F);
                if (!level.m_45786_(moth)) {
                    continue;
                }
                // Boiler moths use MobSpawnType.STRUCTURE, unlike the NATURAL ones from
                // trySpawnDeathMothsNear; only females get configureBoilerHunter, and both types
                // get m_21530_ before being added.
                moth.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.STRUCTURE, null, null);
                moth.configureBoilerHunter();
                moth.m_21530_();
                level.m_7967_(moth);
                // Counts are raised locally after each spawn, so the target checks stay current
                // without counting again.
                femaleCount++;
            } else {
                MaleDeathMothSwarmEntity swarm = ModEntities.MALE_DEATH_MOTH_SWARM.get().m_20615_(level);
                if (swarm == null) {
                    return;
                }
                swarm.m_7678_(spawnPos.m_123341_() + 0.5D, spawnPos.m_123342_() + 0.1D, spawnPos.m_123343_() + 0.5D, random.m_188501_() * 360.0F, 0.0F);
                if (!level.m_45786_(swarm)) {
                    continue;
                }
                swarm.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.STRUCTURE, null, null);
                swarm.m_21530_();
                level.m_7967_(swarm);
                maleCount++;
            }
            spawnBudget--;
        }
    }

    /**
     * Level 5 moth spawner outside boiler rooms, skipped on peaceful. Female and male checks run
     * on separate clocks: the female check uses the UUID hash as offset, the male check 31 times
     * the hash, giving the male check a phase of its own. floorMod keeps both phases non-negative.
     */
    private void trySpawnDeathMothsNear(ServerPlayer player) {
        if (player.m_284548_().m_46791_() == Difficulty.PEACEFUL) {
            return;
        }

        int playerOffset = player.m_20148_().hashCode();
        int femaleInterval = BackroomsLevel5ChunkGenerator.isInsideBoilerRoom(player.m_20183_())
                ? BOILER_MOTH_CHECK_INTERVAL
                : DEATH_MOTH_SPAWN_CHECK_INTERVAL;
        if (Math.floorMod(player.f_19797_ + playerOffset, femaleInterval) == 0) {
            trySpawnFemaleDeathMoth(player);
        }
        if (Math.floorMod(player.f_19797_ + playerOffset * 31, MALE_MOTH_SPAWN_CHECK_INTERVAL) == 0) {
            trySpawnMaleMothSwarm(player);
        }
    }

    /**
     * Adds at most one female moth per check: none while three are counted around the player,
     * otherwise up to 32 tries at findLevel5MothSpawnPos, each also needing m_45786_.
     */
    private void trySpawnFemaleDeathMoth(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        long nearbyMoths = level
                .m_45976_(FemaleDeathMothEntity.class, player.m_20191_().m_82400_(DEATH_MOTH_NEARBY_CHECK_RADIUS))
                .size();
        if (nearbyMoths >= MAX_FEMALE_DEATH_MOTHS_NEARBY) {
            return;
        }

        RandomSource random = player.m_217043_();
        for (int attempt = 0; attempt < 32; attempt++) {
            BlockPos spawnPos = findLevel5MothSpawnPos(level, player, random);
            if (spawnPos == null) {
                continue;
            }

            FemaleDeathMothEntity moth = ModEntities.FEMALE_DEATH_MOTH.get().m_20615_(level);
            if (moth == null) {
                return;
            }
            moth.m_7678_(spawnPos.m_123341_() + 0.5D, spawnPos.m_123342_() + 0.1D, spawnPos.m_123343_() + 0.5D, random.m_188501_() * 360.0F, 0.0F);
            if (!level.m_45786_(moth)) {
                continue;
            }
            moth.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.NATURAL, null, null);
            level.m_7967_(moth);
            return;
        }
    }

    /**
     * Same pattern for male swarms: capped at four, up to 24 tries, at most one added per check.
     */
    private void trySpawnMaleMothSwarm(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        long nearbySwarms = level
                .m_45976_(MaleDeathMothSwarmEntity.class, player.m_20191_().m_82400_(DEATH_MOTH_NEARBY_CHECK_RADIUS))
                .size();
        if (nearbySwarms >= MAX_MALE_MOTH_SWARMS_NEARBY) {
            return;
        }

        RandomSource random = player.m_217043_();
        for (int attempt = 0; attempt < 24; attempt++) {
            BlockPos spawnPos = findLevel5MothSpawnPos(level, player, random);
            if (spawnPos == null) {
                continue;
            }

            MaleDeathMothSwarmEntity swarm = ModEntities.MALE_DEATH_MOTH_SWARM.get().m_20615_(level);
            if (swarm == null) {
                return;
            }
            swarm.m_7678_(spawnPos.m_123341_() + 0.5D, spawnPos.m_123342_() + 0.1D, spawnPos.m_123343_() + 0.5D, random.m_188501_() * 360.0F, 0.0F);
            if (!level.m_45786_(swarm)) {
                continue;
            }
            swarm.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.NATURAL, null, null);
            level.m_7967_(swarm);
            return;
        }
    }

    /**
     * Picks one random column 24 plus a random share of 48 blocks from the player, returning null
     * when m_46805_ is false there or the column is not generated interior. Otherwise it scans
     * from 3 below to 5 above the player's m_146904_ height and returns the lowest spot with empty
     * collision at it and above, over a non-empty one; null counts as one failed try for the
     * caller.
     */
    private BlockPos findLevel5MothSpawnPos(ServerLevel level, ServerPlayer player, RandomSource random) {
        double angle = random.m_188500_() * Math.PI * 2.0D;
        double distance = DEATH_MOTH_MIN_SPAWN_DISTANCE + random.m_188500_() * (DEATH_MOTH_MAX_SPAWN_DISTANCE - DEATH_MOTH_MIN_SPAWN_DISTANCE);
        int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * distance);
        int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * distance);
        BlockPos probe = new BlockPos(x, player.m_146904_(), z);
        if (!level.m_46805_(probe) || !BackroomsLevel5ChunkGenerator.isGeneratedInterior(x, z)) {
            return null;
        }
        for (int offset = -3; offset <= 5; offset++) {
            BlockPos pos = new BlockPos(x, player.m_146904_() + offset, z);
            BlockPos floor = pos.m_7495_();
            if (level.m_8055_(pos).m_60812_(level, pos).m_83281_()
                    && level.m_8055_(pos.m_7494_()).m_60812_(level, pos.m_7494_()).m_83281_()
                    && !level.m_8055_(floor).m_60812_(level, floor).m_83281_()) {
                return pos;
            }
        }
        return null;
    }

    /**
     * Searches 5 below to 5 above baseY, clamped to one above m_141937_ and three below m_151558_.
     * Returns the lowest y whose block and the one above satisfy m_60795_ and whose floor is Level
     * 3 concrete or oil floor. Example: baseY 20 scans 15 to 25.
     */
    private BlockPos findLevel3SpawnPos(ServerLevel level, int x, int z, int baseY) {
        int minY = Math.max(level.m_141937_() + 1, baseY - 5);
        int maxY = Math.min(level.m_151558_() - 3, baseY + 5);
        for (int y = minY; y <= maxY; y++) {
            BlockPos pos = new BlockPos(x, y, z);
            if (!level.m_8055_(pos).m_60795_() || !level.m_8055_(pos.m_7494_()).m_60795_()) {
                continue;
            }
            BlockState floor = level.m_8055_(pos.m_7495_());
            if (floor.m_60713_(ModBlocks.LEVEL3_CONCRETE_FLOOR.get()) || floor.m_60713_(ModBlocks.LEVEL3_OIL_FLOOR.get())) {
                return pos;
            }
        }
        return null;
    }

    /**
     * Like findLevel3SpawnPos but six either way, any floor with a non-empty collision shape, and
     * three open blocks at pos, pos+1 and pos+2. The upper clamp is one lower than in the Level 3
     * search, matching the extra block checked. Example: baseY 40 scans 34 to 46.
     */
    private BlockPos findLevel2SpawnPos(ServerLevel level, int x, int z, int baseY) {
        int minY = Math.max(level.m_141937_() + 1, baseY - 6);
        int maxY = Math.min(level.m_151558_() - 4, baseY + 6);
        for (int y = minY; y <= maxY; y++) {
            BlockPos pos = new BlockPos(x, y, z);
            if (!level.m_8055_(pos.m_7495_()).m_60812_(level, pos.m_7495_()).m_83281_()
                    && level.m_8055_(pos).m_60795_()
                    && level.m_8055_(pos.m_7494_()).m_60795_()
                    && level.m_8055_(pos.m_6630_(2)).m_60795_()) {
                return pos;
            }
        }
        return null;
    }

    /**
     * Maps the player's y to a storey index by floor division by 7, clamped to 0..9, and returns
     * one above that storey's base. Example: y 30 gives index 4 and spawn y 29; y -3 gives -1,
     * clamped to 0, spawn y 1; y 100 gives 14, clamped to 9, spawn y 64.
     */
    private int getLevel1SpawnY(ServerPlayer player) {
        int floor = Math.max(0, Math.min(LEVEL1_FLOOR_COUNT - 1, Math.floorDiv(player.m_20183_().m_123342_(), LEVEL1_FLOOR_HEIGHT)));
        return floor * LEVEL1_FLOOR_HEIGHT + 1;
    }

    /**
     * Counts down one per player tick while in Level 1; at zero it schedules the next stinger 140
     * plus m_188503_(260) ticks later and plays one now at a random point 12 plus a random share
     * of 42 blocks away horizontally.
     */
    private void tickLevel1Stingers(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        int cooldown = data.m_128451_(LEVEL1_STINGER_COOLDOWN);
        if (cooldown > 0) {
            data.m_128405_(LEVEL1_STINGER_COOLDOWN, cooldown - 1);
            return;
        }

        RandomSource random = player.m_217043_();
        data.m_128405_(LEVEL1_STINGER_COOLDOWN, 140 + random.m_188503_(260));

        double angle = random.m_188500_() * Math.PI * 2.0D;
        double distance = 12.0D + random.m_188500_() * 42.0D;
        double x = player.m_20185_() + Math.cos(angle) * distance;
        double z = player.m_20189_() + Math.sin(angle) * distance;
        // Height is the player's y minus 3 plus a random share of 9, clamped to 2..66. Example: a
        // player at y 30 hears the sound between 27 and 36.
        double y = Math.max(2.0D, Math.min(66.0D, player.m_20186_() - 3.0D + random.m_188500_() * 9.0D));
        float volume = 0.45F + random.m_188501_() * 0.55F;
        float pitch = 0.75F + random.m_188501_() * 0.35F;

        player.m_284548_().m_6263_(
                null,
                x,
                y,
                z,
                ModSounds.LEVEL1_RANDOM_STINGER.get(),
                SoundSource.AMBIENT,
                volume,
                pitch
        );
    }

    /**
     * Level 2 version: a shorter base cooldown of 90 plus m_188503_(230), closer sounds at 8 plus
     * a random share of 34 blocks, and a height from 2 below to 4 above the player with no clamp;
     * volume and pitch ranges differ too.
     */
    private void tickLevel2Stingers(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        int cooldown = data.m_128451_(LEVEL2_STINGER_COOLDOWN);
        if (cooldown > 0) {
            data.m_128405_(LEVEL2_STINGER_COOLDOWN, cooldown - 1);
            return;
        }

        RandomSource random = player.m_217043_();
        data.m_128405_(LEVEL2_STINGER_COOLDOWN, 90 + random.m_188503_(230));

        double angle = random.m_188500_() * Math.PI * 2.0D;
        double distance = 8.0D + random.m_188500_() * 34.0D;
        double x = player.m_20185_() + Math.cos(angle) * distance;
        double z = player.m_20189_() + Math.sin(angle) * distance;
        double y = player.m_20186_() - 2.0D + random.m_188500_() * 6.0D;
        float volume = 0.55F + random.m_188501_() * 0.65F;
        float pitch = 0.55F + random.m_188501_() * 0.35F;

        player.m_284548_().m_6263_(
                null,
                x,
                y,
                z,
                ModSounds.LEVEL2_RANDOM_STINGER.get(),
                SoundSource.AMBIENT,
                volume,
                pitch
        );
    }

    /**
     * A full protective suit skips the check entirely. Every 10 ticks it scans the 13x13x13 cube
     * (2197 positions) around the player for large steam pipes and steam vents whose steam touches
     * the player's box; the first hit deals 3 damage and ends the scan, so several sources never
     * stack within one check.
     */
    private void tickLevel2SteamHazards(ServerPlayer player) {
        if (ProtectiveSuitItem.isWearingFullSet(player) || player.f_19797_ % 10 != 0) {
            return;
        }

        ServerLevel level = player.m_284548_();
        BlockPos center = player.m_20183_();
        for (BlockPos mutablePos : BlockPos.m_121940_(center.m_7918_(-6, -6, -6), center.m_7918_(6, 6, 6))) {
            BlockPos sourcePos = mutablePos.m_7949_();
            BlockState state = level.m_8055_(sourcePos);
            boolean touchingSteam = state.m_60734_() instanceof Level2LargeSteamPipeBlock pipe
                    && pipe.isSteamTouching(level, sourcePos, state, player.m_20191_());
            if (!touchingSteam && state.m_60734_() instanceof Level2SteamVentBlock vent) {
                touchingSteam = vent.isSteamTouching(level, sourcePos, player.m_20191_());
            }
            if (touchingSteam) {
                player.m_6469_(level.m_269111_().m_269047_(), 3.0F);
                return;
            }
        }
    }

    /**
     * Checks the 2x2 columns at origin, +x, +z and +x+z: each floor block at y-1 must be
     * DAMP_CARPET, and the three blocks from origin height upward must satisfy m_46859_. Any
     * failure ends the check at once.
     */
    private boolean isBacteriaSpawnAreaClear(ServerLevel level, BlockPos origin) {
        for (int dx = 0; dx <= 1; dx++) {
            for (int dz = 0; dz <= 1; dz++) {
                BlockPos floorPos = origin.m_7918_(dx, -1, dz);
                if (!level.m_8055_(floorPos).m_60713_(ModBlocks.DAMP_CARPET.get())) {
                    return false;
                }
                for (int dy = 0; dy <= 2; dy++) {
                    if (!level.m_46859_(origin.m_7918_(dx, dy, dz))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // ---------------------------------------------------------------
    //  Almond Water usage
    // ---------------------------------------------------------------

    @SubscribeEvent
    public void onUseItem(LivingEntityUseItemEvent.Finish event) {
        // Runs for every finished item use past the m_5776_ check. Level5BlessingManager sees
        // every consumed item; Almond Water also cures HoundVirus and restores 1200 sanity, in any
        // dimension. Example: 3700 + 1200 = 4900 is capped at 4800, and a missing key starts from
        // 4800 so stays full.
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof Player player)) return;
        if (player instanceof ServerPlayer serverPlayer) {
            Level5BlessingManager.onFoodConsumed(serverPlayer, event.getItem());
        }

        if (event.getItem().m_41720_() == ModItems.ALMOND_WATER.get()) {
            HoundVirus.cure(player);
            CompoundTag data = player.getPersistentData();
            int sanity = data.m_128441_("backrooms_sanity") ? data.m_128451_("backrooms_sanity") : MAX_SANITY;
            sanity = Math.min(MAX_SANITY, sanity + 1200); // refill 1 minute
            data.m_128405_("backrooms_sanity", sanity);

            // The sync goes out at once with playSound false, unlike tickSanity which only sends
            // on multiples of 20, and the SANITY_LOW sound is stopped for this player.
            if (player instanceof ServerPlayer serverPlayer) {
                // Remove sanity debuffs
                if (sanity > 200) {
                    serverPlayer.m_21195_(MobEffects.f_19610_);
                    serverPlayer.m_21195_(MobEffects.f_19604_);
                }
                // Sync
                INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                        new SanitySyncPacket(sanity, false));
                // Stop sanity sound
                serverPlayer.f_8906_.m_9829_(new ClientboundStopSoundPacket(
                        ModSounds.SANITY_LOW.getId(),
                        SoundSource.AMBIENT
                ));
            }
        }
    }

    /**
     * Acts only on falls of at least 100 blocks in Level.f_46428_, and only if the Level 0
     * backrooms level exists; otherwise the fall resolves normally.
     */
    @SubscribeEvent
    public void onLivingFall(LivingFallEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;

        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // A fall of 100 blocks or more in the Overworld sends the player into the Backrooms
            if (serverPlayer.m_9236_().m_46472_() == Level.f_46428_ && event.getDistance() >= 100.0F) {
                ServerLevel backrooms = serverPlayer.f_8924_.m_129880_(ModDimensions.BACKROOMS_LEVEL_KEY);

                if (backrooms != null) {
                    // Cancel the fall damage
                    event.setCanceled(true);
                    // Zeroed on the player here, and again on the repositioned entity inside the
                    // teleporter after the move.
                    serverPlayer.f_19789_ = 0.0F;

                    // Trigger the dimension change
                    serverPlayer.changeDimension(backrooms, new ITeleporter() {
                        @Override
                        public Entity placeEntity(Entity entity, ServerLevel currentWorld, ServerLevel destWorld, float yaw, Function<Boolean, Entity> repositionEntity) {
                            // Place them at Y=2 (Level 0 safe zone)
                            Entity repositioned = repositionEntity.apply(false);
                            // The teleporter passes false to repositionEntity, keeps the x and z
                            // from before the move and puts the entity at y 2, ignoring the height
                            // it fell from.
                            repositioned.m_6021_(entity.m_20185_(), 2.0D, entity.m_20189_());
                            repositioned.f_19789_ = 0.0F;
                            return repositioned;
                        }
                    });
                }
            }
        }
    }

    // ---------------------------------------------------------------
    //  Player death handling
    // ---------------------------------------------------------------

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer serverPlayer)) return;

        // Level5DealManager records every player death, in any dimension, before the sound stop is
        // sent.
        Level5DealManager.recordLevel5Death(serverPlayer);
        // Force stop any low-sanity sound that might be lingering
        serverPlayer.f_8906_.m_9829_(new ClientboundStopSoundPacket(
                ModSounds.SANITY_LOW.getId(),
                SoundSource.AMBIENT
        ));
    }

    /**
     * Forwards every damage amount a player takes to Level5BlessingManager, in any dimension.
     */
    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            Level5BlessingManager.onDamaged(serverPlayer, event.getAmount());
        }
    }

    /**
     * Not limited to ServerPlayer at the top. When JumpCooldown.tryStart refuses, any upward
     * velocity is removed, horizontal motion kept and f_19812_ set; only jumps that pass the
     * cooldown, past the m_5776_ check, reach Level5BlessingManager.onJump.
     */
    @SubscribeEvent
    public void onLivingJump(LivingEvent.LivingJumpEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!ModDimensions.isBackroomsDimension(player.m_9236_().m_46472_())) return;
        if (!JumpCooldown.tryStart(player)) {
            Vec3 movement = player.m_20184_();
            if (movement.f_82480_ > 0.0D) {
                player.m_20334_(movement.f_82479_, 0.0D, movement.f_82481_);
                player.f_19812_ = true;
            }
            return;
        }
        if (!(player.m_9236_().m_5776_())
                && player instanceof ServerPlayer serverPlayer) {
            Level5BlessingManager.onJump(serverPlayer);
        }
    }

    /**
     * Discovery data follows the player through every clone; Level 5 deal and blessing state is
     * copied only for clones caused by death.
     */
    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        LevelDiscovery.copy(event.getOriginal(), event.getEntity());
        if (event.isWasDeath()) {
            Level5DealManager.copyDeathState(event.getOriginal(), event.getEntity());
            Level5BlessingManager.copyDeathState(event.getOriginal(), event.getEntity());
        }
    }

    // ---------------------------------------------------------------
    //  Network packet for server -> client sanity sync
    // ---------------------------------------------------------------
    public static class SanitySyncPacket {
        /**
         * Sanity in the server's units, 0 to 4800, and whether the client should play the
         * low-sanity sound.
         */
        public final int sanity;
        public final boolean playSound;

        public SanitySyncPacket(int sanity, boolean playSound) {
            this.sanity = sanity;
            this.playSound = playSound;
        }

        /**
         * Decoding reads in the same order toBytes writes, an int then a boolean; changing one
         * side without the other breaks the message.
         */
        public SanitySyncPacket(FriendlyByteBuf buf) {
            this.sanity = buf.readInt();
            this.playSound = buf.readBoolean();
        }

        public void toBytes(FriendlyByteBuf buf) {
            buf.writeInt(sanity);
            buf.writeBoolean(playSound);
        }

        /**
         * Work is queued onto the main thread, and DistExecutor runs the inner supplier only on
         * the client, so SanityClientHandler is not touched on a dedicated server.
         */
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        SanityClientHandler.handleSanitySync(sanity, playSound));
            });
            ctx.get().setPacketHandled(true);
        }
    }
}
