/*
 * Loads one written-answer question, shows it with any saved answer and attachments, and lets the
 * user attach files, delete them, save a draft or commit. afterCreate sets up the header, one
 * shared AsyncHttpClient and the answer box, then calls remoteData. Its success handler fills dto,
 * uuid, transientuuid and questionID, and the later upload, delete, save and commit requests all
 * reuse these values, so those actions depend on the load finishing first. Attachments are kept
 * both as rows in uploader_content_layout and as entries in fileUploadList, and each add or delete
 * updates both. The mRlEmpty container serves as the loading, no-data and retry screen through the
 * show and hide helpers at the end.
 */
package com.nd.hy.android.edu.study.commune.view.homework;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.hy.android.commune.data.model.EExamPaperForAPPDTO;
import com.nd.hy.android.commune.data.model.EExamTopicDTO;
import com.nd.hy.android.commune.data.model.EQuestionDTO;
import com.nd.hy.android.commune.data.model.FileUpload;
import com.nd.hy.android.commune.data.model.SaveCommitHomeWork;
import com.nd.hy.android.commune.data.protocol.ApiUrl;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.HttpTool;
import com.nd.hy.android.edu.study.commune.view.util.UITOOL;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 作业
 */
public class HomeWorkWriteFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.editTextLayout)
    View editTextLayout;
    @InjectView(R.id.save_commit_layout)
    View saveCommitView;
    @InjectView(R.id.scroll_view)
    ScrollView scrollView;
    @InjectView(R.id.uploader_content_view)
    LinearLayout uploader_content_layout;
    @InjectView(R.id.uploader_file_button)
    Button upLoad_file_button;
    @InjectView(R.id.uploadlayout)
    LinearLayout uploadLayout;//上传进度中
    // 保存，提交布局
    @InjectView(R.id.saveButton)
    Button saveButton;
    @InjectView(R.id.commitButton)
    View commitButton;

    //主布局
    @InjectView(R.id.main_content_view_layout)
    LinearLayout main_layoutView;
    @InjectView(R.id.home_work_edit)
    EditText homeWorkEdit;

    //空布局信息
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    @InjectView(R.id.simple_header)
    SimpleHeader simpleHeader;

    @Restore("circleId")
    private long circleId;//圈子编号
    @Restore("homeworkId")
    private long id;//主键ID
    @Restore("paperId")
    private long paperId;
    @Restore("homework_titleName")
    private String titleName; //作业，考试名称
    /**
     * Only the values "zuoye" and "yanxiu" are acted on. They pick the detail, save and commit
     * endpoints and the name of the id parameter in remoteData, and the value is passed on to
     * getSaveHomeworkJSON.
     */
    @Restore("zuoye_haishi_yanxiu")
    private String zuoye_haishi_yanxiu;

    private AsyncHttpClient client;
    /**
     * Static, so one flag serves every instance of this fragment. showUpLoading sets it and
     * showUpLoadingOver clears it; while it is set, the upload, save and commit buttons only show
     * a toast.
     */
    private static boolean ifUploading = false;//是否正在上传


    /**
     * Null until remoteData parses a paper; save and commit do nothing while it is null.
     */
    private EExamPaperForAPPDTO dto;
    /**
     * Copied from the first question of the loaded paper and sent with every attachment upload and
     * delete.
     */
    private String transientuuid = "";//关于uuid共享问题
    /**
     * Copied from the loaded paper and sent, with circleId, only on commit requests.
     */
    private String uuid = "";//创建初始时uuid问题，如果创建中有问题才会有这个问题。
    /**
     * Stays -1 until a question loads; after that it is sent as questionId with each upload.
     */
    private long questionID = -1;

    /**
     * Created with the fragment, so its runnables run on the looper of the thread that built it;
     * used to defer the scroll after an attachment row is added.
     */
    Handler handler = new Handler();

    /**
     * Mirrors the rows in uploader_content_layout. Its contentIds and file names go into save and
     * commit, and an empty list turns on the 20-character rule at commit.
     */
    private List<FileUpload> fileUploadList = new ArrayList<FileUpload>();//上传文件列表

    public static HomeWorkWriteFragment newInstance() {
        return new HomeWorkWriteFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_work_write_layout;
    }


    /**
     * The header title is titleName followed by 详情. The back arrow and the empty-state text both
     * send their clicks to onClick.
     */
    private void initHeader() {
        homeWorkEdit.clearFocus();
        if (mTvEmpty != null) {
            //点击刷新数据
            mTvEmpty.setOnClickListener(this);
        }
        if (simpleHeader != null) {
            simpleHeader.setCenterText(titleName + "详情");
            simpleHeader.bindLeftView(R.drawable.ic_header_back, null, this);
        }
    }

    /**
     * Listeners are wired before remoteData starts the request whose callbacks fill the main view.
     * The client is created once with a 20000 ms timeout; the other methods create one only if it
     * is still null.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initHeader();

        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(20000);
        }
        initView();
        remoteData();
    }

    private void initView() {
        RelativeLayout.LayoutParams editParams = (RelativeLayout.LayoutParams) homeWorkEdit
                .getLayoutParams();
        // The answer box gets a fixed height of a quarter of the screen, e.g. 1920 px gives 480
        // px, so long answers scroll inside it.
        int height = UITOOL.getScreenHeight(getActivity()) / 4;
        editParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        editParams.height = height;
        homeWorkEdit.setLayoutParams(editParams);

        saveButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        upLoad_file_button.setOnClickListener(this);

        // While the box can scroll, the parent is told not to intercept, so a drag scrolls the
        // text rather than the ScrollView. On ACTION_UP interception is allowed again, so later
        // drags scroll the page.
        homeWorkEdit.setOnTouchListener(new View.OnTouchListener()// 此处是让edittext可以滑动，以至于能输入很多行内容
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if ((v.getId() == R.id.home_work_edit)) {
                    if (canVerticalScroll(homeWorkEdit)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }

                // Returning false leaves the event unconsumed, so the EditText still handles it
                // itself.
                return false;
            }
        });

    }

    //如何使有滚动条的EditText实现滚动
    private boolean canVerticalScroll(EditText editText) {
        // Compares the height of the laid-out text with the visible height inside the compound
        // padding, then checks whether scrollY is away from either end.
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        // Example: a 500 px text layout in a 220 px view with 10 px top and bottom padding gives
        // an extent of 200 and a difference of 300; at scrollY 0 the test 0 < 299 is true. When
        // the text is shorter than the box the difference is negative, and scrollY 0 fails both
        // tests.
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Shows the loading state, then GETs the detail with circleId, paperId and the item id. The id
     * goes out as homeworkId or thesisId depending on zuoye_haishi_yanxiu, and for any other value
     * url stays empty.
     */
    private void remoteData() {
        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(20000);
        }
        showLoading();

        String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        RequestParams params = new RequestParams();
        params.put("circleId", circleId);
        params.put("paperId", paperId);

        // Every request in this class sends the same three headers: the session cookie from
        // UserLoginCacheWrapper, a fixed User-Agent and a Referer.
        client.addHeader("Cookie", "MASUSS=" + masuss);
        client.addHeader("User-Agent", "ableskyapp,android");
        client.addHeader("Referer", "http://studyapp.example/login.do");

        String url = "";
        if ("zuoye".equals(zuoye_haishi_yanxiu)) {
            params.put("homeworkId", id);
            url = ApiUrl.homework_detail_list;
        } else if ("yanxiu".equals(zuoye_haishi_yanxiu)) {
            params.put("thesisId", id);
            url = ApiUrl.yanxiu_detail_list;
        }

        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                try {
                    String responseText = new String(binaryData);

                    // Each of these ends in the no-data state with the main layout hidden: a null
                    // parse result, a null or empty topic list, or a null first question.
                    dto = HttpTool.getEExamPaperForAPPDTOOnlyAnswerQuestion(responseText);
                    if (dto == null) {//未获取到返回结果，不正确的返回
                        main_layoutView.setVisibility(View.GONE);
                        hideLoadingWithoutDelay();
                        return;
                    } else {

                        List<EExamTopicDTO> list = dto.getExamTopicDTOsList();
                        // uuid is stored before the list check, so it is set even when the paper
                        // has no topics.
                        uuid = dto.getUuid();
                        if (dto == null || (list == null || list.size() <= 0)) {//未获取到返回结果，不正确的返回
                            main_layoutView.setVisibility(View.GONE);
                            hideLoadingWithoutDelay();
                            return;
                        } else {

                            // Only the first question of the first topic is used. Its
                            // transientuuid and id feed later uploads. Any exception in this
                            // callback is printed and leaves the no-data state.
                            EQuestionDTO eQuestionDTO = list.get(0).geteQuestionDTOList().get(0);//默认只有一个问答题，默认仅仅有1个list
                            if (eQuestionDTO != null) {
                                transientuuid = eQuestionDTO.getTransientuuid();
                                questionID = eQuestionDTO.getId();
                                initMainView(dto, eQuestionDTO);

                                // hideLoading waits 300 ms, then hides the loading container and
                                // shows the save and commit bar.
                                hideLoading();
                                main_layoutView.setVisibility(View.VISIBLE);
                            } else {
                                main_layoutView.setVisibility(View.GONE);
                                hideLoadingWithoutDelay();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoadingWithoutDelay();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                // On failure the retry text is shown. tv_empty clicks reload only for the retry
                // text. The views are null once the screen is left.
                if (main_layoutView != null) {
                    main_layoutView.setVisibility(View.GONE);
                }
                hideLoadingWithoutDelay();
                netWrong();
            }

        });
    }

    /**
     * @param dto          全局
     * @param eQuestionDTO 问答题
     */
    private void initMainView(EExamPaperForAPPDTO dto, EQuestionDTO eQuestionDTO) {
        dto.getUserScore();
        dto.getTeacherReview();


        String shortContent = eQuestionDTO.getShortContent();
        String content = eQuestionDTO.getContent();
        eQuestionDTO.getAnswer();
        String accountAnswer = eQuestionDTO.getAccountAnswer();
        eQuestionDTO.getAccountScore();
        List<FileUpload> OriginalfileUploadList = eQuestionDTO.getFileUploadList();


        TextView questionTextView = (TextView) main_layoutView.findViewById(R.id.homework_question);

        // HTML content takes priority; shortContent is used only when content is null or empty.
        if (content != null && !"".equals(content)) {
            //用来处理html内容
            questionTextView.setText(Html.fromHtml(content));
        } else {
            //用来处理普通新式文本内容
            questionTextView.setText(shortContent);
        }
        questionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//页面拖动弹出键盘，然后点击题目，弹出的键盘缩回去，不设置，点击其他，再次点击才缩回去。
                UITOOL.forcedHiddenDisplay(homeWorkEdit, false, getActivity());
            }
        });

        // Example: the stored answer ["My answer"] gives index 0 and lastIndex 11, and
        // substring(2, 11) yields My answer. If either marker is missing, substring throws, and
        // the catch in remoteData handles it.
        if (accountAnswer != null && !"".equals(accountAnswer)) {//有值
            // 答案形如 ["..."]，取出引号内的内容
            int index = accountAnswer.indexOf("[\"");
            int lastIndex = accountAnswer.indexOf("\"]");
            accountAnswer = accountAnswer.substring(index + 2, lastIndex);
            //也许这个值里面包含有html文本
            homeWorkEdit.setText(Html.fromHtml(accountAnswer));
        }

        // Saved attachments are rebuilt with a null path, so initUploadView names them from the
        // FileUpload and adds each to fileUploadList.
        if (OriginalfileUploadList != null && OriginalfileUploadList.size() > 0) {
            for (FileUpload fileUpload : OriginalfileUploadList) {
                initUploadView(null, fileUpload);
            }
        }

    }


    /**
     * 上传文件接口
     *
     * @param filePath
     */
    private void upLoaderFileInterface(final String filePath) {
        // Multipart POST of one file with transientuuid, questionId and circleId, so it needs
        // remoteData to have filled those values.
        final File file = new File(filePath);
        // 52428800 is 50 × 1024 × 1024 bytes, so a 60 MB file is refused with a toast before the
        // progress row appears or any request is sent.
        if (file.length() > 52428800L) {//如果文件大小超出
            UITOOL.showToast(getActivity(), "附件大于50MB,请重新选择文件");
            return;
        }

        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(20000);
        }

        String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        RequestParams params = new RequestParams();
        try {
            params.put("files", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //上传进度条
        showUpLoading();
        // showUpLoading, called just above, sets ifUploading. That blocks save, commit and another
        // pick until a callback below calls showUpLoadingOver.
        params.put("transientuuid", transientuuid);
        params.put("questionId", questionID);
        params.put("circleId", circleId);

        client.addHeader("Cookie", "MASUSS=" + masuss);
        client.addHeader("User-Agent", "ableskyapp,android");
        client.addHeader("Referer", "http://studyapp.example/login.do");

        client.post(ApiUrl.homework_upload, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                try {
                    String responseText = new String(binaryData);

                    FileUpload fileUpload = HttpTool.getFileUpload(responseText);
                    int code = fileUpload.getCode();
                    String msg = fileUpload.getMessage();
                    // Code 0 adds a row named from the local path; any other code shows the server
                    // message. Success, a parse exception and onFailure all end in
                    // showUpLoadingOver, which clears the flag.
                    if (code == 0) {
                        initUploadView(filePath, fileUpload);
                    } else {
                        UITOOL.showToast(getActivity(), msg);
                    }
                    showUpLoadingOver();//正常之后就隐藏
                } catch (Exception e) {
                    showUpLoadingOver();//正常之后就隐藏
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                showUpLoadingOver();//正常之后就隐藏
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                int count = (int) ((bytesWritten * 1.0 / totalSize) * 100);
            }

        });

    }

    //初始化上传文件布局
    private void initUploadView(String pathName, FileUpload fileUpload) {
        String newFileName;
        // Example: /storage/docs/report.pdf yields report.pdf; with no '/', lastIndexOf returns -1
        // and the whole path is kept.
        if (pathName != null && !"".equals(pathName)) {
            newFileName = pathName.substring(pathName.lastIndexOf('/') + 1, pathName.length());//文件绝对路径中去截取文件名称即可,否则还需要重新按照
        } else {
            newFileName = fileUpload.getFileName();//上传结果返回值
        }

        final View view = getActivity().getLayoutInflater().inflate(R.layout.uploader_adapter_layout, null, false);

        TextView uploaderFileTextView = (TextView) view.findViewById(R.id.home_work_uploader_file_textview);
        TextView deleteFileTextView = (TextView) view.findViewById(R.id.uploader_delete_textview);
        uploaderFileTextView.setText(newFileName);
        // The FileUpload is stored as the row's tag, so deleteHomeWorkView can read its contentId
        // and remove the same object from fileUploadList.
        view.setTag(fileUpload);

        fileUploadList.add(fileUpload);
        uploader_content_layout.addView(view);
        // Posted instead of run at once, so the scroll to the bottom happens after the new row has
        // been added and the row stays in view.
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        //删除上传文件
        deleteFileTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteHomeWorkView(view);
            }
        });


    }


    //删除作业/问答 附件 接口
    private void deleteHomeWorkView(final View view) {

        // Rows without a FileUpload tag are ignored. The request sends contentId and
        // transientuuid. The row and the list entry are removed only when Code is 0, the server
        // Message is shown whenever the reply parses, and a network failure does nothing.
        final FileUpload fileUpload = (FileUpload) view.getTag();
        if (fileUpload != null) {
            final long contentID = fileUpload.getContentId();

            if (client == null) {
                client = new AsyncHttpClient();
                client.setTimeout(20000);
            }

            String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
            RequestParams params = new RequestParams();
            params.put("contentId", contentID);
            params.put("transientuuid", transientuuid);

            client.addHeader("Cookie", "MASUSS=" + masuss);
            client.addHeader("User-Agent", "ableskyapp,android");
            client.addHeader("Referer", "http://studyapp.example/login.do");

            client.post(ApiUrl.homework_upload_delete, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    try {
                        String responseText = new String(binaryData);//结果集——0表示成功
                        JSONObject result = new JSONObject(responseText);
                        String msg = result.getString("Message");
                        int code = result.getInt("Code");
                        if (code == 0) {
                            fileUploadList.remove(fileUpload);
                            uploader_content_layout.removeView(view);
                        }

                        UITOOL.showToast(getActivity(), msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {

                }

            });
        }
    }


    /**
     * 文件选择之后回调,同时需要显示正在提交
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. The path comes straight from file: URIs, from UITOOL.getPath
        // above API 19, or from UITOOL.getRealPathFromURI otherwise; a null or empty path starts
        // no upload.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                String path = uri.getPath();
                if (path != null && !"".equals(path)) {
                    upLoaderFileInterface(path);
                }
            } else if (Build.VERSION.SDK_INT > 19) {
                //API版本
                String path = UITOOL.getPath(getActivity(), uri);
                if (path != null && !"".equals(path)) {
                    upLoaderFileInterface(path);
                }
            } else {
                String path = UITOOL.getRealPathFromURI(uri, getActivity());
                if (path != null && !"".equals(path)) {
                    upLoaderFileInterface(path);
                }

            }
        }

    }

    //上传作业 或者上传文件
    private void upLoadFileMethod() {
        // Accepts any MIME type but only openable content; the chosen file comes back through
        // onActivityResult.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("*/*");
        i.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(i, 1);
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtils counts as too fast are dropped for every button handled here.
        if (FastClickUtils.isFastDoubleClick()) {//屏蔽快速重复点击
            return;
        }
        switch (v.getId()) {
            case R.id.tv_empty: {
                // While loading, the text is the wait string, so tapping then cannot start a
                // second request.
                if (mTvEmpty.getText().equals(getString(R.string.load_fail_and_retry))) {
                    remoteData();
                }
            }
            break;
            case R.id.uploader_file_button: {//上传作业文件
                // Upload, save and commit all use this ifUploading guard; tapping one of them
                // while a file is uploading only shows a toast.
                if (ifUploading) {
                    UITOOL.showToast(getActivity(), "正在努力上传...");//正在上传文件
                    return;
                }
                upLoadFileMethod();
            }
            break;
            case R.id.saveButton:
                if (ifUploading) {
                    UITOOL.showToast(getActivity(), "正在努力上传...");//正在上传文件
                    return;
                }
                // Save and commit need dto, and the endpoint is picked by zuoye_haishi_yanxiu.
                if (dto != null) {
                    String saveURL = "";
                    if ("zuoye".equals(zuoye_haishi_yanxiu)) {
                        saveURL = ApiUrl.save_homeWork;
                    } else if ("yanxiu".equals(zuoye_haishi_yanxiu)) {
                        saveURL = ApiUrl.save_yanxiu;
                    }
                    saveCommitHomeWork(saveURL);
                }

                break;
            case R.id.commitButton:
                if (ifUploading) {
                    UITOOL.showToast(getActivity(), "正在努力上传...");//正在上传文件
                    return;
                }
                if (dto != null) {
                    String commitURL = "";
                    if ("zuoye".equals(zuoye_haishi_yanxiu)) {
                        commitURL = ApiUrl.commit_homeWork;
                    } else if ("yanxiu".equals(zuoye_haishi_yanxiu)) {
                        commitURL = ApiUrl.commit_yanxiu;
                    }
                    saveCommitHomeWork(commitURL);
                }


                break;
            // This id belongs to the header's left view bound in initHeader; the keyboard is
            // hidden before the activity finishes.
            case R.id.tv_header_left: {//返回键
                if (getActivity() != null) {
                    UITOOL.forcedHiddenDisplay(homeWorkEdit, false, getActivity());
                    getActivity().finish();
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * 保存或者提交作业接口
     */
    private void saveCommitHomeWork(String url) {
        // Sends the payload from getSaveCommitHomeWork as jsonObject. Save posts only that and
        // shows the server message. Commit also sends uuid and circleId, checks the answer length
        // first and finishes the activity on Code 0.
        if (dto != null) {
            SaveCommitHomeWork saveCommitHomeWork = getSaveCommitHomeWork();
            String homeworkJson = HttpTool.getSaveHomeworkJSON(saveCommitHomeWork, zuoye_haishi_yanxiu);
            if (saveCommitHomeWork != null) {

                String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
                RequestParams params = new RequestParams();
                if (url.equals(ApiUrl.commit_homeWork) || url.equals(ApiUrl.commit_yanxiu)) {
                    params.put("uuid", uuid);
                    params.put("circleId", circleId);
                }
                params.put("jsonObject", homeworkJson);

                client.addHeader("Cookie", "MASUSS=" + masuss);
                client.addHeader("User-Agent", "ableskyapp,android");
                client.addHeader("Referer", "http://studyapp.example/login.do");
                if (url.equals(ApiUrl.save_homeWork) || url.equals(ApiUrl.save_yanxiu)) {//保存作业/论文
                    client.post(url, params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                            try {
                                String responseText = new String(binaryData);//结果集
                                JSONObject result = new JSONObject(responseText);
                                String msg = result.getString("Message");
                                int code = result.getInt(("Code"));
                                UITOOL.showToast(getActivity(), msg);//保存，或者提交成功之后提示
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {

                        }

                    });
                } else if (url.equals(ApiUrl.commit_homeWork) || url.equals(ApiUrl.commit_yanxiu)) {//提交作业接口
                    //如果提交时没有上传附件，或者输入的文字少于20，不可提交
                    if (fileUploadList != null && fileUploadList.size() == 0) {
                        // Example: with no attachments, a 15-character answer is refused with a
                        // toast and nothing is sent; with one attachment, any length, even empty,
                        // is committed.
                        String content = homeWorkEdit.getText().toString();
                        if (content != null && content.length() < 20) {
                            UITOOL.showToast(getActivity(), "问答题提交的内容不得少于20个字符");
                            return;
                        }
                    }
                    client.post(url, params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                            try {
                                String responseText = new String(binaryData);//结果集
                                JSONObject result = new JSONObject(responseText);
                                String msg = result.getString("Message");
                                int code = result.getInt(("Code"));
                                UITOOL.showToast(getActivity(), msg);//保存，或者提交成功之后提示
                                // Only a Code 0 commit leaves the screen; other codes just show
                                // the message, and network failures show nothing.
                                if (code == 0 && getActivity() != null) {//提交成功之后自动返回
                                    UITOOL.forcedHiddenDisplay(homeWorkEdit, false, getActivity());
                                    getActivity().finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {

                        }

                    });
                }
            }
        }
    }

    //保存页面数据，提交页面数据
    private SaveCommitHomeWork getSaveCommitHomeWork() {
        // Returns null unless the paper has exactly one topic holding exactly one question.
        // Otherwise it packs the ids, the score, the typed answer and the attachment list.
        long homeworkId = dto.getHomeworkId();//homeworkId
        List<EExamTopicDTO> EExamTopicDTOList = dto.getExamTopicDTOsList();
        if (EExamTopicDTOList != null && EExamTopicDTOList.size() == 1) {//必须只有一个
            EExamTopicDTO eExamTopicDTO = EExamTopicDTOList.get(0);
            long topicId = eExamTopicDTO.getId();//topicId
            List<EQuestionDTO> eQuestionDTOsList = eExamTopicDTO.geteQuestionDTOList();
            if (eQuestionDTOsList != null && eQuestionDTOsList.size() == 1) {//必须只有一个
                EQuestionDTO eQuestionDTO = eQuestionDTOsList.get(0);
                long questionId = eQuestionDTO.getId();//questionId--问答题id
                double score = eQuestionDTO.getScore();//解答题分数--不可信
                String accountAnswer = homeWorkEdit.getText().toString();//文本输入框内容
                StringBuffer contentIdsSB = new StringBuffer();
                StringBuffer fileNamesSB = new StringBuffer();
                if (fileUploadList != null && fileUploadList.size() > 0) {
                    for (FileUpload fileUpload : fileUploadList) {
                        long contentId = fileUpload.getContentId();
                        String fileName = fileUpload.getFileName();
                        // Each id and name is followed by '*', and the last '*' is cut off below.
                        // Example: ids 11 and 12 with files a.doc and b.png give 11*12 and
                        // a.doc*b.png; with no attachments both stay empty strings.
                        contentIdsSB.append(contentId + "*");
                        fileNamesSB.append(fileName + "*");
                    }
                }
                String contentIdsSBstr = contentIdsSB.toString();
                String fileNamesSBStr = fileNamesSB.toString();
                String contentIds = "";
                String fileNames = "";
                if ((contentIdsSBstr != null && !"".equals(contentIdsSBstr)) && (fileNamesSBStr != null && !"".equals(fileNamesSBStr))) {
                    contentIds = contentIdsSBstr.substring(0, contentIdsSBstr.length() - 1);
                    fileNames = fileNamesSBStr.substring(0, fileNamesSBStr.length() - 1);
                }


                return new SaveCommitHomeWork(String.valueOf(homeworkId),
                        String.valueOf(topicId), questionId, accountAnswer, contentIds, fileNames, score);
            }

        }

        return null;
    }

//===================================

    private void showEmpty() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loading state: container visible, wait text with no icon, spinner shown.
     */
    private void showLoading() {
        showEmpty();
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.wait_for_loading);//数据加载中。。。
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (mPbEmptyLoader != null) {//spinner
            mPbEmptyLoader.setVisibility(View.VISIBLE);
        }
    }

    private void showUpLoading() {//正在上传图标
        ifUploading = true;
        if (uploadLayout != null) {//uploadLayout
            uploadLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showUpLoadingOver() {
        ifUploading = false;
        if (uploadLayout != null) {//uploadLayout
            uploadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the static upload flag and hides the progress row when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        showUpLoadingOver();
    }


    /**
     * No-data state: the container stays visible with the no-data text and icon, the spinner is
     * hidden, and setEmptyView hides the save and commit bar.
     */
    private void hideLoadingWithoutDelay() {
        setEmptyView();
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Runs 300 ms later on a new Handler. The mTvEmpty check skips the work if the views were
     * cleared in the meantime; otherwise the whole container is hidden.
     */
    private void hideLoading() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvEmpty != null) {
                    setEmptyView();
                    if (mPbEmptyLoader != null) {
                        mPbEmptyLoader.setVisibility(View.GONE);
                    }
                    hideEmpty();
                }
            }
        }, 300);
    }

    /**
     * Both hide paths call this. The save and commit bar is hidden here, and only hideEmpty shows
     * it again.
     */
    private void setEmptyView() {
        if (mTvEmpty != null) {
            mTvEmpty.setText(getString(R.string.no_class_discuss_data));//暂无数据
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_course_data, 0, 0);
            saveCommitView.setVisibility(View.GONE);//保存，提交，因为页面主内容布局加载失败
        }
    }


    private void hideEmpty() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.GONE);
            saveCommitView.setVisibility(View.VISIBLE);//保存，提交，因为页面主内容布局加载成功
        }
    }


    /**
     * Retry state: sets the text that onClick compares before calling remoteData again, with the
     * failure icon and no spinner. The container stays visible from the earlier state.
     */
    private void netWrong() {
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.load_fail_and_retry);//加载失败，点击重试
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
        }

        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
    }

}
