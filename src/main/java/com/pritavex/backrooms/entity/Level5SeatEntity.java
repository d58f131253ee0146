/*
 * An invisible, non-colliding entity that a player rides to sit on a chair block. On the server it
 * holds still, accepts one passenger, and removes itself after more than 10 consecutive empty
 * ticks or once its block is no longer a Level 5 or Manila chair. It saves no data of its own, so
 * a reloaded seat restarts emptyTicks at 0.
 */
package com.pritavex.backrooms.entity;

import com.pritavex.backrooms.block.ModBlocks;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkHooks;

public class Level5SeatEntity extends Entity {
    private int emptyTicks;

    public Level5SeatEntity(EntityType<? extends Level5SeatEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_6842_(true);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Velocity is zeroed every tick, so the seat never drifts under its rider.
        this.m_20334_(0.0D, 0.0D, 0.0D);
        if (!m_9236_().m_5776_()) {
            if (m_20197_().isEmpty()) {
                emptyTicks++;
                // More than 10 means removal on the 11th empty tick in a row. Any passenger resets
                // the count.
                if (emptyTicks > 10) {
                    m_146870_();
                }
            } else {
                emptyTicks = 0;
            }
            // Remove the seat once the chair under it is gone.
            BlockState state = m_9236_().m_8055_(m_20183_());
            // Checks the block at the seat's own position. Passengers are ejected before the seat
            // is discarded, so the rider is dismounted rather than removed with it.
            if (!state.m_60713_(ModBlocks.LEVEL5_CHAIR.get()) && !state.m_60713_(ModBlocks.MANILA_CHAIR.get())) {
                m_20153_();
                m_146870_();
            }
        }
    }

    @Override
    protected boolean m_7310_(Entity passenger) {
        // Accepts only one passenger at a time.
        return m_20197_().isEmpty();
    }

    @Override
    public double m_6048_() {
        // The passenger sits at the seat's own height, with no offset added.
        return 0.0D;
    }

    @Override
    public boolean m_6087_() {
        // Not pickable, so the crosshair and clicks pass through the seat.
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawning packet, which is needed for modded entity types to appear on
        // clients.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
