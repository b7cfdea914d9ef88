/*
 * Tests DGUtil.PolicyDialog inside a game activity that Robolectric builds before each test. With
 * the cn flag off, a plain dialog with the des text shows at once. With the flag on, the dialog
 * waits for the WebViewClient: a finished page makes the WebView the dialog's content, and a load
 * or SSL error falls back to the des text. Each button's answer is read back from the last log
 * line under the "Unity" tag, where the UnityPlayer class writes messages meant for the game.
 */
package com.dorneza.sdk;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.unity3d.player.DGUnityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

/**
 * The shadow replaces Robolectric's WebView shadow for every WebView in this class, so
 * RememberedWebView.last is set whenever a page is loaded through loadUrl(url, headers).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DGUtilTest.RememberedWebView.class)
public class DGUtilTest {

    /** Remembers the WebView that PolicyDialog loads, so that a test can act as its browser. */
    @Implements(WebView.class)
    public static class RememberedWebView extends ShadowWebView {
        /**
         * Static, so the value outlives a test; policyPage reads it right after its own
         * PolicyDialog call, which sets it again.
         */
        static WebView last;
        @RealObject WebView real;

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            // Calling the parent keeps Robolectric's record of the loaded URL, which page.getUrl()
            // returns in the cn test.
            super.loadUrl(url, headers);
            last = real;
        }
    }

    @Before
    public void startGame() {
        // setup takes the activity through create, start and resume; DGUnityActivityTest checks
        // that this makes it UnityPlayer.currentActivity.
        Robolectric.buildActivity(DGUnityActivity.class).setup();
    }

    /**
     * Clicks a button on the newest dialog, then runs queued main-looper work so the click's
     * effects happen before the checks. It asserts that the dialog has closed and returns the
     * newest Unity-tagged log message, in the form gameObject.method(message).
     */
    private static String press(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
        // If nothing was logged under "Unity", get(-1) throws and the test fails there.
        return unity.get(unity.size() - 1).msg;
    }

    /** Opens the cn dialog: nothing shows until the page's WebViewClient is called. */
    private static WebView policyPage() {
        DGUtil.PolicyDialog("des", true, "https://localhost/policy");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        return RememberedWebView.last;
    }

    @Test
    public void withoutCnDesShowsAtOnceAndEachButtonSendsItsAnswer() {
        DGUtil.PolicyDialog("des", false, "https://localhost/policy");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("des", shadowOf(dialog).getMessage());
        assertEquals("Disagree", dialog.getButton(BUTTON_NEGATIVE).getText());
        assertEquals("DuoGuSdk.SDKUtility.AgreePolicy()", press(BUTTON_POSITIVE));

        // A second call builds a new dialog, because press has already checked that the first one
        // closed.
        DGUtil.PolicyDialog("des", false, "https://localhost/policy");
        assertEquals("DuoGuSdk.SDKUtility.DisagreePolicy()", press(BUTTON_NEGATIVE));
    }

    @Test
    public void withCnThePageShowsOnceLoadedAndConsumesBack() {
        WebView page = policyPage();
        // Calling onPageFinished directly acts as the page finishing its load; the dialog is built
        // only at this point.
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertSame(page, shadowOf(dialog).getView());
        assertEquals("同意", dialog.getButton(BUTTON_POSITIVE).getText());
        assertEquals("拒绝", dialog.getButton(BUTTON_NEGATIVE).getText());

        // Robolectric's WebView hands no key to its listeners: call the one that PolicyDialog set.
        View.OnKeyListener keys = ReflectionHelpers.getField(
                ReflectionHelpers.getField(page, "mListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The listener consumes the back key-down, so the back press stays with the dialog and
        // does not reach the page. The same key on key-up returns false.
        assertTrue(keys.onKey(page, KeyEvent.KEYCODE_BACK, back));
        assertFalse(keys.onKey(page, KeyEvent.KEYCODE_BACK, KeyEvent.changeAction(back, KeyEvent.ACTION_UP)));
    }

    @Test
    public void withCnALoadOrSslErrorShowsDesInstead() {
        WebView page = policyPage();
        // The proxy answers false to every call, so isForMainFrame() reports false. Even an error
        // on a subresource such as an image brings up the des dialog.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(DGUtilTest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> false);
        shadowOf(page).getWebViewClient().onReceivedError(page, image, null);
        assertEquals("des", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Clears the dialog from the first case, so the checks below can only see a dialog made by
        // the SSL path.
        ShadowAlertDialog.reset();
        page = policyPage();
        // A bare SslErrorHandler and a null error are enough, because the test checks only which
        // dialog appears.
        shadowOf(page).getWebViewClient().onReceivedSslError(page, new SslErrorHandler(), null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("des", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
