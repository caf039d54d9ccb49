package com.brarivik.hospitalonline.bean;

/**
 * An entry of assets/nationList.json.
 */
public class Nation {
    private String name;

    public String getName() {
        return name;
    }
}
