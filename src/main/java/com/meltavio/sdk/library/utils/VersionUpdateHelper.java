/*
 * Shows a new-version AlertDialog on the given Activity; its update button opens downUrl with
 * ACTION_VIEW. When forcedUpdate is 1 the dialog cannot be cancelled and has only the update
 * button. Any other value adds a "稍后" button that just dismisses it.
 */
package com.meltavio.sdk.library.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 版本更新提示
 */
public class VersionUpdateHelper {

    private final Activity activity;

    public VersionUpdateHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * forcedUpdate == 1 时强制更新: 不可取消, 没有"稍后"
     */
    public void showUpdate(int lastVer, int forcedUpdate, final String downUrl, String verName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage("发现新版本 " + verName)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog buttons also dismiss the dialog after their listener runs,
                        // so in forced mode tapping update is the only way out.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl)));
                    }
                });
        // Only the exact value 1 forces the update; a value of 2, for example, behaves like an
        // optional update.
        if (forcedUpdate == 1) {
            // Blocks both the back key and outside touches. InitLoginTest checks that the negative
            // button is GONE in this mode.
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("稍后", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        // show() must run on the UI thread of an Activity that is still alive.
        builder.show();
    }
}
