/*
 * Button handler for CalendarDialogFragment that moves its calendarPager to today through
 * selectToday.
 */
package com.cytetor.android.fragment;

import android.view.View;

class HelpClickListener implements View.OnClickListener {

    final CalendarDialogFragment fragment;

    HelpClickListener(CalendarDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.calendarPager.selectToday();
    }
}
