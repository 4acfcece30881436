/*
 * Attaches a fixed-size RelativeLayout to a parent and lets the user drag it around the screen,
 * snapping it to the nearer side edge on release. The static show entry stores the dp margins and
 * builds a helper. The helper's constructor caches the screen size and resets the shared position.
 * setupView then places the view at its default bottom-right corner and installs the touch
 * listener before the view is added. Dragging moves the view with direct layout calls and turns
 * the final spot into layout params; snapToEdge then slides the view sideways and records its
 * pixel offsets. Screen size, margins and position are static, so every helper shares them.
 */
package com.elnolia.wd.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.elnolia.wd.common.util.DisplayHelper;

import java.lang.reflect.Field;

public class DraggableFloatView {

    /**
     * Right inset in dp, converted to pixels wherever it is used; every show call overwrites it,
     * as it does marginBottom.
     */
    public static int marginRight=18;
    public static int marginBottom=147;

    public Activity activity;
    public int downX;
    public int downY;
    public int lastX;
    public int lastY;
    public boolean moved = false;
    /**
     * Last snapped left and top in pixels, shared across instances; each constructor replaces it
     * with {0, 0}, which positionView reads as no saved spot.
     */
    public static int[] position ;
    public int statusBarHeight = 0;
    /**
     * Cached once for the process: -1 until the first initScreenSize, with screenHeight excluding
     * the status bar; both serve as clamp bounds while dragging.
     */
    public static int screenWidth = -1, screenHeight = -1;
    /**
     * Largest display metrics seen so far by getScreenSize; starts at (0, 0).
     */
    public final Point screenSize = new Point();

