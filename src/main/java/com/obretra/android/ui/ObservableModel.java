package com.obretra.android.ui;

import java.util.Observer;

/**
 * Implemented by a host activity that holds the current label (sort mode or category, such as
 * "time" or "freq") and notifies its observers when it changes.
 */
public interface ObservableModel {

    void setLabel(String label);

    String getLabel();

    String getSortKey();

    void addObserver(Observer observer);

    void removeObserver(Observer observer);
}
