/*
 * Exercises Level 5's bar shop, the deal and its outcomes, the leash, respawning, hall light
 * cleanup, the bar spawner and the beast_event command on the TestHost server. The host's own
 * player, dev, is used with its client screen, so tests press real buttons and read client handler
 * state. setUp and cleanUp save and restore dev's game mode, the server difficulty and dev's
 * sanity value. Both reopen the deal, whose answer lives in the level's saved state. Tests that
 * refuse the deal use their own hall, because a refusal changes that hall's blocks. said captures
 * console output so the messages sent to players can be checked as text.
 */
package com.pritavex.backrooms;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.client.Level5BeastWarningClientHandler;
import com.pritavex.backrooms.client.Level5BlessingClientHandler;
import com.pritavex.backrooms.client.screen.Level5ShopScreen;
import com.pritavex.backrooms.effect.ModEffects;
import com.pritavex.backrooms.entity.TheBeastEntity;
import com.pritavex.backrooms.entity.TheBeastEntity.BeastMode;
import com.pritavex.backrooms.item.ModItems;
import com.pritavex.backrooms.menu.Level5ShopMenu;
import com.pritavex.backrooms.network.Level5DealPacket;
import com.pritavex.backrooms.network.Level5PurchasePacket;
import com.pritavex.backrooms.world.dimension.Level5BlessingManager;
import com.pritavex.backrooms.world.dimension.Level5DealManager;
import com.pritavex.backrooms.world.dimension.Level5DealState;
import com.pritavex.backrooms.world.dimension.ModDimensions;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Section F (Level 5 bar, deal, blessing, curse, leash and recovery, light cleanup, bar spawner) and A3 (beast_event). */
class Level5Test {
	private static final ResourceKey<Level> L5 = ModDimensions.BACKROOMS_LEVEL_5_KEY;
	/** A main hall (one every 512 blocks) far from other tests, with its bar counter and bar spawner (west side). */
	private static final int X = 7168, Z = -7168;
	/**
	 * BAR is the counter block 17 west of the hall centre, and SPAWNER is one block further west.
	 * Both are at y 6, the floor height used throughout.
	 */
	private static final BlockPos BAR = new BlockPos(X - 17, 6, Z), SPAWNER = new BlockPos(X - 18, 6, Z);
	/** The hall a test stands in: refusals wall and flood theirs for good, so each has its own. */
	private int hx = X, hz = Z;
	/**
	 * Persistent data keys: the flag a refusal sets, and the sanity value that run keeps topped
	 * up.
	 */
	private static final String CURSE = "uniksbackrooms_level5_refusal_curse", SANITY = "backrooms_sanity";
	private final List<ServerPlayer> joined = new ArrayList<>();
	private final ServerLevel l5 = TestHost.level(L5);
	/**
	 * dev backs the client player, so menus it opens show up as client screens that press can use.
	 */
	private final ServerPlayer dev = TestHost.clientPlayer();
	/**
	 * -1 marks that dev had no sanity value, so cleanUp then removes the key instead of writing
	 * one.
	 */
	private int devSanity;
	private Difficulty difficulty;
	private Player.GameMode mode;

	@BeforeEach
	void setUp() throws Exception {
		// The deal is reopened before each test as well as after it, in case another class left it
		// answered.
		openDeal();
		mode = dev.getGameMode();
		dev.setGameMode(Player.GameMode.SURVIVAL);
		difficulty = TestHost.server().getDifficulty();
		TestHost.server().setDifficulty(Difficulty.PEACEFUL); // no death moths carrying players off mid-test
		devSanity = dev.getPersistentData().m_128441_(SANITY) ? dev.getPersistentData().m_128451_(SANITY) : -1;
	}

