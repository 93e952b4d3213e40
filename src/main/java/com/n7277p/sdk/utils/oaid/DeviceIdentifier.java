/*
 * Caches the identifier in a volatile static field. register starts a background thread that fills
 * it, and getOAID returns the cached value or runs the provider query itself when nothing is
 * cached yet.
 */
package com.n7277p.sdk.utils.oaid;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * The device's advertising identifier (OAID), read from the identifier provider the device's
 * system offers; empty where the device offers none.
 */
public class DeviceIdentifier {
    private static final Uri OAID_URI = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
    private static volatile String oaid;

    /**
     * Looks the identifier up once, off the main thread.
     */
    public static void register(final Application application) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getOAID(application);
            }
        }).start();
    }

    public static String getOAID(Context context) {
        // Only null counts as not cached, so an empty answer is cached too and the provider is not
        // asked again in this process.
        if (oaid == null) {
            oaid = query(context);
        }
        return oaid;
    }

    private static String query(Context context) {
        try (Cursor cursor = context.getContentResolver().query(OAID_URI, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // A missing "value" column gives index -1, getString throws, and the catch turns
                // that into "" as well.
                String value = cursor.getString(cursor.getColumnIndex("value"));
                return value == null ? "" : value;
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
