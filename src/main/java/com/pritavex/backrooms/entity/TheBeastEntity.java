/*
 * Drives a Level 5 creature that has three behaviours. Its mode and its target player's UUID live
 * in synced entity data, and each server tick dispatches on the mode. In BAR mode it stands still,
 * turns toward the nearest player and opens the shop menu when clicked. In APPARITION mode it
 * stares at one player and disappears once that player looks back or its lifetime ends. In HUNTER
 * mode it paths to the nearest eligible player, opens doors on the way and teleports nearby when
 * stuck. Once that player is in sight and within range, it drags them to itself, kills them on
 * contact and reports the finished hunt to Level5RefusalEventManager.
 */
package com.pritavex.backrooms.entity;

import com.pritavex.backrooms.block.Level5WardrobeBlock;
import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.menu.Level5ShopMenu;
import com.pritavex.backrooms.sound.CreatureSounds;
import com.pritavex.backrooms.world.dimension.BackroomsLevel5ChunkGenerator;
import com.pritavex.backrooms.world.dimension.Level5DealManager;
import com.pritavex.backrooms.world.dimension.Level5RefusalEventManager;
import com.pritavex.backrooms.world.dimension.ModDimensions;

import java.util.Comparator;
import java.util.Optional;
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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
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

public class TheBeastEntity extends PathfinderMob implements GeoEntity {
  /**
   * Holds the BeastMode ordinal as an int, so getMode and readAdditionalSaveData clamp it before
   * indexing values().
   */
  private static final EntityDataAccessor<Integer> MODE = SynchedEntityData
    .m_135353_(TheBeastEntity.class, EntityDataSerializers.f_135028_);
  /**
   * Holds the player being stared at or hunted. It is empty in BAR mode and whenever a hunt has no
   * target.
   */
  private static final EntityDataAccessor<Optional<UUID>> TARGET_UUID = SynchedEntityData
    .m_135353_(TheBeastEntity.class, EntityDataSerializers.f_135041_);

  private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("idle");
  private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenLoop("walk");

  /**
   * Measured in ticks and compared with the entity's own tick count, so an apparition lasts 600
   * ticks (30 seconds at 20 ticks per second).
   */
  private static final int APPARITION_LIFETIME = 600;
  private static final int TARGET_REFRESH_INTERVAL = 10;
  private static final int SHADOW_STEP_INTERVAL = 100;
  /**
   * Compared as a squared distance, so the pull starts when the target is within 28 blocks (784
   * squared).
   */
  private static final double PULL_START_DISTANCE = 28.0D;
  private static final double PULL_SPEED = 0.16D;
  /**
   * The target dies once it is within this distance of a point 0.2 above the beast's feet.
   */
  private static final double KILL_DISTANCE = 1.55D;

  private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

  private float targetYaw;
  private boolean pulling;
  private int lostSightTicks;
  private int stuckTicks;
  /**
   * Starts at the maximum so the first progress check always counts as progress.
   */
  private double lastTrackedDistance = Double.MAX_VALUE;
  private boolean huntFinished;

  /**
   * Routes every sound this entity plays, including the hunter's growls, through CreatureSounds
   * instead of the default playback.
   */
  public void m_5496_(
    final SoundEvent sound,
    final float volume,
    final float pitch) {
    CreatureSounds.play(this, sound, volume, pitch);
  }

  /**
   * Starts persistent, with AI off and no experience reward. Only configureHunter and loading a
   * saved HUNTER turn the AI back on, which path navigation needs.
   */
  public TheBeastEntity(EntityType<? extends PathfinderMob> type, Level level) {
    super(type, level);
    this.m_21530_();
    this.m_21557_(true);
    this.f_21364_ = 0;
  }

  /**
   * The follow range of 2048 lets navigation plan paths toward far targets. Knockback resistance
   * of 1.0 keeps hits from shoving it.
   */
  public static AttributeSupplier.Builder createAttributes() {
    return PathfinderMob.m_21552_()
      .m_22268_(Attributes.f_22276_, 60.0D)
      .m_22268_(Attributes.f_22279_, 0.38D)
      .m_22268_(Attributes.f_22277_, 2048.0D)
      .m_22268_(Attributes.f_22278_, 1.0D);
  }

