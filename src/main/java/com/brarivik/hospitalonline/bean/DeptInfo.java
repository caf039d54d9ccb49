/*
 * Models one node of a department tree with a name, an id and a list of child nodes of the same
 * type, so a whole hierarchy nests through child.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

public class DeptInfo {
    /**
     * dept_name : string
     * child : [{"dept_name":"string","child":[]}]
     * dept_id : 0
     */

    private String dept_name;
    /**
     * Recursive list of the same type; in the sample above a leaf carries an empty list, and the
     * field is null until it is set.
     */
    private List<DeptInfo> child;
    private int dept_id;

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public List<DeptInfo> getChild() {
        return child;
    }

    public void setChild(List<DeptInfo> child) {
        this.child = child;
    }

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

}
