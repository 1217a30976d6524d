/*
 * Builds, entirely in code, a full-screen page that lists permission entries and closes on one
 * button. A static showPermissionView adds a new instance over the activity's decor view or over
 * any given ViewGroup. The constructor runs initViews, which creates a title, a RecyclerView fed
 * by PermissionAdapter, and a block with two texts and the button, and then calls changeSize.
 * changeSize turns screen size and orientation into the size fields and writes them into the
 * layout params that already exist, and onConfigurationChanged runs it again on rotation. Pressing
 * the button removes the page from its parent and then calls the PageHideListener.
 */
package com.brirator.core.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.ScreenUtil;
import com.brirator.core.widget.recyclerview.adapter.PermissionAdapter;
import com.brirator.core.widget.recyclerview.decoration.SpacesItemDecoration;

import java.util.List;
import java.util.Map;

public class PermissionView extends RelativeLayout{

    private TextView titleView;
    private RecyclerView recyclerView;
    private RelativeLayout denyLayout;
    private TextView denyTextView;
    private Button okButton;
    private List<Map<String,String >> items;

    /**
     * Taken once from items.size() in the constructor; changeSize compares it against line
     * thresholds, so entries added to the list later do not change the height rule.
     */
    int itemCount;
    /**
     * These pixel sizes are filled by changeSize. They are still 0 when initViews builds the
     * layout params, and the changeSize call at the end of initViews overwrites those params with
     * real values.
     */
    int listWidth;
    int listHeight;
    int titleMarginTop;
    int titleMarginBottom;
    int denyMarginTop;
    int denyMarginBottom;
    int okWidth;
    int okHeight;
    int okMarginTop;

    /**
     * Called only after the page has already removed itself from its parent.
     */
    public interface PageHideListener {
        void onPageHide();
    }

    private PageHideListener listener;

    /**
     * items must be non-null because its size is read here. initViews runs last so that listener
     * and itemCount are set before the views and sizes are built.
     */
    public PermissionView(Context context, List<Map<String, String>> items, PageHideListener listener) {
        super(context);
        this.items = items;
        this.itemCount = this.items.size();
        this.listener = listener;
        initViews();
    }

    public static void showPermissionView(Activity activity, final List<Map<String, String>> items,
                                          PageHideListener listener) {
        // Adding to the decor view, after its existing children, draws the page above every other
        // view of the activity.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        showPermissionView(decorView, activity, items, listener);
    }

    public static void showPermissionView(ViewGroup viewGroup, Context context, final List<Map<String, String>> items,
                                          PageHideListener listener) {
        // Each call creates and adds a new page; nothing here checks whether one is already shown.
        PermissionView permissionView = new PermissionView(context, items, listener);
        viewGroup.addView(permissionView);
    }

