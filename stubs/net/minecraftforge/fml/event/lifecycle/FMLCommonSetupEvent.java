// Stand-in for Forge's FMLCommonSetupEvent (not the real class): common setup, with work enqueued for after it.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
