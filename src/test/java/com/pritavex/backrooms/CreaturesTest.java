/*
 * Drives each mod creature through the shared TestHost server. Each test joins fake players,
 * spawns creatures with spawn, advances the server with TestHost.tick or tickUntil, and then
 * checks health, targets, animation triggers and blocks. look aims one entity at another so
 * gaze-dependent behaviour can be tested. triggered reads the animation last fired on a GeckoLib
 * controller. Every test ends in a finally block that makes its players leave and clears creatures
 * around its point, because the levels are shared by all tests and leftovers would disturb later
 * ones.
 */
package com.pritavex.backrooms;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import com.pritavex.backrooms.block.Level5LightBlock;
import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.entity.*;
import com.pritavex.backrooms.item.ModItems;
import com.pritavex.backrooms.menu.Level5ShopMenu;
import com.pritavex.backrooms.world.dimension.BackroomsLevel5ChunkGenerator;
import com.pritavex.backrooms.world.dimension.ModDimensions;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animatable.GeoEntity;

/** Section E: each creature driven by level ticks (its goals) or by the host's calls (hurt, interact, riding). */
class CreaturesTest {
	/**
	 * X and Z sit apart from the coordinates the other shown test files use. H is used for both
	 * coordinates in Level 5, so (H, H) is the hall centre named in the trailing comment.
	 */
	static final int X = 40_000, Z = 40_000, H = 40_960; // H: a Level 5 main hall centre (players stay within 50 blocks of it)
	/**
	 * Short aliases for the levels under test. OVER is the vanilla Level key that the other test
	 * files use as the place outside Level 5.
	 */
	static final ResourceKey<Level> L0 = ModDimensions.BACKROOMS_LEVEL_KEY, L1 = ModDimensions.BACKROOMS_LEVEL_1_KEY,
			L2 = ModDimensions.BACKROOMS_LEVEL_2_KEY, L3 = ModDimensions.BACKROOMS_LEVEL_3_KEY, L5 = ModDimensions.BACKROOMS_LEVEL_5_KEY,
			GRAY = ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY, OVER = Level.f_46428_;

	/**
	 * Creates the entity for the level of key and places it at x, y, z with zero yaw and pitch
	 * before adding it, so it enters the level at its final spot and is ticked from the next
	 * TestHost.tick on.
	 */
	static <T extends Entity> T spawn(EntityType<T> type, ResourceKey<Level> key, double x, double y, double z) {
		T e = type.m_20615_(TestHost.level(key));
		e.m_7678_(x, y, z, 0, 0);
		TestHost.level(key).m_7967_(e);
		return e;
	}

	/** Turns the entity's view to the other's eyes. */
	static void look(Entity who, Entity at) {
		// Deltas run from who to at. The y delta compares eye heights, so entities of different
		// sizes still line up eye to eye.
		double dx = at.m_20185_() - who.m_20185_(), dy = at.m_146892_().f_82480_ - who.m_146892_().f_82480_, dz = at.m_20189_() - who.m_20189_();
		// Position is passed back unchanged and only the angles move. Yaw is atan2(-dx, dz), so 0
		// faces +z; a target 6 blocks east (dx 6, dz 0) gives -90. Pitch comes out negative when
		// the target is higher.
		who.m_7678_(who.m_20185_(), who.m_20186_(), who.m_20189_(), (float) Math.toDegrees(Math.atan2(-dx, dz)), (float) -Math.toDegrees(Math.atan2(dy, Math.hypot(dx, dz))));
	}

	static String triggered(GeoEntity e, String controller) {
		// The animation manager is looked up by the entity's numeric id. The named controller's
		// last triggered animation name is returned, or null before anything was triggered.
		return e.getAnimatableInstanceCache().getManagerForId(((Entity) e).m_19879_()).getAnimationControllers().get(controller).getTriggeredName();
	}

