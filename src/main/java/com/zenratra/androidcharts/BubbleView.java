/*
 * Draws a 24-by-12 grid of values as rounded squares whose size and opacity depend on each value
 * and on an animation state, grouped into four blocks of six rows, with a column of labels and
 * faded vertical lines to the right. onMeasure keeps the grid's aspect ratio, and computeLayout
 * derives the cell size and offsets that drawBubbles, drawAxes and pointToIndex all share. The
 * atomic animState selects how drawBubbles renders cells: startAnimation moves it from idle to
 * starting and chains three animator sets that drive progress and bubbleAlpha through their
 * setters, while finishAnimation jumps to the ended look. Touches map a screen point to a flat
 * index (row * 12 + column), and setSelected reports changes to the BubbleEventListener.
 */
package com.zenratra.androidcharts;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.obretra.android.R;
import com.obretra.android.ResourceIds.Styleable;
import com.obretra.android.util.DisplayUtil;
import com.obretra.android.util.Logger;

import java.util.concurrent.atomic.AtomicInteger;

public class BubbleView extends View {
	public static final String TAG = BubbleView.class.getSimpleName();

	/**
	 * Values for animState; drawBubbles has a case for each except STATE_IDLE, so no cells are
	 * drawn while idle.
	 */
	public static final int STATE_IDLE = 0;
	public static final int STATE_STARTING = 1;
	public static final int STATE_PULSING = 2;
	public static final int STATE_FADING = 3;
	public static final int STATE_ENDED = 4;

	/**
	 * setSelected calls this only when the selection actually changes: onSelected gets the flat
	 * index row * 12 + column, and onDeselected fires when the selection becomes -1.
	 */
	public interface BubbleEventListener {
		void onDeselected();

		void onSelected(int selectedBubble);
	}
	public class BubbleTouchListener implements OnTouchListener {
		/**
		 * Only down and move events pick a cell, so dragging a finger across the grid moves the
		 * selection; a point outside the grid or on a gap row gives -1, which deselects.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (touchEventEnabled) {
				int action = event.getAction();
				switch (action & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						int index = pointToIndex(event.getX(), event.getY());
						Logger.verbose(TAG, "selected index: (" + (index / data[0].length) + ", " + (index % data[0].length) + ")");
						setSelected(index);
						break;
					case MotionEvent.ACTION_MOVE:
						index = pointToIndex(event.getX(), event.getY());
						Logger.verbose(TAG, "selected index: (" + (index / data[0].length) + ", " + (index % data[0].length) + ")");
						setSelected(index);
						break;
				}
			}
			// Returning true even when touch is disabled consumes the whole gesture, so the view
			// keeps receiving the move events that follow a down event.
			return true;
		}
	}

	private int viewWidth = 0;
	private int viewHeight = 0;
	private Paint bubblePaint;
	private Paint bgPaint;
	private float[][] data;
	/**
	 * Scale factor for bubble size and corner radius; 1 draws cells at full cellSize. Animated
	 * through setProgress.
	 */
	private float progress = 1;
	/**
	 * Alpha (0..255) for cells in the starting state and for non-zero cells in the pulsing state;
	 * animated through setBubbleAlpha.
	 */
	private int bubbleAlpha = 255;
	private float cellSize;
	/**
	 * Gap between cells as a fraction of cellSize, so each cell occupies a pitch of cellSize * (1
	 * + spacingRatio) on each axis; with cellSize 10 the pitch is 12.
	 */
	private float spacingRatio = 0.2f;
	/**
	 * minBubbleSize = cellSize * minSizeRatio, and it serves as the corner radius of the rounded
	 * squares.
	 */
	private float minSizeRatio = 0.1f;
	private float minBubbleSize;
	/**
	 * Scales the alpha of non-zero cells in the fading and ended states.
	 */
	private float alphaFactor = 0.8f;
	private int bubbleColor = 0xFF3C98DE;

