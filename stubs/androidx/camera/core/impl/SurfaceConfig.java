// Stand-in for CameraX's SurfaceConfig (the device's camera; served versions don't fit): a camera surface's type and size.
package androidx.camera.core.impl;

public abstract class SurfaceConfig {
    public enum ConfigType {}

    public enum ConfigSize {}
}
