/*
 * Implements a trap mob pinned to the point where anchorPosition first records it. On the server,
 * m_8107_ polls nearby players when f_19797_ is a multiple of 4, and m_6123_ reacts to touching
 * players; both pass each player to tickTrapContact. When a player stands in the trigger zone, the
 * synced OPEN flag is set and two sounds play. The 3x3 pit around the base block is then carved,
 * lined with FALSE_PUDDLE_MOUTH blocks, and m_146870_ is called. The open flag and anchor are
 * saved, so a puddle loaded open completes its pit on its next m_8107_ call.
 */
package com.pritavex.backrooms.entity;

import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.sound.CreatureSounds;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FalsePuddleEntity extends Monster implements GeoEntity {
    /**
     * Synced flag, false by default, read by isOpen on both sides and written only through
     * setOpen.
     */
    private static final EntityDataAccessor<Boolean> OPEN = SynchedEntityData.m_135353_(FalsePuddleEntity.class, EntityDataSerializers.f_135035_);
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("idle");
    /**
     * 0.5184 is 0.72 squared, so a player triggers only within 0.72 blocks of this entity across
     * the two compared coordinates.
     */
    private static final double TRIGGER_RADIUS_SQR = 0.5184D;

    /**
     * The mouth bounds span a 5x5 square around base and the hole bounds the inner 3x3.
     * placeMouthBlocks fills the 16-cell ring between them on each of the PIT_DEPTH layers, 80
     * cells in all.
     */
    private static final int MOUTH_MIN_X = -2;
    private static final int MOUTH_MAX_X = 2;
    private static final int MOUTH_MIN_Z = -2;
    private static final int MOUTH_MAX_Z = 2;
    private static final int HOLE_MIN_X = -1;
    private static final int HOLE_MAX_X = 1;
    private static final int HOLE_MIN_Z = -1;
    private static final int HOLE_MAX_Z = 1;
    private static final int PIT_DEPTH = 5;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Captured on the first anchorPosition call and saved to NBT, so the entity returns to the
     * same point after a reload.
     */
    private boolean anchorSet;
    private double anchorX;
    private double anchorY;
    private double anchorZ;

    @Override
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        CreatureSounds.play(this, sound, volume, pitch);
    }

    public FalsePuddleEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.f_21364_ = 8;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 28.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22281_, 3.0)
                .m_22268_(Attributes.f_22277_, 2.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    public static boolean checkFalsePuddleSpawnRules(EntityType<? extends Monster> type, ServerLevelAccessor level,
                                                     MobSpawnType reason, BlockPos pos, RandomSource random) {
        // A height v = pos.m_123342_() passes when v is 1, 8, 15 and so on. For v=8, 7%7 is 0; for
        // v=9 the remainder is 1. The v>=1 guard matters because Java's % keeps the sign: v=-6
        // gives -7%7 == 0. The block at pos.m_7495_() must have an m_60812_ result that is not
        // m_83281_ and must not be DAMP_CARPET.
        return level.m_46791_() != Difficulty.PEACEFUL
                && pos.m_123342_() >= 1
                && (pos.m_123342_() - 1) % 7 == 0
                && !level.m_8055_(pos.m_7495_()).m_60812_(level, pos.m_7495_()).m_83281_()
                && !level.m_8055_(pos.m_7495_()).m_60713_(ModBlocks.DAMP_CARPET.get())
                && level.m_8055_(pos).m_60795_();
    }

    @Override
    protected void m_8099_() {
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(OPEN, false);
    }

    public boolean isOpen() {
        return this.f_19804_.m_135370_(OPEN);
    }

    private void setOpen(boolean value) {
        // The early return means m_6210_ runs only on a real change, not when m_7378_ loads
        // Open=false into a fresh entity.
        if (isOpen() == value) {
            return;
        }

        this.f_19804_.m_135381_(OPEN, value);
        this.m_6210_();
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Runs on every call, before the open check, so the entity is held at its anchor and given
        // zero velocity whether or not it is open.
        this.anchorPosition();
        this.m_20334_(0.0D, 0.0D, 0.0D);

        // An open entity, including one loaded open from NBT, builds its pit here and skips player
        // polling.
        if (isOpen()) {
            this.finishOpening();
            return;
        }

        // The search box is this entity's bounds grown by 2, 0.5 and 2. Players must pass m_6084_
        // and fail m_7500_ and m_5833_, the same filter m_6123_ applies.
        if (!this.m_9236_().f_46443_ && this.f_19797_ % 4 == 0) {
            List<Player> players = this.m_9236_().m_6443_(
                    Player.class,
                    this.m_20191_().m_82377_(2.0D, 0.5D, 2.0D),
                    player -> player.m_6084_() && !player.m_7500_() && !player.m_5833_()
            );
            for (Player player : players) {
                this.tickTrapContact(player);
            }
        }
    }

    @Override
    public void m_6123_(Player player) {
        super.m_6123_(player);
        if (!this.m_9236_().f_46443_ && player.m_6084_() && !player.m_7500_() && !player.m_5833_()) {
            this.tickTrapContact(player);
        }
    }

    private void anchorPosition() {
        if (!this.anchorSet) {
            this.anchorX = this.m_20185_();
            this.anchorY = this.m_20186_();
            this.anchorZ = this.m_20189_();
            this.anchorSet = true;
            return;
        }

        // 1.0E-4 is 0.01 squared, so any drift beyond 0.01 blocks from the anchor teleports the
        // entity back through m_6021_.
        if (this.m_20275_(this.anchorX, this.anchorY, this.anchorZ) > 1.0E-4D) {
            this.m_6021_(this.anchorX, this.anchorY, this.anchorZ);
        }
    }

    private void tickTrapContact(Player player) {
        double dx = player.m_20185_() - this.m_20185_();
        double dz = player.m_20189_() - this.m_20189_();
        double horizontalDistanceSqr = dx * dx + dz * dz;
        if (isOpen()) {
            return;
        }

        // The vertical window runs from 0.15 below to 1.05 above this entity's m_20186_. At 64.0,
        // a player between 63.85 and 65.05 qualifies.
        if (horizontalDistanceSqr <= TRIGGER_RADIUS_SQR && player.m_20186_() >= this.m_20186_() - 0.15D && player.m_20186_() <= this.m_20186_() + 1.05D) {
            this.openMouth();
        }
    }

    private void openMouth() {
        // The flag is set before the sounds, and the pit is built at once rather than on the next
        // m_8107_ call. Each pitch gets a random offset of one tenth of f_19796_.m_188501_().
        this.setOpen(true);
        this.m_5496_(SoundEvents.f_215750_, 0.75F, 0.55F + this.f_19796_.m_188501_() * 0.1F);
        this.m_5496_(SoundEvents.f_11917_, 0.9F, 0.45F + this.f_19796_.m_188501_() * 0.1F);
        this.finishOpening();
    }

    private void finishOpening() {
        // Clients see the synced flag but never edit blocks; on the server the pit is built and
        // then m_146870_ is called.
        if (this.m_9236_().f_46443_) {
            return;
        }

        // Carving must come first. It clears the inner 3x3 at depths 0 to 4, and placement then
        // lines the ring at those depths and the floor at depth 5, which carving never touches.
        this.carveMouthPit();
        this.placeMouthBlocks();
        this.m_146870_();
    }

    private void carveMouthPit() {
        // 3 by 3 columns of PIT_DEPTH cells give 45 candidates. A cell is skipped if m_46739_ is
        // false, if its state is m_60795_, or if it holds Blocks.f_50752_.
        BlockPos base = this.m_20183_().m_7495_();
        for (int x = HOLE_MIN_X; x <= HOLE_MAX_X; x++) {
            for (int z = HOLE_MIN_Z; z <= HOLE_MAX_Z; z++) {
                for (int depth = 0; depth < PIT_DEPTH; depth++) {
                    BlockPos pos = base.m_7918_(x, -depth, z);
                    if (!this.m_9236_().m_46739_(pos)) {
                        continue;
                    }

                    BlockState state = this.m_9236_().m_8055_(pos);
                    if (state.m_60795_() || state.m_60713_(Blocks.f_50752_)) {
                        continue;
                    }

                    this.m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                }
            }
        }
    }

    private void placeMouthBlocks() {
        // Placement overwrites whatever occupies a cell, filtered only by m_46739_. When every
        // cell is accepted, that gives 80 ring blocks plus 9 floor blocks.
        BlockPos base = this.m_20183_().m_7495_();
        var mouthState = ModBlocks.FALSE_PUDDLE_MOUTH.get().m_49966_();
        // Walls of the pit: the ring around the hole, down to the pit depth
        for (int depth = 0; depth < PIT_DEPTH; depth++) {
            for (int x = MOUTH_MIN_X; x <= MOUTH_MAX_X; x++) {
                for (int z = MOUTH_MIN_Z; z <= MOUTH_MAX_Z; z++) {
                    boolean center = x >= HOLE_MIN_X && x <= HOLE_MAX_X && z >= HOLE_MIN_Z && z <= HOLE_MAX_Z;
                    if (center) {
                        continue;
                    }

                    BlockPos pos = base.m_7918_(x, -depth, z);
                    if (this.m_9236_().m_46739_(pos)) {
                        this.m_9236_().m_7731_(pos, mouthState, 3);
                    }
                }
            }
        }

        // Floor of the pit below the hole
        for (int x = HOLE_MIN_X; x <= HOLE_MAX_X; x++) {
            for (int z = HOLE_MIN_Z; z <= HOLE_MAX_Z; z++) {
                BlockPos pos = base.m_7918_(x, -PIT_DEPTH, z);
                if (this.m_9236_().m_46739_(pos)) {
                    this.m_9236_().m_7731_(pos, mouthState, 3);
                }
            }
        }
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7324_(Entity entity) {
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return EntityDimensions.m_20395_(2.35F, 0.25F);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Open", this.isOpen());
        tag.m_128379_("AnchorSet", this.anchorSet);
        tag.m_128347_("AnchorX", this.anchorX);
        tag.m_128347_("AnchorY", this.anchorY);
        tag.m_128347_("AnchorZ", this.anchorZ);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Open=true here makes the next m_8107_ call build the pit. Anchor values are read only
        // when AnchorSet is true; otherwise the anchor is captured fresh on the next call.
        this.setOpen(tag.m_128471_("Open"));
        this.anchorSet = tag.m_128471_("AnchorSet");
        if (this.anchorSet) {
            this.anchorX = tag.m_128459_("AnchorX");
            this.anchorY = tag.m_128459_("AnchorY");
            this.anchorZ = tag.m_128459_("AnchorZ");
        }
        this.m_20242_(true);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single looping idle clip with a 20-tick transition; no triggerable clips are
        // registered.
        controllers.add(new AnimationController<>(this, "main_controller", 20, state -> state.setAndContinue(IDLE_ANIM)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
