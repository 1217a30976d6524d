/*
 * Lays out the loading indicator: a transparent full-size row centers an inner container that
 * holds a spinner and an optional line of white text. setContentText switches the container
 * between a circular badge with only the spinner and a rectangular panel with spinner and text.
 * onDestroy stops the spinner when the owning dialog closes. Sizes are given in ScreenUtil's
 * horizontal units rather than raw pixels.
 */
package com.brirator.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.ScreenUtil;

public class LoadingView extends LinearLayout {

    /**
     * Inner box whose padding and background change with the content; the outer view only centers
     * it.
     */
    private LinearLayout container;
    private TextView contentTextView;
    private ProgressBar progressBar;

    public LoadingView(Context context) {
        super(context);
        initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        setBackgroundColor(Color.TRANSPARENT);
        setOrientation(HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        addView(container);

        progressBar = new ProgressBar(getContext());
        // Indeterminate, so it animates the drawable from resources without any progress value.
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(
                ResourceUtil.findDrawableByName("progress_loading_img"));
        // Square, 110 horizontal units on each side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.getInstance(getContext()).getHorizontalPX(110.0), ScreenUtil.getInstance(getContext()).getHorizontalPX(110.0));
        progressBar.setLayoutParams(params);
        container.addView(progressBar);
        contentTextView = new TextView(getContext());
        // The scaled size from countTextSize is applied as raw pixels.
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.countTextSize(getContext(), 48.0F));
        contentTextView.setGravity(Gravity.CENTER);
        contentTextView.setTextColor(Color.WHITE);
        // Removes font padding and view padding, so only the glyphs take vertical space next to
        // the spinner.
        contentTextView.setIncludeFontPadding(false);
        contentTextView.setPadding(0, 0, 0, 0);
        // The 20-unit left margin keeps the text apart from the spinner.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(ScreenUtil.getInstance(getContext()).getHorizontalPX(20.0), 0, 0, 0);
        contentTextView.setLayoutParams(params1);
        container.addView(contentTextView);
    }

    /**
     * 设置内容，当为空时，使用圆形背景，只显示加载图标，不显示文字
     *
     * @param content 需要显示的内容
     */
    public void setContentText(String content) {
        // Covers both null and "". For example, showDialog(activity, null, listener) gives the
        // spinner-only badge.
        if (TextUtils.isEmpty(content)) {
            // Tight 8-unit padding fits the round background around the spinner. The text view
            // becomes GONE, so it takes no width, including its 20-unit margin.
            int padding = ScreenUtil.getInstance(getContext()).getHorizontalPX(8.0);
            container.setPadding(padding, padding, padding, padding);
            container.setBackgroundDrawable(ResourceUtil.findDrawableByName("bg_widget_circular"));
            contentTextView.setVisibility(View.GONE);
        } else {
            // With text, the panel gets 20-unit padding on every side and a rectangular
            // background.
            int padding = ScreenUtil.getInstance(getContext()).getHorizontalPX(20.0);
            container.setPadding(padding, padding, padding, padding);
            container.setBackgroundDrawable(
                    ResourceUtil.findDrawableByName("bg_widget_rectangle"));
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setText(content);
        }
    }

    /**
     * 界面销毁时调用
     */
    public void onDestroy() {
        // Sets the field to null afterwards, so a repeated call skips the work.
        try {
            if (progressBar != null) {
                progressBar.clearAnimation();
                progressBar = null;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
