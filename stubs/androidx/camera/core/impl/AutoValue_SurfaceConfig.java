// Stand-in for CameraX's AutoValue_SurfaceConfig (the device's camera; served versions don't fit).
package androidx.camera.core.impl;

public final class AutoValue_SurfaceConfig extends SurfaceConfig {
    public AutoValue_SurfaceConfig(ConfigType configType, ConfigSize configSize) {
    }
}
