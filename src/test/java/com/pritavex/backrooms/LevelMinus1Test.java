/*
 * Drives Level -1 and its grayscale level through TestHost, which runs a server, joins named
 * players at set coordinates and advances ticks. Each test places its players far from the
 * others', acts on blocks, items or events, and checks what the world, the player or the client
 * reports afterwards. Helpers count non-air blocks in a disc, snapshot lamp states, open
 * containers with a right-click and read the locator's reply by capturing standard output. The
 * server and levels are shared, so tests clear blocks they placed and end with leave, which
 * removes nearby Mothers before logging each player out.
 */
package com.pritavex.backrooms;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritavex.backrooms.block.Level5LightBlock;
import com.pritavex.backrooms.block.LevelMinus1GramophoneBlock;
import com.pritavex.backrooms.block.LevelMinus1PianoBlock;
import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.effect.ModEffects;
import com.pritavex.backrooms.entity.TheMotherEntity;
import com.pritavex.backrooms.item.ModItems;
import com.pritavex.backrooms.sound.ModSounds;
import com.pritavex.backrooms.world.dimension.LevelMinus1PersonalLoot;
import com.pritavex.backrooms.world.dimension.LevelMinus1Quest;
import com.pritavex.backrooms.world.dimension.ModDimensions;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Section G: Level -1 collapse and flicker, quest landmarks and locator, personal loot, gramophone and piano, Bottle o' Void. */
class LevelMinus1Test {
	private static final ResourceKey<Level> MINUS_1 = ModDimensions.BACKROOMS_LEVEL_MINUS_1_KEY;
	private static final ResourceKey<Level> GRAY = ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY;
	/** Corridor crossings of Level -1 (cells of 24) and quest region 100 of the grayscale level (288 blocks), far from other tests. */
	private static final int X = 24 * 2000 + 12, Z = 24 * 2000 + 12, R = 28800;

