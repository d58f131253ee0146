// Stand-in for Minecraft's CommandSourceStack (not the real class): who runs a command, its permission level and server; replies go to stdout.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
	private final MinecraftServer server;
	private final int permissionLevel;
	private final String name;

	public CommandSourceStack(MinecraftServer server, int permissionLevel, String name) {
		this.server = server;
		this.permissionLevel = permissionLevel;
		this.name = name;
	}

	/** hasPermission(level) */
	public boolean m_6761_(int level) {
		return permissionLevel >= level;
	}

	/** getServer() */
	public MinecraftServer m_81377_() {
		return server;
	}

	/** sendFailure(message) */
	public void m_81352_(Component message) {
		System.out.println("[to " + name + "] (failure) " + message.getString());
	}

	/** sendSuccess(message, allowLogging) */
	public void m_288197_(Supplier<Component> message, boolean allowLogging) {
		System.out.println("[to " + name + "] " + message.get().getString());
	}
}
