/*
 * One hour's alarm: an HourPrice plus the state kept in the alarms table, including priceOrder,
 * the hour's rank among that day's prices, and rateType, the tariff that ranking used.
 * Serializable, so it can be passed whole along with its HourPrice.
 */
package com.brarator.precioluz.model;

import android.content.Context;

import com.brarator.precioluz.R;
import com.brarator.precioluz.data.Settings;

import java.io.Serializable;

public class Alarm implements Serializable {

    private HourPrice price;
    private int type;
    private boolean enabled;
    private boolean alerted;
    private int beforeOf;
    private int priceOrder;
    private int rateType;

    public HourPrice getPrice() { return price; }
    /**
     * The first unit in energy_unit shows the stored price to four decimals; any other unit scales
     * by 1000 to two decimals, so 0.1234 gives 0.1234 or 123.40. The default locale sets the
     * decimal separator.
     */
    public String formatPrice(Context context) {
        if(new Settings(context).getEnergyUnit().equals(context.getResources().getStringArray(R.array.energy_unit)[0]))
            return String.format("%.4f", price.getPrice());
        else
            return String.format("%.2f", price.getPrice()*1000);
    }
    public void setType(int type) { this.type = type; }
    public void setPrice(HourPrice price) { this.price = price; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public int getType() { return type; }
    public void setPriceOrder(int priceOrder) { this.priceOrder = priceOrder; }
    public void setAlerted(boolean alerted) { this.alerted = alerted; }
    public void setBeforeOf(int beforeOf) { this.beforeOf = beforeOf; }
    public boolean isEnabled() { return enabled; }
    public void setRateType(int rateType) { this.rateType = rateType; }
    public boolean isAlerted() { return alerted; }
    public int getPriceOrder() { return priceOrder; }
    public int getBeforeOf() { return beforeOf; }
    public int getRateType() { return rateType; }

    public String getHourLabel() { return price.getHour() + " h";}
}
