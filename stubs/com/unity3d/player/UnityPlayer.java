// Stand-in for the Unity engine's UnityPlayer, which no registry serves: only the members that
// this project uses. Messages for the game's scripts go to android.util.Log under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
