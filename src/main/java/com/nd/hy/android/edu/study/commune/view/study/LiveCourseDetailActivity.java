/*
 * Shows a live course's details, starting from a course object passed in the launching intent and
 * refreshing it from the server. afterCreate reads the intent extras, sets up the header, then
 * requests details; the reply fills either one information page or, when the course has video, a
 * two-page pager whose second page lists on-demand items. Taps then lead to entering the live
 * session, opening a recorded course in a web page, or playing a video, each guarded by a
 * double-tap check and the class-expiry flag. One HTTP client, the course and circle ids and the
 * status strings are shared by all these requests and views.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.commune.data.cache.AllowMobileNetDownloadCache;
import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.CourseContentForMobileDTO;
import com.nd.hy.android.commune.data.model.EnterLiveDto;
import com.nd.hy.android.commune.data.model.EnterRecordCourseForMobile;
import com.nd.hy.android.commune.data.model.LiveCourseShowDTO;
import com.nd.hy.android.commune.data.protocol.ApiUrl;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;
import com.nd.hy.android.edu.study.commune.view.drm.play.MediaPlayActivity;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.HttpTool;
import com.nd.hy.android.edu.study.commune.view.util.UITOOL;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import rx.functions.Action1;

/**
 * 直播课程详情
 *
 */
