/*
 * Checks that the manifest's launcher entry names DGUnityActivity. It also checks that building
 * that activity from the launch intent, through create, start and resume, leaves that very
 * instance in UnityPlayer.currentActivity.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import com.dorneza.IdleIceCream.mmy.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DGUnityActivityTest {

    @Test
    public void launcherIntentStartsTheGameAndMakesItTheCurrentActivity() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // Compares by name because the class is loaded from the intent's component string below.
        assertEquals(DGUnityActivity.class.getName(), launch.getComponent().getClassName());

        Activity game = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        // Checks for the same instance and not only the same class, so an activity left over from
        // earlier would fail here.
        assertSame(game, UnityPlayer.currentActivity);
    }
}
