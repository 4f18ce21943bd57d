package com.brarator.precioluz.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.brarator.precioluz.R;
import com.brarator.precioluz.activities.MainActivity;
import com.brarator.precioluz.data.DataManager;
import com.brarator.precioluz.data.Settings;
import com.brarator.precioluz.model.Alarm;
import com.brarator.precioluz.utils.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Esta clase realiza las llamadas al sistema para programar las alarmas diarias
 * y muestra los avisos de las alarmas.
 */
public class NotificationService extends IntentService {
    // Formato estándar para la programación y el registro de las alarmas
    private static DateFormat hourFormat = new SimpleDateFormat("yyyyMMddHH");
    /**
     * Set at the start of every onHandleIntent run; showNotification reads it, so it must only be
     * called after that assignment.
     */
    Settings settings;

    public NotificationService() {
        // IntentService hands intents to one worker thread in arrival order, so two runs of
        // onHandleIntent never overlap.
        super("NotificationService");
    }

    /**
     * Programa los eventos diarios de actualización de las alarmas.
     * @param context Contexto que utilizará.
     */
    public static void scheduleDailyAlarms(Context context) {
        // The first daily event lands between 22:41 and 23:00, because the random term truncates
        // to 0..19 minutes. AlarmManager fires a time already past straight away.
        Calendar firstRate = DateUtils.startOfDay();
        firstRate.set(Calendar.HOUR_OF_DAY, 23);
        firstRate.add(Calendar.MINUTE, -(int)(Math.random() * 20));

        // Los id 2 y 3 acompañan los eventos de actualización iniciales
        Intent notificationService = new Intent(context, NotificationService.class);
        // Request codes 2 and 3 keep the two daily events apart. Setting another alarm with the
        // same code and component replaces the pending one instead of adding a second.
        notificationService.putExtra("ServerMode", 2);
        PendingIntent pendingNotification = PendingIntent.getService(context, 2, notificationService, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, firstRate.getTimeInMillis(), pendingNotification);
        Log.v("NotificationService", "1 - Launched service at :" + hourFormat.format(firstRate.getTime()));

        // Moving a day on and then setting hour and minute cancels the random offset. The result
        // is 00:00 tomorrow, and seconds and milliseconds are still zero from startOfDay.
        firstRate.add(Calendar.DAY_OF_MONTH, 1); // Mañana
        firstRate.set(Calendar.HOUR_OF_DAY, 0);  // 00:00 horas
        firstRate.set(Calendar.MINUTE, 0);

        notificationService = new Intent(context, NotificationService.class);
        notificationService.putExtra("ServerMode", 3);
        pendingNotification = PendingIntent.getService(context, 3, notificationService, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, firstRate.getTimeInMillis(), pendingNotification);
        Log.v("NotificationService", "2 - Launched service at :" + hourFormat.format(firstRate.getTime()));
    }

    /**
     * Programa la fecha de una alarma mediante el id dado. El id se utiliza en el intent para
     * discernir las diferentes alarmas unas de las otras.
     * @param context Contexto que utilizará.
     * @param scheduledTime Fecha a planificar
     * @param serverMode Estrategia de actualización
     * @param id Identificador unívoco de intent.
     */
    public static void scheduleAlarm(Context context, Calendar scheduledTime, int serverMode, int id) {
        Log.v("NotificationService", "Alarm id: " + id);

        Intent scheduledAlarm = new Intent(context, NotificationService.class);
        scheduledAlarm.putExtra("ServerMode", serverMode);
        // The id is the request code. Alarms sharing an id replace each other, so callers choose
        // ids that must not collide with 2 and 3 unless replacement is wanted.
        PendingIntent pendingNotification = PendingIntent.getService(context, id,
                scheduledAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, scheduledTime.getTimeInMillis(), pendingNotification);
    }

