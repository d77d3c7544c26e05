/*
 * Turns a tap on a help list row into a detail screen, copying that row's title, details and image
 * from the owner's arrays into arguments.
 */
package com.cytetor.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class HelpItemClickListener implements AdapterView.OnItemClickListener {
  final HelpListFragment owner;

  HelpItemClickListener(HelpListFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Rows past the end of titles do nothing; details1 and details2 are read at the same index, so
    // they must be at least as long as titles.
    if (position < owner.titles.length) {
      HelpDetailFragment fragment = HelpDetailFragment.newInstance();
      Bundle bundle = new Bundle();

      bundle.putString("text1", owner.titles[position]);
      bundle.putString("text2", owner.details1[position]);
      bundle.putString("text3", owner.details2[position]);
      // images has seven entries, so rows from position 7 onward send no "image" key.
      if (position < owner.images.length) {
        bundle.putInt("image", owner.images[position]);
      }

      fragment.setArguments(bundle);
      owner.activityCallback.showFragment(fragment, true);
    }
  }
}
