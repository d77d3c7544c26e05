/*
 * A list footer holding a hint text and a progress view inside an inflated content view. setState
 * moves between normal, ready and loading, swapping the hint text and progress visibility and
 * skipping repeats. The margin and height methods let a list resize or collapse the footer while
 * it stays attached.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obretra.android.R;

/**
 * 列表尾展现
 */
public class XFooterView extends LinearLayout {

	/**
	 * 正常
	 */
	public final static int STATE_NORMAL = 0;

	/**
	 * 即将加载
	 */
	public final static int STATE_READY = 1;

	/**
	 * 正在加载
	 */
	public final static int STATE_LOADING = 2;

	/**
	 * The inflated layout; the margin and height methods change its LinearLayout params.
	 */
	private View contentView;

	private View progressBar;

	private TextView hintText;

	private Animation flipUpAnimation;

	private Animation flipDownAnimation;

	private RotateAnimation loadingAnimation;

	private final int ROTATE_ANGLE = 180;

	private int state = STATE_NORMAL;

	public XFooterView(Context context) {
		super(context);
		initViews(context);
	}

	public XFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		// 初始化底视图布局
		contentView = LayoutInflater.from(context)
				.inflate(R.layout.vw_footer, null);
		LayoutParams footerParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(footerParams);
		// addView keeps the params set just before, so the later casts to LayoutParams hold.
		addView(contentView);

		progressBar = contentView.findViewById(R.id.footer_progressbar);
		hintText = (TextView) contentView.findViewById(R.id.footer_hint_text);
		// 初始化动画
		flipUpAnimation = new RotateAnimation(0, ROTATE_ANGLE,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setDuration(180);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(ROTATE_ANGLE, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setDuration(180);
		flipDownAnimation.setFillAfter(true);

		// The cast needs the rotating animation resource to have a rotate animation at its root.
		loadingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(
				context, R.anim.rotating);
	}

	public void setState(int state) {
		// Repeating the current state returns early, so the text and animations are not reset.
		if (state == this.state) {
			// 相同状态不做处理
			return;
		}

		// Loading shows the progress view with the rotating animation and the loading text, and
		// leaves the hint's visibility unchanged.
		if (state == STATE_LOADING) {// 显示进度
			progressBar.setVisibility(View.VISIBLE);
			hintText.setText(R.string.loading);
			progressBar.setAnimation(loadingAnimation);
		} else {// 显示提示文本
			hintText.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			progressBar.clearAnimation();
		}

		// Loading needs no case here because its text was set above.
		switch (state) {
		case STATE_NORMAL:
			hintText.setText(R.string.footer_hint_load_normal);
			break;
		case STATE_READY:
			if (this.state != STATE_READY) {
				hintText.setText(R.string.footer_hint_load_ready);
			}
			break;
		default:
			break;
		}

		this.state = state;
	}

	/**
	 * 设置底部的距离
	 * 
	 * @param height 底部的距离
	 */
	public void setBottomMargin(int height) {
		// Negative heights are ignored and the margin stays as it was.
		if (height >= 0) {
			LayoutParams lp = (LayoutParams) contentView
					.getLayoutParams();
			lp.bottomMargin = height;
			contentView.setLayoutParams(lp);
		}
	}

	/**
	 * 获取底部高度
	 * 
	 * @return int
	 */
	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView
				.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * 显示提示文本
	 */
	public void showHint() {
		hintText.setVisibility(View.VISIBLE);
		// GONE frees the progress view's space, unlike the INVISIBLE used in setState.
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 显示进度
	 */
	public void showProgress() {
		hintText.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏尾内容
	 */
	public void hideContent() {
		LayoutParams lp = (LayoutParams) contentView
				.getLayoutParams();
		// Height 0 hides the content while the footer stays in the list; showContent restores
		// WRAP_CONTENT.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 显示尾内容
	 */
	public void showContent() {
		LayoutParams lp = (LayoutParams) contentView
				.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
}