	@AfterEach
	void cleanUp() throws Exception {
		joined.forEach(TestHost::leave);
		openDeal();
		// Removes every Beast not in bar mode, so no hunter or apparition reaches the next test;
		// the bar Beast stays.
		for (TheBeastEntity beast : beasts(null, null)) if (beast.getMode() != BeastMode.BAR) beast.m_146870_();
		dev.m_6915_();
		// Closes the client screen and points the client player's open container back at its
		// inventory menu, matching the server-side close just above.
		Minecraft.m_91087_().m_91152_(null);
		Minecraft.m_91087_().f_91074_.f_36096_ = Minecraft.m_91087_().f_91074_.f_36095_;
		// Sends dev back to 0.5, 64, 0.5 in the level outside Level 5.
		dev.m_8999_(TestHost.level(Level.f_46428_), 0.5, 64, 0.5, 0, 0);
		Level5BlessingManager.clearAfterLevelCompleted(dev);
		dev.getPersistentData().m_128473_(CURSE);
		if (devSanity < 0) dev.getPersistentData().m_128473_(SANITY);
		else dev.getPersistentData().m_128405_(SANITY, devSanity);
		dev.m_150109_().m_6211_();
		dev.setHealth(dev.getMaxHealth());
		dev.setGameMode(mode);
		TestHost.tick(1); // the hunt runtime of an open deal is dropped, Dev's lock and leash centre cleared
		TestHost.server().setDifficulty(difficulty);
	}

	@Test
	void barShopSellsForIronFromTheCounterAndTheBeast() {
		devInHall();
		AABB bar = new AABB(SPAWNER).m_82400_(2);
		// Waits up to 101 ticks for the spawner's bar Beast within 2 blocks of the spawner.
		for (int i = 0; i < 101 && beasts(bar, BeastMode.BAR).isEmpty(); i++) TestHost.tick(1); // the bar spawner's Beast
		// dev holds 5 of the payment item. Buying item 4 fails with a message asking for 8 and
		// changes nothing. Buying item 0 costs 3 (5 to 2) and gives one almond water.
		dev.m_150109_().m_36054_(new ItemStack(Items.f_42416_, 5));
		dev.useItemOn(InteractionHand.MAIN_HAND, BAR, Direction.EAST);
		assertInstanceOf(Level5ShopMenu.class, dev.f_36096_);
		assertInstanceOf(Level5ShopScreen.class, Minecraft.m_91087_().f_91080_);
		assertTrue(said(() -> press("buy", 4)).contains("[to Dev] message.uniksbackrooms.level5_bar_missing_iron 8"));
		assertEquals(5, count(Items.f_42416_));
		assertEquals(0, count(ModItems.MOTH_SPRAY.get()));
		assertTrue(said(() -> press("buy", 0)).contains("[to Dev] message.uniksbackrooms.level5_purchase_complete"));
		assertEquals(2, count(Items.f_42416_));
		assertEquals(1, count(ModItems.ALMOND_WATER.get()));
		dev.m_6915_();
		// A purchase packet sent after the menu closed sells nothing: the count stays 2 and the
		// other item is not given.
		UniksBackrooms.INSTANCE.sendToServer(new Level5PurchasePacket(1));
		assertEquals(2, count(Items.f_42416_), "nothing is sold once the shop is closed");
		assertEquals(0, count(Items.f_42406_));
		TheBeastEntity beast = beasts(bar, BeastMode.BAR).get(0);
		// The bar Beast's interact opens the shop as well.
		beast.interact(dev, InteractionHand.MAIN_HAND);
		assertInstanceOf(Level5ShopMenu.class, dev.f_36096_, "the Beast at the bar opens the shop");
	}

