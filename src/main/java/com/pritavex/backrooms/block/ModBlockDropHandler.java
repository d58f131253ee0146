/*
 * Listens for block-break events at the lowest priority and acts only on the server. Each break
 * first removes Level0 wall drawings that rest against the broken block. Then, unless the player's
 * f_35937_ ability flag is set, it checks blocks from the uniksbackrooms namespace: if their usual
 * drop list lacks the block's own item, one copy is spawned at the position.
 */
package com.pritavex.backrooms.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "uniksbackrooms")
public final class ModBlockDropHandler {
    private ModBlockDropHandler() {
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockBreak(final BlockEvent.BreakEvent event) {
        // Client-side levels are ignored, so drawing removal and extra drops happen once, on the
        // server.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        // This runs before the ability check, so drawings are removed for every player, including
        // those skipped below.
        removeDrawingsSupportedBy(level, event.getPos());
        if (event.getPlayer().m_150110_().f_35937_) {
            return;
        }

        final BlockState state = event.getState();
        // Only blocks registered under the uniksbackrooms namespace get the guaranteed drop.
        if (!BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).m_135827_().equals("uniksbackrooms")) {
            return;
        }
        // The wall drawing and the wet floor are excluded from the guaranteed drop.
        if (state.m_60713_(ModBlocks.LEVEL0_WALL_DRAWING.get()) || state.m_60713_(ModBlocks.LEVEL1_WET_FLOOR.get())) {
            return;
        }

        final Item blockItem = state.m_60734_().m_5456_();
        if (blockItem == Items.f_41852_) {
            return;
        }

        // Make sure the mod's blocks always drop themselves in survival
        final BlockEntity blockEntity = level.m_7702_(event.getPos());
        // Computes what the block would drop with the player's main-hand item, without spawning
        // anything, so it can be compared below.
        final List<ItemStack> normalDrops = Block.m_49874_(
                state,
                level,
                event.getPos(),
                blockEntity,
                event.getPlayer(),
                event.getPlayer().m_21205_()
        );
        // Matching is by item only, so a drop of any count or with extra data counts as the block
        // item.
        final boolean dropsBlockItem = normalDrops.stream()
                .anyMatch(stack -> stack.m_150930_(blockItem));
        if (!dropsBlockItem) {
            // Only one extra stack is spawned. The usual drops are not replaced, so nothing is
            // doubled when they already contain the item.
            Block.m_49840_(level, event.getPos(), new ItemStack(blockItem));
        }
    }

    private static void removeDrawingsSupportedBy(final ServerLevel level, final BlockPos brokenPos) {
        // Scans x and z from -2 to +2 and y from -1 to 0 around the broken block, 5 by 2 by 5 = 50
        // positions. This covers every drawing whose support area, checked below, can contain the
        // broken block.
        for (int x = brokenPos.m_123341_() - 2; x <= brokenPos.m_123341_() + 2; x++) {
            for (int y = brokenPos.m_123342_() - 1; y <= brokenPos.m_123342_(); y++) {
                for (int z = brokenPos.m_123343_() - 2; z <= brokenPos.m_123343_() + 2; z++) {
                    final BlockPos drawingPos = new BlockPos(x, y, z);
                    final BlockState drawing = level.m_8055_(drawingPos);
                    if (!drawing.m_60713_(ModBlocks.LEVEL0_WALL_DRAWING.get())) {
                        continue;
                    }
                    if (isDrawingSupportedBy(drawingPos, drawing, brokenPos)) {
                        level.m_7471_(drawingPos, false);
                    }
                }
            }
        }
    }

    private static boolean isDrawingSupportedBy(
            final BlockPos drawingPos,
            final BlockState drawing,
            final BlockPos supportPos
    ) {
        // A drawing rests on six cells: its back cell (one step opposite its facing), one cell to
        // either side along the wall, and the cell above each of those three. For example, a break
        // one block above the back cell returns true, so the drawing one level below is removed.
        final Direction facing = drawing.m_61143_(Level0WallDrawingBlock.f_54117_);
        final Direction alongWall = facing.m_122427_();
        final BlockPos supportOrigin = drawingPos.m_121945_(facing.m_122424_());
        for (int horizontalOffset = -1; horizontalOffset <= 1; horizontalOffset++) {
            for (int verticalOffset = 0; verticalOffset <= 1; verticalOffset++) {
                final BlockPos checked = supportOrigin
                        .m_5484_(alongWall, horizontalOffset)
                        .m_6630_(verticalOffset);
                if (checked.equals(supportPos)) {
                    return true;
                }
            }
        }
        return false;
    }
}
