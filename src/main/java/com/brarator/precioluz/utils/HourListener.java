package com.brarator.precioluz.utils;

/**
 * Pairs a getter and a setter for the shown day's page position.
 */
public interface HourListener {
    public abstract int getCurrentItem();

    public abstract void setCurrentItem(int position);
}
