/*
 * Plain stand-in for the live-broadcast classroom. The original screen hands the live number and
 * the attendee token to an outside live-broadcast SDK, which is not available here; this screen
 * only shows what it was handed.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.model.EnterLiveDto;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;

public class LiveLessonEnterActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_lesson_enter;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        EnterLiveDto dto = (EnterLiveDto) getIntent().getSerializableExtra("dto");
        String title = getIntent().getStringExtra("title");
        long circleId = getIntent().getLongExtra("circleId", -1);

        SimpleHeader header = (SimpleHeader) findViewById(R.id.simple_header);
        header.setCenterText(title == null ? "" : title);
        header.bindLeftView(R.drawable.ic_header_back, null, this);

        TextView numberView = (TextView) findViewById(R.id.tv_live_number);
        TextView tokenView = (TextView) findViewById(R.id.tv_live_token);
        TextView circleView = (TextView) findViewById(R.id.tv_live_circle);
        numberView.setText("直播编号：" + (dto == null || dto.getGsNumber() == null ? "" : dto.getGsNumber()));
        tokenView.setText("直播口令：" + (dto == null || dto.getAttToken() == null ? "" : dto.getAttToken()));
        circleView.setText("圈子：" + circleId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_header_left) {
            finish();
        }
    }
}
