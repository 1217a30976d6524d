// Stand-in for the Umeng game analytics agent (not the real SDK): records events alongside MobclickAgent's.
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 游戏统计事件入口
 */
public class UMGameAgent extends MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        record(eventId, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        // The label is dropped in this stub, while the real agent reports it with the event.
        record(eventId, null);
    }
}
