package com.brarivik.hospitalonline.bean;

/**
 * One entry of the home function grid. id (0 to 5) picks the entry's colour pair in MainFuncAdapter.
 */
public class MainFuncInfo {
    private int id;
    private String name;
    private int resource;
    private String path;

    public MainFuncInfo(int id, String name, int resource, String path) {
        this.id = id;
        this.name = name;
        this.resource = resource;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getResource() {
        return resource;
    }

    public String getPath() {
        return path;
    }
}
