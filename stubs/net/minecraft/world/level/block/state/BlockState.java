// Stand-in for Minecraft's BlockState (not the real class): a block with real property values; asks its block for behaviour.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();

	private final Block block;
	private final Map<Property<?>, Comparable<?>> values;
	private final StateDefinition<Block, BlockState> definition;
	private final Map<List<Object>, BlockState> neighbours = new ConcurrentHashMap<>();
	/**
	 * A per-run counter that the real block state does not carry.
	 */
	private final int id = NEXT_ID.getAndIncrement();

	public BlockState(Block block, Map<Property<?>, Comparable<?>> values, StateDefinition<Block, BlockState> definition) {
		this.block = block;
		this.values = values;
		this.definition = definition;
	}

	private BlockBehaviour.Properties props() { return ((BlockBehaviour) block).properties; }
	/** A number for this state, unique while the program runs. */
	public int id() { return id; }

	/** getBlock */
	public Block m_60734_() { return block; }
	/** is */
	public boolean m_60713_(Block other) { return block == other; }
	/** hasProperty */
	public boolean m_61138_(Property<?> property) { return values.containsKey(property); }
	/** getValue */
	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T m_61143_(Property<T> property) {
		Comparable<?> value = values.get(property);
		if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
		return (T) value;
	}
	/** setValue: the state of the same block with one value changed */
	public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
		if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
		if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
		return neighbours.computeIfAbsent(List.of(property, value), k -> {
			Map<Property<?>, Comparable<?>> changed = new java.util.HashMap<>(values);
			changed.put(property, value);
			return definition.state(changed);
		});
	}

	/** isAir */
	public boolean m_60795_() { return props().isAir; }
	/** canBeReplaced */
	public boolean m_247087_() { return props().replaceable; }
	/** hasBlockEntity */
	public boolean m_155947_() { return block instanceof EntityBlock; }
	/** getFluidState */
	public FluidState m_60819_() { return block.m_5888_(this); }
	/** Forge's light emission: the block's light level for this state. */
	public int getLightEmission(BlockGetter level, BlockPos pos) { return props().lightEmission.applyAsInt(this); }
	/** rotate */
	public BlockState m_60717_(Rotation rotation) { return block.m_6843_(this, rotation); }
	/** canSurvive */
	public boolean m_60710_(LevelReader level, BlockPos pos) { return block.m_7898_(this, level, pos); }

	/** getCollisionShape with no entity */
	public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return block.m_5939_(this, level, pos, CollisionContext.empty()); }
	/** isCollisionShapeFullBlock */
	public boolean m_60838_(BlockGetter level, BlockPos pos) {
		VoxelShape shape = m_60812_(level, pos);
		if (shape.m_83281_()) return false;
		// Only the bounding box is tested, so a hollow or notched shape whose bounds span the
		// whole cube counts as full here, while the real method needs the shape to fill the cube
		// exactly.
		AABB b = shape.m_83215_();
		return b.f_82288_ <= 0 && b.f_82289_ <= 0 && b.f_82290_ <= 0 && b.f_82291_ >= 1 && b.f_82292_ >= 1 && b.f_82293_ >= 1;
	}
	/** isFaceSturdy: the support shape covers the whole face */
	public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
		VoxelShape shape = block.m_7947_(this, level, pos);
		if (shape.m_83281_()) return false;
		// Again only the bounds count: a face with gaps passes if the box reaches and spans it,
		// whereas the real check compares the face's own shape against a full square.
		AABB b = shape.m_83215_();
		boolean reaches = switch (face) {
			case DOWN -> b.f_82289_ <= 0; case UP -> b.f_82292_ >= 1; case NORTH -> b.f_82290_ <= 0;
			case SOUTH -> b.f_82293_ >= 1; case WEST -> b.f_82288_ <= 0; case EAST -> b.f_82291_ >= 1;
		};
		boolean coversX = b.f_82288_ <= 0 && b.f_82291_ >= 1, coversY = b.f_82289_ <= 0 && b.f_82292_ >= 1, coversZ = b.f_82290_ <= 0 && b.f_82293_ >= 1;
		return reaches && switch (face.m_122434_()) { case X -> coversY && coversZ; case Y -> coversX && coversZ; case Z -> coversX && coversY; };
	}

	/** getCollisionShape */
	public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) { return block.m_5939_(this, level, pos, context); }
	/** use */
	public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
		return block.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
	}
	/** entityInside */
	public void m_60682_(Level level, BlockPos pos, Entity entity) { block.m_7892_(this, level, pos, entity); }
	/** onRemove: before the block entity of the old state is dropped */
	public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) { block.m_6810_(this, level, pos, newState, movedByPiston); }
	/** updateShape */
	public BlockState m_60728_(Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
		return block.m_7417_(this, direction, neighbor, level, pos, neighborPos);
	}
	/** neighborChanged */
	public void m_60690_(Level level, BlockPos pos, Block from, BlockPos fromPos, boolean movedByPiston) {
		block.m_6861_(this, level, pos, from, fromPos, movedByPiston);
	}
	/** getTicker: the ticker the block gives its block entity of this type, or null */
	@Nullable

	@Override public String toString() {
		java.util.TreeMap<String, Object> sorted = new java.util.TreeMap<>();
		values.forEach((p, v) -> sorted.put(p.getName(), v));
		// Values print sorted by name in braces with comma-space separators after the block's
		// text, unlike the real bracketed, comma-only form.
		return block + (sorted.isEmpty() ? "" : sorted.toString());
	}
}
