// Stand-in for Minecraft's LootParams (not the real class): the level and parameters a loot roll is made with.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

/**
 * The create method ignores the parameter set in this stub, unlike Minecraft, which checks that
 * every parameter the set requires was given and throws otherwise.
 */
public class LootParams {
	private final ServerLevel level;
	private final Map<LootContextParam<?>, Object> params;

	private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) { this.level = level; this.params = params; }

	public ServerLevel level() { return level; }

	public static class Builder {
		private final ServerLevel level;
		private final Map<LootContextParam<?>, Object> params = new HashMap<>();

		public Builder(ServerLevel level) { this.level = level; }

		// withParameter
		public <T> Builder m_287286_(LootContextParam<T> param, T value) { params.put(param, value); return this; }
		// create
		public LootParams m_287235_(LootContextParamSet set) { return new LootParams(level, Map.copyOf(params)); }
	}
}