  @Override
  protected void m_8097_() {
    super.m_8097_();
    // A freshly spawned beast is in BAR mode until one of the configure methods is called.
    this.f_19804_.m_135372_(MODE, BeastMode.BAR.ordinal());
    this.f_19804_.m_135372_(TARGET_UUID, Optional.empty());
  }

  @Override
  protected void m_8099_() {
    // No goals; behaviour is driven per mode from the tick method.
  }

  /**
   * The navigation may open doors and pass through them. openNearbyDoors also opens doors ahead of
   * it.
   */
  @Override
  protected PathNavigation m_6037_(Level level) {
    GroundPathNavigation navigation = new GroundPathNavigation(this, level);
    navigation.m_26477_(true);
    navigation.m_148214_(true);
    return navigation;
  }

  /**
   * Call this after spawning to stare at one player. AI stays off because tickApparition only
   * rotates the body and never paths.
   */
  public void configureApparition(ServerPlayer target) {
    this.setMode(BeastMode.APPARITION);
    this.f_19804_.m_135381_(TARGET_UUID, Optional.of(target.m_20148_()));
    this.m_21557_(true);
    this.m_20225_(true);
  }

  /**
   * Clears the target so the first hunter tick picks the nearest eligible player. It also resets
   * the pull and finish flags so the beast can be reused.
   */
  public void configureHunter() {
    this.setMode(BeastMode.HUNTER);
    this.f_19804_.m_135381_(TARGET_UUID, Optional.empty());
    this.m_21557_(false);
    this.m_20225_(false);
    this.pulling = false;
    this.huntFinished = false;
  }

  public enum BeastMode {
    BAR,
    APPARITION,
    HUNTER
  }

  public BeastMode getMode() {
    // An out-of-range stored value falls back to the nearest valid ordinal rather than throwing.
    int value = Mth.m_14045_(this.f_19804_.m_135370_(MODE), 0, BeastMode.values().length - 1);
    return BeastMode.values()[value];
  }

  public boolean isHunter() {
    return this.getMode() == BeastMode.HUNTER;
  }

  private void setMode(BeastMode mode) {
    this.f_19804_.m_135381_(MODE, mode.ordinal());
  }

  @Override
  public void m_8119_() {
    super.m_8119_();
    // Mode logic runs on the server only. The client just renders the synced mode.
    if (this.m_9236_().m_5776_() || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
      return;
    }

    switch (this.getMode()) {
      case BAR -> tickBar(serverLevel);
      case APPARITION -> tickApparition(serverLevel);
      case HUNTER -> tickHunter(serverLevel);
    }
  }

  private void tickBar(ServerLevel level) {
    // The bartender only exists in Level 5 while the deal is unresolved, and removes itself as
    // soon as either condition fails.
    if (level.m_46472_() != ModDimensions.BACKROOMS_LEVEL_5_KEY || Level5DealManager.isResolved(level)) {
      this.m_146870_();
      return;
    }

    Vec3 movement = this.m_20184_();
    // Horizontal motion is zeroed but vertical motion is kept, so it can still fall onto the
    // floor.
    this.m_20334_(0.0D, movement.f_82480_, 0.0D);
    this.m_21561_(false);
    this.m_6710_(null);
    // The nearest player is looked up every 4th tick. The body still turns up to 18 degrees every
    // tick toward the last yaw found.
    if (this.f_19797_ % 4 == 0) {
      Player nearest = level.m_45930_(this, 32.0D);
      if (nearest != null) {
        updateTargetYaw(nearest);
      }
    }
    faceTargetYaw(18.0F);
  }

  private void tickApparition(ServerLevel level) {
    this.m_20256_(Vec3.f_82478_);
    ServerPlayer target = resolveStoredTarget(level);
    // Any of these ends the apparition: the player is gone, in another level, dead, a spectator,
    // or 600 ticks have passed.
    if (target == null || target.m_9236_() != level || !target.m_6084_() || target.m_5833_() || this.f_19797_ >= APPARITION_LIFETIME) {
      this.m_146870_();
      return;
    }

    lookDirectlyAt(target);
    // The first 10 ticks are ignored so a player already facing the spawn spot is not counted
    // instantly. After that the player needs line of sight and must look within about 10 degrees
    // of the beast.
    if (this.f_19797_ > TARGET_REFRESH_INTERVAL && target.m_142582_(this) && isLookingAt(target)) {
      CreatureSounds.playAt(this, this.m_20182_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 0.75F, 0.55F);
      this.m_146870_();
    }
  }

