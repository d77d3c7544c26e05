/*
 * Draws a ring of up to maxItems equal arc segments, fills them with icons rendered from a
 * BaseAdapter plus an optional add segment after them, and maps touches back to segments.
 * onSizeChanged fixes the center, radius, stroke and icon size, and must run before onDraw or any
 * touch, since both read them. Touches on the ring go to handleTouch, which tracks the pressed
 * segment through setStatus and, on release, calls the item or add listener. setSelectedItem lets
 * callers mark one more segment red.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;

import com.zenratra.androidcharts.PreciseMath;
import com.obretra.android.R;

import java.util.ArrayList;

/**
 * 环形选择控件
 * Widget that paints a button in the shape of a ring.
 * 
 */
public class RingView extends View {
  /**
   * onDraw calls getView on every draw, but itemCount is cached only in setAdapter, so a changed
   * adapter count is seen only after setAdapter runs again.
   */
  private BaseAdapter adapter;

  private Context context;

  // hole的百分比
  private float holePercent = 0.7f;

  // 默认最多12个item
  private int maxItems = 12;

  /**
   * Distance from the center to the middle of the stroke; icons are centered on this circle.
   */
  float radius;

  // 用来保存每项的状态 1选中 0 未选中
  private int[] itemStates = new int[maxItems];

  /**
   * Segment drawn red independently of presses, or -1 for none.
   */
  private int selectedItem = -1;

  private String TAG = "RingView";

  /**
   * 相邻两项之间的间隔
   */
  private float itemAngle = 360 / maxItems;

  /**
   * 每项的宽度
   */
  private float itemSweep = itemAngle - 1;

  /**
   * 环的起始角度
   */
  private float startAngle = -itemAngle;

  private Paint arcPaint;

  private Paint textPaint;

  private float strokeWidth;

  /**
   * Adapter count as of the last setAdapter call.
   */
  private int itemCount;

  /**
   * Set in onSizeChanged to 60% of the stroke width.
   */
  private float iconSize;

  private Point viewSize;

  private Point centerPoint;

  private RectF arcRect;

  private int arcColor;

  private boolean needAddIcon = true;

  private Drawable addIcon;

  private ArrayList<Drawable> drawables;

