/*
 * Builds the rows of an hourly price list, one per Alarm, marking the current hour, greying hours
 * already past, showing an arrow for enabled alarms and a green, yellow or red strip by price
 * rank. The list must not be empty, since the constructor parses the first item's date to tell
 * whether the whole list is for today, an earlier day or a later one. Row taps go to
 * SelectClickListener and icon taps to ToggleClickListener, which reads items, settings, today and
 * firstDate directly.
 */
package com.brarator.precioluz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarator.precioluz.R;
import com.brarator.precioluz.data.Settings;
import com.brarator.precioluz.model.Alarm;
import com.brarator.precioluz.utils.DateUtils;

import java.util.Calendar;
import java.util.List;

public class PriceListAdapter extends BaseAdapter {
	// Variables
	private Context context; 
	List items; 
	Settings settings;
	Calendar today;
	Calendar firstDate;
	   
	public PriceListAdapter(Context c, List list) {
		// Initializations
    	context = c;
    	items = list;
    	settings = new Settings(context);
    	// Both dates are fixed here, so rows bound later compare against these values, not against
    	// the clock at bind time.
    	today = DateUtils.startOfDay();
    	firstDate = DateUtils.parseDate(((Alarm)items.get(0)).getPrice().getDate());
    }
    	
    /**
     * Moves the hour one ahead when the zone setting isn't local; adding to HOUR_OF_DAY rolls
     * over, so 22:30 gives 23 and 23:30 gives 0.
     */
    private int currentHour() {
    	Calendar now = Calendar.getInstance();
        if (!settings.isLocalTimeZone()) {
        	now.add(Calendar.HOUR_OF_DAY, 1);
        }
        return now.get(Calendar.HOUR_OF_DAY);
    }
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		if (view == null) {
			// Get an inflater and inflate the XML layout for an alarm item
			LayoutInflater layoutInflater =
				(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.alarm_item, parent, false);
		}   

		// Find the item views
		Alarm alarm = (Alarm)getItem(position);
		TextView hourTextView = (TextView) view.findViewById(R.id.alarmHourLabel);
		TextView priceTextView = (TextView) view.findViewById(R.id.alarmPriceLabel);
		ImageView currentHourMark = (ImageView)view.findViewById(R.id.currentHourMark);
		ImageView alarmIcon = (ImageView)view.findViewById(R.id.alarmIcon);
		View priceColorMark = view.findViewById(R.id.priceColorMark);
		TextView unitLabel = (TextView) view.findViewById(R.id.unitLabel);
		hourTextView.setText(alarm.getHourLabel());
		priceTextView.setText(alarm.formatPrice(context));
		unitLabel.setText(settings.getEnergyUnit());
		if (alarm.getPrice().getHour() == currentHour()) {
			currentHourMark.setVisibility(View.VISIBLE);
		} else {
			currentHourMark.setVisibility(View.INVISIBLE);
		}

		// Grey when the list is for a past day, or for today and the hour has passed; at 14h rows
		// 0 to 13 are grey. A later day stays black.
		if ((alarm.getPrice().getHour() < currentHour() && today.equals(firstDate))
				|| today.after(firstDate)) {
			hourTextView.setTextColor(context.getResources().getColor(R.color.label_gray));
			priceTextView.setTextColor(context.getResources().getColor(R.color.label_gray));
		} else {
			hourTextView.setTextColor(context.getResources().getColor(R.color.label_black));
			priceTextView.setTextColor(context.getResources().getColor(R.color.label_black));
		}
		
		// Add mark to selected alarms
		if (settings.isActivated() && alarm.isEnabled() && !today.after(firstDate)) {
			alarmIcon.setVisibility(View.VISIBLE);
			if (alarm.getType() == 1){
				alarmIcon.setImageResource(R.drawable.arrow_green);
			} else {
				alarmIcon.setImageResource(R.drawable.arrow_red);
			}
		} else {
			alarmIcon.setVisibility(View.INVISIBLE);
		}
		
		// Paint color mark according to price order
		int priceOrder = alarm.getPriceOrder();
		// Rank below 8 is green, 8 to 15 yellow, 16 or more red.
		if (priceOrder < 8) {
			priceColorMark.setBackgroundColor(context.getResources().getColor(R.color.price_green));
		} else if (8 <= priceOrder && priceOrder < 16) {
			priceColorMark.setBackgroundColor(context.getResources().getColor(R.color.price_yellow));
		} else {
			priceColorMark.setBackgroundColor(context.getResources().getColor(R.color.price_red));
		}
		
		// Enable toggle button for alarm
		FrameLayout alarmIconFrame = (FrameLayout)view.findViewById(R.id.alarmIconFrame);
		alarmIconFrame.setClickable(true);
		// Both listeners are replaced on each bind so a recycled row acts on its current position.
		alarmIconFrame.setOnClickListener(new ToggleClickListener(this, position));

		// Enable list selection
		LinearLayout alarmItemLayout = (LinearLayout)view.findViewById(R.id.alarmItemLayout);
		alarmItemLayout.setClickable(true);
		alarmItemLayout.setOnClickListener(new SelectClickListener(this, position));
		
		return view;
	}
	
}
