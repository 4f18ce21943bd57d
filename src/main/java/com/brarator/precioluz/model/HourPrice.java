/*
 * The price of one hour on one day, with the date kept as the same text stored in the database;
 * Serializable so it travels inside an Alarm.
 */
package com.brarator.precioluz.model;

import java.io.Serializable;

public class HourPrice implements Serializable {

    private String date;
    private int hour;
    private double price;

    public String getDate() { return date; }
    public void setPrice(double price) { this.price = price; }
    public void setHour(int hour) { this.hour = hour; }
    public void setDate(String date) { this.date = date; }
    public int getHour() { return hour; }
    public double getPrice() { return price; }
}