	/**
	 * Top-left corner of the first cell, set in computeLayout so the grid is centred along the
	 * axis that does not limit the cell size.
	 */
	private float offsetX;
	private float offsetY;
	private Bitmap bgBitmap;
	private Paint textPaint;
	private Paint gridPaint;

	/**
	 * Length of each axis line: six cells plus five gaps, which is 70 px for cellSize 10.
	 */
	private float gradientLength;
	private float textHeight;
	private String[] timeLabels;
	private LinearGradient[] gradients;
	private float textSize;

	private int initialState = STATE_IDLE;

	/**
	 * Starts idle. The AtomicInteger lets startAnimation claim the idle-to-starting change with
	 * compareAndSet, so a second call does nothing. The field has package access, so classes in
	 * the same package can set the state directly.
	 */
	AtomicInteger animState = new AtomicInteger(initialState);
	protected BubbleEventListener eventListener;
	/**
	 * Defaults to false. Only applyAttributes with attributes present defaults it to true, so a
	 * view built with the one-argument constructor ignores touches until
	 * setTouchEventEnabled(true).
	 */
	protected boolean touchEventEnabled;
	protected BubbleTouchListener touchListener;
	/**
	 * Flat index of the highlighted cell, or -1 for none.
	 */
	protected int selectedIndex = -1;
	protected PointF cellCenter = new PointF();
	protected RectF bubbleRect = new RectF();
	protected Paint selectedFillPaint = new Paint();
	protected Paint selectedStrokePaint;

	/**
	 * Sets up the selection paints (translucent white fill, white outline), the five axis labels
	 * and four empty gradient slots, then calls applyAttributes with no attributes, which keeps
	 * the default colour and leaves touch disabled.
	 */
	public BubbleView(Context context) {
		super(context);
		selectedFillPaint.setAntiAlias(true);
		selectedFillPaint.setColor(0x3FFFFFFF);
		selectedStrokePaint = new Paint();
		selectedStrokePaint.setAntiAlias(true);
		selectedStrokePaint.setColor(0xFFFFFFFF);
		selectedStrokePaint.setStyle(Style.STROKE);
		selectedStrokePaint.setStrokeWidth(3);
		timeLabels = new String[]{"00:00", "06:00", "12:00", "18:00", "00:00"};
		gradients = new LinearGradient[4];
		applyAttributes(context, null);
	}

	/**
	 * Same setup as the one-argument constructor, except that the colour and the touch switch come
	 * from the XML attributes.
	 */
	public BubbleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		selectedFillPaint.setAntiAlias(true);
		selectedFillPaint.setColor(0x3FFFFFFF);
		selectedStrokePaint = new Paint();
		selectedStrokePaint.setAntiAlias(true);
		selectedStrokePaint.setColor(0xFFFFFFFF);
		selectedStrokePaint.setStyle(Style.STROKE);
		selectedStrokePaint.setStrokeWidth(3);
		timeLabels = new String[]{"00:00", "06:00", "12:00", "18:00", "00:00"};
		gradients = new LinearGradient[4];
		applyAttributes(context, attrs);
	}