	@Test
	void acceptingTheDealResolvesLevelFiveAndBlessesEveryoneThere() {
		devInHall();
		// A second player at the counter 2 blocks south of dev's. The 25 ticks let both settle in
		// the hall first.
		ServerPlayer guest = join("tf_guest", X + 4.5, Z + 0.5);
		TestHost.tick(25);
		guest.useItemOn(InteractionHand.MAIN_HAND, BAR.m_7918_(0, 0, 2), Direction.EAST);
		dev.useItemOn(InteractionHand.MAIN_HAND, BAR, Direction.EAST);
		// An accept sent before the deal tab was opened must be ignored.
		UniksBackrooms.INSTANCE.sendToServer(new Level5DealPacket(Level5DealPacket.Action.ACCEPT));
		assertFalse(Level5DealManager.isResolved(l5), "no answer before the deal is opened");
		// Opening the deal tab locks dev. After the menu closes, the next tick shows the locked
		// deal again.
		press("deal_tab", 0);
		assertTrue(Level5DealManager.isLocked(dev) && ((Level5ShopMenu) dev.f_36096_).isDealLocked());
		dev.m_6915_();
		TestHost.tick(1);
		assertTrue(dev.f_36096_ instanceof Level5ShopMenu menu && menu.isDealLocked(), "a locked player is shown the deal again");
		// The accept message goes to both players. It also unlocks dev, closes the guest's shop,
		// removes every Beast and gives both the effect, with no blessing task yet.
		String out = said(() -> press("deal_yes", 0));
		assertTrue(Level5DealManager.isAccepted(l5));
		assertTrue(out.contains("[to Dev] message.uniksbackrooms.level5_deal_accepted"));
		assertTrue(out.contains("[to tf_guest] message.uniksbackrooms.level5_deal_accepted"));
		assertFalse(Level5DealManager.isLocked(dev));
		assertSame(guest.f_36095_, guest.f_36096_, "the other player's shop closes");
		assertTrue(beasts(null, null).isEmpty(), "every Beast leaves");
		assertTrue(dev.m_21023_(ModEffects.BLESSED_BY_UNKNOWN.get()) && guest.m_21023_(ModEffects.BLESSED_BY_UNKNOWN.get()));
		assertEquals(-1, Level5BlessingClientHandler.taskId());
		// 64 blocks out, past the 40 the leash test allows, the guest stays put for 120 ticks once
		// the deal is made. The spawner makes no new Beast.
		guest.m_6021_(X + 64.5, 6, Z + 0.5);
		TestHost.tick(120);
		assertEquals(X + 64.5, guest.m_20185_(), "no leash once the deal is made");
		assertTrue(beasts(new AABB(SPAWNER).m_82400_(6), null).isEmpty(), "the bar stays empty");
	}

	@Test
	void refusingSealsTheHallExitsFloodsItWithLavaAndClosesTheShop() {
		// Its own hall 512 west, since a refusal walls and floods it for good.
		hx = X - 512;
		devInHall();
		TestHost.tick(1);
		String out = said(() -> choose(false));
		assertTrue(Level5DealManager.isRefused(l5));
		assertTrue(out.contains("[to Dev] message.uniksbackrooms.level5_deal_refused"));
		assertSame(dev.f_36095_, dev.f_36096_);
		// dev stands north of centre (hz - 7.5), so the north exit at hz - 15 is walled. Of the
		// west, east and south exits exactly one stays open.
		assertTrue(sealed(hx, hz - 15), "the exit nearest the chooser (north) is always walled");
		int open = 0;
		for (BlockPos exit : new BlockPos[] { new BlockPos(hx - 20, 0, hz), new BlockPos(hx + 20, 0, hz), new BlockPos(hx, 0, hz + 15) })
			if (!sealed(exit.m_123341_(), exit.m_123343_())) open++;
		assertEquals(1, open, "one other exit is left open");
		// Thirty ticks later lava fills y 14, checked at the centre and 5, 5 off it.
		TestHost.tick(30);
		assertTrue(l5.m_8055_(new BlockPos(hx, 14, hz)).m_60713_(Blocks.f_49991_) && l5.m_8055_(new BlockPos(hx + 5, 14, hz + 5)).m_60713_(Blocks.f_49991_));
	}