    /**
     * Verifica si existen nuevos disparadores pendientes y en caso de encontrarse alguno
     * posterior al instante actual lo planifica.
     * @param hourlyRates Lista de alarmas
     * @param currentTime Instante actual
     */
    private void scheduleUpcomingAlarms(List hourlyRates, Calendar currentTime) {
        Iterator it = hourlyRates.iterator();

        while (it.hasNext()) {
            Alarm hr = (Alarm)it.next();

            // Tiempo de la alarma
            Calendar alarmTime = DateUtils.minutesBefore(DateUtils.parseDateAtHour(hr.getPrice().getDate(),
                                                         hr.getPrice().getHour()), hr.getBeforeOf());

            // Only alarms strictly after the current minute are scheduled. An alarm equal to the
            // current minute is shown by onHandleIntent itself.
            if (hr.isEnabled() && !hr.isAlerted() && !currentTime.equals(alarmTime) && currentTime.before(alarmTime)) {
                // The id is the price hour read as the ten digits yyyyMMddHH, so there is one
                // pending alarm per price hour. That number fits an int only while the year is
                // below 2148; past that Integer.parseInt throws.
                int id = Integer.parseInt(hourFormat.format(DateUtils.parseDateAtHour(hr.getPrice().getDate(), hr.getPrice().getHour()).getTime()));
                // Mode 1 only shows due alarms and schedules nothing further. Off local time the
                // alarm time runs an hour ahead of the device clock, so the run wakes an hour
                // earlier on that clock.
                Calendar wakeTime = (Calendar) alarmTime.clone();
                if (!settings.isLocalTimeZone()) {
                    wakeTime.add(Calendar.HOUR_OF_DAY, -1);
                }
                scheduleAlarm(getApplicationContext(), wakeTime, 1, id);
            }
        }
    }

    /**
     * Muestra el mensaje al usuario.
     * @param str Texto informativo que mostrar
     */
    public void showNotification(String str) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(getString(R.string.app_name));
        // getRateType() indexes names_units directly and must stay within that array's bounds.
        builder.setContentText(getResources().getStringArray(R.array.names_units)[settings.getRateType()]);
        builder.setSubText(str);
        builder.setSound(new Settings(this).getRingtone());

