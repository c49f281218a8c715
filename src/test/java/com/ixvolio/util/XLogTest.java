/*
 * Checks that XLog's level filters its logcat methods, while its Unity-facing Error, Info and
 * Warning calls reach Unity at any level.
 */
package com.ixvolio.util;

import static org.junit.Assert.*;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XLogTest {
    static void logAll() {
        XLog.d("T", "d");
        XLog.i("T", "i");
        XLog.w("T", "w");
        XLog.e("T", "e");
    }

    @Test
    public void levelsFilterLogcat() {
        XLog.setLevel(XLog.WARN);
        logAll();
        assertEquals(1, ShadowLog.getLogsForTag("T").size());
        // At WARN only the w call gets through, as one Log.WARN entry.
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("T").get(0).type);
        XLog.setLevel(XLog.NONE);
        logAll();
        XLog.setLevel(XLog.ALL);
        logAll();
        // Logs accumulate within the test: 1 entry at WARN, none at NONE and 4 at ALL make 5.
        assertEquals(5, ShadowLog.getLogsForTag("T").size());
    }

    @Test
    public void unityLogsReachUnityWhateverTheLevel() {
        XLog.setLevel(XLog.NONE);
        XLog.Error("a");
        XLog.Info("b");
        XLog.Warning("c");
        assertEquals(List.of("Main Camera.LogError(a)", "Main Camera.LogInfo(b)", "Main Camera.LogWarning(c)"),
                XPlatformTest.unityMessages());
    }
}
