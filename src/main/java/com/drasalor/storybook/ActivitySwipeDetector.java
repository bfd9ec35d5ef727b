/*
 * Turns a view's touch events into swipe or tap callbacks on a SwipeInterface. onTouch stores
 * where a press starts and compares it with the release point. A horizontal move of more than
 * MIN_DISTANCE wins first, then a vertical one, and anything smaller counts as a tap.
 */
package com.drasalor.storybook;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ActivitySwipeDetector implements View.OnTouchListener
{
	private SwipeInterface activity;
	/**
	 * A swipe needs strictly more than this many pixels of travel along one axis.
	 */
	static final int MIN_DISTANCE = 100;
	private float downX, downY, upX, upY;
    static final String logTag = "ActivitySwipeDetector";

	public ActivitySwipeDetector(SwipeInterface activity)
	{
		this.activity = activity;
	}

	public void onRightToLeftSwipe(View v)
    {
        Log.i(logTag, "RightToLeftSwipe!");
        activity.right2left(v);
    }

    public void onLeftToRightSwipe(View v)
    {
        Log.i(logTag, "LeftToRightSwipe!");
        activity.left2right(v);
    }

    public void onTopToBottomSwipe(View v)
    {
        Log.i(logTag, "onTopToBottomSwipe!");
        activity.top2bottom(v);
    }

    public void onBottomToTopSwipe(View v)
    {
        Log.i(logTag, "onBottomToTopSwipe!");
        activity.bottom2top(v);
    }

    public void onClick(View v, MotionEvent event)
    {
        Log.i(logTag, "onBottomToTopSwipe!");
        activity.onclick(v, event);
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                downX = event.getX();
                downY = event.getY();
                // Consuming the press keeps the later events of the gesture, including the
                // release, coming to this listener.
                return true;
            }
            case MotionEvent.ACTION_UP:
            {
                upX = event.getX();
                upY = event.getY();

                // Deltas are start minus end, so a positive value means the finger moved left or
                // up. Example: down at x=300 and up at x=150 gives 150, which is over 100, so the
                // swipe is right-to-left.
                float deltaX = downX - upX;
                float deltaY = downY - upY;

                // swipe horizontal?
                if(Math.abs(deltaX) > MIN_DISTANCE)
                {
                    // left or right
                    if(deltaX < 0) { this.onLeftToRightSwipe(v); return true; }
                    if(deltaX > 0) { this.onRightToLeftSwipe(v); return true; }
                }

                // swipe vertical?
                if(Math.abs(deltaY) > MIN_DISTANCE)
                {
                    // top or down
                    if(deltaY < 0) { this.onTopToBottomSwipe(v); return true; }
                    if(deltaY > 0) { this.onBottomToTopSwipe(v); return true; }
                }
                else
                {
                    // Reached only when neither axis moved more than MIN_DISTANCE, because any
                    // horizontal swipe has already returned; the release event is passed on with
                    // the tap.
                    this.onClick(v, event);
                    return true; // no swipe horizontally && no swipe vertically
                }
                return true;
            }
        }

        // Moves and other actions are not consumed.
        return false;
    }
}
