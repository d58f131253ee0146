/*
 * Builds an 18-block hanging chandelier around a single placed hub: a canopy four blocks up, three
 * chain blocks between, two-block arms along x and z, and five lamps one level below. Every piece
 * is this same block, told apart by its PART property. The hub is placed only if every other slot
 * is free, and it then fills those slots on the server. Using or breaking any piece finds the hub
 * through findHub, then acts on each slot that still holds the expected part, so the fixture
 * lights, darkens and breaks as one unit.
 */
package com.pritavex.backrooms.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Level5GrandChandelierBlock extends Block implements UsableBlock {
    /**
     * The chain blocks fill y 1 to 3, directly under this canopy height, so the column is
     * continuous.
     */
    public static final int CANOPY_HEIGHT = 4;
    public static final EnumProperty<Part> PART = EnumProperty.m_61587_("part", Part.class);
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    /**
     * Offsets are relative to the hub. One part type can occupy several slots, so a slot is
     * identified by its offset and part together.
     */
    private static final AssemblyPart[] ASSEMBLY = new AssemblyPart[] {
            new AssemblyPart(new BlockPos(0, 0, 0), Part.HUB),
            new AssemblyPart(new BlockPos(0, CANOPY_HEIGHT, 0), Part.CANOPY),
            new AssemblyPart(new BlockPos(0, 3, 0), Part.CHAIN),
            new AssemblyPart(new BlockPos(0, 2, 0), Part.CHAIN),
            new AssemblyPart(new BlockPos(0, 1, 0), Part.CHAIN),
            new AssemblyPart(new BlockPos(1, 0, 0), Part.ARM_X),
            new AssemblyPart(new BlockPos(2, 0, 0), Part.ARM_X),
            new AssemblyPart(new BlockPos(-1, 0, 0), Part.ARM_X),
            new AssemblyPart(new BlockPos(-2, 0, 0), Part.ARM_X),
            new AssemblyPart(new BlockPos(0, 0, 1), Part.ARM_Z),
            new AssemblyPart(new BlockPos(0, 0, 2), Part.ARM_Z),
            new AssemblyPart(new BlockPos(0, 0, -1), Part.ARM_Z),
            new AssemblyPart(new BlockPos(0, 0, -2), Part.ARM_Z),
            new AssemblyPart(new BlockPos(0, -1, 0), Part.LAMP),
            new AssemblyPart(new BlockPos(2, -1, 0), Part.LAMP),
            new AssemblyPart(new BlockPos(-2, -1, 0), Part.LAMP),
            new AssemblyPart(new BlockPos(0, -1, 2), Part.LAMP),
            new AssemblyPart(new BlockPos(0, -1, -2), Part.LAMP)
    };

    public Level5GrandChandelierBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(this.f_49792_.m_61090_().m_61124_(PART, Part.HUB).m_61124_(LIT, true));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(PART, LIT);
    }

    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        Level level = context.m_43725_();
        BlockPos hub = context.m_8083_();
        // The hub sits on the clicked placement spot, so only the other 17 slots are checked. Any
        // slot that fails the level, world border or replaceability check cancels the placement.
        for (AssemblyPart part : ASSEMBLY) {
            if (part.part() == Part.HUB) {
                continue;
            }
            BlockPos target = hub.m_121955_(part.offset());
            if (!level.m_46739_(target) || !level.m_6857_().m_61937_(target) || !level.m_8055_(target).m_247087_()) {
                return null;
            }
        }
        return m_49966_().m_61124_(PART, Part.HUB).m_61124_(LIT, true);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // This runs only on the server and only for a HUB state, so parts added by placeAssembly
        // never repeat it.
        if (!level.m_5776_() && state.m_61143_(PART) == Part.HUB) {
            placeAssembly(level, pos, state.m_61143_(LIT));
        }
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.m_61143_(PART)) {
            // Boxes are in sixteenths of a block. For example, the hub spans 1 to 15 across and 2
            // to 12 up. Arm boxes run the full length of their axis, so neighbouring arm blocks
            // appear joined.
            case CANOPY -> Block.m_49796_(3.0D, 8.0D, 3.0D, 13.0D, 16.0D, 13.0D);
            case CHAIN -> Block.m_49796_(5.0D, 0.0D, 5.0D, 11.0D, 16.0D, 11.0D);
            case HUB -> Block.m_49796_(1.0D, 2.0D, 1.0D, 15.0D, 12.0D, 15.0D);
            case ARM_X -> Block.m_49796_(0.0D, 5.0D, 5.0D, 16.0D, 11.0D, 11.0D);
            case ARM_Z -> Block.m_49796_(5.0D, 5.0D, 0.0D, 11.0D, 11.0D, 16.0D);
            case LAMP -> Block.m_49796_(4.0D, 0.0D, 4.0D, 12.0D, 16.0D, 12.0D);
        };
    }

    /**
     * New parts copy the hub's lit value, so the whole fixture starts in one state.
     */
    private void placeAssembly(Level level, BlockPos hub, boolean lit) {
        for (AssemblyPart part : ASSEMBLY) {
            if (part.part() != Part.HUB) {
                setPart(level, hub.m_121955_(part.offset()), part.part(), lit);
            }
        }
    }

    private void setPart(Level level, BlockPos pos, Part part, boolean lit) {
        // A slot that is out of range or holds a non-replaceable block is skipped silently. That
        // part is left missing rather than overwriting anything.
        if (!level.m_46739_(pos) || !level.m_8055_(pos).m_247087_()) {
            return;
        }
        level.m_7731_(pos, m_49966_().m_61124_(PART, part).m_61124_(LIT, lit), 3);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!level.m_5776_()) {
            // A click on any piece works. If its hub cannot be found, the click is passed on.
            BlockPos hub = findHub(level, pos, state);
            if (hub == null) {
                return InteractionResult.PASS;
            }
            // The new value flips the hub's state, not the clicked piece's, so pieces that drifted
            // out of step are brought back in line.
            boolean lit = !level.m_8055_(hub).m_61143_(LIT);
            for (AssemblyPart assemblyPart : ASSEMBLY) {
                BlockPos partPos = hub.m_121955_(assemblyPart.offset());
                BlockState partState = level.m_8055_(partPos);
                // Only slots still holding this block with the expected part are changed, so a
                // different block placed in a gap is left alone.
                if (partState.m_60713_(this) && partState.m_61143_(PART) == assemblyPart.part()) {
                    level.m_7731_(partPos, partState.m_61124_(LIT, lit), 2);
                }
            }
            // The pitch is higher when switching on and lower when switching off.
            level.m_5594_(null, pos, SoundEvents.f_12088_, SoundSource.BLOCKS, 0.55f, lit ? 0.72f : 0.58f);
        }
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.m_5776_()) {
            BlockPos hub = findHub(level, pos, state);
            if (hub != null) {
                for (AssemblyPart assemblyPart : ASSEMBLY) {
                    BlockPos partPos = hub.m_121955_(assemblyPart.offset());
                    BlockState partState = level.m_8055_(partPos);
                    // The broken block itself is skipped because the normal break in the super
                    // call handles it. Every other matching piece is removed directly.
                    if (!partPos.equals(pos) && partState.m_60713_(this) && partState.m_61143_(PART) == assemblyPart.part()) {
                        level.m_7471_(partPos, false);
                    }
                }
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    // Tries each assembly slot matching the clicked part and returns the position whose inverse offset lands on the hub.
    @Nullable
    private BlockPos findHub(Level level, BlockPos clickedPos, BlockState state) {
        // A state belonging to another block has no hub.
        if (!state.m_60713_(this)) {
            return null;
        }
        Part clickedPart = state.m_61143_(PART);
        for (AssemblyPart assemblyPart : ASSEMBLY) {
            if (assemblyPart.part() == clickedPart) {
                // Example: a chain clicked at hub+(0,2,0) first tries the (0,3,0) slot. That
                // points at hub−(0,1,0), a lamp, so it fails. The (0,2,0) slot then lands on the
                // hub.
                BlockPos hub = clickedPos.m_7918_(-assemblyPart.offset().m_123341_(), -assemblyPart.offset().m_123342_(), -assemblyPart.offset().m_123343_());
                BlockState hubState = level.m_8055_(hub);
                if (hubState.m_60713_(this) && hubState.m_61143_(PART) == Part.HUB) {
                    return hub;
                }
            }
        }
        return null;
    }

    /**
     * These serialized names are the values stored in the block state.
     */
    public enum Part implements StringRepresentable {
        CANOPY("canopy"),
        CHAIN("chain"),
        HUB("hub"),
        ARM_X("arm_x"),
        ARM_Z("arm_z"),
        LAMP("lamp");

        private final String name;

        Part(String name) {
            this.name = name;
        }

        @Override
        public String m_7912_() {
            return this.name;
        }
    }

    /**
     * The offset is relative to the hub position.
     */
    private record AssemblyPart(BlockPos offset, Part part) {
    }
}
