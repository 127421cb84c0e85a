/*
 * Pull-to-refresh container that lets horizontal swipes pass to its child instead of starting a
 * refresh, and lets an optional listener decide whether the content is at its top. Interception
 * tracks each gesture from ACTION_DOWN. Once the movement passes the touch slop and is more
 * horizontal than vertical, the rest of that gesture is left to the child.
 */
package com.galsatec.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 内含ViewPager的下拉刷新: 横向滑动时不拦截; 由监听决定当前是否允许下拉刷新
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnScrollableListener {
        /** @return 当前列表在顶部, 可以下拉刷新 */
        boolean isScrollable();
    }

    /**
     * Minimum movement in pixels before a gesture counts as a drag, taken from the system
     * ViewConfiguration.
     */
    private final int touchSlop;
    private float startX;
    private float startY;
    /**
     * Set once a gesture is judged horizontal; cleared on the next down, up or cancel.
     */
    private boolean dragHorizontal;
    private OnScrollableListener onScrollableListener;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollableListener(OnScrollableListener onScrollableListener) {
        this.onScrollableListener = onScrollableListener;
    }

    @Override
    public boolean canChildScrollUp() {
        // With a listener, refresh is allowed exactly when the listener reports true.
        // SwipeRefreshLayout starts a refresh only when this method returns false, hence the
        // negation.
        if (onScrollableListener != null) {
            return !onScrollableListener.isScrollable();
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                dragHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is marked horizontal, no later move of it is intercepted, even if
                // it turns vertical.
                if (dragHorizontal) {
                    return false;
                }
                float distanceX = Math.abs(ev.getX() - startX);
                float distanceY = Math.abs(ev.getY() - startY);
                // Example with a slop of 16: a move of 20 px across and 5 px down marks the
                // gesture horizontal, while 20 across and 30 down falls through to normal vertical
                // handling.
                if (distanceX > touchSlop && distanceX > distanceY) {
                    dragHorizontal = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragHorizontal = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
