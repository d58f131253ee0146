/*
 * Starts the host and checks what mod setup left behind: every registry object resolvable, seven
 * packets in a fixed id order, default attributes, spawn placement rules, entity and block entity
 * renderers, and menu screens. The last test reads every main source file as text and cross-checks
 * the translation keys, formatted-message keys, effect names and loot table names it finds against
 * the resource files. Private fields such as byId, type and ENTRIES are read by reflection, so
 * those field names are part of what these tests rely on.
 */
package com.pritavex.backrooms;

import static com.pritavex.backrooms.entity.ModEntities.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.block.entity.ModBlockEntities;
import com.pritavex.backrooms.client.screen.Level5ShopScreen;
import com.pritavex.backrooms.client.screen.ManilaComputerScreen;
import com.pritavex.backrooms.effect.ModEffects;
import com.pritavex.backrooms.entity.ModEntities;
import com.pritavex.backrooms.item.ModItems;
import com.pritavex.backrooms.menu.ModMenus;
import com.pritavex.backrooms.network.*;
import com.pritavex.backrooms.sound.ModSounds;
import com.pritavex.backrooms.world.dimension.BackroomsChunkGenerator;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

/** Section A (A1 mod loading, A4 client setup) as the example's loader does it, and the data files the code names (issue 9). */
class LoadingTest {
	/**
	 * Each class here must declare at least one static RegistryObject field, and every such field
	 * must resolve.
	 */
	private static final List<Class<?>> REGISTERING = List.of(ModBlocks.class, ModItems.class, ModEntities.class, ModBlockEntities.class,
			ModMenus.class, ModSounds.class, ModEffects.class, UniksBackrooms.class, BackroomsChunkGenerator.class);

	@Test
	void modLoadsEveryRegistryObjectPacketAttributeAndSpawnRule() throws Exception {
		// TestHost.server is called first so the host exists before any registry is read.
		TestHost.server();
		for (Class<?> owner : REGISTERING) assertFalse(registryObjects(owner).isEmpty(), owner.getSimpleName());
		List<Class<?>> packets = List.of(UniksBackrooms.SanitySyncPacket.class, Level5PurchasePacket.class, Level5DealPacket.class,
				Level5BlessingTaskPacket.class, Level5BeastWarningPacket.class, ManilaComputerTeleportPacket.class, CreatureSoundPacket.class);
		// The network instance's private byId map must hold exactly seven entries, with ids 0 to 6
		// pointing at the packet classes in list order, so reordering registration or adding a
		// packet fails.
		Map<?, ?> byId = (Map<?, ?>) read(UniksBackrooms.INSTANCE, "byId");
		assertEquals(7, byId.size());
		for (int id = 0; id < 7; id++) assertEquals(packets.get(id), read(byId.get(id), "type"), "packet id " + id);
		List<RegistryObject<? extends EntityType<?>>> living = List.of(BACTERIA, SKIN_STEALER, FALSE_PUDDLE, SMILER, HOUND, THE_BEAST,
				FEMALE_DEATH_MOTH, MALE_DEATH_MOTH_SWARM, THE_MOTHER);
		// Every listed living entity needs default attributes, while LEVEL5_SEAT must have none.
		for (RegistryObject<? extends EntityType<?>> type : living) assertTrue(DefaultAttributes.hasSupplier(type.get()), type.getId().toString());
		assertFalse(DefaultAttributes.hasSupplier(LEVEL5_SEAT.get()));
		// The private ENTRIES map must contain exactly these seven types as keys, so THE_BEAST,
		// THE_MOTHER and LEVEL5_SEAT have no placement rule.
		Field rules = SpawnPlacements.class.getDeclaredField("ENTRIES");
		rules.setAccessible(true);
		assertEquals(Set.of(BACTERIA.get(), SKIN_STEALER.get(), FALSE_PUDDLE.get(), SMILER.get(), HOUND.get(), FEMALE_DEATH_MOTH.get(),
				MALE_DEATH_MOTH_SWARM.get()), ((Map<?, ?>) rules.get(null)).keySet());
		assertEquals(SpawnPlacements.Type.ON_GROUND, SpawnPlacements.getPlacementType(HOUND.get()));
	}

