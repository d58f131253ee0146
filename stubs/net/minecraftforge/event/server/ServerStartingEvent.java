// Stand-in for Forge's ServerStartingEvent (not the real class): posted when the server is about to start.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStartingEvent extends Event {
}
