/*
 * Builds the guide in onCreate. Each page layout is inflated once into a fixed array that
 * GuidePagerAdapter adds to and removes from the pager, so no page is rebuilt while swiping. One
 * dot ImageView per page goes into the dot row, and every page change calls onPageSelected, which
 * redraws the dots. The fromHelp flag is read once from the intent and decides both whether the
 * entry button is shown and how Back behaves.
 */
package com.obretra.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obretra.android.R;
import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.DisplayUtil;

/**
 * The guide: four swiped pages with a dot per page. On the first run the last page's button
 * marks the guide as seen and opens MainActivity. Opened again from help with "show_entry_btn"
 * false, the button stays hidden and Back closes the guide.
 */
public class NavigateActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    /**
     * Array order is page order; the entry button is looked up only in the last layout, and the
     * number of dots follows this length.
     */
    private static final int[] PAGES = {R.layout.navigate0, R.layout.navigate1,
            R.layout.navigate2, R.layout.navigate3};

    private ImageView[] points;
    private boolean fromHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigate);
        // A missing extra defaults to true, so only an explicit false marks the guide as opened
        // from help.
        fromHelp = !getIntent().getBooleanExtra("show_entry_btn", true);

        LayoutInflater inflater = getLayoutInflater();
        ViewPager pager = (ViewPager) findViewById(R.id.navigate_pager);
        View[] pages = new View[PAGES.length];
        for (int i = 0; i < PAGES.length; i++) {
            // Passing the pager as parent with attachToRoot false gives each page the pager's
            // layout params without adding it; the adapter adds it later.
            pages[i] = inflater.inflate(PAGES[i], pager, false);
        }
        View enterButton = pages[PAGES.length - 1].findViewById(R.id.enter_app_btn);
        enterButton.setVisibility(fromHelp ? View.GONE : View.VISIBLE);
        enterButton.setOnClickListener(this);

        LinearLayout pointLayout = (LinearLayout) findViewById(R.id.layout_navigate_point);
        int margin = DisplayUtil.dip2px(this, 4);
        points = new ImageView[PAGES.length];
        for (int i = 0; i < PAGES.length; i++) {
            points[i] = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            pointLayout.addView(points[i], params);
        }

        pager.setAdapter(new GuidePagerAdapter(pages));
        pager.setOnPageChangeListener(this);
        // Setting the listener does not report the initial page, so the first dot is lit by hand
        // here.
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < points.length; i++) {
            // Only the dot at position gets the filled drawable; every other dot is set back to
            // the plain one.
            points[i].setImageResource(i == position ? R.drawable.circle_point1 : R.drawable.circle_point0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The entry button: the guide counts as seen from now on, and home opens in its place.
     */
    @Override
    public void onClick(View view) {
        AppPrefs.setNavigateCode();
        startActivity(new Intent(getApplication(), MainActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Opened from help, Back slides back to it, mirroring the way the guide came in.
        if (fromHelp && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            // Called after finish, this picks the animation used for this close.
            overridePendingTransition(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_exit);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private static class GuidePagerAdapter extends PagerAdapter {
        private final View[] pages;

        GuidePagerAdapter(View[] pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so comparing by identity is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view stays in the array after destroyItem removes it, so the same instance is
            // added again when the pager comes back to this position.
            container.addView(pages[position]);
            return pages[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