    private void initViews() {
        ScreenUtil screenUtil = ScreenUtil.getInstance(getContext());

        RelativeLayout.LayoutParams rootLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(rootLp);
        setBackgroundResource(ResourceUtil.findDrawableIdByName("bg_permission_page"));
        // Swallow clicks so they do not reach views underneath
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // rl wraps its height and is centred in the page, so the title, list and deny block move
        // together as one vertically centred group.
        RelativeLayout rl = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.setLayoutParams(rllp);
        addView(rl);

        titleView = new TextView(getContext());
        titleView.setSingleLine(true);
        // Ids 1 to 4 exist so RelativeLayout rules can point at siblings: 1 and 2 are resolved
        // inside rl, 3 and 4 inside denyLayout.
        titleView.setId(1);
        titleView.setTextColor(ResourceUtil.findColorByName("permission_title_color"));
        // The size is applied as raw pixels, so the value from countTextSize is not scaled again
        // by the system font setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.countTextSize(getContext(), 60.0f));
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setText(ResourceUtil.findStringByName("permission_tv_title"));

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView.setLayoutParams(layoutParams);
        rl.addView(titleView);

        recyclerView = new RecyclerView(getContext());
        recyclerView.setId(2);
        // listWidth and listHeight are still 0 here; changeSize replaces both.
        LayoutParams layoutParams2 = new LayoutParams(listWidth, listHeight);
        layoutParams2.addRule(BELOW, 1);
        layoutParams2.addRule(CENTER_HORIZONTAL);
        recyclerView.setLayoutParams(layoutParams2);
        rl.addView(recyclerView);
        recyclerView.addItemDecoration(new SpacesItemDecoration(screenUtil.getVerticalPX(18)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list shares the same items object passed to the constructor.
        recyclerView.setAdapter(new PermissionAdapter(getContext(), items));

        denyLayout = new RelativeLayout(getContext());
        // The deny block takes the list's width and aligns to its left edge, so its texts start
        // where the list rows start.
        LayoutParams layoutParams3 = new LayoutParams(listWidth, LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(BELOW, 2);
        layoutParams3.addRule(ALIGN_LEFT, 2);
        denyLayout.setLayoutParams(layoutParams3);
        rl.addView(denyLayout);

        denyTextView = new TextView(getContext());
        denyTextView.setClickable(false);
        denyTextView.setId(3);
        denyTextView.setPadding(0, 0, 0, 0);
        denyTextView.setTextColor(ResourceUtil.findColorByName("permission_des_color"));
        denyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.countTextSize(getContext(), 40.0f));
        denyTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        denyTextView.setText(ResourceUtil.findStringByName("permission_deny_tv_title"));
        LayoutParams layoutParams4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        denyTextView.setLayoutParams(layoutParams4);
        denyLayout.addView(denyTextView);

        TextView denyDesTextView = new TextView(getContext());
        denyDesTextView.setClickable(false);
        denyDesTextView.setId(4);
        denyDesTextView.setPadding(0, 0, 0, 0);
        denyDesTextView.setTextColor(ResourceUtil.findColorByName("permission_des_color"));
        denyDesTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.countTextSize(getContext(), 36.0f));
        // The description resource is parsed as HTML, so markup inside it is shown as styled text.
        denyDesTextView.setText(Html.fromHtml(ResourceUtil.findStringByName("permission_deny_tv_des")));
        LayoutParams layoutParams5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams5.addRule(BELOW, 3);
        layoutParams5.addRule(ALIGN_LEFT, 3);
        denyDesTextView.setLayoutParams(layoutParams5);
        denyLayout.addView(denyDesTextView);

        okButton = new Button(getContext());
        okButton.setPadding(0, 0, 0, 0);
        okButton.setBackgroundResource(ResourceUtil.findDrawableIdByName("btn_permission_img"));
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.countTextSize(getContext(), 40.0f));
        okButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        okButton.setTextColor(ResourceUtil.findColorStateListByName("text_color_white_selector"));
        okButton.setText(ResourceUtil.findStringByName("btn_permission_ok"));
        // okWidth and okHeight are 0 at this point and are set by changeSize.
        LayoutParams layoutParams6 = new LayoutParams(okWidth, okHeight);
        // Id 4 is denyDesTextView, so the button sits under the description inside denyLayout.
        layoutParams6.addRule(BELOW, 4);
        layoutParams6.addRule(CENTER_HORIZONTAL);
        okButton.setLayoutParams(layoutParams6);
        denyLayout.addView(okButton);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page takes itself out of the hierarchy before notifying, so the listener
                // runs after it is gone; this needs the page to still have a ViewGroup parent when
                // the button is pressed.
                ViewGroup viewGroup = (ViewGroup) PermissionView.this.getParent();
                viewGroup.removeView(PermissionView.this);
                if (listener != null) {
                    listener.onPageHide();
                }
            }
        });
        // Must run last, because it reads the layout params of titleView, recyclerView,
        // denyLayout, denyTextView and okButton, which only exist after the steps above.
        changeSize();
    }

    /**
     * Recomputes every size field from ScreenUtil on each call and then pushes them into the
     * views, so it can be called again whenever the screen size changes.
     */
    public void changeSize() {
        ScreenUtil screenUtil = ScreenUtil.getInstance(getContext());

        // linesOnScreen is how many items the list may show before it gets a fixed height; the
        // landscape branch ignores it and uses a fixed threshold of 3.
        int linesOnScreen = 3;
        if (ScreenUtil.getInstance(getContext()).isLandscape(getContext())) {
            // In landscape the list takes 90% of the screen width and, with three or more items, a
            // fixed 46% of the screen height so longer lists scroll; fewer items wrap their
            // content.
            listWidth = (int) (screenUtil.getScreenWidth() * 0.90d);
            if (itemCount >= 3) {
                listHeight = (int) (screenUtil.getScreenHeight() * 0.46d);
            }else {
                listHeight = LayoutParams.WRAP_CONTENT;
            }
            titleMarginBottom = screenUtil.getVerticalPX(30);
            denyMarginBottom = screenUtil.getVerticalPX(16);
            okMarginTop = screenUtil.getVerticalPX(20);
            okWidth = screenUtil.getVerticalPX(374);
            okHeight = screenUtil.getVerticalPX(94);
            titleMarginTop = 0;
            denyMarginTop = 0;
        } else {
            // In portrait the width is 90% of getScreenHeight(), and both the ratio and the fixed
            // height below are based on getScreenWidth().
            listWidth = (int) (screenUtil.getScreenHeight() * 0.90d);
            // With getScreenWidth() 2160 and getScreenHeight() 1080 the ratio is 2.0, giving
            // factor 0.66 and six lines, so seven items set listHeight to (int)(2160 * 0.66) =
            // 1425.
            float ratio = 1.0f * screenUtil.getScreenWidth() / screenUtil.getScreenHeight();
            double factor = 0.66;
            if (ratio >= 1.9) {
                factor = 0.66;
                linesOnScreen = 6;
            } else if (ratio >= 1.7) {
                factor = 0.62;
                linesOnScreen = 5;
            } else if (ratio >= 1.6) {
                factor = 0.56;
                linesOnScreen = 4;
            } else if (ratio >= 1.5) {
                factor = 0.52;
                linesOnScreen = 4;
            } else if (ratio >= 1.4) {
                factor = 0.50;
                linesOnScreen = 3;
            } else {
                factor = 0.48;
                linesOnScreen = 3;
            }
            // Only lists longer than the threshold get a fixed height and scroll; up to
            // linesOnScreen items are shown in full with WRAP_CONTENT.
            if (itemCount > linesOnScreen) {
                listHeight = (int) (screenUtil.getScreenWidth() * factor);
            } else {
                listHeight = LayoutParams.WRAP_CONTENT;
            }
            titleMarginTop = 0;
            titleMarginBottom = screenUtil.getVerticalPX(40);
            denyMarginTop = 0;
            denyMarginBottom = screenUtil.getVerticalPX(20);
            okMarginTop = screenUtil.getVerticalPX(30);
            okWidth = screenUtil.getVerticalPX(374);
            okHeight = screenUtil.getVerticalPX(94);
        }
        // Before the views exist only the size fields are updated and nothing is applied.
        if (titleView == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        lp.setMargins(0, titleMarginTop, 0, titleMarginBottom);
        titleView.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        lp2.width = listWidth;
        lp2.height = listHeight;
        recyclerView.setLayoutParams(lp2);


        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) denyLayout.getLayoutParams();
        // denyLayout gets the same width as the list so it stays aligned under it.
        lp3.width = listWidth;
        denyLayout.setLayoutParams(lp3);

        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) denyTextView.getLayoutParams();
        lp4.setMargins(0, denyMarginTop, 0, denyMarginBottom);
        denyTextView.setLayoutParams(lp4);

        RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) okButton.getLayoutParams();
        // Only the top margin is set, keeping the button's gap below the description text.
        lp5.setMargins(0, okMarginTop, 0, 0);
        lp5.width = okWidth;
        lp5.height = okHeight;
        okButton.setLayoutParams(lp5);
    }

    /**
     * Rotation can change orientation and screen size, so the whole layout is recalculated from
     * the values ScreenUtil reports at this point.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeSize();
    }
}
