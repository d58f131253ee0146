// Stand-in for Minecraft's Entity (not the real class): id, UUID, level, position, rotation, motion, size, tick count, flags, synched and persistent data, riding, removal, dimension change.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public abstract class Entity {
	private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

	private final EntityType<?> type;
	private final int id = NEXT_ID.getAndIncrement();
	private UUID uuid;
	private Level level;
	private Vec3 position = Vec3.f_82478_;
	private Vec3 deltaMovement = Vec3.f_82478_;
	private float yRot;
	private float xRot;
	private EntityDimensions dimensions;
	private Pose pose = Pose.STANDING;
	private RemovalReason removalReason;
	private CompoundTag persistentData;
	private Entity vehicle;
	private final List<Entity> passengers = new ArrayList<>();
	private boolean silent;
	private boolean noGravity;
	private boolean invisible;
	private boolean invulnerable;
	protected boolean shiftKeyDown;
	protected boolean sprinting;

	protected final RandomSource f_19796_ = RandomSource.m_216327_();   // random
	protected final SynchedEntityData f_19804_;                          // entityData
	public int f_19797_;          // tickCount
	public float f_19789_;        // fallDistance
	public boolean f_19794_;      // noPhysics
	public boolean f_19812_;      // hasImpulse
	public boolean f_19864_;      // hurtMarked
	public float f_19859_;        // yRotO

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		// Raw random bits, without the version-4 and variant bits Minecraft sets on entity UUIDs.
		this.uuid = new UUID(f_19796_.m_188505_(), f_19796_.m_188505_());
		this.dimensions = type.dimensions;
		this.f_19804_ = new SynchedEntityData(this);
		m_8097_();
	}

	public EntityType<?> getType() { return type; }

	// defineSynchedData
	protected abstract void m_8097_();
	// readAdditionalSaveData
	protected abstract void m_7378_(CompoundTag tag);
	// addAdditionalSaveData
	protected abstract void m_7380_(CompoundTag tag);

	/** Forge's per-entity data that other code may keep on it. */
	public CompoundTag getPersistentData() {
		if (persistentData == null) persistentData = new CompoundTag();
		return persistentData;
	}

	// ---- tick ----

	// tick: counts the tick and keeps passengers on this vehicle
	public void m_8119_() {
		f_19797_++;
		for (Entity passenger : passengers) positionRider(passenger);
	}

	protected void positionRider(Entity passenger) {
		passenger.m_6034_(m_20185_(), m_20186_() + m_6048_(), m_20189_());
	}

	// ---- identity and level ----

	public int m_19879_() { return id; }          // getId
	public UUID m_20148_() { return uuid; }       // getUUID
	public void setUUID(UUID uuid) { this.uuid = uuid; }
	public Level m_9236_() { return ClientLevel.viewOf(level); }      // level (as the client sees it while client-side work runs)
	protected void setLevel(Level level) { this.level = level; }
	public RandomSource m_217043_() { return f_19796_; }   // getRandom
	public DamageSources m_269291_() { return level.m_269111_(); }   // damageSources

	// ---- position and rotation ----

	public Vec3 m_20182_() { return position; }   // position
	public double m_20185_() { return position.f_82479_; }
	public double m_20186_() { return position.f_82480_; }
	public double m_20189_() { return position.f_82481_; }
	public int m_146903_() { return Mth.m_14107_(m_20185_()); }   // getBlockX
	public int m_146904_() { return Mth.m_14107_(m_20186_()); }   // getBlockY
	public int m_146907_() { return Mth.m_14107_(m_20189_()); }   // getBlockZ
	public BlockPos m_20183_() { return new BlockPos(m_146903_(), m_146904_(), m_146907_()); }   // blockPosition

	// setPos
	public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }

	// moveTo: position and rotation
	public void m_7678_(double x, double y, double z, float yRot, float xRot) {
		m_6034_(x, y, z);
		m_146922_(yRot);
		this.xRot = xRot;
		f_19859_ = yRot;
	}

	// teleportTo: moves within the level, keeping the rotation
	public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }

	public float m_146908_() { return yRot; }          // getYRot
	public float m_146909_() { return xRot; }          // getXRot
	public void m_146922_(float yRot) { this.yRot = yRot; }   // setYRot
	public void setXRot(float xRot) { this.xRot = xRot; }
	public void m_5616_(float yHeadRot) {}            // setYHeadRot: living entities keep it
	public void m_5618_(float yBodyRot) {}            // setYBodyRot: living entities keep it

	// getDirection: the horizontal direction faced
	public Direction m_6350_() { return Direction.m_122407_(Mth.m_14107_(yRot / 90.0 + 0.5) & 3); }

	// getViewVector
	public Vec3 m_20252_(float partialTick) {
		// partialTick is ignored; Minecraft interpolates from the last tick's rotation.
		double pitch = Math.toRadians(xRot);
		double yaw = Math.toRadians(-yRot);
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	public float m_20192_() { return dimensions.height * 0.85F; }   // getEyeHeight
	public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20186_() + m_20192_(), m_20189_()); }   // getEyePosition

	public double m_20275_(double x, double y, double z) {   // distanceToSqr
		double dx = m_20185_() - x, dy = m_20186_() - y, dz = m_20189_() - z;
		return dx * dx + dy * dy + dz * dz;
	}
	public double m_20280_(Entity other) { return m_20275_(other.m_20185_(), other.m_20186_(), other.m_20189_()); }

	// ---- motion ----

	public Vec3 m_20184_() { return deltaMovement; }   // getDeltaMovement
	public void m_20256_(Vec3 motion) { deltaMovement = motion; }
	public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
	public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }   // setNoGravity

	// ---- size ----

	public EntityDimensions m_6972_(Pose pose) { return type.dimensions; }   // getDimensions
	public Pose m_20089_() { return pose; }                                  // getPose
	public void m_6210_() { dimensions = m_6972_(pose); }                    // refreshDimensions
	public void m_7350_(EntityDataAccessor<?> key) { }                        // onSyncedDataUpdated
	public AABB m_20191_() { return dimensions.m_20384_(m_20185_(), m_20186_(), m_20189_()); }   // getBoundingBox
	public float m_20206_() { return dimensions.height; }                    // getBbHeight

	// ---- flags ----

	public boolean m_20067_() { return silent; }                  // isSilent
	public void m_20225_(boolean silent) { this.silent = silent; }   // setSilent
	public void m_6842_(boolean invisible) { this.invisible = invisible; }   // setInvisible
	public boolean m_20147_() { return invulnerable; }            // isInvulnerable
	public void m_20260_(boolean down) { shiftKeyDown = down; }   // setShiftKeyDown
	public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }   // setSprinting
	public boolean m_5833_() { return false; }                    // isSpectator
	public boolean m_6087_() { return false; }                    // isPickable
	public boolean m_6094_() { return false; }                    // isPushable

	// ---- sounds (audio does nothing here; mobs route theirs through their own override) ----

	public void m_5496_(SoundEvent sound, float volume, float pitch) {}   // playSound
	protected void m_7355_(BlockPos pos, BlockState state) {}           // playStepSound

	// ---- damage and removal ----

	// isInvulnerableTo
	public boolean m_6673_(DamageSource source) { return m_213877_() || invulnerable && !source.bypassesInvulnerability(); }

	// hurt: a plain entity takes no damage
	public boolean m_6469_(DamageSource source, float amount) { return false; }

	public boolean m_6084_() { return !m_213877_(); }         // isAlive
	public boolean m_213877_() { return removalReason != null; }   // isRemoved
	public void m_6074_() { m_142687_(RemovalReason.KILLED); }   // kill
	public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }   // discard

	// remove: leaves any vehicle, drops passengers, and the level forgets it
	public void m_142687_(RemovalReason reason) {
		if (removalReason == null) removalReason = reason;
		if (vehicle != null) m_8127_();
		m_20153_();
	}

	/**
	 * Minecraft also has unloading and dimension-change reasons, which this stub never sets.
	 */
	public enum RemovalReason { KILLED, DISCARDED }

	// spawnAtLocation: drops a stack of the item here
	public ItemEntity m_20000_(Item item, int count) {
		// Minecraft's spawnAtLocation(item, int) reads the int as a Y offset and drops one item;
		// here it is the count.
		ItemEntity drop = new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), new ItemStack(item, count));
		level.m_7967_(drop);
		return drop;
	}

	// ---- interaction ----

	// playerTouch: called when a player touches this entity
	public void m_6123_(Player player) {}

	/** A player uses this entity (right click). */
	public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

	// getAddEntityPacket: nothing is sent over a network here
	public Packet<ClientGamePacketListener> m_5654_() { return null; }

	// ---- riding ----

	public Entity m_20202_() { return vehicle; }                       // getVehicle
	public boolean m_20159_() { return vehicle != null; }              // isPassenger
	public boolean m_20160_() { return !passengers.isEmpty(); }        // isVehicle
	public List<Entity> m_20197_() { return List.copyOf(passengers); }   // getPassengers
	public Entity m_146895_() { return passengers.isEmpty() ? null : passengers.get(0); }   // getFirstPassenger
	protected boolean m_7310_(Entity passenger) { return passengers.isEmpty(); }   // canAddPassenger
	public double m_6048_() { return dimensions.height * 0.75; }       // getPassengersRidingOffset

	// startRiding: force skips the vehicle's canAddPassenger; posts EntityMountEvent (cancel = stays off)
	public boolean m_7998_(Entity newVehicle, boolean force) {
		// Unlike Minecraft, nothing stops riding a passenger of this entity, which makes a riding
		// loop.
		if (newVehicle == vehicle || newVehicle == this || newVehicle.m_213877_()) return false;
		if (!force && !newVehicle.m_7310_(this)) return false;
		if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, newVehicle, level, true))) return false;
		if (vehicle != null) m_8127_();
		if (vehicle != null) return false;
		vehicle = newVehicle;
		newVehicle.passengers.add(this);
		newVehicle.positionRider(this);
		return true;
	}

	// stopRiding: posts EntityMountEvent (dismounting; cancel = stays on)
	public void m_8127_() {
		if (vehicle == null) return;
		if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, false))) return;
		vehicle.passengers.remove(this);
		vehicle = null;
	}

	// ejectPassengers
	public void m_20153_() {
		for (Entity passenger : List.copyOf(passengers)) passenger.m_8127_();
	}

	// ---- dimension change (Forge) ----

	/**
	 * Moves this entity to another server level through the teleporter: the teleporter's reposition function takes it out of
	 * its level and into the destination (players too); a player's change posts PlayerChangedDimensionEvent.
	 */
	public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
		// No EntityTravelToDimensionEvent is posted first, unlike Forge, where cancelling it stops
		// the move.
		if (!(level instanceof ServerLevel origin) || m_213877_()) return null;
		if (vehicle != null) m_8127_();
		m_20153_();
		Entity placed = teleporter.placeEntity(this, origin, destination, yRot, spawnPortal -> {
			// The same object moves; for non-player entities Minecraft makes a copy in the new
			// level and removes this one.
			origin.removeEntityForTravel(this);
			setLevel(destination);
			destination.addEntityAfterTravel(this);
			return this;
		});
		if (this instanceof Player player && level != origin) {
			MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, origin.m_46472_(), destination.m_46472_()));
		}
		return placed;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "#" + id + String.format("[%.2f, %.2f, %.2f]", m_20185_(), m_20186_(), m_20189_());
	}
}
