/*
 * Server-side JUnit tests for the mod's blocks, each run by a real player joined through TestHost
 * at its own coordinates. A test clears a box with area, then puts blocks in one of two ways: set
 * writes them directly, and placed places them as the player would. It then right-clicks with use
 * or breaks with breakBlock, and asserts on block states, player position, damage results and
 * dropped items. The player field holds whoever join created, and cleanUp removes them after every
 * test. Tests that join extra players through TestHost directly must leave those players
 * themselves.
 */
package com.pritavex.backrooms;

import static com.pritavex.backrooms.world.dimension.ModDimensions.*;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.junit.jupiter.api.*;

import com.pritavex.backrooms.block.*;
import com.pritavex.backrooms.effect.ModEffects;
import com.pritavex.backrooms.entity.ModEntities;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player.GameMode;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

/** Section H blocks (H1-H10). */
class BlocksTest {
	/**
	 * Both placed and use act through this hand, so each of them overwrites whatever it held
	 * before.
	 */
	private static final InteractionHand HAND = InteractionHand.MAIN_HAND;
	/**
	 * The key for tests that need no level-specific behaviour; the hotel-door test sets it against
	 * the grayscale level.
	 */
	private static final ResourceKey<Level> OVERWORLD = Level.f_46428_;
	/**
	 * Set by join and cleared by cleanUp; only the player made by join is tracked here.
	 */
	private ServerPlayer player;

	@AfterEach
	void cleanUp() {
		// Null when a test never called join, or when it has already called cleanUp itself, as the
		// void-darkness test does in its loop.
		if (player != null) TestHost.leave(player);
		player = null;
	}

	// The player looks south (yaw 0), so facing blocks face north with their right side to the east.
	private ServerPlayer join(String name, ResourceKey<Level> key, BlockPos at) {
		// The 0.5 offsets centre the player in the block column, and the assignment lets cleanUp
		// find them later.
		return player = TestHost.join(name, key, at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5);
	}

	/** A cleared box (generated content out of the way) in the level. */
	private static ServerLevel area(ResourceKey<Level> key, BlockPos o, int dx0, int dy0, int dz0, int dx1, int dy1, int dz1) {
		ServerLevel level = TestHost.level(key);
		// The corners are offsets from o, so a single call can clear a box around the test's
		// origin; each position gets Blocks.f_50016_ with the same flags as set.
		for (BlockPos pos : BlockPos.m_121940_(o.m_7918_(dx0, dy0, dz0), o.m_7918_(dx1, dy1, dz1))) set(level, pos.m_7949_(), Blocks.f_50016_);
		return level;
	}

	private static BlockState st(Level level, BlockPos pos) {
		return level.m_8055_(pos);
	}

	private static void set(Level level, BlockPos pos, Block block) {
		// Writes the block's default state, so any property a test needs, such as an unlocked
		// flag, must be changed afterwards on the stored state.
		level.m_7731_(pos, block.m_49966_(), 18);
	}

	private static boolean placed(ServerPlayer p, Item item, BlockPos pos, Direction face) {
		// A fresh one-item stack goes into the hand each time, so earlier uses never change what
		// gets placed.
		p.setItemInHand(HAND, new ItemStack(item));
		// True only when the result consumes an action, which the tests treat as a successful
		// placement.
		return p.useItemOn(HAND, pos, face).consumesAction();
	}

	/** A right click with an empty hand. */
	private static InteractionResult use(ServerPlayer p, BlockPos pos) {
		p.setItemInHand(HAND, ItemStack.f_41583_);
		// The face is UP whichever part is clicked, and the raw result is returned so tests can
		// tell CONSUME apart from other results.
		return p.useItemOn(HAND, pos, UP);
	}

