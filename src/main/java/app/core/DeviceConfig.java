/*
 * Lazily creates a single shared instance under the class lock; its public colorModel starts as
 * ColorModel.getRGBdefault() and can be reassigned.
 */
package app.core;

import java.awt.image.ColorModel;

/**
 * The screen's pixel format: 32-bit ARGB.
 */
public final class DeviceConfig {
    private static DeviceConfig instance = null;
    public ColorModel colorModel = ColorModel.getRGBdefault();

    private DeviceConfig() {
    }

    public static synchronized DeviceConfig getInstance() {
        if(instance == null) {
            instance = new DeviceConfig();
        }

        return instance;
    }
}
