/*
 * A fieldless EventBus marker; each one received makes BGActivityManage reload its data.
 */
package com.brarivik.bg_module.event;

public class UpdateManageEvent {
}
