package com.brarivik.hospitalonline.bean.event;

/**
 * Book the doctor at the position of the inquiry list, for the inquiry type (ProfessorDetailActivity).
 */
public class ProfessorEvent {
    private String inquiry_type;
    private int position;

    public ProfessorEvent(String inquiry_type, int position) {
        this.inquiry_type = inquiry_type;
        this.position = position;
    }

    public String getInquiry_type() {
        return inquiry_type;
    }

    public int getPosition() {
        return position;
    }
}
