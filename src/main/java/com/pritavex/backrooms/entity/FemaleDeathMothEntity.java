/*
 * Drives a flying mob that chases players, grabs one as a rider, and then either hovers at a fixed
 * height hurting it or flies it along a precomputed interior route to a hive, drops it there, and
 * keeps hunting it. The inner goal pursues the target and calls capture when close. While a player
 * rides, the update method hands over to tickCarrying. releaseCarriedPlayer undoes the riding
 * state and is reached from repel, hive arrival, passenger death and removal. The hive trip lives
 * in hiveTarget, hiveRoute and hiveRouteIndex, and the cooldowns and repel timer count down once
 * per update call.
 */
package com.pritavex.backrooms.entity;

import com.pritavex.backrooms.sound.CreatureSounds;
import com.pritavex.backrooms.world.dimension.BackroomsLevel5ChunkGenerator;
import com.pritavex.backrooms.world.dimension.ModDimensions;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FemaleDeathMothEntity extends PathfinderMob implements GeoEntity {
    private static final RawAnimation FLY_ANIM = RawAnimation.begin().thenLoop("fly");
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("idle");
    private static final String HIVE_X_TAG = "HiveX";
    private static final String HIVE_Y_TAG = "HiveY";
    private static final String HIVE_Z_TAG = "HiveZ";
    /**
     * Number of update calls a repel lasts, since repelledTicks drops by one per call.
     */
    private static final int REPEL_TICKS = 120;
    /**
     * Search budget handed to findInteriorRoute for every route lookup.
     */
    private static final int MAX_ROUTE_VISITS = 80_000;
    /**
     * Fixed Y used while carrying, 1.08 above the floor Y the generator reports; waypoint heights
     * are ignored in favour of it.
     */
    private static final double SAFE_FLIGHT_Y = BackroomsLevel5ChunkGenerator.getFloorY() + 1.08;
    /**
     * Largest horizontal distance the moth is moved in one call of flyAlongHiveRoute; movement is
     * by position, not velocity.
     */
    private static final double CARRY_FLIGHT_SPEED = 0.84;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Null means no hive trip. A non-null target with an empty route makes tickCarrying look the
     * route up again.
     */
    private BlockPos hiveTarget;
    private List<BlockPos> hiveRoute = List.of();
    /**
     * Index of the next waypoint in hiveRoute to fly toward.
     */
    private int hiveRouteIndex;
    private Vec3 repelOrigin = Vec3.f_82478_;
    private int repelledTicks;
    private int attackCooldown;
    private int recaptureCooldown;
    /**
     * Once true it stays true through updates and turns capture into plain melee; only loading
     * from a tag can set it back to false.
     */
    private boolean boilerHunter;
    /**
     * True only for the duration of the dismount call in releaseCarriedPlayer, so isHolding
     * reports false to anything that runs during that dismount.
     */
    private boolean releasingPassenger;

    @Override
    public void m_5496_(SoundEvent sound, float vol, float pitch) {
        CreatureSounds.play(this, sound, vol, pitch);
    }

    public FemaleDeathMothEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        f_21342_ = new FlyingMoveControl(this, 18, true);
        m_20242_(true);
        f_21364_ = 18;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 48.0D)
                .m_22268_(Attributes.f_22279_, 0.52D)
                .m_22268_(Attributes.f_22280_, 1.0D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22277_, 72.0D)
                .m_22268_(Attributes.f_22278_, 0.5D);
    }

    /**
     * Spawning needs a non-peaceful difficulty, the level 5 dimension, and both the spawn block
     * and the block above passing the same block-state check.
     */
    public static boolean checkSpawnRules(EntityType<? extends PathfinderMob> type,
                                          ServerLevelAccessor level,
                                          MobSpawnType reason,
                                          BlockPos pos,
                                          RandomSource random) {
        return level.m_46791_() != Difficulty.PEACEFUL
                && level.m_6018_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_();
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        FlyingPathNavigation navigation = new FlyingPathNavigation(this, level);
        navigation.m_26440_(true);
        navigation.m_7008_(true);
        return navigation;
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(1, new PursueAndCaptureGoal());
        f_21345_.m_25352_(5, new WaterAvoidingRandomFlyingGoal(this, 0.82D));
        f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 14.0F));
        f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // The predicate limits automatic targeting to players that canHunt accepts.
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, this::canHunt));
    }

    /**
     * Rejects null and non-players through the instanceof test. It also rejects players carried by
     * any death moth, so a second moth will not go after someone already held.
     */
    private boolean canHunt(Entity entity) {
        return entity instanceof Player player
                && !player.m_7500_()
                && !player.m_5833_()
                && !(player.m_20202_() instanceof FemaleDeathMothEntity);
    }

    @Override
    public void m_8107_() {
        // Everything below runs only on the server. Cooldowns drop before the carrying branch, so
        // the carry damage timer keeps draining while a player rides.
        super.m_8107_();
        m_20242_(true);
        if (m_9236_().f_46443_) {
            return;
        }

        if (attackCooldown > 0) {
            attackCooldown--;
        }
        if (recaptureCooldown > 0) {
            recaptureCooldown--;
        }
        // Entering the boiler room latches boilerHunter for the rest of the mob's life.
        if (!boilerHunter && BackroomsLevel5ChunkGenerator.isInsideBoilerRoom(m_20183_())) {
            boilerHunter = true;
        }

        Entity passenger = m_146895_();
        if (passenger instanceof Player player) {
            f_19794_ = true;
            player.m_20260_(false);
            player.m_5810_();
            tickCarrying(player);
            return;
        }

        // The carrying branch returns early, so this reset runs only while no player rides. A
        // stale hive route therefore never outlives a release.
        f_19794_ = false;
        hiveTarget = null;
        hiveRoute = List.of();
        hiveRouteIndex = 0;
        // Drops a target that has since become unhuntable, for example one that is now carried by
        // another moth.
        if (m_5448_() instanceof Player target && !canHunt(target)) {
            m_6710_(null);
        }
        if (m_5448_() != null && f_19797_ % 2 == 0) {
            openNearbyDoors();
        }
        // Each repelled call clears the target and steers 15 blocks horizontally away from
        // repelOrigin at speed 2. Example: origin (0,64,0) and moth (3,66,4) give away (3,2,4) and
        // horizontal (3,0,4), which normalises to (0.6,0,0.8) and scales to (9,0,12), so the
        // destination is (12,66,16). If the moth sits on or directly above the origin it flees
        // along +X.
        if (repelledTicks > 0) {
            repelledTicks--;
            m_6710_(null);
            Vec3 away = m_20182_().m_82546_(repelOrigin);
            if (away.m_82556_() < 0.01D) {
                away = new Vec3(1.0D, 0.0D, 0.0D);
            }
            Vec3 horizontalAway = new Vec3(away.f_82479_, 0.0D, away.f_82481_);
            if (horizontalAway.m_82556_() < 0.01D) {
                horizontalAway = new Vec3(1.0D, 0.0D, 0.0D);
            }
            Vec3 destination = m_20182_().m_82549_(horizontalAway.m_82541_().m_82490_(15.0D));
            f_21342_.m_6849_(destination.f_82479_, destination.f_82480_, destination.f_82481_, 2.0D);
        }
    }

    /**
     * Clears the target and stops navigation so nothing but this method moves the moth while
     * carrying. A dead passenger is released before any flying happens.
     */
    private void tickCarrying(Player player) {
        m_6710_(null);
        f_21344_.m_26573_();
        stabilizePassenger(player);

        if (f_19797_ % 2 == 0) {
            openNearbyDoors();
        }
        if (!player.m_6084_()) {
            releaseCarriedPlayer();
            return;
        }

        if (hiveTarget != null) {
            // Rebuilds the route when it is empty, as happens after loading because only
            // hiveTarget is saved. It starts at index 1 when the route has more than one entry. If
            // no route is found the hive is dropped, and the next call falls into hover mode.
            if (hiveRoute.isEmpty()) {
                hiveRoute = BackroomsLevel5ChunkGenerator.findInteriorRoute(m_20183_(), hiveTarget, MAX_ROUTE_VISITS);
                hiveRouteIndex = hiveRoute.size() > 1 ? 1 : 0;
                if (hiveRoute.isEmpty()) {
                    hiveTarget = null;
                }
            }
            if (hiveTarget != null && flyAlongHiveRoute()) {
                // Hive reached: drop the prey and keep it as the target.
                releaseCarriedPlayer();
                // Blocks capture for 600 update calls. Setting the target keeps the goal chasing
                // the dropped player, but in range it strikes instead of grabbing.
                recaptureCooldown = 600;
                m_6710_(player);
                return;
            }
            stabilizePassenger(player);
            return;
        }

        // Hover mode pins the moth at SAFE_FLIGHT_Y with zero velocity and deals 4 damage to the
        // rider once every 24 calls.
        m_6034_(m_20185_(), SAFE_FLIGHT_Y, m_20189_());
        m_20256_(Vec3.f_82478_);
        stabilizePassenger(player);
        if (attackCooldown <= 0) {
            player.m_6469_(m_269291_().m_269333_(this), 4.0F);
            attackCooldown = 24;
        }
    }

    private void capture(Player player) {
        // Refuses when already carrying, repelled, on recapture cooldown, when the player is dead,
        // or when the player is already held by a moth.
        if (m_20160_() || repelledTicks > 0 || recaptureCooldown > 0
                || !player.m_6084_() || player.m_20202_() instanceof FemaleDeathMothEntity) {
            return;
        }
        // In boiler room combat the moth only strikes, once every 20 calls, and never lifts the
        // player.
        if (isBoilerRoomCombat(player)) {
            if (attackCooldown <= 0) {
                player.m_6469_(m_269291_().m_269333_(this), 4.0F);
                attackCooldown = 20;
            }
            return;
        }

        // A hive is adopted only when a non-empty route to it exists. Otherwise the player is
        // still carried, but in hover-and-damage mode.
        BlockPos candidate = BackroomsLevel5ChunkGenerator.findNearestHive(m_20183_(), 100, 200);
        if (candidate != null) {
            List<BlockPos> route = BackroomsLevel5ChunkGenerator.findInteriorRoute(
                    m_20183_(), candidate, MAX_ROUTE_VISITS);
            if (!route.isEmpty()) {
                hiveTarget = candidate;
                hiveRoute = route;
                hiveRouteIndex = route.size() > 1 ? 1 : 0;
            }
        }
        player.m_5810_();
        // If mounting fails, the hive state just set up is cleared so the next carry starts clean.
        if (!player.m_7998_(this, true)) {
            hiveTarget = null;
            hiveRoute = List.of();
            hiveRouteIndex = 0;
            return;
        }
        f_19794_ = true;
        stabilizePassenger(player);
        // Gives a 20-call grace period before the first carry damage.
        attackCooldown = 20;
    }

    /**
     * Returns true once every waypoint is consumed. Waypoints within 0.18 blocks horizontally are
     * skipped in the same call; otherwise the moth moves min(0.84, distance) toward the waypoint
     * centre and returns false. Example: a waypoint 3 blocks due +X gives a move of +0.84 X and a
     * yaw of atan2(-0.84, 0) = -90 degrees.
     */
    private boolean flyAlongHiveRoute() {
        while (hiveRouteIndex < hiveRoute.size()) {
            BlockPos waypoint = hiveRoute.get(hiveRouteIndex);
            double targetX = waypoint.m_123341_() + 0.5D;
            double targetZ = waypoint.m_123343_() + 0.5D;
            double deltaX = targetX - m_20185_();
            double deltaZ = targetZ - m_20189_();
            double horizontalDistance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
            if (horizontalDistance <= 0.18D) {
                hiveRouteIndex++;
                continue;
            }

            double step = Math.min(CARRY_FLIGHT_SPEED, horizontalDistance);
            double movementX = deltaX / horizontalDistance * step;
            double movementZ = deltaZ / horizontalDistance * step;

            m_6034_(m_20185_() + movementX, SAFE_FLIGHT_Y, m_20189_() + movementZ);
            m_20256_(Vec3.f_82478_);
            f_19812_ = true;
            m_146922_((float) Math.toDegrees(Math.atan2(-movementX, movementZ)));
            f_20883_ = m_146908_();
            return false;
        }
        m_20256_(Vec3.f_82478_);
        return true;
    }

    /**
     * Places the rider 0.05 above the moth, taken from the offset method below, with velocity and
     * fall distance zeroed. It is called again after each of the moth's moves so the rider follows
     * the new position.
     */
    private void stabilizePassenger(Player player) {
        player.f_19794_ = true;
        player.m_20242_(true);
        player.f_19789_ = 0.0F;
        player.m_20256_(Vec3.f_82478_);
        player.m_6034_(m_20185_(), m_20186_() + m_6048_(), m_20189_());
    }

    /**
     * Scans a 7×4×7 box (x and z ±3, y -1 to +2), skips boiler exit doors, and opens only doors
     * whose state has the checked property and has it false.
     */
    private void openNearbyDoors() {
        BlockPos center = m_20183_();
        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-3, -1, -3),
                center.m_7918_(3, 2, 3))) {
            if (BackroomsLevel5ChunkGenerator.isBoilerExitDoor(pos)) {
                continue;
            }
            BlockState state = m_9236_().m_8055_(pos);
            if (state.m_60734_() instanceof DoorBlock door
                    && state.m_61138_(BlockStateProperties.f_61446_)
                    && !state.m_61143_(BlockStateProperties.f_61446_)) {
                door.m_153165_(this, m_9236_(), state, pos, true);
            }
        }
    }

    /**
     * True when the moth is latched as a boiler hunter or when either the moth or the player
     * stands inside the boiler room.
     */
    private boolean isBoilerRoomCombat(Player player) {
        return boilerHunter
                || BackroomsLevel5ChunkGenerator.isInsideBoilerRoom(m_20183_())
                || BackroomsLevel5ChunkGenerator.isInsideBoilerRoom(player.m_20183_());
    }

    public void configureBoilerHunter() {
        boilerHunter = true;
    }

    /**
     * The repel timer is set before the release. capture rejects a repelled moth, so the freed
     * player cannot be grabbed again until the timer runs out.
     */
    public void repelFrom(Player player) {
        repelOrigin = player.m_20182_();
        repelledTicks = REPEL_TICKS;
        m_6710_(null);
        f_21344_.m_26573_();
        releaseCarriedPlayer();
        m_5496_(SoundEvents.f_12231_, 0.9F, 1.3F);
    }

    public boolean isHolding(Entity entity) {
        return !releasingPassenger && entity != null && entity.m_20202_() == this;
    }

    public boolean isReleasingPassenger() {
        return releasingPassenger;
    }

    /**
     * Does nothing when there is no rider. Flags and velocity are restored after the dismount. The
     * rider is moved only when a safe spot is found and otherwise stays where the dismount left
     * it. hiveTarget is left set and is cleared by the next update that has no rider.
     */
    public void releaseCarriedPlayer() {
        Entity passenger = m_146895_();
        if (passenger == null) {
            return;
        }
        releasingPassenger = true;
        passenger.m_8127_();
        releasingPassenger = false;
        passenger.f_19794_ = false;
        passenger.m_20242_(false);
        passenger.f_19789_ = 0.0F;
        passenger.m_20256_(Vec3.f_82478_);
        BlockPos safePosition = findSafeReleasePosition();
        if (safePosition != null) {
            passenger.m_6021_(safePosition.m_123341_() + 0.5D,
                    safePosition.m_123342_() + 0.01D,
                    safePosition.m_123343_() + 0.5D);
        }
        f_19794_ = false;
        hiveRoute = List.of();
        hiveRouteIndex = 0;
        m_20256_(Vec3.f_82478_);
    }

    /**
     * Searches rings of radius 0 to 3 at floor Y + 1 around the moth's column, visiting only each
     * ring's perimeter. Radius 2, for instance, checks the 16 cells where |x| or |z| equals 2. A
     * spot needs an interior column, empty collision at the feet and head, and a non-empty
     * collision shape below. It returns null after all 49 cells fail.
     */
    private BlockPos findSafeReleasePosition() {
        int floorY = BackroomsLevel5ChunkGenerator.getFloorY();
        BlockPos center = new BlockPos(
                (int) Math.floor(m_20185_()),
                floorY + 1,
                (int) Math.floor(m_20189_()));
        for (int radius = 0; radius <= 3; radius++) {
            for (int offsetX = -radius; offsetX <= radius; offsetX++) {
                for (int offsetZ = -radius; offsetZ <= radius; offsetZ++) {
                    if (radius > 0 && Math.abs(offsetX) != radius && Math.abs(offsetZ) != radius) {
                        continue;
                    }
                    BlockPos feet = center.m_7918_(offsetX, 0, offsetZ);
                    if (!BackroomsLevel5ChunkGenerator.isGeneratedInterior(
                            feet.m_123341_(), feet.m_123343_())) {
                        continue;
                    }
                    BlockPos head = feet.m_7494_();
                    BlockPos floor = feet.m_7495_();
                    if (m_9236_().m_8055_(feet).m_60812_(m_9236_(), feet).m_83281_()
                            && m_9236_().m_8055_(head).m_60812_(m_9236_(), head).m_83281_()
                            && !m_9236_().m_8055_(floor).m_60812_(m_9236_(), floor).m_83281_()) {
                        return feet;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Rider height offset that stabilizePassenger uses to place the player.
     */
    public double m_6048_() {
        return 0.05D;
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        // Releases the rider on the server before removal so the player does not keep the flags
        // and position that carrying forced on it.
        if (!m_9236_().f_46443_ && m_20160_()) {
            releaseCarriedPlayer();
        }
        super.m_142687_(reason);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Only hiveTarget, the repel timer, the recapture cooldown and boilerHunter are stored.
        // The route and attackCooldown start fresh after loading.
        super.m_7380_(tag);
        if (hiveTarget != null) {
            tag.m_128405_(HIVE_X_TAG, hiveTarget.m_123341_());
            tag.m_128405_(HIVE_Y_TAG, hiveTarget.m_123342_());
            tag.m_128405_(HIVE_Z_TAG, hiveTarget.m_123343_());
        }
        tag.m_128405_("RepelledTicks", repelledTicks);
        tag.m_128405_("RecaptureCooldown", recaptureCooldown);
        tag.m_128379_("BoilerHunter", boilerHunter);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The Y and Z keys are read whenever X is present, since saving writes all three together.
        if (tag.m_128441_(HIVE_X_TAG)) {
            hiveTarget = new BlockPos(
                    tag.m_128451_(HIVE_X_TAG),
                    tag.m_128451_(HIVE_Y_TAG),
                    tag.m_128451_(HIVE_Z_TAG));
        }
        repelledTicks = tag.m_128451_("RepelledTicks");
        recaptureCooldown = tag.m_128451_("RecaptureCooldown");
        boilerHunter = tag.m_128471_("BoilerHunter");
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12230_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12231_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12229_;
    }

    @Override
    protected float m_6121_() {
        return 0.65F;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Shows the fly loop while carrying or while squared speed is above 0.01, and idle
        // otherwise, with a transition length of 2.
        controllers.add(new AnimationController<>(
                this,
                "flight",
                2,
                state -> state.setAndContinue(m_20160_() || m_20184_().m_82556_() > 0.01D ? FLY_ANIM : IDLE_ANIM)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * Claims movement and looking while active, so the lower-priority wander and look goals cannot
     * steer during a chase.
     */
    private final class PursueAndCaptureGoal extends Goal {
        private PursueAndCaptureGoal() {
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // canHunt guarantees a non-null player target, which lets the continue check call
            // methods on it directly.
            return FemaleDeathMothEntity.this.repelledTicks <= 0
                    && !FemaleDeathMothEntity.this.m_20160_()
                    && FemaleDeathMothEntity.this.canHunt(FemaleDeathMothEntity.this.m_5448_());
        }

        @Override
        public boolean m_8045_() {
            return m_8036_() && FemaleDeathMothEntity.this.m_5448_().m_6084_();
        }

        @Override
        public void m_8037_() {
            if (!(FemaleDeathMothEntity.this.m_5448_() instanceof Player player)) {
                return;
            }
            FemaleDeathMothEntity.this.m_21563_().m_24960_(player, 35.0F, 35.0F);
            if (FemaleDeathMothEntity.this.f_19797_ % 2 == 0) {
                FemaleDeathMothEntity.this.openNearbyDoors();
            }
            // Repaths every sixth call, or sooner when navigation is done. The clamp bounds are
            // 0.10 and 0.80 above the player, so the 0.35 offset always passes through unchanged.
            if (FemaleDeathMothEntity.this.f_19797_ % 6 == 0 || FemaleDeathMothEntity.this.f_21344_.m_26571_()) {
                double targetY = Mth.m_14008_(
                        player.m_20186_() + 0.35D,
                        player.m_20186_() + 0.10D,
                        player.m_20186_() + 0.80D);
                FemaleDeathMothEntity.this.f_21344_.m_26519_(
                        player.m_20185_(),
                        targetY,
                        player.m_20189_(),
                        2.15D);
            }
            // When the distance check returns at most 3.0, the moth grabs the player unless it is
            // on recapture cooldown or in boiler room combat. In those cases it deals 4 damage
            // once every 20 calls instead.
            if (FemaleDeathMothEntity.this.m_20280_(player) <= 3.0D) {
                if (FemaleDeathMothEntity.this.recaptureCooldown <= 0
                        && !FemaleDeathMothEntity.this.isBoilerRoomCombat(player)) {
                    FemaleDeathMothEntity.this.capture(player);
                } else if (FemaleDeathMothEntity.this.attackCooldown <= 0) {
                    player.m_6469_(FemaleDeathMothEntity.this.m_269291_().m_269333_(FemaleDeathMothEntity.this), 4.0F);
                    FemaleDeathMothEntity.this.attackCooldown = 20;
                }
            }
        }
    }
}
