// Stand-in for Minecraft's ClientLevel (not the real class): the client's view of a server level (same dimension, blocks, entities, game time), client side.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	private final ServerLevel serverLevel;

	public ClientLevel(ServerLevel serverLevel) {
		super(serverLevel);
		this.serverLevel = serverLevel;
	}

	/** The server level this one shows. */
	public ServerLevel serverLevel() { return serverLevel; }

	/** entitiesForRendering */
	public Iterable<Entity> m_104735_() { return entities(); }
}
