// Stand-in for Forge's PacketDistributor (not the real class): which players a client-bound message reaches.
package net.minecraftforge.network;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * The only connected client in a run is the local one (client dist, integrated server), so a target is kept as
 * a test on a server player: the message is delivered when the local client's server player passes it.
 */
public class PacketDistributor<T> {
	public static final PacketDistributor<ServerPlayer> PLAYER =
		new PacketDistributor<>((target, player) -> target.m_20148_().equals(player.m_20148_()));
	public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>((point, player) ->
		player.m_9236_().m_46472_() == point.dim && player.m_20275_(point.x, point.y, point.z) < point.r2 * point.r2);
	public static final PacketDistributor<Void> ALL = new PacketDistributor<>((none, player) -> true);

	private final BiPredicate<T, ServerPlayer> reaches;

	private PacketDistributor(BiPredicate<T, ServerPlayer> reaches) {
		this.reaches = reaches;
	}

	public PacketTarget with(Supplier<T> input) {
		return new PacketTarget(player -> reaches.test(input.get(), player));
	}

	public static final class PacketTarget {
		private final Predicate<ServerPlayer> test;

		PacketTarget(Predicate<ServerPlayer> test) {
			this.test = test;
		}

		/** Whether a message sent to this target reaches the given server player. */
		public boolean reaches(ServerPlayer player) {
			return test.test(player);
		}
	}

	/** A point, a radius around it and the dimension it is in. */
	public static final class TargetPoint {
		/**
		 * No excluded player here, unlike Forge's TargetPoint.
		 */
		public final double x, y, z, r2;
		public final ResourceKey<Level> dim;

		public TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.r2 = r2;
			this.dim = dim;
		}
	}

	/** The local client's player, or null when this run has none (server dist, nobody joined). */
	public static LocalPlayer clientPlayer() {
		return FMLEnvironment.dist == Dist.CLIENT ? Minecraft.m_91087_().f_91074_ : null;
	}

	/** The integrated server's player of the local client, or null. */
	public static ServerPlayer clientServerPlayer() {
		return FMLEnvironment.dist == Dist.CLIENT ? Minecraft.m_91087_().serverPlayer() : null;
	}
}
