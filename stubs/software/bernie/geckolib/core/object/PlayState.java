// Stand-in for GeckoLib's PlayState (not the real class): whether a controller keeps playing after its state handler ran.
package software.bernie.geckolib.core.object;

public enum PlayState { CONTINUE, STOP }
