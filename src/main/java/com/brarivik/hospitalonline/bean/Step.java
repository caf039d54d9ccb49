/*
 * Immutable progress-bar step: the label and the done flag are fixed at construction, so marking a
 * step done needs a new Step.
 */
package com.brarivik.hospitalonline.bean;

/**
 * One step of the booking progress bar.
 */
public class Step {
    private String name;
    private boolean finish;

    public Step(String name, boolean finish) {
        this.name = name;
        this.finish = finish;
    }

    public String getName() {
        return name;
    }

    public boolean isFinish() {
        return finish;
    }
}