	/** Discards what the test left in the level around a point (creatures it made and ones spawned for its players). */
	static void clear(ResourceKey<Level> key, double x, double z) {
		// The box reaches 300 blocks each way over the height -64 to 320. Players are skipped,
		// since each test's TestHost.leave calls handle them.
		for (Entity e : TestHost.level(key).m_6443_(Entity.class, new AABB(x - 300, -64, z - 300, x + 300, 320, z + 300), e -> !(e instanceof ServerPlayer)))
			e.m_146870_();
	}

	/**
	 * Checks done before every tick and stops as soon as it holds, so max 40 means at most 40
	 * ticks. The final check is returned, so a condition met on the last allowed tick still
	 * counts.
	 */
	static boolean tickUntil(int max, java.util.function.BooleanSupplier done) {
		for (int i = 0; i < max && !done.getAsBoolean(); i++) TestHost.tick(1);
		return done.getAsBoolean();
	}

	@Test
	void bacteriaKillsInOneHitAndIsRemoved40TicksAfterDeath() {
		ServerPlayer p = TestHost.join("te_bact", L0, X + 0.5, 100, Z + 0.5);
		BacteriaEntity b = spawn(ModEntities.BACTERIA.get(), L0, X + 2.5, 100, Z + 0.5);
		try {
			float before = 0;
			// Health is stored before each tick. When the loop ends, before holds the health on
			// the tick of the fatal hit. The 80-tick cap keeps a creature that never strikes from
			// hanging the test.
			for (int i = 0; i < 80 && p.m_6084_(); i++) {
				before = p.getHealth();
				TestHost.tick(1);
			}
			assertFalse(p.m_6084_());
			// Full health of 20 just before death shows the kill took one hit.
			assertEquals(20.0F, before);
			assertEquals("attack", triggered(b, "main_controller"));
			// 200 damage from the player. The next assertion expects the death animation to fire
			// at once.
			b.m_6469_(p.m_269291_().m_269333_(p), 200);
			assertEquals("death", triggered(b, "main_controller"));
			// The removal delay is checked at both edges: still present after 39 ticks, gone after
			// the 40th.
			TestHost.tick(39);
			assertFalse(b.m_213877_());
			TestHost.tick(1);
			assertTrue(b.m_213877_());
		} finally {
			TestHost.leave(p);
			clear(L0, X, Z);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	void skinStealerFollowsDisguisedAndRevealsUpCloseOrWhenHurt() throws Exception {
		ServerPlayer p = TestHost.join("te_skin", L1, X + 0.5, 100, Z + 0.5);
		SkinStealerEntity s = spawn(ModEntities.SKIN_STEALER.get(), L1, X + 6.5, 100, Z + 0.5);
		// Two extra stealers 30 blocks off test the hurt rules apart from the follow test. hit is
		// struck by the player. zapped is struck by a source not tied to any player, so both
		// reveal but only hit gains a target.
		SkinStealerEntity hit = spawn(ModEntities.SKIN_STEALER.get(), L1, X + 30, 100, Z), zapped = spawn(ModEntities.SKIN_STEALER.get(), L1, X + 30, 100, Z);
		try {
			hit.m_6469_(p.m_269291_().m_269333_(p), 1);
			zapped.m_6469_(p.m_269291_().m_269425_(), 1);
			assertTrue(hit.isRevealed() && zapped.isRevealed());
			assertSame(p, hit.m_5448_());
			assertNull(zapped.m_5448_());
			// A disguised-size copy that only takes the synced flag (as the client's does) takes the revealed size too
			SkinStealerEntity copy = spawn(ModEntities.SKIN_STEALER.get(), L1, X + 30, 100, Z);
			// Sizes the copy while it is still disguised, so the 3.6 checked below can only come
			// from the flag change.
			copy.m_6210_();
			// The REVEALED accessor and the synced data field are private. Reflection therefore
			// writes the flag straight into the synced data, bypassing any server-side reveal
			// path.
			Field revealed = SkinStealerEntity.class.getDeclaredField("REVEALED"), data = Entity.class.getDeclaredField("f_19804_");
			revealed.setAccessible(true);
			data.setAccessible(true);
			((SynchedEntityData) data.get(copy)).m_135381_((EntityDataAccessor<Boolean>) revealed.get(null), true);
			assertEquals(3.6F, copy.m_20206_());
			// The three helpers are removed before the 60-tick wait so they cannot act near the
			// player while s is tested.
			copy.m_146870_();
			hit.m_146870_();
			zapped.m_146870_();
			// After 60 ticks the disguised stealer has come close but not struck. The player keeps
			// 20 health and is within 2.35 blocks (squared distance compared with 2.35 squared).
			TestHost.tick(60);
			assertFalse(s.isRevealed());
			assertEquals(20.0F, p.getHealth());
			assertTrue(s.m_20280_(p) < 2.35 * 2.35);
			// Up close it reveals within 40 ticks, then targets the player and kills them within
			// 60 more.
			assertTrue(tickUntil(40, s::isRevealed));
			assertSame(p, s.m_5448_());
			assertTrue(tickUntil(60, () -> !p.m_6084_()));
		} finally {
			TestHost.leave(p);
			clear(L1, X, Z);
		}
	}

	@Test
	void falsePuddleOpensAMouthPitUnderAPlayerAndTheMouthBites() {
		int x = X - 15, z = Z - 5;
		ServerLevel level = TestHost.level(L1);
		FalsePuddleEntity f = spawn(ModEntities.FALSE_PUDDLE.get(), L1, x + 0.5, 1, z + 0.5);
		ServerPlayer p = TestHost.join("te_puddle", L1, x + 2.5, 1, z + 0.5);
		try {
			// Eight ticks with the player 2 blocks to the side leave the puddle in place. Moving
			// the player onto its block makes it go within 4 ticks.
			TestHost.tick(8);
			assertFalse(f.m_213877_());
			p.m_6021_(x + 0.5, 1, z + 0.5);
			TestHost.tick(4);
			assertTrue(f.m_213877_());
			BlockState mouth = ModBlocks.FALSE_PUDDLE_MOUTH.get().m_49966_();
			// Checks a 5x5 area six blocks deep under the puddle. The outer ring (|dx| or |dz|
			// equal to 2) from y -5 to 0, and the floor at y -5, must be mouth blocks; the inner
			// 3x3 above the floor must be air. For example dx 1, dz 0, y -3 expects air, while dx
			// 2, y -3 expects mouth. Ring cells at y -5 are skipped.
			for (int dx = -2; dx <= 2; dx++)
				for (int dz = -2; dz <= 2; dz++)
					for (int y = -5; y <= 0; y++) {
						boolean ring = Math.abs(dx) == 2 || Math.abs(dz) == 2;
						if (y > -5 || !ring) assertEquals(ring || y == -5 ? mouth.m_60734_() : Blocks.f_50016_, level.m_8055_(new BlockPos(x + dx, y, z + dz)).m_60734_());
					}
			// A block in the pit's east wall, 3 below the surface, touched by the player directly.
			BlockPos wall = new BlockPos(x + 2, -3, z);
			// The bite depends on this counter. At 24 the contact handling costs 2 health (20 to
			// 18); at 25 a second contact leaves health at 18.
			p.f_19797_ = 24;
			level.m_8055_(wall).m_60682_(level, wall, p);
			assertEquals(18.0F, p.getHealth());
			p.f_19797_ = 25;
			level.m_8055_(wall).m_60682_(level, wall, p);
			assertEquals(18.0F, p.getHealth());
		} finally {
			TestHost.leave(p);
			clear(L1, x, z);
		}
	}

	@Test
	void smilerBreaksThreeLightsABatchSparingTorchesAndAPlacedTorchKillsIt() {
		ServerLevel level = TestHost.level(L2);
		SmilerEntity s = spawn(ModEntities.SMILER.get(), L2, X + 0.5, 100, Z + 0.5);
		s.m_21557_(true);
		// Five fluorescent lights in a row at y 98, X-8 to X-4. Beside them, at X-3, is a vanilla
		// block that must survive the smiler.
		for (int i = 0; i < 5; i++) level.m_7731_(new BlockPos(X - 8 + i, 98, Z - 8), ModBlocks.FLUORESCENT_LIGHT.get().m_49966_(), 3);
		BlockPos torch = new BlockPos(X - 3, 98, Z - 8);
		level.m_7731_(torch, Blocks.f_50081_.m_49966_(), 3);
		// far sits 12 blocks east and other sits in Level 1. They show that the placement below
		// reaches only smilers near it in its own level.
		SmilerEntity far = spawn(ModEntities.SMILER.get(), L2, X + 12.5, 100, Z + 0.5);
		SmilerEntity other = spawn(ModEntities.SMILER.get(), L1, X + 0.5, 100, Z + 0.5);
		try {
			TestHost.tick(4);
			// Within 4 ticks the first three lights (i 0 to 2) are gone and the last two remain:
			// one batch of three.
			for (int i = 0; i < 5; i++) assertEquals(i >= 3, level.m_8055_(new BlockPos(X - 8 + i, 98, Z - 8)).m_60713_(ModBlocks.FLUORESCENT_LIGHT.get()));
			assertTrue(level.m_8055_(torch).m_60713_(Blocks.f_50081_));
			BlockPos placed = new BlockPos(X + 3, 100, Z);
			// Place events posted with no entity, in Level 2 and then in Level 1, leave s and
			// other alive.
			MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, placed, ModBlocks.FLUORESCENT_LIGHT.get().m_49966_(), null));
			assertTrue(s.m_6084_());
			MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(TestHost.level(L1), placed, Blocks.f_50082_.m_49966_(), null));
			assertTrue(other.m_6084_());
			// A real player uses the item on a light block 3 blocks from s. This kills s but not
			// far, 12 blocks away.
			ServerPlayer placer = TestHost.join("te_torch", L2, X + 3.5, 100, Z + 2.5);
			level.m_7731_(placed.m_7495_(), ModBlocks.FLUORESCENT_LIGHT.get().m_49966_(), 3);
			placer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42000_));
			placer.useItemOn(InteractionHand.MAIN_HAND, placed.m_7495_(), Direction.UP);
			TestHost.leave(placer);
			assertFalse(s.m_6084_());
			assertTrue(far.m_6084_());
		} finally {
			// Resets x -8 to -3 at y 98 to air, since blocks persist in the shared level.
			for (int i = -8; i <= -3; i++) level.m_7731_(new BlockPos(X + i, 98, Z - 8), Blocks.f_50016_.m_49966_(), 3);
			clear(L2, X, Z);
			clear(L1, X, Z);
		}
	}

	@Test
	void houndFreezesWhileStaredAtAndABiteInfectsAndMakesItFlee() {
		ServerPlayer p = TestHost.join("te_hound", L3, X + 0.5, 100, Z + 0.5);
		HoundEntity h = spawn(ModEntities.HOUND.get(), L3, X + 6.5, 100, Z + 0.5);
		try {
			// While the player stares at it for 60 ticks, the hound targets the player and is
			// marked intimidated, yet deals no damage.
			look(p, h);
			TestHost.tick(60);
			assertSame(p, h.m_5448_());
			assertTrue(h.isIntimidated());
			assertEquals(20.0F, p.getHealth());
			// Yaw 90 faces west, away from the hound due east (yaw -90), which ends the stare.
			p.m_7678_(p.m_20185_(), p.m_20186_(), p.m_20189_(), 90, 0);
			assertTrue(tickUntil(60, () -> p.getHealth() < 20));
			// The first damage sets a persistent flag on the player, and the hound flees and drops
			// its target.
			assertTrue(p.getPersistentData().m_128471_("uniksbackrooms_hound_virus"));
			assertTrue(h.isFleeing());
			assertNull(h.m_5448_());
			// Forty ticks after the first damage, health is exactly 15.
			TestHost.tick(40);
			assertEquals(15.0F, p.getHealth());
		} finally {
			TestHost.leave(p);
			clear(L3, X, Z);
		}
	}

	@Test
	void maleMothSwarmIsPassiveAndDropsOneOrTwoMothJellies() {
		ServerPlayer p = TestHost.join("te_swarm", L5, H + 0.5, 100, H + 0.5);
		MaleDeathMothSwarmEntity m = spawn(ModEntities.MALE_DEATH_MOTH_SWARM.get(), L5, H + 1.5, 100, H + 0.5);
		try {
			// Forty ticks beside the player with no target and no damage show the swarm is
			// passive.
			TestHost.tick(40);
			assertEquals(20.0F, p.getHealth());
			assertNull(m.m_5448_());
			// 100 damage from the player. Drops are then counted in the swarm's box grown by 2
			// blocks each way.
			m.m_6469_(p.m_269291_().m_269333_(p), 100);
			int jelly = 0;
			for (ItemEntity drop : TestHost.level(L5).m_45976_(ItemEntity.class, m.m_20191_().m_82400_(2)))
				if (drop.getItem().m_41720_() == ModItems.MOTH_JELLY.get()) jelly += drop.getItem().m_41613_();
			assertTrue(jelly == 1 || jelly == 2, "jelly " + jelly);
		} finally {
			TestHost.leave(p);
			clear(L5, H, H);
		}
	}

	@Test
	void beastServesAtTheBarVanishesAsAnApparitionAndHuntsToTheKill() {
		ServerLevel l5 = TestHost.level(L5);
		ServerPlayer p = TestHost.join("te_beast", L5, H + 0.5, 100, H + 0.5);
		TheBeastEntity bar = spawn(ModEntities.THE_BEAST.get(), L5, H + 3.5, 100, H + 0.5);
		// A bar spawner block at the Beast's own position. With it there, the Beast refuses the
		// player's hit and opens the shop on interact.
		BlockPos counter = bar.m_20183_();
		l5.m_7731_(counter, ModBlocks.LEVEL5_BAR_SPAWNER.get().m_49966_(), 3);
		// away stands outside Level 5 without configuration. It takes damage and is gone by the
		// time the apparitions are checked.
		TheBeastEntity away = spawn(ModEntities.THE_BEAST.get(), OVER, X + 3.5, 100, Z + 0.5);
		ServerPlayer o = TestHost.join("te_seen", OVER, X + 0.5, 100, Z + 0.5);
		// Two apparitions for o: seen 5 blocks east, unseen 5 blocks west. Only the one o looks at
		// vanishes, at the 11th tick and not before.
		TheBeastEntity seen = spawn(ModEntities.THE_BEAST.get(), OVER, X + 5.5, 100, Z + 0.5), unseen = spawn(ModEntities.THE_BEAST.get(), OVER, X - 5.5, 100, Z + 0.5);
		try {
			assertFalse(bar.m_6469_(p.m_269291_().m_269333_(p), 5));
			bar.interact(p, InteractionHand.MAIN_HAND);
			assertInstanceOf(Level5ShopMenu.class, p.f_36096_);
			p.m_6915_();
			assertTrue(away.m_6469_(p.m_269291_().m_269333_(p), 5));
			seen.configureApparition(o);
			unseen.configureApparition(o);
			look(o, seen);
			TestHost.tick(10);
			assertFalse(seen.m_213877_());
			TestHost.tick(1);
			assertTrue(seen.m_213877_());
			assertFalse(unseen.m_213877_());
			assertTrue(away.m_213877_());
			// The bar Beast and its spawner block are removed first, so only the hunter acts near
			// the player.
			bar.m_146870_();
			l5.m_7731_(counter, Blocks.f_50016_.m_49966_(), 3);
			TheBeastEntity hunter = spawn(ModEntities.THE_BEAST.get(), L5, H + 10.5, 100, H + 0.5);
			hunter.configureHunter();
			// Within 5 ticks the player's x grows, moving them east toward the hunter's side. The
			// hunter then kills them within 80 ticks and removes itself.
			double start = p.m_20185_();
			TestHost.tick(5);
			assertTrue(p.m_20185_() > start);
			assertTrue(tickUntil(80, () -> !p.m_6084_()));
			assertTrue(hunter.m_213877_());
		} finally {
			TestHost.leave(p);
			TestHost.leave(o);
			clear(L5, H, H);
			clear(OVER, X, Z);
		}
	}

	@Test
	void level5SeatCarriesTheSitterAndGoesWhenEmptyOrWhenTheChairGoes() {
		ServerLevel level = TestHost.level(OVER);
		BlockPos chair = new BlockPos(X, 100, Z + 20);
		level.m_7731_(chair, ModBlocks.LEVEL5_CHAIR.get().m_49966_(), 3);
		ServerPlayer p = TestHost.join("te_sit", OVER, X + 1.5, 100, Z + 20.5), q = TestHost.join("te_sit2", OVER, X - 1.5, 100, Z + 20.5);
		try {
			// Using the chair seats p on a seat entity. q using the same chair then gets no seat.
			p.useItemOn(InteractionHand.MAIN_HAND, chair, Direction.UP);
			Entity seat = p.m_20202_();
			assertInstanceOf(Level5SeatEntity.class, seat);
			q.useItemOn(InteractionHand.MAIN_HAND, chair, Direction.UP);
			assertNull(q.m_20202_());
			// After p leaves, the empty seat lasts past 10 ticks and is gone by 12.
			p.m_8127_();
			TestHost.tick(10);
			assertFalse(seat.m_213877_());
			TestHost.tick(2);
			assertTrue(seat.m_213877_());
			p.useItemOn(InteractionHand.MAIN_HAND, chair, Direction.UP);
			seat = p.m_20202_();
			TestHost.tick(20);
			assertSame(seat, p.m_20202_());
			// Removing the chair block removes the occupied seat within one tick and leaves p
			// without a mount.
			level.m_7731_(chair, Blocks.f_50016_.m_49966_(), 3);
			TestHost.tick(1);
			assertTrue(seat.m_213877_());
			assertNull(p.m_20202_());
		} finally {
			TestHost.leave(p);
			TestHost.leave(q);
			level.m_7731_(chair, Blocks.f_50016_.m_49966_(), 3);
			clear(OVER, X, Z);
		}
	}

	@Test
	void femaleMothCapturesAPlayerWhoCannotDismountAndDropsThemAtAHive() {
		ServerPlayer p = TestHost.join("te_prey", L5, H - 5.5, 6, H - 0.5);
		FemaleDeathMothEntity m = spawn(ModEntities.FEMALE_DEATH_MOTH.get(), L5, H - 3.5, 6.5, H - 0.5);
		try {
			assertTrue(tickUntil(600, () -> p.m_20202_() == m)); // the moth may first fly off out of reach, and comes back in time
			// The hive is looked up near the moth right after capture, for the drop-off check
			// below.
			BlockPos hive = BackroomsLevel5ChunkGenerator.findNearestHive(m.m_20183_(), 100, 200);
			// The dismount call is refused while the moth still carries the player.
			p.m_8127_();
			assertSame(m, p.m_20202_());
			assertTrue(tickUntil(400, () -> p.m_20202_() == null));
			// Drop-off must be within 1 block horizontally of the hive block's centre (its
			// coordinates plus 0.5). The failure message prints both.
			assertTrue(Math.hypot(m.m_20185_() - hive.m_123341_() - 0.5, m.m_20189_() - hive.m_123343_() - 0.5) < 1, m + " " + hive);
			// After letting go, the moth still targets the player.
			assertSame(p, m.m_5448_());
		} finally {
			TestHost.leave(p);
			clear(L5, H, H);
		}
	}

	@Test
	void mothSprayRepelsAFemaleMothAndFreesItsPrey() {
		ServerPlayer p = TestHost.join("te_prey2", L5, H - 5.5, 6, H - 0.5);
		FemaleDeathMothEntity m = spawn(ModEntities.FEMALE_DEATH_MOTH.get(), L5, H - 3.5, 6.5, H - 0.5);
		ServerPlayer q = null;
		try {
			assertTrue(tickUntil(600, () -> p.m_20202_() == m)); // the moth may first fly off out of reach, and comes back in time
			// n is the distance divided by 4, so dividing the offset by it gives a length of 4. A
			// moth 12 blocks from the point gives n 3.
			double dx = H - m.m_20185_(), dz = H + 4 - m.m_20189_(), n = Math.hypot(dx, dz) / 4; // 4 blocks from the moth, toward the hall's middle
			q = TestHost.join("te_spray", L5, m.m_20185_() + dx / n, 6, m.m_20189_() + dz / n); // joins once the moth holds its prey, so it cannot be taken instead
			look(q, m);
			q.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MOTH_SPRAY.get()));
			// One tick after spraying, the prey is free and the moth has no target. After 30 more
			// ticks the prey is still free and the moth is farther from q than right after the
			// spray.
			q.useItem(InteractionHand.MAIN_HAND);
			TestHost.tick(1);
			assertNull(p.m_20202_());
			assertNull(m.m_5448_());
			double d = m.m_20280_(q);
			TestHost.tick(30);
			assertNull(p.m_20202_());
			assertTrue(m.m_20280_(q) > d);
		} finally {
			TestHost.leave(p);
			if (q != null) TestHost.leave(q);
			clear(L5, H, H);
		}
	}

	@Test
	void motherPatrolsTheCorridorAndRunsDownAPlayerAheadFlickeringTheLamps() {
		ServerLevel level = TestHost.level(GRAY);
		// Both players start at y 50, off the mother's floor at y 1, until they are placed ahead
		// of and behind it.
		ServerPlayer p = TestHost.join("te_mother", GRAY, 39996.5, 50, 40030.5), q = TestHost.join("te_mother2", GRAY, 39996.5, 50, 39990.5);
		TheMotherEntity m = spawn(ModEntities.THE_MOTHER.get(), GRAY, 39996.5, 1, 40008.5);
		try {
			// z is read one tick before the state check, so any difference shows it moved on the
			// 40th tick.
			TestHost.tick(39);
			double z = m.m_20189_();
			TestHost.tick(1);
			assertEquals(TheMotherEntity.MotherState.WALK, m.getMotherState());
			assertEquals(39996.5, m.m_20185_());
			assertNotEquals(z, m.m_20189_()); // still walking (it may turn back on its corridor now and then)
			// It stays on x 39996.5 and within 4.25 blocks of its start z.
			assertTrue(Math.abs(m.m_20189_() - 40008.5) < 4.25);
			// Players 8 blocks ahead and 8 behind along z.
			p.m_6021_(39996.5, 1, m.m_20189_() + 8);
			q.m_6021_(39996.5, 1, m.m_20189_() - 8);
			// Records the lit state of every ceiling lamp in a 121x121 area, 8 blocks tall, around
			// the mother before the run. Each position is copied because the iteration reuses one
			// position object.
			Map<BlockPos, Boolean> lamps = new HashMap<>();
			for (BlockPos pos : BlockPos.m_121940_(m.m_20183_().m_7918_(-60, 0, -60), m.m_20183_().m_7918_(60, 7, 60)))
				if (level.m_8055_(pos).m_60713_(ModBlocks.LEVEL_MINUS_1_CEILING_LAMP.get())) lamps.put(pos.m_7949_(), level.m_8055_(pos).m_61143_(Level5LightBlock.LIT));
			// Running starts within 4 ticks. The loop then ticks up to 200 times while it runs,
			// noting whether any lamp ever differs from its recorded state.
			assertTrue(tickUntil(4, () -> m.getMotherState() == TheMotherEntity.MotherState.RUN));
			boolean flickered = false;
			for (int i = 0; i < 200 && m.getMotherState() == TheMotherEntity.MotherState.RUN; i++) {
				TestHost.tick(1);
				flickered |= lamps.entrySet().stream().anyMatch(e -> level.m_8055_(e.getKey()).m_61143_(Level5LightBlock.LIT) != e.getValue());
			}
			// At least one player died, some lamp changed during the run, and every lamp is back
			// to its recorded state afterwards.
			assertFalse(p.m_6084_() && q.m_6084_());
			assertTrue(flickered);
			lamps.forEach((pos, lit) -> assertEquals(lit, level.m_8055_(pos).m_61143_(Level5LightBlock.LIT)));
		} finally {
			TestHost.leave(p);
			TestHost.leave(q);
			m.m_146870_();
		}
	}
}
