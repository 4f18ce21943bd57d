package com.brarator.precioluz.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.brarator.precioluz.widgets.WidgetProvider;

import java.util.Calendar;

/**
 * Servicio que envía la actualización al widget y programa la siguiente ejecución
 * a la siguiente hora en punto.
 */
public class WidgetService extends IntentService {
    public WidgetService() {
        // The name labels the worker thread; intents are handled one at a time.
        super("WidgetService");
    }

    /**
     * Programa este servicio para la siguiente hora en punto.
     * @param context Contexto que utilizará.
     */
    public static void scheduleUpdate(Context context) {
        // Rounds up to the next whole hour, for example 14:37:12 becomes 15:00:00.
        Calendar nextHour = Calendar.getInstance();
        nextHour.set(Calendar.MINUTE, 0);
        nextHour.set(Calendar.SECOND, 0);
        nextHour.set(Calendar.MILLISECOND, 0);
        nextHour.add(Calendar.HOUR_OF_DAY, 1);

        Intent notificationService = new Intent(context, WidgetService.class);
        PendingIntent pendingNotification = PendingIntent.getService(context, 19901111, notificationService,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, nextHour.getTimeInMillis(), pendingNotification);
    }

    /**
     * Método que vuelca la actualización hacia el widget.
     * @param intent Intent recibido
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        Intent updateWidgets = new Intent(context, WidgetProvider.class);
        if (context != null) {
            updateWidgets.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);

            // getAppWidgetIds gives an empty array when no widget is placed; the broadcast is
            // still sent. The next run is scheduled even if the manager is null.
            if (mgr != null) {
                int ids[] = mgr.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
                updateWidgets.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(updateWidgets);
            }

            // Planifica la siguiente ejecución
            scheduleUpdate(context);
        }
    }
}
