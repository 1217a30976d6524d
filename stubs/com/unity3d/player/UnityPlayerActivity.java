// Stand-in for Unity's player activity (not the real SDK): a plain Activity showing an empty player view.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Unity 游戏的 Activity 基类
 */
public class UnityPlayerActivity extends Activity {

    /**
     * Registers this activity as UnityPlayer.currentActivity and shows an empty player view as
     * content. Kept protected: subclasses override it as protected or public.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        // Unlike Unity's activity, no player is created here, and pause, resume and destroy are
        // not passed on to one.
        setContentView(new FrameLayout(this));
    }

    /** Input goes to the player, as in Unity's own activity. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return UnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return UnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return UnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return UnityPlayer.injectEvent(event);
    }
}
