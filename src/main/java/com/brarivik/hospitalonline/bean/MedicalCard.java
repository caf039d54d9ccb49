package com.brarivik.hospitalonline.bean;

/**
 * Reply to a medical insurance card upload: the card number read from it and where the image was
 * stored.
 */
public class MedicalCard {
    private String card;
    private String file_url;
    private String file_key;

    public String getCard() {
        return card;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getFile_key() {
        return file_key;
    }
}
