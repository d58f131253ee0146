// Stand-in for Minecraft's RandomizableContainerBlockEntity (not the real class): a container block entity with a loot table and seed that fills its slots the first time it is looked into.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public abstract class RandomizableContainerBlockEntity extends BlockEntity implements Container, MenuProvider {
	@Nullable
	private ResourceLocation lootTable;
	/**
	 * Unlike the real class, nothing here saves or loads the table and seed with the block
	 * entity's data.
	 */
	private long lootTableSeed;

	protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	/** getItems */
	protected abstract NonNullList<ItemStack> m_7086_();
	/** setItems */
	protected abstract void m_6520_(NonNullList<ItemStack> items);
	/** getDefaultName */
	protected abstract Component m_6820_();
	/** createMenu for this container */
	protected abstract AbstractContainerMenu m_6555_(int containerId, Inventory inventory);

	/** setLootTable: the table and seed used when the container is first looked into */
	public void m_59626_(ResourceLocation table, long seed) {
		lootTable = table;
		lootTableSeed = seed;
	}

	/** unpackLootTable: once, server side, fills the slots from the loot table with the seed */
	public void m_59640_(@Nullable Player player) {
		if (lootTable == null || !(m_58904_() instanceof ServerLevel level)) return;
		ResourceLocation table = lootTable;
		lootTable = null;
		LootParams.Builder params = new LootParams.Builder(level).m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(m_58899_()));
		if (player != null) params.m_287286_(LootContextParams.f_81455_, player);
		// Unlike the real class, this stub applies no player luck and fires no loot advancement
		// trigger before filling.
		level.m_7654_().m_278653_().m_278676_(table).m_287188_(this, params.m_287235_(LootContextParamSets.f_81411_), lootTableSeed);
		m_6596_();
	}

	/** Opens this container's menu for a player who uses the block at pos (chests and barrels). */
	public static InteractionResult openAt(Level level, BlockPos pos, Player player) {
		if (level.m_5776_()) return InteractionResult.SUCCESS;
		if (level.m_7702_(pos) instanceof RandomizableContainerBlockEntity container && player instanceof ServerPlayer serverPlayer) {
			NetworkHooks.openScreen(serverPlayer, container, pos);
		}
		return InteractionResult.CONSUME;
	}

	@Override
	public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
		// The real class first checks lock and spectator access and returns null when access is
		// refused; this stub always unpacks and builds the menu.
		m_59640_(player);
		return m_6555_(containerId, inventory);
	}

	/**
	 * Always the default name here; the real class shows a custom name when one is set.
	 */
	@Override
	public Component m_5446_() { return m_6820_(); }

	@Override
	public boolean m_7983_() {
		m_59640_(null);
		return m_7086_().stream().allMatch(ItemStack::m_41619_);
	}

	@Override
	public ItemStack m_8020_(int slot) {
		m_59640_(null);
		return m_7086_().get(slot);
	}

	@Override
	public ItemStack m_7407_(int slot, int amount) {
		m_59640_(null);
		ItemStack taken = ContainerHelper.m_18969_(m_7086_(), slot, amount);
		if (!taken.m_41619_()) m_6596_();
		return taken;
	}

	@Override
	public ItemStack m_8016_(int slot) {
		m_59640_(null);
		return ContainerHelper.m_18966_(m_7086_(), slot);
	}

	@Override
	public void m_6836_(int slot, ItemStack stack) {
		m_59640_(null);
		m_7086_().set(slot, stack);
		if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
		m_6596_();
	}

	@Override
	public boolean m_6542_(Player player) {
		BlockPos pos = m_58899_();
		return m_58904_() != null && m_58904_().m_7702_(pos) == this
				&& player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
	}

	@Override
	public void m_6211_() {
		m_59640_(null);
		m_7086_().clear();
	}
}
