/*
 * Carries a list of integers by reference; the list is neither copied nor checked, so null passes
 * through.
 */
package com.brarivik.hospitalonline.bean.event;

import java.util.List;

public class CheckJumpEvent {
    private List<Integer> unNeedJump;

    public CheckJumpEvent(List<Integer> unNeedJump) {
        this.unNeedJump = unNeedJump;
    }

    public List<Integer> getUnNeedJump() {
        return unNeedJump;
    }
}
