// Stand-in for Minecraft's BlockBehaviour (not the real class): the overridable per-state behaviour of a block with plain defaults, and its Properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
	/** hasCollision */
	protected final boolean f_60443_;
	final Properties properties;

	protected BlockBehaviour(Properties properties) {
		this.properties = properties;
		this.f_60443_ = properties.hasCollision;
	}

	/** use: a player uses the block */
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		return InteractionResult.PASS;
	}
	/** entityInside */
	public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {}
	/** getShape: a full block */
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.m_83144_();
	}
	/** getCollisionShape: the shape, or nothing without collision */
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return f_60443_ ? m_5940_(state, level, pos, context) : Shapes.m_83040_();
	}
	/** getVisualShape */
	public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return m_5939_(state, level, pos, context);
	}
	/** getBlockSupportShape */
	public VoxelShape m_7947_(BlockState state, BlockGetter level, BlockPos pos) {
		return m_5939_(state, level, pos, CollisionContext.empty());
	}
	/** propagatesSkylightDown (lighting is not modelled) */
	public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) { return !f_60443_; }
	/** getShadeBrightness (rendering is not modelled) */
	public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) { return 1.0F; }
	/** canBeReplaced by a placement */
	public boolean m_6864_(BlockState state, BlockPlaceContext context) { return state.m_247087_(); }
	/** canBeReplaced by a fluid */
	public boolean m_5946_(BlockState state, Fluid fluid) { return state.m_247087_(); }
	/** getFluidState: no fluid */
	public FluidState m_5888_(BlockState state) { return Fluids.f_76191_.m_76145_(); }
	/** isPathfindable */
	public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) { return !f_60443_; }
	/** rotate */
	public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }
	/** mirror */
	public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }
	/** canSurvive */
	public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }
	/** updateShape: a neighbour changed shape */
	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
		return state;
	}
	/** onRemove: the state at pos is being replaced by newState (its block entity is still there) */
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {}
	/** neighborChanged */
	public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos neighborPos, boolean movedByPiston) {}
	/** getRenderShape */
	public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
	/** hasAnalogOutputSignal */
	public boolean m_7278_(BlockState state) { return false; }
	/** getAnalogOutputSignal */
	public int m_6782_(BlockState state, Level level, BlockPos pos) { return 0; }

	/** What a block keeps of its settings: collision, light per state, strength, sound, map colour, friction, air. */
	public static class Properties {
		boolean hasCollision = true;
		boolean isAir;
		boolean replaceable;
		ToIntFunction<BlockState> lightEmission = state -> 0;
		float destroyTime;
		float explosionResistance;
		float friction = 0.6F;
		SoundType soundType = SoundType.f_56742_;
		MapColor mapColor;

		private Properties() {}

		/** of */
		public static Properties m_284310_() { return new Properties(); }
		/** copy: the settings of another block */
		public static Properties m_60926_(BlockBehaviour block) {
			Properties from = block.properties, p = new Properties();
			p.hasCollision = from.hasCollision;
			p.isAir = from.isAir;
			p.replaceable = from.replaceable;
			p.lightEmission = from.lightEmission;
			p.destroyTime = from.destroyTime;
			p.explosionResistance = from.explosionResistance;
			p.friction = from.friction;
			p.soundType = from.soundType;
			p.mapColor = from.mapColor;
			return p;
		}

		/** mapColor */
		public Properties m_284180_(MapColor color) { mapColor = color; return this; }
		/** strength */
		public Properties m_60913_(float destroyTime, float explosionResistance) {
			this.destroyTime = destroyTime;
			this.explosionResistance = explosionResistance;
			return this;
		}
		/** strength */
		public Properties m_155954_(float strength) { return m_60913_(strength, strength); }
		/** sound */
		public Properties m_60918_(SoundType sound) { soundType = sound; return this; }
		/** noCollission */
		public Properties m_60910_() { hasCollision = false; return this; }
		/** noOcclusion (rendering only) */
		public Properties m_60955_() { return this; }
		/** noParticlesOnBreak (rendering only) */
		public Properties m_222994_() { return this; }
		/** lightLevel: the light a state gives */
		public Properties m_60953_(ToIntFunction<BlockState> light) { lightEmission = light; return this; }
		/** friction */
		public Properties m_60911_(float friction) { this.friction = friction; return this; }

		/** The block is air: no collision, replaceable. */
		public Properties air() { isAir = true; return replaceable().m_60910_(); }
		/** Placing a block may replace this one. */
		public Properties replaceable() { replaceable = true; return this; }
	}
}
