/*
 * Shows one answered homework or study-thesis question for a circle: the question text, the user's
 * answer, the standard answer, the score, the teacher's review and the names of uploaded files.
 * afterCreate wires the header, creates an HTTP client and calls remoteData. remoteData sends a
 * GET whose endpoint and id parameter depend on zuoye_haishi_yanxiu, and HttpTool parses the
 * response. The first question of the first topic then fills the scroll view through initMainView.
 * A loading panel made of mRlEmpty, mPbEmptyLoader and mTvEmpty is driven by showLoading,
 * hideLoading, hideLoadingWithoutDelay and netWrong, and tapping its text retries only after a
 * failed request.
 */
package com.nd.hy.android.edu.study.commune.view.homework;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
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
import com.nd.hy.android.commune.data.protocol.ApiUrl;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.HttpTool;

import java.util.List;

import org.apache.http.Header;

public class HomeWorkDetailFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.simple_header)
    SimpleHeader simpleHeader;

    /**
     * paperId and circleId are sent as parameters on every request that remoteData makes.
     */
    @Restore("paperId")
    private long paperId;
    @Restore("circleId")
    private long circleId;

    @InjectView(R.id.uploader_content_view_detail)
    LinearLayout uploader_content_layout;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @InjectView(R.id.main_content_view)
    ScrollView mainScrollView;
    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    @InjectView(R.id.homework_answer_lineview)
    View homework_answerViewLine;
    @InjectView(R.id.uploader_content_view_detail_line)
    View homework_uploadViewLine;
    @Restore("homework_titleName")
    private String titleName;
    /**
     * Picks the endpoint. "zuoye" sends id as homeworkId, and "yanxiu" sends it as thesisId. Any
     * other value leaves the url empty and sends no id.
     */
    @Restore("zuoye_haishi_yanxiu")
    private String zuoye_haishi_yanxiu;
    @Restore("homeworkId")
    private long id;
    /**
     * The null checks in afterCreate and remoteData create this client at most once per instance,
     * with a 20000 ms timeout. The headers remoteData adds stay on it for later requests.
     */
    private AsyncHttpClient client;

    public static HomeWorkDetailFragment newInstance() {
        return new HomeWorkDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_work_detail_layout;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // The header is wired first, so the retry text and the back button already answer clicks
        // when remoteData shows the loading state.
        initHeader();
        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(20000);
        }
        remoteData();
    }


    private void initHeader() {
        if (mTvEmpty != null) {
            mTvEmpty.setOnClickListener(this);
        }
        if (simpleHeader != null) {
            simpleHeader.setCenterText(titleName + "详情");
            simpleHeader.bindLeftView(R.drawable.ic_header_back, null, this);
        }

    }

    /**
     * Each call, first load or retry, shows the loading state first. Every result path then
     * replaces it: content after a 300 ms delay, or the no-data or retry text at once.
     */
    private void remoteData() {

        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(20000);
        }
        showLoading();

        // The cached login session value is sent as the MASUSS cookie.
        String maSuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();

        RequestParams params = new RequestParams();
        params.put("circleId", circleId);
        params.put("paperId", paperId);
        client.addHeader("Cookie", "MASUSS=" + maSuss);
        client.addHeader("User-Agent", "exampleapp,android");
        client.addHeader("Referer", "http://studyapp.example/login.do");
        String url = "";
        if ("zuoye".equals(zuoye_haishi_yanxiu)) {//判段是作业还是研修
            params.put("homeworkId", id);
            url = ApiUrl.homework_detail_list;
        } else if ("yanxiu".equals(zuoye_haishi_yanxiu)) {
            params.put("thesisId", id);
            url = ApiUrl.yanxiu_detail_list;
        }
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Decodes the body with the platform default charset before HttpTool parses
                    // it.
                    String result = new String(responseBody);
                    EExamPaperForAPPDTO eExamPaperForAPPDTO = HttpTool.getEExamPaperForAPPDTOOnlyAnswerQuestion(result);
                    if (eExamPaperForAPPDTO != null) {
                        List<EExamTopicDTO> listDTO = eExamPaperForAPPDTO.getExamTopicDTOsList();
                        if (eExamPaperForAPPDTO != null && listDTO != null && listDTO.size() > 0) {

                            // Only the first question of the first topic is shown. An empty or
                            // null question list here throws, and the catch below turns that into
                            // the no-data text.
                            EQuestionDTO eQuestionDTO = listDTO.get(0).geteQuestionDTOList().get(0);
                            if (eQuestionDTO != null) {
                                initMainView(eExamPaperForAPPDTO, eQuestionDTO);
                                // The content becomes visible at once, while the loading panel
                                // stays up for another 300 ms before hideLoading hides it.
                                hideLoading();
                                mainScrollView.setVisibility(View.VISIBLE);
                            } else {
                                // A null question leaves the panel visible with the no-data text
                                // and the content hidden.
                                mainScrollView.setVisibility(View.GONE);
                                hideLoadingWithoutDelay();
                            }

                        } else {
                            mainScrollView.setVisibility(View.GONE);
                            hideLoadingWithoutDelay();
                        }
                    } else {
                        mainScrollView.setVisibility(View.GONE);
                        hideLoadingWithoutDelay();
                    }

                } catch (Exception e) {
                    // Any exception here ends in the no-data text with the spinner hidden,
                    // including one thrown while initMainView fills the views. The scroll view's
                    // visibility is left as it was.
                    e.printStackTrace();
                    hideLoadingWithoutDelay();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request shows the retry text. The views are null once the screen is left.
                if (mainScrollView != null) {
                    mainScrollView.setVisibility(View.GONE);
                }
                netWrong();
            }
        });
    }

    /**
     * Fills the text views inside mainScrollView's main_content_view_layout from the paper and its
     * question, then adds one row per uploaded file to uploader_content_layout.
     */
    private void initMainView(EExamPaperForAPPDTO dto, EQuestionDTO question) {

        dto.getUserScore();
        String teacherReview = dto.getTeacherReview();

        String shortContent = question.getShortContent();
        String content = question.getContent();
        String answer = question.getAnswer();
        String accountAnswer = question.getAccountAnswer();

        double accountScore = question.getAccountScore();
        // The cut below keeps one character after the first '.', so it truncates rather than
        // rounds. For example, 87.56 becomes "87.56" and then "87.5", while 90.0 stays "90.0".
        String score = String.valueOf(accountScore);
        // keep one digit after the decimal point
        String newScore = score.substring(0, score.indexOf('.') + 1 + 1);


        List<FileUpload> fileUploadList = question.getFileUploadList();
        LinearLayout item = (LinearLayout) mainScrollView.findViewById(R.id.main_content_view_layout);

        TextView textView_score_id = (TextView) item.findViewById(R.id.textView_score_id);
        TextView homework_question = (TextView) item.findViewById(R.id.homework_question);
        TextView homework_answer = (TextView) item.findViewById(R.id.homework_answer);
        TextView real_answer = (TextView) item.findViewById(R.id.real_answer);
        TextView teacher_review = (TextView) item.findViewById(R.id.teacher_review);
        // A score of exactly 0 shows the same no-score text as a missing score.
        if (accountScore != 0) {
            textView_score_id.setText("得分：" + newScore);
        } else {
            textView_score_id.setText("得分：暂无");
        }
        // HTML content is used when present. The plain short content is the fallback when content
        // is null or empty.
        if (content != null && !"".equals(content)) {
            homework_question.setText(Html.fromHtml(content));
        } else {
            homework_question.setText(shortContent);
        }
        String newAccountAnswer = "";
        if (accountAnswer != null && !"".equals(accountAnswer)) {
            // Keeps the text between the first [" and the first "], so ["B"] gives B. If "] is
            // absent, the end index is -1 and substring throws, which remoteData's catch reports
            // as no data. Concatenating the result of fromHtml with a String turns it into plain
            // text, so HTML styling is lost.
            newAccountAnswer = accountAnswer.substring(accountAnswer.indexOf("[\"") + 2, accountAnswer.indexOf("\"]"));
            if (newAccountAnswer != null && !"".equals(newAccountAnswer)) {
                homework_answer.setText("我的答案:  " + Html.fromHtml(newAccountAnswer));
            } else {
                homework_answer.setText("我的答案:  ");
            }
        } else {
            homework_answer.setText("我的答案:  ");
        }

        if (answer != null && !"".equals(answer)) {
            // Uses the same bracket extraction as the user's answer, and throws in the same way
            // when "] is missing.
            answer = answer.substring(answer.indexOf("[\"") + 2, answer.indexOf("\"]"));
            real_answer.setText("标准答案：" + Html.fromHtml(answer));
        } else {
            real_answer.setText("标准答案：暂无");
        }

        if (teacherReview != null && !"".equals(teacherReview)) {
            teacher_review.setText("老师评语：" + teacherReview);
        } else {
            teacher_review.setText("老师评语：暂无");
        }


        // The upload divider shows only when there is at least one file, and each file adds its
        // own row.
        if (fileUploadList != null && fileUploadList.size() > 0) {
            homework_uploadViewLine.setVisibility(View.VISIBLE);
            for (FileUpload fileUpload : fileUploadList) {
                initUploadView(fileUpload);
            }
        } else {
            homework_uploadViewLine.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one file row with no parent, hides its divider and its delete button, and appends
     * it to uploader_content_layout so that only the file name is shown.
     */
    private void initUploadView(FileUpload fileUpload) {
        String newFileName = fileUpload.getFileName();
        View layout = getActivity().getLayoutInflater().inflate(R.layout.uploader_adapter_layout, null, false);
        View view = layout.findViewById(R.id.uploader_adapter_layout_view);
        view.setVisibility(View.GONE);
        TextView textView = (TextView) layout.findViewById(R.id.home_work_uploader_file_textview);
        TextView delete = (TextView) layout.findViewById(R.id.uploader_delete_textview);
        textView.setText(newFileName);
        uploader_content_layout.addView(layout);
        delete.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtils reports as a fast double click are dropped.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {

            case R.id.tv_empty:
                // A retry happens only while the panel shows the load-fail text set by netWrong.
                // Taps during loading or on the no-data text do nothing.
                if (mTvEmpty.getText().equals(getString(R.string.load_fail_and_retry))) {
                    remoteData();
                }
                break;
            // tv_header_left closes the host activity, but only while the fragment is still
            // attached to one.
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    (getActivity()).finish();
                }
                break;
            default:
                break;
        }
    }


    private void showEmpty() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the panel with the waiting text, no icon and a visible spinner.
     */
    private void showLoading() {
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
     * Leaves the panel visible and switches it to the no-data state: the text and icon are set and
     * the spinner is hidden.
     */
    private void hideLoadingWithoutDelay() {
        setEmptyView();
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }

    }

    private void hideLoading() {

        // new Handler() uses the calling thread's looper. The mTvEmpty check inside skips all work
        // if the views were cleared during the 300 ms.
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
     * Both hide paths call this, so a successful load also sets the no-data text just before the
     * panel is hidden.
     */
    private void setEmptyView() {
        if (mTvEmpty != null) {
            mTvEmpty.setText(getString(R.string.no_class_discuss_data));
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_course_data, 0, 0);
        }
    }


    private void hideEmpty() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the load-fail text and icon, which is the text onClick checks before retrying. The
     * panel stays visible and the spinner is hidden.
     */
    private void netWrong() {
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.load_fail_and_retry);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
    }

}
