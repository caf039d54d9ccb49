/*
 * Event object that carries one int id, fixed in the constructor.
 */
package com.brarivik.bp_module.event;

/**
 * 某份血压报告的状态有变化，报告列表重新查询这一项
 */
public class RefreshItemEvent {
    private int id;

    public RefreshItemEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
