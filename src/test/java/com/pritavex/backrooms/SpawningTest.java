/*
 * Tests the creature spawn manager through three paths: scripted spawns around joined players, the
 * Forge natural-spawn position check, and the manager that keeps at most one The Mother in the
 * GRAY level. Every test runs on the one server that TestHost starts. It uses the region
 * constants, level keys and the clear, spawn and tickUntil helpers imported from CreaturesTest.
 * Each test removes its players, and clears or discards its creatures in finally, so that later
 * tests start from an empty area whether the assertions pass or fail.
 */
package com.pritavex.backrooms;

import static com.pritavex.backrooms.CreaturesTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.entity.*;
import com.pritavex.backrooms.world.dimension.BackroomsLevel5ChunkGenerator;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event.Result;
import org.junit.jupiter.api.Test;

/** E1, E2 and The Mother's spawn manager: creatures brought in near players, the natural spawn filter. */
class SpawningTest {
	/**
	 * Asks the player's level for entities of the given class inside the player's box widened by
	 * r, so the radius counts from the box edges, not from a point.
	 */
	static <T extends Entity> List<T> near(Class<T> type, ServerPlayer p, double r) {
		return p.m_9236_().m_45976_(type, p.m_20191_().m_82400_(r));
	}

	@Test
	void scriptedSpawnsBringEachLevelsCreaturesNearItsPlayers() {
		// The boiler position is drawn with the L5 level's own random field, starting one block
		// behind (z − 1) the boiler entrance nearest (H, H), so each run may place player bo at a
		// different point on the path.
		BlockPos boilerDoor = BackroomsLevel5ChunkGenerator.findNearestBoilerEntrance(H, H);
		BlockPos boiler = BackroomsLevel5ChunkGenerator.randomBoilerPathPosition(boilerDoor.m_7918_(0, 0, -1), TestHost.level(L5).f_46441_);
		ServerPlayer b = TestHost.join("te_s0", L0, X + 0.5, 1, Z + 0.5), s = TestHost.join("te_s1", L1, X - 14.5, 1, Z - 4.5),
				f = TestHost.join("te_s1b", L1, X + 200.5, 1, Z - 4.5), sm = TestHost.join("te_s2", L2, X + 0.5, 7, 16.5),
				h = TestHost.join("te_s3", L3, X + 9.5, 6, Z + 10.5), m = TestHost.join("te_s5", L5, H + 0.5, 6, H - 7.5),
				bo = TestHost.join("te_s5b", L5, boiler.m_123341_() + 0.5, boiler.m_123342_(), boiler.m_123343_() + 0.5);
		List<ServerPlayer> all = List.of(b, s, f, sm, h, m, bo);
		Set<SmilerEntity> smilers = new HashSet<>();
		try {
			for (int round = 0; round < 12; round++) { // a dark spot for a Smiler is rare in Level 2: enough rounds to find one
				// The players' counters are reset to fixed values before every single tick, so
				// each round presents the manager with the same per-player values rather than
				// letting them advance.
				b.f_19797_ = 12;
				s.f_19797_ = 199;
				f.f_19797_ = 179;
				sm.f_19797_ = 199;
				h.f_19797_ = 19;
				// Derived from the hash of m's m_20148_ result: floorMod keeps it in 0..159, so
				// the value lies in 159..318. For a hash of 5, floorMod(-5, 160) is 155, giving
				// 314.
				m.f_19797_ = Math.floorMod(-m.m_20148_().hashCode(), 160) + 159;
				bo.f_19797_ = 0;
				TestHost.tick(1);
				for (SmilerEntity e : near(SmilerEntity.class, sm, 70)) // in the dark where it appears, before it walks on
					if (smilers.add(e)) assertTrue(sm.m_9236_().m_45517_(LightLayer.BLOCK, e.m_20183_()) <= 2);
			}
			ServerLevel l0 = TestHost.level(L0);
			for (BacteriaEntity e : near(BacteriaEntity.class, b, 60)) {
				// Each Bacteria near b must stand at block height 1 on damp carpet, and exactly
				// one may be present.
				assertEquals(1, e.m_146904_());
				assertTrue(l0.m_8055_(e.m_20183_().m_7495_()).m_60713_(ModBlocks.DAMP_CARPET.get()));
			}
			assertEquals(1, near(BacteriaEntity.class, b, 60).size());
			assertEquals(1, near(SkinStealerEntity.class, s, 60).size());
			assertEquals(1, near(SkinStealerEntity.class, s, 60).get(0).m_146904_());
			assertFalse(near(FalsePuddleEntity.class, f, 64).isEmpty());
			assertFalse(smilers.isEmpty());
			assertFalse(near(HoundEntity.class, h, 110).isEmpty());
			assertFalse(near(FemaleDeathMothEntity.class, m, 80).isEmpty());
			for (FemaleDeathMothEntity e : near(FemaleDeathMothEntity.class, m, 80)) assertTrue(BackroomsLevel5ChunkGenerator.isGeneratedInterior(e.m_146903_(), e.m_146907_()));
			int females = 0, males = 0;
			// Entities are counted within 240 blocks horizontally and 16 vertically of bo, but
			// only those in the same boiler room as the chosen path position. Both moth kinds must
			// be present, with at most 12 females and at most 16 swarms.
			for (Entity e : TestHost.level(L5).m_45976_(Entity.class, bo.m_20191_().m_82377_(240, 16, 240)))
				if (BackroomsLevel5ChunkGenerator.boilerRoomId(e.m_20183_()) == BackroomsLevel5ChunkGenerator.boilerRoomId(boiler)) {
					if (e instanceof FemaleDeathMothEntity) females++;
					if (e instanceof MaleDeathMothSwarmEntity) males++;
				}
			assertTrue(females > 0 && males > 0 && females <= 12 && males <= 16, females + " " + males);
		} finally {
			for (ServerPlayer p : all) {
				TestHost.leave(p);
				// Clears around each player's last position in its own level, so the creatures
				// spawned for it go too.
				clear(p.m_9236_().m_46472_(), p.m_20185_(), p.m_20189_());
			}
		}
	}

