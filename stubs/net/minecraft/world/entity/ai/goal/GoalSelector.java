// Stand-in for Minecraft's GoalSelector (not the real class): goals by priority; each tick stops goals that cannot go on, starts usable ones whose controls are free or held by a lower priority, and ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
	private final List<Entry> goals = new ArrayList<>();
	private final List<Entry> running = new ArrayList<>();
	private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);

	private record Entry(int priority, Goal goal) {}

	// addGoal: lower number = higher priority; equal priorities keep the order added
	public void m_25352_(int priority, Goal goal) {
		// Sorted by priority here; Minecraft checks goals in the order added and uses priority
		// only to replace.
		int index = 0;
		while (index < goals.size() && goals.get(index).priority() <= priority) index++;
		goals.add(index, new Entry(priority, goal));
	}

	public void tick() {
		for (Entry entry : List.copyOf(running)) {
			if (!entry.goal().m_8045_()) stop(entry);
		}
		for (Entry entry : goals) {
			if (running.contains(entry) || !canTakeControls(entry) || !entry.goal().m_8036_()) continue;
			for (Goal.Flag flag : entry.goal().getFlags()) {
				Entry holder = locks.get(flag);
				if (holder != null) stop(holder);
				locks.put(flag, entry);
			}
			running.add(entry);
			entry.goal().m_8056_();
		}
		for (Entry entry : List.copyOf(running)) {
			if (running.contains(entry)) entry.goal().m_8037_();
		}
	}

	private boolean canTakeControls(Entry entry) {
		for (Goal.Flag flag : entry.goal().getFlags()) {
			Entry holder = locks.get(flag);
			if (holder != null && holder.priority() <= entry.priority()) return false;
		}
		return true;
	}

	private void stop(Entry entry) {
		if (!running.remove(entry)) return;
		locks.values().removeIf(holder -> holder == entry);
		entry.goal().m_8041_();
	}
}
