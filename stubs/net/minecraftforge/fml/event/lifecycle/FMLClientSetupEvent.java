// Stand-in for Forge's FMLClientSetupEvent (not the real class): client setup, with work enqueued for after it.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
