// Stand-in for the Unity engine's UnityPlayerActivity: when the game starts, it makes itself
// UnityPlayer.currentActivity, as the engine does. No other engine behaviour.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
