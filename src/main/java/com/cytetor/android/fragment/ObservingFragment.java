/*
 * Base for fragments that follow a category label published by the host activity. When the
 * activity is an ObservableModel, the fragment registers itself in onCreate, takes the current
 * label, reloads whenever a different label arrives and unregisters in onDestroy. Without such an
 * activity the category stays time.
 */
package com.cytetor.android.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.obretra.android.ui.ObservableModel;
import com.obretra.android.util.StringUtils;

import java.util.Observable;
import java.util.Observer;

public abstract class ObservingFragment extends BaseFragment implements Observer {
    protected ObservableModel listener;
    protected String category;

    public abstract void reloadData();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // listen for label changes when the activity provides them
        if (activity instanceof ObservableModel) {
            listener = (ObservableModel) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach runs before onCreate, so listener is already known when the fragment registers
        // here.
        if (listener != null) {
            listener.addObserver(this);
            category = listener.getLabel();
        }else
        	category = "time";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null)
            listener.removeObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // data is cast to String as the new label; an equal label causes no reload.
        if (StringUtils.isNotEqual(category, (String) data)) {
            category = (String) data;
            reloadData();
        }
    }
}
