// Stand-in for Minecraft's Player (not the real class): name, inventory, abilities and game mode, cooldowns, open menu, item use, chat messages printed.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;

public abstract class Player extends LivingEntity {
	private final String name;
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	private final ItemCooldowns cooldowns = new ItemCooldowns();
	private GameMode gameMode = GameMode.SURVIVAL;
	/** inventoryMenu */
	public final InventoryMenu f_36095_ = new InventoryMenu();
	/** containerMenu: the open menu (the inventory menu when none) */
	public AbstractContainerMenu f_36096_ = f_36095_;

	/** A player with the offline-mode UUID of its name, so the same name gives the same UUID on both sides. */
	protected Player(Level level, String name) {
		super(EntityType.PLAYER, level);
		this.name = name;
		setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
	}

	public String getPlayerName() {
		return name;
	}

	/** getInventory */
	public Inventory m_150109_() {
		return inventory;
	}

	/** getAbilities */
	public Abilities m_150110_() {
		return abilities;
	}

	/** getCooldowns */
	public ItemCooldowns m_36335_() {
		return cooldowns;
	}

	/** displayClientMessage: printed as "[to name] text" (action-bar or chat alike). */
	public void m_5661_(Component message, boolean actionBar) {
		System.out.println("[to " + name + "] " + message.getString());
	}

	/** playNotifySound: a sound only this player hears (audio does nothing here). */
	public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	// ---- game mode ----

	public enum GameMode { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }

	public GameMode getGameMode() {
		return gameMode;
	}

	/** Sets the game mode and the abilities that go with it (creative builds instantly; creative and spectator are invulnerable). */
	public void setGameMode(GameMode mode) {
		gameMode = mode;
		abilities.f_35937_ = mode == GameMode.CREATIVE;
		abilities.f_35934_ = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
	}

	/** isCreative */
	public boolean m_7500_() {
		return gameMode == GameMode.CREATIVE;
	}

	/** isSpectator */
	@Override
	public boolean m_5833_() {
		return gameMode == GameMode.SPECTATOR;
	}

	/** isSecondaryUseActive: sneaking */
	public boolean m_36341_() {
		return shiftKeyDown;
	}

	@Override
	public boolean m_6673_(DamageSource source) {
		return super.m_6673_(source) || abilities.f_35934_ && !source.bypassesInvulnerability();
	}

	// ---- equipment lives in the inventory ----

	@Override
	public ItemStack m_6844_(EquipmentSlot slot) {
		return switch (slot) {
			case MAINHAND -> inventory.getSelected();
			case OFFHAND -> inventory.offhand.get(0);
			default -> inventory.armor.get(armorIndex(slot));
		};
	}

	@Override
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		switch (slot) {
			case MAINHAND -> inventory.f_35974_.set(inventory.selected, stack);
			case OFFHAND -> inventory.offhand.set(0, stack);
			default -> inventory.armor.set(armorIndex(slot), stack);
		}
	}

	private static int armorIndex(EquipmentSlot slot) {
		return switch (slot) {
			case FEET -> 0;
			case LEGS -> 1;
			case CHEST -> 2;
			default -> 3;
		};
	}

	// ---- menus ----

	/** closeContainer: the open menu is told it was removed and the inventory menu is open again. */
	public void m_6915_() {
		f_36096_.removed(this);
		f_36096_ = f_36095_;
	}

	// ---- tick ----

	/** Cooldowns count down; a menu that is no longer valid (its stillValid) is closed on the server. */
	@Override
	public void m_8119_() {
		super.m_8119_();
		cooldowns.tick();
		if (!m_9236_().m_5776_() && f_36096_ != f_36095_ && !f_36096_.m_6875_(this)) m_6915_();
	}

	// ---- items ----

	/** drop: throws the stack from the player's eyes as an item entity in the level. */
	public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
		if (stack.m_41619_()) return null;
		ItemEntity entity = new ItemEntity(m_9236_(), m_20185_(), m_146892_().f_82480_ - 0.3, m_20189_(), stack);
		m_9236_().m_7967_(entity);
		return entity;
	}

	/**
	 * Uses the item in a hand as a right click in the air does: nothing while the item cools down, else the item's use
	 * (which may start using it over time); the hand then holds the stack the use returned.
	 */
	public InteractionResult useItem(InteractionHand hand) {
		ItemStack stack = m_21120_(hand);
		if (stack.m_41619_() || cooldowns.isOnCooldown(stack.m_41720_())) return InteractionResult.PASS;
		InteractionResultHolder<ItemStack> holder = stack.m_41720_().m_7203_(m_9236_(), this, hand);
		ItemStack result = holder.getObject();
		if (result != stack || result.m_41619_()) setItemInHand(hand, result.m_41619_() ? ItemStack.f_41583_ : result);
		return holder.getResult();
	}

	/**
	 * A right click on a face of a block: posts PlayerInteractEvent.RightClickBlock (canceled: its cancellation result);
	 * unless denied (or sneaking with an item), the block's use; if that does not act and the item is allowed, a
	 * BlockItem places its block against the face and a spawn egg spawns its mob there.
	 */
	public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
		Level level = m_9236_();
		PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(this, hand, pos);
		if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
		ItemStack stack = m_21120_(hand);
		if (event.getUseBlock() != Event.Result.DENY && !(m_36341_() && !stack.m_41619_())) {
			BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5), face, pos, false);
			InteractionResult result = level.m_8055_(pos).m_60664_(level, this, hand, hit);
			if (result.consumesAction()) return result;
		}
		if (event.getUseItem() != Event.Result.DENY && stack.m_41720_() instanceof BlockItem blockItem) {
			return blockItem.place(new BlockPlaceContext(level, this, hand, stack, pos, face));
		}
		if (event.getUseItem() != Event.Result.DENY && stack.m_41720_() instanceof net.minecraftforge.common.ForgeSpawnEggItem egg) return egg.spawnOn(this, stack, pos.m_121945_(face));
		return InteractionResult.PASS;
	}

	/** useItem, then the use ticks (onUseTick each) until it finishes (finishUsingItem, LivingEntityUseItemEvent.Finish) or stops. */
	public InteractionResult useItemFully(InteractionHand hand) {
		InteractionResult result = useItem(hand);
		for (int guard = 0; isUsingItem() && guard < 72000; guard++) updateUsingItem();
		return result;
	}
}
