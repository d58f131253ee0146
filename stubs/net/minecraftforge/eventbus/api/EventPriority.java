// Stand-in for Forge's EventPriority (not the real class): listener order, first constant runs first.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
