/*
 * An empty class with no fields or methods, so an instance carries no data.
 */
package com.brarivik.fh_module.event;

public class RefreshHisEvent {
}
