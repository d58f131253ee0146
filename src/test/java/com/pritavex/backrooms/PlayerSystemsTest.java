/*
 * Exercises the per-player systems on a live TestHost: players are placed at far-off coordinates,
 * persistent data tags are set directly, the server is ticked an exact number of times, and
 * health, effects, tags and the client's copy are asserted. Players from join leave after each
 * test. The shared client player Dev is moved by dev and restored later by a closure in undo, and
 * blocks placed with place are reverted the same way. The tick counts in the assertions are exact,
 * so they pin down the period of each drain, cooldown and delay.
 */
package com.pritavex.backrooms;

import static org.junit.jupiter.api.Assertions.*;

import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.entity.HoundEntity;
import com.pritavex.backrooms.entity.ModEntities;
import com.pritavex.backrooms.item.ModItems;
import com.pritavex.backrooms.player.LevelDiscovery;
import com.pritavex.backrooms.sound.ModSounds;
import com.pritavex.backrooms.world.dimension.ModDimensions;
import java.util.ArrayList;
import java.util.IntSummaryStatistics;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Section D: the per-player systems run from UniksBackrooms' player tick and events. */
class PlayerSystemsTest {
	static final int X = -20_000, Z = 20_000, HX = -18_944, HZ = 19_968; // H: a Level 5 main hall centre, a hive 33 blocks off
	static final ResourceKey<Level> OVER = Level.f_46428_, L0 = ModDimensions.BACKROOMS_LEVEL_KEY, L1 = ModDimensions.BACKROOMS_LEVEL_1_KEY,
			L2 = ModDimensions.BACKROOMS_LEVEL_2_KEY, L3 = ModDimensions.BACKROOMS_LEVEL_3_KEY, L5 = ModDimensions.BACKROOMS_LEVEL_5_KEY;
	/**
	 * Persistent data tag names, read and written directly, so a renamed tag in the mod breaks
	 * these tests.
	 */
	static final String SANITY = "backrooms_sanity", VIRUS = "uniksbackrooms_hound_virus", VISITED = "uniksbackrooms_visited_levels",
			JUMP = "uniksbackrooms_jump_ready_tick", BLESSED = "uniksbackrooms_level5_blessed", RECOVERY = "uniksbackrooms_level5_recovery_pending";
	static final InteractionHand HAND = InteractionHand.MAIN_HAND;
	/**
	 * Players joined during the current test; JUnit's default of one instance per test gives each
	 * test fresh lists.
	 */
	private final List<ServerPlayer> joined = new ArrayList<>();
	/**
	 * Restore steps run after each test; place inserts at index 0 so blocks are undone in reverse
	 * order, while dev appends its step.
	 */
	private final List<Runnable> undo = new ArrayList<>();

	private ServerPlayer join(String name, ResourceKey<Level> key, double x, double y, double z) {
		ServerPlayer p = TestHost.join(name, key, x, y, z);
		joined.add(p);
		return p;
	}

	/** The client's player "Dev" moved here; put back as it was after the test. */
	private ServerPlayer dev(ResourceKey<Level> key, double x, double y, double z) {
		// Captures Dev's level, position and visited mask before moving it; the restore step also
		// resets game mode, health, two effects, the held item, the packet listener and three tags
		// on both the server and client copies, then ticks once.
		ServerPlayer dev = TestHost.clientPlayer();
		ServerLevel was = dev.m_284548_();
		Vec3 at = dev.m_20182_();
		int mask = LevelDiscovery.getVisitedMask(dev);
		undo.add(() -> {
			dev.m_8999_(was, at.f_82479_, at.f_82480_, at.f_82481_, 0, 0);
			dev.setGameMode(Player.GameMode.SURVIVAL);
			dev.setHealth(dev.getMaxHealth());
			for (var effect : List.of(MobEffects.f_19610_, MobEffects.f_19604_)) dev.m_21195_(effect);
			dev.setItemInHand(HAND, ItemStack.f_41583_);
			dev.f_8906_.setClientListener(null);
			for (String tag : List.of(SANITY, JUMP, VIRUS)) {
				dev.getPersistentData().m_128473_(tag);
				client().getPersistentData().m_128473_(tag);
			}
			dev.getPersistentData().m_128405_(VISITED, mask);
			TestHost.tick(1);
		});
		// Moves Dev and ticks once before returning.
		dev.m_8999_(TestHost.level(key), x, y, z, 0, 0);
		TestHost.tick(1);
		return dev;
	}

