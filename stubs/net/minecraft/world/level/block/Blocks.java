// Stand-in for Minecraft's Blocks (not the real class): plain instances of the vanilla blocks the mod names, with the properties it reads or sets; the well-known ones are in the block registry.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
	private Blocks() {}

	/** AIR */
	public static final Block f_50016_ = reg("air", new Block(Properties.m_284310_().air()));
	/** The block that stands for water (used by Fluids; the mod does not name it). */
	public static final Block WATER = reg("water", new FluidBlock(false, Properties.m_284310_().m_60910_().replaceable()));
	/** The Overworld's plain ground (the mod does not name it). */
	public static final Block STONE = reg("stone", new Block(Properties.m_284310_()));
	/** LAVA: flooded into Level 5 on a refused deal */
	public static final Block f_49991_ = reg("lava", new FluidBlock(true, Properties.m_284310_().m_60910_().replaceable().m_60953_(state -> 15)));
	/** TORCH and WALL_TORCH: lights Smilers do not break and that kill them */
	public static final Block f_50081_ = reg("torch", new Block(Properties.m_284310_().m_60910_().m_60953_(state -> 14)));
	public static final Block f_50082_ = reg("wall_torch", new Block(Properties.m_284310_().m_60910_().m_60953_(state -> 14)));
	/** CHEST */
	public static final Block f_50087_ = reg("chest", new ChestBlock(Properties.m_284310_().m_155954_(2.5F)));
	/** BARREL */
	public static final Block f_50618_ = reg("barrel", new BarrelBlock(Properties.m_284310_().m_155954_(2.5F)));
	/** LADDER */
	public static final Block f_50155_ = reg("ladder", new LadderBlock(Properties.m_284310_().m_155954_(0.4F)));
	/** LEVER */
	public static final Block f_50164_ = reg("lever", new LeverBlock(Properties.m_284310_().m_60910_().m_155954_(0.5F)));
	/** Stairs used in Level 5's boiler rooms */
	public static final Block f_50194_ = new StairBlock(() -> null, Properties.m_284310_().m_60913_(1.5F, 6.0F));
	/** Unbreakable floor kept when the False Puddle opens its hole */
	public static final Block f_50752_ = new Block(Properties.m_284310_().m_60913_(-1.0F, 3600000.0F));
	// Blocks a teleport arrival must not stand in or on.
	public static final Block f_50070_ = new Block(Properties.m_284310_());
	public static final Block f_50083_ = new Block(Properties.m_284310_());
	public static final Block f_50084_ = new Block(Properties.m_284310_());
	public static final Block f_50128_ = new Block(Properties.m_284310_());
	public static final Block f_50142_ = new Block(Properties.m_284310_());
	public static final Block f_50257_ = new Block(Properties.m_284310_());
	public static final Block f_50450_ = new Block(Properties.m_284310_());
	public static final Block f_50683_ = new Block(Properties.m_284310_());
	public static final Block f_50684_ = new Block(Properties.m_284310_());
	public static final Block f_50685_ = new Block(Properties.m_284310_());
	public static final Block f_152499_ = new Block(Properties.m_284310_());

	/** Registers a vanilla block under minecraft:<name> in the block registry. */
	private static Block reg(String name, Block block) {
		return BuiltInRegistries.f_256975_.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), block);
	}

	/** A block that is a fluid's source. */
	private static final class FluidBlock extends Block {
		private final boolean lava;

		FluidBlock(boolean lava, Properties properties) {
			super(properties);
			this.lava = lava;
		}

		@Override
		public FluidState m_5888_(BlockState state) { return (lava ? Fluids.LAVA : Fluids.f_76193_).m_76145_(); }
	}
}
