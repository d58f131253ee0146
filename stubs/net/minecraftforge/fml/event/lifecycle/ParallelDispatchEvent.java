// Stand-in for Forge's ParallelDispatchEvent (not the real class): a setup event collecting work to run after it is posted.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
	private final List<Runnable> work = new ArrayList<>();
	private final CompletableFuture<Void> done = new CompletableFuture<>();

	/** The future completes once the host has run the enqueued work. */
	public CompletableFuture<Void> enqueueWork(Runnable runnable) {
		work.add(runnable);
		return done;
	}

	/** Host hook: runs the enqueued work in order once the event has been posted. */
	public void runEnqueuedWork() {
		for (Runnable runnable : work) runnable.run();
		work.clear();
		done.complete(null);
	}
}
