// Stand-in for Minecraft's Block (not the real class): a block with its state definition and default state, placement and entity hooks with plain defaults, and the static helpers the mod calls.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour {
	/** stateDefinition */
	protected final StateDefinition<Block, BlockState> f_49792_;
	private BlockState defaultState;

	public Block(BlockBehaviour.Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		m_7926_(builder);
		f_49792_ = builder.create(BlockState::new);
		m_49959_(f_49792_.m_61090_());
	}

	/** createBlockStateDefinition: the block adds its properties */
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}
	/** registerDefaultState */
	protected final void m_49959_(BlockState state) { defaultState = state; }
	/** defaultBlockState */
	public final BlockState m_49966_() { return defaultState; }

	/** getStateForPlacement: the state to place, or null to refuse */
	@Nullable
	public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }
	/** setPlacedBy */
	public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {}
	/** playerWillDestroy */
	public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {}
	/** stepOn */
	public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {}
	/** fallOn */
	public void m_142072_(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) {}
	/** animateTick (client) */
	public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {}
	/** asItem: the item that places this block, or air */
	public Item m_5456_() { return BlockItem.byBlock(this); }

	/** box: a shape in sixteenths of a block */
	public static VoxelShape m_49796_(double x0, double y0, double z0, double x1, double y1, double z1) {
		return Shapes.m_83048_(x0 / 16.0, y0 / 16.0, z0 / 16.0, x1 / 16.0, y1 / 16.0, z1 / 16.0);
	}
	/** popResource: drops a stack at the block as an item entity */
	public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
		if (level.m_5776_() || stack.m_41619_()) return;
		level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
	}
	/** getDrops: rolls the block's loot table blocks/<name> */
	public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity, @Nullable Entity breaker, ItemStack tool) {
		List<ItemStack> drops = new ArrayList<>();
		ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
		if (id == null) return drops;
		LootParams.Builder params = new LootParams.Builder(level).m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos));
		if (breaker != null) params.m_287286_(LootContextParams.f_81455_, breaker);
		level.m_7654_().m_278653_().m_278676_(ResourceLocation.fromNamespaceAndPath(id.m_135827_(), "blocks/" + id.m_135815_()))
				.m_287228_(params.m_287235_(LootContextParamSets.f_81421_), drops::add);
		return drops;
	}
	/** getId: the number of a state */
	public static int m_49956_(BlockState state) { return state.id(); }

	@Override public String toString() {
		ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
		return "Block{" + (id != null ? id : getClass().getSimpleName()) + "}";
	}
}