  private void tickHunter(ServerLevel level) {
    if (level.m_46472_() != ModDimensions.BACKROOMS_LEVEL_5_KEY || huntFinished) {
      this.m_146870_();
      return;
    }

    ServerPlayer target = resolveStoredTarget(level);
    // Outside a pull, the target is re-picked every 10 ticks so it follows whoever is nearest.
    // During a pull the stored target is kept unless it becomes invalid.
    if (!isValidHuntTarget(target) || (this.f_19797_ % TARGET_REFRESH_INTERVAL == 0 && !pulling)) {
      target = nearestHuntTarget(level);
      this.f_19804_.m_135381_(TARGET_UUID, target == null ? Optional.empty() : Optional.of(target.m_20148_()));
    }

    // With no eligible player it stops in place and waits, re-checking every tick.
    if (target == null) {
      this.pulling = false;
      this.m_21573_().m_26573_();
      this.m_20256_(Vec3.f_82478_);
      return;
    }

    if (pulling) {
      tickPull(level, target);
      return;
    }

    if (this.f_19797_ % 4 == 0) {
      openNearbyDoors(level);
    }

    this.m_21563_().m_24960_(target, 30.0F, 30.0F);
    // Starting a pull stops pathing and plays a cue; the drag itself begins on the next tick.
    if (this.m_142582_(target) && this.m_20280_(target) <= PULL_START_DISTANCE * PULL_START_DISTANCE) {
      this.pulling = true;
      this.lostSightTicks = 0;
      this.m_21573_().m_26573_();
      this.m_5496_(SoundEvents.f_215750_, 1.1F, 0.72F);
      return;
    }

    // The path is re-planned every 5 ticks, or sooner when the current path is done, so it tracks
    // a moving player.
    if (this.f_19797_ % 5 == 0 || this.m_21573_().m_26571_()) {
      this.m_21573_().m_5624_(target, 1.18D);
    }
    trackNavigationProgress(level, target);
    if (this.f_19797_ % 90 == 0) {
      this.m_5496_(SoundEvents.f_215776_, 1.0F, 0.62F + this.f_19796_.m_188501_() * 0.12F);
    }
  }

  /**
   * Moves the player toward the beast each tick while the beast can see them, by teleporting the
   * player's connection.
   */
  private void tickPull(ServerLevel level, ServerPlayer target) {
    if (!isValidHuntTarget(target)) {
      stopPulling();
      return;
    }
    if (!this.m_142582_(target)) {
      this.lostSightTicks++;
      // Losing sight for up to 15 ticks in a row keeps the pull paused; the 16th tick ends it.
      if (this.lostSightTicks > 15) {
        stopPulling();
      }
      return;
    }

    this.lostSightTicks = 0;
    lookDirectlyAt(target);
    Vec3 pullTarget = this.m_20182_().m_82520_(0.0D, 0.2D, 0.0D);
    Vec3 difference = pullTarget.m_82546_(target.m_20182_());
    double distance = difference.m_82553_();
    if (distance <= KILL_DISTANCE) {
      finishHunt(level, target);
      return;
    }

    // The step is capped at 0.16 and has a floor of 0.03. At distance 5 the step is 0.16. At 1.6
    // it is 1.6 − 1.55 = 0.05. At 1.56 it is raised from 0.01 to 0.03.
    Vec3 movement = difference.m_82541_().m_82490_(Math.min(PULL_SPEED, Math.max(0.03D, distance - KILL_DISTANCE)));
    AABB movedBox = target.m_20191_().m_82383_(movement);
    // If the moved bounding box would collide with blocks, the pull ends instead of pushing the
    // player into a wall.
    if (!level.m_45756_(target, movedBox)) {
      stopPulling();
      return;
    }

    Vec3 next = target.m_20182_().m_82549_(movement);
    // The yaw and pitch are worked out from the player's new eye position, so the dragged player
    // is forced to face the beast.
    Vec3 viewDifference = this.m_146892_().m_82546_(next.m_82520_(0.0D, target.m_20192_(), 0.0D));
    double horizontal = Math.sqrt(viewDifference.f_82479_ * viewDifference.f_82479_ + viewDifference.f_82481_ * viewDifference.f_82481_);
    float yaw = (float) (Mth.m_14136_(viewDifference.f_82481_, viewDifference.f_82479_) * (180.0F / (float) Math.PI)) - 90.0F;
    float pitch = (float) -(Mth.m_14136_(viewDifference.f_82480_, horizontal) * (180.0F / (float) Math.PI));
    target.f_8906_.m_9774_(next.f_82479_, next.f_82480_, next.f_82481_, yaw, pitch);
    target.m_5616_(yaw);
    // Clearing velocity and fall distance stops the player's own motion from fighting the drag and
    // avoids fall damage when they land.
    target.m_20256_(Vec3.f_82478_);
    target.f_19789_ = 0.0F;
    if (this.f_19797_ % 35 == 0) {
      CreatureSounds.playAt(this, target.m_20182_(), SoundEvents.f_12404_, SoundSource.HOSTILE, 1.25F, 0.45F + this.f_19796_.m_188501_() * 0.16F);
    }
  }

