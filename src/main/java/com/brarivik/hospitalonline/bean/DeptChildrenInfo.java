package com.brarivik.hospitalonline.bean;

/**
 * 二级科室: 名称、说明、是否开放 (N 为未开放)、预约限制, 有说明时的介绍页链接
 */
public class DeptChildrenInfo {
    private int dept_id;
    private String dept_name;
    private String dept_limit;
    private String desc;
    private String is_effective;
    private String link;

    public int getDept_id() {
        return dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getDept_limit() {
        return dept_limit;
    }

    public String getDesc() {
        return desc;
    }

    public String getIs_effective() {
        return is_effective;
    }

    public String getLink() {
        return link;
    }
}
