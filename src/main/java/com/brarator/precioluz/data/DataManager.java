/*
 * Serves one day's alarm list from the local database, fetching and storing prices first when none
 * are stored and the timing rule allows it. getPricesForDate reads through DatabaseHelper. When
 * nothing is stored, it downloads with PriceDownloader and inserts the rates, which also creates
 * matching alarm rows. It then re-reads, marks the cheapest hours from the Settings values and
 * writes each alarm back. saveAlarms persists alarms edited elsewhere. One shared instance is
 * built on the first getInstance call, with that call's context.
 */
package com.brarator.precioluz.data;

import android.content.Context;

import com.brarator.precioluz.model.Alarm;
import com.brarator.precioluz.utils.DateUtils;
import com.brarator.precioluz.utils.PriceDownloader;

import java.util.Calendar;
import java.util.List;

public class DataManager {

    private static DataManager instance = null;
    private Context context;
    private DatabaseHelper database;
    private Settings settings;

    public static synchronized DataManager getInstance(Context context) {
        if(instance == null)
            instance = new DataManager(context);

        return instance;
    }

    private DataManager(Context context) {
        this.context = context;
        settings = new Settings(context);
        database = DatabaseHelper.getInstance(context);
    }

    public synchronized List getPricesForDate(Calendar date) {

        List data = database.getAlarmsForDate(DateUtils.formatDate(date));
        //Expected prices for the next day has to be downloaded at 20:15
        Calendar downloadTime = DateUtils.timeOfDay(20, 15);

        Calendar now = Calendar.getInstance();
        // Cloned so that zeroing the time fields leaves the caller's Calendar unchanged.
        Calendar targetDate = (Calendar) date.clone();
        targetDate.set(Calendar.HOUR_OF_DAY, 0);
        targetDate.set(Calendar.MINUTE, 0);
        targetDate.set(Calendar.SECOND, 0);

        // Null means the database holds no rows for that date; when the download is skipped or
        // comes back empty, null is returned as is.
        if(data == null) {
            // Downloads when the requested day's midnight is before downloadTime, or when the
            // current time is past downloadTime and that midnight is after it; if downloadTime
            // falls on today, a request for tomorrow goes ahead at 21:00 but not at 19:00.
            if (targetDate.before(downloadTime) || (now.after(downloadTime) && targetDate.after(downloadTime))) {
                List addPrices = PriceDownloader.downloadPrices(date);
                if (addPrices != null && addPrices.size() > 0) {
                    database.insertRates(addPrices);
                    // Re-read so the list carries the price_order ranking that insertRates has
                    // just stored.
                    data = database.getAlarmsForDate(DateUtils.formatDate(date));

                    // Marking changes only the in-memory alarms, so the loop below writes each one
                    // back to the alarms table.
                    DateUtils.markCheapestHours(data, settings.getTimeRangeFrom(), settings.getTimeRangeTo(), settings.getAlertsBeforeOf(), settings.getAlertCount());
                    for (Object alarm : data) {
                        database.updateAlarm((Alarm) alarm);
                    }
                }
            }
        }

        return data;
    }

    public void saveAlarms(List alarms) {
        if(alarms != null) {
            for (Object alarm : alarms) {
                database.updateAlarm((Alarm) alarm);
            }
        }
    }
}