    public final void initScreenSize(final Activity activity) {
        // Runs only while screenHeight is still -1, so later activities reuse the first
        // measurement; for example metrics of 1080x2160 with an 80 px status bar give 1080x2080.
        if(screenHeight < 0) {
            final Point point = getScreenSize(activity);
            screenWidth = point.x;
            screenHeight = point.y - getStatusBarHeight(activity);
        }
    }
    /**
     * 获取状态栏高度
     * @return 状态栏高度（像素）
     */
    public int getStatusBarHeight(Context context){
        // Cached per instance. The first source is the top of the window's visible frame, and the
        // context must be an Activity or the cast fails.
        if(statusBarHeight <= 0) {
            Rect frame = new Rect();
            ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
        }
        // When the frame top is still zero or less, the platform's internal status_bar_height
        // dimension is read through reflection; any failure is printed and leaves the result at
        // zero or below.
        if (statusBarHeight <= 0) {
            try {
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimens = dimenClass.newInstance();
                Field field = dimenClass.getField("status_bar_height");
                int resId = Integer.parseInt(field.get(dimens).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * Margins are stored globally before the helper is built because positionView reads them, and
     * the view is positioned and wired for touch before it joins the parent.
     */
    public static void show(final Activity activity, final ViewGroup parent, RelativeLayout vFloat,int marginBottomDp,int marginRightDp) {
        marginRight=marginRightDp;
        marginBottom=marginBottomDp;
        final DraggableFloatView helper = new DraggableFloatView(activity);
        helper.setupView(vFloat);
        parent.addView(vFloat);
    }



    public DraggableFloatView(Activity activity) {
        initScreenSize(activity);
        this.activity = activity;
        // Resetting the shared position here means the first placement by any new helper is always
        // the default corner.
        position = new int[]{0, 0};
    }

    public final void positionView(View view) {
        final int left = position[0];
        final int top = position[1];

        // {0, 0} means no saved spot, so the 86x88 dp box is pinned bottom-right with the dp
        // margins; otherwise the saved pixel offsets become left and top margins.
        if (left == 0 && top == 0) {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(DisplayHelper.dp2px(activity, 86), DisplayHelper.dp2px(activity, 88));
            p.setMargins(0, 0, DisplayHelper.dp2px(activity,marginRight), DisplayHelper.dp2px(activity,marginBottom));
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            view.setLayoutParams(p);
        } else {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(DisplayHelper.dp2px(activity, 86), DisplayHelper.dp2px(activity, 88));
            p.setMargins(left, top, 0, 0);
            view.setLayoutParams(p);
        }
    }

    public final void setupView(RelativeLayout v) {
        v.setClickable(true);
        v.setFocusable(true);
        positionView(v);
        setupTouch(v);
    }

    /**
     * 移动view到两边
     * @param view view
     */
    public final void snapToEdge(final View view) {
        // Pixel inset from the screen edge that the slide animation ends at: the margin the view
        // is then laid out with.
        int showRight=DisplayHelper.dp2px(activity,getMarginRight());
        // The comparison uses only the left edge, so a view whose left edge is just past the
        // middle goes right. For example, with a width of 1080 and left 500 it goes left and
        // slides by -500 plus the inset.
        if (view.getLeft() < getScreenSize(activity).x / 2) {
            // 移动到左侧
            TranslateAnimation translateAnimation = new TranslateAnimation(0, -view.getLeft() + showRight, 0, 0);
            translateAnimation.setDuration(300);
            translateAnimation.setRepeatCount(0);
            // Fill-after keeps the view drawn at the end point until onAnimationEnd replaces the
            // translation with real layout params.
            translateAnimation.setFillAfter(true);
            translateAnimation.setRepeatMode(0);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing the animation first drops the fill-after translation so it is not
                    // added on top of the new margins; the left margin becomes the inset and the
                    // top is kept.
                    view.clearAnimation();
                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(DisplayHelper.dp2px(activity, 86), DisplayHelper.dp2px(activity, 88));
                    p.setMargins(DisplayHelper.dp2px(activity,getMarginRight()), view.getTop(), 0, 0);
                    view.setLayoutParams(p);
                    view.postInvalidateOnAnimation();
                    // Saved in pixels so positionView can restore this spot later.
                    getPosition()[0] = showRight;
                    getPosition()[1] = view.getTop();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(translateAnimation);
        }else{
            // 移动到右侧
            TranslateAnimation translateAnimation = new TranslateAnimation(0, getScreenSize(activity).x - view.getLeft() - view.getWidth()-showRight, 0, 0);
            translateAnimation.setDuration(300);
            translateAnimation.setRepeatCount(0);
            translateAnimation.setRepeatMode(0);
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.clearAnimation();
                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(DisplayHelper.dp2px(activity, 86), DisplayHelper.dp2px(activity, 88));
                    // The left margin puts the view at screen width minus view width minus inset,
                    // and the right margin repeats the inset.
                    p.setMargins(getScreenSize(activity).x -view.getWidth()-DisplayHelper.dp2px(activity,getMarginRight()), view.getTop(), DisplayHelper.dp2px(activity,getMarginRight()) , 0);
                    view.setLayoutParams(p);
                    view.postInvalidateOnAnimation();
                    getPosition()[0] = getScreenSize(activity).x - view.getWidth() - showRight;
                    getPosition()[1] = view.getTop();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(translateAnimation);
        }
    }

    /**
     * 获取屏幕尺寸，但是不包括虚拟功能高度
     * @return Point   x：width  、y：height
     */
    public Point getScreenSize(Activity context){
        // Without an activity the last stored size is returned unchanged.
        if(context==null){
            return screenSize;
        }
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if(wm!=null){
            DisplayMetrics dm = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            if(display!=null){
                display.getMetrics(dm);

                int width = dm.widthPixels;// 屏幕宽度（像素）
                int height = dm.heightPixels;// 屏幕高度（像素）

                // Zero metrics are ignored, and the stored size changes only when a dimension
                // grows; stored 1080x2160 followed by 2160x1080 updates because the width grew.
                if (width * height > 0) {
                    if ((width > screenSize.x) || (height > screenSize.y)) {
                        screenSize.set(width, height);
                    }
                }
            }
        }
        return screenSize;
    }

    public final void setupTouch(final RelativeLayout view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                switch (action) {
                    // Start of a gesture: moved is reset and the raw screen point is remembered
                    // both as origin and as previous point.
                    case MotionEvent.ACTION_DOWN:
                        moved = false;
                        downX = lastX = (int) event.getRawX();
                        downY = lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The delta is taken from the previous event, not the down point, so each
                        // move shifts the view a step at a time.
                        final int dx = (int) event.getRawX() - lastX;
                        final int dy = (int) event.getRawY() - lastY;

                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;


                        // Clamps to 0..screenWidth and 0..screenHeight while keeping the size;
                        // with width 1080, view 240 and left 900, right becomes 1140, so it is set
                        // to 1080 and left to 840.
                        if (left < 0) {
                            left = 0;
                            right = v.getWidth();
                        }
                        if (right > getScreenWidth()) {
                            right = getScreenWidth();
                            left = right - v.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = v.getHeight();
                        }
                        if (bottom > getScreenHeight()) {
                            bottom = getScreenHeight();
                            top = bottom - v.getHeight();
                        }

                        // layout moves the view without touching its layout params, which are
                        // rebuilt on release.
                        v.layout(left, top, right, bottom);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        final int offsetXAbs = Math.abs((int) event.getRawX() - downX);
                        final int offsetYAbs = Math.abs((int) event.getRawY() - downY);
                        // Movement of at most 5 px on both axes from the down point counts as a
                        // tap.
                        if (CLICK_DRAG_TOLERANCE >= offsetXAbs && CLICK_DRAG_TOLERANCE >= offsetYAbs) {
                            moved = false;
                        } else {
                            moved = true;
                            // The release is consumed below: the view gets a cancel instead, which
                            // ends its press without a click.
                            MotionEvent cancel = MotionEvent.obtain(event);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            v.onTouchEvent(cancel);
                            cancel.recycle();
                        }

                        // The dragged spot becomes left and top margins before snapping, so the
                        // slide starts where the finger left the view.
                        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(DisplayHelper.dp2px(activity, 86), DisplayHelper.dp2px(activity, 88));
                        p.setMargins(v.getLeft(), v.getTop(), 0, 0);
                        v.setLayoutParams(p);
                        // 移动view到两边
                        snapToEdge(v);
                        break;
                }
                // False lets the view's own touch handling run, which is how a tap becomes a
                // click, while true after a drag consumes the release; moved stays false during
                // moves, so those also reach the view.
                return moved;
            }
        });
    }

    /**
     * Pixel distance allowed between down and up for a gesture to still count as a tap.
     */
    private static final int CLICK_DRAG_TOLERANCE = 5;

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }


    /**
     * Returns the shared array itself, which snapToEdge writes into.
     */
    public static int[] getPosition() {
        return position;
    }

    public static int getMarginRight() {
        return marginRight;
    }
}