	@Test
	void refusingInAGuestRoomWallsItsDoorAndLeavesTheHallExitsOpen() {
		hx = X - 1024;
		devInHall();
		TestHost.tick(1);
		BlockPos door = new BlockPos(hx - 8, 6, hz - 29); // the door of the guest room hx-12..hx-4, hz-28..hz-21 (ceiling 10)
		assertTrue(l5.m_8055_(door).m_60713_(ModBlocks.LEVEL5_HOTEL_DOOR.get()));
		// The shop opens at the counter, but dev is moved into the guest room before answering.
		// The room's door and the block above it turn to wallpaper, and no hall exit is sealed.
		dev.useItemOn(InteractionHand.MAIN_HAND, bar(), Direction.EAST);
		press("deal_tab", 0);
		dev.m_8999_(l5, hx - 7.5, 6, hz - 23.5, 0, 0);
		press("deal_no", 0);
		assertTrue(l5.m_8055_(door).m_60713_(ModBlocks.LEVEL5_WALLPAPER.get()) && l5.m_8055_(door.m_7494_()).m_60713_(ModBlocks.LEVEL5_WALLPAPER.get()));
		assertFalse(sealed(hx, hz - 15) || sealed(hx - 20, hz) || sealed(hx + 20, hz) || sealed(hx, hz + 15));
		// Two ticks later lava sits at y 9, just under the room's ceiling at 10.
		TestHost.tick(2);
		assertTrue(l5.m_8055_(new BlockPos(hx - 8, 9, hz - 24)).m_60713_(Blocks.f_49991_), "lava under the room's ceiling");
	}

