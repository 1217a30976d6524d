/*
 * Shows text as a centered toast with a custom drawable background instead of the platform layout.
 * Each call posts to the UI thread, builds a new Toast and TextView, and shows the toast for the
 * given duration; the two short helpers only fix that duration.
 */
package com.brirator.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.common.util.ScreenUtil;

/**
 * 自定义Toast
 *
 */
public class LyToast {
    /**
     * 显示短时的Toast。
     *
     * @param context Context
     * @param text 需要展示的文字，String类型按HTML解析。
     */
    public static void showShortTimeToast(final Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLongTimeToast(final Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    /**
     * duration goes straight to Toast.setDuration; the helpers pass Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showToast(final Context context, final CharSequence charSequence,
                                 final int duration) {
        RunnableHandler.runOnUiThread(new Runnable() {

            public void run() {
                // Built inside the posted runnable, so the toast and its view are created on the
                // UI thread even when the caller is a worker thread.
                Toast toast = new Toast(context);
                TextView textView = new TextView(context);
                textView.setBackgroundDrawable(ResourceUtil.findDrawableByName(
                        "bg_widget_rectangle"));
                // Minimum size is 360 by 120 horizontal units, so short text still gets a
                // full-size panel.
                textView.setMinimumWidth(ScreenUtil.getInstance(context).getHorizontalPX(360.0));
                textView.setMinimumHeight(ScreenUtil.getInstance(context).getHorizontalPX(120.0));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ScreenUtil.countTextSize(context, 48.0F));
                textView.setTextColor(Color.WHITE);

                textView.setGravity(Gravity.CENTER);
                int offset = ScreenUtil.getInstance(context).getHorizontalPX(30.0);

                // Adds 30 units on each side on top of whatever padding the background drawable
                // already gave the view.
                textView.setPadding(textView.getPaddingLeft() + offset,
                        textView.getPaddingTop() + offset, textView.getPaddingRight() + offset,
                        textView.getPaddingBottom() + offset);

                toast.setView(textView);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(duration);

                // Only a String is parsed as HTML; for example, "<b>Done</b>" shows a bold Done. A
                // Spanned or other CharSequence keeps its own styling and is shown as given.
                CharSequence content =
                        charSequence instanceof String ? Html.fromHtml((String) charSequence)
                                : charSequence;
                textView.setText(content);

                toast.show();
            }
        });
    }
}
