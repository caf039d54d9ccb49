/*
 * Shared constants: a device type code and this module's name string.
 */
package com.brarivik.lead_ecg_module.constant;

public interface LeadConst {
    String DEVICE_TYPE = "3";
    String MODULE_NAME = "leadecg";
}
