/* Stand-in for AndroidAutoSize (not served): an activity that gives its own design size. */
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    /** true: sizeInDp is matched against the screen width, false: against its height. */
    boolean isBaseOnWidth();

    float getSizeInDp();
}
