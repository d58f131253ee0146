/*
 * Client-side tests that drive the server player dev and the client Minecraft instance in one
 * process. A test moves dev, changes server state or sends a packet, then reads what the client
 * shows. It reads through frame() (the texts of a rendered frame), sounds() (the playing instances
 * of an event) or the open screen. Both move and frame call syncWithServerPlayer, so the client
 * follows the server player before anything is read. cleanUp resets the screen, pick, menu, game
 * mode, sanity tag, inventory and level after each test, then removes creatures spawned near the
 * test column.
 */
package com.pritavex.backrooms;

import static org.junit.jupiter.api.Assertions.*;

import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.block.LevelMinus1GramophoneBlock;
import com.pritavex.backrooms.client.LevelMinus1GrayscaleRenderer;
import com.pritavex.backrooms.client.screen.BottleOVoidGuideScreen;
import com.pritavex.backrooms.client.screen.Level5ShopScreen;
import com.pritavex.backrooms.client.screen.ManilaComputerScreen;
import com.pritavex.backrooms.entity.BacteriaEntity;
import com.pritavex.backrooms.entity.HoundEntity;
import com.pritavex.backrooms.entity.ModEntities;
import com.pritavex.backrooms.entity.TheMotherEntity;
import com.pritavex.backrooms.item.ModItems;
import com.pritavex.backrooms.menu.Level5ShopMenu;
import com.pritavex.backrooms.network.Level5BeastWarningPacket;
import com.pritavex.backrooms.network.Level5BlessingTaskPacket;
import com.pritavex.backrooms.player.LevelDiscovery;
import com.pritavex.backrooms.sound.ModSounds;
import com.pritavex.backrooms.world.dimension.Level5DealManager;
import com.pritavex.backrooms.world.dimension.ModDimensions;
import java.lang.reflect.Field;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Section I: what the client player "Dev" sees and hears, from the packets and frames the host delivers. */
class ClientTest {
	/**
	 * L0 is level 0 and GRAY the grayscale Level -1, the two levels most tests use.
	 */
	private static final ResourceKey<Level> L0 = ModDimensions.BACKROOMS_LEVEL_KEY, GRAY = ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY;
	/** Dev hangs in the air of this column (nothing generated reaches y 100), far from the other tests. */
	private static final int X = -52000, Z = 52000, Y = 100;
	/**
	 * mc and dev are shared by every test in the class, which is why cleanUp resets whatever a
	 * test may have changed.
	 */
	private final Minecraft mc = Minecraft.m_91087_();
	private final ServerPlayer dev = TestHost.clientPlayer();

	@AfterEach
	void cleanUp() {
		mc.m_91152_(null);
		mc.f_91077_ = null;
		dev.m_6915_();
		dev.setGameMode(Player.GameMode.SURVIVAL);
		dev.getPersistentData().m_128473_("backrooms_sanity");
		dev.m_150109_().m_6211_();
		// Moving dev to the default level and ticking once lets the client follow before the next
		// test starts.
		move(Level.f_46428_, 0.5, 64, 0.5);
		TestHost.tick(1);
		// Mothers and Bacteria the levels' spawning may have brought near Dev
		TestHost.level(GRAY).m_45976_(TheMotherEntity.class, new AABB(X - 200, -64, Z - 200, X + 200, 320, Z + 200)).forEach(Entity::m_146870_);
		TestHost.level(L0).m_45976_(BacteriaEntity.class, new AABB(X - 200, -64, Z - 200, X + 200, 320, Z + 200)).forEach(Entity::m_146870_);
	}

