/*
 * Vertical pull-to-refresh container that stacks three children (header, scrollable content and
 * footer) and moves them together by the current pull offset. dispatchTouchEvent turns finger
 * movement into a damped pullDownDistance or pullUpDistance, asks for a new layout, and moves the
 * state through changeState. changeState updates the header and footer hints and calls the
 * OnRefreshListener when refreshing or loading begins. The caller ends that phase with
 * showRefreshResult or showLoadResult, which set STATE_IDLE and start the timer. The timer, built
 * on handler, is started on release and after a result, and is stopped by every ACTION_DOWN.
 */
package com.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.util.PeriodicTimer;

public class PullToRefreshLayout extends RelativeLayout {
  public static final String TAG = "PullToRefreshLayout";

  // 刷新回调接口
  public interface OnRefreshListener {
    public void onRefresh(PullToRefreshLayout layout);

    public void onLoadMore(PullToRefreshLayout layout);
  }

  private OnRefreshListener refreshListener;

  // 状态
  final public static int STATE_NORMAL = 0;

  final public static int STATE_READY = 1;

  final public static int STATE_REFRESHING = 2;

  final public static int STATE_PULL_UP_READY = 3;

  final public static int STATE_LOADING = 4;

  final public static int STATE_IDLE = 5;

  /**
   * Holds one of the STATE_ constants; in this class it is written only by changeState.
   */
  int state = STATE_NORMAL;

  public final static int RESULT_SUCCEED = 0;

  public final static int RESULT_FAIL = 1;

  private View loadStateIcon;

  private View loadingIcon;

  private View refreshingIcon;

  private View stateIcon;

  private TextView loadStateText;

  View pullIcon;

  private TextView stateText;

  View pullUpIcon;

  PeriodicTimer timer;

  // 实现了ScrollChecker接口的View
  private View pullableContent;

  /**
   * Downward offset of the whole stack, kept between 0 and the layout's measured height while
   * dragging.
   */
  public float pullDownDistance = 0;

  /**
   * Upward offset, stored as a negative number and kept between minus the measured height and 0
   * while dragging.
   */
  float pullUpDistance = 0;

  public float maxDistance = 8;

  /**
   * Pull distance that arms a refresh. The default of 200 is replaced on the first layout by the
   * measured height of the header's first child; footerHeight plays the same role for loading.
   */
  float headerHeight = 200;

  float footerHeight = 200;

  private RotateAnimation reverseAnimation;

  private RotateAnimation rotateAnimation;

  private float downY;

  private float lastY;

  /**
   * Set to 0 for a normal single-finger move. It becomes -1 when a second pointer goes down or up,
   * so the next move is not accumulated and only re-arms the mode, because the Y read from the
   * event can then belong to another finger.
   */
  private int touchMode;

  /**
   * Direction locks for the current gesture. Dragging the header back past zero disables the
   * downward branch and enables the upward one, and the footer does the reverse, so only one
   * offset grows at a time. Both locks are reset on ACTION_DOWN.
   */
  private boolean canPullDown = true;

  private boolean canPullUp = true;

  private View headerView;

  private View footerView;

  private boolean pullUpEnabled = true;

  public void setPullUpEnable(boolean enabled) {
    pullUpEnabled = enabled;
  }

  /**
   * Opens the header to exactly headerHeight and enters STATE_REFRESHING, which calls onRefresh at
   * once. changeState touches views looked up in onFinishInflate, so this must run after
   * inflation.
   */
  public void autoRefresh() {
    pullDownDistance = headerHeight;
    pullUpDistance = 0;
    requestLayout();

    changeState(STATE_REFRESHING);
  }

  public void setOnRefreshListener(OnRefreshListener listener) {
    refreshListener = listener;
  }

  public PullToRefreshLayout(Context context) {
    super(context);
    initView(context);
  }

