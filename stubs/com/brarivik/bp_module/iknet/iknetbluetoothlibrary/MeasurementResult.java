/*
 * Fields are fixed at construction, and toString prints a reading as, for example, "name: 120/80
 * mmHg, 72 bpm".
 */
package com.brarivik.bp_module.iknet.iknetbluetoothlibrary;

/**
 * Stand-in for the Bluetooth BP-meter SDK's reading: systolic, diastolic, heart rate and the
 * name of the meter that took it.
 */
public class MeasurementResult {
    private final int checkShrink;
    private final int checkDiastole;
    private final int checkHeartRate;
    private final String bluetoothName;

    public MeasurementResult(int checkShrink, int checkDiastole, int checkHeartRate, String bluetoothName) {
        this.checkShrink = checkShrink;
        this.checkDiastole = checkDiastole;
        this.checkHeartRate = checkHeartRate;
        this.bluetoothName = bluetoothName;
    }

    public int getCheckShrink() {
        return checkShrink;
    }

    public int getCheckDiastole() {
        return checkDiastole;
    }

    public int getCheckHeartRate() {
        return checkHeartRate;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    @Override
    public String toString() {
        return bluetoothName + ": " + checkShrink + "/" + checkDiastole + " mmHg, " + checkHeartRate + " bpm";
    }
}
