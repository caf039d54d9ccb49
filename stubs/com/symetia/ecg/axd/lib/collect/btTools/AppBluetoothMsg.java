/* Stand-in for the Symetia 12-lead ECG SDK (not served): what is known of the connected ECG device; nothing connects, so it stays empty. */
package com.symetia.ecg.axd.lib.collect.btTools;

public class AppBluetoothMsg {
    public static String mTargetMac;
    public static String mCurrentVersionDetails;
    public static String user_id;
}
