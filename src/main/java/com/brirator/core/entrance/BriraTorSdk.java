package com.brirator.core.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.entity.SdkPaymentInfo;
import com.brirator.core.common.entity.VerifiedSubsOrder;
import com.brirator.core.common.share.ShareObject;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyUtils;
import com.brirator.core.common.util.ScreenUtil;
import com.brirator.core.entrance.listener.AdListener;
import com.brirator.core.entrance.listener.SdkListener;
import com.brirator.core.widget.SplashView;
import com.brirator.core.widget.webview.CustomizeWebApi;
import com.brirator.core.widget.webview.WebDialog;

import java.util.List;
import java.util.Map;

/**
 * Sdk基类，各平台继承该类。
 */
public abstract  class BriraTorSdk {



    /** 游戏主界面 */
    public static Class GAMEACTIVITYCLAZZ = null;

    /**
     * Stored in a static field, so every instance of every subclass shares it and the last call
     * wins.
     */
    public void setGameActivityClazz(Class<? extends Activity> gameActivityClazz) {
        BriraTorSdk.GAMEACTIVITYCLAZZ = gameActivityClazz;
    }

    /**
     * 完成游戏第一资源加载时调用，通知Splash界面游戏已就绪。
     */
    public void onGameReady() {
        // Goes through SplashView's static method, so it needs no reference to the splash instance
        // on screen.
        SplashView.onGameReady();
    }


    /**
     * 在GameActivity的oncreate方法中请求全屏显示。
     *
     * @param activity 游戏的Activity。
     */
    public void requestFullScreen(Activity activity) {
        ScreenUtil.getInstance(activity).requestFullScreen(activity);
    }

    /**
     * 获取基本信息。
     *
     * @return 基本信息。
     */
    public BasicInfo getBasicInfo() {
        return BasicInfo.getInstance();
    }


    /**
     * 退出游戏。
     */
    public void exitGame() {
        ContextUtil.exitGame();
    }
    /**
     *
     * 跳转到邮箱。
     *
     * @param activity 上下文。
     * @param mailAddress 邮箱地址。
     */
    public void mailto(Activity activity, String mailAddress, String subject, String content) {
        LyUtils.mailto(activity, mailAddress, subject, content);
    }

    /**
     * 创建一个可用于加载游戏网页的WebDialog。
     *
     * @param context 上下文。
     * @param url 导航网页的URL。
     * @param realNamePkgName 实名包包名
     * @param onDismissListener dialog dismiss listener
     * @return 已经注册好{@link CustomizeWebApi}的WebDialog
     */
    public WebDialog createWebDialog(Activity context, String url, String realNamePkgName, DialogInterface.OnDismissListener onDismissListener) {
        // Order matters: the WebDialog builds its web view first. The API object is then bound to
        // that view and dialog and registered before returning, so page scripts can reach it from
        // the first load.
        WebDialog webDialog = new WebDialog(context, url, realNamePkgName);
        com.brirator.core.widget.webview.CustomizeWebApi api = new com.brirator.core.widget.webview.CustomizeWebApi(context, webDialog.getWebView(), webDialog);
        webDialog.addJavascriptInterface(api);
        // Set last, so the caller gets a dialog that is ready to show, with its listener already
        // attached.
        webDialog.setOnDismissListener(onDismissListener);
        return webDialog;
    }


    /**
     * @return 刘海的高度(非刘海屏为 0)
     */
    public int getNotchHeight(Activity activity) {
        return ScreenUtil.getInstance(activity).getNotchHeight();
    }

