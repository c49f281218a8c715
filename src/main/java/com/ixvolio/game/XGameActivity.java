package com.ixvolio.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.ixvolio.util.XLog;
import com.ixvolio.util.XPlatform;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

/**
 * Unity native activity host that adds web view and exit-dialog hooks and reads text from string
 * resources by name.
 */
public class XGameActivity extends UnityPlayerNativeActivity {

    static final String TAG = "IxvoLio.GameActivity";
    boolean canOpenExitDialog = true;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before any logging, so every XLog.d/e/i/w call after this prints nothing: NONE is 0
		// and no level's bits match it.
		XLog.setLevel(XLog.NONE);
        XLog.d(TAG,"onCreate start ...");
		// Cleared before the base onCreate runs; isConnectionAvailable reports no connection while
		// this is null.
		UnityPlayer.currentActivity = null;
		try
		{
			// An exception from the base onCreate is caught and only logged, so the activity
			// carries on instead of failing.
			super.onCreate(savedInstanceState);
		}
		catch (Exception e)
		{
			XLog.e(TAG,"onCreate Error : " + e.getMessage());
		}
	}

    /**
     * Resolves a string resource by name at run time; getIdentifier returns 0 for an unknown name,
     * which yields defaultValue.
     */
    String getStringResources(String name, String defaultValue)
    {
        String packageName = getPackageName();
        int resId = getResources().getIdentifier(name, "string", packageName);
        String resource=defaultValue;
        if(resId > 0)
        {
            resource = getResources().getString(resId);
        }
        return resource;
    }

    void openWebView(String url, int x, int y, int width, int height, int screenWidth, int screenHeight)
    {
        XLog.d(TAG, "openWebView ...");
        XPlatform.OpenWebView(url, x, y, width, height, screenWidth, screenHeight);
    }

    void closeWebView()
    {
        XLog.d(TAG, "closeWebView ...");
        XPlatform.CloseWebView();
    }

    /**
     * Shows at most one exit confirmation at a time; the flag stays false while a dialog is up.
     */
    void onExit()
    {
        XLog.d(TAG, "ShowExitDialog call");
        if (!canOpenExitDialog) {
            XLog.e(TAG, "exitDialog has open");
        }
        else {
        	// Cleared on the calling thread before posting, so a second call arriving before the
        	// dialog appears is already rejected.
        	canOpenExitDialog = false;
            try {
                final Activity activity = this;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String title = getStringResources("app_name", "title");
                        String message = getStringResources("ixvolio_exit_message", "message");
                        String button1 = getStringResources("ixvolio_exit_positive", "button1");
                        String button2 = getStringResources("ixvolio_exit_negative", "button2");
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                                .setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(button1, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        XLog.d(TAG, "exit sure");
                                        // The flag is not reset here because the activity is
                                        // finishing.
                                        activity.finish();
                                    }
                                })
                                .setNegativeButton(button2, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        XLog.d(TAG, "exit cancel");
                                        canOpenExitDialog = true;
                                    }
                                });
                        // Back key or touching outside dismisses through cancel, which must also
                        // allow the dialog to open again.
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                canOpenExitDialog = true;
                            }
                        });
                        // getApplicationIcon throws if the package is not found; the dialog is
                        // then shown without an icon.
                        try {
                            // 获取应用程序包名
                            String packageName = getPackageName();
                            // 获取应用程序图标
                            Drawable icon = activity.getPackageManager().getApplicationIcon(packageName);
                            if (icon != null) {
                                builder.setIcon(icon);
                            } else {
                                XLog.d(TAG, "app_icon not find!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        builder.show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
