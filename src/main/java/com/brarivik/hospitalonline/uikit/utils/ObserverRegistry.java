/*
 * Holds a list of observers of one type; registering adds an observer at most once, and
 * unregistering removes it.
 */
package com.brarivik.hospitalonline.uikit.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一类观察者的登记 (注册 / 注销)
 */
public class ObserverRegistry<T> {
    private final List<T> observers = new ArrayList<>();

    public synchronized void registerObserver(T observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    /**
     * Works on the same list as registerObserver; only the name differs.
     */
    public synchronized void registerOnlineStateChangeListeners(T observer, boolean register) {
        registerObserver(observer, register);
    }
}