  /**
   * Clearing the stored target makes the next hunter tick choose the nearest eligible player
   * again.
   */
  private void stopPulling() {
    this.pulling = false;
    this.lostSightTicks = 0;
    this.f_19804_.m_135381_(TARGET_UUID, Optional.empty());
  }

  /**
   * The huntFinished guard makes the kill and the manager call happen at most once. The beast is
   * then discarded, and tickHunter also discards it if it survives.
   */
  private void finishHunt(ServerLevel level, ServerPlayer target) {
    if (this.huntFinished) {
      return;
    }
    this.huntFinished = true;
    this.m_5496_(SoundEvents.f_215769_, 1.4F, 0.58F);
    target.m_6074_();
    Level5RefusalEventManager.finishHunt(level.m_7654_(), this.m_20148_());
    this.m_146870_();
  }

  /**
   * Runs every 20 ticks and compares squared distances. A drop of more than 1 counts as progress.
   * Otherwise 20 is added, so five checks without progress reach 100 and trigger a shadow step.
   */
  private void trackNavigationProgress(ServerLevel level, ServerPlayer target) {
    if (this.f_19797_ % 20 != 0) {
      return;
    }

    double distance = this.m_20280_(target);
    if (distance + 1.0D < this.lastTrackedDistance) {
      this.stuckTicks = 0;
    } else {
      this.stuckTicks += 20;
    }
    this.lastTrackedDistance = distance;

    // Being more than 96 blocks away (9216 squared) also triggers a step. If no spot is found, the
    // counters stay as they are and the step is retried on the next check.
    if ((this.stuckTicks >= SHADOW_STEP_INTERVAL || distance > 96.0D * 96.0D) && shadowStepNear(level, target)) {
      this.stuckTicks = 0;
      this.lastTrackedDistance = this.m_20280_(target);
    }
  }

