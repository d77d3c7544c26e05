/*
 * Handles the tag popup's confirm button. It reports the adapter's selected tags to the popup's
 * listener, and it always dismisses the popup, even when no tags were loaded and the adapter is
 * null.
 */
package com.widget;

import android.view.View;

import com.obretra.android.util.Logger;

import java.util.Iterator;
import java.util.List;

class TagConfirmListener implements android.view.View.OnClickListener {

    TagConfirmListener(TagSelectorPopWindow tagselectorpopwindow) {
        super();
        tagSelectorPopWindow = tagselectorpopwindow;
    }

    @Override
    public void onClick(View view) {
        if (tagSelectorPopWindow.adapter != null) {
            List list = tagSelectorPopWindow.adapter.getSelectedItems();
            StringBuffer stringbuffer = new StringBuffer();
            String s;
            // Joins the tags with a trailing comma, so a selection of a and b is logged as a,b,
            // after a fixed prefix.
            for (Iterator iterator = list.iterator(); iterator.hasNext(); stringbuffer
                    .append(s).append(","))
                s = (String) iterator.next();

            Logger.info("TagSelectorPopWindow", (new StringBuilder())
                    .append("\u4F60\u9009\u62E9\u4E86:").append(stringbuffer.toString())
                    .toString());
            if (tagSelectorPopWindow.tagSelectListener != null)
                tagSelectorPopWindow.tagSelectListener.onTagsConfirmed(list);
        }
        // Dismissal comes after the listener call because the popup's onDismiss clears the
        // adapter's selection.
        tagSelectorPopWindow.dismiss();
    }

    final TagSelectorPopWindow tagSelectorPopWindow;
}
