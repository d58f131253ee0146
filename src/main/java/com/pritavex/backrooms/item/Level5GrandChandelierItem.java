/*
 * Block item that moves its placement only when the context's face is DOWN. In that case the
 * target becomes the clicked position offset by m_6625_(4), and placement is cancelled by
 * returning null when either check on that target fails.
 */
package com.pritavex.backrooms.item;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;

public final class Level5GrandChandelierItem extends BlockItem {
    public Level5GrandChandelierItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Nullable
    @Override
    public BlockPlaceContext m_7732_(BlockPlaceContext context) {
        if (context.m_43719_() != Direction.DOWN) {
            // Any other face keeps the incoming context untouched.
            return context;
        }
        BlockPos topPos = context.m_8083_().m_6625_(4);
        if (!context.m_43725_().m_46739_(topPos) || !context.m_43725_().m_8055_(topPos).m_247087_()) {
            // Null means there is no valid placement, so nothing is placed.
            return null;
        }
        return BlockPlaceContext.m_43644_(context, topPos, Direction.DOWN);
    }
}
