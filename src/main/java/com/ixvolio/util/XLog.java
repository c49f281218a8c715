package com.ixvolio.util;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * Levels are tested as bit masks: a call prints only when all of its level's bits are set in
 * _level.
 */
public final class XLog {

	static String ObjectName = "Main Camera";
	public static int NONE = 0;
	public static int DEBUG = 1;
	public static int INFO = 2;
	public static int WARN = 4;
	public static int ERROR = 8;
	/**
	 * 1|2|4|8 = 15, so every level passes.
	 */
	public static int ALL = DEBUG | INFO | WARN | ERROR;

	static int _level = ALL;

    public static void setLevel(int level) {
        _level = level;
    }

	static boolean isLevel(int level) {
		return (_level & level) == level;
	}

    public static void i(String tag, String msg) {
        if (isLevel(INFO))
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isLevel(DEBUG))
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isLevel(ERROR))
            Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (isLevel(WARN))
            Log.w(tag, msg);
    }

	/**
	 * Sent to Unity instead of logcat, and not filtered by _level.
	 */
	public static void Error(String msg) {
		UnityPlayer.UnitySendMessage(ObjectName, "LogError", msg);
	}

	public static void Info(String msg) {
		UnityPlayer.UnitySendMessage(ObjectName, "LogInfo", msg);
	}

	public static void Warning(String msg) {
		UnityPlayer.UnitySendMessage(ObjectName, "LogWarning", msg);
	}
}
