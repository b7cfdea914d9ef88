/*
 * Subclasses UnityPlayerActivity without adding or overriding any behaviour.
 */
package com.unity3d.player;

public class DGUnityActivity extends UnityPlayerActivity {
}
