// Stand-in for Forge's RenderNameTagEvent (not the real class): whether an entity's name tag is drawn (Result DENY hides it).
package net.minecraftforge.client.event;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityEvent;

public class RenderNameTagEvent extends EntityEvent {
	public RenderNameTagEvent(Entity entity) { super(entity); }
}
