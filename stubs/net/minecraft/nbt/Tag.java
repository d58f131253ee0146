// Stand-in for Minecraft's Tag (not the real class): a stored NBT value that knows its type id.
package net.minecraft.nbt;

public interface Tag {
	/** NBT type id (1 byte, 3 int, 4 long, 6 double, 8 string, 9 list, 10 compound, 11 int array, 12 long array). */
	byte getId();
}