	/**
	 * When attrs are given, reads the bubble colour (index 0) and the touch switch (index 1) from
	 * the styleable. It then builds the paints and a zeroed 24x12 grid, so measuring and drawing
	 * have data before setData is called.
	 */
	public void applyAttributes(Context context, AttributeSet attrs) {
		// load attributes
		if (null != attrs) {
			TypedArray arr = context.obtainStyledAttributes(attrs, Styleable.BubbleView);
			bubbleColor = arr.getColor(0, bubbleColor);
			touchEventEnabled = arr.getBoolean(1, true);
		}

		bubblePaint = new Paint();
		bubblePaint.setColor(bubbleColor);
		bubblePaint.setStyle(Style.FILL);
		bubblePaint.setAntiAlias(true);
		bubblePaint.setColor(bubbleColor);
		bgPaint = new Paint();
		// Draws the background bitmap half transparent.
		bgPaint.setAlpha(127);
		data = new float[24][12];
		gridPaint = new Paint();
		gridPaint.setColor(Color.WHITE);
		gridPaint.setAntiAlias(true);
		gridPaint.setStrokeWidth(DisplayUtil.dpToPx(getContext(), 1));
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Align.CENTER);
		touchListener = new BubbleTouchListener();
	}

	public BubbleEventListener getEventListener() {
		return eventListener;
	}

	public void setEventListener(BubbleEventListener eventListener) {
		this.eventListener = eventListener;
	}

	public boolean isTouchEventEnabled() {
		return touchEventEnabled;
	}

	/**
	 * Disabling also clears the highlight, without notifying the listener.
	 */
	public void setTouchEventEnabled(boolean touchEventEnabled) {
		this.touchEventEnabled = touchEventEnabled;
		if (!touchEventEnabled) {
			selectedIndex = -1;
			invalidate();
		}
	}

	public Bitmap getBgImg() {
		return bgBitmap;
	}

	/**
	 * No redraw is requested here; the bitmap appears on the next invalidate.
	 */
	public void setBgImg(Bitmap bitmap) {
		this.bgBitmap = bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		PointF center = new PointF(viewWidth / 2, viewHeight / 2);
		// The bitmap is stretched over the whole view, and bubbles and axes are drawn on top of
		// it.
		if (bgBitmap != null) {
			canvas.drawBitmap(bgBitmap, null, new RectF(0, 0, viewWidth, viewHeight), bgPaint);
		}
		drawBubbles(canvas);
		drawAxes(canvas);
	}

	/**
	 * Data row i is placed at one pitch per row, and offsety grows by one extra pitch at rows 6,
	 * 12 and 18, so data row i lands on screen row i + i / 6. A bubble of size cellSize * progress
	 * is centred on its full cell, so it shrinks and grows in place.
	 */
	protected void drawBubbles(Canvas canvas) {
		float offsety = offsetY;
		float offsetx = offsetX;
		float bubbleSize = cellSize * this.progress;
		int state = animState.get();
		// The corner radius also scales with progress: cellSize 10 and progress 0.5 give 0.5.
		float cornerRadius = minBubbleSize * progress;
		switch (state) {
			// Starting: every cell, whatever its value, grows with progress at the shared
			// bubbleAlpha.
			case STATE_STARTING:
				bubblePaint.setAlpha((int) (bubbleAlpha));
				for (int i = 0; i < data.length; i++) {
					// an empty row separates every group of six rows
					if (i > 0 && i % 6 == 0) {
						offsety = offsety + cellSize * (1 + spacingRatio);
					}
					for (int j = 0; j < data[0].length; j++) {
						cellCenter.set(
								offsetx + j * cellSize * (1 + spacingRatio) + cellSize / 2,
								offsety + i * cellSize * (1 + spacingRatio) + cellSize / 2);
						bubbleRect.set(
								cellCenter.x - bubbleSize / 2,
								cellCenter.y - bubbleSize / 2,
								cellCenter.x + bubbleSize / 2,
								cellCenter.y + bubbleSize / 2);
						canvas.drawRoundRect(bubbleRect,
								cornerRadius,
								cornerRadius,
								bubblePaint);
					}
				}
				break;
			// Pulsing: zero cells stay full size and opaque, while non-zero cells follow progress
			// and bubbleAlpha.
			case STATE_PULSING:
				for (int i = 0; i < data.length; i++) {
					if (i > 0 && i % 6 == 0) {
						offsety = offsety + cellSize * (1 + spacingRatio);
					}
					for (int j = 0; j < data[0].length; j++) {
						float v = data[i][j];
						cellCenter.set(
								offsetx + j * cellSize * (1 + spacingRatio) + cellSize / 2,
								offsety + i * cellSize * (1 + spacingRatio) + cellSize / 2);
						if (v == 0) {
							bubblePaint.setAlpha(255);
							bubbleRect.set(
									cellCenter.x - cellSize / 2,
									cellCenter.y - cellSize / 2,
									cellCenter.x + cellSize / 2,
									cellCenter.y + cellSize / 2);
							canvas.drawRoundRect(bubbleRect,
									cornerRadius,
									cornerRadius,
									bubblePaint);
						} else {
							bubblePaint.setAlpha(bubbleAlpha);
							bubbleRect.set(
									cellCenter.x - bubbleSize / 2,
									cellCenter.y - bubbleSize / 2,
									cellCenter.x + bubbleSize / 2,
									cellCenter.y + bubbleSize / 2);
							canvas.drawRoundRect(bubbleRect,
									cornerRadius,
									cornerRadius,
									bubblePaint);
						}
					}
				}
				break;
			// Fading: a non-zero cell gets alpha 255 * (1 - v) * alphaFactor, so larger values are
			// more transparent; v = 0.5 gives 102 and v = 1 gives 0. Zero cells stay full size and
			// opaque.
			case STATE_FADING:
				for (int i = 0; i < data.length; i++) {
					if (i > 0 && i % 6 == 0) {
						offsety = offsety + cellSize * (1 + spacingRatio);
					}
					for (int j = 0; j < data[0].length; j++) {
						float v = data[i][j];
						cellCenter.set(
								offsetx + j * cellSize * (1 + spacingRatio) + cellSize / 2,
								offsety + i * cellSize * (1 + spacingRatio) + cellSize / 2);
						if (v > 0) {
							bubblePaint.setAlpha((int) (255 * (1 - v) * alphaFactor));
						} else {
							bubblePaint.setAlpha(255);
						}
						if (v == 0) {
							bubbleRect.set(
									cellCenter.x - cellSize / 2,
									cellCenter.y - cellSize / 2,
									cellCenter.x + cellSize / 2,
									cellCenter.y + cellSize / 2);
							canvas.drawRoundRect(bubbleRect,
									cornerRadius,
									cornerRadius, bubblePaint);
						} else {
							bubbleRect.set(
									cellCenter.x - bubbleSize / 2,
									cellCenter.y - bubbleSize / 2,
									cellCenter.x + bubbleSize / 2,
									cellCenter.y + bubbleSize / 2);
							canvas.drawRoundRect(bubbleRect,
									cornerRadius,
									cornerRadius, bubblePaint);
						}
					}
				}
				break;
			// Ended: alphas are the same as in fading, but zero cells also follow progress.
			case STATE_ENDED:
				for (int i = 0; i < data.length; i++) {
					if (i > 0 && i % 6 == 0) {
						offsety = offsety + cellSize * (1 + spacingRatio);
					}
					for (int j = 0; j < data[0].length; j++) {
						float v = data[i][j];
						cellCenter.set(
								offsetx + j * cellSize * (1 + spacingRatio) + cellSize / 2,
								offsety + i * cellSize * (1 + spacingRatio) + cellSize / 2);
						bubbleRect.set(
								cellCenter.x - bubbleSize / 2,
								cellCenter.y - bubbleSize / 2,
								cellCenter.x + bubbleSize / 2,
								cellCenter.y + bubbleSize / 2);
						if (v > 0) {
							bubblePaint.setAlpha((int) ((1 - v) * 255 * alphaFactor));
						} else {
							bubblePaint.setAlpha(255);
						}
						canvas.drawRoundRect(bubbleRect,
								cornerRadius,
								cornerRadius, bubblePaint);
					}
				}
				break;
		}
		// The highlight is drawn last, over the cells, in every state including idle. The row
		// offset adds row / 6 gap rows to match the offsety steps in the loops; index 75 is row 6,
		// column 3, and is drawn on screen row 7. Its size matches how pulsing and fading size
		// that cell.
		if (selectedIndex >= 0) {
			int row = selectedIndex / data[0].length;
			int col = selectedIndex % data[0].length;
			cellCenter.set(
					offsetX + col * cellSize * (1 + spacingRatio) + cellSize / 2,
					offsetY + ((row / 6) * cellSize * (1 + spacingRatio)) + row * cellSize * (1 + spacingRatio) + cellSize / 2);
			if (data[row][col] > 0) {
				bubbleRect.set(
						cellCenter.x - bubbleSize / 2,
						cellCenter.y - bubbleSize / 2,
						cellCenter.x + bubbleSize / 2,
						cellCenter.y + bubbleSize / 2);
			} else {
				bubbleRect.set(
						cellCenter.x - cellSize / 2,
						cellCenter.y - cellSize / 2,
						cellCenter.x + cellSize / 2,
						cellCenter.y + cellSize / 2);
			}
			canvas.drawRoundRect(bubbleRect,
					cornerRadius,
					cornerRadius, selectedFillPaint);
			canvas.drawRoundRect(bubbleRect,
					cornerRadius,
					cornerRadius, selectedStrokePaint);
		}
	}

	/**
	 * Labels and lines share one x position to the right of the twelve data columns. Label i is
	 * centred on screen row 7 * i - 1, which gives the row above the grid, the three gap rows and
	 * the row below the grid. Adding textHeight / 3 lowers the baseline toward the row's centre.
	 */
	public void drawAxes(Canvas canvas) {
		float x = offsetX + cellSize + 13 * cellSize * (1 + spacingRatio);
		for (int i = 0; i < 5; i++) {
			float y = offsetY + i * 7 * cellSize * (1 + spacingRatio) - cellSize * (0.5f + spacingRatio);
			canvas.drawText(timeLabels[i], x, y + textHeight / 3, textPaint);
		}

		// Line i starts at the top of block i (screen row 7 * i) and runs gradientLength, so it
		// spans that block's six rows. Its gradient fades out at both ends and is fully white
		// between 30% and 70% of its length.
		for (int i = 0; i < 4; i++) {
			float y = offsetY + i * 7 * cellSize * (1 + spacingRatio);
			// Each shader is created on the first draw and reused afterwards, so it keeps the
			// coordinates from that draw's layout.
			if (gradients[i] == null) {
				gradients[i] = new LinearGradient(x, y, x, y + gradientLength,
						new int[]{0x00FFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0x00FFFFFF},
						new float[]{0f, 0.3f, 0.7f, 1f},
						Shader.TileMode.CLAMP);
			}
			gridPaint.setShader(gradients[i]);
			canvas.drawLine(x, y, x, y + gradientLength, gridPaint);
		}
	}


	public float[][] getData() {
		return data;
	}

	/**
	 * Only a 24x12 array is accepted; null or any other shape throws. The array is kept by
	 * reference, so getData returns it and later writes to it show on the next redraw. Layout is
	 * recomputed, but no redraw is requested.
	 */
	public void setData(float[][] data) {
		if (null == data || data.length != 24 || data[0].length != 12) {
			throw new RuntimeException(getContext().getString(R.string.bunbble_data_length_err));
		}
		this.data = data;
		computeLayout();
	}

	public float getProgress() {
		return progress;
	}

	/**
	 * The progress ObjectAnimators in startAnimation call this setter, and each call requests a
	 * redraw.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	public int getBubbleAlpha() {
		return bubbleAlpha;
	}

	/**
	 * Does not redraw by itself; startAnimation animates it alongside progress, and the progress
	 * setter invalidates.
	 */
	public void setBubbleAlpha(int bubbleAlpha) {
		this.bubbleAlpha = bubbleAlpha;
	}

	/**
	 * Marks the animation as ended and redraws.
	 */
	public void finishAnimation() {
		// Sets the state unconditionally, so it also works from idle. startAnimation cannot start
		// afterwards, because the state is no longer idle.
		animState.set(STATE_ENDED);
		invalidate();
	}

	/**
	 * Start the animation. It will not do anything if it is already running.
	 */
	public void startAnimation() {
		// Only the call that moves the state from idle to starting builds the animation, so
		// repeated calls while it runs do nothing.
		if (animState.compareAndSet(STATE_IDLE, STATE_STARTING)) {
			// Three one-second phases: grow with fade-in, shrink with fade-out, then grow with
			// fade-in. Each phase pairs a progress animator with a bubbleAlpha animator played
			// together. Each set's listener receives the next set (the last one receives only the
			// view), and only the first set is started here.
			AnimatorSet animSet = new AnimatorSet();
			animSet.setDuration(1000);
			ObjectAnimator pulsing1 = ObjectAnimator.ofFloat(this, "progress", 0f, 1f);
			pulsing1.setDuration(1000);
			pulsing1.setInterpolator(new AccelerateDecelerateInterpolator());
			ObjectAnimator fadein = ObjectAnimator.ofInt(this, "bubbleAlpha", 0, 255);
			fadein.setDuration(1000);
			fadein.setInterpolator(new LinearInterpolator());
			animSet.playTogether(pulsing1, fadein);

			AnimatorSet animSet2 = new AnimatorSet();
			animSet2.setDuration(1000);
			ObjectAnimator pulsing2 = ObjectAnimator.ofFloat(this, "progress", 1f, 0f);
			pulsing2.setDuration(1000);
			pulsing2.setInterpolator(new AccelerateInterpolator());
			ObjectAnimator fadeout = ObjectAnimator.ofInt(this, "bubbleAlpha", 255, 0);
			fadeout.setInterpolator(new LinearInterpolator());
			fadeout.setDuration(1000);
			animSet2.playTogether(pulsing2, fadeout);

			AnimatorSet animSet3 = new AnimatorSet();
			animSet3.setDuration(1000);
			ObjectAnimator pulsing3 = ObjectAnimator.ofFloat(this, "progress", 0f, 1f);
			pulsing3.setDuration(1000);
			pulsing3.setInterpolator(new AccelerateDecelerateInterpolator());
			ObjectAnimator fadein2 = ObjectAnimator.ofInt(this, "bubbleAlpha", 0, 255);
			fadein2.setInterpolator(new LinearInterpolator());
			fadein2.setDuration(1000);
			animSet3.playTogether(pulsing3, fadein2);


			animSet.addListener(new AnimatorSetOneListener(this, animSet2));
			animSet2.addListener(new AnimatorSetTwoListener(this, animSet3));
			animSet3.addListener(new AnimatorSetThreeListener(this));
			animSet.start();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is measured first because measureHeight derives the intrinsic height from
		// viewWidth; computeLayout then needs both values.
		viewWidth = measureWidth(widthMeasureSpec);
		viewHeight = measureHeight(heightMeasureSpec);
		setMeasuredDimension(viewWidth, viewHeight);
		computeLayout();
	}

	private void computeLayout() {
		if (null != data && viewWidth > 0) {
			int calViewHeight;
			int calViewWidth;
			// Both counts add 5 cells. The height becomes 29 rows: 24 data rows, 3 gap rows and a
			// label row above and below the grid. The width becomes 17 columns.
			calViewHeight = data.length + 3 * 2 - 1;
			calViewWidth = data[0].length + 3 * 2 - 1;
			int maxCellInHeight = calViewHeight;
			int maxCellInWidth = calViewWidth;
			float sizeFactor = 1 + spacingRatio;
			// A grid of n cells spans n * (1 + spacingRatio) - spacingRatio cells, with no gap
			// after the last one: 34.6 high by 20.2 wide, an aspect ratio of about 1.71. A taller
			// view is limited by its width; for a 202 x 400 view this gives cellSize 10, offsetX
			// 12 and offsetY (400 - 322) / 2 = 39.
			float dataAspectRatio = (maxCellInHeight * sizeFactor - spacingRatio) / (maxCellInWidth * sizeFactor - spacingRatio);
			float viewAspectRatio = (float) viewHeight / viewWidth;
			if (dataAspectRatio < viewAspectRatio) {
				cellSize = viewWidth / (maxCellInWidth * sizeFactor - spacingRatio);
				offsetX = cellSize * (1 + spacingRatio);
				offsetY = (viewHeight - cellSize * (maxCellInHeight * sizeFactor - spacingRatio - 2 * sizeFactor)) / 2;
			} else {
				cellSize = viewHeight / (maxCellInHeight * sizeFactor - spacingRatio);
				// offsetY skips the one-row top margin, and offsetX is then overwritten to centre
				// a 17.8-cell-wide span horizontally.
				offsetX = offsetY = cellSize * (1 + spacingRatio);
				offsetX = (viewWidth - cellSize * (maxCellInWidth * sizeFactor - spacingRatio - 2 * sizeFactor)) / 2;
			}
			minBubbleSize = cellSize * minSizeRatio;
			gradientLength = cellSize * (6 * sizeFactor - spacingRatio);
			textSize = cellSize;
			textPaint.setTextSize(textSize);
			textHeight = ChartUtils.getTextHeight(textPaint, "06:00");
			// The outline width scales with the cells, giving 0.5 px at cellSize 10.
			selectedStrokePaint.setStrokeWidth(cellSize * 0.05f);
		}
	}

	private int measureWidth(int measureSpec) {
		// 200 px is the intrinsic width used when the parent leaves the width open.
		int result = 200;
		return measureDimension(measureSpec, result);
	}

	private int measureHeight(int measureSpec) {
		// The intrinsic height keeps the grid's aspect ratio: viewWidth 202 gives 202 * 34.6 /
		// 20.2 = 346.
		int result = viewWidth;
		if (data != null) {
			int maxCellInHeight = data.length + 3 * 2 - 1;
			int maxCellInWidth = data[0].length + 3 * 2 - 1;
			float sizeFactor = 1 + spacingRatio;
			result = (int) (viewWidth * (maxCellInHeight * sizeFactor - spacingRatio) / (maxCellInWidth * sizeFactor - spacingRatio));
		}
		return measureDimension(measureSpec, result);
	}

	/**
	 * Takes the spec size for EXACTLY. AT_MOST caps the intrinsic size at the spec size, and
	 * UNSPECIFIED returns the intrinsic size as given.
	 */
	private int measureDimension(int measureSpec, int intrinsicSize) {
		int result;
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (MeasureSpec.getMode(measureSpec)) {
			case MeasureSpec.EXACTLY:
				result = specSize;
				break;
			case MeasureSpec.AT_MOST:
				result = Math.min(intrinsicSize, specSize);
				break;
			case MeasureSpec.UNSPECIFIED:
			default:
				result = intrinsicSize;
				break;
		}
		return result;
	}

	/**
	 * Out-of-range indices become -1, which deselects. Nothing happens when the index is
	 * unchanged, so moving within one cell fires no further callbacks.
	 */
	public void setSelected(int bubble) {
		if (bubble < 0 || bubble >= data.length * data[0].length) {
			bubble = -1;
		}
		if (selectedIndex != bubble) {
			selectedIndex = bubble;
			invalidate();
			if (selectedIndex < 0) {
				if (eventListener != null) {
					eventListener.onDeselected();
				}
			} else if (eventListener != null) {
				eventListener.onSelected(bubble);
			}
		}

	}

	/**
	 * Dividing by the pitch gives a screen row and column; screen rows 0 to 26 cover the 24 data
	 * rows and 3 gaps. A non-gap row maps to data row row - row / 7: screen row 7, column 3 gives
	 * data row 6 and index 75.
	 */
	public int pointToIndex(float x, float y) {
		int bubble = -1;
		if (data != null) {
			int row = (int) ((y - offsetY) / (cellSize * (1 + spacingRatio)));
			int col = (int) ((x - offsetX) / (cellSize * (1 + spacingRatio)));
			if (row >= 0 && row <= data.length + 2 && col >= 0 && col < data[0].length) {
				// every seventh row on screen is the gap between groups of six data rows
				if ((row + 1) % 7 != 0) {
					int dshIdx = row - row / 7;
					bubble = dshIdx * data[0].length + col;
				}
			}
		}
		return bubble;
	}

	/**
	 * All touch handling goes through the inner listener, including the check of
	 * touchEventEnabled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return touchListener.onTouch(this, event);
	}
}
