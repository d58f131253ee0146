// Stand-in for Minecraft's LootTable (not the real class): pools of weighted item entries (with set_count) read from a loot table JSON, rolled into stacks.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class LootTable {
	private final List<Pool> pools;

	private LootTable(List<Pool> pools) { this.pools = pools; }

	/** Reads data/<ns>/loot_tables/<path>.json from the classpath; a missing file gives an empty table. */
	static LootTable load(ResourceLocation id) {
		String path = "data/" + id.m_135827_() + "/loot_tables/" + id.m_135815_() + ".json";
		List<Pool> pools = new ArrayList<>();
		try (InputStream in = LootTable.class.getClassLoader().getResourceAsStream(path)) {
			if (in == null) return new LootTable(pools);
			JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			if (root.has("pools")) for (JsonElement p : root.getAsJsonArray("pools")) {
				JsonObject pool = p.getAsJsonObject();
				List<Entry> entries = new ArrayList<>();
				if (pool.has("entries")) for (JsonElement e : pool.getAsJsonArray("entries")) {
					JsonObject entry = e.getAsJsonObject();
					String type = entry.has("type") ? entry.get("type").getAsString() : "minecraft:item";
					// Only item entries give stacks; other types such as tags or nested tables
					// still take weight in the pick yet give nothing, and entry conditions are
					// ignored.
					ResourceLocation item = type.endsWith("item") ? ResourceLocation.m_135820_(entry.get("name").getAsString()) : null;
					JsonElement count = null;
					if (entry.has("functions")) for (JsonElement f : entry.getAsJsonArray("functions")) {
						JsonObject function = f.getAsJsonObject();
						if (function.get("function").getAsString().endsWith("set_count")) count = function.get("count");
					}
					entries.add(new Entry(item, entry.has("weight") ? entry.get("weight").getAsInt() : 1, count));
				}
				// Only rolls is read; bonus_rolls and pool conditions are ignored.
				pools.add(new Pool(pool.get("rolls"), entries));
			}
		} catch (Exception e) {
			throw new IllegalStateException("Bad loot table " + id + ": " + e, e);
		}
		return new LootTable(pools);
	}

	// getRandomItems, with the level's random
	public void m_287228_(LootParams params, Consumer<ItemStack> output) { roll(params.level().m_213780_(), output); }
	// fill: each rolled stack goes into a random empty slot while there is one
	public void m_287188_(Container container, LootParams params, long seed) {
		RandomSource random = RandomSource.m_216335_(seed);
		roll(random, stack -> {
			List<Integer> empty = new ArrayList<>();
			for (int i = 0; i < container.m_6643_(); i++) if (container.m_8020_(i).m_41619_()) empty.add(i);
			// Whole stacks go in unsplit, and a stack that finds no empty slot is dropped without
			// notice, whereas the real fill shuffles and splits stacks across slots.
			if (!empty.isEmpty()) container.m_6836_(empty.get(random.m_188503_(empty.size())), stack);
		});
	}

	private void roll(RandomSource random, Consumer<ItemStack> output) {
		for (Pool pool : pools) {
			int total = 0;
			for (Entry e : pool.entries) total += e.weight;
			for (int r = number(pool.rolls, random); r > 0 && total > 0; r--) {
				int pick = random.m_188503_(total);
				for (Entry e : pool.entries) {
					if ((pick -= e.weight) >= 0) continue;
					if (e.item != null) {
						Item item = Items.byId(e.item);
						if (item == null) System.err.println("[loot] unknown item " + e.item);
						else { int count = e.count == null ? 1 : number(e.count, random); if (count > 0) output.accept(new ItemStack(item, count)); }
					}
					break;
				}
			}
		}
	}

	/** A constant, or a uniform {min, max} (inclusive, rounded) number. */
	private static int number(JsonElement n, RandomSource random) {
		if (n == null) return 1;
		if (n.isJsonPrimitive()) return Math.round(n.getAsFloat());
		JsonObject o = n.getAsJsonObject();
		if (o.has("value")) return Math.round(o.get("value").getAsFloat());
		int min = Math.round(o.get("min").getAsFloat()), max = Math.round(o.get("max").getAsFloat());
		return max <= min ? min : min + random.m_188503_(max - min + 1);
	}

	private record Pool(JsonElement rolls, List<Entry> entries) {}
	private record Entry(ResourceLocation item, int weight, JsonElement count) {}
}
