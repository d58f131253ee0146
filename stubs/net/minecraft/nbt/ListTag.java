// Stand-in for Minecraft's ListTag (not the real class): a real list of tags.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> items = new ArrayList<>();

	@Override public byte getId() { return 9; }
	byte elementType() { return items.isEmpty() ? 0 : items.get(0).getId(); }

	@Override public Tag get(int i) { return items.get(i); }
	@Override public int size() { return items.size(); }
	@Override public Tag set(int i, Tag t) { return items.set(i, t); }
	@Override public void add(int i, Tag t) { items.add(i, t); }
	@Override public Tag remove(int i) { return items.remove(i); }

	/** The compound at the index, or an empty one. */
	public CompoundTag m_128728_(int i) { return i >= 0 && i < items.size() && items.get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
}
