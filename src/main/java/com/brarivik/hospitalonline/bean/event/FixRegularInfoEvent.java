package com.brarivik.hospitalonline.bean.event;

import com.brarivik.hospitalonline.bean.Regular;

/**
 * A visit person's missing details were filled in (FixNotFirstPatientDialog).
 */
public class FixRegularInfoEvent {
    public Regular regular;

    public FixRegularInfoEvent(Regular regular) {
        this.regular = regular;
    }
}
