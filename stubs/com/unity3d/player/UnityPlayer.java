// Stand-in for the Unity engine's UnityPlayer, not the engine: only the members the plug-in calls.
// A message to a game object's script is written to logcat under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("Unity", object + "." + method + "(" + message + ")");
    }
}
