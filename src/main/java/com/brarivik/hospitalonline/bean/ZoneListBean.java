package com.brarivik.hospitalonline.bean;

import java.util.List;

/**
 * The three-level zone tree of zone-3.json, flattened by position: cities.get(p) are the cities of
 * provinces.get(p), and areas.get(p).get(c) the areas of city c of that province.
 */
public class ZoneListBean {
    private List<Address.ZonesBean.AreaBean> provinces;
    private List<List<Address.ZonesBean.AreaBean>> cities;
    private List<List<List<Address.ZonesBean.AreaBean>>> areas;

    public List<Address.ZonesBean.AreaBean> getProvinces() {
        return provinces;
    }

    public List<List<Address.ZonesBean.AreaBean>> getCities() {
        return cities;
    }

    public List<List<List<Address.ZonesBean.AreaBean>>> getAreas() {
        return areas;
    }
}
