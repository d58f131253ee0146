// Stand-in for Minecraft's FoodProperties (not the real class): nutrition, saturation and always-edible, made with a Builder.
package net.minecraft.world.food;

public class FoodProperties {
	private final int nutrition;
	private final float saturationModifier;
	private final boolean canAlwaysEat;

	private FoodProperties(int nutrition, float saturationModifier, boolean canAlwaysEat) {
		this.nutrition = nutrition;
		this.saturationModifier = saturationModifier;
		this.canAlwaysEat = canAlwaysEat;
	}

	public static class Builder {
		private int nutrition;
		private float saturationModifier;
		private boolean canAlwaysEat;

		/** nutrition */
		public Builder m_38760_(int nutrition) { this.nutrition = nutrition; return this; }
		/** saturationMod */
		public Builder m_38758_(float saturationModifier) { this.saturationModifier = saturationModifier; return this; }
		/** alwaysEat */
		public Builder m_38765_() { this.canAlwaysEat = true; return this; }
		/** build */
		public FoodProperties m_38767_() { return new FoodProperties(nutrition, saturationModifier, canAlwaysEat); }
	}
}
