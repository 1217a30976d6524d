/*
 * Drives the SDK's screens from Unity calls and checks their texts against the string resources,
 * and what their buttons do. It covers the exit dialog and its guard against a showing loading
 * dialog, and rate us with the direct store call. It covers three web dialogs with their fallbacks
 * and close from the page's JavaScript interface. It also covers restoring the exit dialog from
 * saved state. Each show is followed by a short run of the main looper, so the fragments are
 * attached before they are looked up. The steps share one activity and the latest-alert tracking,
 * so their order matters.
 */
package com.brirator.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.webkit.WebView;

import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.widget.LoadingDialog;
import com.brirator.core.widget.LyAlertDialog;
import com.brirator.core.widget.webview.CustomizeWebApi;
import com.brirator.core.widget.webview.WebDialog;
import com.brirator.unitylib.MainActivity;
import com.brirator.unitylib.UnityHost;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkDialogsTest {

    @BeforeClass
    public static void publishRemoteConfig() {
        // Fetched when the app starts: an empty privacy policy address overrides the resource.
        FirebaseRemoteConfig.setRemoteValue("sdk_url_privacypolicy", "");
    }

    @Test
    public void screensShowTheirTextsAndButtonsAct() throws Exception {
        UnityHost host = UnityHost.start(MainActivity.class);
        Activity activity = host.activity();
        host.call("onGameReady");
        UnityHost.await("SdkLife");

        // Exit dialog: opens once; cancel closes it; OK tells Unity.
        host.call("showExitDialog");
        host.call("showExitDialog");
        UnityHost.run(100);
        AlertDialog exit = alert(activity, "tips_exit", "dl_btn_exit_ok", "dl_btn_exit_cancel");
        // Two showExitDialog calls still leave a single back-stack entry, so the dialog opens only
        // once.
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        UnityHost.run(100);
        assertFalse(exit.isShowing());
        host.call("showExitDialog");
        UnityHost.run(100);
        alert(activity, "tips_exit", "dl_btn_exit_ok", "dl_btn_exit_cancel")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK sends OnExitCallBack "0" exactly once.
        assertEquals("0", UnityHost.await("OnExitCallBack"));
        assertEquals(1, UnityHost.messages("OnExitCallBack").size());

        // No exit dialog while the loading dialog shows.
        LoadingDialog.showDialog(activity, ResourceUtil.findStringByName("tips_loading"), null);
        UnityHost.run(100);
        assertTrue(LoadingDialog.isShowing());
        // The latest alert is remembered so that an unchanged latest alert after showExitDialog
        // proves no exit dialog was created.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        host.call("showExitDialog");
        UnityHost.run(100);
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        // The loading dialog is hidden again so it does not block the dialogs below.
        LoadingDialog.hiddenDialog();
        UnityHost.run(100);

        // Rate us: OK opens the store page of the app; openMarketDetailPage opens it directly.
        String storePage = "market://details?id=" + activity.getPackageName();
        host.call("rateUs");
        UnityHost.run(100);
        alert(activity, "tips_rateus", "dl_btn_rateus_ok", "dl_btn_rateus_cancel")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UnityHost.run(100);
        // The store intent is read from the application's shadow: a VIEW intent with the market
        // details URI for this package.
        Intent store = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(storePage, store.getDataString());
        host.call("openMarketDetailPage");
        assertEquals(storePage, shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());

        // Web pages: remote config's empty address falls back to the bundled page; a page that
        // fails falls back too; the page's close() closes the dialog.
        host.call("showPrivacyPolicy");
        WebView privacy = webView(activity);
        // The empty remote value sends the privacy policy to the bundled asset page.
        assertEquals("file:///android_asset/privacyPolicy.html", shadowOf(privacy).getLastLoadedUrl());
        closeFromPage(activity, privacy);

        host.call("showTermsOfService");
        WebView terms = webView(activity);
        String termsUrl = ResourceUtil.findStringByName("url_termsofservice");
        assertEquals(termsUrl, shadowOf(terms).getLastLoadedUrl());
        // A load error reported for the terms URL makes the dialog load the bundled terms page
        // instead.
        shadowOf(terms).getWebViewClient().onReceivedError(terms, -2, "host lookup", termsUrl);
        assertEquals("file:///android_asset/termsOfService.html", shadowOf(terms).getLastLoadedUrl());
        closeFromPage(activity, terms);

        host.call("showWebDialog", "https://example.com/news", "News");
        WebView news = webView(activity);
        assertEquals("https://example.com/news", shadowOf(news).getLastLoadedUrl());
        closeFromPage(activity, news);

        // The app is killed in the background with the exit dialog up: the game comes back from
        // its saved state with the dialog showing.
        host.call("showExitDialog");
        UnityHost.run(100);
        Bundle saved = new Bundle();
        // The state is saved and sent through a Parcel the way the system keeps it across a
        // process death, so everything in the bundle must survive parceling.
        host.controller().saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        parcel.setDataPosition(0);
        // MainActivity's class loader is given so that the app's own types in the bundle can be
        // read back.
        Bundle restored = parcel.readBundle(MainActivity.class.getClassLoader());
        parcel.recycle();
        // A fresh MainActivity is set up from the restored bundle, and its fragment manager brings
        // back the LyAlertDialog fragment.
        Activity again = Robolectric.buildActivity(MainActivity.class).setup(restored).get();
        UnityHost.run(100);
        assertTrue(((DialogFragment) again.getFragmentManager().findFragmentByTag("LyAlertDialog")).getDialog().isShowing());
    }

    /** The alert on screen, after checking its texts against the resources. */
    private static AlertDialog alert(Activity activity, String tips, String ok, String cancel) {
        // Relies on the alert just shown being the latest one ShadowAlertDialog recorded.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(ResourceUtil.findStringByName(tips), shadowOf(dialog).getMessage().toString());
        assertEquals(ResourceUtil.findStringByName(ok), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(ResourceUtil.findStringByName(cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        return dialog;
    }

    private static WebView webView(Activity activity) {
        // 100 ms lets the WebDialog fragment attach before it is looked up by its tag.
        UnityHost.run(100);
        WebDialog dialog = (WebDialog) activity.getFragmentManager().findFragmentByTag("WebDialog");
        assertTrue(dialog.getDialog().isShowing());
        return dialog.getWebView();
    }

    private static void closeFromPage(Activity activity, WebView webView) {
        ((CustomizeWebApi) shadowOf(webView).getJavascriptInterface(CustomizeWebApi.JS_NAME)).close();
        UnityHost.run(100);
        // After close the WebDialog fragment is removed, not only hidden.
        assertNull(activity.getFragmentManager().findFragmentByTag("WebDialog"));
    }
}
