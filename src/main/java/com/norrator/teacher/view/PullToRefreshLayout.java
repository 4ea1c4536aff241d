/*
 * Lays out a header bar, the scrolling content and a footer bar in one column, all shifted
 * vertically by offset; changing offset and requesting layout is how the bars slide into view.
 * Touches are taken from the content only when it can't scroll further in the drag's direction. A
 * drag then moves offset by half the finger's travel and sets the state from how far offset is
 * past barHeight. Releasing beyond it enters REFRESHING or LOADING, parks the bar in view, locks
 * out touches and calls the listener. refreshFinish or loadMoreFinish then shows the result, the
 * bar slides away, and the state returns to INIT.
 */
package com.norrator.teacher.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miaml.wxplayer.DensityUtils;

/**
 * Wraps one scrolling child (the first child in the layout). Pulling down at its top shows a
 * header and, past the header's height, refreshes; pulling up at its end shows a footer and loads
 * more. The owner ends each with refreshFinish / loadMoreFinish.
 */
public class PullToRefreshLayout extends ViewGroup {
    /**
     * Result code for the finish methods; any other value shows the failure text.
     */
    public static final int SUCCEED = 0;

    /**
     * INIT means idle or pulled short of barHeight, and the RELEASE_TO states mean pulled far
     * enough. REFRESHING and LOADING wait for the owner, and DONE shows the result until the bars
     * slide back.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener listener;
    private final TextView headerView;
    private final TextView footerView;
    private final int barHeight;
    private final int touchSlop;
    private int state = INIT;
    // > 0: pulled down by this many px, < 0: pulled up.
    private float offset;
    private float downY;
    private float lastY;
    /**
     * Holds the single running offset animation; each animateTo cancels it so two animations never
     * fight over offset.
     */
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = DensityUtils.dpToPx(context, 60);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = createBar(context, "下拉刷新");
        footerView = createBar(context, "上拉加载更多");
        // Header and footer are children from construction on, so getContent finds the content by
        // skipping them rather than by index.
        addView(headerView);
        addView(footerView);
    }

    private TextView createBar(Context context, String text) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.GRAY);
        bar.setText(text);
        return bar;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the header in its refreshing state and starts a refresh, as if pulled by hand.
     */
    public void autoRefresh() {
        // Ignored while a refresh or load is already running, so the listener is not called twice.
        if (state == REFRESHING || state == LOADING) {
            return;
        }
        setState(REFRESHING);
        animateTo(barHeight);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void refreshFinish(int refreshResult) {
        // A finish call in any other state, such as a second finish, is ignored.
        if (state != REFRESHING) {
            return;
        }
        headerView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        finish();
    }

    public void loadMoreFinish(int loadResult) {
        if (state != LOADING) {
            return;
        }
        footerView.setText(loadResult == SUCCEED ? "加载成功" : "加载失败");
        finish();
    }

    private void finish() {
        state = DONE;
        // The result text stays for 500 ms. The state check skips the slide-back if a new pull has
        // already moved the state on.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == DONE) {
                    animateTo(0);
                }
            }
        }, 500);
    }

    private void setState(int newState) {
        state = newState;
        switch (newState) {
            // INIT resets both texts, which also clears any shown result.
            case INIT:
                headerView.setText("下拉刷新");
                footerView.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                headerView.setText("释放立即刷新");
                break;
            case REFRESHING:
                headerView.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                footerView.setText("释放立即加载");
                break;
            case LOADING:
                footerView.setText("正在加载...");
                break;
            default:
                break;
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame moves the bars. A finish animation that lands exactly on 0 is what
                // brings DONE back to INIT.
                setOffset((Float) animation.getAnimatedValue());
                if (offset == 0 && state == DONE) {
                    setState(INIT);
                }
            }
        });
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        // The children are moved by layout, not by translation, so every offset change goes
        // through onLayout.
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        // While a refresh or load runs, all touches go straight to the content.
        if (content == null || state == REFRESHING || state == LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A downward drag past touch slop is taken only when the content can't scroll
                // further up. lastY is reset here so the slop distance already travelled is not
                // added to offset.
                if (dy > touchSlop && !content.canScrollVertically(-1)) {
                    lastY = ev.getY();
                    return true;
                }
                // Likewise, an upward drag is taken only when the content can't scroll further
                // down.
                if (dy < -touchSlop && !content.canScrollVertically(1)) {
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while busy stops these events from moving the bars.
        if (state == REFRESHING || state == LOADING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, so the pull feels resisted.
                float next = offset + (event.getY() - lastY) / 2;
                lastY = event.getY();
                // A drag that would cross zero stops at 0, so one gesture can't go from showing
                // the header to showing the footer.
                if (offset > 0 && next < 0 || offset < 0 && next > 0) {
                    next = 0;
                }
                // Dragging during the result pause drops the result text and goes back to normal
                // pulling.
                if (state == DONE) {
                    setState(INIT);
                }
                setOffset(next);
                // Example: with barHeight 180 px, a 400 px drag down from rest gives offset 200,
                // which is RELEASE_TO_REFRESH. Dragging back up 60 px makes it 170, which is INIT
                // again.
                if (offset > 0) {
                    setState(offset >= barHeight ? RELEASE_TO_REFRESH : INIT);
                } else if (offset < 0) {
                    setState(-offset >= barHeight ? RELEASE_TO_LOAD : INIT);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like a release, so a gesture taken over elsewhere still starts
                // its action or snaps back.
                if (state == RELEASE_TO_REFRESH) {
                    // Reusing autoRefresh parks the header at barHeight and calls onRefresh.
                    autoRefresh();
                } else if (state == RELEASE_TO_LOAD) {
                    setState(LOADING);
                    animateTo(-barHeight);
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else {
                    // Pulls that fall short slide back to rest.
                    animateTo(0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the layout's own size. The bars then get exactly the full width and
        // barHeight, and the content exactly the layout's size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int barWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int barHeightSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        headerView.measure(barWidthSpec, barHeightSpec);
        footerView.measure(barWidthSpec, barHeightSpec);
        View content = getContent();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The header sits just above the content's top edge and the footer just below its bottom,
        // all shifted by offset. At offset 0 both bars lie outside the layout's bounds.
        int top = (int) offset;
        int width = r - l;
        int height = b - t;
        headerView.layout(0, top - barHeight, width, top);
        View content = getContent();
        if (content != null) {
            content.layout(0, top, width, top + height);
        }
        footerView.layout(0, top + height, width, top + height + barHeight);
    }
}
