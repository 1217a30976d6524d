/*
 * Wraps a caller-supplied content view in a non-focusable PopupWindow subclass, QqWindow, and
 * hands it out through newInstance. setUp makes the back key dismiss the window and makes any
 * touch on the content view dismiss it while it is showing and focusable. QqWindow sends every
 * dismiss through a listener hook and an input-method check, keeps a flag that blocks later
 * showAtLocation calls after fourceDismiss, and can show itself centred once the activity window
 * is ready.
 */
package com.brirator.core.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.brirator.core.common.util.RunnableHandler;

public class PopupWindowFactory {
  private QqWindow window;

  public PopupWindowFactory(Context context, View view, int width, int height) {
    setUp(context, view, width, height);
  }

  /**
   * The factory object only exists to run setUp; callers keep the returned window.
   */
  public static QqWindow newInstance(Context context, View view, int width, int height) {
    return new PopupWindowFactory(context, view, width, height).window;
  }

  private void setUp(Context context, View view, int width, int height) {
    window = new QqWindow(context, view, width, height, false);
    window.setTouchable(true);
    // The key listener fires only while the content view has focus; back is consumed and every
    // other key is passed on.
    view.setOnKeyListener(
        new View.OnKeyListener() {

          @Override
          public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
              window.dismiss();
              return true;
            } else {
              return false;
            }
          }
        });
    view.setOnTouchListener(
        new View.OnTouchListener() {

          @Override
          public boolean onTouch(View v, MotionEvent event) {
            // The window starts with focusable false, so touches dismiss it only after
            // setTouchOutsideDismissable(true) or setFocusable(true).
            if (window != null && window.isShowing() && window.isFocusable()) {
              window.dismiss();
              return true;
            }
            return false;
          }
        });
  }

  public static class QqWindow extends PopupWindow {
    private QqWindowDismissListener dismissListener;
    private Context context;
    private boolean forceDismissed;

    public QqWindow(Context context, View view, int w, int h, boolean focusable) {
      super(view, w, h, focusable);
      this.context = context;
    }

    /**
     * The same listener gets onRequestDismiss before every dismiss attempt and, through the base
     * class, onDismiss when the window really closes.
     */
    public void setOnCustomDismissListener(QqWindowDismissListener listener) {
      this.dismissListener = listener;
      super.setOnDismissListener(listener);
    }

    @Override
    public void dismiss() {
      if (dismissListener != null) {
        dismissListener.onRequestDismiss();
      }
      InputMethodManager imm =
          (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (!imm.isActive()) {
        super.dismiss();
      }
      update();
    }

    /**
     * Skips the listener hook and the input-method check, and sets forceDismissed, which from then
     * on makes showAtLocation and show do nothing for this window.
     */
    public void fourceDismiss() {
      try {
        forceDismissed = true;
        super.dismiss();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
      // Returns without effect while already showing, so repeated requests do not stack;
      // showAsDropDown has no such check.
      if (!isShowing() && !forceDismissed) {
        super.showAtLocation(parent, gravity, x, y);
      }
    }

    @Override
    public void showAsDropDown(View anchor) {
      showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
      super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * A null activity is ignored. The runnable reposts itself every 20 ms until the decor view has
     * a window token, because a popup cannot be shown against a view that is not attached to a
     * window.
     */
    public void show(final Activity activity) {
      if (activity == null) {
        return;
      }

      RunnableHandler.runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              // Retry until the decor view is attached to a window
              if (activity.getWindow().getDecorView().getWindowToken() == null) {
                RunnableHandler.postDelayed(this, 20);
              } else {
                showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
              }
            }
          });
    }

    public View getChildView(int childId) {
      return getContentView().findViewById(childId);
    }

    public boolean isShown() {
      return getContentView().isShown();
    }

    /**
     * Focus and outside touch are switched together, which also turns on the content-view touch
     * dismissal set up by the factory.
     */
    public void setTouchOutsideDismissable(boolean touchOutsideDismissable) {
      setFocusable(touchOutsideDismissable);
      setOutsideTouchable(touchOutsideDismissable);
    }

    public interface QqWindowDismissListener extends PopupWindow.OnDismissListener {
      public void onRequestDismiss();
    }
  }
}
