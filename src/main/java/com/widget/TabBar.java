/*
 * Shows a row of tabs built from a BaseAdapter above a row of equal slots, one of which holds a
 * cursor image that slides under the chosen tab. Construction inflates the layout and finds the
 * tab, cursor and cursor-slot containers. setAdapter then fills both rows and sets the tab count,
 * which clears halfTabWidth so the next onMeasure recomputes tab widths and puts the cursor in the
 * selectedIndex slot. Clicks and setSelection go through onTabSelected, which notifies the
 * selection listener and then animates the cursor by whole tab widths measured from that slot,
 * keeping the distance in animationOffset.
 */
package com.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obretra.android.R;
import com.obretra.android.ResourceIds;
import com.obretra.android.ui.ItemActionListener;

/**
 * 带游标动画的TAB栏
 */
public class TabBar extends LinearLayout {
	protected ViewGroup tabContainer = null;
	protected ViewGroup cursorContainer = null;
	protected ImageView cursorView;
	protected View tabBarView = null;
	protected BaseAdapter adapter;
	protected int reserved;
	private Animation.AnimationListener animationListener;

	private int cursorResId;
	/**
	 * The tab layout. A bar built from XML must name one; one built in code uses the app's tab
	 * bar layout.
	 */
	protected int layoutResId = R.layout.interact_tab_bar;
	/**
	 * 同屏绘制的TAB数
	 */
	private int tabsPerScreen = 4;

	/**
	 * Half of one tab's width in pixels; zero means the widths must be recomputed on the next
	 * measure pass.
	 */
	protected int halfTabWidth = 0;
	/**
	 * 光标的偏移量
	 */
	protected int animationOffset = 0;
	/**
	 * 游标的起始位置
	 */
	protected int selectedIndex = 0;
	/**
	 * 每个TAB的宽度
	 */
	protected int tabWidth = 0;

	private ItemActionListener selectionListener = null;

	public TabBar(Context context) {
		this(context, 0);
	}

