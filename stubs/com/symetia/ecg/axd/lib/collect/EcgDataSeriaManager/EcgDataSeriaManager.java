/* Stand-in for the Symetia 12-lead ECG SDK (not served): index of collected ECGs by number; no device collects, so no number is known. */
package com.symetia.ecg.axd.lib.collect.EcgDataSeriaManager;

public class EcgDataSeriaManager {
    private static final EcgDataSeriaManager instance = new EcgDataSeriaManager();

    public static class EcgData {
        private final String ecgDataFile;

        public EcgData(String ecgDataFile) {
            this.ecgDataFile = ecgDataFile;
        }

        public String getEcgDataFile() {
            return ecgDataFile;
        }
    }

    public static class EcgSerilizeData {
        private final EcgData ecgData;

        public EcgSerilizeData(EcgData ecgData) {
            this.ecgData = ecgData;
        }

        public EcgData getEcgData() {
            return ecgData;
        }
    }

    public static EcgDataSeriaManager getInstance() {
        return instance;
    }

    /** null: nothing was collected under this number. */
    public EcgSerilizeData getEcgSerilizeDataFromEcgNo(String ecgNo) {
        return null;
    }
}
