/*
 * Extends an edit text with a left icon and a switchable right icon whose taps can toggle password
 * visibility. setDrawable stores a pair of right drawables and their bounds. A focus listener
 * installed in the constructor shows or hides the right icon as focus changes. onTouchEvent
 * detects taps on that icon and cycles the pair through onDrawableRightClick, while setUpEditType
 * wires the password toggle onto that click.
 */
package com.brirator.core.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.ScreenUtil;

import java.lang.reflect.Field;

public class LyImageEditText extends AppCompatEditText {
    private Rect drawableBounds;
    private Drawable[] drawables;
    private OnDrawableRightClick drawableRightClickListener;
    private OnFocusChangeListener focusChangeListener;
    private boolean passwordMode;
    /**
     * Cached across instances so the reflective field lookup happens once per process.
     */
    private static Field cursorDrawableField;

    /**
     * Index into drawables of the right icon currently shown, either 0 or 1.
     */
    private int currentDrawableIndex = 0;


    public LyImageEditText(Context context) {
        super(context);
        // Keeps the soft keyboard from switching to its fullscreen extract editor, for example in
        // landscape.
        setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);

        // 设置光标样式
        int cursorDrawableId = ResourceUtil.findDrawableIdByName("et_cursor");
        // Skipped when the lookup yields -1. Otherwise the resource id is written into TextView's
        // private cursor field by reflection; any failure is printed and the default cursor is
        // kept.
        if (-1 != cursorDrawableId) {
            try {
                if (null == cursorDrawableField) {
                    cursorDrawableField = TextView.class.getDeclaredField("mCursorDrawableRes");
                }

                cursorDrawableField.setAccessible(true);
                cursorDrawableField.set(this, cursorDrawableId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Password masking comes from the transformation method set in setUpEditType, not from
        // this input type.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        // Registered on super directly because the public setter below only stores the caller's
        // listener. This listener forwards to it after updating the icon.
        super.setOnFocusChangeListener((v, hasFocus) -> {
            if (null != drawables) {
                Drawable rightDrawable = null;

                // When focused, the current icon is always shown. When unfocused, it is shown only
                // outside password mode, so a password field hides its toggle icon while idle. A
                // null drawable clears the right slot.
                if (hasFocus) {
                    rightDrawable = drawables[currentDrawableIndex];
                } else if (!passwordMode) {
                    rightDrawable = drawables[currentDrawableIndex];
                }
                if (null != rightDrawable) {
                    rightDrawable.setBounds(drawableBounds);
                }
                Drawable[] compoundDrawables = getCompoundDrawables();
                setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], rightDrawable, compoundDrawables[3]);
            }

            if (null != focusChangeListener) {
                focusChangeListener.onFocusChange(v, hasFocus);
            }
        });
    }


    /**
     * Each -1 argument means no value, so opaque white, whose color int is -1, cannot be chosen. A
     * state shape is made only if its fill or border is set, and borders use a width of 4
     * horizontally scaled units.
     */
    public void setBackgroundDrawable(Context context, int normalBgColor, int activeBgColor, int normalBorderColor,
                                      int activeBorderColor, int borderRadius) {
        StateListDrawable bgStateListDrawable = new StateListDrawable();

        if (-1 != activeBgColor || -1 != activeBorderColor) {
            GradientDrawable activeGradientDrawable = new GradientDrawable();
            activeGradientDrawable.setShape(GradientDrawable.RECTANGLE);

            if (-1 != activeBgColor) {
                activeGradientDrawable.setColor(activeBgColor);
            }
            if (-1 != activeBorderColor) {
                activeGradientDrawable.setStroke(ScreenUtil.getInstance(context).getHorizontalPX(4.0), activeBorderColor);
            }
            activeGradientDrawable.setCornerRadius(borderRadius);
            // The focused entry is added before the unfocused one, and StateListDrawable uses the
            // first state that matches.
            bgStateListDrawable.addState(new int[]{android.R.attr.state_focused}, activeGradientDrawable);
        }

        if (-1 != normalBgColor || -1 != normalBorderColor) {
            GradientDrawable normalGradientDrawable = new GradientDrawable();
            normalGradientDrawable.setShape(GradientDrawable.RECTANGLE);
            if (-1 != normalBgColor) {
                normalGradientDrawable.setColor(normalBgColor);
            }
            if (-1 != normalBorderColor) {
                normalGradientDrawable.setStroke(ScreenUtil.getInstance(context).getHorizontalPX(4.0), normalBorderColor);
            }
            normalGradientDrawable.setCornerRadius(borderRadius);
            bgStateListDrawable.addState(new int[]{-android.R.attr.state_focused}, normalGradientDrawable);
        }

        setBackgroundDrawable(bgStateListDrawable);
    }


