// Stand-in for Minecraft's CompoundTag (not the real class): a real key-to-value map with the typed put/get/contains the mod uses.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
	private final Map<String, Object> values = new LinkedHashMap<>();

	@Override public byte getId() { return 10; }

	static byte idOf(Object v) {
		if (v instanceof Tag t) return t.getId();
		if (v instanceof Byte) return 1;
		if (v instanceof Integer) return 3;
		if (v instanceof Long) return 4;
		if (v instanceof Double) return 6;
		if (v instanceof String) return 8;
		if (v instanceof UUID) return 11;
		if (v instanceof long[]) return 12;
		return 0;
	}
	private Number number(String key) { return values.get(key) instanceof Number n ? n : 0; }

	public void m_128405_(String key, int v) { values.put(key, v); }
	public int m_128451_(String key) { return number(key).intValue(); }
	public void m_128356_(String key, long v) { values.put(key, v); }
	public long m_128454_(String key) { return number(key).longValue(); }
	public void m_128347_(String key, double v) { values.put(key, v); }
	public double m_128459_(String key) { return number(key).doubleValue(); }
	public void m_128379_(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }
	public boolean m_128471_(String key) { return number(key).byteValue() != 0; }
	public void m_128362_(String key, UUID v) { values.put(key, v); }
	public UUID m_128342_(String key) { return (UUID) values.get(key); }
	public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }
	public void m_128388_(String key, long[] v) { values.put(key, v.clone()); }
	public long[] m_128467_(String key) { return values.get(key) instanceof long[] a ? a.clone() : new long[0]; }
	public Tag m_128365_(String key, Tag v) { Object old = values.put(key, v); return old instanceof Tag t ? t : null; }
	/** The list under the key if its elements have the given type id (or it is empty), else a new empty list. */
	public ListTag m_128437_(String key, int elementType) {
		if (values.get(key) instanceof ListTag l && (l.isEmpty() || l.elementType() == elementType)) return l;
		return new ListTag();
	}

	public boolean m_128441_(String key) { return values.containsKey(key); }
	/** Contains a value of that type id; 99 means any number. */
	public boolean m_128425_(String key, int type) {
		if (!values.containsKey(key)) return false;
		byte id = idOf(values.get(key));
		return id == type || type == 99 && id >= 1 && id <= 6;
	}
	public void m_128473_(String key) { values.remove(key); }

	// plain helpers for the stand-in's item stacks
	public void putString(String key, String v) { values.put(key, v); }
	public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }

	@Override public String toString() {
		StringBuilder b = new StringBuilder("{");
		values.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k).append(':').append(v instanceof long[] a ? java.util.Arrays.toString(a) : v));
		return b.append('}').toString();
	}
}
