/*
 * Background loader whose result is the Boolean from ClassifyFragment.loadClassifyData, with
 * DataLoader keeping the last result.
 */
package com.cytetor.android.fragment;

import android.content.Context;

class BooleanLoader extends DataLoader {

    final ClassifyFragment owner;

    BooleanLoader(ClassifyFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public Object loadInBackground() {
        return loadFlag();
    }

    public Boolean loadFlag() {
        return owner.loadClassifyData();
    }
}
