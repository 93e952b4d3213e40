/*
 * Hands a link to whichever app on the device handles it.
 */
package com.n7277p.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    /**
     * Opens url in the app the device picks for it, as GameActivity.openUrl does.
     */
    public static void handleUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Lets the viewer start as its own task; when no app handles the link, startActivity
        // throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