	private static LocalPlayer client() {
		return Minecraft.m_91087_().f_91074_;
	}

	private static int sanity(Player p) {
		return p.getPersistentData().m_128451_(SANITY);
	}

	/**
	 * The undo step always writes the default state of Blocks.f_50016_ with flag 3, whatever stood
	 * there before.
	 */
	private static void place(ServerLevel level, BlockPos pos, BlockState state, List<Runnable> undo) {
		level.m_7731_(pos, state, 3);
		undo.add(0, () -> level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3));
	}

	/** A jump as the host makes one: upward motion, then LivingJumpEvent; true if the jump kept its motion. */
	private static boolean jump(Player p) {
		// Sets motion to 0, 0.42, 0, posts the event, then reads the vertical motion back; false
		// means a handler left it at 0 or below.
		p.m_20334_(0, 0.42, 0);
		MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(p));
		return p.m_20184_().f_82480_ > 0;
	}

	@AfterEach
	void cleanUp() {
		// Fake players leave first, then the undo steps run, then every Mob within 200 blocks of
		// X, Z or HX, HZ is removed in all levels.
		joined.forEach(TestHost::leave);
		undo.forEach(Runnable::run);
		for (ServerLevel level : TestHost.server().getAllLevels()) {
			for (int[] c : new int[][] {{X, Z}, {HX, HZ}})
				for (Mob mob : level.m_45976_(Mob.class, new AABB(c[0] - 200, -64, c[1] - 200, c[0] + 200, 320, c[1] + 200))) mob.m_146870_();
		}
	}

	// D1: -5 every 5 ticks, the client told at each 20 points, blindness and nausea at 200, death at 0
	@Test
	void sanityDrainsSyncsBlindsAndKills() {
		ServerPlayer p = dev(L0, X + 0.5, 100, Z + 0.5);
		// With the tag removed the drain starts from the default: one 5-tick step leaves 4795, so
		// the start is 4800.
		p.getPersistentData().m_128473_(SANITY);
		TestHost.tick(5);
		assertEquals(4795, sanity(p));
		// 225 - 5 = 220 is a multiple of 20 and is synced; the next step reaches 215, which is
		// not, so the client still reads 220.
		p.getPersistentData().m_128405_(SANITY, 225);
		TestHost.tick(5);
		assertEquals(220, sanity(client()));
		TestHost.tick(5);
		assertEquals(215, sanity(p));
		assertEquals(220, sanity(client()), "synced only at multiples of 20");
		assertFalse(p.m_21023_(MobEffects.f_19610_));
		// 205 - 5 = 200 reaches the effect threshold, so both checked effects must be present
		// after the step.
		p.getPersistentData().m_128405_(SANITY, 205);
		TestHost.tick(5);
		assertTrue(p.m_21023_(MobEffects.f_19610_) && p.m_21023_(MobEffects.f_19604_));
		ServerPlayer doomed = join("td_doomed", L0, X + 4.5, 100, Z + 0.5);
		// Sanity 5 reaches 0 on the first step without death; death comes on the following step,
		// once sanity is already 0.
		doomed.getPersistentData().m_128405_(SANITY, 5);
		TestHost.tick(5);
		assertFalse(doomed.m_21224_());
		TestHost.tick(5);
		assertTrue(doomed.m_21224_());
	}

	@Test
	void sanityHoldsForCreativeSpectatorsAndOutsideTheBackrooms() {
		ServerPlayer creative = join("td_creative", L0, X + 0.5, 100, Z + 4.5), spectator = join("td_ghost", L0, X + 0.5, 100, Z + 8.5),
				outside = join("td_outside", OVER, X + 0.5, 100, Z + 0.5);
		creative.setGameMode(Player.GameMode.CREATIVE);
		spectator.setGameMode(Player.GameMode.SPECTATOR);
		// All three start at 1000 and must still read 1000 after 10 ticks, two drain steps that
		// would cost a draining player 10.
		for (ServerPlayer p : List.of(creative, spectator, outside)) p.getPersistentData().m_128405_(SANITY, 1000);
		TestHost.tick(10);
		for (ServerPlayer p : List.of(creative, spectator, outside)) assertEquals(1000, sanity(p), p.getPlayerName());
	}

	// D2 (and D5's cure): drinking +1200, virus cured, debuffs off, client synced, low-sanity sound stopped
	@Test
	void almondWaterRefillsCuresAndStopsTheSound() {
		ServerPlayer p = dev(L0, X + 0.5, 100, Z + 0.5);
		// 105 - 5 = 100, below 200, so the effects are present before drinking.
		p.getPersistentData().m_128405_(SANITY, 105);
		TestHost.tick(5);
		assertTrue(p.m_21023_(MobEffects.f_19610_));
		// m_7327_ from a newly created hound on the player sets the VIRUS tag.
		ModEntities.HOUND.get().m_20615_(p.m_9236_()).m_7327_(p);
		assertTrue(p.getPersistentData().m_128471_(VIRUS));
		List<Packet<?>> sent = new ArrayList<>();
		// Packets sent to this player are collected so the stop-sound packet can be found.
		p.f_8906_.setClientListener(sent::add);
		p.setItemInHand(HAND, new ItemStack(ModItems.ALMOND_WATER.get(), 2));
		p.useItemFully(HAND);
		// 100 + 1200 = 1300 on both sides, and the stack of 2 drops to 1.
		assertEquals(1300, sanity(p));
		assertEquals(1300, sanity(client()));
		assertFalse(p.getPersistentData().m_128471_(VIRUS));
		assertFalse(p.m_21023_(MobEffects.f_19610_) || p.m_21023_(MobEffects.f_19604_));
		assertTrue(sent.stream().anyMatch(s -> s instanceof ClientboundStopSoundPacket stop && ModSounds.SANITY_LOW.getId().equals(stop.name())));
		assertEquals(1, p.m_21120_(HAND).m_41613_());
	}

	// D3: speed II for 1800 ticks, +1200 sanity, the glass bottle back
	@Test
	void mothJellySpeedsRefillsAndGivesTheBottleBack() {
		ServerPlayer p = join("td_jelly", OVER, X + 0.5, 100, Z + 0.5);
		p.getPersistentData().m_128405_(SANITY, 1000);
		p.setItemInHand(HAND, new ItemStack(ModItems.MOTH_JELLY.get()));
		p.useItemFully(HAND);
		// Speed amplifier 1 for 1800 ticks, 1000 + 1200 = 2200 sanity, and one Items.f_42590_ in
		// the inventory.
		assertEquals(1, p.getEffect(MobEffects.f_19596_).getAmplifier());
		assertEquals(1800, p.getEffect(MobEffects.f_19596_).getDuration());
		assertEquals(2200, sanity(p));
		assertEquals(1, p.m_150109_().countItem(Items.f_42590_));
	}

	@Test
	void drinksCapSanityAndCreativeGetsNoBottle() {
		ServerPlayer p = join("td_sated", OVER, X + 0.5, 100, Z + 4.5);
		p.setGameMode(Player.GameMode.CREATIVE);
		for (var item : List.of(ModItems.ALMOND_WATER.get(), ModItems.MOTH_JELLY.get())) {
			// Both drinks start from 4000 and end at 4800 rather than 5200, so 4800 is the cap,
			// the same as the default found in the drain test.
			p.getPersistentData().m_128405_(SANITY, 4000);
			p.setItemInHand(HAND, new ItemStack(item));
			p.useItemFully(HAND);
			assertEquals(4800, sanity(p), item.toString());
		}
		// Creative drinking leaves no Items.f_42590_ behind.
		assertEquals(0, p.m_150109_().countItem(Items.f_42590_));
	}

	// D4: one jump per 20 ticks in the Backrooms; the client's jump key is cleared while it cools down
	@Test
	void jumpCooldownBlocksTheSecondJumpAndTheClientKey() {
		ServerPlayer p = join("td_jumper", L0, X + 0.5, 100, Z + 12.5);
		assertTrue(jump(p));
		// Blocking the jump also leaves f_19812_ set on the player.
		assertFalse(jump(p), "a jump inside the cooldown is blocked");
		assertTrue(p.f_19812_);
		// Blocked after 19 ticks and allowed after 20, so the cooldown is 20 ticks from the last
		// allowed jump; blocked attempts do not restart it.
		TestHost.tick(19);
		assertFalse(jump(p));
		TestHost.tick(1);
		assertTrue(jump(p));
		dev(L0, X + 0.5, 100, Z + 0.5);
		// For Dev the client's updateInput(true) reports f_108572_ false during the cooldown and
		// true again after 20 ticks.
		assertTrue(jump(client()));
		assertFalse(client().updateInput(true).f_108572_);
		TestHost.tick(20);
		assertTrue(client().updateInput(true).f_108572_);
	}

	@Test
	void jumpsOutsideTheBackroomsHaveNoCooldown() {
		ServerPlayer p = join("td_hopper", OVER, X + 0.5, 100, Z + 12.5);
		assertTrue(jump(p) && jump(p));
	}

	// D5: a bite infects; magic damage after 100 ticks, then on a shrinking interval (20 at the least)
	@Test
	void houndBiteInfectsAndTheVirusHurts() {
		ServerPlayer p = join("td_bitten", OVER, X + 0.5, 100, Z + 16.5);
		// The hound is placed one block east of the player before it bites.
		HoundEntity hound = ModEntities.HOUND.get().m_20615_(p.m_9236_());
		hound.m_6034_(X + 1.5, 100, Z + 16.5);
		assertTrue(hound.m_7327_(p));
		assertTrue(p.getPersistentData().m_128471_(VIRUS));
		float bitten = p.getHealth();
		// No damage through tick 95 and 1 health lost by tick 100, so the first virus damage lands
		// between ticks 96 and 100 after infection.
		TestHost.tick(95);
		assertEquals(bitten, p.getHealth());
		TestHost.tick(5);
		assertEquals(bitten - 1, p.getHealth());
		// A second bite attempt must fail; the message links it to the hound fleeing after its
		// bite.
		assertFalse(hound.m_7327_(p), "a fleeing hound does not bite");
	}

	@Test
	void virusIntervalShrinksToTwentyAndHoldsInCreative() {
		ServerPlayer young = join("td_sick", OVER, X + 0.5, 100, Z + 20.5), old = join("td_sicker", OVER, X + 2.5, 100, Z + 20.5),
				creative = join("td_immune", OVER, X + 4.5, 100, Z + 20.5);
		creative.setGameMode(Player.GameMode.CREATIVE);
		for (ServerPlayer q : List.of(young, old, creative)) {
			// All three are infected directly: age 2995 for young and 6000 for the others, damage
			// cooldown 5, so the first hit lands on the fifth tick.
			q.getPersistentData().m_128379_(VIRUS, true);
			q.getPersistentData().m_128405_(VIRUS + "_age", q == young ? 2995 : 6000);
			q.getPersistentData().m_128405_(VIRUS + "_damage_cooldown", 5);
		}
		TestHost.tick(5);
		assertEquals(19, young.getHealth());
		assertEquals(19, old.getHealth());
		TestHost.tick(15);
		// Old's second hit is checked 15 and 20 ticks after its first; with age 6000 the formula
		// gives 100 - 120 = -20, so the 20-tick floor applies.
		assertEquals(19, old.getHealth(), "never sooner than 20 ticks");
		TestHost.tick(5);
		assertEquals(18, old.getHealth());
		TestHost.tick(10);
		// Young's age is 3000 at its first hit, so the next comes 40 ticks later: still 19 after
		// 30 ticks, 18 after 40.
		assertEquals(19, young.getHealth(), "next in 100 - 3000 / 50 = 40 ticks");
		TestHost.tick(10);
		assertEquals(18, young.getHealth());
		// Creative's age tag stays at 6000.
		assertEquals(6000, creative.getPersistentData().m_128451_(VIRUS + "_age"), "no progress in creative");
	}

	// D6: 3 damage every 10 ticks in the steam below a vent or out of a large steam pipe's outlet
	@Test
	void steamHurtsEveryTenTicks() {
		ServerLevel l2 = TestHost.level(L2);
		// A vent at y 66 above the player at y 60, and a large X pipe at X+20, Z-3 whose player
		// stands 3.5 blocks away in z.
		place(l2, new BlockPos(X, 66, Z), ModBlocks.LEVEL2_STEAM_VENT.get().m_49966_(), undo);
		place(l2, new BlockPos(X + 20, 60, Z - 3), ModBlocks.LEVEL2_LARGE_STEAM_PIPE_X.get().m_49966_(), undo);
		ServerPlayer vented = join("td_vented", L2, X + 0.5, 60, Z + 0.5), piped = join("td_piped", L2, X + 20.5, 60, Z + 0.5);
		// 20 - 3 = 17 after the first 10 ticks and 14 after the next 10.
		TestHost.tick(10);
		assertEquals(17, vented.getHealth());
		assertEquals(17, piped.getHealth());
		TestHost.tick(10);
		assertEquals(14, vented.getHealth());
	}

	@Test
	void steamSparesTheFullSuitAndStopsAtSolidBlocks() {
		ServerLevel l2 = TestHost.level(L2);
		place(l2, new BlockPos(X + 40, 66, Z), ModBlocks.LEVEL2_STEAM_VENT.get().m_49966_(), undo);
		place(l2, new BlockPos(X + 50, 66, Z), ModBlocks.LEVEL2_STEAM_VENT.get().m_49966_(), undo);
		// Concrete at y 63, between the vent at 66 and the player at 60, must keep sheltered at
		// full health.
		place(l2, new BlockPos(X + 50, 63, Z), ModBlocks.LEVEL2_CONCRETE.get().m_49966_(), undo);
		ServerPlayer suited = join("td_suited", L2, X + 40.5, 60, Z + 0.5), partly = join("td_partly", L2, X + 40.5, 60, Z + 0.5),
				sheltered = join("td_sheltered", L2, X + 50.5, 60, Z + 0.5);
		List<EquipmentSlot> slots = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
		List<ItemStack> suit = List.of(new ItemStack(ModItems.PROTECTIVE_HOOD.get()), new ItemStack(ModItems.PROTECTIVE_JACKET.get()),
				new ItemStack(ModItems.PROTECTIVE_PANTS.get()), new ItemStack(ModItems.PROTECTIVE_BOOTS.get()));
		// partly gets new stacks of the first three suit pieces but no boots, and still takes the
		// full 3 damage.
		for (int i = 0; i < 4; i++) {
			suited.setItemSlot(slots.get(i), suit.get(i));
			if (i < 3) partly.setItemSlot(slots.get(i), new ItemStack(suit.get(i).m_41720_()));
		}
		TestHost.tick(10);
		assertEquals(20, suited.getHealth(), "steam does nothing to a player in the full suit");
		assertEquals(17, partly.getHealth());
		assertEquals(20, sheltered.getHealth());
	}

	// D7: a shock of 3, held still for 60 ticks, no new shock for 80 more
	@Test
	void liveWireShocksStunsAndGivesTimeToEscape() {
		ServerLevel l3 = TestHost.level(L3);
		BlockPos wire = new BlockPos(X, 100, Z);
		place(l3, wire, ModBlocks.LEVEL3_LIVE_WIRE.get().m_49966_(), undo);
		ServerPlayer p = join("td_shocked", L3, X + 0.5, 100, Z + 0.5), creative = join("td_lineman", L3, X + 0.5, 100, Z + 0.5);
		creative.setGameMode(Player.GameMode.CREATIVE);
		// Both get horizontal motion 0.3 before m_60682_ of the wire state is called for them.
		for (ServerPlayer q : List.of(p, creative)) {
			q.m_20334_(0.3, 0, 0.3);
			l3.m_8055_(wire).m_60682_(l3, wire, q);
		}
		// The shock costs 3 health and sets motion to Vec3.f_82478_, while creative keeps its x
		// motion of 0.3.
		assertEquals(17, p.getHealth());
		assertEquals(Vec3.f_82478_, p.m_20184_());
		assertEquals(0.3, creative.m_20184_().f_82479_, "creative players are not shocked");
		// At tick 59 motion is still forced to Vec3.f_82478_; touching the wire again does no
		// damage, and by tick 60 motion of 0.3 is kept.
		TestHost.tick(58);
		p.m_20334_(0.3, 0, 0.3);
		TestHost.tick(1);
		assertEquals(Vec3.f_82478_, p.m_20184_(), "held while stunned");
		l3.m_8055_(wire).m_60682_(l3, wire, p);
		assertEquals(17, p.getHealth(), "no shock while escaping");
		p.m_20334_(0.3, 0, 0.3);
		TestHost.tick(1);
		assertEquals(0.3, p.m_20184_().f_82479_);
		TestHost.tick(80);
		l3.m_8055_(wire).m_60682_(l3, wire, p);
		// 140 ticks after the first shock (60 held plus 80), contact shocks again: 17 - 3 = 14.
		assertEquals(14, p.getHealth());
	}

	// D8: slowness II inside a Level 5 hive, none in the hall
	@Test
	void hiveSlowsPlayersInside() {
		// After 20 ticks the player inside the hive has the effect at amplifier 1 and the player
		// at the hall centre has none.
		ServerPlayer inside = join("td_hive", L5, -18_921.5, 6, 19_992.5), hall = join("td_hall", L5, HX + 0.5, 6, HZ + 0.5);
		TestHost.tick(20);
		assertEquals(1, inside.getEffect(MobEffects.f_19597_).getAmplifier());
		assertFalse(hall.m_21023_(MobEffects.f_19597_));
	}

	// D9: each player's own stinger cooldown (Level 1: 140-399 ticks, Level 2: 90-319), counting down per tick
	@Test
	void stingerCooldownsArePerPlayer() {
		String l1 = "backrooms_level1_stinger_cooldown", l2 = "backrooms_level2_stinger_cooldown";
		ServerPlayer a = join("td_l1a", L1, X + 0.5, 200, Z + 0.5), b = join("td_l1b", L1, X + 8.5, 200, Z + 0.5),
				c = join("td_l2", L2, X + 0.5, 200, Z + 0.5);
		// After one tick both Level 1 players have a Level 1 cooldown and the Level 2 player has
		// no Level 1 tag.
		TestHost.tick(1);
		int cb = b.getPersistentData().m_128451_(l1);
		assertFalse(c.getPersistentData().m_128441_(l1));
		IntSummaryStatistics rolls1 = new IntSummaryStatistics(), rolls2 = new IntSummaryStatistics();
		// a's and c's cooldowns are zeroed before each tick, so each tick draws a new value; the
		// 100 draws must fall in 140 to 399 and 90 to 319, while b, left alone, falls by exactly 1
		// per tick, 100 in all.
		for (int i = 0; i < 100; i++) {
			a.getPersistentData().m_128405_(l1, 0);
			c.getPersistentData().m_128405_(l2, 0);
			TestHost.tick(1);
			rolls1.accept(a.getPersistentData().m_128451_(l1));
			rolls2.accept(c.getPersistentData().m_128451_(l2));
		}
		assertTrue(rolls1.getMin() >= 140 && rolls1.getMax() < 400 && rolls2.getMin() >= 90 && rolls2.getMax() < 320, rolls1 + " " + rolls2);
		assertEquals(cb - 100, b.getPersistentData().m_128451_(l1));
	}

	// D10: a Level 5 death is recorded; the clone keeps the visited levels, deal recovery and blessing
	@Test
	void deathInLevel5IsRecordedAndCopiedToTheClone() {
		ServerPlayer p = join("td_mortal", L5, HX + 0.5, 6, HZ + 4.5);
		TestHost.tick(1);
		p.getPersistentData().m_128379_(BLESSED, true);
		p.m_6074_();
		TestHost.tick(40); // the host ticks the dead player until it respawns
		assertTrue(p.getPersistentData().m_128471_(RECOVERY));
		// A new ServerPlayer with the same name receives the Clone event with true; the recorded x
		// is HX itself, the block x of HX + 0.5.
		ServerPlayer clone = new ServerPlayer(TestHost.server(), TestHost.level(L5), "td_mortal");
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(clone, p, true));
		assertTrue(LevelDiscovery.hasVisited(clone, 5));
		assertTrue(clone.getPersistentData().m_128471_(RECOVERY));
		assertEquals(HX, clone.getPersistentData().m_128451_("uniksbackrooms_level5_recovery_x"));
		assertTrue(clone.getPersistentData().m_128471_(BLESSED));
	}

	@Test
	void deathElsewhereIsNotRecordedAndAReturnCopiesOnlyTheVisits() {
		ServerPlayer p = join("td_wanderer", L0, X + 0.5, 100, Z + 24.5);
		TestHost.tick(1);
		p.getPersistentData().m_128379_(BLESSED, true);
		p.m_6074_();
		// Death outside Level 5 sets no RECOVERY; the tag is then set by hand so the Clone with
		// false is shown not to copy it even when present.
		assertFalse(p.getPersistentData().m_128471_(RECOVERY));
		p.getPersistentData().m_128379_(RECOVERY, true);
		ServerPlayer back = new ServerPlayer(TestHost.server(), TestHost.level(L0), "td_wanderer");
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(back, p, false));
		// Only visits carry over: Level 0 is marked visited, while RECOVERY and BLESSED are both
		// absent on the new player.
		assertTrue(LevelDiscovery.hasVisited(back, 0));
		assertFalse(back.getPersistentData().m_128471_(RECOVERY) || back.getPersistentData().m_128471_(BLESSED));
	}
}
