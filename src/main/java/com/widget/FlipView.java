/*
 * A text view that steps through an array of strings and flips around its horizontal axis. init
 * builds a 150 ms outgoing rotation from 0 to 90 degrees and an incoming one from -90 back to 0,
 * then attaches an animator listener and a click listener that both receive this view. setData
 * fills the string array, and getNextText moves curIndex through it, wrapping at the end.
 */
package com.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FlipView extends TextView {

    public interface OnSelectedListener {
        void onSelectedChanged(int newSelected);
    }

    OnSelectedListener selectedListener;
    int curIndex;
    ObjectAnimator animOut;
    ObjectAnimator animIn;

    private String[] texts;
    private ObjectAnimator animator;

    public FlipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlipView(Context context) {
        super(context);
        init();
    }

    public void setOnSelectedChangedListener(OnSelectedListener listener) {
        this.selectedListener = listener;
    }

    /**
     * Every constructor ends here, so each instance starts with both animators built, the
     * listeners attached and placeholder text showing.
     */
    public void init() {
        animOut = ObjectAnimator.ofFloat(this, "rotationX", new float[]{0.0F, 90.0F}).setDuration(150L);
        animIn = ObjectAnimator.ofFloat(this, "rotationX", -90.0F, 0.0F).setDuration(150L);
        animOut.addListener(new FlipAnimatorListener(this));
        setOnClickListener(new FlipClickListener(this));
        this.setText("FlipView");
    }

    // Advances to the next text cyclically; empty when no data is set
    final String getNextText() {
        String text = "";
        if (texts != null) {
            // Example with three strings: curIndex 2 becomes 3, and 3 % 3 gives 0, so the first
            // string follows the last.
            curIndex++;
            curIndex %= texts.length;
            text = texts[curIndex];
        }
        return text;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setAnimIn(ObjectAnimator animIn) {
        this.animIn = animIn;
    }

    public void setAnimOut(ObjectAnimator animOut) {
        this.animOut = animOut;
    }

    /**
     * Requires setData first and an index inside the array. The text is shown at once, without
     * animation.
     */
    public void setDefaultSelectIndex(int defaultSelectIndex) {
        this.curIndex = defaultSelectIndex;
        setText(texts[curIndex]);
    }

    public void animateWithDelay() {
        // Builds a fresh animator on each call, separate from the animIn field, that replays the
        // incoming half-turn after a 300 ms delay.
        Animator animator = ObjectAnimator.ofFloat(this, "rotationX", -90.0F, 0.0F).setDuration(150L);
        animator.setStartDelay(300L);
        animator.start();
    }

    public void setData(String[] data) {
        this.texts = data;
    }

    public void setData(int[] ids) {
        // Each id is resolved as a string resource through the view's context.
        texts = new String[ids.length];
        for (int i = 0; i < ids.length; ++i) {
            texts[i] = getContext().getString(ids[i]);
        }
    }
}
