/*
 * Feeds the comparison list with one row per day series, reading the same list object the
 * comparison activity draws its chart from, so a change there shows once notifyDataSetChanged is
 * called. Each row shows the series color, its current label (a price at the touched hour, or
 * empty) and its date, plus a delete control that sends the row's position back to the activity.
 */
package com.brarator.precioluz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarator.precioluz.R;
import com.brarator.precioluz.activities.ComparisonChartActivity;
import com.brarator.precioluz.data.Settings;
import com.brarator.precioluz.model.DayChart;

import java.util.List;

public class ComparisonAdapter extends BaseAdapter {
	// Variables
    ComparisonChartActivity activity;
    /**
     * Held by reference, not copied, so removals made by the activity reach the adapter.
     */
    private List series;
    private Settings settings;
    
	public ComparisonAdapter(ComparisonChartActivity a, List list) {
		// Initializations
		activity = a;
		series = list;
		settings = new Settings(activity);
	}
	
    public DayChart getSeries(int position) {
        return (DayChart)series.get(position);
    }

    @Override
    public int getCount() {
        return series.size();
    }

    @Override
    public Object getItem(int position) {
        return getSeries(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when an earlier row is removed.
        return position;
    }
     
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View view = convertView;
    	
    	if (view == null) {
    		// Get an inflater and inflate the XML layout for a day item
    		LayoutInflater layoutInflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		view = layoutInflater.inflate(R.layout.day_item, parent, false);
        }
    	
     	if (view != null) {
    		// Find the views
    		DayChart seriesItem = getSeries(position);
    		View itemColorMark = view.findViewById(R.id.seriesColorMark);
    		TextView itemLabel = (TextView)view.findViewById(R.id.seriesItemLabel);
    		TextView itemDate = (TextView)view.findViewById(R.id.seriesItemDate);
    		ImageView removeButton = (ImageView)view.findViewById(R.id.removeSeriesButton);
            
            // Set data
            itemColorMark.setBackgroundColor(seriesItem.getColor());
    		itemLabel.setText(seriesItem.getLabel());
    		itemDate.setText(seriesItem.getDate());
    		
    		// Add button function
    		removeButton.setOnClickListener(new RemoveClickListener(this,position));
        }

        return view;
    }
}
