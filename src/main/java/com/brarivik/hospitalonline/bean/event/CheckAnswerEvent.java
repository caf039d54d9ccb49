/*
 * Carries a single int position, fixed at construction since no setter exists.
 */
package com.brarivik.hospitalonline.bean.event;

public class CheckAnswerEvent {
    private int pos;

    public CheckAnswerEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
