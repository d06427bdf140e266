/*
 * Button with a transparent background whose image swaps between two drawable resources:
 * initSetBackgroundResource stores both and shows the unpressed one, and touches switch between
 * them.
 */
package com.torrilin.pro7pr.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyButton extends AppCompatButton {

    private int mUnpressImgInt = 0;
    private int mPressedImgInt = 0;

    public MyButton(Context context) {
        super(context);
        initView();
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Until this is called both ids are 0, so a touch sets background resource 0, which removes
     * the background.
     */
    public void initSetBackgroundResource(int unpressImgInt, int pressedImgInt) {
        mUnpressImgInt = unpressImgInt;
        mPressedImgInt = pressedImgInt;
        setBackgroundResource(unpressImgInt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled buttons skip the swap and return false, leaving the touch unconsumed.
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setBackgroundResource(mPressedImgInt);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {

            setBackgroundResource(mUnpressImgInt);
        }
        return super.onTouchEvent(event);
    }

}
