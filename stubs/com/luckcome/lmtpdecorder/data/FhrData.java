/* Stand-in for the Luckcome fetal-heart decoder (not served): one decoded sample of the device. */
package com.luckcome.lmtpdecorder.data;

public class FhrData {
    /** fetal heart rate (bpm) */
    public int fhr1;
    /** uterine contraction */
    public int toco;
    /** fetal movement */
    public int afm;
    /** signal quality 0-3 */
    public byte fhrSignal;
    public byte afmFlag;
    public byte fmFlag;
    public byte tocoFlag;
    /** battery level 0-3 */
    public byte devicePower;
}
