// Stand-in for BasePopup's razerdp.basepopup.BasePopupWindow (not served): a popup built on
// android.widget.PopupWindow. It covers the activity's window with a backdrop painted in the
// background colour, places the content view in it at the popup gravity, plays the show and
// dismiss animations a subclass gives, and calls onDismiss() once the window is gone.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * The backdrop starts with no colour until setBackgroundColor is called, unlike BasePopup, whose
 * default backdrop is a translucent black.
 */
public abstract class BasePopupWindow {
    private final Context mContext;
    // fills the window; holds the content view and takes the touches outside it
    private final FrameLayout mBackdrop;
    private final PopupWindow mPopupWindow;
    private View mContentView;
    private int mPopupGravity = Gravity.CENTER;
    private boolean mOutSideDismiss = true;
    private boolean mOutSideTouchable = false;
    private boolean mBackPressEnable = true;
    private boolean mOverlayStatusbar = true;
    private boolean mOverlayNavigationBar = true;
    private boolean mKeyboardAdaptive = false;
    private boolean mShowPending;
    private boolean mDismissAnimating;
    // true while dismissWindow() closes the window, false when the window closes itself (back key)
    private boolean mDismissing;

    public BasePopupWindow(Context context) {
        mContext = context;
        mBackdrop = new FrameLayout(context);
        mBackdrop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onBackdropTouch(event);
            }
        });
        mPopupWindow = new PopupWindow(mBackdrop, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void dismiss() {
                if (mDismissing) {
                    super.dismiss();
                } else if (mBackPressEnable) {
                    BasePopupWindow.this.dismiss();
                }
            }
        };
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setAnimationStyle(0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BasePopupWindow.this.onDismiss();
            }
        });
    }

    public Context getContext() {
        return mContext;
    }

    /** Inflates a layout for {@link #setContentView(View)}, with the layout params it asks for. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, mBackdrop, false);
    }

    public void setContentView(View view) {
        mContentView = view;
        mBackdrop.removeAllViews();
        if (view != null) {
            mBackdrop.addView(view);
        }
    }

    public <T extends View> T findViewById(int id) {
        return mContentView == null ? null : mContentView.<T>findViewById(id);
    }

    /** Where the content sits in the window: a {@link Gravity} value. */
    public void setPopupGravity(int gravity) {
        mPopupGravity = gravity;
    }

    /** The colour of the backdrop around the content. */
    public void setBackgroundColor(int color) {
        mBackdrop.setBackgroundColor(color);
    }

    /** Whether a tap outside the content dismisses the popup. */
    public void setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
    }

    /** Whether touches outside the content also reach the activity below. */
    public void setOutSideTouchable(boolean outSideTouchable) {
        mOutSideTouchable = outSideTouchable;
    }

    /** Whether the back key dismisses the popup. */
    public void setBackPressEnable(boolean backPressEnable) {
        mBackPressEnable = backPressEnable;
    }

    /** Whether the backdrop also covers the status bar. */
    public void setOverlayStatusbar(boolean overlay) {
        mOverlayStatusbar = overlay;
    }

    /** Whether the backdrop also covers the navigation bar. */
    public void setOverlayNavigationBar(boolean overlay) {
        mOverlayNavigationBar = overlay;
    }

    /** Whether the content moves up when the soft keyboard shows. */
    public void setKeyboardAdaptive(boolean adaptive) {
        mKeyboardAdaptive = adaptive;
    }

    /** The animation the content plays when shown, or null. */
    protected Animation onCreateShowAnimation() {
        return null;
    }

    /** The animation the content plays before the popup closes, or null. */
    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** Called once the popup has closed. */
    public void onDismiss() {
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /** Shows the popup over the activity of its context, once that activity's window is attached. */
    public void showPopupWindow() {
        final Activity activity = findActivity(mContext);
        if (activity == null) {
            throw new IllegalStateException("BasePopupWindow needs an Activity context to show");
        }
        if (isShowing() || activity.isFinishing()) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        mShowPending = true;
        if (decorView.getWindowToken() == null) {
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    if (mShowPending && !isShowing() && !activity.isFinishing()) {
                        showOver(decorView);
                    }
                }
            });
            return;
        }
        showOver(decorView);
    }

    /** Closes the popup after its dismiss animation. */
    public void dismiss() {
        dismiss(true);
    }

    /** Closes the popup, after its dismiss animation when {@code animateDismiss} is true. */
    public void dismiss(boolean animateDismiss) {
        mShowPending = false;
        if (!isShowing() || mDismissAnimating) {
            return;
        }
        Animation animation = animateDismiss && mContentView != null ? onCreateDismissAnimation() : null;
        if (animation == null) {
            dismissWindow();
            return;
        }
        mDismissAnimating = true;
        mContentView.startAnimation(animation);
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDismissAnimating = false;
                dismissWindow();
            }
        }, animation.computeDurationHint());
    }

    private void showOver(View decorView) {
        mShowPending = false;
        if (mContentView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
            params.gravity = mPopupGravity;
            mContentView.setLayoutParams(params);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            mPopupWindow.setLayoutInScreenEnabled(mOverlayStatusbar);
        }
        mPopupWindow.setClippingEnabled(!mOverlayNavigationBar);
        if (mKeyboardAdaptive) {
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        mPopupWindow.showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = mContentView == null ? null : onCreateShowAnimation();
        if (animation != null) {
            mContentView.startAnimation(animation);
        }
    }

    private void dismissWindow() {
        mDismissing = true;
        try {
            mPopupWindow.dismiss();
        } finally {
            mDismissing = false;
        }
    }

    // a touch on the backdrop outside the content: dismiss on release if allowed, and hand it to
    // the activity below when outside touches pass through
    private boolean onBackdropTouch(MotionEvent event) {
        if (mContentView != null && isInside(mContentView, event)) {
            return false;
        }
        if (mOutSideTouchable) {
            Activity activity = findActivity(mContext);
            if (activity != null) {
                activity.dispatchTouchEvent(event);
            }
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mOutSideDismiss) {
            dismiss();
        }
        return true;
    }

    private static boolean isInside(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