  public RingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  public RingView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context, attrs);
  }

  /**
   * Styled attribute indices 0, 1 and 2 are read as stroke width, arc color and hole percent, each
   * with the given default when absent.
   */
  private void initView(Context context, AttributeSet attrs) {
    this.context = context;
    arcPaint = new Paint();
    arcPaint.setAntiAlias(true);
    arcPaint.setStyle(Paint.Style.STROKE);

    textPaint = new Paint();
    textPaint.setColor(Color.RED);
    textPaint.setTextSize(30f);

    addIcon = context.getResources().getDrawable(R.drawable.icon_add);

    if (null != attrs) {
      TypedArray a = context.getTheme().obtainStyledAttributes(attrs, com.obretra.android.ResourceIds.Styleable.RingView, 0, 0);
      try {
        // What I declared in the declare-styleable in my attrs.xml file
        arcColor = a.getColor(1, 0x07FFFFFF);
        strokeWidth = a.getDimension(0, 40f);
        holePercent = a.getFloat(2, 0.7f);

        Log.i(TAG, "--->custom_arg:" + arcColor + ":" + strokeWidth + ":" + holePercent + ":" + radius);

        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(strokeWidth);

      } finally {
        // The TypedArray is recycled even if reading fails.
        a.recycle();
      }
    }
  }

  // 提供数据，配合适配器
  public void setData(ArrayList<Drawable> drawables) {
    this.drawables = drawables;
  }

  /**
   * 设置hole的百分比
   * 
   * @param percent
   */
  public void setHolePercent(float percent) {
    this.holePercent = percent;
    // Applies the new stroke to the paint at once from the measured width; 400 px wide at 0.7
    // gives 200 * 0.3 = 60. holePercent is also read by onSizeChanged and isInsideHole.
    arcPaint.setStrokeWidth(getMeasuredWidth() / 2 * (1 - percent));
  }

  /**
   * 是否需要添加图标
   * 
   * @param isNeed
   */
  public void setIsNeedAddIcon(boolean isNeed) {
    needAddIcon = isNeed;
  }

  public void setAdapter(BaseAdapter adapter) {
    this.adapter = adapter;

    // A null adapter keeps the old itemCount, but onDraw then takes the empty-ring path.
    if (adapter != null)
      itemCount = adapter.getCount();

    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // The local copy makes each draw start from the same angle. Slots are 30 degrees (360/12 in
    // integer arithmetic) and each arc sweeps 29, leaving a gap; segment i starts at -45 + 30i, so
    // item 0 spans -45 to -16.
    float startAngle_ = startAngle;
    // 如果数据源有元素，采取下面的绘制逻辑
    if (adapter != null && itemCount != 0) {
      // Example: 3 items with the add icon give count 4. Slot 3 gets the add icon, and the
      // remaining 8 slots are drawn as one arc of 30*8-1 = 239 degrees.
      int count = Math.min(itemCount, maxItems);
      if (needAddIcon && itemCount < maxItems) {
        // 需要添加一项
        count += 1;
      }
      for (int i = 0; i < count; ++i) {
        // 根据每项的状态值来设置颜色状态
        if (itemStates[i] == 0 && selectedItem != i) {
          arcPaint.setColor(arcColor);
        } else {
          arcPaint.setColor(Color.RED);
        }
        canvas.drawArc(arcRect, startAngle_ - itemAngle / 2, itemSweep, false, arcPaint);

        // The icon sits at the angular middle of its arc.
        double iconAngle = startAngle_ - itemAngle / 2 + itemSweep / 2;

        // The add icon goes in the slot right after the last item, and only while there are fewer
        // items than maxItems.
        if (i == itemCount && itemCount < maxItems) {
          // 把最后一个设为添加
          drawIcon(canvas, addIcon, iconAngle);
        } else {
          // Each draw gets a fresh adapter view, lays it out at iconSize by iconSize, and
          // snapshots it through the drawing cache.
          View view = adapter.getView(i, null, null);
          view.measure(MeasureSpec.makeMeasureSpec((int) iconSize, MeasureSpec.EXACTLY),
              MeasureSpec.makeMeasureSpec((int) iconSize, MeasureSpec.EXACTLY));
          view.layout(0, 0, (int) iconSize, (int) iconSize);
          Log.i(TAG, "--->view" + view);
          view.setDrawingCacheEnabled(true);
          view.buildDrawingCache();
          Bitmap bitmap = view.getDrawingCache();
          drawIcon(canvas, new BitmapDrawable(bitmap), iconAngle);
        }

        startAngle_ += itemAngle;
      }
      // 剩余的没数据的画为灰色
      arcPaint.setColor(arcColor);
      if (count < maxItems) {
        canvas.drawArc(arcRect, startAngle_ - itemAngle / 2, itemAngle * (maxItems - count) - 1, false, arcPaint);
      }
    } else {
      // 如果数据源没数据
      if (needAddIcon) {
        // 首先添加一个小按钮给用户点击
        canvas.drawArc(arcRect, startAngle_ - itemAngle / 2, itemSweep, false, arcPaint);

        // 画添加图标
        drawIcon(canvas, addIcon, startAngle_ - itemAngle / 2 + itemSweep / 2);

        // 剩下的画成灰色
        startAngle_ += itemAngle;
        // With no data and the add icon, slot 0 holds the add button and the other 11 slots form
        // one 329-degree arc.
        canvas.drawArc(arcRect, startAngle_ - itemAngle / 2, itemAngle * (maxItems - 1) - 1, false, arcPaint);
      } else {
        // 画一个完整的圆环
        canvas.drawArc(arcRect, 0, 360, false, arcPaint);
      }
    }
  }

  /**
   * 画图标
   * 
   * @param canvas
   * @param icon
   * @param angle
   */
  private void drawIcon(Canvas canvas, Drawable icon, double angle) {
    // Centers the icon at distance radius along the given angle, in canvas degrees that run
    // clockwise from the positive x axis because y grows downward.
    int left = (int) (centerPoint.x + radius * Math.cos(angle / 180 * Math.PI));
    int top = (int) (centerPoint.y + radius * Math.sin(angle / 180 * Math.PI));
    icon.setBounds((int) (left - iconSize / 2), (int) (top - iconSize / 2), (int) (left + iconSize / 2), (int) (top + iconSize / 2));
    icon.draw(canvas);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    viewSize = new Point(w, h);
    centerPoint = new Point(w / 2, h / 2);
    // Uses the smaller side: for 400x300, the stroke is 150 * 0.3 = 45 px, the radius is 150 -
    // 22.5 = 127.5 and icons are 27 px. Integer halving drops an odd pixel.
    int max = w < h ? w : h;
    strokeWidth = max / 2 * (1 - holePercent);
    radius = max / 2 - strokeWidth / 2;
    arcRect = new RectF(w / 2 - radius, h / 2 - radius, w / 2 + radius, h / 2 + radius);

    iconSize = strokeWidth * 0.6f;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean result = false;
    // 如果点在hole的内部就直接放过此事件
    if (isInsideHole(event.getX(), event.getY())) {
      result = false;
    } else if (PreciseMath.getInstance().getDistance(event.getX(), event.getY(), centerPoint.x, centerPoint.y) < Math.min(viewSize.x, viewSize.y) / 2) {
      // 点在ring内，处理事件
      result = handleTouch(event);
    } else {
      // 如果点在ring外,舍弃
      result = true;
    }
    return result;
  }

  /**
   * Segment under ACTION_DOWN, or -1 once the finger leaves it.
   */
  int pressedItem = -1;

  private boolean handleTouch(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();

    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      pressedItem = getItemAt(x, y);
      setStatus(pressedItem);
      invalidate();
      break;
    case MotionEvent.ACTION_MOVE:
      // Moving onto another segment, or farther than radius from the center, cancels the press, so
      // a release there clicks nothing.
      if (getItemAt(x, y) != pressedItem) {
        // 判断是否在环内，环外取消
        setStatus(-1);
        pressedItem = -1;
        invalidate();
      } else {
        if (PreciseMath.getInstance().getDistance(x, y, centerPoint.x, centerPoint.y) > radius) {
          setStatus(-1);
          pressedItem = -1;
          invalidate();
        }
      }
      break;
    case MotionEvent.ACTION_UP:
      int item = getItemAt(x, y);
      // A click needs the release on the pressed segment. An index below itemCount goes to the
      // item listener, and index itemCount, when it is not maxItems, goes to the add listener;
      // with 3 items, segment 3 is the add slot.
      if (item == pressedItem) {
        if (item == maxItems || item != itemCount) {
          // 点击了单个item
          if (item < itemCount) {
            if (itemClickListener != null) {
              itemClickListener.onItemClick(item);
            }
          }
        } else {
          if (addClickListener != null) {
            addClickListener.onAddClick();
          }
        }
      }
      pressedItem = -1;
      setStatus(-1);
      invalidate();
      break;
    default:
      break;
    }
    // The whole gesture is consumed once it reaches here.
    return true;
  }

  // 设置选中项，用于外部实现多选
  public void setSelectedItem(int selected) {
    // Accepts 0 through drawables.size() inclusive and needs setData to have been called. Any
    // other value clears the selection without a redraw.
    if (drawables.size() >= selected && selected >= 0) {
      selectedItem = selected;
      invalidate();
    } else {
      selectedItem = -1;
    }
  }

  // 设置按下项的状态
  private void setStatus(int position) {
    // Clears every state and marks only position; -1 or any out-of-range index just clears them.
    for (int i = 0; i < maxItems; ++i) {
      itemStates[i] = 0;
    }
    if (position >= 0 && position < maxItems) {
      itemStates[position] = 1;
    }
  }

  // 根据横纵坐标获取点在哪一项
  private int getItemAt(float x, float y) {
    // Adds 180 to PreciseMath's angle before mapping it to a segment.
    float degree = (float) PreciseMath.getInstance().getAngle(x, y, centerPoint.x, centerPoint.y) + 180;
    Log.i(TAG, "--->" + degree);
    return getIndexByAngle(degree);
  }

  // 根据角度获取是在哪一项上
  private int getIndexByAngle(float degree) {
    // Inverts the draw layout: shifting by -startAngle + itemAngle/2 moves segment i's arc start
    // to i*itemAngle. For example, 10 degrees gives 10 + 30 + 15 = 55, index 1; 350 gives 395,
    // wrapped to 35, index 1; exactly 360 stays 360 and gives 12.
    float angle = degree - startAngle + itemAngle / 2;
    if (angle < 0) {
      angle += 360;
    }
    if (angle > 360) {
      angle = angle % 360;
    }
    int index = (int) (angle / itemAngle);
    return index;
  }

  // 点是否在hole内
  private boolean isInsideHole(float x, float y) {
    // The hole radius is holePercent of the smaller half-size, which matches the ring's inner edge
    // computed in onSizeChanged.
    return PreciseMath.getInstance().getDistance(x, y, centerPoint.x, centerPoint.y) < Math.min(centerPoint.x, centerPoint.y) * holePercent;
  }

  OnItemClickListener itemClickListener;

  OnAddClickListener addClickListener;

  /**
   * 设置项点击监听器
   * 
   * @param listener
   */
  public void setOnItemClickListener(OnItemClickListener listener) {
    itemClickListener = listener;
  }

  /**
   * 设置增加按钮的监听器
   * 
   * @param listener
   */
  public void setOnAddClickListener(OnAddClickListener listener) {
    addClickListener = listener;
  }

  /**
   * 项点击监听接口
   */
  public interface OnItemClickListener {
    public void onItemClick(int position);
  }

  /**
   * 添加按钮的监听接口
   */
  public interface OnAddClickListener {
    public void onAddClick();
  }
}