	@Test
	void clientSetupGivesEveryEntityARendererAndTheMenusTheirScreens() throws Exception {
		TestHost.server();
		// Every ModEntities object is cast to EntityType and must yield a renderer.
		for (RegistryObject<?> type : registryObjects(ModEntities.class))
			assertNotNull(EntityRenderers.create((EntityType<?>) type.get()), type.getId().toString());
		assertNotNull(BlockEntityRenderers.create(ModBlockEntities.LEVEL_MINUS_1_PIANO.get()));
		assertNotNull(BlockEntityRenderers.create(ModBlockEntities.LEVEL_MINUS_1_GRAMOPHONE.get()));
		Minecraft minecraft = Minecraft.m_91087_();
		LocalPlayer player = minecraft.f_91074_;
		try {
			// The shop menu's extra data is two booleans, and the computer's is a block position
			// followed by a value written with m_130130_; openScreen must return the matching
			// screen class.
			FriendlyByteBuf shop = new FriendlyByteBuf().writeBoolean(false).writeBoolean(false);
			assertInstanceOf(Level5ShopScreen.class,
					MenuScreens.openScreen(ModMenus.LEVEL5_SHOP.get().create(1, player.m_150109_(), shop), Component.m_237113_("shop")));
			FriendlyByteBuf computer = new FriendlyByteBuf().m_130064_(new BlockPos(0, 1, 0)).m_130130_(1);
			assertInstanceOf(ManilaComputerScreen.class,
					MenuScreens.openScreen(ModMenus.MANILA_COMPUTER.get().create(2, player.m_150109_(), computer), Component.m_237113_("pc")));
		} finally {
			// Runs even when an assertion fails, setting f_36096_ back to f_36095_ and calling
			// m_91152_ with null so the opened screens do not carry into later tests.
			player.f_36096_ = player.f_36095_;
			minecraft.m_91152_(null);
		}
	}

	@Test
	void translationKeysAndLootTablesNamedInTheCodeExist() throws Exception {
		StringBuilder code = new StringBuilder();
		// Concatenates every .java file under src/main/java into one string so the patterns below
		// search all sources at once.
		try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
			for (Path file : files.filter(f -> f.toString().endsWith(".java")).toList()) code.append(Files.readString(file));
		}
		Path resources = Path.of("src/main/resources");
		JsonObject lang = JsonParser.parseString(Files.readString(resources.resolve("assets/uniksbackrooms/lang/en_us.json"))).getAsJsonObject();
		// Any quoted string of the form word.uniksbackrooms.rest (lowercase letters, digits,
		// underscores, dots) counts as a key and must exist in en_us.json; more than 40 matches
		// are required, so a pattern that silently stops matching cannot pass.
		Matcher key = Pattern.compile("\"([a-z_]+\\.uniksbackrooms\\.[a-z0-9_.]+)\"").matcher(code);
		int keys = 0;
		for (; key.find(); keys++) assertTrue(lang.has(key.group(1)), "no text for " + key.group(1));
		assertTrue(keys > 40);
		// A key passed as the first string to m_237110_ needs text containing a percent sign; a
		// missing key makes lang.get return null and the call throws.
		Matcher withArguments = Pattern.compile("m_237110_\\(\\s*\"([^\"]+)\"").matcher(code);
		while (withArguments.find()) assertTrue(lang.get(withArguments.group(1)).getAsString().contains("%"), withArguments.group(1) + " takes arguments");
		// Each effect needs a key of the form effect.uniksbackrooms.<id path>.
		for (RegistryObject<?> effect : registryObjects(ModEffects.class)) assertTrue(lang.has("effect.uniksbackrooms." + effect.getId().m_135815_()));
		// Quoted chests/ names, deduplicated by the TreeSet, must number exactly ten, and every
		// pool entry in each file must name an item that Items.byId resolves.
		Matcher table = Pattern.compile("\"(chests/[a-z0-9_]+)\"").matcher(code);
		Set<String> tables = new TreeSet<>();
		while (table.find()) tables.add(table.group(1));
		assertEquals(10, tables.size());
		for (String name : tables) {
			Path file = resources.resolve("data/uniksbackrooms/loot_tables/" + name + ".json");
			assertTrue(Files.exists(file), "no loot table " + name);
			for (JsonElement pool : JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("pools"))
				for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries")) {
					String item = entry.getAsJsonObject().get("name").getAsString();
					assertNotNull(Items.byId(ResourceLocation.m_135820_(item)), name + " names an unknown item " + item);
				}
		}
	}

	/** The registry objects a class holds in static fields, each asked for its value (which must answer). */
	private static List<RegistryObject<?>> registryObjects(Class<?> owner) throws Exception {
		List<RegistryObject<?>> objects = new ArrayList<>();
		// Only fields whose declared type is exactly RegistryObject count; each must answer get
		// with a non-null value.
		for (Field field : owner.getDeclaredFields()) if (Modifier.isStatic(field.getModifiers()) && field.getType() == RegistryObject.class) {
			field.setAccessible(true);
			RegistryObject<?> object = (RegistryObject<?>) field.get(null);
			assertNotNull(object.get(), field.getName());
			objects.add(object);
		}
		return objects;
	}

	private static Object read(Object owner, String name) throws Exception {
		// getDeclaredField on the runtime class finds only fields declared on that class, not
		// inherited ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
