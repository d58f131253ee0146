// Stand-in for Minecraft's ClientLevel (not the real class): the client's view of a server level (same dimension, blocks, entities, game time), client side.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	private final ServerLevel serverLevel;

	public ClientLevel(ServerLevel serverLevel) {
		super(serverLevel);
		this.serverLevel = serverLevel;
	}

	private static boolean clientSide;

	/** Runs client-side work (the sound engine's tick): meanwhile an entity of the level the client shows reports that client level, as a client-side entity would. */
	public static void runClientSide(Runnable work) {
		boolean was = clientSide;
		clientSide = true;
		try { work.run(); } finally { clientSide = was; }
	}

	/** The level an entity of the given level reports: the client's level when client-side work runs and it shows that level. */
	public static Level viewOf(Level level) {
		ClientLevel client = clientSide ? Minecraft.m_91087_().f_91073_ : null;
		return client != null && client.serverLevel == level ? client : level;
	}

	/** The server level this one shows. */
	public ServerLevel serverLevel() { return serverLevel; }

	/** entitiesForRendering */
	public Iterable<Entity> m_104735_() { return entities(); }
}
