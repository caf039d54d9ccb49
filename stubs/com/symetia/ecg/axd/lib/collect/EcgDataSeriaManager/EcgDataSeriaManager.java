/* Stand-in for the Symetia 12-lead ECG SDK (not served): index of the ECGs collected on this phone by their number, and the reading of an ECG file (samples in mV, 100 a second, separated by spaces, commas or lines). */
package com.symetia.ecg.axd.lib.collect.EcgDataSeriaManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EcgDataSeriaManager {
    private static final EcgDataSeriaManager instance = new EcgDataSeriaManager();
    private final Map<String, EcgSerilizeData> collected = new ConcurrentHashMap<>();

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

    /** null: nothing was collected under this number on this phone. */
    public EcgSerilizeData getEcgSerilizeDataFromEcgNo(String ecgNo) {
        return ecgNo == null ? null : collected.get(ecgNo);
    }

    /** Keeps a collected ECG's file under its number. */
    public void put(String ecgNo, String file) {
        collected.put(ecgNo, new EcgSerilizeData(new EcgData(file)));
    }

    /** The samples of an ECG file; throws when it can't be read or holds no number. */
    public static float[] read(String file) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) throw new IOException("empty ECG file " + file);
        String[] parts = text.split("[\\s,]+");
        float[] samples = new float[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) samples[i] = Float.parseFloat(parts[i]);
        } catch (NumberFormatException e) {
            throw new IOException("not an ECG file " + file, e);
        }
        return samples;
    }
}
