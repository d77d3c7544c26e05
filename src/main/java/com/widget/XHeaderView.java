/*
 * A pull-to-refresh list header: an inflated container with an arrow, a progress image and hint
 * text. It is added at height 0 and aligned to the bottom, so it is revealed from the bottom as
 * setVisibleHeight grows it. setState compares the new state with the stored one before saving it,
 * so the arrow flips toward ready, flips back toward normal, or gives way to a spinning progress
 * image during loading.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obretra.android.R;

/**
 * 列表头显示
 */
public class XHeaderView extends LinearLayout {

	/**
	 * 正常
	 */
	public final static int STATE_NORMAL = 0;

	/**
	 * 释放更新刷新
	 */
	public final static int STATE_READY = 1;

	/**
	 * 刷新中
	 */
	public final static int STATE_LOADING = 2;

	/**
	 * 中间体
	 */
	private LinearLayout headerContainer;

	/**
	 * 箭头
	 */
	private ImageView arrowView;

	/**
	 * 进度
	 */
	private ImageView progressView;

	/**
	 * 状态提示文本
	 */
	private TextView hintText;

	/**
	 * 锁定状态
	 */
	private boolean stateLocked;

	/**
	 * 旋转动画
	 */
	private Animation rotateToReady;
	private Animation rotateToNormal;
	private RotateAnimation loadingAnimation;

	private final int ROTATE_ANGLE = 180;

	private int state = STATE_NORMAL;

	public XHeaderView(Context context) {
		super(context);
		initViews(context);
	}

	public XHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		// Starts at zero height, so the header takes no space until it is pulled.
		LayoutParams headerLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		headerContainer = (LinearLayout) LayoutInflater
				.from(context).inflate(R.layout.vw_header, null);
		addView(headerContainer, headerLayoutParams);
		setGravity(Gravity.BOTTOM);

		// Searches this view's children, so it works only after the container has been added
		// above.
		arrowView = (ImageView) findViewById(R.id.header_arrow);

		hintText = (TextView) findViewById(R.id.header_hint_text);

		progressView = (ImageView) findViewById(R.id.header_progressbar);

		// Ready rotates the arrow a half turn counter-clockwise, and fill-after holds it there;
		// rotateToNormal turns it back.
		rotateToReady = new RotateAnimation(0.0f, -ROTATE_ANGLE,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateToReady.setDuration(180);
		rotateToReady.setFillAfter(true);

		rotateToNormal = new RotateAnimation(-ROTATE_ANGLE, 0.0f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateToNormal.setDuration(180);
		rotateToNormal.setFillAfter(true);

		loadingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(
				context, R.anim.rotating);
	}

	public void setState(int state) {
		// Returns early only when the state repeats and stateLocked is set; otherwise a repeated
		// state reapplies visibility and text.
		if (state == this.state && stateLocked) {
			// 锁定状态
			stateLocked = true;
			return;
		}

		if (state == STATE_LOADING) {// 显示进度
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressView.setVisibility(View.VISIBLE);
			progressView.setAnimation(loadingAnimation);
		} else {// 显示箭头图片
			arrowView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.INVISIBLE);
			progressView.clearAnimation();
		}

		// The transitions below read this.state, which still holds the old state until it is
		// replaced at the end.
		switch (state) {
		case STATE_NORMAL:
			// Going from ready to normal animates the arrow back; going from loading to normal
			// just clears its animation.
			if (this.state == STATE_READY) {
				arrowView.startAnimation(rotateToNormal);
			}
			if (this.state == STATE_LOADING) {
				arrowView.clearAnimation();
			}
			hintText.setText(R.string.header_hint_refresh_normal);
			break;
		case STATE_READY:
			// Entering ready from another state clears any running animation before flipping the
			// arrow.
			if (this.state != STATE_READY) {
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateToReady);
				hintText.setText(R.string.header_hint_refresh_ready);
			}
			break;
		case STATE_LOADING:
			hintText.setText(R.string.header_hint_refresh_loading);
			break;
		default:
			break;
		}

		this.state = state;
	}

	public void setVisibleHeight(int height) {
		// Negative heights are clamped to 0.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) headerContainer
				.getLayoutParams();
		lp.height = height;
		headerContainer.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		// Returns the laid-out height, which can lag behind a setVisibleHeight call until the next
		// layout pass.
		return headerContainer.getHeight();
	}

}
