/*
 * Shared string constants for the breathe module; DEVICE_TYPE is what the purchase screen passes
 * when it opens the service chooser.
 */
package com.brarivik.breathe_module.constant;

public interface BreathConst {
    String MODULE_NAME = "breathe";
    String DEVICE_TYPE = "4";
}
