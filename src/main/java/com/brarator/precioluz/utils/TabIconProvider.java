/*
 * Gives an icon resource id for an index; implementations decide the mapping.
 */
package com.brarator.precioluz.utils;

public interface TabIconProvider
{

    public abstract int getIconResId(int i);
}
