/*
 * Keeps one shared set of scale factors that map positions and sizes laid out for the reference
 * screen in Constants.SCREEN_WIDTH and SCREEN_HEIGHT onto the real display. getWidthAndHeight must
 * be called with an Activity first; until then both rates are 1 and the stored size is 1280 by
 * 752. The helpers multiply x and widths by wRate, and y and heights by hRate. The TextView
 * helpers wait for a layout pass so they can use the view's measured size.
 */
package com.torrilin.pro7pr.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.torrilin.pro7pr.cons.Constants;

public class SystemUtil {

    private static SystemUtil systemUtil;
    private int mWidth = 1280;
    private int mHeight = 752;
    private float wRate = 1;
    private float hRate = 1;

    public static SystemUtil getInstance() {
        if (systemUtil == null) {
            synchronized (SystemUtil.class) {
                if (systemUtil == null) {
                    systemUtil = new SystemUtil();
                }
            }
        }
        return systemUtil;
    }

    public void getWidthAndHeight(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);

        mWidth = metric.widthPixels;     // 屏幕宽度（像素）
        mHeight = metric.heightPixels;    // 屏幕高度（像素）
        // Ratio of real pixels to reference pixels: a display twice as wide as the reference gives
        // a wRate of 2.
        wRate = mWidth / Constants.SCREEN_WIDTH;
        hRate = mHeight / Constants.SCREEN_HEIGHT;
    }


    /**
     * Package-private and added to y before scaling in the positioning helpers.
     */
    int y_offset = 0;

    public AbsoluteLayout.LayoutParams createNewPosition(int width, int height, int x, int y) {

        int currentHeight = (int) (height * hRate);
        int currentWidth = (int) (width * wRate);
        int currentX = (int) (x * wRate);
        int currentY = (int) ((y + y_offset) * hRate);

        AbsoluteLayout.LayoutParams lp = null;
        // The view wraps its content only when both sizes are 0; if just one is 0, that one
        // becomes 1 pixel below.
        if (width == 0 && height == 0) {
            lp = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, currentX, currentY);
        } else {
            // Scaling can truncate a small size to 0, as with width 1 and wRate 0.5; it is then
            // raised to 1 pixel.
            if (currentWidth == 0)
                currentWidth = 1;
            if (currentHeight == 0)
                currentHeight = 1;
            lp = new AbsoluteLayout.LayoutParams(currentWidth, currentHeight, currentX, currentY);
        }
        return lp;

    }

    /**
     * Like createNewPosition, but keeps width and height as given in real pixels and scales only
     * the position.
     */
    public AbsoluteLayout.LayoutParams createNewPosition2(int width, int height, int x, int y) {

        int currentHeight = height;
        int currentWidth = width;
        int currentX = (int) (x * wRate);
        int currentY = (int) ((y + y_offset) * hRate);

        AbsoluteLayout.LayoutParams lp = null;
        if (width == 0 && height == 0) {
            lp = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, currentX, currentY);
        } else {
            if (currentWidth == 0)
                currentWidth = 1;
            if (currentHeight == 0)
                currentHeight = 1;
            lp = new AbsoluteLayout.LayoutParams(currentWidth, currentHeight, currentX, currentY);
        }
        return lp;

    }

    /**
     * @param tv      被设置的textview
     * @param centerX （x,y）为textview的中心点
     * @param centerY
     */
    public void createNewPosScale(AbsoluteLayout layout, TextView tv, float centerX, float centerY) {
        // Added at 0,0 with wrapped size so it can be measured; the listener then moves it so its
        // center sits on the scaled point.
        layout.addView(tv, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0));
        ViewTreeObserver vto = tv.getViewTreeObserver();
        // The listener is never removed, so it recenters the view on every later layout pass.
        // Example: centerX 640, wRate 1 and width 100 give x 590.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = tv.getWidth();
                int height = tv.getHeight();
                float x = centerX * wRate - width / 2;
                // Only half of y_offset is added to centerY here, and height / 2 uses integer
                // division.
                float y = (centerY + y_offset / 2) * hRate - height / 2;
                tv.setX(x);
                tv.setY(y);
            }
        });
    }

    /**
     * Puts the right edge at the scaled rightX and the top at the scaled rightY, and ignores a
     * null view. Example: rightX 1200, wRate 1 and width 150 give x 1050.
     */
    public void setTvRightAlign(final TextView tv, final int rightX, final int rightY) {
        if (tv != null) {
            ViewTreeObserver vto = tv.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int width = tv.getWidth();
                    int x = (int) (rightX * wRate - width);
                    tv.setX(x);
                    float y = (rightY + y_offset) * hRate;
                    tv.setY(y);
                }
            });
        }
    }

    public void setXY(View v, float x, float y) {
        int currentX = (int) (x * wRate);
        int currentY = (int) ((y + y_offset) * hRate);
        v.setX(currentX);
        v.setY(currentY);
    }

    /**
     * Text size follows the height rate only.
     */
    public float createTextSize(float heightPx) {
        return heightPx * hRate;
    }

    public float createTextWidth(float WidthPx) {
        return WidthPx * wRate;
    }

    public float getWRate() {
        return wRate;
    }

    public float getHRate() {
        return hRate;
    }

    public int getCurrentWidth(int width) {
        return (int) (width * wRate);
    }

    public int getCurrentHeight(int height) {
        return (int) (height * hRate);
    }

    public int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncation rounds to the nearest pixel: 15 sp at scaledDensity 1.5 is
        // 22.5, which gives 23.
        return (int) (spValue * fontScale + 0.5f);
    }
    public  int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * @return Returns the mWidth.
     */
    public int getWidth() {
        // Real pixel width once getWidthAndHeight has run, otherwise 1280.
        return mWidth;
    }


    /**
     * @return Returns the mHeight.
     */
    public int getHeight() {
        return mHeight;
    }
}
