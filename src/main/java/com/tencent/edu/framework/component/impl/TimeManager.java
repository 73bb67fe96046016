package com.tencent.edu.framework.component.impl;

/**
 * The clock the edu libraries stamp and age their data with.
 */
public class TimeManager {
    private static final TimeManager INSTANCE = new TimeManager();

    public static TimeManager getInstance() {
        return INSTANCE;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
