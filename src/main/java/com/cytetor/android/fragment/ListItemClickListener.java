/*
 * Passes AdapterView item clicks to AbstractListFragment.onItemClick. AbstractListFragment
 * installs this listener on its ListView, which is why casting the parent to ListView holds.
 */
package com.cytetor.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final AbstractListFragment listFragment;

    ListItemClickListener(final AbstractListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        listFragment.onItemClick((ListView) parent, view, position, id);
    }
}
