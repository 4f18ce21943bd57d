/*
 * Refreshes home-screen widgets with the current hour's electricity price and the day's peak
 * price, both read from the price store. onUpdate assigns the context, settings and priceStore
 * fields that getPeakPrice reads, so getPeakPrice only works after onUpdate has set them. For each
 * widget id it builds a RemoteViews that opens SelectorActivity on tap, colours the current price
 * by its order level, and pushes the views to the AppWidgetManager.
 */
package com.brarator.precioluz.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.brarator.precioluz.R;
import com.brarator.precioluz.activities.SelectorActivity;
import com.brarator.precioluz.model.Alarm;
import com.brarator.precioluz.data.DatabaseHelper;
import com.brarator.precioluz.data.Settings;
import com.brarator.precioluz.utils.DateUtils;

import java.util.Calendar;
import java.util.List;

public class WidgetProvider extends AppWidgetProvider {
    /**
     * Set on each onUpdate call and shared with getPeakPrice.
     */
    private DatabaseHelper priceStore;
    private Context context;
    private Settings settings;

    // Returns the formatted highest price of the given day, or "" when no prices are stored
    private String getPeakPrice(Calendar date) {
        String peakPrice = "";
        List<Alarm> alarms = priceStore.getAlarmsForDate(DateUtils.formatDate(date));
        if (alarms != null) {
            // Starting at 0 means only a price above zero can win; if none is, hour stays 0 and
            // the first entry is shown. For prices 0.10, 0.25, 0.18 the loop ends with hour 1.
            double price = 0;
            int hour = 0;
            for (int i = 0; i < alarms.size(); i++) {
                if (alarms.get(i).getPrice().getPrice() > price) {
                    price = alarms.get(i).getPrice().getPrice();
                    // The list index doubles as the hour of the day, matching how onUpdate indexes
                    // the same list.
                    hour = i;
                }
            }
            peakPrice = alarms.get(hour).formatPrice(context);
        }
        return peakPrice;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int N = appWidgetIds.length;
        this.context = context;
        settings = new Settings(context);

        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];

            // Create an Intent to launch SelectorActivity
            Intent intent = new Intent(context, SelectorActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Request code 0 and no flags, so every widget shares the same launch intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            // Get the layout for the App Widget and attach an on-click listener
            // to the frame
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            views.setOnClickPendingIntent(R.id.frameLayout, pendingIntent);

            priceStore = DatabaseHelper.getInstance(context);

            // When the setting is off, the time is moved one hour ahead; at 23:30 this gives 00:30
            // the next day, so both the day looked up and the hour index change, and the peak is
            // taken from that day too.
            Calendar date = Calendar.getInstance();
            if (!settings.isLocalTimeZone())
                date.add(Calendar.HOUR_OF_DAY, 1);
            int hour = date.get(Calendar.HOUR_OF_DAY);
            List<Alarm> alarms = priceStore.getAlarmsForDate(DateUtils.formatDate(date));
            // With no stored prices the layout's default texts stay, but the tap handler is still
            // attached and the update still pushed.
            if (alarms != null) {
                Alarm price = alarms.get(hour);
                Log.v("Widget", "Day: " + price.getPrice().getDate() + ", hour:" + price.getPrice().getHour());
                // The peak text is always red, whatever its level.
                views.setTextColor(R.id.textViewPunta,
                        context.getResources().getColor(R.color.red_text));
                int level = price.getPriceOrder();
                // Order levels below 8 are green, 8 to 15 yellow, 16 and above red; level 10 shows
                // yellow.
                if (level < 8) {
                    views.setTextColor(R.id.textViewCurrentPrice,
                            context.getResources().getColor(R.color.green_text));
                } else if (8 <= level && level < 16) {
                    views.setTextColor(R.id.textViewCurrentPrice,
                            context.getResources().getColor(R.color.yellow_text));
                } else {
                    views.setTextColor(R.id.textViewCurrentPrice,
                            context.getResources().getColor(R.color.red_text));
                }
                views.setTextViewText(R.id.textViewCurrentPrice, String.valueOf(price.formatPrice(context)));
                views.setTextViewText(R.id.textViewPunta, String.valueOf(getPeakPrice(date)));
                views.setTextViewText(R.id.textViewUnitEnergia, settings.getEnergyUnit());
            }

            // Tell the AppWidgetManager to perform an update on the current app
            // widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
