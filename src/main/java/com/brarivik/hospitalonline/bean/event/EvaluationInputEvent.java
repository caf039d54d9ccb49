/*
 * Pairs a show-or-hide flag with an evaluation item; both are fixed at construction, and the item
 * may be null since nothing checks it.
 */
package com.brarivik.hospitalonline.bean.event;

import com.brarivik.hospitalonline.bean.EvaluationItem;

public class EvaluationInputEvent {
    private boolean isShow;
    private EvaluationItem item;

    public EvaluationInputEvent(boolean isShow, EvaluationItem item) {
        this.isShow = isShow;
        this.item = item;
    }

    public boolean isShow() {
        return isShow;
    }

    public EvaluationItem getItem() {
        return item;
    }
}