public class LiveCourseDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 直播课程id
     */
    private long id = -1l;
    /**
     * Circle the course is viewed from; -1 means the intent gave none, and then no circleId
     * parameter is sent and videos play without first calling the statistics service.
     */
    private long circleId = -1l;
    /**
     * One client shared by every request here, created lazily with a 20-second timeout wherever it
     * is still null.
     */
    private AsyncHttpClient client;
    /**
     * Copied from the passed course; when the detail reply arrives it picks the two-page layout
     * with a video list over the single page.
     */
    private boolean hasVideo;
    /*
     * 一个固定的头
     * */
    @InjectView (R.id.live_detail_header)
    SimpleHeader mFrgHeader;

    /**
     * 空View
     */
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;

    /**
     * 空View--Text
     */
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * 空View--PB
     */
    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;

    private Context context;

    /**
     * Container that receives the inflated one-page or two-page layout once details load.
     */
    @InjectView (R.id.change_view_id)
    LinearLayout changeView;
    /**
     * Course passed by the caller; getTranData reads it without a null check, so the
     * "LiveCourseShowDTO" extra must be present.
     */
    private LiveCourseShowDTO dto;

    /**
     * Status text from the passed course, not from the refreshed reply; the replay value selects
     * the second tab, the replay tab titles and the hidden enter button.
     */
    private  String courseStatus;

    /**
     * Set from the "is_out_of_date" extra; when true, entering the live class and playing videos
     * stop with a message before any request is made.
     */
    boolean isOutOfDate;


    @Override
    protected int getLayoutId() {
        return R.layout.live_course_detail_layout;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Creates the client before the first request; remoteData would also create it if it were
        // still null.
        if (client == null){
            client = new AsyncHttpClient();
            client.setTimeout(20000);
        }

        context = this;
        // Must run before remoteData, which reads id and circleId set here.
        getTranData();
        initHeader();

        remoteData();

    }

    /**
     * Reads the launch extras into fields. circleId defaults to -1 and the expiry flag to false
     * when absent; id, hasVideo and courseStatus all come from the serialized course.
     */
    private void getTranData() {
        Intent intent = getIntent();
        circleId = intent.getLongExtra("circleId", -1);
        isOutOfDate = intent.getBooleanExtra("is_out_of_date",false);
        // Only hasVideo, id and the status are taken from this object; the pages themselves are
        // filled from the server's reply.
        dto = (LiveCourseShowDTO) intent.getSerializableExtra("LiveCourseShowDTO");
        hasVideo = dto.isHasVideo();
        id = dto.getID();
        courseStatus = dto.getNewCourseStatus();

    }

    /**
     * 填充一个固定的头部
     */
    private void initHeader(){
        // The empty-view text doubles as a retry button and the header's left view as a back
        // button; both route to this activity's onClick.
        if (mTvEmpty != null) {
            mTvEmpty.setOnClickListener(this);
        }
        if (mFrgHeader != null) {
            mFrgHeader.setCenterText(getString(R.string.course_detail));
            mFrgHeader.bindLeftView(R.drawable.ic_header_back,null,this);
        }
    }

    /**
     * 向服务器请求数据
     */
    private void remoteData() {

        // Shows the empty container with the waiting text while the request is in flight;
        // hideLoading, showNoData or netWrong replace this state.
        showLoading();

        // Session value sent as the MASUSS cookie, e.g. a stored value abc gives the header
        // "MASUSS=abc".
        String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        RequestParams params =  new RequestParams();
        params.put("liveCourseId",id);
        if (circleId != -1){
            params.put("circleId",circleId);
        }
        if (client == null){
            client = new AsyncHttpClient();
            client.setTimeout(20000);
        }

        // Headers are set on the shared client rather than on this one request, so they also go
        // out with later calls through it.
        client.addHeader("Cookie", "MASUSS"+"="+masuss);
        client.addHeader("User-Agent","exampleapp,android");
        client.addHeader("Referer","http://studyapp.example/login.do");

        client.get(ApiUrl.getLiveDetail, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The same body is parsed twice when the course has video, once for the
                    // details and once for the on-demand list.
                    String str = new String(responseBody);
                    LiveCourseShowDTO liveDetail = HttpTool.getLiveDetail(str);
                    if (liveDetail != null){
                        // The branch follows hasVideo from the intent, not any flag in the fresh
                        // reply.
                        if (hasVideo == true){//有视频
                            List<CourseContentForMobileDTO> list= HttpTool.getLiveDetailonDemandVideo(str);
                            loadTwoView(liveDetail,list);
                        }else{//没有视频
                            loadOneViewData(liveDetail);
                        }
                        // Called only after the views are added; the empty container goes away 300
                        // ms later.
                        hideLoading();
                    } else {
                        // A null parse result counts as no data, distinct from a parse exception,
                        // which shows the retry state.
                        showNoData();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    netWrong();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // netWrong sets the failure text, which is what lets a tap on the empty view call
                // remoteData again; the BizException code 0 branch sets that same text and icon.
                netWrong();
                if (error instanceof BizException) {
                    BizException bizException = (BizException) error;
                    if (bizException.getCode() == 0 && mTvEmpty != null){
                        mTvEmpty.setText(R.string.load_fail_and_retry);
                        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                    }
                }
            }
        });

    }

    /**
     * Builds the single information page for courses without video and appends it to changeView.
     * The enter button is enabled in the primary colour only when the operation state equals the
     * "进入课堂" label; any other state grays and disables it but still shows its text.
     */
    private void loadOneViewData(LiveCourseShowDTO dto) {
        String imageURL = dto.getCoursePhotoPath();
        String title = dto.getTitle();
        dto.getEndTime();
        dto.getStartTime();
        // Content length is taken as seconds: 5400 gives 90 minutes, and integer division turns 59
        // into 0.
        long courseMinutes = dto.getContentLength() / (60);//一分钟
        String courseDescription = dto.getCourseDescription();

        String teacherURL = dto.getTeacherPhotoURL();
        String teacherName = dto.getTeacherName();
        String lec = dto.getLectureDescription();

        View inflate = getLayoutInflater().inflate(R.layout.live_detail_one, null, false);
        TextView learntb = (TextView) inflate.findViewById(R.id.learb_id);

        // The title rides on the button's tag so onClick can pass it to enterWatchVideo.
        learntb.setTag(title);

        dto.getNewCourseStatus();

        String newOperationState = dto.getNewOperationState();

        if ("进入课堂".equals(newOperationState)){
            learntb.setBackgroundColor(getResources().getColor(R.color.header_primary));
            learntb.setEnabled(true);
        }else {
            learntb.setBackgroundColor(getResources().getColor(R.color.gray_b2));
            learntb.setEnabled(false);
        }
        learntb.setText(newOperationState);
        ImageView iv_image = (ImageView) inflate.findViewById(R.id.iv_image);//介绍的图片
        TextView titleTextView = (TextView) inflate.findViewById(R.id.titleTextViewId);//标题
        TextView termofvalidityIdTextView = (TextView) inflate.findViewById(R.id.termofvalidityId);//上课时间
        TextView course_time = (TextView) inflate.findViewById(R.id.course_time);//课时
        TextView course_des_id = (TextView) inflate.findViewById(R.id.course_des_id);//课程介绍
        SimpleDraweeView live_user = (SimpleDraweeView) inflate.findViewById(R.id.live_user);//主持人头像
        TextView live_username = (TextView) inflate.findViewById(R.id.live_username);//主持人姓名
        TextView live_userdes = (TextView) inflate.findViewById(R.id.live_userdes);//主持人描述
        titleTextView.setText(title);
        termofvalidityIdTextView.setText("上课时间:\t" + dto.getCourseTime());
        course_time.setText("课时:\t"+courseMinutes+"分钟");
        course_des_id.setText(courseDescription);
        live_user.setImageURI(Uri.parse(teacherURL));


        // Image width is the screen width and height a third of the screen height, e.g. 1080x1920
        // gives 1080x640; FIT_XY stretches the picture to that box. The cast needs the image to
        // sit in a LinearLayout in the inflated layout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_image.getLayoutParams();
        layoutParams.width = UITOOL.getScreenWidth(context);
        layoutParams.height = UITOOL.getScreenHeight(context)/3;
        iv_image.setLayoutParams(layoutParams);
        iv_image.setAdjustViewBounds(true);
        iv_image.setScaleType(ImageView.ScaleType.FIT_XY);

        imageLoader.displayImage(imageURL,iv_image,getDisplayOptions());

        live_username.setText(teacherName);
        live_userdes.setText(lec);



        // Clicks reach onClick under the learb_id case.
        learntb.setOnClickListener(this);


        // The page is appended to changeView rather than replacing its contents.
        if (changeView != null){
            changeView.addView(inflate);
        }

    }

    /**
     * Image options shared by both layouts: RGB_565 uses two bytes per pixel, a default picture is
     * shown for empty or failed URLs, and results are cached in memory and on disk.
     */
    private DisplayImageOptions getDisplayOptions() {
        DisplayImageOptions options = new DisplayImageOptions
                .Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.bg_default_common)
                .showImageOnFail(R.drawable.bg_default_common).cacheInMemory(true)
                .cacheOnDisk(true).build();

        return options;
    }


    /**
     * Builds the two-page layout for courses with video: the same header image, a left page of
     * course information and a right page listing on-demand items, bound to a tab strip.
     */
    private void loadTwoView(LiveCourseShowDTO dto,List<CourseContentForMobileDTO> list){

        String imageURL = dto.getCoursePhotoPath();


        View inflate = getLayoutInflater().inflate(R.layout.live_detail_two, null, false);

        ImageView iv_image = (ImageView) inflate.findViewById(R.id.ivtwo_image);//介绍的图片
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_image.getLayoutParams();
        layoutParams.width = UITOOL.getScreenWidth(context);
        layoutParams.height = UITOOL.getScreenHeight(context)/3;
        iv_image.setLayoutParams(layoutParams);
        iv_image.setAdjustViewBounds(true);
        iv_image.setScaleType(ImageView.ScaleType.FIT_XY);

        imageLoader.displayImage(imageURL,iv_image,getDisplayOptions());

        SlidingTabLayout mSlTab = (SlidingTabLayout) inflate.findViewById(R.id.tab_course_study);


        ViewPager mainVp = (ViewPager) inflate.findViewById(R.id.live_main_vp);
        inflate.findViewById(R.id.split);

        List<View> viewList = new ArrayList<>();

        View lefView = getLayoutInflater().inflate(R.layout.live_course_left, null, false);
        initLeftViewData(dto,lefView);
        View rightView = getLayoutInflater().inflate(R.layout.live_course_right, null, false);

        initRightViewData(list,rightView);

        viewList.add(lefView);
        viewList.add(rightView);

        ViewPagerAdapter adapter = new ViewPagerAdapter(viewList);
        mainVp.setAdapter(adapter);
        // A limit of 2 keeps both pages alive, so neither page's views are destroyed when swiping
        // between them.
        mainVp.setOffscreenPageLimit(2);
        mSlTab.setViewPager(mainVp);
        // For a course in replay status the tabs open on the second page, the video list.
        if ("精彩回放".equals(courseStatus)){
            mSlTab.setCurrentTab(1);
        }
        if (changeView != null){
            changeView.addView(inflate);

        }

    }

    /**
     * Fills the left page like loadOneViewData, but the button has three cases: the "进入课堂" state
     * enables and shows it, replay status hides it, and any other status shows it grayed and
     * disabled.
     */
    private void initLeftViewData(LiveCourseShowDTO dto, View lefView) {
        String title = dto.getTitle();
        dto.getEndTime();
        dto.getStartTime();
        long courseMinutes = dto.getContentLength() / (60);//一分钟
        String courseDescription = dto.getCourseDescription();

        String teacherURL = dto.getTeacherPhotoURL();
        String teacherName = dto.getTeacherName();
        String lec = dto.getLectureDescription();
        TextView learntb = (TextView) lefView.findViewById(R.id.learb_id_two);
        //课时：left_course_time
        TextView left_course_time = (TextView) lefView.findViewById(R.id.left_course_time);
        learntb.setTag(title);
        dto.getNewCourseStatus();

        String newOperationState = dto.getNewOperationState();

        if ("进入课堂".equals(newOperationState)){
                learntb.setBackgroundColor(getResources().getColor(R.color.header_primary));
                learntb.setEnabled(true);
                learntb.setVisibility(View.VISIBLE);
        }else {
            if ("精彩回放".equals(courseStatus)){
                // 精彩回放则隐藏
                learntb.setBackgroundColor(getResources().getColor(R.color.gray_b2));
                learntb.setEnabled(true);
                learntb.setVisibility(View.GONE);
            }else {
                //其它状态都显示
                learntb.setBackgroundColor(getResources().getColor(R.color.gray_b2));
                learntb.setEnabled(false);
                learntb.setVisibility(View.VISIBLE);
            }

        }
        learntb.setText(newOperationState);


        TextView titleTextView = (TextView) lefView.findViewById(R.id.titleTextViewId);//标题
        TextView termofvalidityIdTextView = (TextView) lefView.findViewById(R.id.termofvalidityId);//上课时间
        TextView course_des_id = (TextView) lefView.findViewById(R.id.course_des_id);//课程介绍
        SimpleDraweeView live_user = (SimpleDraweeView) lefView.findViewById(R.id.live_user);//主持人头像
        TextView live_username = (TextView) lefView.findViewById(R.id.live_username);//主持人姓名
        TextView live_userdes = (TextView) lefView.findViewById(R.id.live_userdes);//主持人描述
        titleTextView.setText(title);
        termofvalidityIdTextView.setText("上课时间:\t" + dto.getCourseTime());//上课日期
        left_course_time.setText("课时:\t"+courseMinutes+"分钟");//课时长

        course_des_id.setText(courseDescription);
        live_user.setImageURI(Uri.parse(teacherURL));

        live_username.setText(teacherName);
        live_userdes.setText(lec);



        // Clicks reach onClick under the learb_id_two case, which also calls enterWatchVideo with
        // the tagged title.
        learntb.setOnClickListener(this);
    }

    /**
     * Removes list dividers and binds the on-demand items; each row's click leads to ToplayVideo.
     */
    private void initRightViewData(List<CourseContentForMobileDTO> list, View rightView) {
        ListView live_list_id = (ListView) rightView.findViewById(R.id.live_list_id);
        live_list_id.setDivider(null);
        MyLiveBaseAdapter rightVpAdapter = new MyLiveBaseAdapter(list);
        live_list_id.setAdapter(rightVpAdapter);
    }


    /**
     * 直接播放相应的点播视频
     * @param dto
     */
    private void ToplayVideo(final CourseContentForMobileDTO dto) {

        // Checks run in this order, each ending the call with a message: double tap, expired
        // class, null item, mobile network without allowed mobile use; recorded-course items then
        // go to EnterRecordCourseForMobile, and other items need a non-blank video id. Those items
        // start MediaPlayActivity with video id, title and content id as a string; when a circle
        // is known, the course statistics call must succeed first.
        if(!FastClickUtils.isFastDoubleClick()){
            if (isOutOfDate){
                showMessage("噢~该班级已过期，您不能继续学习啦！");
                return;
            }
            if (dto == null) {
                showMessage("没有点播数据");
                return;
            }

            // Blocks only when a network is up, it is not Wi-Fi and mobile use hasn't been
            // allowed; with no network at all this check lets the call through.
            if (NetStateManager.onNet() && !NetStateManager.isWify()
                    && !AllowMobileNetDownloadCache.isChecked()) {
                UITOOL.showToast(context,getString(R.string.non_wifi_video_tip));
                return;
            }

            Boolean isUse= dto.isUseGsRecordCourse();
            // Recorded-course items open a server-issued web address instead of the native player,
            // so they skip the video id check.
            if (isUse){//走精品视频
                EnterRecordCourseForMobile(dto);
                return;
            }else {
                if(StringUtil.isBlank(dto.getCcvid())){
                    showMessage("视频ID获取失败");
                    return;
                }
            }
            //所在圈子ID
            if (circleId != -1){

                // The player opens only in the success callback, after the statistics call for
                // this course and content completes; an error shows its message and nothing plays.
                bind(getDataLayer().getCourseService().courseStatics(dto.getCourseId(), dto.getCourseContentId()))
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                Intent intent = new Intent(context, MediaPlayActivity.class);
                                intent.putExtra("videoId"   , dto.getCcvid());
                                intent.putExtra("title", dto.getContentTitle());
                                intent.putExtra("courseContentId", String.valueOf(dto.getCourseContentId()));
                                startActivity(intent);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showMessage(throwable.getMessage());
                            }
                        });

            }else{
                Intent intent = new Intent(context,MediaPlayActivity.class);
                intent.putExtra("videoId"   , dto.getCcvid());
                intent.putExtra("title", dto.getContentTitle());
                intent.putExtra("courseContentId", String.valueOf(dto.getCourseContentId()));
                startActivity(intent);
            }


        }
    }

    /**
     * 精品录播课
     */
    private void EnterRecordCourseForMobile(final CourseContentForMobileDTO dto){
        // Asks the server for the recorded course's page. Code 0 opens VideoWebViewActivity with
        // the returned URL and the item title; any other code shows the server's message, and a
        // null parse result or an exception shows nothing.
        String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        com.loopj.android.http.RequestParams params = new RequestParams();
        // The item's content id is sent as the recorded course id; circleId is added only when
        // known.
        params.put("recordCourseId", dto.getCourseContentId());

        if (circleId != -1) {
            params.put("circleId", circleId);
        }

        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(20000);
        }
        client.addHeader("Cookie", "MASUSS="+masuss);
        client.addHeader("User-Agent","exampleapp,android");
        client.addHeader("Referer","http://studyapp.example/login.do");

        client.get(ApiUrl.EnterRecordCourseForMobile, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String str=new String(responseBody);
                    EnterRecordCourseForMobile enterRecordCourseForMobile = HttpTool.getEnterRecordCourseForMobile(str);
                    if(enterRecordCourseForMobile != null){
                        int code = enterRecordCourseForMobile.getCode();
                        String message = enterRecordCourseForMobile.getMessage();
                        String url = enterRecordCourseForMobile.getUrl();

                        if (code == 0){
                            Intent intent = new Intent(LiveCourseDetailActivity.this, VideoWebViewActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("title", dto.getContentTitle());
                            startActivity(intent);
                        }else {
                            UITOOL.showToast(LiveCourseDetailActivity.this, message);
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure here reuses the page's error layout, setting the retry text and icon
                // on the empty view. That view is hidden once the page has loaded, so a toast
                // shows the failure.
                netWrong();
                showMessage(getString(R.string.load_fail_and_retry));
                if (error instanceof BizException) {
                    BizException bizException = (BizException) error;
                    if (bizException.getCode() == 0) {
                        if (mTvEmpty != null) {
                            mTvEmpty.setText(R.string.load_fail_and_retry);
                            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    R.drawable.ic_load_fail,
                                    0,
                                    0
                            );
                        }
                    }
                }
            }
        });


    }


    @Override
    public void onClick(View view) {

        // One handler for the header, the empty view and both enter buttons, told apart by view
        // id.
        switch (view.getId()){
            case R.id.tv_empty:
                if (!FastClickUtils.isFastDoubleClick()) {
                    String data = mTvEmpty.getText().toString();
                    // Retries only when the text reads the load-failure string, so taps during
                    // loading or on the no-data text do nothing.
                    if (data.equals(getString(R.string.load_fail_and_retry))) {
                        remoteData();
                    }
                }
                break;
            case R.id.tv_header_left:
                if (!FastClickUtils.isFastDoubleClick()) {
                    finish();
                }
                break;
            case R.id.learb_id_two:
                //点击进入课堂，如果页面数组个数为 2：进入课堂,点击直播进入课堂
                String title = (String) view.getTag();

                // Both enter buttons carry the course title as their tag, set when their page was
                // filled.
                enterWatchVideo(title);

                break;
            case R.id.learb_id:
                //点击进入课堂，如果页面数组个数为 1 ：进入课堂,点击直播进入课堂
                enterWatchVideo((String) view.getTag());

                break;
        }
    }

    /**
     * 点击进入直播
     * @param title
     */
    private void enterWatchVideo(final String title) {

        // Requests entry to the live session after the double-tap and expiry checks. Code 0 with
        // both a non-empty token and a non-empty live number opens LiveLessonEnterActivity with
        // the whole reply, the title and circleId; a missing token or number, or a non-zero code,
        // shows a toast instead.
        if(!FastClickUtils.isFastDoubleClick()){
            if (isOutOfDate){
                showMessage("噢~该班级已过期，您不能继续学习啦！");
                return;
            }


            String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();

            RequestParams params = new RequestParams();
            // When id is -1 the request goes without liveCourseId.
            if (id != -1){
                params.put("liveCourseId",id);
            }

            if (circleId != -1){
                params.put("circleId",circleId);
            }

            if (client == null){
                client = new AsyncHttpClient();
                client.setTimeout(20000);
            }

            client.addHeader("Cookie", "MASUSS"+"="+masuss);
            client.addHeader("User-Agent","exampleapp,android");
            client.addHeader("Referer","http://studyapp.example/login.do");


            client.get(ApiUrl.enterLive, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {

                        String string = new String(responseBody);

                        EnterLiveDto enterLiveDto = HttpTool.EnterLive(string);
                        // A null result from the parser throws here and is caught below, so the
                        // tap then shows nothing.
                        String message = enterLiveDto.getMessage();
                        int code = enterLiveDto.getCode();
                        if (code == 0){
                            Intent intent = new Intent(context, LiveLessonEnterActivity.class);
                            String attToken = enterLiveDto.getAttToken();
                            String gsNumber = enterLiveDto.getGsNumber();

                            // The token is checked before the live number, so a reply missing both
                            // reports the missing token.
                            if (attToken != null && !"".equals(attToken)){
                                if (gsNumber != null && !"".equals(gsNumber)){
                                    intent.putExtra("dto",enterLiveDto);
                                    intent.putExtra("title",title);
                                    intent.putExtra("circleId",circleId);
                                    startActivity(intent);
                                }else {
                                    UITOOL.showToast(LiveCourseDetailActivity.this.context,"没有直播编号");
                                }

                            }else {
                                UITOOL.showToast(LiveCourseDetailActivity.this.context,"没有直播口令");
                            }

                        }else {
                            UITOOL.showToast(LiveCourseDetailActivity.this.context,message);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Failures here only show a message; the page state is untouched, so the
                    // button can simply be tapped again.
                    showMessage("进入直播失败点击重新进入");
                }
            });


        }

    }



    /**
     * 显示加载中布局
     */
    private void showLoading() {
        // Clears any failure icon left by netWrong so the waiting text shows without it.
        showEmpty();
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.wait_for_loading);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏加载中相关布局
     */
    private void hideLoading() {
        // The empty container and spinner go away 300 ms after this call; nothing happens if the
        // text view was never injected.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mTvEmpty != null){
                    hideEmpty();
                    if (mPbEmptyLoader != null) {
                        mPbEmptyLoader.setVisibility(View.GONE);
                    }
                }
            }
        },300);

    }

    /**
     * 展示无数据布局
     */
    private void showNoData() {
        // Shows the container with the no-data text and no spinner; this text differs from the
        // failure string, so a tap on it does not retry.
        showEmpty();
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.no_data);
        }
    }

    /**
     * 展示网络错误布局
     */
    private void netWrong() {
        // Sets the failure text and icon and stops the spinner but leaves the container's
        // visibility as it is; the failure text is what onClick matches to retry.
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.load_fail_and_retry);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_load_fail,
                    0,
                    0
            );
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
    }

    /**
     * 显示空布局
     */
    private void showEmpty() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏空布局
     */
    private void hideEmpty() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.GONE);
        }
    }



    /**
     * Serves the pre-built page views; instantiateItem adds the stored view to the container and
     * returns it as its own key, which isViewFromObject compares by identity.
     */
    class ViewPagerAdapter extends PagerAdapter {


        private List<View> list;
        /**
         * Page titles by index; the replay set changes only the second label. Each array has two
         * entries, matching the two pages loadTwoView builds.
         */
        String [] tabs = {"课程介绍","课程课件"};
        String [] Newtabs = {"课程介绍","课程回放"};

        public ViewPagerAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            if (list != null && list.size()>0){
                return list.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {


            container.removeView((View)object);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Reads the activity's courseStatus, so titles follow the status from the intent.
            if ("精彩回放".equals(courseStatus)){
               return Newtabs[position];
            }else {
              return   tabs[position];
            }

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on a data-set change instead of
            // keeping them.
            return POSITION_NONE;
        }


    }

    /**
     * Rows list the on-demand items; getCount calls size directly, so the list parsed from the
     * detail reply must not be null.
     */
    class MyLiveBaseAdapter extends BaseAdapter{
        List<CourseContentForMobileDTO> list;

         MyLiveBaseAdapter(List<CourseContentForMobileDTO> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View inflate=null;

            // Recycled rows are reused; title, tag and click listener are set again each time so a
            // reused row points at its new item.
            if (convertView == null){
                inflate = getLayoutInflater().inflate(R.layout.live_right_item_view, null, false);
            }else {
                inflate = convertView;
            }
            CourseContentForMobileDTO contentForMobileDTO = list.get(i);

            String contentTitle = contentForMobileDTO.getContentTitle();
            TextView title_textviewid = (TextView) inflate.findViewById(R.id.title_textviewid);
            title_textviewid.setText(contentTitle);
            inflate.setTag(contentForMobileDTO);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reading the item from the tag rather than a captured position keeps the
                    // click tied to the row's current binding.
                    CourseContentForMobileDTO toViewDTO = (CourseContentForMobileDTO) view.getTag();
                    ToplayVideo(toViewDTO);


                }
            });

            return inflate;
        }
    }
}
