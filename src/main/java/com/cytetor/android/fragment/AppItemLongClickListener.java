/*
 * On a long press, lets the user pick a classify for the pressed app through a tag-selector popup.
 * The popup is created once and kept in the owning fragment's loadingView field, so later presses
 * reuse it. Each press attaches a fresh ClassifyAssignCallback bound to the pressed app,
 * preselects the fragment's current classify and shows the popup below the date text.
 */
package com.cytetor.android.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.obretra.android.R;
import com.obretra.android.api.model.AppInfo;
import com.widget.TagSelectorPopWindow;

/**
 * Handle list item long click event, shows a popup to assign
 * the app to a classify.
 */
class AppItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ClassifyFragment owner;

    AppItemLongClickListener(ClassifyFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final AppInfo appInfo = (AppInfo) parent.getItemAtPosition(position);
        // Built lazily on the first long press; afterwards only the listener, selection and
        // animation are replaced.
        if (owner.loadingView == null) {
            View popupView = LayoutInflater.from(owner
                    .getActivity().getApplication()).inflate(R.layout.choose_tag_layout, null);
            owner.loadingView = new TagSelectorPopWindow(owner.getActivity(), popupView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            owner.loadingView.setBackgroundDrawable(new BitmapDrawable());
        }
        owner.loadingView.setTagSelectListener(new ClassifyAssignCallback(this, appInfo));
        owner.loadingView.selectTag(owner.selectedClassify);
        owner.loadingView.setAnimationStyle(R.style.PopupAnimation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With no tags the popup is offset 200 px down, otherwise 10 px; the Gravity overload
            // exists only from KitKat on.
            if (owner.loadingView.getTagCount() == 0) {
                owner.loadingView.showAsDropDown(owner.dateText, 0, 200, Gravity.CENTER);
            } else {
                owner.loadingView.showAsDropDown(owner.dateText, 0, 10, Gravity.CENTER);
            }
        } else {
            if (owner.loadingView.getTagCount() == 0) {
                owner.loadingView.showAsDropDown(owner.dateText, 0, 200);
            } else {
                owner.loadingView.showAsDropDown(owner.dateText, 0, 10);
            }
        }
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
