// Stand-in for Minecraft's CollisionContext (not the real class): who a shape is asked for.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
	/** A context with no entity. */
	static CollisionContext empty() { return EmptyHolder.EMPTY; }

	/**
	 * Unlike Minecraft's, this empty context is not an EntityCollisionContext.
	 */
	final class EmptyHolder { private EmptyHolder() {} static final CollisionContext EMPTY = new CollisionContext() {}; }
}
