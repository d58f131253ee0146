// Stand-in for Forge's Dist (not the real class): the two sides a mod can run on.
package net.minecraftforge.api.distmarker;

public enum Dist {
	CLIENT,
	DEDICATED_SERVER;

}
