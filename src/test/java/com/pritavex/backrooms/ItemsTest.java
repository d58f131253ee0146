/*
 * Checks the mod's creative tab and three item behaviours on the shared TestHost server. Players
 * come from join, which records them so cleanUp makes each one leave after every test, even a
 * failed one. Each test first uses clear to set its area to air, so terrain or earlier runs cannot
 * change the outcome. Tests work around 9100 to 9300 and remove the mobs they made.
 */
package com.pritavex.backrooms;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.junit.jupiter.api.*;

import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.entity.*;
import com.pritavex.backrooms.item.ModItems;
import com.pritavex.backrooms.world.dimension.ModDimensions;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.*;

/** A2 the creative tab, H11 moth spray, protective suit and spawn eggs. */
class ItemsTest {
	private static final InteractionHand HAND = InteractionHand.MAIN_HAND;
	/**
	 * Filled by join and emptied by cleanUp after every test.
	 */
	private final List<ServerPlayer> players = new ArrayList<>();

	@AfterEach
	void cleanUp() {
		players.forEach(TestHost::leave);
		players.clear();
	}

	private ServerPlayer join(String name, ResourceKey<Level> key, BlockPos at) {
		ServerPlayer player = TestHost.join(name, key, at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5);
		players.add(player);
		return player;
	}

	private static void clear(ServerLevel level, BlockPos from, BlockPos to) {
		// Sets each block of the inclusive box to air, copying each position because the iteration
		// reuses one object.
		for (BlockPos pos : BlockPos.m_121940_(from, to)) level.m_7731_(pos.m_7949_(), Blocks.f_50016_.m_49966_(), 18);
	}

	@Test
	void creativeTabListsTheModsItems() {
		// Makes sure the host server exists before the tab is read.
		TestHost.server();
		// Every listed stack must be a mod item and listed only once: 166 items in all, including
		// the two named ones, with the wallpaper block item as the icon.
		List<ItemStack> shown = UniksBackrooms.BACKROOMS_TAB.get().getDisplayItems();
		Set<Item> distinct = new HashSet<>();
		for (ItemStack stack : shown) {
			assertEquals("uniksbackrooms", ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135827_());
			assertTrue(distinct.add(stack.m_41720_()), stack + " listed twice");
		}
		assertEquals(166, shown.size());
		assertTrue(distinct.contains(ModBlocks.DAMP_CARPET_ITEM.get()) && distinct.contains(ModItems.BOTTLE_O_VOID_GUIDE.get()));
		assertEquals(ModBlocks.YELLOW_WALLPAPER_ITEM.get(), UniksBackrooms.BACKROOMS_TAB.get().getIconItem().m_41720_());
	}

