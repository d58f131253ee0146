// Stand-in for Forge's ViewportEvent (not the real class): fog colour and fog distances the mod may change before a frame.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ViewportEvent extends Event {
	/**
	 * Only the partial tick is kept in this stub; Forge's event also carries the game renderer and
	 * camera.
	 */
	private final double partialTick;

	public ViewportEvent(double partialTick) { this.partialTick = partialTick; }

	public double getPartialTick() { return partialTick; }

	public static class ComputeFogColor extends ViewportEvent {
		private float red;
		private float green;
		private float blue;

		public ComputeFogColor(double partialTick, float red, float green, float blue) {
			super(partialTick);
			this.red = red;
			this.green = green;
			this.blue = blue;
		}

		public float getRed() { return red; }
		public float getGreen() { return green; }
		public float getBlue() { return blue; }
		public void setRed(float red) { this.red = red; }
		public void setGreen(float green) { this.green = green; }
		public void setBlue(float blue) { this.blue = blue; }
	}

	/** Cancel it to use the distances set here. */
	public static class RenderFog extends ViewportEvent {
		/**
		 * Only the two distances are kept in this stub; Forge's RenderFog also carries the fog
		 * mode and the fog shape.
		 */
		private float nearPlaneDistance;
		private float farPlaneDistance;

		public RenderFog(double partialTick, float nearPlaneDistance, float farPlaneDistance) {
			super(partialTick);
			this.nearPlaneDistance = nearPlaneDistance;
			this.farPlaneDistance = farPlaneDistance;
		}

		@Override
		public boolean isCancelable() { return true; }

		public float getNearPlaneDistance() { return nearPlaneDistance; }
		public float getFarPlaneDistance() { return farPlaneDistance; }
		public void setNearPlaneDistance(float distance) { nearPlaneDistance = distance; }
		public void setFarPlaneDistance(float distance) { farPlaneDistance = distance; }
	}
}
