package com.drasalor.storybook;

import android.view.MotionEvent;
import android.view.View;

public interface SwipeInterface{

    /**
     * @param v
     * The view
     */
    void bottom2top(View v);

    /**
     * @param v
     * The view
     */
    void top2bottom(View v);

    /**
     * Receives the ACTION_UP event of a touch that moved at most 100 pixels on each axis.
     */
    void onclick(View v, MotionEvent event);

    /**
     * @param v
     * The view
     **/
    void right2left(View v);

    /**
     * @param v
     * The view
     */
    void left2right(View v);
}
