// Stand-in for Forge's ForgeSpawnEggItem (not the real class): a spawn egg item keeping its (deferred) entity type and two colours.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ForgeSpawnEggItem extends Item {
	private final Supplier<? extends EntityType<? extends Mob>> type;
	private final int backgroundColor;
	private final int highlightColor;

	public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties properties) {
		super(properties);
		this.type = type;
		this.backgroundColor = backgroundColor;
		this.highlightColor = highlightColor;
	}

	/** Used on a block: a mob of its (deferred) entity type is made at pos (the clicked face); one egg is used outside creative. */
	public InteractionResult spawnOn(Player player, ItemStack stack, BlockPos pos) {
		Level level = player.m_9236_();
		if (level.m_5776_()) return InteractionResult.SUCCESS;
		Mob mob = type.get().m_20615_(level);
		if (mob == null) return InteractionResult.FAIL;
		mob.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0.0F, 0.0F);
		level.m_7967_(mob);
		if (!player.m_150110_().f_35937_) stack.m_41774_(1);
		return InteractionResult.CONSUME;
	}
}
