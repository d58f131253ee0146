// Stand-in for Forge's MobSpawnEvent (not the real class): a mob about to spawn; PositionCheck's Result decides.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ServerLevelAccessor;

public class MobSpawnEvent extends LivingEvent {
	private final Mob mob;
	private final ServerLevelAccessor level;

	protected MobSpawnEvent(Mob mob, ServerLevelAccessor level) {
		super(mob);
		this.mob = mob;
		this.level = level;
	}

	@Override
	public Mob getEntity() {
		return mob;
	}

	public ServerLevelAccessor getLevel() {
		return level;
	}

	/** DENY refuses the spawn, ALLOW forces it, DEFAULT leaves it to the spawn rules. */
	public static class PositionCheck extends MobSpawnEvent {
		public PositionCheck(Mob mob, ServerLevelAccessor level) {
			super(mob, level);
		}
	}
}
