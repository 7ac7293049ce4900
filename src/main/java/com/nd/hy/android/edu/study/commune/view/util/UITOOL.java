/*
 * Static helpers for toasts, screen size, the soft keyboard, the file path behind a Uri and the
 * app's version code. Every method works only on the Context, Uri or view passed in and keeps no
 * state between calls.
 */
package com.nd.hy.android.edu.study.commune.view.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

public class UITOOL {

    private static final String TAG = "UITOOL";

    /**
     * A null context is skipped, so a caller may pass the result of getActivity() from a detached
     * fragment.
     */
    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Pixels from the resources' display metrics, for example 1080 on a 1080×1920 phone held
     * upright.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Shows (show true) or hides the soft keyboard for editText. activity may be null; the
     * EditText's own context is used then.
     */
    public static void forcedHiddenDisplay(EditText editText, boolean show, Activity activity) {
        if (editText == null) {
            return;
        }
        Context context = activity != null ? activity : editText.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no input method service, there is nothing to show or hide.
        if (imm == null) {
            return;
        }
        if (show) {
            // Focus is requested first because showSoftInput acts on the view that has focus.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding goes by the view's window token; an EditText not attached to a window has
            // none, and nothing is hidden.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * The file path behind uri: the _data column of a content Uri, or the path of a file Uri.
     * Null when it cannot be resolved.
     */
    public static String getPath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context.getContentResolver(), uri);
        }
        // Any other scheme, such as http, has no local path here.
        return null;
    }

    /**
     * Same as getPath, resolved through the activity's ContentResolver.
     */
    public static String getRealPathFromURI(Uri uri, Activity activity) {
        return getPath(activity, uri);
    }

    public static int getAppVersionCode(Context context) {
        try {
            // Flag 0 asks for no extra package details, since only versionCode is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "package not found: " + context.getPackageName(), e);
            // 0 is returned when the version code cannot be read.
            return 0;
        }
    }

    /**
     * Asks the provider for only the _data column and reads it from the first row.
     */
    private static String queryDataColumn(ContentResolver resolver, Uri uri) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // A provider without a _data column, or one we may not read.
            Log.w(TAG, "cannot resolve " + uri, e);
        } finally {
            // The finally block closes the cursor on every path, including the early return that
            // carries the value.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
