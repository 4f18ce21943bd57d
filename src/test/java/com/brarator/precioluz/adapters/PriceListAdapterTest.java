/*
 * Builds a PriceListAdapter over four hand-made alarm rows and checks each row's view. The colour
 * mark follows the price-order band, labels are black for a future day and grey for a past one,
 * and an arrow icon marks enabled alarms only on days not yet past and while alerts are on. The
 * same adapter is drawn again after settings change, so rows take Settings at getView time, not at
 * construction.
 */
package com.brarator.precioluz.adapters;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarator.precioluz.R;
import com.brarator.precioluz.TestSupport;
import com.brarator.precioluz.data.Settings;
import com.brarator.precioluz.model.Alarm;
import com.brarator.precioluz.model.HourPrice;
import com.brarator.precioluz.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PriceListAdapterTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	/** Hours 0-3 of the day offset days from today: price orders 7, 8, 15, 16; 0 and 1 enabled, 0 automatic. */
	private PriceListAdapter adapter(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		// A raw list, filled with Alarm objects that each wrap an HourPrice.
		List l = new ArrayList();
		int[] orders = {7, 8, 15, 16};
		for (int h = 0; h < 4; h++) {
			HourPrice p = new HourPrice();
			p.setDate(DateUtils.formatDate(c));
			p.setHour(h);
			// One fixed price for every hour, so the rows differ only in order, enabled flag and
			// type.
			p.setPrice(0.1234);
			Alarm a = new Alarm();
			a.setPrice(p);
			a.setPriceOrder(orders[h]);
			a.setEnabled(h < 2);
			// Type 1 marks hour 0 as the automatic alarm, and the other hours are type 0.
			a.setType(h == 0 ? 1 : 0);
			l.add(a);
		}
		return new PriceListAdapter(ctx, l);
	}

	private View row(PriceListAdapter a, int h) {
		// No recycled view is passed, so each call inflates a fresh row, and the FrameLayout
		// parent gives it layout params.
		return a.getView(h, null, new FrameLayout(ctx));
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private int icon(View row) {
		ImageView i = row.findViewById(R.id.alarmIcon);
		// Returns 0 for a hidden icon, otherwise the resource id its drawable was created from.
		return i.getVisibility() != View.VISIBLE ? 0 : shadowOf(i.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void colourBandsGreyPastDaysAndAlarmIcons() {
		PriceListAdapter future = adapter(1), past = adapter(-1);
		// Orders 7, 8, 15 and 16 map to green, yellow, yellow and red, so 8 and 15 share a band.
		int[] bands = {R.color.price_green, R.color.price_yellow, R.color.price_yellow, R.color.price_red};
		for (int h = 0; h < 4; h++) {
			assertEquals(ctx.getColor(bands[h]), ((ColorDrawable) row(future, h).findViewById(R.id.priceColorMark).getBackground()).getColor());
			assertEquals(ctx.getColor(R.color.label_black), ((TextView) row(future, h).findViewById(R.id.alarmHourLabel)).getCurrentTextColor());
			assertEquals(ctx.getColor(R.color.label_gray), ((TextView) row(past, h).findViewById(R.id.alarmPriceLabel)).getCurrentTextColor());
		}
		// Enabled automatic hour 0 shows the green arrow, enabled user hour 1 shows the red one,
		// and disabled hour 2 shows none.
		assertEquals(R.drawable.arrow_green, icon(row(future, 0)));
		assertEquals(R.drawable.arrow_red, icon(row(future, 1)));
		assertEquals(0, icon(row(future, 2)));
		// No icon on a past day, nor with alerts off.
		assertEquals(0, icon(row(past, 0)));
		new Settings(ctx).setActivate(false);
		assertEquals(0, icon(row(future, 0)));
		// The price shows in the chosen energy unit.
		ctx.getSharedPreferences("com.brarator.precioluz_preferences", 0).edit().putString("EnergyUnits", "1").commit();
		View r = row(future, 0);
		// 0.1234 €/kWh times 1000 is 123.4 €/MWh, shown with two decimals in the default locale's
		// format.
		assertEquals(String.format("%.2f", 123.4), text(r, R.id.alarmPriceLabel));
		assertEquals("€/MWh", text(r, R.id.unitLabel));
	}
}
