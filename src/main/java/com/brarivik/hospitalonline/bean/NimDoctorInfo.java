package com.brarivik.hospitalonline.bean;

/**
 * Reply of doctor/doctor_name for a NIM account. No screen reads a field of it.
 */
public class NimDoctorInfo {
}
