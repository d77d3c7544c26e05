/*
 * Shows the help topics as a list whose rows come from the help_list string array. It loads the
 * title and detail arrays into package-private fields, which HelpItemClickListener reads by row
 * position when a row is tapped. Row i therefore opens titles[i], details1[i], details2[i] and
 * images[i], so every array must be kept in the same order as help_list.
 */
package com.cytetor.android.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.obretra.android.R;
import com.obretra.android.adapter.HelpAdapter;
import com.obretra.android.ui.AnimatedItemClickListener;

public class HelpListFragment extends BaseFragment {


    public static HelpListFragment newInstance() {
        HelpListFragment fragment = new HelpListFragment();
        return fragment;
    }


    @Override
    protected String getFragmentName() {
        return "FragmentHelp";
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help_autostart;
    }


    private ListView listView;
    private String[] helpList;
    private Context context;
    private HelpAdapter adapter;

    @Override
    protected void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.listView_help_page);
        context = getActivity();

        // These arrays are loaded here and not in field initializers because they need the
        // activity's resources, which are only available once the view is being set up.
        titles = context.getResources().getStringArray(R.array.help_list_title);
        details1 = context.getResources().getStringArray(R.array.help_list_detail1);
        details2 = context.getResources().getStringArray(R.array.help_list_detail2);
        helpList = context.getResources().getStringArray(R.array.help_list);
        adapter = new HelpAdapter(context, helpList);
        listView.setAdapter(adapter);

        // The item listener is wrapped in AnimatedItemClickListener, so taps reach
        // HelpItemClickListener through that wrapper.
        listView.setOnItemClickListener(new AnimatedItemClickListener(getActivity(),

                new HelpItemClickListener(this), null));
    }

    String[] titles;
    String[] details1;
    String[] details2;
    /**
     * The images line up with the list rows by index, from position 0 to 6.
     */
    int[] images = {R.drawable.img_help_360, R.drawable.img_help_baidu,
            R.drawable.img_help_tencent, R.drawable.img_help_liebao,
            R.drawable.img_help_lbe, R.drawable.img_help_miui, R.drawable.img_help_huawei};
}
