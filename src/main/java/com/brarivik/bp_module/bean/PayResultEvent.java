/*
 * Declares no fields or methods, so instances carry only their type.
 */
package com.brarivik.bp_module.bean;

public class PayResultEvent {
}