	/**
	 * Builds an unspawned mob at height 100, posts a PositionCheck for it, and returns whatever
	 * the handlers set. DEFAULT means the filter let the normal rules decide, and DENY means it
	 * blocked the spawn.
	 */
	static Result check(EntityType<? extends Mob> type, ResourceKey<Level> key, double x, double z) {
		Mob mob = type.m_20615_(TestHost.level(key));
		mob.m_7678_(x, 100, z, 0, 0);
		MobSpawnEvent.PositionCheck event = new MobSpawnEvent.PositionCheck(mob, TestHost.level(key));
		MinecraftForge.EVENT_BUS.post(event);
		return event.getResult();
	}

	@Test
	void naturalSpawnFilterKeepsEachLevelToItsOwnCreaturesAndCaps() {
		try {
			assertEquals(Result.DEFAULT, check(ModEntities.SMILER.get(), OVER, X, Z));
			assertEquals(Result.DEFAULT, check(ModEntities.BACTERIA.get(), L0, X, Z));
			assertEquals(Result.DENY, check(ModEntities.SMILER.get(), L0, X, Z));
			assertEquals(Result.DEFAULT, check(ModEntities.SKIN_STEALER.get(), L1, X, Z));
			assertEquals(Result.DEFAULT, check(ModEntities.FALSE_PUDDLE.get(), L1, X, Z));
			assertEquals(Result.DENY, check(ModEntities.BACTERIA.get(), L1, X, Z));
			assertEquals(Result.DEFAULT, check(ModEntities.SMILER.get(), L2, X, Z));
			assertEquals(Result.DENY, check(ModEntities.HOUND.get(), L2, X, Z));
			assertEquals(Result.DEFAULT, check(ModEntities.HOUND.get(), L3, X, Z));
			assertEquals(Result.DENY, check(ModEntities.SKIN_STEALER.get(), L3, X, Z));
			for (EntityType<? extends Mob> t : List.of(ModEntities.THE_BEAST.get(), ModEntities.FEMALE_DEATH_MOTH.get(), ModEntities.MALE_DEATH_MOTH_SWARM.get()))
				assertEquals(Result.DEFAULT, check(t, L5, H, H));
			assertEquals(Result.DENY, check(ModEntities.HOUND.get(), L5, H, H));
			// A single Bacteria 150 blocks away is enough to flip the earlier DEFAULT at (X, Z) to
			// DENY.
			spawn(ModEntities.BACTERIA.get(), L0, X + 150, 100, Z);
			assertEquals(Result.DENY, check(ModEntities.BACTERIA.get(), L0, X, Z));
			// With two female moths present the check still passes; the third one spawned below
			// makes it DENY.
			for (int i = 0; i < 2; i++) spawn(ModEntities.FEMALE_DEATH_MOTH.get(), L5, H + 100, 100, H).m_21557_(true);
			assertEquals(Result.DEFAULT, check(ModEntities.FEMALE_DEATH_MOTH.get(), L5, H, H));
			spawn(ModEntities.FEMALE_DEATH_MOTH.get(), L5, H + 100, 100, H).m_21557_(true);
			assertEquals(Result.DENY, check(ModEntities.FEMALE_DEATH_MOTH.get(), L5, H, H));
		} finally {
			clear(L0, X, Z);
			clear(L5, H, H);
		}
	}

	static List<TheMotherEntity> mothers(ServerLevel level) {
		List<TheMotherEntity> found = new ArrayList<>();
		// Scans every entity in the level from m_8583_, so mothers far from any player are found
		// too.
		for (Entity e : level.m_8583_()) if (e instanceof TheMotherEntity mother) found.add(mother);
		return found;
	}

	@Test
	void motherManagerKeepsOneMotherTheOldestNearPlayersAndNoneWithoutThem() {
		ServerLevel g = TestHost.level(GRAY);
		// Existing mothers are discarded first, so the count starts at zero.
		mothers(g).forEach(Entity::m_146870_);
		ServerPlayer p = TestHost.join("te_mgr", GRAY, X + 500.5, 50, Z + 500.5);
		try {
			// Within 101 ticks exactly one mother must appear, and it must be less than 100 blocks
			// from the player horizontally.
			assertTrue(tickUntil(101, () -> mothers(g).size() == 1));
			TheMotherEntity old = mothers(g).get(0);
			assertTrue(Math.hypot(old.m_20185_() - p.m_20185_(), old.m_20189_() - p.m_20189_()) < 100);
			TestHost.tick(10);
			// A second mother placed on top of the first must be removed within 101 ticks, and the
			// survivor must be the original one.
			spawn(ModEntities.THE_MOTHER.get(), GRAY, old.m_20185_(), 1, old.m_20189_());
			assertTrue(tickUntil(101, () -> mothers(g).size() == 1));
			assertEquals(List.of(old), mothers(g));
			TestHost.leave(p);
			// Once the only player has left, the manager removes every mother.
			assertTrue(tickUntil(101, () -> mothers(g).isEmpty()));
		} finally {
			TestHost.leave(p);
			mothers(g).forEach(Entity::m_146870_);
		}
	}
}
