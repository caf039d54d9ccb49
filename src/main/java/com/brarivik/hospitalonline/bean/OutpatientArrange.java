package com.brarivik.hospitalonline.bean;

/**
 * Bean of the server's answer that AppointmentApi/Appointment name; the screens that read its
 * fields add them.
 */
public class OutpatientArrange {
}
