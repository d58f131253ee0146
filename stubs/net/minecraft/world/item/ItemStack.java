// Stand-in for Minecraft's ItemStack (not the real class): an item with a count and damage; split, copy, save/load by item id.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
	/** EMPTY */
	public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

	private final Item item;
	private int count;
	private int damage;

	public ItemStack(Item item) {
		this(item, 1);
	}

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	/** getItem */
	public Item m_41720_() {
		return m_41619_() ? Items.f_41852_ : item;
	}

	/** isEmpty */
	public boolean m_41619_() {
		return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
	}

	/** is */
	public boolean m_150930_(Item other) {
		return m_41720_() == other;
	}

	/** getCount */
	public int m_41613_() {
		return m_41619_() ? 0 : count;
	}

	/** setCount */
	public void m_41764_(int count) {
		if (this != f_41583_) this.count = count;
	}

	public void grow(int amount) {
		m_41764_(count + amount);
	}

	/** shrink */
	public void m_41774_(int amount) {
		grow(-amount);
	}

	public int getMaxStackSize() {
		return m_41720_().getMaxStackSize();
	}

	/** isEdible */
	public boolean m_41614_() {
		return m_41720_().isEdible();
	}

	public int getDamageValue() {
		return damage;
	}

	/** hurtAndBreak: adds damage to a damageable stack (not for creative players); at its max the stack breaks. */
	public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
		if (m_41619_() || m_41720_().getMaxDamage() <= 0) return;
		if (entity instanceof Player player && player.m_150110_().f_35937_) return;
		damage += amount;
		if (damage >= m_41720_().getMaxDamage()) {
			onBroken.accept(entity);
			m_41774_(1);
			damage = 0;
		}
	}

	public ItemStack copy() {
		if (m_41619_()) return f_41583_;
		ItemStack copy = new ItemStack(item, count);
		copy.damage = damage;
		return copy;
	}

	/** Takes up to amount off this stack into a new one. */
	public ItemStack split(int amount) {
		int taken = Math.min(amount, m_41613_());
		ItemStack part = copy();
		part.m_41764_(taken);
		m_41774_(taken);
		return part;
	}

	/** Writes "id", "Count" and "Damage" into the tag. */
	public CompoundTag save(CompoundTag tag) {
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
		tag.putString("id", id == null ? "minecraft:air" : id.toString());
		tag.m_128405_("Count", m_41613_());
		if (damage > 0) tag.m_128405_("Damage", damage);
		return tag;
	}

	/** Reads a stack written by save; unknown ids give EMPTY. */
	public static ItemStack of(CompoundTag tag) {
		ResourceLocation id = ResourceLocation.m_135820_(tag.getString("id"));
		Item item = id == null ? null : Items.byId(id);
		if (item == null || item == Items.f_41852_) return f_41583_;
		ItemStack stack = new ItemStack(item, tag.m_128451_("Count"));
		stack.damage = tag.m_128451_("Damage");
		return stack;
	}

	@Override
	public String toString() {
		return m_41613_() + " " + m_41720_();
	}
}
