/*
 * Each tap on a grid cell toggles that position in the popup's tag adapter. It relies on the
 * adapter existing, which holds whenever the grid has cells to tap.
 */
package com.widget;

import android.view.View;
import android.widget.AdapterView;

class TagItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    TagItemClickListener(TagSelectorPopWindow tagselectorpopwindow) {
        super();
        tagSelectorPopWindow = tagselectorpopwindow;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        tagSelectorPopWindow.adapter.toggle(i);
    }

    final TagSelectorPopWindow tagSelectorPopWindow;
}
