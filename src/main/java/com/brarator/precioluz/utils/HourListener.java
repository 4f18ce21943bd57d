package com.brarator.precioluz.utils;

/**
 * Pairs a getter and a setter for one int hour.
 */
public interface HourListener {
    public abstract int getHour();

    public abstract void setHour(int hour);
}
