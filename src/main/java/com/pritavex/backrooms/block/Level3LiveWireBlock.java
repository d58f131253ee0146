/*
 * A live wire with a small outline and no collision, so players walk into it. On the server,
 * touching it shocks a survival-mode player. It records two game-time deadlines in the player's
 * persistent data: one for the end of the stun and a later one for the end of immunity. tickStun
 * reads the stun deadline and freezes the player while it lies in the future, so it only holds
 * them if called every tick. The display tick adds sparks on the client.
 */
package com.pritavex.backrooms.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Level3LiveWireBlock extends Block {
    /**
     * Both keys hold absolute game-time values in ticks.
     */
    private static final String STUN_UNTIL_KEY = "uniksbackrooms_level3_wire_stun_until";
    private static final String IMMUNE_UNTIL_KEY = "uniksbackrooms_level3_wire_immune_until";
    /**
     * 60 ticks is 3 seconds at 20 ticks per second. Immunity lasts 80 ticks beyond the stun, so
     * 140 ticks after the shock.
     */
    private static final int STUN_TICKS = 60;
    private static final int ESCAPE_IMMUNITY_TICKS = 80;
    /**
     * The outline is a 12 by 12 box, centred, 10 high.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(2.0D, 0.0D, 2.0D, 14.0D, 10.0D, 14.0D);

    public Level3LiveWireBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Only server-side players are affected; other entities and client calls pass.
        if (!(level instanceof ServerLevel serverLevel) || !(entity instanceof ServerPlayer player)) {
            return;
        }
        // Creative and spectator players are ignored.
        if (player.m_7500_() || player.m_5833_()) {
            return;
        }

        // After a shock the player gets a short window to escape before the next one.
        long now = level.m_46467_();
        // A missing key reads as 0, so the first contact always shocks. Example: a shock at tick
        // 1000 stuns until 1060 and gives immunity until 1140, so contact at 1100 is ignored and
        // contact at 1140 shocks again.
        if (now < player.getPersistentData().m_128454_(IMMUNE_UNTIL_KEY)) {
            return;
        }

        player.getPersistentData().m_128356_(STUN_UNTIL_KEY, now + STUN_TICKS);
        player.getPersistentData().m_128356_(IMMUNE_UNTIL_KEY, now + STUN_TICKS + ESCAPE_IMMUNITY_TICKS);
        // Deals 3 damage, which is one and a half hearts.
        player.m_6469_(level.m_269111_().m_269548_(), 3.0F);
        player.m_20334_(0.0, 0.0, 0.0);
        // hurtMarked makes the server push the zeroed velocity to the client.
        player.f_19864_ = true;
        // 22 sparks are spread around the wire's centre.
        serverLevel.m_8767_(ParticleTypes.f_175830_,
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.35, pos.m_123343_() + 0.5,
                22, 0.45, 0.25, 0.45, 0.12);
        // A null player means every nearby player hears the sound, including the one shocked.
        level.m_5594_(null, pos, SoundEvents.f_12089_, SoundSource.BLOCKS, 0.55F, 1.65F);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Sparks appear on about half of the display ticks.
        if (random.m_188503_(2) != 0) {
            return;
        }
        level.m_7106_(ParticleTypes.f_175830_,
                pos.m_123341_() + 0.2 + random.m_188500_() * 0.6,
                pos.m_123342_() + 0.15 + random.m_188500_() * 0.45,
                pos.m_123343_() + 0.2 + random.m_188500_() * 0.6,
                (random.m_188500_() - 0.5) * 0.08,
                0.03 + random.m_188500_() * 0.08,
                (random.m_188500_() - 0.5) * 0.08);
    }

    // Holds a stunned player in place until the stun expires.
    public static void tickStun(ServerPlayer player) {
        // Time comes from the player's own level, the same clock used when the deadline was
        // written.
        long now = player.m_9236_().m_46467_();
        if (now >= player.getPersistentData().m_128454_(STUN_UNTIL_KEY)) {
            return;
        }

        player.m_20334_(0.0, 0.0, 0.0);
        player.f_19864_ = true;
        // Resetting fall distance keeps a player held mid-air from building up fall damage.
        player.f_19789_ = 0.0F;
    }
}
