/*
 * Stores prices and alarms in two SQLite tables, rates and alarms, each keyed by date and hour.
 * Reads join the tables on date and hour, take the price column chosen by the rate type in
 * Settings, and build an HourPrice inside an Alarm for each row. insertRates writes a rate row and
 * a blank alarm row for each hour, then ranks the day's alarms by the active price column into
 * price_order. getAlarmsForDate redoes that ranking when the hour-0 alarm was ranked for a
 * different rate type. One shared instance is used, and any schema upgrade drops both tables.
 */
package com.brarator.precioluz.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brarator.precioluz.model.Alarm;
import com.brarator.precioluz.model.HourPrice;
import com.brarator.precioluz.model.HourlyRate;
import com.brarator.precioluz.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance = null;
    private Context context;

    public static synchronized DatabaseHelper getInstance(Context context) {
        if(instance == null)
            instance = new DatabaseHelper(context);

        return instance;
    }

    private DatabaseHelper(Context context) {
        // Schema version 2; a higher number makes onUpgrade drop both tables, discarding all
        // stored prices and alarms.
        super(context, "precioluz.db", null, 2);
        this.context = context;
    }

    private List queryAlarms(String date, String sortOrder) {
        List alarms = null;
        SQLiteDatabase db = getReadableDatabase();
        // A new Settings is read on each call, so a rate type change takes effect at the next
        // query.
        String priceField = getPriceColumn(new Settings(context).getRateType());
        // priceField and sortOrder are placed in the SQL text as column names; only the date is
        // bound as a parameter.
        String query = "SELECT R.date as date, R.hour as hour, R." + priceField + " as " + priceField + ", A.type as type, A.enabled as enabled, A.alerted as alerted, A.before_of as before_of, " +
                "A.price_order as price_order, A.rate_type as rate_type FROM rates R, alarms A " +
                "WHERE R.date LIKE ? AND R.date LIKE A.date AND R.hour = A.hour " +
                "ORDER BY " + sortOrder;

        Log.v("DatabaseManager", "getAlarmsByDate(): " + query);

        if(db != null) {
            Cursor dbCursor = db.rawQuery(query, new String[]{date});
            if (dbCursor != null) {
                // No matching rows leaves alarms null rather than empty, which callers use as the
                // sign that the day is not stored.
                if (dbCursor.moveToFirst() && dbCursor.getCount() > 0) {
                    alarms = new ArrayList<>();
                    do {
                        //Creating a HourPrice with the relevant data
                        HourPrice hp = new HourPrice();
                        // The date comes from the argument rather than from the row.
                        hp.setDate(date);
                        hp.setHour(dbCursor.getInt(dbCursor.getColumnIndex("hour")));
                        hp.setPrice(dbCursor.getDouble(dbCursor.getColumnIndex(priceField)));

                        //Creating an Alarm with the relevant data
                        Alarm alarm = new Alarm();
                        alarm.setPrice(hp);
                        alarm.setType(dbCursor.getInt(dbCursor.getColumnIndex("type")));
                        // Booleans are stored as integers, so only 1 counts as true.
                        alarm.setEnabled(dbCursor.getInt(dbCursor.getColumnIndex("enabled")) == 1);
                        alarm.setAlerted(dbCursor.getInt(dbCursor.getColumnIndex("alerted")) == 1);
                        alarm.setBeforeOf(dbCursor.getInt(dbCursor.getColumnIndex("before_of")));
                        alarm.setPriceOrder(dbCursor.getInt(dbCursor.getColumnIndex("price_order")));
                        alarm.setRateType(dbCursor.getInt(dbCursor.getColumnIndex("rate_type")));

                        alarms.add(alarm);
                    }
                    while (dbCursor.moveToNext());
                }
                dbCursor.close();
            }
        }

        return alarms;
    }

    /**
     * Same join as queryAlarms, narrowed to one hour; it returns the first matching row, or null
     * when the day or hour is not stored.
     */
    public Alarm findAlarm(String date, int hour) {
        Alarm alarm = null;
        SQLiteDatabase db = getReadableDatabase();
        String priceField = getPriceColumn(new Settings(context).getRateType());

        if(db != null) {

            String query = "SELECT R.date as date, R.hour as hour, R." + priceField + " as " + priceField + ", A.type as type, A.enabled as enabled, A.alerted as alerted, A.before_of as before_of, " +
                    "A.price_order as price_order, A.rate_type as rate_type FROM rates R, alarms A " +
                    "WHERE R.date LIKE ? " +
                    "AND R.hour = " + hour + " " +
                    "AND R.date LIKE A.date " +
                    "AND R.hour = A.hour " +
                    "ORDER BY hour";

            Log.v("DatabaseManager", "getAlarm() :" + query);

            Cursor dbCursor = db.rawQuery(query, new String[]{date});

            if (dbCursor != null) {
                if (dbCursor.moveToFirst() && dbCursor.getCount() > 0) {
                    //Creating a HourPrice with the relevant data
                    HourPrice hp = new HourPrice();
                    hp.setDate(date);
                    hp.setHour(dbCursor.getInt(dbCursor.getColumnIndex("hour")));
                    hp.setPrice(dbCursor.getDouble(dbCursor.getColumnIndex(priceField)));

                    //Creating an Alarm with the relevant data
                    alarm = new Alarm();
                    alarm.setPrice(hp);
                    alarm.setType(dbCursor.getInt(dbCursor.getColumnIndex("type")));
                    alarm.setEnabled(dbCursor.getInt(dbCursor.getColumnIndex("enabled")) == 1);
                    alarm.setAlerted(dbCursor.getInt(dbCursor.getColumnIndex("alerted")) == 1);
                    alarm.setBeforeOf(dbCursor.getInt(dbCursor.getColumnIndex("before_of")));
                    alarm.setPriceOrder(dbCursor.getInt(dbCursor.getColumnIndex("price_order")));
                    alarm.setRateType(dbCursor.getInt(dbCursor.getColumnIndex("rate_type")));
                }

                dbCursor.close();
            }
        }

        return alarm;
    }

    /**
     * Maps rate type 0, 1 and 2 to its price column; any other value, such as 5, falls back to
     * general_price.
     */
    public String getPriceColumn(int rateType) {
        String priceField;
        switch (rateType) {
            case 0:
            default:
                priceField = "general_price";
                break;
            case 1:
                priceField = "night_price";
                break;
            case 2:
                priceField = "vehicle_price";
                break;
        }
        return priceField;
    }

    /**
     * Returns the latest numDays rows up to today, in ascending order of the date text, or null
     * when there are none.
     */
    public List getPriceHistory(int hour, int numDays) {
        // The query takes the newest numDays dates with DESC and LIMIT, and the reverse below
        // turns them into oldest-first order; with numDays 7 and ten stored days, the seven latest
        // come back oldest first.
        List<HourPrice> rates = null;
        SQLiteDatabase db = getReadableDatabase();

        String priceField = getPriceColumn(new Settings(context).getRateType());

        String query = "SELECT date, " + priceField + " FROM rates " +
                "WHERE hour = " + hour + " AND date <= ? " +
                "ORDER BY date DESC LIMIT " + numDays;

        if(db != null) {
            Cursor dbCursor = db.rawQuery(query, new String[]{DateUtils.formatDate(Calendar.getInstance())});
            if (dbCursor != null) {
                if (dbCursor.moveToFirst() && dbCursor.getCount() > 0) {

                    rates = new ArrayList<>();

                    do {
                            HourPrice hp = new HourPrice();
                            hp.setDate(dbCursor.getString(dbCursor.getColumnIndex("date")));
                            hp.setHour(hour);
                            hp.setPrice(dbCursor.getDouble(dbCursor.getColumnIndex(priceField)));
                            rates.add(hp);
                    }
                    while (dbCursor.moveToNext());
                    Collections.reverse(rates);
                }

                dbCursor.close();
            }
        }

        return rates;
    }

    /**
     * The hour-0 alarm serves as the marker of which rate type the day was ranked for; if that
     * hour is missing, no re-ranking happens.
     */
    public List getAlarmsForDate(String date) {

        Settings settings = new Settings(context);
        Alarm checkAlarm = findAlarm(date, 0);

        if(checkAlarm != null) {
            int rateType = settings.getRateType();
            if(checkAlarm.getRateType() != rateType)
                updateAlarmsRateType(date, rateType);
        }
        // Ordered by hour, so list position matches the hour when all hours are stored.
        return queryAlarms(date, "hour");
    }

    /**
     * rate_type is not written here, so it stays unset until updateAlarmsRateType or updateAlarm
     * stores it.
     */
    public boolean insertAlarm(Alarm alarm) {

        boolean result = false;

        SQLiteDatabase db = getWritableDatabase();
        if(db != null) {
            ContentValues values = new ContentValues();
            values.put("date", alarm.getPrice().getDate());
            values.put("hour", alarm.getPrice().getHour());
            values.put("type", alarm.getType());
            values.put("enabled", alarm.isEnabled());
            values.put("alerted", alarm.isAlerted());
            values.put("before_of", alarm.getBeforeOf());
            values.put("price_order", alarm.getPriceOrder());

            // The return value of insert is not checked, so result reports only that a writable
            // database was obtained, not that the row was added.
            db.insert("alarms", null, values);
            result = true;
        }
        return result;
    }

    /**
     * Writes all three tariff prices, whatever rate type is active, so switching type needs no new
     * download.
     */
    public boolean insertRate(HourlyRate p) {
        boolean result = false;
        SQLiteDatabase db = getWritableDatabase();

        if(db != null) {
            ContentValues values = new ContentValues();
            values.put("date", p.getDate());
            values.put("hour", p.getHour());
            values.put("general_price", p.getGeneralPrice());
            values.put("night_price", p.getNightPrice());
            values.put("vehicle_price", p.getVehiclePrice());

            // A second row for the same date and hour breaks the primary key, so this insert does
            // not add a duplicate.
            db.insert("rates", null, values);
            result = true;
        }

        return result;
    }

    /**
     * Returns false for a null or empty list; otherwise the result is that of the ranking step.
     */
    public boolean insertRates(List rates) {

        boolean result = false;
        int size = rates != null ? rates.size() : 0;

        Settings settings = new Settings(context);

        if(rates != null && size > 0) {
            for(Object rate : rates) {
                HourPrice hp = new HourPrice();
                hp.setDate(((HourlyRate) rate).getDate());
                hp.setHour(((HourlyRate) rate).getHour());

                Alarm alarm = new Alarm();
                // The new alarm holds only date and hour; its other fields keep their Java
                // defaults (0 or false).
                alarm.setPrice(hp);

                insertRate((HourlyRate) rate);
                insertAlarm(alarm);
            }
            // Ranks using the date of the first rate only, so the list is taken to hold a single
            // day.
            result = updateAlarmsRateType(((HourlyRate) rates.get(0)).getDate(), settings.getRateType());
        }

        return result;
    }

    /**
     * Rows are matched on date and hour, which are never changed here; true only when exactly one
     * row was updated, so an alarm for an hour not in the table gives 0 and false.
     */
    public boolean updateAlarm(Alarm alarm) {
        SQLiteDatabase db = getWritableDatabase();

        boolean result = false;
        String where = "date LIKE ? AND hour = " + alarm.getPrice().getHour();
        ContentValues values = new ContentValues();

        values.put("type", alarm.getType());
        values.put("enabled", alarm.isEnabled());
        values.put("alerted", alarm.isAlerted());
        values.put("before_of", alarm.getBeforeOf());
        values.put("price_order", alarm.getPriceOrder());
        values.put("rate_type", alarm.getRateType());

        int items = 0;
        if(db != null)
            items = db.update("alarms", values, where, new String[]{alarm.getPrice().getDate()});

        if(items == 1)
            result = true;

        return result;
    }

    /**
     * Reads the day's alarms sorted by the chosen price column ascending and numbers them from 0;
     * with prices 0.12, 0.10 and 0.15 at hours 0, 1 and 2, hour 1 gets order 0, hour 0 gets 1, and
     * hour 2 gets 2. Storing rateType lets getAlarmsForDate skip the next re-ranking. Returns
     * false when the day has no rows.
     */
    public boolean updateAlarmsRateType(String date, int rateType) {
        boolean result = false;
        String priceField = getPriceColumn(rateType);

        List crossedRates = queryAlarms(date, priceField);
        if(crossedRates != null) {
            for (int i = 0; i < crossedRates.size(); i++) {
                ((Alarm) crossedRates.get(i)).setPriceOrder(i);
                ((Alarm) crossedRates.get(i)).setRateType(rateType);
                updateAlarm((Alarm) crossedRates.get(i));
            }
            result = true;
        }
        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables share the (date, hour) key, which is what the joins and updates match on.
        db.execSQL("CREATE TABLE rates" +
                        "(" +
                        "date TEXT," +
                        "hour INTEGER," +
                        "general_price DOUBLE," +
                        "night_price DOUBLE," +
                        "vehicle_price DOUBLE," +
                        "PRIMARY KEY (date,hour)" +
                        ")");

        db.execSQL("CREATE TABLE alarms" +
                        "(" +
                        "date TEXT," +
                        "hour INTEGER," +
                        "type INTEGER," +
                        "enabled BOOLEAN," +
                        "alerted BOOLEAN," +
                        "before_of INTEGER," +
                        "price_order INTEGER," +
                        "rate_type INTEGER," +
                        "PRIMARY KEY (date,hour)" +
                        ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops rather than migrates, so every stored day is downloaded again after an upgrade.
        db.execSQL("DROP TABLE IF EXISTS alarms");
        db.execSQL("DROP TABLE IF EXISTS rates");
        onCreate(db);
    }
}
