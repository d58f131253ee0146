/*
 * Drives a corridor-patrolling creature that exists only in the Backrooms level −1 grayscale
 * dimension and moves along a 24-block grid of corridor centre lines. Each update runs one of two
 * modes, kept in a synced state entry: a walk that picks new headings at grid crossings and dead
 * ends, and a run that charges straight ahead and hits vulnerable players in its path. Walking
 * turns into running when a player stands in the open corridor ahead. Heading and mode go to
 * synced data, so the animation controller and getTravelYaw read the same values. Patrol fields
 * are written to and read from NBT.
 */
package com.pritavex.backrooms.entity;

import com.pritavex.backrooms.sound.CreatureSounds;
import com.pritavex.backrooms.world.dimension.BackroomsLevelMinus1ChunkGenerator;
import com.pritavex.backrooms.world.dimension.ModDimensions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class TheMotherEntity extends Monster implements GeoEntity {
    /**
     * Sends every sound through CreatureSounds.play with the same arguments instead of the
     * superclass path.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        CreatureSounds.play(this, sound, volume, pitch);
    }

    /**
     * Synced int holding a MotherState ordinal; getMotherState clamps it before use.
     */
    private static final EntityDataAccessor<Integer> STATE = SynchedEntityData.m_135353_(TheMotherEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced int index of travelDirection, written only by faceTravelDirection and read back by
     * getTravelYaw.
     */
    private static final EntityDataAccessor<Integer> TRAVEL_DIRECTION = SynchedEntityData.m_135353_(TheMotherEntity.class, EntityDataSerializers.f_135028_);

    private static final RawAnimation IDLE_WALK_ANIMATION = RawAnimation.begin().thenLoop("animation.mother.idle_walk");
    private static final RawAnimation RUN_ANIMATION = RawAnimation.begin().thenLoop("animation.mother.run");

    private static final double FLOOR_Y = 1.0D;
    private static final double WALK_SPEED = 0.105D;
    private static final double RUN_SPEED = 0.65D;
    private static final double VIEW_DISTANCE = 100.0D;
    /**
     * Squared once so findVisiblePlayer can compare against squared distances without a square
     * root.
     */
    private static final double VIEW_DISTANCE_SQUARED = VIEW_DISTANCE * VIEW_DISTANCE;
    /**
     * Lower bound on the value findVisiblePlayer compares the player's normalised offset against;
     * 0.82 equals the cosine of roughly 35 degrees.
     */
    private static final double VIEW_DOT = 0.82D;
    /**
     * Largest sideways offset from the heading's centre line at which a player still counts as
     * being in the corridor ahead.
     */
    private static final double CORRIDOR_HALF_WIDTH = 1.48D;
    /**
     * Start value of runTicks; a charge started by beginRun moves on 199 calls to tickRun, and the
     * 200th decrement reaches 0 and ends it.
     */
    private static final int RUN_TICKS = 200;
    private static final Direction[] HORIZONTAL_DIRECTIONS = {
        Direction.NORTH,
        Direction.EAST,
        Direction.SOUTH,
        Direction.WEST
    };

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    private Direction travelDirection = Direction.NORTH;
    private int runTicks;
    /**
     * Packed key of the last grid crossing handled; Long.MIN_VALUE means none yet.
     */
    private long lastIntersection = Long.MIN_VALUE;
    /**
     * Player being charged, kept only until that entity can no longer be found or fails m_6084_.
     */
    private UUID chargeTarget;
    /**
     * Stays false until a patrol is set up, either through initializePatrol or lazily by the
     * update method for entities spawned without it.
     */
    private boolean patrolInitialized;

    public TheMotherEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        // The flags set here are applied again by the update method and after NBT load, so they
        // hold whatever other code changes them to.
        this.m_21557_(false);
        this.m_20242_(true);
        this.f_19794_ = true;
        this.m_21530_();
        this.f_21364_ = 100;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The last attribute matches VIEW_DISTANCE, so the attribute and the player search use the
        // same 100-block reach.
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 1200.0D)
            .m_22268_(Attributes.f_22284_, 24.0D)
            .m_22268_(Attributes.f_22285_, 12.0D)
            .m_22268_(Attributes.f_22278_, 1.0D)
            .m_22268_(Attributes.f_22279_, 1.0D)
            .m_22268_(Attributes.f_22277_, VIEW_DISTANCE);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Both entries must be defined here before setMotherState or faceTravelDirection can write
        // them; defaults are WALK and NORTH.
        this.f_19804_.m_135372_(STATE, MotherState.WALK.ordinal());
        this.f_19804_.m_135372_(TRAVEL_DIRECTION, Direction.NORTH.m_122416_());
    }

    @Override
    protected void m_8099_() {
    }

    public void initializePatrol(Direction direction) {
        // Directions whose axis fails m_122479_ are replaced by NORTH, so the patrol always starts
        // on a grid axis.
        this.travelDirection = direction.m_122434_().m_122479_() ? direction : Direction.NORTH;
        this.snapToCorridorCenter();
        this.patrolInitialized = true;
        this.setMotherState(MotherState.WALK);
        this.faceTravelDirection();
    }

    /**
     * Moves the entity to the floor at (x, z) and clears the charge, the run count and the
     * crossing memory, so the first crossing reached afterwards is handled even if it matches the
     * old one.
     */
    public void relocateTo(double x, double z, Direction direction) {
        this.m_7678_(x, FLOOR_Y, z, direction.m_122435_(), 0.0F);
        this.travelDirection = direction;
        this.lastIntersection = Long.MIN_VALUE;
        this.chargeTarget = null;
        this.runTicks = 0;
        this.initializePatrol(direction);
    }

    @Override
    public void m_8119_() {
        // Motion is zeroed before the superclass update; movement comes only from the explicit
        // position sets in moveOnCorridor.
        this.m_20242_(true);
        this.f_19794_ = true;
        this.m_20256_(Vec3.f_82478_);

        super.m_8119_();

        // When m_5776_ is true, nothing past the superclass call runs; all patrol logic is on the
        // ServerLevel path below.
        if (this.m_9236_().m_5776_()) {
            return;
        }

        if (this.m_9236_() instanceof ServerLevel serverLevel
            && serverLevel.m_46472_() == ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY) {
            if (!this.patrolInitialized) {
                // Entities that arrive without initializePatrol, such as summoned ones, are
                // aligned to a corridor here on their first update.
                this.initializeSummonedPatrol();
            }

            // Y is pinned to FLOOR_Y on every update, whatever the superclass update did.
            this.m_6034_(this.m_20185_(), FLOOR_Y, this.m_20189_());
            switch (this.getMotherState()) {
                case IDLE -> {
                    // IDLE is never kept: it turns into WALK and walks in the same call.
                    this.setMotherState(MotherState.WALK);
                    this.tickWalk(serverLevel);
                }
                case WALK -> this.tickWalk(serverLevel);
                case RUN -> this.tickRun(serverLevel);
            }
            return;
        }

        // Any level other than the grayscale dimension reaches m_146870_ instead of the patrol.
        this.m_146870_();
    }

    private void tickWalk(ServerLevel level) {
        this.m_21561_(false);

        // The player search runs only on even f_19797_ values, halving its cost.
        if (this.f_19797_ % 2 == 0) {
            ServerPlayer visiblePlayer = this.findVisiblePlayer(level);
            if (visiblePlayer != null) {
                this.beginRun(visiblePlayer);
                // Running at once means the charge starts moving in the same call as the sighting.
                this.tickRun(level);
                return;
            }
        }

        this.handleIntersection();
        // Reversal fires only when m_188503_(160) returns 0, and only if the corridor behind is
        // open 1.35 blocks back.
        if (this.f_19796_.m_188503_(160) == 0 && this.canTravel(this.travelDirection.m_122424_(), 1.35D)) {
            this.travelDirection = this.travelDirection.m_122424_();
            this.faceTravelDirection();
        }

        // Probes 1.35 blocks ahead; a wall or door there forces a new heading before the move.
        if (!this.canTravel(this.travelDirection, 1.35D)) {
            this.choosePatrolDirection(true);
        }

        this.moveOnCorridor(this.travelDirection, WALK_SPEED);
    }

    private void tickRun(ServerLevel level) {
        this.m_21561_(true);

        // Pre-decrement: the run ends on the call that brings runTicks to 0, or earlier when the
        // path 1.35 blocks ahead is closed. A runTicks of 0 loaded from NBT ends the run on the
        // first call.
        if (--this.runTicks <= 0 || !this.canTravel(this.travelDirection, 1.35D)) {
            this.finishRun();
            return;
        }

        // Built from the box before moveOnCorridor runs, stretched 0.65 along the heading and
        // padded, so players overlapping the start or the span of this step are caught.
        AABB sweptArea = this.m_20191_()
            .m_82369_(directionVector(this.travelDirection).m_82490_(RUN_SPEED))
            .m_82377_(0.8D, 0.35D, 0.8D);
        this.moveOnCorridor(this.travelDirection, RUN_SPEED);

        for (ServerPlayer player : level.m_6443_(ServerPlayer.class, sweptArea, TheMotherEntity::isVulnerablePlayer)) {
            player.m_6469_(level.m_269111_().m_269333_(this), Float.MAX_VALUE);
            // Players still passing m_6084_ after the Float.MAX_VALUE damage call are also sent
            // m_6074_.
            if (player.m_6084_()) {
                player.m_6074_();
            }
        }

        if (this.chargeTarget != null) {
            Entity target = level.m_8791_(this.chargeTarget);
            if (target == null || !target.m_6084_()) {
                this.chargeTarget = null;
            }
        }
    }

    private void beginRun(ServerPlayer player) {
        this.chargeTarget = player.m_20148_();
        this.runTicks = RUN_TICKS;
        this.setMotherState(MotherState.RUN);
        this.m_21561_(true);
        this.faceTravelDirection();
    }

    private void finishRun() {
        this.chargeTarget = null;
        this.runTicks = 0;
        this.m_21561_(false);
        this.setMotherState(MotherState.WALK);
        this.choosePatrolDirection(true);
    }

    private ServerPlayer findVisiblePlayer(ServerLevel level) {
        // Candidates must be vulnerable, within 100 blocks, within 3 blocks of the same height, in
        // the forward corridor, and have an unbroken open path; the nearest survivor wins, or null
        // if none.
        Vec3 forward = directionVector(this.travelDirection);
        return level.m_6907_().stream()
            .filter(TheMotherEntity::isVulnerablePlayer)
            .filter(player -> this.m_20280_(player) <= VIEW_DISTANCE_SQUARED)
            .filter(player -> Math.abs(player.m_20186_() - this.m_20186_()) <= 3.0D)
            .filter(player -> this.isInsideForwardCorridor(player, forward))
            .filter(this::hasClearStraightCorridor)
            .min(Comparator.comparingDouble(this::m_20280_))
            .orElse(null);
    }

    private boolean isInsideForwardCorridor(Player player, Vec3 forward) {
        Vec3 offset = player.m_20182_().m_82546_(this.m_20182_());
        double forwardDistance = offset.m_82526_(forward);
        // Players level with or behind the entity are rejected by the forward distance before the
        // sideways and angle checks.
        if (forwardDistance <= 0.0D) {
            return false;
        }

        // Measures offset across the heading: along X the z component is used, otherwise x.
        // Example: heading EAST with a player 10 ahead and 1 across passes (1 ≤ 1.48, 10/√101 ≈
        // 0.995 ≥ 0.82).
        double perpendicularDistance = this.travelDirection.m_122434_() == Direction.Axis.X
            ? Math.abs(offset.f_82481_)
            : Math.abs(offset.f_82479_);
        if (perpendicularDistance > CORRIDOR_HALF_WIDTH) {
            return false;
        }

        return offset.m_82541_().m_82526_(forward) >= VIEW_DOT;
    }

    private boolean hasClearStraightCorridor(Player player) {
        // Number of one-block steps to test, taken from the straight-line distance to the player.
        int distance = Mth.m_14165_(Math.sqrt(this.m_20280_(player)));
        for (int step = 1; step <= distance; step++) {
            int x = Mth.m_14107_(this.m_20185_() + this.travelDirection.m_122429_() * step);
            int z = Mth.m_14107_(this.m_20189_() + this.travelDirection.m_122431_() * step);
            // Cells are probed along travelDirection, not toward the player; the sideways check
            // earlier keeps the two close.
            if (!BackroomsLevelMinus1ChunkGenerator.isMainCorridorOpen(x, z) || this.hasDoorAt(x, z)) {
                return false;
            }
        }
        return true;
    }

    private void handleIntersection() {
        double centerX = nearestCorridorCenter(this.m_20185_());
        double centerZ = nearestCorridorCenter(this.m_20189_());
        // Acts only inside a 0.28-wide window around the crossing of an x and a z centre line. At
        // WALK_SPEED of 0.105 per call the window can't be skipped, but the window can hold the
        // entity for up to three calls in a row.
        if (Math.abs(this.m_20185_() - centerX) > 0.14D || Math.abs(this.m_20189_() - centerZ) > 0.14D) {
            return;
        }

        long intersection = BlockPos.m_121882_(Mth.m_14107_(centerX), Mth.m_14107_(FLOOR_Y), Mth.m_14107_(centerZ));
        // The key stops the same crossing from being handled again on the following calls while
        // still inside the window.
        if (intersection == this.lastIntersection) {
            return;
        }

        // Snaps exactly onto the crossing so the new heading starts on a centre line.
        this.m_6034_(centerX, FLOOR_Y, centerZ);
        this.lastIntersection = intersection;
        this.chooseIntersectionDirection();
    }

    private void chooseIntersectionDirection() {
        List<Direction> choices = new ArrayList<>();
        for (Direction direction : HORIZONTAL_DIRECTIONS) {
            // Probes 2 blocks out in each of the four directions, farther than the 1.35 walking
            // check.
            if (this.canTravel(direction, 2.0D)) {
                choices.add(direction);
            }
        }

        if (choices.isEmpty()) {
            // With nothing open, reversing is the only move left.
            this.travelDirection = this.travelDirection.m_122424_();
            this.faceTravelDirection();
            return;
        }

        List<Direction> turns = choices.stream()
            .filter(direction -> direction.m_122434_() != this.travelDirection.m_122434_())
            .toList();
        // Perpendicular exits are taken when m_188501_ returns below 0.68; otherwise the choice is
        // among exits on the current axis, which include the reverse, and only if none exist among
        // all open exits.
        if (!turns.isEmpty() && this.f_19796_.m_188501_() < 0.68F) {
            this.travelDirection = turns.get(this.f_19796_.m_188503_(turns.size()));
        } else {
            List<Direction> straightChoices = choices.stream()
                .filter(direction -> direction.m_122434_() == this.travelDirection.m_122434_())
                .toList();
            List<Direction> fallback = straightChoices.isEmpty() ? choices : straightChoices;
            this.travelDirection = fallback.get(this.f_19796_.m_188503_(fallback.size()));
        }

        this.faceTravelDirection();
    }

    private void choosePatrolDirection(boolean allowReverse) {
        List<Direction> choices = new ArrayList<>();
        for (Direction direction : HORIZONTAL_DIRECTIONS) {
            if (this.canTravel(direction, 2.0D)) {
                choices.add(direction);
            }
        }

        if (choices.isEmpty()) {
            this.travelDirection = this.travelDirection.m_122424_();
            this.faceTravelDirection();
            return;
        }

        Direction reverse = this.travelDirection.m_122424_();
        // Removing the reverse needs at least one other choice, so the list never becomes empty.
        if (!allowReverse && choices.size() > 1) {
            choices.remove(reverse);
        }

        // With several open ways including the current one, the heading is kept when m_188501_
        // returns below 0.58; otherwise any open way, reverse included, is picked by index.
        if (choices.size() > 1 && choices.contains(this.travelDirection) && this.f_19796_.m_188501_() < 0.58F) {
            this.faceTravelDirection();
            return;
        }

        this.travelDirection = choices.get(this.f_19796_.m_188503_(choices.size()));
        this.faceTravelDirection();
    }

    private boolean canTravel(Direction direction, double distance) {
        int x = Mth.m_14107_(this.m_20185_() + direction.m_122429_() * distance);
        int z = Mth.m_14107_(this.m_20189_() + direction.m_122431_() * distance);
        // A direction is passable only if the generator reports the main corridor open at that
        // cell and no door occupies it.
        return BackroomsLevelMinus1ChunkGenerator.isMainCorridorOpen(x, z) && !this.hasDoorAt(x, z);
    }

    private boolean hasDoorAt(int x, int z) {
        // Scans y = 1 to 3, the three blocks from FLOOR_Y upward.
        for (int y = 1; y < 4; y++) {
            BlockState state = this.m_9236_().m_8055_(new BlockPos(x, y, z));
            if (state.m_60734_() instanceof DoorBlock) {
                return true;
            }
        }

        return false;
    }

    private void moveOnCorridor(Direction direction, double speed) {
        Vec3 movement = directionVector(direction).m_82490_(speed);
        double nextX = this.m_20185_() + movement.f_82479_;
        double nextZ = this.m_20189_() + movement.f_82481_;
        // Moving on X snaps nextZ to its centre line and moving on Z snaps nextX, so sideways
        // drift is removed every step.
        if (direction.m_122434_() == Direction.Axis.X) {
            nextZ = nearestCorridorCenter(this.m_20189_());
        } else {
            nextX = nearestCorridorCenter(this.m_20185_());
        }

        this.m_6034_(nextX, FLOOR_Y, nextZ);
        // Motion is set after the position so that any reader of motion sees the step just taken;
        // the next update zeroes it again.
        this.m_20256_(movement);
        this.f_19812_ = true;
        this.faceTravelDirection();
    }

    private void snapToCorridorCenter() {
        this.m_6034_(nearestCorridorCenter(this.m_20185_()), FLOOR_Y, nearestCorridorCenter(this.m_20189_()));
    }

    private void initializeSummonedPatrol() {
        double centerX = nearestCorridorCenter(this.m_20185_());
        double centerZ = nearestCorridorCenter(this.m_20189_());
        // Snaps the axis that lies closer to a centre line and patrols along that line. Example:
        // at (13, 40) x is 0.5 from 12.5 and z is 3.5 from 36.5, so x becomes 12.5 and the heading
        // is NORTH or SOUTH.
        if (Math.abs(this.m_20185_() - centerX) <= Math.abs(this.m_20189_() - centerZ)) {
            this.m_6034_(centerX, FLOOR_Y, this.m_20189_());
            this.travelDirection = this.f_19796_.m_188499_() ? Direction.NORTH : Direction.SOUTH;
        } else {
            this.m_6034_(this.m_20185_(), FLOOR_Y, centerZ);
            this.travelDirection = this.f_19796_.m_188499_() ? Direction.EAST : Direction.WEST;
        }
        this.patrolInitialized = true;
        this.setMotherState(MotherState.WALK);
        this.faceTravelDirection();
    }

    // Corridors run on a 24-block grid whose centre lines sit at 12.5 + n * 24.
    private static double nearestCorridorCenter(double coordinate) {
        // Example: 30 gives (17.5/24 ≈ 0.73) rounding to 1, so 36.5; 20 gives 0.31 rounding to 0,
        // so 12.5; −5 gives −0.73 rounding to −1, so −11.5.
        return Math.round((coordinate - 12.5D) / 24.0D) * 24.0D + 12.5D;
    }

    private static Vec3 directionVector(Direction direction) {
        return new Vec3(direction.m_122429_(), 0.0D, direction.m_122431_());
    }

    private void faceTravelDirection() {
        // Writes the synced index and puts the same value in every setter and field below, so they
        // all agree after a turn.
        float yaw = this.travelDirection.m_122435_();
        this.f_19804_.m_135381_(TRAVEL_DIRECTION, this.travelDirection.m_122416_());
        this.m_146922_(yaw);
        this.m_5616_(yaw);
        this.m_5618_(yaw);
        this.f_19859_ = yaw;
        this.f_20886_ = yaw;
        this.f_20884_ = yaw;
    }

    public float getTravelYaw() {
        // Reads the synced index rather than travelDirection, so it works wherever only the synced
        // data is present.
        return Direction.m_122407_(this.f_19804_.m_135370_(TRAVEL_DIRECTION)).m_122435_();
    }

    private static boolean isVulnerablePlayer(Player player) {
        // Players failing m_6084_, or passing m_5833_, the f_35934_ ability flag or m_20147_, are
        // never seen or hit.
        return player.m_6084_() && !player.m_5833_() && !player.m_150110_().f_35934_ && !player.m_20147_();
    }

    public MotherState getMotherState() {
        // Clamps the synced int into the enum range: 7 becomes RUN, −1 becomes IDLE.
        int index = Mth.m_14045_(this.f_19804_.m_135370_(STATE), 0, MotherState.values().length - 1);
        return MotherState.values()[index];
    }

    private void setMotherState(MotherState state) {
        this.f_19804_.m_135381_(STATE, state.ordinal());
    }

    @Override
    protected void m_7324_(Entity entity) {
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public boolean m_8028_() {
        return false;
    }

    @Override
    protected float m_6121_() {
        return 0.7F;
    }

    @Override
    protected void m_6677_(DamageSource source) {
        super.m_6677_(source);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The state goes in as a clamped ordinal and the direction as its index; both are turned
        // back into enum values on load.
        tag.m_128405_("MotherState", this.getMotherState().ordinal());
        tag.m_128405_("MotherDirection", this.travelDirection.m_122416_());
        tag.m_128405_("MotherRunTicks", this.runTicks);
        tag.m_128379_("MotherPatrolInitialized", this.patrolInitialized);
        if (this.chargeTarget != null) {
            // Written only when a charge is active; loading checks for the key before reading it.
            tag.m_128362_("MotherChargeTarget", this.chargeTarget);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Clamped like getMotherState, so a bad stored value still maps to a valid state.
        int state = Mth.m_14045_(tag.m_128451_("MotherState"), 0, MotherState.values().length - 1);
        this.setMotherState(MotherState.values()[state]);
        this.travelDirection = Direction.m_122407_(tag.m_128451_("MotherDirection"));
        this.runTicks = tag.m_128451_("MotherRunTicks");
        this.patrolInitialized = tag.m_128471_("MotherPatrolInitialized");
        this.chargeTarget = tag.m_128403_("MotherChargeTarget") ? tag.m_128342_("MotherChargeTarget") : null;
        // The constructor's flags are applied again after load, in case the superclass load
        // overwrote them.
        this.m_21557_(false);
        this.m_20242_(true);
        this.f_19794_ = true;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The animation is chosen from the synced state: IDLE and WALK share the walking loop and
        // RUN plays the run loop.
        controllers.add(new AnimationController<>(this, "mother_controller", 3, state -> state.setAndContinue(switch (this.getMotherState()) {
            case IDLE, WALK -> IDLE_WALK_ANIMATION;
            case RUN -> RUN_ANIMATION;
        })));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animationCache;
    }

    public enum MotherState {
        IDLE,
        WALK,
        RUN
    }

}