  /**
   * Tries 32 random points on a ring 12 to 24 blocks from the target, skipping any that are not
   * generated interior. For each point it searches up to 8 blocks from the target's Y, checking
   * above before below (+0, +1, −1, +2, −2 …) and taking the first loaded, standing-safe spot.
   */
  private boolean shadowStepNear(ServerLevel level, ServerPlayer target) {
    int targetY = Mth.m_14107_(target.m_20186_());
    for (int attempt = 0; attempt < 32; attempt++) {
      double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
      double distance = 12.0D + this.f_19796_.m_188500_() * 12.0D;
      int x = Mth.m_14107_(target.m_20185_() + Math.cos(angle) * distance);
      int z = Mth.m_14107_(target.m_20189_() + Math.sin(angle) * distance);
      if (!BackroomsLevel5ChunkGenerator.isGeneratedInterior(x, z)) {
        continue;
      }

      BlockPos candidate = null;
      for (int dy = 0; dy <= 8 && candidate == null; dy++) {
        BlockPos upper = new BlockPos(x, targetY + dy, z);
        if (level.m_46805_(upper) && isSafeStandingPosition(level, upper)) {
          candidate = upper;
          continue;
        }
        if (dy > 0) {
          BlockPos lower = new BlockPos(x, targetY - dy, z);
          if (level.m_46805_(lower) && isSafeStandingPosition(level, lower)) {
            candidate = lower;
          }
        }
      }

      if (candidate != null) {
        // Centres the beast on the chosen block column and keeps its current rotation. The old
        // path is dropped because it no longer starts from here.
        this.m_7678_(x + 0.5D, candidate.m_123342_(), z + 0.5D, this.m_146908_(), this.m_146909_());
        this.m_21573_().m_26573_();
        this.m_5496_(SoundEvents.f_11852_, 0.8F, 0.48F);
        return true;
      }
    }
    return false;
  }

