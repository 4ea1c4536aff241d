/*
 * Snaps a RecyclerView to whole pages, where a page is the view's own width or height. A touch
 * listener records the scroll offset when a gesture begins. The scroll listener adds onScrolled
 * deltas to a running offset, and when scrolling goes idle it turns the distance moved into a
 * synthetic fling. The fling listener targets the start page, or one page back or forward, and
 * drives a ValueAnimator that scrolls by the gap between the animated and tracked offsets.
 * attachToRecyclerView must run first, since reset, snapToPage and both page helpers read
 * recyclerView.
 */
package com.norrator.teacher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class PageSnapHelper {

    /**
     * NULL marks a layout manager that scrolls neither way; idle handling and flings then do
     * nothing.
     */
    enum Orientation {
        HORIZONTAL, VERTICAL, NULL
    }

    RecyclerView recyclerView = null;
    private SnapScrollListener scrollListener = new SnapScrollListener();
    private SnapFlingListener flingListener = new SnapFlingListener();
    /**
     * Running offsets since the last reset, built only from onScrolled deltas, not read back from
     * the RecyclerView.
     */
    private int scrollY = 0;
    private int scrollX = 0;
    /**
     * Offsets at the start of the current gesture; getStartPage divides them by the page size.
     */
    int startY = 0;
    int startX = 0;
    private Orientation orientation = Orientation.HORIZONTAL;
    /**
     * Created by the first handled fling and reused for every later snap.
     */
    ValueAnimator animator = null;
    private SnapTouchListener touchListener = new SnapTouchListener();
    /**
     * True between gestures, so only the first touch event of a gesture captures the start
     * offsets.
     */
    private boolean idle = true;
    PageSelectedListener pageListener;

    public interface PageSelectedListener {
        void onPageSelected(int page);
    }

    public class SnapTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (idle) {
                idle = false;
                startY = scrollY;
                startX = scrollX;
            }
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // UP or CANCEL ends the gesture, so the next touch captures fresh start offsets.
                idle = true;
            }
            // Returning false leaves the event for the RecyclerView to scroll as usual.
            return false;
        }
    }

    public class SnapScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (orientation == Orientation.NULL) {
                    return; //不进行处理
                }
                // Velocity only carries direction. Example: width 1080, startX 0 and scrollX 600
                // give 600 > 540, so velocityX is 1000 and the snap goes to page 1 at 1080. With
                // scrollX 400 the velocity stays 0 and the snap returns to 0.
                int velocityX = 0, velocityY = 0;
                if (orientation == Orientation.VERTICAL) {
                    //Y轴滑动
                    boolean moveEnough = Math.abs(scrollY - startY) > recyclerView.getHeight() / 2;
                    if (moveEnough) {
                        velocityY = (scrollY - startY) < 0 ? -1000 : 1000;
                    }
                } else {
                    boolean moveEnough = Math.abs(scrollX - startX) > recyclerView.getWidth() / 2;
                    if (moveEnough) {
                        velocityX = (scrollX - startX) < 0 ? -1000 : 1000;
                    }
                }

                // Calling the fling listener directly lets a drag that ends without a real fling
                // reuse the same page animation.
                flingListener.onFling(velocityX, velocityY);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrollY += dy;
            scrollX += dx;
        }
    }

    public class SnapFlingListener extends RecyclerView.OnFlingListener {

        /**
         * Also installed as the RecyclerView's fling listener; returning true tells RecyclerView
         * the fling is handled, so its own fling does not run.
         */
        @Override
        public boolean onFling(int velocityX, int velocityY) {

            if (orientation == Orientation.NULL) {
                return false;
            }

            int startValue = 0;
            int finalValue = 0;
            // The target is counted from the gesture's start page, not the current offset, so one
            // gesture moves at most one page.
            int startPage = getStartPage();
            if (orientation == Orientation.VERTICAL) {
                startValue = scrollY;
                int page = startPage;
                if (velocityY < 0) {
                    page--;
                } else if (velocityY > 0) {
                    page++;
                }
                finalValue = page * recyclerView.getHeight();
            } else {
                startValue = scrollX;
                int page = startPage;
                if (velocityX < 0) {
                    page--;
                } else if (velocityX > 0) {
                    page++;
                }
                finalValue = page * recyclerView.getWidth();
            }

            // A backward move from page 0 is held at offset 0.
            if (finalValue < 0) {
                finalValue = 0;
            }

            if (animator == null) {
                // Animates the absolute offset from start to target over 300 ms.
                animator = new ValueAnimator().ofInt(startValue, finalValue);
                animator.setDuration(300);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        // The animated value is an absolute offset, and subtracting the tracked
                        // offset gives the step. For example, scrollX 600 and value 700 scroll by
                        // 100, and onScrolled then leaves scrollX at 700.
                        int dx = value, dy = value;
                        if (orientation == Orientation.VERTICAL) {
                            dy -= scrollY;
                            recyclerView.scrollBy(0, dy);
                        } else {
                            dx -= scrollX;
                            recyclerView.scrollBy(dx, 0);
                        }
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    // Reports the page reached, stops any leftover scrolling, and moves the
                    // gesture start to the final offset so the next idle check measures from this
                    // page.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (pageListener != null) {
                            pageListener.onPageSelected(getCurrentPage());
                        }
                        recyclerView.stopScroll();
                        startY = scrollY;
                        startX = scrollX;
                    }
                });
            } else {
                // Cancelling a running animation also delivers onAnimationEnd, which reports a
                // page and rebases the start offsets before the new range starts.
                animator.cancel();
                animator.setIntValues(startValue, finalValue);
            }
            animator.start();

            return true;
        }

    }

    /**
     * Installs all three listeners through the RecyclerView's setters, then derives orientation
     * and zeroes offsets through reset.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            throw new IllegalArgumentException("recycleView must be not null");
        }

        this.recyclerView = recyclerView;
        recyclerView.setOnFlingListener(flingListener);
        recyclerView.setOnScrollListener(scrollListener);
        recyclerView.setOnTouchListener(touchListener);
        reset();
    }

    /**
     * Vertical wins when the layout manager can scroll both ways. With no layout manager, nothing
     * changes.
     */
    public void reset() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager.canScrollVertically()) {
                orientation = Orientation.VERTICAL;
            } else if (layoutManager.canScrollHorizontally()) {
                orientation = Orientation.HORIZONTAL;
            } else {
                orientation = Orientation.NULL;
            }
            if (animator != null) {
                animator.cancel();
            }

            startY = startX = scrollY = scrollX = 0;
        }
    }

    public void snapToPage(int page) {
        // With no animator yet, a zero-velocity fling builds one, aimed at the start page.
        if (animator == null) {
            flingListener.onFling(0, 0);
        }

        if (animator != null) {
            int start = orientation == Orientation.VERTICAL ? scrollY : scrollX;
            // The target is the page times the view's height or width, so page 2 at width 1080 is
            // 2160. Nothing runs when the view already sits there.
            int end = orientation == Orientation.VERTICAL ? (recyclerView.getHeight() * page) : (recyclerView.getWidth() * page);
            if (start != end) {
                animator.setIntValues(start, end);
                animator.start();
            }
        }

    }

    /**
     * Integer division picks the page holding the offset, so scrollX 1079 at width 1080 is page 0.
     * It returns 0 while either dimension is 0, which also avoids dividing by zero.
     */
    private int getCurrentPage() {
        int page = 0;
        if (recyclerView.getHeight() == 0 || recyclerView.getWidth() == 0) {
            return page;
        }

        if (orientation == Orientation.VERTICAL) {
            page = scrollY / recyclerView.getHeight();
        } else {
            page = scrollX / recyclerView.getWidth();
        }

        return page;
    }

    /**
     * Same calculation as getCurrentPage, but on the offset recorded when the gesture began.
     */
    private int getStartPage() {
        int startPage = 0;
        if (recyclerView.getHeight() == 0 || recyclerView.getWidth() == 0) {
            return startPage;
        }

        if (orientation == Orientation.VERTICAL) {
            startPage = startY / recyclerView.getHeight();
        } else {
            startPage = startX / recyclerView.getWidth();
        }

        return startPage;
    }

    /**
     * Notified from onAnimationEnd with getCurrentPage; passing null stops the reports.
     */
    public void setOnPageSelectedListener(PageSelectedListener listener) {
        this.pageListener = listener;
    }
}
