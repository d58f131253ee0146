// Stand-in for Forge's RegisterClientReloadListenersEvent (not the real class): collects the client resource reload listeners (mod bus).
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class RegisterClientReloadListenersEvent extends Event {
	private final List<ResourceManagerReloadListener> listeners = new ArrayList<>();

	public void registerReloadListener(ResourceManagerReloadListener listener) { listeners.add(listener); }

	public List<ResourceManagerReloadListener> listeners() { return Collections.unmodifiableList(listeners); }
}