        Intent resultIntent = new Intent(this, MainActivity.class);
        // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new one.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 makes each new notice replace the previous one in the notification area.
        mNotificationManager.notify(1, builder.build());
    }

    /**
     * Este método es llamado para la ejecución de cada alarma programada.
     * @param intent Intent con la estrategia de actualización
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        String alarmTimeStr;
        Log.v("NotificationService", "*****************\nService started");

        settings = new Settings(this);
        List alarms;

        // Datos actualizados y tiempo actual
        DataManager dataManager = DataManager.getInstance(this);
        Calendar currentTime = Calendar.getInstance();
        // Seconds and milliseconds are cleared so equals() can match alarm times, which are built
        // from whole hours minus whole minutes.
        currentTime.set(Calendar.MILLISECOND, 0);
        currentTime.set(Calendar.SECOND, 0);

        // Se adelanta una hora si no se usa la zona horaria local
        if (!settings.isLocalTimeZone())  {
            // When the setting is off, every comparison below runs one hour ahead of the device
            // clock.
            currentTime.add(Calendar.HOUR_OF_DAY, 1);
        }
        // A retried run checks the minute its first run was for.
        currentTime.setTimeInMillis(intent.getLongExtra("CheckTime", currentTime.getTimeInMillis()));

        // Tomorrow's date is taken from the unshifted clock, even when currentTime was moved
        // forward an hour.
        Calendar tomorrowTime = DateUtils.startOfDay();
        tomorrowTime.add(Calendar.DAY_OF_MONTH, 1);

        // Nueva actualización?
        int serverMode = intent.getIntExtra("ServerMode", 1);
        // Mode 3 is the midnight event. It re-arms both daily events, reports yesterday's usage
        // and then carries on as mode 2. The default of 1 covers intents with no extra.
        if (serverMode == 3) {
            scheduleDailyAlarms(this);

            String result = "Error, no alarms founds";
            Tracker tracker = GoogleAnalytics.getInstance(this).getTracker(getResources().getString(R.string.analytics_name));
            // Type 1 counts automatic alarms and type 0 counts user alarms. With non-negative
            // counts, one of the four branches below always replaces the initial text.
            int autoAlarms = settings.getSoundedAlarms(1);
            int userAlarms = settings.getSoundedAlarms(0);
            if (autoAlarms > 0 && userAlarms == 0) {
                result = "Solo las alarmas autom\u00e1ticas han sido usadas";
            }
            if (userAlarms > 0 && autoAlarms == 0) {
                result = "Solo las alarmas del usuario han sido usadas";
            }
            if (userAlarms > 0 &&  autoAlarms > 0) {
                result = "Ambos tipos de alarma han sido usados";
            }
            if (autoAlarms == 0 && userAlarms == 0) {
                result = "Las alarmas no han sido usadas";
            }
            Log.v("REPEAT_MODE", "Google Analytics: " + result);
            tracker.send(MapBuilder.createEvent("&ec", "&iv", result, null).build());
            // Counters are cleared after reporting, so each report covers only the period since
            // the previous mode 3 run.
            settings.resetSoundedAlarms();
            serverMode = 2;
        }

        if (settings.isActivated()) {
            // Obtiene la lista de precios actualizada
            alarms = dataManager.getPricesForDate(currentTime);

            // With no price list, or while MainActivity is resumed, the run retries in one minute
            // under request code 0, which leaves the daily events alone. The retry keeps the
            // current mode and checks the same minute, so a due alarm is shown then.
            if (alarms == null || MainActivity.isShowing()) {
                Log.v("NotificationService", "Alarm list not found");
                Calendar time = Calendar.getInstance();
                time.add(Calendar.MINUTE, 1);
                Intent retry = new Intent(this, NotificationService.class);
                retry.putExtra("ServerMode", serverMode);
                retry.putExtra("CheckTime", currentTime.getTimeInMillis());
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
                        PendingIntent.getService(this, 0, retry, PendingIntent.FLAG_UPDATE_CURRENT));
                return;
            }

            // Se añaden también los precios para mañana
            List tomorrowAlarms = dataManager.getPricesForDate(tomorrowTime);
            // Tomorrow's entries are appended so alarms whose lead time falls before midnight, and
            // tomorrow's own alarms, are checked and scheduled.
            if (tomorrowAlarms != null) {
                alarms.addAll(tomorrowAlarms);
            }

            Iterator it = alarms.iterator();
            Alarm alarm;

            while (it.hasNext()) {
                alarm = (Alarm)it.next();
                // An alarm fires only when this time equals the current minute exactly. A run that
                // starts a minute late skips it.
                Calendar alarmTime = DateUtils.minutesBefore(DateUtils.parseDateAtHour(alarm.getPrice().getDate(),
                                                             alarm.getPrice().getHour()), alarm.getBeforeOf());
                alarmTimeStr = hourFormat.format(alarmTime.getTime());

                Log.v("NotificationService", "Alarm delay: " + alarm.getPrice().getDate() + ":" + alarm.getPrice().getHour() + " -> " + alarmTimeStr);

                // Muestra el aviso si la alarma corresponde con la hora actual,
                // esta activa y no ha sido lanzada previamente
                if (currentTime.equals(alarmTime) && alarm.isEnabled() && !alarm.isAlerted()) {
                    String msg = getString(R.string.price_in)
                            + " " + alarm.formatPrice(this)
                            + " " + settings.getEnergyUnit();
                    showNotification(alarm.getHourLabel() + " - " + msg);
                    alarm.setAlerted(true);
                    // alerted is set before saving, so another run in the same minute skips this
                    // alarm.
                    dataManager.saveAlarms(alarms);
                    int type = alarm.getType();
                    int count = settings.getSoundedAlarms(type);
                    settings.setSoundedAlarms(type, ++count);

                    // At most one notice is shown per run.
                    break;
                }
            }

            // Only mode 2 runs, which include mode 3 after the switch above, schedule the upcoming
            // alarms.
            if (serverMode == 2) {
                Log.v("NotificationService", "Join update mode");
                scheduleUpcomingAlarms(alarms, currentTime);
            }
        }
    }
}
