// Stand-in for Minecraft's DeathScreen (not the real class): the "you died" screen with the cause of death.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
	private final Component causeOfDeath;

	public DeathScreen(Component causeOfDeath, boolean hardcore) {
		super(Component.m_237115_(hardcore ? "deathScreen.title.hardcore" : "deathScreen.title"));
		this.causeOfDeath = causeOfDeath;
	}

	public Component causeOfDeath() { return causeOfDeath; }

	@Override
	public boolean m_6913_() { return false; }
}