  /**
   * A spot needs a top face below that can be stood on, plus room for the beast's current pose at
   * the block centre.
   */
  private boolean isSafeStandingPosition(ServerLevel level, BlockPos pos) {
    if (!level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)) {
      return false;
    }
    AABB box = this.m_6972_(this.m_20089_()).m_20384_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
    return level.m_45756_(this, box);
  }

  private void openNearbyDoors(ServerLevel level) {
    BlockPos center = this.m_20183_();
    // Scans a 5×4×5 box around its feet, from one block below to two above. Boiler exit doors are
    // skipped so they stay closed.
    for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-2, -1, -2), center.m_7918_(2, 2, 2))) {
      if (BackroomsLevel5ChunkGenerator.isBoilerExitDoor(pos)) {
        continue;
      }
      BlockState state = level.m_8055_(pos);
      if (state.m_60734_() instanceof DoorBlock door && !state.m_61143_(DoorBlock.f_52727_)) {
        door.m_153165_(this, level, state, pos, true);
      }
    }
  }

  /**
   * Picks the eligible player in this level who is closest to the beast, or null if there is none.
   */
  private ServerPlayer nearestHuntTarget(ServerLevel level) {
    return level.m_6907_().stream()
      .filter(this::isValidHuntTarget)
      .min(Comparator.comparingDouble(this::m_20280_))
      .orElse(null);
  }

  /**
   * Eligible players are alive, not spectators, in Level 5, and not hidden in a wardrobe. Hiding
   * ends a pull on the next tick through the check in tickPull.
   */
  private boolean isValidHuntTarget(ServerPlayer player) {
    return player != null
      && player.m_6084_()
      && !player.m_5833_()
      && player.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY
      && !Level5WardrobeBlock.isSafelyHidden(player);
  }

  /**
   * Returns null when the UUID is empty or that player is not in this level.
   */
  private ServerPlayer resolveStoredTarget(ServerLevel level) {
    Optional<UUID> targetUuid = this.f_19804_.m_135370_(TARGET_UUID);
    Player player = targetUuid.map(level::m_46003_).orElse(null);
    return player instanceof ServerPlayer serverPlayer ? serverPlayer : null;
  }

  private void updateTargetYaw(Player player) {
    double dx = player.m_20185_() - this.m_20185_();
    double dz = player.m_20189_() - this.m_20189_();
    // atan2 of dz and dx gives the angle from the +X axis. Subtracting 90 converts it to Minecraft
    // yaw, where 0 faces +Z.
    this.targetYaw = (float) (Mth.m_14136_(dz, dx) * (180.0F / (float) Math.PI)) - 90.0F;
  }

  private void faceTargetYaw(float speed) {
    float yaw = Mth.m_14148_(this.m_146908_(), this.targetYaw, speed);
    this.m_146922_(yaw);
    this.m_5616_(yaw);
    this.f_20883_ = yaw;
  }

  /**
   * Snaps the body and head straight to the player, unlike faceTargetYaw, which turns at a limited
   * rate.
   */
  private void lookDirectlyAt(Player player) {
    updateTargetYaw(player);
    this.m_146922_(this.targetYaw);
    this.m_5616_(this.targetYaw);
    this.f_20883_ = this.targetYaw;
    this.m_21563_().m_24960_(player, 360.0F, 360.0F);
  }

  private boolean isLookingAt(ServerPlayer player) {
    Vec3 towardBeast = this.m_146892_().m_82546_(player.m_146892_());
    double distance = towardBeast.m_82553_();
    // If the two eye positions almost coincide, the direction cannot be normalised, so it counts
    // as looking.
    if (distance < 0.001D) {
      return true;
    }

    // A dot product above 0.985 between the player's view direction and the unit vector to the
    // beast means an angle under about 10 degrees.
    return player.m_20252_(1.0F).m_82541_().m_82526_(towardBeast.m_82490_(1.0D / distance)) > 0.985D;
  }

  /**
   * Only a BAR beast standing in the bar spawner block counts as serving.
   */
  private boolean isServingAtBar() {
    return this.getMode() == BeastMode.BAR
      && this.m_9236_().m_8055_(this.m_20183_()).m_60713_(ModBlocks.LEVEL5_BAR_SPAWNER.get());
  }

  @Override
  public boolean m_6673_(DamageSource source) {
    // APPARITION and HUNTER beasts take no damage at all. A BAR beast is immune while serving and
    // otherwise falls back to the default checks.
    return this.getMode() != BeastMode.BAR || isServingAtBar() || super.m_6673_(source);
  }

  @Override
  protected InteractionResult m_6071_(Player player, InteractionHand hand) {
    if (this.getMode() != BeastMode.BAR) {
      return InteractionResult.PASS;
    }
    if (!this.m_9236_().m_5776_() && player instanceof ServerPlayer serverPlayer) {
      Level5ShopMenu.open(serverPlayer);
    }
    // On the client this returns success and on the server consume, so the click is handled on
    // both sides.
    return InteractionResult.m_19078_(this.m_9236_().m_5776_());
  }

  @Override
  public boolean m_6094_() {
    return false;
  }

  @Override
  protected void m_7324_(Entity entity) {
    // Never pushes other entities.
  }

  /**
   * Never despawns for being far from players, along with the persistence set in the constructor.
   */
  @Override
  public boolean m_6785_(double distanceToClosestPlayer) {
    return false;
  }

  @Override
  public void m_7380_(CompoundTag tag) {
    super.m_7380_(tag);
    // The mode, target and pull flag are saved. The counters and huntFinished are not, so they
    // start fresh after loading.
    tag.m_128405_("BeastMode", this.getMode().ordinal());
    this.f_19804_.m_135370_(TARGET_UUID).ifPresent(uuid -> tag.m_128362_("BeastTarget", uuid));
    tag.m_128379_("BeastPulling", this.pulling);
  }

  @Override
  public void m_7378_(CompoundTag tag) {
    super.m_7378_(tag);
    int mode = Mth.m_14045_(tag.m_128451_("BeastMode"), 0, BeastMode.values().length - 1);
    this.setMode(BeastMode.values()[mode]);
    // AI is switched on only for HUNTER, matching the state the configure methods leave.
    this.m_21557_(this.getMode() != BeastMode.HUNTER);
    this.f_19804_.m_135381_(
      TARGET_UUID,
      tag.m_128403_("BeastTarget") ? Optional.of(tag.m_128342_("BeastTarget")) : Optional.empty());
    // A saved pull flag is honoured only for a HUNTER, since other modes never pull.
    this.pulling = tag.m_128471_("BeastPulling") && this.getMode() == BeastMode.HUNTER;
  }

  @Override
  public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
    // Blends over 6 ticks. Only a moving HUNTER walks; every other case loops idle.
    registrar.add(new AnimationController<>(this, "movement_controller", 6, state -> {
      if (this.getMode() == BeastMode.HUNTER && state.isMoving()) {
        return state.setAndContinue(WALK_ANIMATION);
      }
      return state.setAndContinue(IDLE_ANIMATION);
    }));
  }

  @Override
  public AnimatableInstanceCache getAnimatableInstanceCache() {
    return this.cache;
  }
}