    /**
     * Below API 28, which has no cutout insets, the listener is called once, right away, with all
     * four values 0, and no insets listener is installed. From API 28 it is called each time insets
     * are applied to the decor view. The array order is left, top, right, bottom, in pixels.
     */
    public void setOnCutoutChangeListener(final Activity activity, final OnCutoutChangeListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P){//API 28以下的处理
            listener.onCutoutChange(new int[]{0, 0, 0, 0});
            return;
        }
        // A view holds only one such listener, so this replaces any listener set earlier on the
        // decor view, including one from an earlier call to this method.
        ViewCompat.setOnApplyWindowInsetsListener(activity.getWindow().getDecorView(),
                new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        if (insets != null) {
                            DisplayCutoutCompat cutoutCompat = insets.getDisplayCutout();
                            // When no cutout is reported, the listener is not called for that
                            // pass. On a device without a cutout it is never called on API 28 and
                            // above.
                            if(null != cutoutCompat){
                                listener.onCutoutChange(new int[]{cutoutCompat.getSafeInsetLeft(), cutoutCompat.getSafeInsetTop(), cutoutCompat.getSafeInsetRight(), cutoutCompat.getSafeInsetBottom()});
                            }
                        }
                        // The insets are returned unconsumed, so the decor view's default inset
                        // handling still runs.
                        return insets;
                    }
                });
    }


    /**
     * The array always has four entries: left, top, right and bottom safe insets.
     */
    public interface OnCutoutChangeListener{
        void onCutoutChange(int[] cutoutSafe);
    }

    /**
     * 初始化SDK。
     *
     * @param activity GameActivity
     * @param sdkListener SDK回调
     * @param adListener 广告回调
     */
    public abstract void init(Activity activity, SdkListener sdkListener, AdListener adListener);

    /**
     * 登录。
     *
     * @param activity 上下文。
     * @param platform 登录平台。
     */
    public abstract void login(Activity activity, PlatformDef platform);

    /**
     * 登出。
     */
    public abstract void logout();

    /**
     * 支付。
     *
     * @param activity 上下文。
     * @param paymentInfo 支付信息。
     */
    public abstract void pay(Activity activity, SdkPaymentInfo paymentInfo, String platform);

    /**
     * 分享。
     *
     * @param activity 上下文。
     * @param shareObject 分享内容。
     */
    public abstract void share(Activity activity, ShareObject shareObject);

    /**
     * Called after the game creates a role. The failure variant below gets a code and message
     * instead of role data.
     */
    public abstract void onCreateRoleSuc(RoleInfo roleInfo);

    public abstract void onCreateRoleFail(String code, String message);

    /**
     * Called after a role enters a game server. The failure variant below is paired with it.
     */
    public abstract void onLoginServerSuc(RoleInfo roleInfo);

    public abstract void onLoginServerFail(String code, String message);

    public abstract void updateRoleInfo(RoleInfo roleInfo);

    public abstract void trackEvent(String eventName, String eventToken, Map<String, String> params);

    public abstract void sensorsTrack(String eventName, Map<String, String> properties);

    public abstract void setAdUserProperty(ArrayMap<String, String> properties);

    /**
     * 创建Banner。
     *
     * @param activity 活动
     */
    public abstract void createBanner(Activity activity, int width, String placementName, int gravity);

    /**
     * 销毁Banner。
     */
    public abstract void destroyBanner();

    /**
     * 用户中心。
     */
    public abstract void userCenter();

    /**
     * 显示服务协议。
     *
     * @param activity 显示UI所在的Activity。
     */
    public abstract void showTermsOfService(Activity activity);

    /**
     * 显示隐私协议。
     *
     * @param activity 显示UI所在的Activity。
     */
    public abstract void showPrivacyPolicy(Activity activity);

    /**
     * 显示退出弹窗。
     *
     * @param activity 显示UI所在的Activity。
     */
    public abstract void showExitDialog(Activity activity);


    /**
     *
     * 查询历史订单。
     *
     * @param activity 上下文。
     */
    public abstract void queryHistoryOrder(Activity activity);



    /**
     * 插屏广告展示。
     */
    public abstract void showInterstitial(String placementName);

    /**
     *
     * 激励视频广告展示。
     */
    public abstract void showRewardedVideo(String placementName);

    /**
     *
     * Offerwall广告墙展示。
     */
    public abstract void showOfferwall(String placementName);
    /**
     *
     * 打开商店详情页面。
     *
     * @param activity 上下文。
     */

    public abstract void openMarketDetailPage(Activity activity);

    /**
     *
     * rateUs评分。
     *
     * @param activity 上下文。
     */

    public abstract void rateUs(Activity activity);


    /**
     * 显示启动页。
     *
     * @param activity 显示UI所在的Activity。
     * @param splashFinishListener Splash界面关闭回调
     */
    public abstract void showSplashView(Activity activity, SplashView.SplashFinishListener splashFinishListener);



    /**
     * 获取SDK配置。
     *
     * @param key          配置名。
     * @param valueType    值类型名（STRING、LONG、DOUBLE、BYTEARRAY、BOOLEAN）。
     * @param defaultValue 默认值。
     * @return 返回的配置值。
     */
    public abstract Object getConfig(String key, String valueType, Object defaultValue);


    /**
     *
     * 获取已校验订阅订单数据。
     *
     * @return 已校验订阅订单数据。
     */
    public abstract List<VerifiedSubsOrder> getVerifiedSubsOrders();

    /**
     * 设置已校验订阅订单更新监听器。
     *
     * @param verifiedSubsOrderUpdateListener 已校验订阅订单更新监听器。
     */
    public abstract void setVerifiedSubsOrderUpdateListener(VerifiedSubsOrderUpdateListener verifiedSubsOrderUpdateListener);

    /**
     * 已校验订阅订单更新监听器。
     */
    public interface VerifiedSubsOrderUpdateListener {

        /**
         * 已校验订阅订单更新回调。
         */
        void onUpdate();

    }

    /**
     * SDK Activity的onbackPressed方法分发。
     *
     * @param activity 父类Activity
     */
    public abstract void onBackPressed(Activity activity);

    /**
     * SDK Activity的onActivityResult方法分发。
     *
     * @param activity    父类Activity
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回的数据
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);



    /**
     *
     * Activity生命周期监听分发方法。
     *
     * @param activity GameActivity
     * @param focus    Activity.onWindowFocusChanged方法返回的参数值，true为获取焦点，false为失去焦点
     */
    public abstract void onWindowFocusChanged(Activity activity, boolean focus);

    /**
     * Activity生命周期监听分发方法。
     *
     * @param activity GameActivity
     */
    protected abstract void onGameActivityResumed(Activity activity);

    /**
     *
     * Activity生命周期监听分发方法。
     *
     * @param activity GameActivity
     */
    protected abstract void onGameActivityPaused(Activity activity);

    /**
     * 拦截Activit的attachBaseContext
     *
     * @param context 上下文
     * @return 处理后的上下文
     */
    public abstract android.content.Context attachBaseContext(android.content.Context context);


    /**
     * SDK Activity的onRequestPermissionsResult方法分发。
     *
     * @param activity 父类Activity
     * @param code 请求码
     * @param permissions 申请结果数组 权限名称
     * @param grantResults 申请结果的数组 权限是否被允许
     */
    public abstract void onRequestPermissionsResult(Activity activity, int code, String[] permissions, int[] grantResults);

}
