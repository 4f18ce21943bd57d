/*
 * Click handler bound to one tab position; a click makes the strip's pager show that page.
 */
package com.brarator.precioluz.utils;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    final int position;

    TabClickListener(PagerSlidingTabStrip slidingtabstrip, int i) {
        strip = slidingtabstrip;
        position = i;
    }

    @Override
    public void onClick(View view) {
        strip.pager.setCurrentItem(position);
    }
}
