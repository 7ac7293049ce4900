/*
 * Shows a paged list of homework or study items for one circle and syllabus, fetched from the
 * server ten rows at a time. afterCreate builds the header, footer and RecyclerView adapter.
 * onStart, pull-to-refresh and a retry tap then all go through onRefreshMethod, which resets to
 * page 0 and calls remoteData. Scrolling to the last row while the server total exceeds the held
 * rows calls loadMore, which works out the next page from the row count. mDatas is the list shared
 * with HomeWorkIntermediary: responses append to it and record the server total in totalCount,
 * which the scroll and footer logic compare against.
 */
package com.nd.hy.android.edu.study.commune.view.homework;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.EHomeworkForAPPDTO;
import com.nd.hy.android.commune.data.model.ReplyExtraData;
import com.nd.hy.android.commune.data.protocol.ApiUrl;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.HttpTool;
import com.nd.hy.android.edu.study.commune.view.util.ViewUtil;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * <p/>
 * Description:作业
 */
public class HomeWorkFragment extends BaseFragment implements View.OnClickListener, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "HomeWorkFragment";

    private static final int LOADER_ID = genLoaderId();
    /**
     * Rows per request; it sets both the limit parameter and the page arithmetic in loadMore.
     */
    private static final int PAGE_SIZE = 10;

    @InjectView(R.id.simple_header)
    SimpleHeader simpleHeader;

    @InjectView(R.id.srl_content)
    SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.rv_content)
    RecyclerView recyclerView;

    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;

    private HomeWorkIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    @Restore("circleId")
    private long circleId;
    @Restore("syllabusId")
    private long syllabusId;
    @Restore("usedCount")
    private int usedCount;
    /**
     * Restored from the key totalCount but used only in the header text; the server's row count
     * lives in the separate totalCount field.
     */
    @Restore("totalCount")
    private int requCount;
    @Restore("syllabusName")
    private String titleName;
    /**
     * Chooses the endpoint in remoteData, zuoye or yanxiu, and is also passed on to the
     * intermediary.
     */
    @Restore("zuoye_haishi_yanxiu")
    private String zuoye_haishi_yanxiu;

    private View headerView;
    private View footerView;
    private TextView tvFooter;
    private ProgressBar pbFooter;
    private RelativeLayout rlFooter;

    /**
     * The same list instance is handed to HomeWorkIntermediary at construction, and each response
     * appends to it.
     */
    private List<EHomeworkForAPPDTO> mDatas = new ArrayList<>();
    private int pageIndex = 0;
    /**
     * Set when a load-more starts and cleared by hideFooterLoading on either response, so a second
     * idle scroll cannot start an overlapping page fetch.
     */
    private boolean isLoadingMore = false;
    private AsyncHttpClient client;
    /**
     * Server-reported total row count, read from the first row of each page; it stays zero until
     * the first page arrives, which keeps load-more off.
     */
    private int totalCount;

    int pastVisiblesItems;
    int visibleItemCount;
    int totalItemCount;

    public static HomeWorkFragment newInstance() {
        return new HomeWorkFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homework_layout;
    }

    @Override
    protected void afterCreate(Bundle restoreBundle) {
        // 20 second timeout; remoteData repeats this guard in case it runs with no client.
        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(20000);
        }
        // Header and footer views must exist before initRecyclerView adds them to the adapter, and
        // the adapter must exist before bindListener's scroll callback uses it.
        initHeader();
        initHeadView();
        initFooterView();
        initRecyclerView();
        bindListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start, including a return from another screen, reloads the list from page 0.
        onRefreshMethod();
    }

    private void initHeader() {
        if (mTvEmpty != null) {
            mTvEmpty.setOnClickListener(this);
        }
        if (simpleHeader != null) {
            // The title comes from the restored syllabusName value, and the back arrow sends its
            // clicks to onClick.
            simpleHeader.setCenterText(titleName);
            simpleHeader.bindLeftView(R.drawable.ic_header_back, null, this);
        }
    }

    private void initHeadView() {
        this.headerView = LayoutInflater.from(AppContextUtil.getContext())
                .inflate(R.layout.list_item_lesson_header, null);
        TextView tvLearnedTime = (TextView) this.headerView.findViewById(R.id.tv_learned_time);
        String requCountStr = String.valueOf(requCount);
        String usedCountStr = String.valueOf(usedCount);
        // The two counts are formatted in the order requCount, usedCount; the span offsets below
        // are built from their decimal lengths.
        String learnedTimeText = String.format(this.getString(R.string.lesson_learned_time_6), requCount, usedCount);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(learnedTimeText);
        // Example: requCount 12 and usedCount 5 give a first span over chars 12 to 13 and a second
        // over chars 3 to 5, both end-exclusive. The offsets depend on the fixed text the string
        // resource puts around the numbers.
        stringBuilder.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary)), requCountStr.length() + 10, requCountStr.length() + 10 + usedCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary)), 3, 3 + requCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (tvLearnedTime != null) {
            tvLearnedTime.setText(stringBuilder);
        }

    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        // The intermediary gets the shared mDatas list, plus the circle, title and type its rows
        // need.
        mIntermediary = new HomeWorkIntermediary(getActivity(), mDatas, circleId, titleName, zuoye_haishi_yanxiu);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        // The adapter wraps the intermediary and adds one header position and one footer position
        // around its rows.
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addHeader(headerView);//添加头部吧 RecylerView
        mAdapter.addFooter(footerView);
        if (recyclerView != null) {
            recyclerView.setAdapter(mAdapter);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        }
    }

    private void bindListener() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        if (recyclerView != null) {
            recyclerView.setRecyclerListener(this);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Positions count the header, so totalItemCount - 1 is the last data row; the
                    // footer position also passes the >= check.
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                    // Example: one header, 10 rows held and a server total of 25; once scrolling
                    // stops with position 10 or later visible, a page loads. When held rows equal
                    // the total, the footer switches to the no-more message instead.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1 && !isLoadingMore
                            && totalCount > mDatas.size()) {
                        isLoadingMore = true;
                        loadMore();
                    } else if (totalCount == mDatas.size()) {
                        showNoMoreView();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    // Pull-to-refresh is enabled only while position 0, the header, is fully
                    // visible, so an upward drag in mid-list scrolls instead of refreshing.
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();

                    if (position == 0) {
                        swipeRefreshLayout.setEnabled(true);
                    } else {
                        swipeRefreshLayout.setEnabled(false);
                    }
                }
            });
        }
    }

    private void showNoMoreView() {
        if (isContentOverScreen()) {
            rlFooter.setVisibility(View.VISIBLE);
        } else {
            rlFooter.setVisibility(View.INVISIBLE);
        }
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.no_more_data);
    }

    //判断内容是否超出屏幕 超出屏幕显示footer
    private boolean isContentOverScreen() {
        // Counts positions from the first fully visible to the last visible. If that equals every
        // position (rows plus header and footer), the whole list fits and the footer stays
        // invisible. Example: total 3 with one header and one footer gives 5, and with all five
        // visible it returns false.
        int screenVisibleCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
        return screenVisibleCount != (this.totalCount + mAdapter.getHeaderCount() + mAdapter.getFooterCount());
    }

    private void showFooterLoading() {
        if (isContentOverScreen()) {
            rlFooter.setVisibility(View.VISIBLE);
        } else {
            rlFooter.setVisibility(View.INVISIBLE);
        }
        tvFooter.setText(R.string.loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    private void loadMore() {
        // Page number comes from the rows already held: 20 rows give page 2, and remoteData then
        // asks for start 20.
        pageIndex = mAdapter.getIntermediaryItemCount() / PAGE_SIZE;
        showFooterLoading();
        remoteData();
    }

    private void showEmpty() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        // Shows the full empty container with the waiting text and spinner. remoteData calls this
        // on every request, load-more included, and hideLoading later hides it.
        showEmpty();
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.wait_for_loading);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.VISIBLE);
        }
    }

    private void remoteData() {
        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(20000);
        }
        showLoading();
        // The login session token from the cache is sent as the MASUSS cookie with each request.
        String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        RequestParams requestParams = new RequestParams();
        requestParams.put("start", pageIndex * PAGE_SIZE);
        requestParams.put("limit", PAGE_SIZE);
        requestParams.put("circleId", circleId);
        requestParams.put("syllabusId", syllabusId);

        client.addHeader("Cookie", "MASUSS=" + masuss);
        client.addHeader("User-Agent", "exampleapp,android");
        client.addHeader("Referer", "http://studyapp.example/login.do");

        String url = "";
        // Picks the list endpoint from the restored type string.
        if ("zuoye".equals(zuoye_haishi_yanxiu)) {
            url = ApiUrl.homework_list;
        } else if ("yanxiu".equals(zuoye_haishi_yanxiu)) {
            url = ApiUrl.yanxiu_list;
        }
        client.get(url, requestParams, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Decoded with the platform default charset.
                    String responseText = new String(responseBody);
                    // The footer and the isLoadingMore flag are reset first, so a later scroll can
                    // request again even if parsing fails.
                    hideFooterLoading();
                    List<EHomeworkForAPPDTO> list = HttpTool.getEHomeworkForAPPDTOList(responseText);

                    // A missing list, or an empty first page, keeps the empty container on screen
                    // showing the no-data message. It returns before hideLoading. An empty page
                    // (the parser gives null) after rows already held ends the list there.
                    if (list == null) {
                        if (mDatas != null && mDatas.size() > 0) {
                            // Recording the held count as the total makes totalCount equal
                            // mDatas.size(), so the next idle scroll shows the no-more footer
                            // instead of loading.
                            totalCount = mDatas.size();
                            hideLoading();
                            return;
                        }
                        hideLoadingWithoutDelay();
                        return;
                    }
                    if (list.size() == 0 && mDatas != null && mDatas.size() <= 0) {
                        hideLoadingWithoutDelay();
                        return;
                    }

                    if (mDatas != null) {
                        mDatas.addAll(list);
                        // Every row carries the server total, and the first row's value is taken
                        // as the list total.
                        totalCount = list.get(0).getTotalCount();
                    }
                    displayList();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // netWrong sets the retry text that onClick checks, so a tap on the message
                // triggers a reload.
                netWrong();
                hideFooterLoading();
                if (error instanceof BizException) {
                    BizException bizException = (BizException) error;
                    int code = bizException.getCode();
                    // A BizException with code 0 sets the same retry text and icon again.
                    if (code == 0) {
                        if (mTvEmpty != null) {
                            mTvEmpty.setText(R.string.load_fail_and_retry);
                            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                        }
                    }
                }

            }
        });
    }

    private void displayList() {
        if (mDatas != null) {
            if (mIntermediary != null) {
                mIntermediary.setDatas(mDatas);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            showEmpty();
        }
    }

    private void hideLoadingWithoutDelay() {
        setEmptyView();
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
    }

    private void hideLoading() {
        // After 300 ms the container is reset to the no-data text and hidden. The Handler uses the
        // calling thread's looper, and the null check skips the work once reset has cleared the
        // views.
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
     * No-data text and icon. showLoading and netWrong overwrite them, so every request starts with
     * showLoading.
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

    private void hideFooterLoading() {
        // Clearing the flag here lets the scroll listener start the next page fetch.
        isLoadingMore = false;
        if (rlFooter != null) {
            rlFooter.setVisibility(View.INVISIBLE);
        }
    }

    private void netWrong() {
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.load_fail_and_retry);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        onRefreshMethod();
    }

    /**
     * Rows are cleared through the intermediary and redrawn before the request, so stale rows are
     * not shown. The swipe spinner stops at once, and the empty container shows progress instead.
     */
    private void onRefreshMethod() {


        if (mIntermediary != null) {
            mIntermediary.clearData();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        onRefreshComplete();
        // pageIndex must be reset before remoteData, which builds the start offset from it.
        pageIndex = 0;
        remoteData();
    }

    private void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps, as judged by FastClickUtils.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.tv_empty:
                // The empty text also shows the waiting and no-data messages; only the failure
                // text turns a tap into a reload.
                if (mTvEmpty.getText().equals(getString(R.string.load_fail_and_retry))) {
                    onRefreshMethod();
                }
                break;
        }
    }

    /**
     * Called by the event bus for events named home_work_intro; homework_intro is the text to
     * show.
     */
    @ReceiveEvents(name = "home_work_intro")
    private void home_work_intro(String event, final String homework_intro) {

        // Opens HomeWorkDialogFragment with the intro wrapped in ReplyExtraData, through
        // ViewUtil's helper under the tag HomeWorkFragment.
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<HomeWorkDialogFragment>() {
            @Override
            public HomeWorkDialogFragment build() {
                return HomeWorkDialogFragment.newInstance(new ReplyExtraData<>(10, homework_intro));
            }
        }, "HomeWorkFragment");
    }
}
