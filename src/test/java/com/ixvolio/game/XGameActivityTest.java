/*
 * Checks XGameActivity's behaviour through Robolectric, with start() building a fresh activity
 * through create, start and resume before each test. The tests cover registration as Unity's
 * current activity, the exit dialog's text and buttons, its one-at-a-time rule, the default for an
 * unknown string resource, and placing and removing the web view.
 */
package com.ixvolio.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class XGameActivityTest {
    XGameActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(XGameActivity.class).setup().get();
    }

    @Test
    public void startMakesTheActivityUnitysCurrentOne() {
        assertSame(activity, UnityPlayer.currentActivity);
    }

    @Test
    public void exitDialogShowsTheStringsAndQuitFinishes() {
        activity.onExit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("IxvoLio Game", shadowOf(dialog).getTitle());
        assertEquals("Do you want to quit the game?", shadowOf(dialog).getMessage());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so any work the Quit click posted has run before isFinishing is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogOpensOnceAtATimeAndAgainAfterCancel() {
        activity.onExit();
        activity.onExit();
        // A second onExit while the first dialog is still open shows nothing new.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onExit();
        // getShownDialogs counts every dialog shown during the test, the cancelled one included,
        // so the reopened dialog brings the count to 2.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals("Quit", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
    }

    @Test
    public void unknownStringResourceGivesTheDefault() {
        assertEquals("fallback", activity.getStringResources("no_such_string", "fallback"));
    }

    @Test
    public void webViewOpensCentredOffsetAndCloses() {
        activity.openWebView("https://example.com/notice", 0, 100, 400, 300, 1280, 720);
        ViewGroup container = activity.findViewById(1000001);
        WebView webView = (WebView) container.getChildAt(0);
        assertEquals("https://example.com/notice", shadowOf(webView).getLastLoadedUrl());
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) webView.getLayoutParams();
        // The expected x of 440 equals (1280 − 400) / 2 plus the x offset 0, and the y of 110
        // equals (720 − 300) / 2 minus the y offset 100.
        assertArrayEquals(new int[] {440, 110, 400, 300}, new int[] {params.x, params.y, params.width, params.height});
        activity.closeWebView();
        // closeWebView removes the container, so looking it up by its id finds nothing.
        assertNull(activity.findViewById(1000001));
    }
}
