/*
 * Shows one help entry as a title, two detail texts and an optional image, all read from the
 * fragment's arguments bundle.
 */
package com.cytetor.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obretra.android.R;

public class HelpDetailFragment extends BaseFragment {

    public static HelpDetailFragment newInstance() {
        HelpDetailFragment fragment = new HelpDetailFragment();
        return fragment;
    }

    private TextView titleView;
    private TextView detailView;
    private TextView extraView;
    private ImageView imageView;

    @Override
    protected String getFragmentName() {
        return "FragmentHelpDetail";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help_autostart_detail;
    }

    /**
     * Expects arguments holding "text1", "text2", "text3" and an optional "image", in the form
     * HelpItemClickListener builds them.
     */
    @Override
    protected void initViews(View view) {
        Bundle b = getArguments();

        titleView = (TextView) view.findViewById(R.id.help_text1);
        detailView = (TextView) view.findViewById(R.id.help_text2);
        extraView = (TextView) view.findViewById(R.id.help_text3);
        imageView = (ImageView) view.findViewById(R.id.image_help);
        titleView.setText(b.getString("text1"));
        detailView.setText(b.getString("text2"));
        extraView.setText(b.getString("text3"));
        // The -1 default means a missing "image" key leaves the layout's own image in place, and
        // only a positive resource id replaces it.
        if (b.getInt("image", -1) > 0) {
            imageView.setImageResource(b.getInt("image"));
        }
    }
}
