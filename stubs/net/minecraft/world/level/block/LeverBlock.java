// Stand-in for Minecraft's LeverBlock (not the real class): a lever on a face, with facing and a POWERED value that use flips.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A lever whose use only sets the flipped POWERED state on the server, with flags 3; unlike
 * Minecraft's lever, it plays no click, shows no particles and needs no supporting block.
 */
public class LeverBlock extends HorizontalDirectionalBlock {
	/** FACE */
	public static final EnumProperty<AttachFace> f_53179_ = EnumProperty.m_61587_("face", AttachFace.class);
	/** POWERED */
	public static final BooleanProperty f_54622_ = BooleanProperty.m_61465_("powered");

	public LeverBlock(BlockBehaviour.Properties properties) {
		super(properties);
		m_49959_(f_49792_.m_61090_().m_61124_(f_53179_, AttachFace.WALL).m_61124_(f_54117_, Direction.NORTH).m_61124_(f_54622_, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_53179_, f_54117_, f_54622_);
	}

	/** use: flips POWERED (redstone is not modelled) */
	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		if (!level.m_5776_()) level.m_7731_(pos, state.m_61124_(f_54622_, !state.m_61143_(f_54622_)), 3);
		return InteractionResult.m_19078_(level.m_5776_());
	}
}
