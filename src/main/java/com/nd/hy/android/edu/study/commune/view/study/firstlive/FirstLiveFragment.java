/*
 * Shows a paged, searchable list of live courses of one status and opens a course's detail screen
 * on tap. afterCreate builds the footer before the RecyclerView so the footer can go into the
 * adapter, then binds listeners and fetches page 0. remoteData requests one page; onSuccess
 * records the server total and appends rows to dataList, which the intermediary renders.
 * Scroll-to-end, pull-to-refresh and searchRefresh all call remoteData again, with pageIndex and
 * isLoadingMore choosing the page and the loading indicator. One panel, mRlEmpty, shows the
 * loading, no-data and retry states.
 */
package com.nd.hy.android.edu.study.commune.view.study.firstlive;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.LiveCourseShowDTO;
import com.nd.hy.android.commune.data.protocol.ApiUrl;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.adapter.intermediary.LiveLessonIntermediary;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.study.LiveCourseDetailActivity;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.HttpTool;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FirstLiveFragment extends BaseFragment implements View.OnClickListener,RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
    /**
     * Chooses the status filter sent through getOrderTag. It is set from outside, since nothing
     * here assigns it.
     */
    private int type;

    /**
     * Type 2, 3 and 4 map to the three tags, and any other value sends an empty orderTag.
     */
    public String getOrderTag(){
        if (type == 2){
            return "underway";
        }else if(type == 3){
            return "unstarted";
        }else if(type == 4){
            return "finished";
        }
        return "";
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    @InjectView(R.id.rv_lesson)
    RecyclerView recyclerView;
    @InjectView(R.id.srl_lesson)
    SwipeRefreshLayout swipeRefreshLayout;
    private static final int PAGE_SIZE = 20;
    /**
     * Zero-based page number; each request's start offset is pageIndex * PAGE_SIZE.
     */
    private int pageIndex = 0;
    /**
     * Total matches reported by the server for the current query. It is compared with
     * dataList.size() to decide whether more pages exist.
     */
    private int totalCount;
    private AsyncHttpClient client;
    private List<LiveCourseShowDTO> dataList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private LiveLessonIntermediary mIntermediary;
    /**
     * True while a scroll-triggered request is pending. It blocks further load-more and suppresses
     * the full-panel loading state.
     */
    private boolean isLoadingMore = false;
    private View footerView;
    private TextView tvFooter;
    private ProgressBar pbFooter;
    private RelativeLayout rlFooter;
    /**
     * Sent as searchValue with every request; empty unless setSearchValue was called.
     */
    private String searchValue="";

    @Override
    protected int getLayoutId() {
        return R.layout.live_live_layout;
    }
    private void initHeader() {
        if(mTvEmpty!=null){
            mTvEmpty.setOnClickListener(this);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The client is created once, with a 20-second timeout, and reused; remoteData re-creates
        // it only if it is missing.
        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(20 * 1000);
        }
        initHeader();
        initFooterView();
        initRecyclerView();
        bindListener();
        remoteData();
    }


    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new LiveLessonIntermediary(getActivity(), dataList, imageLoader);
        if (recyclerView != null) recyclerView.setLayoutManager(layoutManager);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);

        if (mAdapter != null) mAdapter.addFooter(footerView);
        if (recyclerView != null) recyclerView.setAdapter(mAdapter);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
    }

    private void bindListener() {
        recyclerView.setRecyclerListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: with 20 loaded rows and no header, totalItemCount is 20. The load fires
                // when scrolling stops with position 19 or the footer at 20 visible, and
                // totalCount is above 20. The footer is not counted.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1 && !isLoadingMore && totalCount > dataList.size()) {
                    isLoadingMore = true;
                    loadMore();
                }else if (totalCount == dataList.size()){
                    showNoMoreView();
                }

            }
        });
        mIntermediary.setOnItemClickListener(this);
    }


    private void loadMore() {
        // The page is derived from the loaded rows: 40 rows gives page 2, and so start 40.
        pageIndex = mAdapter.getIntermediaryItemCount() / PAGE_SIZE ;
        showFooterLoading();
        remoteData();
    }

    private void showNoMoreView() {
        // The footer is shown only when the list overflows the screen; otherwise it is invisible
        // but keeps its space.
        if (rlFooter != null) rlFooter.setVisibility(isContentOverScreen() ? View.VISIBLE : View.INVISIBLE);
        if (pbFooter != null) pbFooter.setVisibility(View.GONE);
        if (tvFooter != null) tvFooter.setText(R.string.no_more_data);
    }

    private void showFooterLoading() {
        if (rlFooter != null) rlFooter.setVisibility(isContentOverScreen() ? View.VISIBLE : View.INVISIBLE);
        if (tvFooter != null) tvFooter.setText(R.string.loading);
        if (pbFooter != null) pbFooter.setVisibility(View.VISIBLE);
    }

    private boolean isContentOverScreen() {
        // Example: totalCount 5 with no header and one footer is 6 rows. If the first fully
        // visible row is 0 and the last visible is 5, the count is 6 and this returns false. It
        // compares against the server total, not the loaded count.
        int screenVisibleCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
        return screenVisibleCount != totalCount + mAdapter.getHeaderCount() + mAdapter.getFooterCount();
    }



    public String getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    /**
     * Meant to follow setSearchValue. It drops the loaded rows and restarts from page 0 with the
     * full-panel loading state.
     */
    public void searchRefresh() {
        if (dataList != null){
            dataList.clear();
        }
        if(mIntermediary != null){
            mIntermediary.clearData();
        }
        pageIndex = 0 ;
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }

        remoteData();
    }


    private void remoteData() {
        // A load-more keeps the list visible and shows progress only in the footer.
        if (!isLoadingMore) {
            showLoading();
        }
        // The login cookie is read from the cache on each call, so every request carries the
        // current session.
        String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        RequestParams params = new RequestParams();
        params.put("start",pageIndex*PAGE_SIZE);
        params.put("limit", PAGE_SIZE);
        params.put("isOpenForEveryone", Boolean.valueOf(true));
        params.put("searchValue", searchValue);
        params.put("orderTag", getOrderTag());
        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(20 * 1000);
        }
        client.addHeader("Cookie", "MASUSS=" + masuss);
        client.addHeader("User-Agent", "exampleapp,android");
        client.addHeader("Referer", "http://learn.example/login.do");
        client.get(ApiUrl.getLiveLiveList, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, byte[] bytes) {
                try {
                    String str = new String(bytes);

                    // totalCount is updated from every parsed response, even when the page is
                    // empty.
                    totalCount = HttpTool.getTypeLiveCount(str);
                    List<LiveCourseShowDTO> list = HttpTool.getRealLiveClass(str);
                    // An empty page shows the no-course message. hideLoading is skipped, so the
                    // panel stays visible.
                    if (list == null || list.size() == 0) {
                        hideLoadingWithoutDelay();
                        hideFooterLoading();
                        return;
                    }
                    hideFooterLoading();


                    if (dataList != null){
                        // Rows are appended, so every refresh path clears dataList before calling
                        // remoteData.
                        dataList.addAll(list);
                    }
                    displayList();
                } catch (Exception e) {
                    e.printStackTrace();
                    netWrong();
                    hideFooterLoading();
                    return;
                }
                hideLoading();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                netWrong();
                hideFooterLoading();
                // A BizException with code 0 sets the same retry text and icon that netWrong has
                // already set.
                if(throwable instanceof BizException && ((BizException) throwable).getCode() == 0){
                    if(mTvEmpty!=null){
                        mTvEmpty.setText(R.string.load_fail_and_retry);
                        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                    }
                }
            }
        });
    }

    private void hideFooterLoading() {
        // The only place isLoadingMore is reset. Every response path calls this, which re-enables
        // scroll loading.
        isLoadingMore = false;
        if (rlFooter!=null){
            rlFooter.setVisibility(View.INVISIBLE);
        }
    }
    private void showLoading() {
        showEmpty();
        if(mTvEmpty!=null){
            mTvEmpty.setText(R.string.wait_for_loading);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if(mPbEmptyLoader!=null){
            mPbEmptyLoader.setVisibility(View.VISIBLE);
        }
    }
    private void hideLoading() {
        // The panel is hidden 300 ms later on the thread that created the Handler. The spinner is
        // hidden only if mTvEmpty is bound.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mTvEmpty!=null){
                    hideEmpty();
                    if(mPbEmptyLoader!=null){
                        mPbEmptyLoader.setVisibility(View.GONE);
                    }
                }
            }
        }, 300);
    }
    private void hideLoadingWithoutDelay() {
        setEmptyView();
        if(mPbEmptyLoader!=null){
            mPbEmptyLoader.setVisibility(View.GONE);
        }
    }
    private void netWrong() {
        if(mTvEmpty!=null){
            mTvEmpty.setText(R.string.load_fail_and_retry);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
        }
        if(mPbEmptyLoader!=null){
            mPbEmptyLoader.setVisibility(View.GONE);
        }
    }
    private void setEmptyView() {
        if(mTvEmpty!=null){
            mTvEmpty.setText(getString(R.string.no_course_data));
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_no_course_data, 0, 0);
        }
    }

    private void showEmpty() {
        if(mRlEmpty!=null){
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }
    private void hideEmpty() {
        if(mRlEmpty!=null){
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(!FastClickUtils.isFastDoubleClick()){
            switch (v.getId()){
                case R.id.tv_empty:
                    // A tap retries only while the retry message is showing; the loading or
                    // no-data text is ignored.
                    if(mTvEmpty.getText().toString().equals(getString(R.string.load_fail_and_retry))){
                        remoteData();
                    }
                    break;
            }
        }
    }
    private void displayList() {
        if(dataList !=null){
            hideEmpty();
            // The intermediary receives the same list instance that remoteData appends to.
            mIntermediary.setDataList(dataList);
            mAdapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onRefresh() {
        if (dataList != null){
            dataList.clear();
        }
        mIntermediary.clearData();
        // The swipe spinner stops at once, and progress then shows in the full panel.
        onRefreshComplete();
        pageIndex = 0;
        mAdapter.notifyDataSetChanged();
        remoteData();
    }

    private void onRefreshComplete() {
        if (swipeRefreshLayout != null){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Adapter positions include header rows, so the header count is subtracted to index
        // dataList.
        int pos = position - mAdapter.getHeaderCount();
        LiveCourseShowDTO dto = dataList.get(pos);

        Intent intent = new Intent(getActivity(), LiveCourseDetailActivity.class);
        intent.putExtra("LiveCourseShowDTO",dto);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
    }
}
