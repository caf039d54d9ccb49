/*
 * Declares an empty class that holds no fields or methods.
 */
package com.brarivik.hospitalonline.bean;

public class InspectionResultTable {
}
