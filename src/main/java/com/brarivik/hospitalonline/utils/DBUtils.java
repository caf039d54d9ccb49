/*
 * Starts and stops the ORM context and stores Patient rows keyed by their patient_id rather than
 * by row id.
 */
package com.brarivik.hospitalonline.utils;

import android.content.Context;

import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.orm.SugarContext;

import java.util.List;

public class DBUtils {

    public static void init(Context context) {
        SugarContext.init(context);
    }

    public static void terminate(Context context) {
        SugarContext.terminate();
    }

    public static long savePatient(Patient patient) {
        Patient storedPatient = getPatientByPatientId(patient.getPatient_id());
        if (storedPatient != null){
            // Copying the stored row's id onto the incoming object makes update() overwrite that
            // row instead of inserting a second row for the same patient_id.
            patient.setId(storedPatient.getId());
            return patient.update();
        }else{
            return patient.save();
        }
    }

    public static Patient getPatientByPatientId(long patientId) {
        // The id is bound as a string parameter; if several rows match, the first one returned is
        // used.
        List<Patient> patienList = Patient.find(Patient.class, "patientid =?", String.valueOf(patientId));
        if (patienList.size() == 0) {
            return null;
        } else {
            return patienList.get(0);
        }
    }

}
