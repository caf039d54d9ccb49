/* Stand-in for AndroidAutoSize (not served): the layout subunit that is scaled with the screen. */
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE, PT, IN, MM
}
