/*
 * Declares an empty event type with no fields or methods.
 */
package com.brarivik.kidney_dialysis_module.event;

public class KidneyManualEvent {
}
