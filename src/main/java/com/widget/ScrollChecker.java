/*
 * Lets a pulling layout ask whether content can move down or up.
 */
package com.widget;

public abstract interface ScrollChecker {

    public abstract boolean canPullDown();

    public abstract boolean canPullUp();
}
