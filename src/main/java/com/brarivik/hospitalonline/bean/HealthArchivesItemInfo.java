/*
 * Immutable pairing of a display name with an int resource value; both are set once in the
 * constructor and exposed only through getters.
 */
package com.brarivik.hospitalonline.bean;

public class HealthArchivesItemInfo {
    private int resource;
    private String name;
    /**
     * The parameter order (name, resource) is the reverse of the field declaration order, so
     * callers must pass the name first.
     */
    public HealthArchivesItemInfo(String name, int resource) {
        this.resource = resource;
        this.name = name;
    }
    public String getName() {
        return this.name;
    }
    public int getResource() {
        return this.resource;
    }
}
