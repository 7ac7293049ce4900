/*
 * Plain stand-in for the DRM video player. The original screen plays the video through an outside
 * DRM player service, which is not available here; this screen only shows what it was handed.
 */
package com.nd.hy.android.edu.study.commune.view.drm.play;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;

public class MediaPlayActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_play;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        String videoId = getIntent().getStringExtra("videoId");
        String title = getIntent().getStringExtra("title");
        String courseContentId = getIntent().getStringExtra("courseContentId");

        SimpleHeader header = (SimpleHeader) findViewById(R.id.simple_header);
        header.setCenterText(title == null ? "" : title);
        header.bindLeftView(R.drawable.ic_header_back, null, this);

        TextView videoIdView = (TextView) findViewById(R.id.tv_video_id);
        TextView contentIdView = (TextView) findViewById(R.id.tv_course_content_id);
        videoIdView.setText("视频ID：" + (videoId == null ? "" : videoId));
        contentIdView.setText("课程内容ID：" + (courseContentId == null ? "" : courseContentId));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_header_left) {
            finish();
        }
    }
}
