/*
 * Loader for SingleAppNotifyFragment: loadData delegates to loadAppItems. That method's return
 * value only marks completion, because the rows are placed in the owner's appItems list.
 */
package com.cytetor.android.fragment;

import android.content.Context;

class AppItemsLoader extends AbstractAsyncLoader<Object> {

    final SingleAppNotifyFragment owner;

    AppItemsLoader(SingleAppNotifyFragment owner, Context context, Object data){
        super(context, data);
        this.owner = owner;
    }

    @Override
    public Object loadData() throws Exception {
        return owner.loadAppItems();
    }
}