    /**
     * 设置左右两侧的图片
     *
     */
    public LyImageEditText setDrawable(boolean focus, Drawable leftDrawable, Drawable[] drawables, int[] paddings,
                                       int drawablePadding, int leftDrawableWidth, int leftDrawableHeight,
                                       int rightDrawableWidth, int rightDrawableHeight) {
        // With focus true, the right slot starts empty until focus arrives; otherwise drawables[0]
        // is shown. paddings must hold four values in left, top, right, bottom order.
        // drawableBounds is kept for later icon swaps.
        if (null != leftDrawable) {
            leftDrawable.setBounds(0, 0, leftDrawableWidth, leftDrawableHeight);
        }

        this.drawables = drawables;

        Drawable rightDrawable = null;
        if (null != drawables) {
            if (!focus) {
                rightDrawable = drawables[0];
            }
            // Bounds are required because setCompoundDrawables draws each drawable with whatever
            // bounds it already has.
            drawableBounds = new Rect(0, 0, rightDrawableWidth, rightDrawableHeight);
            if (null != rightDrawable) {
                rightDrawable.setBounds(drawableBounds);
            }
        }
        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablePadding(drawablePadding);
        setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
        setCompoundDrawables(leftDrawable, null, rightDrawable, null);
        return this;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable drawableRight = getCompoundDrawables()[2];

            if (null != drawableRight) {
                // The hit zone spans the right icon plus its compound padding. Example: width 500,
                // right padding 20, icon 40 and drawable padding 10 give a total right padding of
                // 70, so taps with x between 430 and 480 count.
                if (event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() -
                        getPaddingRight()) {
                    onDrawableRightClick();
                }
            }
        }
        // The event still gets the default handling, so a tap on the icon also acts on the field
        // as a normal touch.
        return super.onTouchEvent(event);
    }


    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        focusChangeListener = l;
    }


    public void onDrawableRightClick() {
        // Only a two-element array is cycled. The listener below still runs for any array, or
        // none.
        if (null != drawables && 2 == drawables.length) {
            currentDrawableIndex++;
            // Toggles between 0 and 1. From 0 the increment gives 1, which stays 1; from 1 it
            // gives 2, which maps back to 0.
            currentDrawableIndex = (2 == currentDrawableIndex) ? 0 : 1;

            Drawable[] compoundDrawables = getCompoundDrawables();

            Drawable rightDrawable = this.drawables[currentDrawableIndex];

            rightDrawable.setBounds(drawableBounds);
            setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], rightDrawable, compoundDrawables[3]);
        }

        if (null != drawableRightClickListener) {
            drawableRightClickListener.onClick(this);
        }
    }


    public void setOnDrawableRightClick(OnDrawableRightClick l) {
        drawableRightClickListener = l;
    }


    public void setUpEditType(boolean isPasswordMode) {
        passwordMode = isPasswordMode;

        if (isPasswordMode) {
            setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Replaces any listener set earlier through setOnDrawableRightClick. Because
            // onDrawableRightClick swaps the icon first, the icon and the masking flip together.
            setOnDrawableRightClick(editText -> {
                // Changing the transformation method can move the cursor, so its position is saved
                // and then restored while the field has focus.
                int selectionStart = editText.getSelectionStart();

                if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                if (editText.isFocused()) {
                    editText.setSelection(selectionStart);
                }
            });
        }
    }


    public interface OnDrawableRightClick {
        void onClick(LyImageEditText editText);
    }
}
