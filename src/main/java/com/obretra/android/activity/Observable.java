package com.obretra.android.activity;

import com.obretra.android.ui.ObservableModel;

import java.util.Observer;

/**
 * Base for the day screens whose fragments follow one label, the sort mode ("time" or "freq").
 * Setting the label notifies every registered observer with the new label as data.
 */
public abstract class Observable extends ContainFragmentActivity implements ObservableModel {
    private final LabelObservable observable = new LabelObservable();
    /**
     * "time" until a fragment sets another label, as the fragments assume without a host.
     */
    private String label = "time";

    @Override
    public void setLabel(String label) {
        this.label = label;
        observable.notifyLabel(label);
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getSortKey() {
        return label;
    }

    @Override
    public void addObserver(Observer observer) {
        observable.addObserver(observer);
    }

    @Override
    public void removeObserver(Observer observer) {
        observable.deleteObserver(observer);
    }

    /**
     * setChanged is protected in java.util.Observable, hence this subclass.
     */
    private static class LabelObservable extends java.util.Observable {
        void notifyLabel(String label) {
            setChanged();
            notifyObservers(label);
        }
    }
}