	/**
	 * The waits add up from the joins: 599, then 700, a fall at 701, 1300 after the trim is
	 * placed, 2390 and 2400, which matches the thresholds the messages name (600, 1200 and 2400).
	 * The faller stands 216 blocks, nine cells, east of the other player, outside the 24-block
	 * disc that count measures.
	 */
	@Test
	void collapseErodesAroundThePlayerKillsEarlyFallersAndSendsLateOnesToGrayscale() {
		ServerLevel level = TestHost.level(MINUS_1);
		ServerPlayer stays = TestHost.join("tg_collapse", MINUS_1, X + 0.5, 1, Z + 0.5);
		ServerPlayer faller = TestHost.join("tg_faller", MINUS_1, X + 216.5, 1, Z + 0.5);
		BlockPos feet = new BlockPos(X, 0, Z);
		// Baselines: non-air blocks in the disc on the floor layer (y 0) and on the wall layers (y
		// 1 to 4).
		int floor = count(level, X, Z, 0, 0), walls = count(level, X, Z, 1, 4);
		TestHost.tick(599);
		assertEquals(floor, count(level, X, Z, 0, 0), "nothing falls before tick 600");
		TestHost.tick(101);
		faller.m_6034_(X + 216.5, -8.5, Z + 0.5);
		TestHost.tick(1);
		assertFalse(faller.m_6084_(), "falling below -8 before the floor is gone kills");
		// The trim is set directly, so the EntityPlaceEvent is posted by hand with the staying
		// player as the placer.
		level.m_7731_(feet, ModBlocks.LEVEL_MINUS_1_WOOD_TRIM.get().m_49966_(), 3);
		MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, feet, level.m_8055_(feet), stays));
		TestHost.tick(599);
		int floorMid = count(level, X, Z, 0, 0);
		// At tick 1300 the floor must be partly gone but not empty, so both bounds are checked.
		assertTrue(floorMid < floor && floorMid > 0, "the floor erodes in part: " + floorMid + " of " + floor);
		assertTrue(count(level, X, Z, 1, 4) < walls, "the interior erodes from tick 1200");
		TestHost.tick(1090);
		// At tick 2390 the trim under the player still stands while the rest of the floor keeps
		// thinning.
		assertTrue(level.m_8055_(feet).m_60713_(ModBlocks.LEVEL_MINUS_1_WOOD_TRIM.get()), "a block placed underfoot holds until the floor is gone");
		assertTrue(count(level, X, Z, 0, 0) < floorMid);
		TestHost.tick(10);
		// The range y 0 to 4 includes the placed trim, so by 2400 it has gone as well.
		assertEquals(0, count(level, X, Z, 0, 4), "everything around is gone at tick 2400");
		// The same fall that killed the faller at 701 now leaves this player alive and in the
		// grayscale level.
		stays.m_6034_(X + 0.5, -8.5, Z + 0.5);
		TestHost.tick(1);
		assertTrue(stays.m_6084_());
		assertEquals(GRAY, stays.m_9236_().m_46472_(), "falling below -8 after the collapse leads to the grayscale level");
		leave(stays, faller);
	}

	/**
	 * X + 480 is twenty cells east of the collapse test. Checks fall at ticks 620, 710, 1220 and
	 * 1820: inside the first window, after it has closed, and inside the windows at 1200 and 1800.
	 */
	@Test
	void flickerDarkensAndTogglesLampsInItsWindowsThenRestoresThem() {
		ServerLevel level = TestHost.level(MINUS_1);
		int x = X + 480;
		ServerPlayer player = TestHost.join("tg_flicker", MINUS_1, x + 0.5, 1, Z + 0.5);
		// Maps each ceiling lamp at y 3 to its LIT value; the map compared later must equal this
		// one entry for entry.
		Map<BlockPos, Boolean> lamps = lamps(level, x, Z);
		assertFalse(lamps.isEmpty());
		TestHost.tick(620);
		assertTrue(player.m_21023_(MobEffects.f_216964_) && player.m_21023_(MobEffects.f_19597_), "darkness and slowness in the window");
		// Whole maps are compared, so a single lamp with another LIT value is enough to pass.
		assertNotEquals(lamps, lamps(level, x, Z), "lamps flicker");
		TestHost.tick(90);
		assertFalse(player.m_21023_(MobEffects.f_216964_), "the window closed");
		assertEquals(lamps, lamps(level, x, Z), "lamps put back as they were");
		TestHost.tick(510);
		assertTrue(player.m_21023_(MobEffects.f_216964_), "second window at 1200");
		TestHost.tick(600);
		assertTrue(player.m_21023_(MobEffects.f_216964_), "third window at 1800");
		TestHost.leave(player);
	}

	/**
	 * Both landmarks are set to air before the join, so their presence afterwards shows that login
	 * rebuilt them.
	 */
	@Test
	void landmarksAreEnsuredOnLoginAndTheLocatorPointsToTheNearestMissingShard() {
		ServerLevel gray = TestHost.level(GRAY);
		BlockPos cabinet = new BlockPos(R + 138, 1, R + 59), stairChest = new BlockPos(R + 77, 5, R + 156);
		gray.m_7731_(cabinet, Blocks.f_50016_.m_49966_(), 3);
		gray.m_7731_(stairChest, Blocks.f_50016_.m_49966_(), 3);
		ServerPlayer player = TestHost.join("tg_quest", GRAY, R + 204.5, 1, R + 190.5);
		player.setGameMode(Player.GameMode.CREATIVE);   // out of The Mother's reach while the locator cools down
		assertTrue(gray.m_8055_(cabinet).m_60713_(ModBlocks.LEVEL_MINUS_1_CABINET.get()), "cabinet landmark put back on login");
		assertTrue(gray.m_8055_(stairChest).m_60713_(Blocks.f_50087_), "stair chest landmark put back on login");
		assertTrue(gray.m_8055_(LevelMinus1Quest.STARTER_CHEST).m_60713_(Blocks.f_50087_));
		give(player, ModItems.VOID_SHARD_LOCATOR.get());
		// The player stands on block (R+204, R+190). 10 matches the white-door spot at offset
		// (204, 200); 131 and 147 match the horizontal distances to the stair chest (about 131.5)
		// and the cabinet (about 146.7) rounded to whole blocks.
		assertEquals("message.uniksbackrooms.void_locator_found 10", locate(player));
		give(player, ModItems.WHITE_DOOR_VOID_SHARD.get());
		assertEquals("message.uniksbackrooms.void_locator_found 131", locate(player), "the nearest missing shard: the stair chest, not the cabinet at 147");
		give(player, ModItems.CABINET_VOID_SHARD.get());
		give(player, ModItems.STAIR_VOID_SHARD.get());
		// Holding all three shards the locator asks for crafting; once a bottle is held it reports
		// the bottle ready instead.
		assertEquals("message.uniksbackrooms.void_locator_craft", locate(player));
		give(player, ModItems.BOTTLE_O_VOID.get());
		assertEquals("message.uniksbackrooms.void_locator_bottle_ready", locate(player));
		// dropMothers only searches while the player is in the grayscale level, so it runs before
		// the move to Level -1.
		dropMothers(player);
		player.m_8999_(TestHost.level(MINUS_1), X + 0.5, 1, Z + 960.5, 0, 0);
		assertEquals("message.uniksbackrooms.void_locator_silent", locate(player), "silent outside the grayscale level");
		// Clearing the cabinet again and moving back shows that arriving, not only logging in,
		// rebuilds the landmark.
		gray.m_7731_(cabinet, Blocks.f_50016_.m_49966_(), 3);
		player.m_8999_(gray, R + 204.5, 1, R + 190.5, 0, 0);
		assertTrue(gray.m_8055_(cabinet).m_60713_(ModBlocks.LEVEL_MINUS_1_CABINET.get()), "and put back on arrival");
		leave(player);
	}

	/**
	 * Two players at one spot open the same starter chest and must each get their own contents.
	 */
	@Test
	void grayscaleChestsAndCabinetsOpenPerPlayerLoot() {
		ServerLevel gray = TestHost.level(GRAY);
		ServerPlayer a = TestHost.join("tg_loot_a", GRAY, 11.5, 1, 13.5), b = TestHost.join("tg_loot_b", GRAY, 11.5, 1, 13.5);
		Container starter = open(a, LevelMinus1Quest.STARTER_CHEST);
		// Slot 13 is the middle of the 27-slot chest, three rows of nine.
		assertTrue(starter.m_8020_(13).m_150930_(ModItems.VOID_SHARD_LOCATOR.get()));
		assertTrue(starter.m_8020_(15).m_150930_(ModItems.BOTTLE_O_VOID_GUIDE.get()));
		assertEquals(27, starter.m_6643_());
		// Only a's copy loses the locator; b's copy and a's later reopen show the copies are kept
		// apart and persist.
		starter.m_8016_(13);
		assertTrue(open(b, LevelMinus1Quest.STARTER_CHEST).m_8020_(13).m_150930_(ModItems.VOID_SHARD_LOCATOR.get()), "another player's own copy");
		assertTrue(open(a, LevelMinus1Quest.STARTER_CHEST).m_8020_(13).m_41619_(), "what was taken stays taken");
		// R + 288 = 29088; the landmark offsets match the region-100 ones used in the quest test.
		int r = R + 288;   // quest region 101
		assertTrue(open(a, new BlockPos(r + 138, 1, r + 59)).m_8020_(13).m_150930_(ModItems.CABINET_VOID_SHARD.get()));
		assertTrue(open(a, new BlockPos(r + 77, 5, r + 156)).m_8020_(13).m_150930_(ModItems.STAIR_VOID_SHARD.get()));
		assertTrue(open(a, new BlockPos(r + 204, 1, r + 200)).m_8020_(13).m_150930_(ModItems.WHITE_DOOR_VOID_SHARD.get()));
		BlockPos chest = new BlockPos(r + 20, 1, r + 20), cabinet = new BlockPos(r + 22, 1, r + 20);
		gray.m_7731_(chest, Blocks.f_50087_.m_49966_(), 3);
		gray.m_7731_(cabinet, ModBlocks.LEVEL_MINUS_1_CABINET.get().m_49966_(), 3);
		List<ItemStack> supplies = items(open(a, chest));
		assertFalse(supplies.stream().allMatch(ItemStack::m_41619_), "other chests hold seeded supplies");
		// Stacks are compared by their text, because ItemStack has no value equality; a second
		// roll would change the text.
		assertEquals(supplies.toString(), items(open(a, chest)).toString(), "kept once rolled");
		assertFalse(items(open(a, cabinet)).stream().allMatch(ItemStack::m_41619_));
		// Round trip: save, load, save again, and both tags must print the same.
		CompoundTag saved = LevelMinus1PersonalLoot.get(gray).m_7176_(new CompoundTag());
		assertEquals(saved.toString(), LevelMinus1PersonalLoot.load(saved).m_7176_(new CompoundTag()).toString(), "saved data loads back");
		// An older save form: an entry holding only the player UUID and the packed starter-chest
		// position, with no items; loading it must add the guide.
		CompoundTag entry = new CompoundTag(), old = new CompoundTag();
		entry.m_128362_("Player", a.m_20148_());
		entry.m_128356_("Pos", LevelMinus1Quest.STARTER_CHEST.m_121878_());
		ListTag list = new ListTag();
		list.add(entry);
		old.m_128365_("Containers", list);
		assertTrue(LevelMinus1PersonalLoot.load(old).m_7176_(new CompoundTag()).toString().contains("bottle_o_void_guide"), "old starter chests get the guide");
		for (BlockPos pos : List.of(chest, cabinet)) gray.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
		ServerPlayer other = TestHost.join("tg_loot_c", MINUS_1, X + 0.5, 1, Z + 1440.5);
		BlockPos plain = new BlockPos(X, 1, Z + 1442);
		TestHost.level(MINUS_1).m_7731_(plain, Blocks.f_50087_.m_49966_(), 3);
		PlayerInteractEvent.RightClickBlock click = new PlayerInteractEvent.RightClickBlock(other, InteractionHand.MAIN_HAND, plain);
		// post returns true only when a handler cancels the event, so false means the click passed
		// through unchanged.
		assertFalse(MinecraftForge.EVENT_BUS.post(click), "no personal loot outside the grayscale level");
		TestHost.level(MINUS_1).m_7731_(plain, Blocks.f_50016_.m_49966_(), 3);
		leave(a, b, other);
	}

	/**
	 * mc.join binds the client to the server player so client sounds can be read; the finally
	 * block puts back the client's own player and level, and the extra tick lets the logout go
	 * through.
	 */
	@Test
	void gramophoneAndPianoToggleAndTheClientMusicFollows() {
		ServerLevel gray = TestHost.level(GRAY);
		ServerPlayer player = TestHost.join("tg_music", GRAY, R + 30.5, 1, R + 30.5);
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer devPlayer = mc.f_91074_;
		ClientLevel devLevel = mc.f_91073_;
		mc.join(TestHost.server(), player);
		try {
			BlockPos gramophone = new BlockPos(R + 30, 1, R + 33), piano = new BlockPos(R + 26, 1, R + 30);
			gray.m_7731_(gramophone, ModBlocks.LEVEL_MINUS_1_GRAMOPHONE.get().m_49966_(), 3);
			// The piano is placed with PLAYING false; one tick later it must have switched on by
			// itself.
			gray.m_7731_(piano, ModBlocks.LEVEL_MINUS_1_PIANO.get().m_49966_().m_61124_(LevelMinus1PianoBlock.PLAYING, false), 3);
			TestHost.tick(1);
			assertTrue(gray.m_8055_(piano).m_61143_(LevelMinus1PianoBlock.PLAYING), "the piano starts by itself");
			assertEquals(InteractionResult.CONSUME, player.useItemOn(InteractionHand.MAIN_HAND, gramophone, Direction.UP));
			assertTrue(gray.m_8055_(gramophone).m_61143_(LevelMinus1GramophoneBlock.PLAYING));
			// Two ticks give the client time to start both sounds before their volumes are read.
			TestHost.tick(2);
			assertEquals(1.0F, volume(ModSounds.LEVEL_MINUS_1_GRAMOPHONE_MUSIC.get()));
			assertEquals(1.0F, volume(ModSounds.LEVEL_MINUS_1_PIANO_MUSIC.get()));
			player.useItemOn(InteractionHand.MAIN_HAND, gramophone, Direction.UP);
			player.useItemOn(InteractionHand.MAIN_HAND, piano, Direction.UP);
			TestHost.tick(5);
			assertFalse(gray.m_8055_(gramophone).m_61143_(LevelMinus1GramophoneBlock.PLAYING));
			assertFalse(gray.m_8055_(piano).m_61143_(LevelMinus1PianoBlock.PLAYING), "the piano starts by itself only once");
			// The gramophone's sound leaves the playing list (null), while the piano's stays
			// listed at volume 0.
			assertNull(volume(ModSounds.LEVEL_MINUS_1_GRAMOPHONE_MUSIC.get()), "the gramophone music stops");
			assertEquals(0.0F, volume(ModSounds.LEVEL_MINUS_1_PIANO_MUSIC.get()), "the piano music falls silent");
			for (BlockPos pos : List.of(gramophone, piano)) gray.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
		} finally {
			mc.f_91074_ = devPlayer;
			mc.f_91073_ = devLevel;
			leave(player);
			TestHost.tick(1);
		}
	}

	/**
	 * The recipe JSON is read from the classpath and its ingredient item ids must appear in
	 * exactly this order: cabinet, stair, white door.
	 */
	@Test
	void bottleOVoidIsCraftedFromTheThreeShardsAndGivesVoidPhase() throws Exception {
		JsonObject recipe;
		try (InputStreamReader in = new InputStreamReader(getClass().getResourceAsStream("/data/uniksbackrooms/recipes/bottle_o_void.json"), StandardCharsets.UTF_8)) {
			recipe = JsonParser.parseReader(in).getAsJsonObject();
		}
		List<String> ingredients = new ArrayList<>();
		recipe.getAsJsonArray("ingredients").forEach(e -> ingredients.add(e.getAsJsonObject().get("item").getAsString()));
		assertEquals(List.of(id(ModItems.CABINET_VOID_SHARD.get()), id(ModItems.STAIR_VOID_SHARD.get()), id(ModItems.WHITE_DOOR_VOID_SHARD.get())), ingredients);
		assertEquals(id(ModItems.BOTTLE_O_VOID.get()), recipe.getAsJsonObject("result").get("item").getAsString());
		ServerPlayer player = TestHost.join("tg_bottle", GRAY, R + 40.5, 1, R + 40.5);
		give(player, ModItems.BOTTLE_O_VOID.get());
		// In survival, use applies VOID_PHASE and empties the hand; the repeat in creative must
		// leave the bottle in place.
		player.useItem(InteractionHand.MAIN_HAND);
		assertTrue(player.m_21023_(ModEffects.VOID_PHASE.get()));
		assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_41619_(), "the bottle breaks");
		player.setGameMode(Player.GameMode.CREATIVE);
		give(player, ModItems.BOTTLE_O_VOID.get());
		player.useItem(InteractionHand.MAIN_HAND);
		assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_150930_(ModItems.BOTTLE_O_VOID.get()), "kept in creative");
		leave(player);
	}

	// ---- helpers ----

	/** Logs the players out, with any Mother that came for them in the grayscale level. */
	private static void leave(ServerPlayer... players) {
		// Mothers go first, while the player is still in the level that dropMothers checks.
		for (ServerPlayer player : players) {
			dropMothers(player);
			TestHost.leave(player);
		}
	}

	private static void dropMothers(ServerPlayer player) {
		// The search box is the player's block grown 160 blocks on every side; nothing is searched
		// outside the grayscale level.
		if (player.m_9236_() == TestHost.level(GRAY))
			TestHost.level(GRAY).m_45976_(TheMotherEntity.class, new AABB(player.m_20183_()).m_82400_(160)).forEach(TheMotherEntity::m_146870_);
	}

	private static int count(ServerLevel level, int x, int z, int fromY, int toY) {
		int n = 0;
		// Loops a 49 by 49 square but counts only points with dx² + dz² ≤ 576, a disc of radius
		// 24: (24, 0) counts, (17, 17) at 578 does not. fromY and toY are both inclusive.
		for (int dx = -24; dx <= 24; dx++) for (int dz = -24; dz <= 24; dz++) for (int y = fromY; y <= toY; y++)
			if (dx * dx + dz * dz <= 576 && !level.m_8055_(new BlockPos(x + dx, y, z + dz)).m_60795_()) n++;
		return n;
	}

	private static Map<BlockPos, Boolean> lamps(ServerLevel level, int x, int z) {
		Map<BlockPos, Boolean> lamps = new HashMap<>();
		// Scans a 57 by 57 square at y 3, 28 blocks on each side of the centre.
		for (int dx = -28; dx <= 28; dx++) for (int dz = -28; dz <= 28; dz++) {
			BlockState state = level.m_8055_(new BlockPos(x + dx, 3, z + dz));
			if (state.m_60713_(ModBlocks.LEVEL_MINUS_1_CEILING_LAMP.get())) lamps.put(new BlockPos(x + dx, 3, z + dz), state.m_61143_(Level5LightBlock.LIT));
		}
		return lamps;
	}

	private static void give(ServerPlayer player, Item item) {
		player.m_150109_().m_36054_(new ItemStack(item));
	}

	/** Uses the locator from the inventory (after its cooldown) and returns what the player was told. */
	private static String locate(ServerPlayer player) {
		// Twenty ticks let the locator's cooldown lapse before the next use.
		TestHost.tick(20);
		// Selects the locator's hotbar slot so the main-hand use reaches it.
		player.m_150109_().selected = slotOf(player, ModItems.VOID_SHARD_LOCATOR.get());
		PrintStream out = System.out;
		ByteArrayOutputStream said = new ByteArrayOutputStream();
		// The reply is read from standard output, which the finally block restores even if the use
		// throws.
		System.setOut(new PrintStream(said, true));
		try {
			player.useItem(InteractionHand.MAIN_HAND);
		} finally {
			System.setOut(out);
		}
		// Strips the "[to name] " prefix so only the message key and its argument remain.
		return said.toString().trim().replace("[to " + player.getPlayerName() + "] ", "");
	}

	private static int slotOf(ServerPlayer player, Item item) {
		// Only hotbar slots 0 to 8 are searched; a missing item throws AssertionError and fails
		// the test.
		for (int i = 0; i < 9; i++) if (player.m_150109_().f_35974_.get(i).m_150930_(item)) return i;
		throw new AssertionError("no " + item);
	}

	private static Container open(ServerPlayer player, BlockPos pos) {
		// Right-clicks the top face, which must return SUCCESS; cabinets too must open a ChestMenu
		// or the cast fails.
		assertEquals(InteractionResult.SUCCESS, player.useItemOn(InteractionHand.MAIN_HAND, pos, Direction.UP));
		return ((ChestMenu) player.f_36096_).getContainer();
	}

	private static List<ItemStack> items(Container container) {
		List<ItemStack> items = new ArrayList<>();
		for (int i = 0; i < container.m_6643_(); i++) items.add(container.m_8020_(i));
		return items;
	}

	/** The volume of the playing client sound of this event, or null when none plays. */
	private static Float volume(SoundEvent event) {
		// Matches on the sound's location and takes the first playing instance found, or null when
		// none matches.
		return Minecraft.m_91087_().m_91106_().playing().stream().filter(s -> s instanceof AbstractSoundInstance a && a.getLocation().equals(event.m_11660_()))
				.map(s -> ((AbstractSoundInstance) s).getVolume()).findFirst().orElse(null);
	}

	private static String id(Item item) {
		// The registry key in namespace:path form, the same text as the item ids in the recipe
		// JSON.
		return ForgeRegistries.ITEMS.getKey(item).toString();
	}
}
