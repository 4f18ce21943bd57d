/*
 * One hour of downloaded prices, carrying all three tariffs at once. insertRate writes each price
 * to its own column in the rates table, and insertRates also builds a blank alarm from the date
 * and hour. Unlike HourPrice it is not Serializable.
 */
package com.brarator.precioluz.model;

public class HourlyRate {

    private String date;
    private int hour;
    private double generalPrice;
    private double nightPrice;
    private double vehiclePrice;

    public String getDate() { return date; }
    public void setGeneralPrice(double generalPrice) { this.generalPrice = generalPrice; }
    public void setHour(int hour) { this.hour = hour; }
    public void setDate(String date) { this.date = date; }
    public int getHour() { return hour; }
    public void setNightPrice(double nightPrice) { this.nightPrice = nightPrice; }
    public double getGeneralPrice() { return generalPrice; }
    public void setVehiclePrice(double vehiclePrice) { this.vehiclePrice = vehiclePrice; }
    public double getNightPrice() { return nightPrice; }
    public double getVehiclePrice() { return vehiclePrice; }
}