	@Test
	void blessingSetsTimedTasksAndAFailedTaskOpensAPit() {
		devInHall();
		TestHost.tick(1);
		// After accepting, 2399 ticks bring no task and the 2400th (two minutes at 20 ticks a
		// second) sets one.
		choose(true);
		run(2399);
		assertEquals(-1, Level5BlessingClientHandler.taskId(), "no task in the first two minutes");
		run(1);
		int task = Level5BlessingClientHandler.taskId();
		assertTrue(task >= 0 && task <= 2);
		// Targets by task id: 0 needs 3, 1 needs 1 and 2 needs 20. Each task allows 60 seconds.
		assertEquals(new int[] { 3, 1, 20 }[task], Level5BlessingClientHandler.target());
		assertEquals(60, Level5BlessingClientHandler.remainingSeconds());
		// One deed of the wrong kind first: a jump for task 1, otherwise 1 damage. Progress must
		// stay 0.
		if (task == 1) jump(); else dev.m_6469_(dev.m_269291_().m_269425_(), 1.0F);
		assertEquals(0, Level5BlessingClientHandler.progress(), "another deed does not count");
		// Task 0 is met by fully using an item 3 times, task 1 by taking damage once, and task 2
		// by 20 jumps 20 ticks apart.
		for (int i = 0; i < new int[] { 3, 1, 20 }[task]; i++) {
			if (task == 0) {
				dev.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42406_));
				dev.useItemFully(InteractionHand.MAIN_HAND);
			} else if (task == 1) dev.m_6469_(dev.m_269291_().m_269425_(), 1.0F);
			else {
				jump();
				run(20);
			}
		}
		assertEquals(-1, Level5BlessingClientHandler.taskId(), "done");
		// Waits up to 2400 ticks for the next task. dev is then placed over a solid block and left
		// 1200 ticks (60 seconds) without doing it.
		for (int i = 0; i < 2400 && Level5BlessingClientHandler.taskId() < 0; i++) run(1);
		assertTrue(Level5BlessingClientHandler.taskId() >= 0, "the next task two minutes after the last");
		dev.m_6021_(X + 8.5, 6, Z + 4.5);
		assertFalse(l5.m_46859_(new BlockPos(X + 8, 5, Z + 4)));
		run(1200);
		assertEquals(-1, Level5BlessingClientHandler.taskId());
		// The failed task leaves air under dev, 2 blocks off at y 1, and 2 blocks the other way at
		// the level's lowest y.
		for (BlockPos pos : new BlockPos[] { new BlockPos(X + 8, 5, Z + 4), new BlockPos(X + 10, 1, Z + 6), new BlockPos(X + 6, l5.m_141937_(), Z + 2) })
			assertTrue(l5.m_46859_(pos), "a pit under the failing player at " + pos);
	}

	@Test
	void refusalCursesPlayersAndBringsWarnedHuntsOrApparitions() {
		// Its own hall, 1536 west.
		hx = X - 1536;
		devInHall();
		ServerPlayer guest = join("tf_guest", hx + 4.5, hz + 0.5);
		TestHost.tick(1);
		choose(false);
		// late joins after the refusal and is cursed as well, checked a tick later along with dev
		// and the guest.
		ServerPlayer late = join("tf_late", hx - 4.5, hz + 0.5);
		TestHost.tick(1);
		for (Player player : List.of(dev, guest, late)) assertTrue(player.getPersistentData().m_128471_(CURSE), player.getPlayerName());
		List<TheBeastEntity> apparitions = List.of();
		int ticks = 1;
		// Ticks up to 12000 (ten minutes) until a warning shows or an apparition appears. The
		// count starts at 1, so ticks ends as the tick that found it.
		for (; ticks < 12000 && !Level5BeastWarningClientHandler.isActive() && apparitions.isEmpty(); ticks++) {
			run(1);
			apparitions = beasts(null, BeastMode.APPARITION);
		}
		// Neither may come before tick 800 (40 seconds).
		assertTrue(ticks >= 800, "nothing in the first 40 seconds: " + ticks);
		// On a warning, 15 seconds are shown; 300 ticks later it ends and a hunter is 14 to 31
		// blocks from some player. Otherwise the apparition must be 30 to 55 blocks away.
		if (apparitions.isEmpty()) {
			assertEquals(15, Level5BeastWarningClientHandler.remainingSeconds());
			run(300);
			assertFalse(Level5BeastWarningClientHandler.isActive());
			assertTrue(near(beasts(null, BeastMode.HUNTER), 14, 31), "a hunter 14-28 blocks from a player");
		} else assertTrue(near(apparitions, 30, 55), "an apparition 30-52 blocks from a cursed player");
	}

	@Test
	void beforeTheDealPlayersAreLeashedToTheHallAndLevelFiveDeathsWakeInTheNextHall() {
		// walker joins 7.5 north of centre. That join spot is where the leash later puts it back.
		ServerPlayer walker = join("tf_walker", X + 0.5, Z - 7.5);
		TestHost.tick(1);
		// 40 blocks east is allowed. At 60, within 10 ticks walker gets the deal_required message
		// and is returned to its join spot.
		walker.m_6021_(X + 40.5, 6, Z + 0.5);
		TestHost.tick(10);
		assertEquals(X + 40.5, walker.m_20185_(), "40 blocks away is allowed");
		walker.m_6021_(X + 60.5, 6, Z + 0.5);
		assertTrue(said(() -> TestHost.tick(10)).contains("[to tf_walker] message.uniksbackrooms.level5_deal_required"));
		assertEquals(new Vec3(X + 0.5, 6, Z - 7.5), walker.m_20182_());
		walker.m_6021_(X + 5.5, 6, Z + 3.5);
		// walker dies inside Level 5. After the helper's respawn, the next tick puts the clone at
		// the next main hall, 512 east, at the join spot's offset.
		walker.m_6074_();
		TestHost.tick(40); // the host ticks the dead player until it respawns
		ServerPlayer clone = respawn(walker, l5, X + 5.5, Z + 3.5);
		TestHost.tick(1);
		assertEquals(new Vec3(X + 512.5, 6, Z - 7.5), clone.m_20182_(), "wakes at the next main hall");
		// other dies after leaving Level 5, so its clone stays where respawn put it.
		ServerPlayer other = join("tf_elsewhere", X + 3.5, Z + 3.5);
		other.m_8999_(TestHost.level(Level.f_46428_), 0.5, 64, 0.5, 0, 0);
		other.m_6074_();
		ServerPlayer otherClone = respawn(other, l5, X + 3.5, Z + 3.5);
		TestHost.tick(1);
		assertEquals(new Vec3(X + 3.5, 6, Z + 3.5), otherClone.m_20182_(), "a death elsewhere is not recorded");
	}

	@Test
	void mainHallExitCorridorLightsAreClearedOnceWhenAPlayerIsInTheHall() {
		int x = X, z = Z + 1024; // a hall no other test stands in
		BlockPos lamp = new BlockPos(x - 23, 10, z + 1), sconce = new BlockPos(x + 2, 8, z + 16);
		// The lamp 23 west and the sconce 16 south of centre survive 100 ticks while the player
		// waits 30 blocks east. With the player at the centre, 100 ticks remove both. A lamp put
		// back afterwards stays.
		ServerPlayer player = join("tf_lights", x + 30.5, z + 0.5);
		l5.m_7731_(lamp, ModBlocks.LEVEL5_CEILING_LAMP.get().m_49966_(), 3);
		l5.m_7731_(sconce, ModBlocks.LEVEL5_WALL_SCONCE.get().m_49966_(), 3);
		TestHost.tick(100);
		assertTrue(l5.m_8055_(lamp).m_60713_(ModBlocks.LEVEL5_CEILING_LAMP.get()), "not while nobody is inside the hall");
		player.m_6021_(x + 0.5, 6, z + 0.5);
		TestHost.tick(100);
		assertTrue(l5.m_46859_(lamp) && l5.m_46859_(sconce));
		l5.m_7731_(lamp, ModBlocks.LEVEL5_CEILING_LAMP.get().m_49966_(), 3);
		TestHost.tick(100);
		assertTrue(l5.m_8055_(lamp).m_60713_(ModBlocks.LEVEL5_CEILING_LAMP.get()), "a hall is cleaned once");
	}

	@Test
	void theBarSpawnerKeepsOneBeastAtTheBarWhileTheDealIsOpen() {
		l5.m_8055_(SPAWNER);
		// Box 6 blocks out and 3 up or down around the spawner. Any Beasts already there are
		// removed first.
		AABB bar = new AABB(SPAWNER).m_82377_(6, 3, 6);
		beasts(bar, null).forEach(Entity::m_146870_);
		// After 101 ticks exactly one bar Beast stands at the counter's centre (X-17.5, Z+0.5).
		// 200 more ticks add none.
		TestHost.tick(101);
		List<TheBeastEntity> beasts = beasts(bar, null);
		assertEquals(1, beasts.size());
		assertEquals(BeastMode.BAR, beasts.get(0).getMode());
		assertEquals(new Vec3(X - 17.5, 6, Z + 0.5), beasts.get(0).m_20182_());
		TestHost.tick(200);
		assertEquals(1, beasts(bar, null).size(), "none while one is at the bar");
		// Moving it 12 blocks east, out of the box, leaves the bar empty. Within 101 ticks a
		// different Beast appears, and the moved one is removed at the end.
		beasts.get(0).m_6021_(X - 5.5, 6, Z + 0.5);
		TestHost.tick(101);
		assertEquals(1, beasts(bar, null).size(), "a new one when the bar is left empty");
		assertNotSame(beasts.get(0), beasts(bar, null).get(0));
		beasts.get(0).m_146870_();
	}

	@Test
	void beastEventCommandNeedsALivePlayerInLevelFiveThenWarnsAndSendsAHunter() {
		// The console source has permission 4. A level-1 source must fail to parse the command.
		CommandSourceStack console = new CommandSourceStack(TestHost.server(), 4, "Server");
		assertThrows(CommandSyntaxException.class, () -> TestHost.server().getCommandDispatcher()
				.execute("uniksbackrooms beast_event", new CommandSourceStack(TestHost.server(), 1, "Guest")), "permission 2");
		// A spectator does not count as a player in Level 5. With only it there, the command fails
		// with no_players and returns 0.
		join("tf_ghost", X + 2.5, Z + 2.5).setGameMode(Player.GameMode.SPECTATOR);
		int[] result = new int[1];
		assertTrue(said(() -> result[0] = beastEvent(console)).contains("[to Server] (failure) command.uniksbackrooms.beast_event.no_players"));
		assertEquals(0, result[0]);
		devInHall();
		TestHost.tick(1);
		// With dev in the hall the command returns 1 and starts a 15-second warning. The hunter
		// arrives on tick 300, not 299, 14 to 31 blocks from a player.
		assertTrue(said(() -> result[0] = beastEvent(console)).contains("[to Server] command.uniksbackrooms.beast_event.started"));
		assertEquals(1, result[0]);
		assertTrue(Level5BeastWarningClientHandler.isActive());
		assertEquals(15, Level5BeastWarningClientHandler.remainingSeconds());
		TestHost.tick(299);
		assertTrue(beasts(null, BeastMode.HUNTER).isEmpty());
		TestHost.tick(1);
		assertFalse(Level5BeastWarningClientHandler.isActive());
		assertTrue(near(beasts(null, BeastMode.HUNTER), 14, 31));
		beasts(null, BeastMode.HUNTER).forEach(Entity::m_146870_);
		TestHost.tick(1);
		// A second event starts, then dev leaves Level 5. The warning stops the next tick, and no
		// hunter comes in the following 300.
		beastEvent(console);
		assertTrue(Level5BeastWarningClientHandler.isActive());
		dev.m_8999_(TestHost.level(Level.f_46428_), 0.5, 64, 0.5, 0, 0);
		TestHost.tick(1);
		assertFalse(Level5BeastWarningClientHandler.isActive(), "the warning stops when nobody is left in Level 5");
		TestHost.tick(300);
		assertTrue(beasts(null, BeastMode.HUNTER).isEmpty());
	}

	/** The deal is one per level and for good: it is put back to open so each test (and other tests) find Level 5 as new. */
	private void openDeal() throws Exception {
		// Writes 0 into the private choice field of Level 5's deal state through reflection.
		Field choice = Level5DealState.class.getDeclaredField("choice");
		choice.setAccessible(true);
		choice.setInt(Level5DealState.get(l5), 0);
	}

	private void devInHall() {
		dev.m_8999_(TestHost.level(Level.f_46428_), 0.5, 64, 0.5, 0, 0);
		TestHost.tick(1); // out of Level 5 first: no deal lock or leash centre left from elsewhere
		dev.m_8999_(l5, hx + 0.5, 6, hz - 7.5, 0, 0); // arriving: the mod sends it to the Level 5 entry
		// Sent a second time once already in Level 5, so dev ends 7.5 north of the test's hall
		// centre.
		dev.m_8999_(l5, hx + 0.5, 6, hz - 7.5, 0, 0);
	}

	private ServerPlayer join(String name, double x, double z) {
		ServerPlayer player = TestHost.join(name, L5, x, 6, z);
		joined.add(player);
		return player;
	}

	/** The host's respawn: the old player leaves, a new one joins where it wakes, PlayerEvent.Clone (death) is posted. */
	private ServerPlayer respawn(ServerPlayer old, ServerLevel level, double x, double z) {
		// The old player is dropped from joined so cleanUp does not make it leave twice; the clone
		// is tracked instead.
		joined.remove(old);
		TestHost.leave(old);
		ServerPlayer clone = TestHost.join(old.getPlayerName(), level.m_46472_(), x, 6, z);
		joined.add(clone);
		// true marks the clone as coming from a death.
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(clone, old, true));
		return clone;
	}

	/** Ticks with the sanity of the test's players kept up, so long waits in Level 5 do not kill them. */
	private void run(int ticks) {
		for (int i = 0; i < ticks; i++) {
			// Sanity is reset to 4800 at i 0, 500, 1000 and so on, so every call, even run(1),
			// resets it at least once.
			if (i % 500 == 0) {
				dev.getPersistentData().m_128405_(SANITY, 4800);
				joined.forEach(p -> p.getPersistentData().m_128405_(SANITY, 4800));
			}
			TestHost.tick(1);
		}
	}

	private void jump() {
		// Posts only the jump event for dev; no movement happens.
		MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(dev));
	}

	/** Opens the shop at the bar, the deal tab (OPEN) and answers through the screen's buttons. */
	private void choose(boolean accept) {
		dev.useItemOn(InteractionHand.MAIN_HAND, bar(), Direction.EAST);
		press("deal_tab", 0);
		press(accept ? "deal_yes" : "deal_no", 0);
	}

	private BlockPos bar() {
		return new BlockPos(hx - 17, 6, hz);
	}

	private static void press(String key, int nth) {
		// Finds the buttons on the current client screen whose text equals the shop key plus key,
		// and presses the nth. press must report true.
		List<Button> buttons = Minecraft.m_91087_().f_91080_.widgets().stream()
				.filter(b -> b.message().getString().equals("screen.uniksbackrooms.level5_shop." + key)).toList();
		assertTrue(buttons.get(nth).press(), key + " is shown and active");
	}

	private boolean sealed(int x, int z) {
		// An exit counts as sealed when wallpaper fills y 7 there, one block above the floor at 6.
		return l5.m_8055_(new BlockPos(x, 7, z)).m_60713_(ModBlocks.LEVEL5_WALLPAPER.get());
	}

	private List<TheBeastEntity> beasts(AABB box, BeastMode mode) {
		List<TheBeastEntity> found = new ArrayList<>();
		// A null box scans every entity in Level 5, otherwise only Beasts in the box. Removed
		// Beasts are skipped, and a null mode matches any mode.
		for (Entity entity : box == null ? l5.m_8583_() : l5.m_45976_(TheBeastEntity.class, box))
			if (entity instanceof TheBeastEntity beast && !beast.m_213877_() && (mode == null || beast.getMode() == mode)) found.add(beast);
		return found;
	}

	private boolean near(List<TheBeastEntity> beasts, double min, double max) {
		for (TheBeastEntity beast : beasts)
			for (ServerPlayer player : l5.m_6907_()) {
				// True when any Beast is between min and max blocks, inclusive, from any player in
				// Level 5.
				double distance = Math.sqrt(beast.m_20280_(player));
				if (distance >= min && distance <= max) return true;
			}
		return false;
	}

	private int count(Item item) {
		int count = 0;
		// Adds up the counts of every inventory slot holding item.
		for (int slot = 0; slot < dev.m_150109_().m_6643_(); slot++)
			if (dev.m_150109_().m_8020_(slot).m_150930_(item)) count += dev.m_150109_().m_8020_(slot).m_41613_();
		return count;
	}

	private static int beastEvent(CommandSourceStack source) {
		try {
			// A syntax error is rethrown as AssertionError, so the call fits in a Runnable for
			// said.
			return TestHost.server().getCommandDispatcher().execute("uniksbackrooms beast_event", source);
		} catch (CommandSyntaxException e) {
			throw new AssertionError(e);
		}
	}

	private static String said(Runnable action) {
		// Swaps System.out for a buffer while action runs and restores it in finally, even on a
		// throw. The buffer is then echoed to the real output and returned for the tests to search
		// for "[to Name]" lines.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		out.print(buffer);
		return buffer.toString();
	}
}