	@Test
	void mothSprayRepelsMothsInFrontAndIsUsedUp() {
		ServerLevel level = TestHost.level(Level.f_46428_);
		BlockPos at = new BlockPos(9100, 120, 9300);
		// Clears a box 5 wide, 5 tall and 17 long through both moths' spots.
		clear(level, at.m_7918_(-2, -1, -8), at.m_7918_(2, 3, 8));
		ServerPlayer p = join("th_spray", Level.f_46428_, at), carried = join("th_carried", Level.f_46428_, at.m_7918_(0, 0, 5));
		// One moth ahead (the player looks south) carries a player and hunts; one behind hunts too
		FemaleDeathMothEntity ahead = ModEntities.FEMALE_DEATH_MOTH.get().m_20615_(level), behind = ModEntities.FEMALE_DEATH_MOTH.get().m_20615_(level);
		ahead.m_6034_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 5.5);
		behind.m_6034_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() - 4.5);
		level.m_7967_(ahead);
		level.m_7967_(behind);
		// carried rides the moth ahead, so the spray must also make it let go of a passenger.
		assertTrue(carried.m_7998_(ahead, true));
		ahead.m_6710_(p);
		behind.m_6710_(p);

		p.setItemInHand(HAND, new ItemStack(ModItems.MOTH_SPRAY.get()));
		// The spray reaches the moth 5 blocks ahead but not the one 5 blocks behind, which keeps p
		// as its target.
		p.useItemFully(HAND);
		assertNull(ahead.m_5448_());
		assertNull(carried.m_20202_(), "the carried player is let go");
		assertSame(p, behind.m_5448_());
		// Each spray tick wears the can: a full spray empties it
		assertTrue(p.m_21120_(HAND).m_41619_());
		ahead.m_146870_();
		behind.m_146870_();
	}

	@Test
	void fullProtectiveSuitKeepsLevel2SteamOff() {
		ServerLevel level = TestHost.level(ModDimensions.BACKROOMS_LEVEL_2_KEY);
		BlockPos at = new BlockPos(9200, 250, 9300);
		// Clears a 15-block cube and puts a steam vent 3 blocks above the player's feet.
		clear(level, at.m_7918_(-7, -7, -7), at.m_7918_(7, 7, 7));
		level.m_7731_(at.m_6630_(3), ModBlocks.LEVEL2_STEAM_VENT.get().m_49966_(), 3);
		ServerPlayer p = join("th_suit", ModDimensions.BACKROOMS_LEVEL_2_KEY, at);
		// The suit goes on by using each piece; without the boots the steam still burns
		for (RegistryObject<Item> piece : List.of(ModItems.PROTECTIVE_HOOD, ModItems.PROTECTIVE_JACKET, ModItems.PROTECTIVE_PANTS)) {
			p.setItemInHand(HAND, new ItemStack(piece.get()));
			p.useItem(HAND);
		}
		// With three pieces on, 10 ticks cost exactly 3 health. After the boots go on, the next 10
		// ticks cost nothing more.
		float health = p.getHealth();
		TestHost.tick(10);
		assertEquals(health - 3.0F, p.getHealth(), 1e-4);
		p.setItemInHand(HAND, new ItemStack(ModItems.PROTECTIVE_BOOTS.get()));
		p.useItem(HAND);
		TestHost.tick(10);
		assertEquals(health - 3.0F, p.getHealth(), 1e-4);
	}

	@Test
	void spawnEggsSpawnTheirCreatures() {
		ServerLevel level = TestHost.level(Level.f_46428_);
		BlockPos floor = new BlockPos(9300, 120, 9300);
		clear(level, floor.m_7918_(-2, 0, -2), floor.m_7918_(16, 4, 2));
		ServerPlayer p = join("th_eggs", Level.f_46428_, floor.m_7918_(0, 1, -2));
		// Pairs each egg with the type it should spawn. Map.of has no set order, which does not
		// matter because each egg gets its own carpet 2 blocks further along x.
		Map<RegistryObject<Item>, RegistryObject<? extends EntityType<? extends Mob>>> eggs = Map.of(
				ModItems.BACTERIA_SPAWN_EGG, ModEntities.BACTERIA, ModItems.SKIN_STEALER_SPAWN_EGG, ModEntities.SKIN_STEALER,
				ModItems.FALSE_PUDDLE_SPAWN_EGG, ModEntities.FALSE_PUDDLE, ModItems.SMILER_SPAWN_EGG, ModEntities.SMILER,
				ModItems.HOUND_SPAWN_EGG, ModEntities.HOUND, ModItems.FEMALE_DEATH_MOTH_SPAWN_EGG, ModEntities.FEMALE_DEATH_MOTH,
				ModItems.MALE_DEATH_MOTH_SWARM_SPAWN_EGG, ModEntities.MALE_DEATH_MOTH_SWARM);
		int x = 0;
		for (var egg : eggs.entrySet()) {
			BlockPos pos = floor.m_7918_(x, 0, 0);
			x += 2;
			level.m_7731_(pos, ModBlocks.DAMP_CARPET.get().m_49966_(), 3);
			// A stack of 2, so exactly 1 left proves one egg was used.
			p.setItemInHand(HAND, new ItemStack(egg.getKey().get(), 2));
			assertTrue(p.useItemOn(HAND, pos, Direction.UP).consumesAction());
			// Looks for mobs only in the block above the carpet. Exactly one must be there, of the
			// egg's type.
			List<Mob> spawned = level.m_45976_(Mob.class, new AABB(pos.m_7494_()));
			assertEquals(1, spawned.size(), egg.getKey().getId().toString());
			assertSame(egg.getValue().get(), spawned.get(0).getType());
			assertEquals(1, p.m_21120_(HAND).m_41613_());
			spawned.forEach(Mob::m_146870_);
		}
	}
}
