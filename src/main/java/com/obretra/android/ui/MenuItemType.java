package com.obretra.android.ui;

/**
 * Tags set on the arc menu's views, telling which kind of item was clicked.
 */
public enum MenuItemType {
    MENU, NUM_ITEM, ADD_ITEM
}
