package com.nd.hy.android.edu.study.commune.view.callback;

import android.view.View;

/**
 * Click on a list row. position is the adapter position of the row, headers included.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
