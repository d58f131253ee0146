// Stand-in for Minecraft's LocalPlayer (not the real class): the client's own player (own persistent data), following its server player; closing a container closes it on the server too.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
	/** The movement keys of this tick. */
	public final Input input = new Input();

	/** Same name as the server player, hence the same UUID. */
	public LocalPlayer(ClientLevel level, String name) { super(level, name); }

	/** Takes over the server player's level (as the given client level), position, rotation, motion, health and game mode. */
	public void copyFrom(ServerPlayer serverPlayer, ClientLevel level) {
		if (m_9236_() != level) setLevel(level);
		m_7678_(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_(), serverPlayer.m_146908_(), serverPlayer.m_146909_());
		m_20256_(serverPlayer.m_20184_());
		setHealth(serverPlayer.getHealth());
		setGameMode(serverPlayer.getGameMode());
		m_150110_().f_35934_ = serverPlayer.m_150110_().f_35934_;
		m_150110_().f_35937_ = serverPlayer.m_150110_().f_35937_;
	}

	/** One tick of movement keys: the pressed keys go through MovementInputUpdateEvent, which may change them; returns the input. */
	public Input updateInput(boolean jumping) {
		input.f_108572_ = jumping;
		MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, input));
		return input;
	}

	/** closeContainer: the client menu closes, then the server player's open menu. */
	@Override
	public void m_6915_() {
		super.m_6915_();
		ServerPlayer serverPlayer = Minecraft.m_91087_().serverPlayer();
		if (serverPlayer != null && serverPlayer.f_36096_ != serverPlayer.f_36095_) serverPlayer.m_6915_();
	}
}