	/**
	 * 根据布局文件创建TABBAR
	 */
	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.TabBar);
		// Styleable indices: 0 is tabs per screen (default 4), 1 the starting tab, 2 the cursor
		// image and 3 the tab layout.
		this.tabsPerScreen = array.getInt(0, 4);
		this.selectedIndex = array.getInt(1, 0);
		this.cursorResId = array.getResourceId(2, 0);
		this.layoutResId = array.getResourceId(3, 0);
		// A zero layout id would leave nothing to inflate, so construction stops here.
		if(this.layoutResId == 0) {
			throw new IllegalArgumentException("mLayoutResource is not be null");
		}
		array.recycle();
        initTabBar(context, this.selectedIndex);
	}

	public void setAnimationListener(Animation.AnimationListener animationListener) {
		this.animationListener = animationListener;
	}

	/**
	 * @param context
	 * @param origin 初始选中位置
	 */
	public TabBar(Context context, int origin) {
		super(context);
        initTabBar(context, origin);
	}

	/**
	 * @param context
	 * @param origin 初始选中位置
	 * @param tabsPerScreen 同屏绘制的tab数
	 */
	public TabBar(Context context, int origin, int tabsPerScreen) {
		super(context);
        setDEV(tabsPerScreen);
        initTabBar(context, origin);
	}

	/**
	 * @param context
	 * @param origin 初始选中位置
	 * @param tabsPerScreen 同屏绘制的tab数
	 * @param tabRes 游标图片资源
	 */
	public TabBar(Context context, int origin, int tabsPerScreen, int tabRes) {
		super(context);
        setDEV(tabsPerScreen);
		this.cursorResId = tabRes;
        initTabBar(context, origin);
	}
	
	private void initTabBar(Context context, int startPos) {
		initViews(context);
		if(this.cursorResId != 0) {
			cursorView.setImageResource(this.cursorResId);
		}
		this.addView(tabBarView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		this.selectedIndex = startPos;
		// If an adapter is already present, its tabs are rebuilt so they land in the newly
		// inflated containers.
		if (adapter != null) {
			setAdapter(adapter);
		}
	}

	public void initViews(Context context) {
		// Inflated without a parent; initTabBar then adds the result at match-parent size. The
		// layout must contain views with the ids tab, cursor and cursor_content, because the other
		// methods use all three.
		tabBarView = LayoutInflater.from(context).inflate(this.layoutResId, null);
		tabContainer = (ViewGroup) tabBarView.findViewById(R.id.tab);
		cursorView = (ImageView) tabBarView.findViewById(R.id.cursor);
		cursorContainer = (ViewGroup) tabBarView
				.findViewById(R.id.cursor_content);
	}

	public View getTabView(int index) {
		if (tabContainer == null) {
			return null;
		}
		return tabContainer.getChildAt(index);
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		rebuildTabs();
	}

	/**
	 * Refills only the tab row from the adapter and leaves the cursor slots and tab count as they
	 * are; does nothing when no adapter is set.
	 */
	public void populateTabs() {
		if (adapter != null) {
			int tabsCount = adapter.getCount();
			tabContainer.removeAllViews();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			params.weight = 1;
			if (tabsCount != 0) {
				for (int i = 0; i < tabsCount; i++) {
					View tabView = adapter.getView(i, null, null);
					tabView.setOnClickListener(new TabClickListener(i));
					LinearLayout.LayoutParams  lp = (LinearLayout.LayoutParams) tabView
							.getLayoutParams();
					if (lp == null) {
						lp = params;
					}
					tabContainer.addView(tabView, i, lp);
				}
			}
		}

	}

	public View getCursor() {
		return cursorView;
	}

	public void rebuildTabs() {
		// Needs a non-null adapter. Both rows are cleared and refilled together so that tab i and
		// slot i stay paired.
		int tabsLength = adapter.getCount();

		tabContainer.removeAllViews();
		cursorContainer.removeAllViews();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;

		if (tabsLength != 0) {
			for (int i = 0; i < tabsLength; i++) {
				View tabView = adapter.getView(i, null, null);
				tabView.setOnClickListener(new TabClickListener(i));
				LinearLayout.LayoutParams  lp = (LinearLayout.LayoutParams ) tabView
						.getLayoutParams();
				if (lp == null) {
					// Tabs without their own params fall back to an equal-weight share of the row.
					lp = params;
				}
				tabContainer.addView(tabView, i, lp);

				// The slot reuses the tab's params object, so its width matches tab i. The cursor
				// image takes the selectedIndex slot and every other slot gets an empty View.
				View cursor = i == this.selectedIndex ? cursorView : new View(
						getContext());
				cursorContainer.addView(cursor, i, lp);
			}
			// Makes every tab fit on screen and forces the widths to be recomputed. This is
			// skipped for an empty adapter, so tabsPerScreen keeps its old value.
			setDEV(tabsLength);
		}

	}

	protected void initCursor(Context context, int origin) {
		// Integer division: with a measured width of 730 and 4 tabs, 730/4 = 182, halved to 91, so
		// tabWidth is 182.
		this.halfTabWidth = this.getMeasuredWidth() / tabsPerScreen / 2;
		this.tabWidth = this.halfTabWidth * 2;
		setOrigin(origin);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Widths are computed once per reset; setDEV sets halfTabWidth back to zero to trigger
		// this again.
		if (halfTabWidth == 0) {
			initCursor(getContext(), selectedIndex);
		}
	}

	/**
	 * 图片宽度
	 */
	public int getCursorWidth() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Decoding with inJustDecodeBounds reads only the image size, so no bitmap is kept.
		BitmapFactory.decodeResource(getResources(), cursorResId, options);
		return options.outWidth;
	}

	/**
	 * 移动指定游标
	 * 
	 * @param dst
	 *            要移动的TAB位置
	 */
	public void moveCursorTo(int dst) {

		// dst is compared with the current tab, which is the start slot plus the offset, so
		// choosing the tab already under the cursor does nothing.
		if (dst != (animationOffset + selectedIndex)) {

			// The animation is built before animationOffset is updated because it starts from the
			// old offset. Example: with selectedIndex 1, tabWidth 200, offset 0 and dst 3, it
			// animates from 0 to 400 px and leaves the offset at 2; a later dst 0 animates from
			// 400 to -200.
			Animation animation = createCursorAnimation(dst - selectedIndex);
			animationOffset = dst - selectedIndex;

			if (animation != null) {

				// Fill-after keeps the cursor drawn at the end position, since the view itself
				// never leaves its slot.
				animation.setFillAfter(true);
				animation.setDuration(100);// 移动动画持续时间
				cursorView.startAnimation(animation);
			}
			invalidate();
			this.requestLayout();
		}
	}


	/**
	 * 移动光标动画
	 * 
	 * @param current
	 *            目标TAB相对起始位置的偏移
	 */
	@SuppressLint("NewApi")
	private Animation createCursorAnimation(int current) {

		Animation animation = null;
		// Both branches start from tabWidth times the old offset; the first branch simply writes
		// that zero directly.
		if (animationOffset == 0) {
			// 从起始位置开始移动
			animation = new TranslateAnimation(0, tabWidth * current, 0, 0);
		} else {
			// 从上一次动画的终点开始移动
			animation = new TranslateAnimation(tabWidth * animationOffset,
					tabWidth * current, 0, 0);
		}
		if (animationListener != null) {
			animation.setAnimationListener(animationListener);
		}
		return animation;
	}

	public void setOnSelectionListener(ItemActionListener listener) {
		this.selectionListener = listener;
	}
	
	public ItemActionListener getOnSelectionListener() {
		return this.selectionListener;
	}

	/**
	 * 设置同屏绘制的TAB数
	 * 
	 * @param i
	 */
	public void setDEV(int i) {
		// Resetting halfTabWidth and requesting layout makes onMeasure recompute tab widths for
		// the new count.
		halfTabWidth = 0;
		tabsPerScreen = i;
		this.requestLayout();
	}

	public int getDEV() {
		return tabsPerScreen;
	}

	/**
	 * 设置初始位置
	 * 
	 * @param origin
	 *            起始位置
	 */
	public void setOrigin(int origin) {
		this.selectedIndex = origin;
		Matrix matrix = new Matrix();
		// The image is shifted by half a tab within its slot, whatever the origin, since the
		// cursor is placed in the origin slot below.
		matrix.postTranslate(halfTabWidth, 0);
		if (cursorView != null) {
			cursorView.setImageMatrix(matrix);
			cursorContainer.removeView(cursorView);
			// Re-inserts the cursor at index origin among the slots, so origin must not exceed the
			// number of slots left after the removal.
			cursorContainer.addView(cursorView, origin);
		}
	}

	public int getCurrentIndex() {
		// Example: started in slot 1 and moved to tab 3, the offset is 2, so this returns 3.
		return animationOffset + selectedIndex;
	}

	public void setSelection(int position) {
		// getChildAt gives null for an out-of-range position, and that null is passed on to the
		// listener as it is.
		View tabView = tabContainer.getChildAt(position);
		onTabSelected(tabView, position);
	}

	/**
	 * 选中TAB并移动游标
	 * 
	 * @param tabView
	 * @param dst
	 */
	public void onTabSelected(View tabView, int dst) {
		
		// The listener is told first, even when dst is already the current tab, and the cursor
		// moves afterwards.
		if(selectionListener!=null){
			selectionListener.onItemAction(tabView, dst);
		}
		moveCursorTo(dst);
	}
	
	
	public Object  getTabObject(int postion){
		return tabContainer.getChildAt(postion);
	}


	/**
	 * Each listener keeps the tab index it was built with, which is the adapter position from the
	 * last rebuild.
	 */
	public class TabClickListener implements OnClickListener {
		private int position = 0;

		public TabClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View arg0) {
			TabBar.this.onTabSelected(arg0, position);
		}
	}

}
