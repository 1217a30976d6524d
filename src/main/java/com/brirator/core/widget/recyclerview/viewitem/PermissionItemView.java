/*
 * Builds a permission row entirely in code. A full-width container with a named background holds a
 * vertically centred inner layout; its left slot carries a centred icon, and its right side stacks
 * a title above a description. Sizes come from ScreenUtil scaling of fixed design values, and text
 * is set as parsed HTML. The ids 2, 4 and 5 exist so RelativeLayout rules can place the texts
 * relative to the icon slot and to each other.
 */
package com.brirator.core.widget.recyclerview.viewitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.ScreenUtil;

public class PermissionItemView extends RelativeLayout {

    private ImageView icon;
    private TextView nameText;
    private TextView desText;


    public PermissionItemView(Context context) {
        super(context);

        initView();
    }


    /**
     * Must run from the constructor before any setter, since the setters dereference icon,
     * nameText and desText.
     */
    private void initView() {
        ScreenUtil screenUtil = ScreenUtil.getInstance(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(ResourceUtil.findDrawableByName("bg_permission_item"));
        setLayoutParams(layoutParams);


        // 垂直居中布局
        RelativeLayout verticalCenterLayout = new RelativeLayout(getContext());
        // Wrapping the content in one centred child keeps the icon and both texts centred together
        // when the row is taller than they are.
        LayoutParams verticalCenterLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        verticalCenterLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        verticalCenterLayout.setLayoutParams(verticalCenterLayoutParams);
        addView(verticalCenterLayout);


        RelativeLayout imgLayout = new RelativeLayout(getContext());
        // Id 2 is the anchor for the RIGHT_OF rules on both texts. The ids only need to be unique
        // among verticalCenterLayout's children.
        imgLayout.setId(2);
        LayoutParams imgLayoutParams = new LayoutParams(screenUtil.getHorizontalPX(160.0),
                screenUtil.getVerticalPX(96.0));
        imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imgLayout.setLayoutParams(imgLayoutParams);
        verticalCenterLayout.addView(imgLayout);


        // icon
        icon = new ImageView(getContext());
        // A 96 by 96 icon centred in the 160 by 96 slot leaves about 32 design units on each side.
        LayoutParams iconLayoutParams = new LayoutParams(screenUtil.getHorizontalPX(96.0),
                screenUtil.getVerticalPX(96.0));
        iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        icon.setLayoutParams(iconLayoutParams);
        imgLayout.addView(icon);


        ScreenUtil.getInstance(getContext()).isLandscape(getContext());


        // name
        nameText = new TextView(getContext());
        nameText.setId(4);
        nameText.setTextColor(ResourceUtil.findColorByName("permission_name_color"));
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.countTextSize(getContext(), 40.0F));
        LayoutParams nameLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        nameLayoutParams.addRule(RelativeLayout.RIGHT_OF, 2);
        // The bottom margin reuses this row's own top padding, as read at this point, to space the
        // title from the description.
        nameLayoutParams.setMargins(0, 0, 0, getPaddingTop());
        nameText.setLayoutParams(nameLayoutParams);
        verticalCenterLayout.addView(nameText);


        // 描述
        desText = new TextView(getContext());
        desText.setClickable(false);
        desText.setId(5);
        desText.setPadding(0, 0, 0, 0);
        desText.setTextColor(ResourceUtil.findColorByName("permission_des_color"));
        desText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.countTextSize(getContext(), 36.0F));
        LayoutParams desLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        desLayoutParams.addRule(RelativeLayout.RIGHT_OF, 2);
        // Placed right of the icon slot and below id 4, so the description starts under the title.
        desLayoutParams.addRule(RelativeLayout.BELOW, 4);
        desText.setLayoutParams(desLayoutParams);
        verticalCenterLayout.addView(desText);
    }


    public void setPermissionIcon(Drawable permissionIcon) {
        this.icon.setImageDrawable(permissionIcon);
    }


    public void setNameText(String nameText) {
        // The text is parsed as HTML, so tags style it, and literal angle brackets or ampersands
        // must be escaped.
        this.nameText.setText(Html.fromHtml(nameText));
    }


    public void setDesText(String desText) {
        this.desText.setText(Html.fromHtml(desText));
    }
}
