package com.nd.hy.android.edu.study.commune.view.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class ViewUtil {

    /**
     * Builds the dialog only when it will be shown.
     */
    public interface IDialogBuilder<T> {
        T build();
    }

    /**
     * Shows the built dialog under tag, unless there is no FragmentManager or a fragment with that
     * tag is already added (a second tap does not stack a second dialog).
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fragmentManager,
                                                                        IDialogBuilder<T> builder, String tag) {
        if (fragmentManager == null) {
            return;
        }
        Fragment shown = fragmentManager.findFragmentByTag(tag);
        if (shown != null && shown.isAdded()) {
            return;
        }
        builder.build().show(fragmentManager, tag);
    }
}
