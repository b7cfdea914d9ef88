/*
 * Runs as a manual walk-through rather than a check: nothing is asserted. It starts the launcher
 * activity, shows the non-cn dialog, and prints the title, the message and both button labels. It
 * then clicks one button and prints the messages that reached the Unity log tag. Without the -D
 * properties, a default text, URL and answer are used.
 */
package com.dorneza.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.dorneza.IdleIceCream.mmy.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game from its launcher entry, then does what the game's Unity script does: asks for
 * consent with PolicyDialog(des, false, url) and answers as -Danswer says (agree or disagree).
 * mvn -q test -Dtest=PolicyDialogExample -Ddes="..." -Durl=https://... -Danswer=agree
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyDialogExample {

    @Test
    public void run() throws Exception {
        // Returns null if the manifest has no launcher entry for this package, and the next step
        // then throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup();

        DGUtil.PolicyDialog(System.getProperty("des", "Please read and accept our privacy policy."),
                false, System.getProperty("url", "https://localhost/privacy.html"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("title:   " + shadowOf(dialog).getTitle());
        System.out.println("message: " + shadowOf(dialog).getMessage());
        System.out.println("buttons: [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText()
                + "] [" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");

        // Only "disagree", in any letter case, picks the negative button. -Danswer=DISAGREE
        // disagrees, but -Danswer=no still agrees.
        boolean agree = !"disagree".equalsIgnoreCase(System.getProperty("answer", "agree"));
        dialog.getButton(agree ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE)
                .performClick();
        // Runs queued main-thread work so the click's message is logged before the logs are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Prints every Unity-tagged message this run logged, not only the newest.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity received: " + item.msg);
        }
    }
}