  /**
   * Both animations get a linear interpolator, so the arrow flip and the spinner turn at a
   * constant speed.
   */
  private void initView(Context context) {
    timer = new PeriodicTimer(handler);
    reverseAnimation = (RotateAnimation) AnimationUtils.loadAnimation(
        context, R.anim.reverse_anim);
    rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotating);
    LinearInterpolator lir = new LinearInterpolator();
    reverseAnimation.setInterpolator(lir);
    rotateAnimation.setInterpolator(lir);
  }

  public PullToRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  /**
   * Children are taken by index, so the layout must declare header, content and footer in that
   * order. The content is cast to ScrollChecker on every move, so it must implement that
   * interface.
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // 初始化头部和底部
    headerView = getChildAt(0);
    pullableContent = getChildAt(1);
    footerView = getChildAt(2);

    findViews();
  }

  private void scheduleMove() {
    // Starts the timer that was created with handler; it runs after a release and after a result,
    // and ACTION_DOWN stops it.
    timer.start(5);
  }

  /**
   * 刷新操作完成
   * 
   * @param refreshResult
   *          刷新结果. <br>
   *          PullToRefreshLayout.RESULT_SUCCEED代表成功<br>
   *          PullToRefreshLayout.RESULT_FAIL代表失败
   */
  public void showRefreshResult(int refreshResult) {
    refreshingIcon.clearAnimation();
    refreshingIcon.setVisibility(View.GONE);
    switch (refreshResult) {
    case PullToRefreshLayout.RESULT_SUCCEED:
      stateIcon.setVisibility(View.VISIBLE);
      stateText.setText(R.string.refresh_succeed);
      stateIcon.setBackgroundResource(R.drawable.refresh_succeed);
      break;
    case PullToRefreshLayout.RESULT_FAIL:
    default:
      stateIcon.setVisibility(View.VISIBLE);
      stateText.setText(R.string.refresh_fail);
      stateIcon.setBackgroundResource(R.drawable.refresh_failed);
      break;
    }
    changeState(STATE_IDLE);
    scheduleMove();
  }

  /** 
   * 加载操作完成 
   *  
   * @param refreshResult 
   *          刷新结果. <br> 
   *          PullToRefreshLayout.RESULT_SUCCEED代表成功<br> 
   *          PullToRefreshLayout.RESULT_FAIL代表失败 
   */  
  public void showLoadResult(int refreshResult) {
    loadingIcon.clearAnimation();
    loadingIcon.setVisibility(View.GONE);
    switch (refreshResult) {
    case PullToRefreshLayout.RESULT_SUCCEED:
      loadStateIcon.setVisibility(View.VISIBLE);
      loadStateText.setText(R.string.load_succeed);
      loadStateIcon.setBackgroundResource(R.drawable.refresh_succeed);
      break;
    case PullToRefreshLayout.RESULT_FAIL:
    default:
      loadStateIcon.setVisibility(View.VISIBLE);
      loadStateText.setText(R.string.load_fail);
      loadStateIcon.setBackgroundResource(R.drawable.refresh_failed);
      break;
    }
    changeState(STATE_IDLE);
    scheduleMove();
  }

  /**
   * Set to true when the finger moves while refreshing or loading, and set to false by a release
   * beyond the header or footer height.
   */
  boolean pullResult = false;

  /**
   * Sets state and updates the hint views. STATE_NORMAL resets both header and footer; the two
   * READY states flip an arrow; REFRESHING and LOADING swap the arrow for a spinner and call the
   * listener synchronously, often from inside a touch event. STATE_IDLE changes no views.
   */
  final void changeState(int newState) {
    state = newState;
    switch (state) {
    case STATE_NORMAL:
      stateIcon.setVisibility(View.GONE);
      stateText.setText(R.string.header_hint_refresh_normal);
      pullIcon.clearAnimation();
      pullIcon.setVisibility(View.VISIBLE);
      

      loadStateIcon.setVisibility(View.GONE);
      loadStateText.setText(R.string.footer_hint_load_normal);
      pullUpIcon.clearAnimation();
      pullUpIcon.setVisibility(View.VISIBLE);
      break;
    case STATE_READY:
      stateText.setText(R.string.header_hint_refresh_ready);
      pullIcon.startAnimation(reverseAnimation);
      break;
    case STATE_REFRESHING:
      
      pullIcon.clearAnimation();
      refreshingIcon.setVisibility(View.VISIBLE);
      pullIcon.setVisibility(View.INVISIBLE);
      refreshingIcon.startAnimation(rotateAnimation);
      stateText.setText(R.string.header_hint_refresh_loading);
      
      if (refreshListener != null) {
        refreshListener.onRefresh(PullToRefreshLayout.this);
      }
      break;
    case STATE_PULL_UP_READY:
      loadStateText.setText(R.string.footer_hint_load_ready);
      pullUpIcon.startAnimation(reverseAnimation);
      break;
    case STATE_LOADING:
      pullUpIcon.clearAnimation();
      loadingIcon.setVisibility(View.VISIBLE);
      pullUpIcon.setVisibility(View.INVISIBLE);
      loadingIcon.startAnimation(rotateAnimation);
      loadStateText.setText(R.string.loading);

      if (refreshListener != null) {
        refreshListener.onLoadMore(PullToRefreshLayout.this);
      }
      break;
    }
  }

  // handle move
  Handler handler = new PullRefreshHandler(this);

  private void resetFlags() {
    canPullDown = true;
    canPullUp = true;
  }

  /**
   * Divisor applied to finger movement. It is 2 at rest and, after each move, becomes 2 + 2
   * tan(pi/2 * totalPull / height). With a 1000 px layout and 500 px of pull, tan(pi/4) = 1 gives
   * 4, and the divisor grows without bound as the pull nears the full height.
   */
  private float dragFactor = 2;

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
    case MotionEvent.ACTION_DOWN:
      downY = event.getY();
      lastY = downY;

      // Stops the timer so it does not move the views while the finger holds them.
      timer.stop();
      touchMode = 0;
      resetFlags();
      break;
    case MotionEvent.ACTION_MOVE:
      if (touchMode == 0 && (state != STATE_LOADING || state != STATE_REFRESHING)) {

        // Pull-down branch: the content must be at its top and the lock must allow this direction.
        // A 30 px finger move with dragFactor 2 adds 15 px.
        if (((ScrollChecker) pullableContent).canPullDown() && canPullDown && state != STATE_LOADING) {
          // 对实际滑动距离做缩小，造成用力拉的感觉
          pullDownDistance += (event.getY() - lastY) / dragFactor;

          // Pushing back past zero hands the gesture over to the pull-up branch.
          if (pullDownDistance < 0) {
            pullDownDistance = 0;
            canPullDown = false;
            canPullUp = true;
          }

          if (pullDownDistance > getMeasuredHeight()) {
            pullDownDistance = getMeasuredHeight();
          }
          if (state == STATE_REFRESHING) {
            // 正在刷新的时候触摸移动
            pullResult = true;
          }
        } else if (pullUpEnabled && ((ScrollChecker) pullableContent).canPullUp() && canPullUp && state != STATE_REFRESHING) {
          pullUpDistance += (event.getY() - lastY) / dragFactor;
          if (pullUpDistance > 0) {
            pullUpDistance = 0;
            canPullDown = true;
            canPullUp = false;
          }

          if (pullUpDistance < -getMeasuredHeight()) {
            pullUpDistance = -getMeasuredHeight();
          }

          if (state == STATE_LOADING) {
            // 正在加载的时候触摸移动
            pullResult = true;
          }
        } else {
          // When neither direction applies, both locks are opened so the next move can choose
          // again.
          resetFlags();
        }
      } else {
        // First move after a pointer change: the move is not accumulated, but lastY is still
        // updated below, so the next delta starts from this position.
        touchMode = 0;
      }
      lastY = event.getY();
      // 根据下拉距离改变比例
      dragFactor = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (pullDownDistance + Math.abs(pullUpDistance))));
      requestLayout();

      // Threshold crossings. With headerHeight 120, a pull from 110 to 130 in STATE_NORMAL enters
      // STATE_READY, and going back to 110 returns to STATE_NORMAL. STATE_IDLE also takes part, so
      // a new drag after a result restarts the cycle.
      if (pullDownDistance <= headerHeight && (state == STATE_READY || state == STATE_IDLE)) {
        changeState(STATE_NORMAL);
      }
      if (pullDownDistance >= headerHeight && (state == STATE_NORMAL || state == STATE_IDLE)) {
        changeState(STATE_READY);
      }

      // The footer thresholds compare the negated pullUpDistance with footerHeight in the same
      // way.
      if (-pullUpDistance <= footerHeight && (state == STATE_PULL_UP_READY || state == STATE_IDLE)) {
        changeState(STATE_NORMAL);
      }
      if (-pullUpDistance >= footerHeight && (state == STATE_NORMAL || state == STATE_IDLE)) {
        changeState(STATE_PULL_UP_READY);
      }

      // Above 8 px of total offset, the event is rewritten as ACTION_CANCEL before super receives
      // it.
      if (pullDownDistance + Math.abs(pullUpDistance) > 8) {
        // the ListView will then handle the cancel action
        event.setAction(MotionEvent.ACTION_CANCEL);
      }

      break;
    // A release past the threshold starts the matching operation through changeState; the timer is
    // started in every case.
    case MotionEvent.ACTION_UP:
      if (pullDownDistance > headerHeight || -pullUpDistance > footerHeight) {
        pullResult = false;
      }
      if (state == STATE_READY) {
        changeState(STATE_REFRESHING);
      } else if (state == STATE_PULL_UP_READY) {
        changeState(STATE_LOADING);
      }
      scheduleMove();
      break;
    case MotionEvent.ACTION_POINTER_DOWN:
    case MotionEvent.ACTION_POINTER_UP:
      // Marks a pointer change so the next move is skipped.
      touchMode = -1;
      break;
    }
    // Every event, including ACTION_DOWN, is passed to the children and reported as consumed.
    super.dispatchTouchEvent(event);
    return true;
  }

  /**
   * Ids are searched only inside the header or the footer, so each must contain its own set of
   * views.
   */
  private void findViews() {
    pullIcon = headerView.findViewById(R.id.pull_icon);
    stateText = (TextView) headerView.findViewById(R.id.state_tv);
    refreshingIcon = headerView.findViewById(R.id.refreshing_icon);
    stateIcon = headerView.findViewById(R.id.state_iv);

    pullUpIcon = footerView.findViewById(R.id.pullup_icon);
    loadStateText = (TextView) footerView.findViewById(R.id.loadstate_tv);
    loadingIcon = footerView.findViewById(R.id.loading_icon);
    loadStateIcon = footerView.findViewById(R.id.loadstate_iv);
  }

  /**
   * Guards the one-time reading of the header and footer heights on the first layout.
   */
  private boolean measured = false;

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    if (!measured) {
      measured = true;
      // keep track of header height
      headerHeight = ((ViewGroup) headerView).getChildAt(0).getMeasuredHeight();
      footerHeight = ((ViewGroup) footerView).getChildAt(0).getMeasuredHeight();
    }

    headerView.layout(0, (int) (pullDownDistance + pullUpDistance) - headerView.getMeasuredHeight(), headerView.getMeasuredWidth(), (int) (pullDownDistance + pullUpDistance));
    pullableContent.layout(0, (int) (pullDownDistance + pullUpDistance), pullableContent.getMeasuredWidth(), (int) (pullDownDistance + pullUpDistance)
        + pullableContent.getMeasuredHeight());
    footerView.layout(0, (int) (pullDownDistance + pullUpDistance) + pullableContent.getMeasuredHeight(), footerView.getMeasuredWidth(), (int) (pullDownDistance + pullUpDistance)
        + pullableContent.getMeasuredHeight() + footerView.getMeasuredHeight());
  }
}