	/** Breaking as the host does: BreakEvent, then (unless cancelled) playerWillDestroy and removal. */
	private static void breakBlock(ServerPlayer p, BlockPos pos) {
		Level level = p.m_9236_();
		BlockState state = st(level, pos);
		// Forge's post returns whether the event was cancelled; when it was, the block's own hook
		// and the removal are both skipped.
		if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, p))) return;
		// The hook receives the state read before the event was posted, and it runs before this
		// position is removed, so multi-block parts still see their siblings when it starts.
		state.m_60734_().m_5707_(level, pos, state, p);
		level.m_7471_(pos, false);
	}

	private static List<ItemEntity> drops(ServerLevel level, BlockPos pos) {
		// Finds item entities in the unit box at pos grown by 3.0, so drops that scatter a little
		// are still found; tests discard them afterwards so later lookups start empty.
		return level.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(3.0));
	}

	private static void assertAll(Level level, List<BlockPos> parts, Block block) {
		// The check is by identity, and the position string names the part that failed.
		for (BlockPos part : parts) assertSame(block, st(level, part).m_60734_(), part.toString());
	}

	private static void assertAir(Level level, List<BlockPos> parts) {
		// The message includes the state found, so a leftover part shows what it is.
		for (BlockPos part : parts) assertTrue(st(level, part).m_60795_(), part + " is " + st(level, part));
	}

	private static List<BlockPos> square(BlockPos root) {
		// Four positions: root, the block above it, the block east of it and the block above that
		// one. This matches the two-wide, two-tall locker, wardrobe and Manila cabinet.
		return List.of(root, root.m_7494_(), root.m_121945_(EAST), root.m_121945_(EAST).m_7494_());
	}

	private static boolean open(Level level, BlockPos pos) {
		// Reading the door's open property throws for a state that lacks it, so this helper only
		// suits doors and gates.
		return st(level, pos).m_61143_(DoorBlock.f_52727_);
	}

	private static boolean lit(Level level, BlockPos pos) {
		return st(level, pos).m_61143_(BlockStateProperties.f_61443_);
	}

	@Test
	void lockerHidesPlayerFromAttacksInLevel3() {
		BlockPos root = new BlockPos(9100, 250, 9100);
		ServerLevel level = area(BACKROOMS_LEVEL_3_KEY, root, -2, -1, -2, 3, 3, 3);
		// The player stands two blocks south of root; with the locker facing north, its hiding
		// space at root.south lies between them.
		ServerPlayer p = join("th_locker", BACKROOMS_LEVEL_3_KEY, root.m_7918_(0, 0, 2));
		assertTrue(placed(p, ModBlocks.LEVEL3_LOCKER_ITEM.get(), root, UP));
		assertAll(level, square(root), ModBlocks.LEVEL3_LOCKER.get());
		// Any part hides the player in the space behind the front; attacks on them are cancelled
		assertEquals(InteractionResult.CONSUME, use(p, root.m_7918_(1, 1, 0)));
		assertEquals(root.m_121945_(SOUTH), p.m_20183_());
		// m_6469_ returning false is what counts as a cancelled attack here; the call is the same
		// 4.0 hit that lands once the player is out.
		assertFalse(p.m_6469_(level.m_269111_().m_269425_(), 4.0F));
		// Using it again lets the player out in front; attacks land again
		assertEquals(InteractionResult.CONSUME, use(p, root));
		assertEquals(root.m_121945_(NORTH), p.m_20183_());
		assertTrue(p.m_6469_(level.m_269111_().m_269425_(), 4.0F));
		// Having walked out of the hiding space, the next use hides the player again
		use(p, root);
		p.m_6021_(root.m_123341_() + 0.5, root.m_123342_(), root.m_123343_() - 1.5);
		assertEquals(InteractionResult.CONSUME, use(p, root));
		assertEquals(root.m_121945_(SOUTH), p.m_20183_());
		// Lets the player out again, so the refusal below starts from an unhidden player.
		use(p, root);
		// A blocked hiding space refuses
		set(level, root.m_121945_(SOUTH), ModBlocks.LEVEL3_BRICK.get());
		// With a brick in the space the use does not consume, and isHidden stays false, so a
		// refusal leaves no hidden state behind.
		assertFalse(use(p, root).consumesAction());
		assertFalse(Level3LockerBlock.isHidden(p));
	}

	@Test
	void wardrobeHidesPlayerKeepsThemInsideAndHuntersLoseThem() {
		BlockPos root = new BlockPos(11780, 250, 11780);
		ServerLevel level = area(BACKROOMS_LEVEL_5_KEY, root, -3, -1, -3, 3, 3, 3);
		ServerPlayer p = join("th_wardrobe", BACKROOMS_LEVEL_5_KEY, root.m_7918_(0, 0, -2));
		assertTrue(placed(p, ModBlocks.LEVEL5_WARDROBE_ITEM.get(), root, UP));
		assertAll(level, square(root), ModBlocks.LEVEL5_WARDROBE.get());
		// A hound six blocks east is given p as its target, so the test can watch that target
		// being cleared when p hides.
		Mob hunter = ModEntities.HOUND.get().m_20615_(level);
		hunter.m_6034_(root.m_123341_() + 6, root.m_123342_(), root.m_123343_());
		level.m_7967_(hunter);
		hunter.m_6710_(p);
		// Someone already inside blocks it
		ServerPlayer other = TestHost.join("th_wardrobe2", BACKROOMS_LEVEL_5_KEY, root.m_123341_() + 1.0, root.m_123342_(), root.m_123343_() + 0.5);
		assertFalse(use(p, root).consumesAction());
		// Left by hand, because cleanUp only removes the player made by join.
		TestHost.leave(other);
		// Hidden between the halves: hunters drop the player and cannot take them again, attacks are cancelled
		assertEquals(InteractionResult.CONSUME, use(p, root.m_7494_()));
		// Hiding puts the player on the seam between the two halves, at root.x + 1.0 rather than
		// at a block centre.
		assertEquals(root.m_123341_() + 1.0, p.m_20185_(), 1e-6);
		assertNull(hunter.m_5448_());
		hunter.m_6710_(p);
		// The second m_6710_ call just above tries to set the target again; the hound must still
		// have none.
		assertNull(hunter.m_5448_());
		hunter.m_146870_();
		assertFalse(p.m_6469_(level.m_269111_().m_269425_(), 4.0F));
		// The player tick keeps them in place
		p.m_6021_(root.m_123341_() + 5.5, root.m_123342_(), root.m_123343_() - 3.5);
		// One tick is enough to undo the teleport to (x + 5.5, z - 3.5) and bring the player back
		// to x + 1.0, z + 0.5.
		TestHost.tick(1);
		assertEquals(root.m_123341_() + 1.0, p.m_20185_(), 1e-6);
		assertEquals(root.m_123343_() + 0.5, p.m_20189_(), 1e-6);
		// Using it again steps out in front (north)
		assertEquals(InteractionResult.CONSUME, use(p, root.m_121945_(EAST)));
		assertFalse(Level5WardrobeBlock.isHidden(p));
		// Leaving from the lower east part puts the player 1.35 blocks north of the hiding point,
		// at z + 0.5 - 1.35 = z - 0.85, and not a whole block away.
		assertEquals(root.m_123343_() + 0.5 - 1.35, p.m_20189_(), 1e-6);
		// Breaking one part removes the whole wardrobe; a player hidden in it is let go on the next tick
		use(p, root);
		// Breaking the upper east part clears all four positions; the player is only found
		// unhidden after the following tick.
		breakBlock(p, root.m_7918_(1, 1, 0));
		assertAir(level, square(root));
		TestHost.tick(1);
		assertFalse(Level5WardrobeBlock.isHidden(p));
		// The broken wardrobe's drops are discarded so nothing is left in the test area.
		drops(level, root).forEach(Entity::m_146870_);
	}

	@Test
	void lightsToggleOnUse() {
		BlockPos base = new BlockPos(9200, 100, 9100);
		ServerLevel level = area(OVERWORLD, base, -3, -6, -3, 8, 2, 3);
		ServerPlayer p = join("th_lights", OVERWORLD, base.m_7918_(0, -5, -2));
		// Ceiling lamp, wall sconce and table lamp: each use flips LIT and the light given
		List<Block> lights = List.of(ModBlocks.LEVEL5_CEILING_LAMP.get(), ModBlocks.LEVEL5_WALL_SCONCE.get(), ModBlocks.LEVEL_MINUS_1_TABLE_LAMP.get());
		for (int i = 0; i < lights.size(); i++) {
			// The lights stand two blocks apart along x, at base, base + 2 and base + 4.
			BlockPos pos = base.m_7918_(2 * i, 0, 0);
			set(level, pos, lights.get(i));
			// A light written with set uses its default state. The first use turning LIT off and
			// emission to 0 shows that this default is lit.
			assertTrue(use(p, pos).consumesAction());
			assertFalse(lit(level, pos));
			assertEquals(0, st(level, pos).getLightEmission(level, pos));
			use(p, pos);
			assertTrue(lit(level, pos) && st(level, pos).getLightEmission(level, pos) > 0);
		}
		// Grand chandelier: using any part switches the whole assembly
		BlockPos ceiling = base.m_7918_(7, 1, 0), hub = ceiling.m_6625_(5);
		set(level, ceiling, ModBlocks.LEVEL5_CEILING.get());
		// Clicking the ceiling's DOWN face hangs the chandelier beneath it.
		assertTrue(placed(p, ModBlocks.LEVEL5_GRAND_CHANDELIER_ITEM.get(), ceiling, DOWN));
		// A side part at hub + (2, -1, 0) is clicked. The checks then read the hub, the part four
		// above it, a part two north and one down, and a part one west.
		use(p, hub.m_7918_(2, -1, 0));
		for (BlockPos part : List.of(hub, hub.m_6630_(4), hub.m_7918_(0, -1, -2), hub.m_7918_(-1, 0, 0))) assertFalse(lit(level, part));
		assertEquals(0, st(level, hub).getLightEmission(level, hub));
		// The top part turns everything back on; the check reads the south part hub + (0, -1, 2),
		// which the off check did not use, and the hub gives full light 15.
		use(p, hub.m_6630_(4));
		assertTrue(lit(level, hub.m_7918_(0, -1, 2)));
		assertEquals(15, st(level, hub).getLightEmission(level, hub));
	}

	@Test
	void paintingsFaceTheClickedWallAndCycleTheirPictures() {
		BlockPos wall = new BlockPos(9300, 100, 9100);
		ServerLevel level = area(OVERWORLD, wall, -3, -2, -3, 3, 3, 3);
		// The player stands three blocks north of the wall, so clicked faces point back towards
		// them.
		ServerPlayer p = join("th_paintings", OVERWORLD, wall.m_7918_(0, 0, -3));
		set(level, wall, ModBlocks.LEVEL5_WALLPAPER.get());
		set(level, wall.m_121945_(EAST), ModBlocks.LEVEL5_WALLPAPER.get());
		// Clicking the wall's NORTH face places the painting in wall.north, facing NORTH.
		assertTrue(placed(p, ModBlocks.LEVEL5_PAINTING_ITEM.get(), wall, NORTH));
		assertTrue(placed(p, ModBlocks.LEVEL_MINUS_1_PAINTING_ITEM.get(), wall.m_121945_(EAST), NORTH));
		// wall + (1, 0, -1) is north of the east wall block, where the Level -1 painting went.
		for (BlockPos pos : List.of(wall.m_121945_(NORTH), wall.m_7918_(1, 0, -1))) {
			BlockState state = st(level, pos);
			assertEquals(NORTH, state.m_61143_(BlockStateProperties.f_61374_));
			// The block type chooses which VARIANT property and enum to use, so one loop checks
			// both paintings.
			boolean level5 = state.m_60734_() instanceof Level5PaintingBlock;
			var variant = level5 ? Level5PaintingBlock.VARIANT : LevelMinus1PaintingBlock.VARIANT;
			Enum<?>[] all = level5 ? Level5PaintingBlock.Variant.values() : LevelMinus1PaintingBlock.Variant.values();
			// The cycle starts from whatever variant was there after placement, not from ordinal
			// 0.
			int start = ((Enum<?>) state.m_61143_(variant)).ordinal();
			// Each use shows the next picture, wrapping round after the last
			for (int step = 1; step <= all.length; step++) {
				assertTrue(use(p, pos).consumesAction());
				// With n variants, step s must show (start + s) % n. For example, start 2 and n 4
				// gives 3, 0, 1, 2, so the last step comes back to the start.
				assertEquals(all[(start + step) % all.length], st(level, pos).m_61143_(variant));
			}
		}
	}

	@Test
	void cabinetsOpenTheirStorageAndDropItWhenBroken() {
		// The small cabinet stands four blocks east, clear of the Manila cabinet's two-wide
		// square.
		BlockPos root = new BlockPos(9400, 100, 9100), small = root.m_7918_(4, 0, 0);
		ServerLevel level = area(OVERWORLD, root, -2, -1, -3, 6, 3, 3);
		ServerPlayer p = join("th_cabinets", OVERWORLD, root.m_7918_(0, 0, -2));
		assertTrue(placed(p, ModBlocks.MANILA_CABINET_ITEM.get(), root, UP));
		assertAll(level, square(root), ModBlocks.MANILA_CABINET.get());
		assertTrue(placed(p, ModBlocks.LEVEL_MINUS_1_CABINET_ITEM.get(), small, UP));
		// Any Manila cabinet part opens the 54 slots of its lower-left part; the Level -1 cabinet has 27
		assertEquals(InteractionResult.CONSUME, use(p, root.m_7918_(1, 1, 0)));
		ChestMenu manila = assertInstanceOf(ChestMenu.class, p.f_36096_);
		// The menu's container must be the very block entity at root, even though the upper east
		// part was clicked.
		assertSame(level.m_7702_(root), manila.getContainer());
		assertEquals(54, manila.getContainer().m_6643_());
		// Three plants go in slot 5 so that breaking the cabinet has something to drop.
		manila.getContainer().m_6836_(5, new ItemStack(ModBlocks.LEVEL5_PLANT_ITEM.get(), 3));
		// Called between the two cabinets, so p.f_36096_ then reflects only the latest use.
		p.m_6915_();
		assertEquals(InteractionResult.CONSUME, use(p, small));
		ChestMenu cabinet = assertInstanceOf(ChestMenu.class, p.f_36096_);
		assertEquals(27, cabinet.getContainer().m_6643_());
		cabinet.getContainer().m_6836_(0, new ItemStack(ModBlocks.LEVEL5_LUGGAGE_ITEM.get(), 2));
		p.m_6915_();
		// Breaking removes every part and drops what was stored
		p.setGameMode(GameMode.CREATIVE);
		// Only one part of the Manila cabinet is broken; the air check then shows the rest went
		// with it.
		breakBlock(p, root.m_7918_(1, 1, 0));
		breakBlock(p, small);
		assertAir(level, List.of(root, root.m_7494_(), root.m_121945_(EAST), small));
		// The lookup is centred on root + 2, between the cabinets, so its 3-block margin reaches
		// both root and small at root + 4.
		List<ItemEntity> dropped = drops(level, root.m_7918_(2, 0, 0));
		// Each stored item must appear in at least one dropped stack; stack counts are not
		// checked.
		for (Item item : List.of(ModBlocks.LEVEL5_PLANT_ITEM.get(), ModBlocks.LEVEL5_LUGGAGE_ITEM.get())) assertTrue(dropped.stream().anyMatch(e -> e.getItem().m_150930_(item)));
		dropped.forEach(Entity::m_146870_);
	}

	@Test
	void sideboardGivesItsLootOnce() {
		BlockPos pos = new BlockPos(9500, 100, 9100);
		ServerLevel level = area(OVERWORLD, pos, -3, -1, -3, 3, 2, 3);
		ServerPlayer p = join("th_sideboard", OVERWORLD, pos.m_7918_(0, 0, -2));
		assertTrue(placed(p, ModBlocks.LEVEL5_SIDEBOARD_ITEM.get(), pos, UP));
		// A freshly placed sideboard has LOOTED false.
		assertFalse(st(level, pos).m_61143_(Level5SideboardBlock.LOOTED));
		assertEquals(InteractionResult.CONSUME, use(p, pos));
		assertTrue(st(level, pos).m_61143_(Level5SideboardBlock.LOOTED));
		// The item entities counted after the first use are kept for the comparison below; the
		// range in the message is only checked from below.
		int rolled = drops(level, pos).size();
		assertTrue(rolled >= 2, "level5_sideboard rolls 2-4 stacks, got " + rolled);
		// A second use still consumes, but with LOOTED already true the drop count stays the same.
		assertEquals(InteractionResult.CONSUME, use(p, pos));
		assertEquals(rolled, drops(level, pos).size());
		drops(level, pos).forEach(Entity::m_146870_);
	}

	@Test
	void barGateOpensAndHotelDoorsStayLockedExceptToVoidPhase() {
		// at is 100 blocks above the gate, and it is only used as the position in the grayscale
		// level.
		BlockPos gate = new BlockPos(9600, 100, 9100), door = gate.m_7918_(3, 0, 0), at = gate.m_6630_(100);
		// Only the overworld box is cleared. The grayscale level is just fetched, and the one
		// block written there is set back at the end.
		ServerLevel over = area(OVERWORLD, gate, -2, -1, -3, 5, 3, 3), gray = TestHost.level(BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY);
		ServerPlayer p = join("th_doors", OVERWORLD, gate.m_7918_(0, 0, -2));
		// The iron bar gate opens by hand, both halves together
		assertTrue(placed(p, ModBlocks.LEVEL3_BAR_GATE_ITEM.get(), gate, UP));
		// The upper half opens the gate and the lower half closes it; both halves report the same
		// open value each time.
		use(p, gate.m_7494_());
		assertTrue(open(over, gate) && open(over, gate.m_7494_()));
		use(p, gate);
		assertFalse(open(over, gate) || open(over, gate.m_7494_()));
		// A placed hotel door is unlocked and opens; a locked one only plays its sound
		assertTrue(placed(p, ModBlocks.LEVEL_MINUS_1_HOTEL_DOOR_ITEM.get(), door, UP));
		// A door placed by a player starts with UNLOCKED true.
		assertTrue(st(over, door).m_61143_(LevelMinus1HotelDoorBlock.UNLOCKED));
		use(p, door);
		assertTrue(open(over, door.m_7494_()));
		use(p, door);
		// Each half is rewritten from its own current state, so HALF and its other properties
		// survive and only UNLOCKED changes.
		for (BlockPos half : List.of(door, door.m_7494_())) over.m_7731_(half, st(over, half).m_61124_(LevelMinus1HotelDoorBlock.UNLOCKED, false), 18);
		// A locked door still returns a consuming result, yet stays shut.
		assertTrue(use(p, door).consumesAction());
		assertFalse(open(over, door));
		// Void Phase passes closed locked doors, only in grayscale Level -1
		BlockState locked = st(over, door);
		gray.m_7731_(at, locked, 18);
		// The same context, built from p, is reused before and after the effect, so the checks
		// differ only in effect, level and UNLOCKED.
		EntityCollisionContext ctx = new EntityCollisionContext(p);
		// An empty collision shape (m_83281_ true) counts as passing; without Void Phase the
		// locked door still collides.
		assertFalse(locked.m_60742_(gray, at, ctx).m_83281_());
		// Void Phase for 200 ticks at amplifier 0.
		p.m_7292_(new MobEffectInstance(ModEffects.VOID_PHASE.get(), 200, 0, false, true, true));
		assertTrue(locked.m_60742_(gray, at, ctx).m_83281_());
		// Passing needs all three together: the effect, the grayscale level and UNLOCKED false.
		// The overworld copy and an unlocked copy in grayscale both still collide.
		assertFalse(locked.m_60742_(over, door, ctx).m_83281_());
		assertFalse(locked.m_61124_(LevelMinus1HotelDoorBlock.UNLOCKED, true).m_60742_(gray, at, ctx).m_83281_());
		set(gray, at, Blocks.f_50016_);
	}

	@Test
	void voidDarknessKillsInGrayscaleAndDeathHolesHaveNoFloor() {
		BlockPos pos = new BlockPos(9700, 200, 9100);
		for (ResourceKey<Level> key : List.of(BACKROOMS_LEVEL_MINUS_1_KEY, BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY)) {
			ServerPlayer p = join("th_void", key, pos);
			// The block's m_60682_ is called directly with the player at pos, so the test needs no
			// placed block.
			ModBlocks.LEVEL_MINUS_1_VOID_DARKNESS.get().m_49966_().m_60682_(TestHost.level(key), pos, p);
			// The player must end up dead only in the grayscale key; the same call in plain Level
			// -1 leaves them alive.
			assertEquals(key == BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY, p.m_21224_(), key.toString());
			// Called on each pass, so the next join does not overwrite a player who never left.
			cleanUp();
		}
		BlockState hole = ModBlocks.DEATH_HOLE_BLOCK.get().m_49966_();
		assertTrue(hole.m_60812_(TestHost.level(BACKROOMS_LEVEL_KEY), pos).m_83281_());
		assertFalse(hole.m_247087_());
	}

	@Test
	void multiBlocksPlaceEveryPartAndBreakAsOne() {
		BlockPos o = new BlockPos(9800, 100, 9100);
		ServerLevel level = area(OVERWORLD, o, -3, -6, -4, 22, 4, 6);
		ServerPlayer p = join("th_multi", OVERWORLD, o.m_7918_(0, 0, -3));
		// Creative mode, so the many breaks below leave no item entities behind.
		p.setGameMode(GameMode.CREATIVE);
		// Generator assembly: 3 wide (to the east) and 2 tall; refused while a part is blocked
		List<BlockPos> gen = List.of(o, o.m_7918_(1, 0, 0), o.m_7918_(2, 0, 0), o.m_7918_(0, 1, 0), o.m_7918_(1, 1, 0), o.m_7918_(2, 1, 0));
		set(level, o.m_7918_(2, 1, 0), ModBlocks.LEVEL3_BRICK.get());
		assertFalse(placed(p, ModBlocks.LEVEL3_DIESEL_GENERATOR_ITEM.get(), o, UP));
		assertTrue(st(level, o).m_60795_());
		set(level, o.m_7918_(2, 1, 0), Blocks.f_50016_);
		assertTrue(placed(p, ModBlocks.LEVEL3_DIESEL_GENERATOR_ITEM.get(), o, UP));
		assertAll(level, gen, ModBlocks.LEVEL3_DIESEL_GENERATOR.get());
		// Breaking the top middle part must clear all six positions.
		breakBlock(p, o.m_7918_(1, 1, 0));
		assertAir(level, gen);
		// Bed: 2 wide (west) and 4 long (south, the way the player looks)
		BlockPos bed = o.m_7918_(6, 0, 0);
		List<BlockPos> bedParts = new ArrayList<>();
		// Rows run south (z 0 to 3) and sides run west (x 0 and -1), which gives 8 positions.
		for (int row = 0; row < 4; row++) for (int side = 0; side < 2; side++) bedParts.add(bed.m_7918_(-side, 0, row));
		assertTrue(placed(p, ModBlocks.LEVEL5_BED_HEAD_ITEM.get(), bed, UP));
		assertAll(level, bedParts, ModBlocks.LEVEL5_BED_HEAD.get());
		// The broken part is west in the third row, not the head at bed.
		breakBlock(p, bed.m_7918_(-1, 0, 2));
		assertAir(level, bedParts);
		// Locker: 2 wide (east) and 2 tall; breaking any part removes all four
		BlockPos locker = o.m_7918_(8, 0, 0);
		assertTrue(placed(p, ModBlocks.LEVEL3_LOCKER_ITEM.get(), locker, UP));
		assertAll(level, square(locker), ModBlocks.LEVEL3_LOCKER.get());
		breakBlock(p, locker.m_7918_(1, 1, 0));
		assertAir(level, square(locker));
		// Grand chandelier (its item hangs the canopy under the ceiling): any part breaks all 18
		BlockPos ceiling = o.m_7918_(12, 3, 0), hub = ceiling.m_6625_(5);
		set(level, ceiling, ModBlocks.LEVEL5_CEILING.get());
		assertTrue(placed(p, ModBlocks.LEVEL5_GRAND_CHANDELIER_ITEM.get(), ceiling, DOWN));
		List<BlockPos> chandelier = new ArrayList<>();
		// Scans the 5x6x5 box from hub + (-2, -1, -2) to hub + (2, 4, 2) and keeps every position
		// holding the chandelier block; exactly 18 must be found.
		for (BlockPos pos : BlockPos.m_121940_(hub.m_7918_(-2, -1, -2), hub.m_7918_(2, 4, 2))) if (st(level, pos).m_60713_(ModBlocks.LEVEL5_GRAND_CHANDELIER.get())) chandelier.add(pos.m_7949_());
		assertEquals(18, chandelier.size());
		// The north part at hub + (0, -1, -2) is broken, and every one of the 18 positions found
		// must clear.
		breakBlock(p, hub.m_7918_(0, -1, -2));
		assertAir(level, chandelier);
		// Ramp: the base puts its collider one block ahead; removing either removes the other
		BlockPos ramp = o.m_7918_(18, 0, 0), ahead = ramp.m_121945_(SOUTH);
		// Each round places the ramp again, then removes one of the pair with a plain flag-3 block
		// change instead of breakBlock. This shows the partner goes without any player break.
		for (BlockPos removed : List.of(ramp, ahead)) {
			assertTrue(placed(p, ModBlocks.LEVEL1_STAIRS_ITEM.get(), ramp, UP));
			assertSame(ModBlocks.LEVEL1_STAIR_COLLIDER.get(), st(level, ahead).m_60734_());
			assertEquals(SOUTH, st(level, ahead).m_61143_(BlockStateProperties.f_61374_));
			level.m_7731_(removed, Blocks.f_50016_.m_49966_(), 3);
			assertAir(level, List.of(ramp, ahead));
		}
		// Level 2 exit gate: two halves, breaking either removes both
		BlockPos gate = o.m_7918_(21, 0, 0);
		// Placed twice: the lower half is broken in the first round and the upper half in the
		// second.
		for (BlockPos broken : List.of(gate, gate.m_7494_())) {
			assertTrue(placed(p, ModBlocks.LEVEL2_EXIT_GATE_ITEM.get(), gate, UP));
			// The part above gate must be the UPPER half of the exit gate.
			assertEquals(DoubleBlockHalf.UPPER, st(level, gate.m_7494_()).m_61143_(Level2ExitGateBlock.HALF));
			breakBlock(p, broken);
			assertAir(level, List.of(gate, gate.m_7494_()));
		}
	}

	@Test
	void modBlocksDropThemselvesInSurvivalAndWallDrawingsGoWithTheirWall() {
		BlockPos table = new BlockPos(9900, 100, 9100), wet = table.m_7918_(2, 0, 0), barrel = table.m_7918_(4, 0, 0);
		ServerLevel level = area(OVERWORLD, table, -4, -1, -4, 8, 3, 4);
		ServerPlayer p = join("th_drops", OVERWORLD, table.m_7918_(0, 0, -3));
		set(level, table, ModBlocks.LEVEL5_TABLE.get());
		set(level, wet, ModBlocks.LEVEL1_WET_FLOOR.get());
		set(level, barrel, Blocks.f_50618_);
		// In survival a mod block gives its item; the wet-floor marker and vanilla blocks do not
		breakBlock(p, table);
		List<ItemEntity> dropped = drops(level, table);
		// In survival exactly one item entity appears, and it is the table's own item.
		assertEquals(1, dropped.size());
		assertTrue(dropped.get(0).getItem().m_150930_(ModBlocks.LEVEL5_TABLE_ITEM.get()));
		dropped.get(0).m_146870_();
		breakBlock(p, wet);
		breakBlock(p, barrel);
		// One lookup around wet + 1, at x + 3, covers both breaks, because its 3-block margin
		// reaches wet at x + 2 and the barrel at x + 4.
		assertTrue(drops(level, wet.m_7918_(1, 0, 0)).isEmpty());
		// In creative nothing drops
		p.setGameMode(GameMode.CREATIVE);
		set(level, table, ModBlocks.LEVEL5_TABLE.get());
		breakBlock(p, table);
		assertTrue(drops(level, table).isEmpty());
		// A 3x2 wall drawing also goes when a wall block beside its backing block breaks
		BlockPos wall = table.m_7918_(0, 0, 2), drawing = wall.m_121945_(NORTH), far = table.m_7918_(6, 0, 1);
		// Ten wallpaper blocks, from wall - 2 to wall + 7 along x.
		for (int x = -2; x <= 7; x++) set(level, wall.m_7918_(x, 0, 0), ModBlocks.YELLOW_WALLPAPER.get());
		set(level, drawing, ModBlocks.LEVEL0_WALL_DRAWING.get());
		set(level, far, ModBlocks.LEVEL0_WALL_DRAWING.get());
		// Breaking wall + 2, two blocks east of the drawing's backing block, leaves the drawing in
		// place.
		breakBlock(p, wall.m_7918_(2, 0, 0));
		assertSame(ModBlocks.LEVEL0_WALL_DRAWING.get(), st(level, drawing).m_60734_());
		// Breaking wall + 1, right beside the backing block, removes the drawing.
		breakBlock(p, wall.m_7918_(1, 0, 0));
		assertTrue(st(level, drawing).m_60795_());
		// far stands north of wall + 6, which is beside neither broken block, so it stays.
		assertSame(ModBlocks.LEVEL0_WALL_DRAWING.get(), st(level, far).m_60734_());
	}
}
