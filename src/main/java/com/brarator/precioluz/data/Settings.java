/*
 * Reads and writes the app's options in one SharedPreferences file, with a typed method per key.
 * Several options are stored as strings and parsed to int on each read, so a non-numeric value
 * throws NumberFormatException. Setters write with commit, which saves before returning. No values
 * are cached, so separate Settings objects created anywhere see the same values.
 */
package com.brarator.precioluz.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.brarator.precioluz.R;

import java.util.Calendar;

public class Settings {

    private Context context;
    private SharedPreferences prefs;

    public Settings(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("com.brarator.precioluz_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns the current time with its instant replaced by the given milliseconds.
     */
    private Calendar toCalendar(Long value) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(value);
        return cal;
    }

    public String getAppVersion() { return prefs.getString("AppVersion", "0"); }
    public void setRateTypes(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        // Stored as text because getRateType reads it with getString; an int here would make that
        // read throw ClassCastException.
        editor.putString("RateTypes", value + "");
        editor.commit();
    }
    /**
     * Type 1 selects the system counter; any other type selects the user counter.
     */
    public void setSoundedAlarms(int type, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        if(type == 1)
            editor.putInt("NumberOfSoundedAlarmsSystem", value);
        else
            editor.putInt("NumberOfSoundedAlarmsUser", value);
        editor.commit();
    }
    public void setActivate(Boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Activate", value);
        editor.commit();
    }
    public void setAppVersion(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("AppVersion", value);
        editor.commit();
    }
    public void setFirstRunning(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("IsFirstRunning", value);
        editor.commit();
    }
    /**
     * When no ringtone is stored, the default string is parsed into a Uri.
     */
    public Uri getRingtone() { return Uri.parse(prefs.getString("ringtone", "defValue")); }
    public void setRuns(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("NumberOfRuns", value);
        editor.commit();
    }

    public int getRateType() { return Integer.parseInt(prefs.getString("RateTypes", "0")); }

    public int getSoundedAlarms(int type) {
        return type == 1 ? prefs.getInt("NumberOfSoundedAlarmsSystem", 0) : prefs.getInt("NumberOfSoundedAlarmsUser", 0);
    }

    public String getEnergyUnit() {
        int value = Integer.parseInt(prefs.getString("EnergyUnits", "0"));
        // The stored number is an index into the energy_unit array; a value past its end throws
        // ArrayIndexOutOfBoundsException.
        return context.getResources().getStringArray(R.array.energy_unit)[value];
    }

    public void setDbVersion(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("version", value);
        editor.commit();
    }

    /**
     * Stored value 0 means local time; any other number does not.
     */
    public boolean isLocalTimeZone() { return Integer.parseInt(prefs.getString("TimeZone", "0")) == 0; }
    public boolean isActivated() { return prefs.getBoolean("Activate", true); }
    public Calendar getTimeRangeFrom() { return toCalendar(prefs.getLong("TimeRangeFrom", 1753221222)); }
    public Calendar getTimeRangeTo() { return toCalendar(prefs.getLong("TimeRangeTo", 1807221222)); }
    public int getAlertCount() { return Integer.parseInt(prefs.getString("NumberOfAlerts", "1")); }
    public int getAlertsBeforeOf() { return Integer.parseInt(prefs.getString("AlertsBeforeOf", "0")); }
    /**
     * True unless the stored version is 2, the same number as the database schema, and the
     * first-run flag has been set to false; version 2 with IsFirstRunning false gives false.
     */
    public boolean needsIntro() {
        return getDbVersion() != 2 || prefs.getBoolean("IsFirstRunning", true);
    }
    public int getRuns() { return prefs.getInt("NumberOfRuns", 0); }
    /**
     * Both counters are cleared in a single commit.
     */
    public void resetSoundedAlarms() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("NumberOfSoundedAlarmsSystem", 0);
        editor.putInt("NumberOfSoundedAlarmsUser", 0);
        editor.commit();
    }
    public int getDbVersion() { return prefs.getInt("version", 0); }
}