	@Test
	void sanityHudAndLowSanityLoopFollowTheServersSync() {
		move(L0, X, Y, Z);
		// The server tag is set to 1205 while the client is expected to settle on 1200. The loop
		// ticks up to five times and stops as soon as it matches.
		dev.getPersistentData().m_128405_("backrooms_sanity", 1205);
		for (int i = 0; i < 5 && clientSanity() != 1200; i++) TestHost.tick(1);
		assertEquals(1200, clientSanity(), "the server's sync reaches the client player");
		assertEquals(1, sounds(ModSounds.SANITY_LOW.get()).size(), "the low-sanity loop plays");
		// Each low-sanity instance is stopped through the sound manager directly, as if the engine
		// had dropped it.
		sounds(ModSounds.SANITY_LOW.get()).forEach(mc.m_91106_()::m_120399_);
		// The packet carries 1200 and true, the value the client already has, so only the restart
		// of the loop is under test.
		send(new UniksBackrooms.SanitySyncPacket(1200, true));
		assertEquals(1, sounds(ModSounds.SANITY_LOW.get()).size(), "the next sync restarts a loop the sound engine stopped");
		assertTrue(frame().contains("SANITY"), "the low bar is labelled");
		// Only the game mode changes between the two frames, so the missing label comes from
		// creative alone.
		dev.setGameMode(Player.GameMode.CREATIVE);
		assertFalse(frame().contains("SANITY"), "no sanity bar in creative");
		dev.setGameMode(Player.GameMode.SURVIVAL);
		dev.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ALMOND_WATER.get()));
		// Drinking Almond Water fully takes the client value to 2400.
		dev.useItemFully(InteractionHand.MAIN_HAND);
		assertEquals(2400, clientSanity());
		assertTrue(sounds(ModSounds.SANITY_LOW.get()).isEmpty(), "the loop stops above 1200");
		assertFalse(frame().contains("SANITY"));
	}

	@Test
	void beastWarningAndBlessingTaskHudsShowTheirPackets() {
		// A value of 300 shows as 15. The blessing task's 1200 shows as 60 and its 20 as 1, which
		// all fits a division by 20.
		send(new Level5BeastWarningPacket(true, 300));
		assertTrue(frame().contains("hud.uniksbackrooms.beast_warning 15"));
		send(new Level5BeastWarningPacket(false, 300));
		assertTrue(frame().stream().noneMatch(t -> t.startsWith("hud.uniksbackrooms.beast_warning")), "an inactive warning hides it");
		// The first field chooses the task text: 1 gives damage, 2 gives jump and -1 removes the
		// HUD. The next two fields appear as written.
		send(new Level5BlessingTaskPacket(1, 2, 3, 1200));
		assertTrue(frame().contains("hud.uniksbackrooms.blessing_task.damage 2 3 60"));
		send(new Level5BlessingTaskPacket(2, 0, 5, 20));
		assertTrue(frame().contains("hud.uniksbackrooms.blessing_task.jump 0 5 1"));
		send(new Level5BlessingTaskPacket(-1, 0, 0, 0));
		assertTrue(frame().stream().noneMatch(t -> t.startsWith("hud.uniksbackrooms.blessing_task")), "no task, no HUD");
	}

	@Test
	void usePromptShowsOverUsableBlocksAndModDoors() {
		move(L0, X, Y, Z);
		ServerLevel level = TestHost.level(L0);
		// A door built in the test, not one of the mod's, and placed like the others.
		Block vanillaDoor = new DoorBlock(BlockBehaviour.Properties.m_284310_(), BlockSetType.f_271198_);
		Block[] blocks = {ModBlocks.MANILA_COMPUTER.get(), ModBlocks.LEVEL5_HOTEL_DOOR.get(), ModBlocks.LEVEL5_WALLPAPER.get(), vanillaDoor};
		// prompted[i] is the expected result for blocks[i]: the computer and the mod's hotel door
		// prompt, while the wallpaper and the plain door do not.
		boolean[] prompted = {true, true, false, false};
		for (int i = 0; i < blocks.length; i++) {
			BlockPos pos = new BlockPos(X + 2 + i, Y, Z + 2);
			level.m_7731_(pos, blocks[i].m_49966_(), 3);
			// The client's pick is set by hand to a hit on the centre of pos, so the frame sees
			// dev looking at that block without turning the camera.
			mc.f_91077_ = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
			assertEquals(prompted[i], frame().contains("hud.uniksbackrooms.use"), blocks[i].toString());
		}
		// Only the final flag differs from the hits above; with it set to true, no prompt shows
		// over the same computer.
		mc.f_91077_ = new BlockHitResult(Vec3.m_82512_(new BlockPos(X + 2, Y, Z + 2)), Direction.UP, new BlockPos(X + 2, Y, Z + 2), true);
		assertFalse(frame().contains("hud.uniksbackrooms.use"), "a missed pick shows nothing");
		// The pick is made a normal hit again before the screen opens, so only the open screen can
		// hide the prompt.
		mc.f_91077_ = new BlockHitResult(Vec3.m_82512_(new BlockPos(X + 2, Y, Z + 2)), Direction.UP, new BlockPos(X + 2, Y, Z + 2), false);
		mc.m_91152_(new BottleOVoidGuideScreen());
		assertFalse(frame().contains("hud.uniksbackrooms.use"), "not while a screen is open");
		for (int i = 0; i < blocks.length; i++) level.m_7731_(new BlockPos(X + 2 + i, Y, Z + 2), Blocks.f_50016_.m_49966_(), 3);
	}

	@Test
	void fogFollowsTheLevelAndGrayscaleHidesOthersAndLoadsItsEffect() throws Exception {
		// Each row holds a level key, the expected fog red, green and blue, the near and far
		// distances, and whether RenderFog ends up cancelled.
		Object[][] fogs = {
				{Level.f_46428_, 0.7F, 0.8F, 1.0F, 0.0F, 192.0F, false},
				{L0, 0.82F, 0.77F, 0.44F, 0.5F, 72.0F, true},
				{ModDimensions.BACKROOMS_LEVEL_1_KEY, 0.14F, 0.15F, 0.13F, 0.25F, 36.0F, true},
				{ModDimensions.BACKROOMS_LEVEL_2_KEY, 0.035F, 0.045F, 0.040F, 1.5F, 22.0F, true},
				{ModDimensions.BACKROOMS_LEVEL_3_KEY, 0.055F, 0.042F, 0.032F, 1.0F, 56.0F, true},
				{ModDimensions.BACKROOMS_LEVEL_5_KEY, 0.160F, 0.095F, 0.055F, 48.0F, 192.0F, true},
				{ModDimensions.BACKROOMS_LEVEL_MINUS_1_KEY, 0.085F, 0.052F, 0.032F, 10.0F, 78.0F, true},
				{GRAY, 0.045F, 0.045F, 0.045F, 10.0F, 78.0F, true}};
		for (Object[] fog : fogs) {
			@SuppressWarnings("unchecked") ResourceKey<Level> key = (ResourceKey<Level>) fog[0];
			move(key, X, Y, Z);
			// Both events start from 0.7/0.8/1.0 and 0 to 192, so the overworld row, which expects
			// exactly those values and no cancel, shows that level left unchanged.
			ViewportEvent.ComputeFogColor color = new ViewportEvent.ComputeFogColor(0, 0.7F, 0.8F, 1.0F);
			ViewportEvent.RenderFog distance = new ViewportEvent.RenderFog(0, 0.0F, 192.0F);
			MinecraftForge.EVENT_BUS.post(color);
			MinecraftForge.EVENT_BUS.post(distance);
			String at = key.m_135782_().toString();
			assertArrayEquals(new float[] {(float) fog[1], (float) fog[2], (float) fog[3], (float) fog[4], (float) fog[5]},
					new float[] {color.getRed(), color.getGreen(), color.getBlue(), distance.getNearPlaneDistance(), distance.getFarPlaneDistance()}, at);
			assertEquals(fog[6], distance.isCanceled(), at);
		}
		// A second player in the grayscale level is needed to check how other players render
		// there.
		ServerPlayer other = TestHost.join("ti_other", GRAY, X + 3, Y, Z);
		try {
			// post returns true when the event was cancelled.
			assertTrue(MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(other)), "other players are hidden in grayscale");
			RenderNameTagEvent tag = new RenderNameTagEvent(other);
			MinecraftForge.EVENT_BUS.post(tag);
			assertEquals(Event.Result.DENY, tag.getResult());
			assertFalse(MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(mc.f_91074_)), "never the own player");
			// After one rendered frame, the renderer's private static postChain must hold the
			// grayscale effect.
			mc.renderFrame(0);
			assertEquals("uniksbackrooms:shaders/post/level_minus_1_grayscale.json", grayscaleChain().m_110022_(), "the frame's overlay pass");
			// With f_92062_ set, which the message calls the GUI hidden, and one tick, the game
			// renderer's current effect is also the grayscale one.
			mc.f_91066_.f_92062_ = true;
			TestHost.tick(1);
			assertEquals("uniksbackrooms:shaders/post/level_minus_1_grayscale.json", mc.f_91063_.m_109149_().m_110022_(), "with the GUI hidden");
			// Back in level 0, both the game renderer's effect and the private chain are cleared,
			// and the other player is drawn again.
			move(L0, X, Y, Z);
			TestHost.tick(1);
			assertNull(mc.f_91063_.m_109149_(), "the effect goes with the level");
			assertNull(grayscaleChain());
			assertFalse(MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(other)));
		} finally {
			// Reset in finally, so a failed assertion cannot leave the GUI hidden for later tests.
			mc.f_91066_.f_92062_ = false;
			TestHost.leave(other);
		}
	}

	@Test
	void creatureSoundsReachTheClientThroughTheirPacket() {
		move(L0, X, Y, Z);
		HoundEntity hound = spawn(new HoundEntity(ModEntities.HOUND.get(), TestHost.level(L0)), X + 4, Y, Z);
		// One point of damage is enough to start the hurt sound at the client.
		hound.m_6469_(hound.m_269291_().m_269425_(), 1.0F);
		assertEquals(1, sounds(ModSounds.HOUND_HURT.get()).size(), "the hurt sound plays at the client");
		TestHost.tick(2);
		// Still one instance after two ticks, so the sound goes on and is not played twice.
		assertEquals(1, sounds(ModSounds.HOUND_HURT.get()).size(), "and goes on while the client stays in its level");
		hound.m_20225_(true);
		// After m_20225_(true), a second hit adds no instance; the count stays at the one already
		// playing.
		hound.m_6469_(hound.m_269291_().m_269425_(), 1.0F);
		assertEquals(1, sounds(ModSounds.HOUND_HURT.get()).size(), "a silent creature sends nothing");
		move(Level.f_46428_, X, Y, Z);
		// One tick after the level change, the hurt sound has stopped.
		TestHost.tick(1);
		assertTrue(sounds(ModSounds.HOUND_HURT.get()).isEmpty(), "the sound stops when the client changes level");
		hound.m_146870_();
	}

	@Test
	void bacteriaAndMotherLoopsFollowTheirCreatures() {
		dev.setGameMode(Player.GameMode.CREATIVE);
		move(L0, X, Y, Z);
		BacteriaEntity bacteria = spawn(new BacteriaEntity(ModEntities.BACTERIA.get(), TestHost.level(L0)), X + 4, Y, Z);
		TestHost.tick(1);
		List<SoundInstance> walk = sounds(ModSounds.BACTERIA_WALK.get());
		assertEquals(1, walk.size());
		TestHost.tick(2);
		// The same instance list after two more ticks shows the loop keeps running and is not
		// restarted.
		assertEquals(walk, sounds(ModSounds.BACTERIA_WALK.get()), "one loop goes on");
		// After m_21561_(true) and one tick, the walk loop is gone and a chase loop plays in its
		// place.
		bacteria.m_21561_(true);
		TestHost.tick(1);
		assertTrue(sounds(ModSounds.BACTERIA_WALK.get()).isEmpty());
		assertEquals(1, sounds(ModSounds.BACTERIA_CHASE.get()).size(), "an aggressive Bacteria chases");
		bacteria.m_146870_();
		TestHost.tick(1);
		assertTrue(sounds(ModSounds.BACTERIA_CHASE.get()).isEmpty(), "the loop ends with it");
		move(GRAY, X, Y, Z);
		TheMotherEntity mother = spawn(new TheMotherEntity(ModEntities.THE_MOTHER.get(), TestHost.level(GRAY)), X + 4, Y, Z);
		TestHost.tick(1);
		// The Mother's walk loop is heard in grayscale, and one tick after moving to level 0 it is
		// gone.
		assertFalse(sounds(ModSounds.THE_MOTHER_WALK.get()).isEmpty(), "the Mother walks audibly in grayscale");
		move(L0, X, Y, Z);
		TestHost.tick(1);
		assertTrue(sounds(ModSounds.THE_MOTHER_WALK.get()).isEmpty(), "and is not heard from another level");
		mother.m_146870_();
	}

	@Test
	void gramophoneMusicStopsWhenTheListenerWalksAway() {
		dev.setGameMode(Player.GameMode.CREATIVE);
		move(GRAY, X, Y, Z);
		BlockPos pos = new BlockPos(X + 3, Y, Z);
		ServerLevel gray = TestHost.level(GRAY);
		// The gramophone is written with PLAYING true rather than used, so the music comes from
		// the block state alone.
		gray.m_7731_(pos, ModBlocks.LEVEL_MINUS_1_GRAMOPHONE.get().m_49966_().m_61124_(LevelMinus1GramophoneBlock.PLAYING, true), 3);
		TestHost.tick(1);
		assertEquals(1, sounds(ModSounds.LEVEL_MINUS_1_GRAMOPHONE_MUSIC.get()).size());
		// Moving 30 blocks along x takes dev past the 20-block range the message names.
		move(GRAY, X + 30, Y, Z);
		TestHost.tick(1);
		assertTrue(sounds(ModSounds.LEVEL_MINUS_1_GRAMOPHONE_MUSIC.get()).isEmpty(), "out of 20 blocks the music stops");
		gray.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
	}

	@Test
	void computerCardsTeleportAndTheGuideItemOpensItsScreen() {
		move(L0, X, Y, Z);
		BlockPos pos = new BlockPos(X + 2, Y, Z);
		TestHost.level(L0).m_7731_(pos, ModBlocks.MANILA_COMPUTER.get().m_49966_(), 3);
		// The visited-levels tag is removed first, so only level 1, marked next, and the level dev
		// stands in count as visited.
		dev.getPersistentData().m_128473_("uniksbackrooms_visited_levels");
		LevelDiscovery.markVisited(dev, ModDimensions.BACKROOMS_LEVEL_1_KEY);
		dev.useItemOn(InteractionHand.MAIN_HAND, pos, Direction.UP);
		ManilaComputerScreen computer = assertInstanceOf(ManilaComputerScreen.class, mc.f_91080_);
		// Card 0 is level 0, which counts as visited because the screen was opened there.
		assertTrue(computer.getMenu().isVisited(0), "opening marks the current level");
		// Card 2's level was never marked, so the click is taken but dev stays in level 0.
		assertTrue(computer.m_6375_(cardX(), cardY(2), 0), "the click is taken");
		assertSame(TestHost.level(L0), dev.m_9236_(), "an unvisited card sends nothing");
		// Card 1 is level 1, marked above, so this click teleports.
		computer.m_6375_(cardX(), cardY(1), 0);
		assertEquals(ModDimensions.BACKROOMS_LEVEL_1_KEY, dev.m_9236_().m_46472_(), "a visited card teleports");
		assertSame(dev.f_36095_, dev.f_36096_, "and closes the computer");
		TestHost.level(L0).m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
		mc.m_91152_(null);
		dev.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BOTTLE_O_VOID_GUIDE.get()));
		// The server player's use alone opens no client screen; the client player's own use below
		// opens the guide.
		dev.useItem(InteractionHand.MAIN_HAND);
		assertNull(mc.f_91080_, "the server's use opens nothing");
		mc.f_91074_.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BOTTLE_O_VOID_GUIDE.get()));
		mc.f_91074_.useItem(InteractionHand.MAIN_HAND);
		BottleOVoidGuideScreen guide = assertInstanceOf(BottleOVoidGuideScreen.class, mc.f_91080_);
		assertFalse(guide.m_7043_(), "the guide does not pause");
		// button matches a widget by its message text, so the untranslated key serves as the label
		// here.
		assertTrue(button("gui.done").press());
		assertNull(mc.f_91080_);
	}

	@Test
	void shopScreenHoldsTheOpenDeal() {
		ServerLevel l5 = TestHost.level(ModDimensions.BACKROOMS_LEVEL_5_KEY);
		int hx = -7168, hz = 7168;
		dev.m_8999_(l5, hx + 0.5, 6, hz - 7.5, 0, 0);
		dev.m_8999_(l5, hx + 0.5, 6, hz - 7.5, 0, 0);
		// The shop is opened by clicking its block at (hx - 17, 6, hz) on the EAST face.
		dev.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(hx - 17, 6, hz), Direction.EAST);
		Level5ShopScreen shop = assertInstanceOf(Level5ShopScreen.class, mc.f_91080_);
		assertTrue(button("screen.uniksbackrooms.level5_shop.deal_tab").press());
		assertTrue(Level5DealManager.isLocked(dev) && ((Level5ShopMenu) dev.f_36096_).isDealLocked(), "the deal tab sends OPEN");
		// Key code 256 is what the message calls Escape; the screen takes the key yet stays open.
		assertTrue(shop.m_7933_(256, 0, 0));
		assertSame(shop, mc.f_91080_, "Escape does not close an open deal");
		// Calling m_7379_ directly does not close the screen either.
		shop.m_7379_();
		assertSame(shop, mc.f_91080_);
		// With the deal locked, the shop tab's press is refused and the buy button is hidden,
		// while both deal answers show.
		assertFalse(button("screen.uniksbackrooms.level5_shop.shop_tab").press(), "no way back to the shop");
		assertFalse(button("screen.uniksbackrooms.level5_shop.buy").f_93624_);
		assertTrue(button("screen.uniksbackrooms.level5_shop.deal_yes").f_93624_ && button("screen.uniksbackrooms.level5_shop.deal_no").f_93624_);
	}

	private void move(ResourceKey<Level> key, double x, double y, double z) {
		// Adds 0.5 to x and z and sets both rotations to 0 before the client is synced.
		dev.m_8999_(TestHost.level(key), x + 0.5, y, z + 0.5, 0, 0);
		mc.syncWithServerPlayer();
	}

	private List<String> frame() {
		mc.syncWithServerPlayer();
		// Each call renders a fresh frame at partial tick 0 and returns its text strings.
		return mc.renderFrame(0).texts();
	}

	private int clientSanity() {
		// Read from the client player's persistent data, where the synced value is expected.
		return mc.f_91074_.getPersistentData().m_128451_("backrooms_sanity");
	}

	private List<SoundInstance> sounds(SoundEvent event) {
		// Every playing instance is cast to AbstractSoundInstance and kept when its location
		// equals the event's location.
		return mc.m_91106_().playing().stream().filter(s -> ((AbstractSoundInstance) s).getLocation().equals(event.m_11660_())).toList();
	}

	private void send(Object packet) {
		// Sends on the mod's channel to dev only.
		UniksBackrooms.INSTANCE.send(PacketDistributor.PLAYER.with(() -> dev), packet);
	}

	private <T extends Entity> T spawn(T entity, double x, double y, double z) {
		// Places the entity at the centre of the given block column before adding it to its own
		// level.
		entity.m_6034_(x + 0.5, y, z + 0.5);
		entity.m_9236_().m_7967_(entity);
		return entity;
	}

	private Button button(String key) {
		// orElseThrow makes a missing button fail the test.
		return mc.f_91080_.widgets().stream().filter(b -> b.message().getString().equals(key)).findFirst().orElseThrow();
	}

	/** A point inside the n-th level card of the computer screen (cards 64 high, 8 apart, laid out in the centred 340x238 panel). */
	private int cardX() {
		// The panel's left edge is (width - 340) / 2, then 18 more reaches the card column and 20
		// more goes inside it. For example, a width of 854 gives 257 + 38 = 295.
		return (mc.getWindow().m_85445_() - 340) / 2 + 18 + 20;
	}

	private int cardY(int n) {
		// Card n's top is (height - 238) / 2 + 34 + n * 72, where 72 is a 64-high card plus an 8
		// gap, and 20 more goes inside it. For example, height 480 and n = 1 give 121 + 34 + 72 +
		// 20 = 247.
		return (mc.getWindow().m_85446_() - 238) / 2 + 34 + n * 72 + 20;
	}

	private static PostChain grayscaleChain() throws Exception {
		// The field is private and static, so it is read by reflection with a null receiver.
		Field chain = LevelMinus1GrayscaleRenderer.class.getDeclaredField("postChain");
		chain.setAccessible(true);
		return (PostChain) chain.get(null);
	}
}
