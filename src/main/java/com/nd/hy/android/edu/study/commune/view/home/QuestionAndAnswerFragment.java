/*
 * Shows the user's mentoring questions in a paged, pull-to-refresh list with a reply entry bar.
 * List contents come only from a local loader filtered by user name, whose onUpdate replaces
 * mDatas. remoteData asks the user service for a page at offset mIndex * PAGE_SIZE; on success it
 * only records totalCount and clears loading flags. Scrolling to the end while totalCount exceeds
 * the loaded count advances mIndex and requests the next page, and the footer shows loading or
 * no-more text.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.QuestionEntry;
import com.nd.hy.android.commune.data.model.ReplyExtraData;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.adapter.intermediary.QuestionAndAnswerIntermediary;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.study.CommonReplyDialogFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.ViewUtil;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.loader.BasicListLoader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class QuestionAndAnswerFragment extends BaseFragment implements View.OnClickListener,
        RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener,
        IUpdateListener<List<QuestionEntry.MentoringQuestion>> {

    @InjectView(R.id.simple_header)     SimpleHeader simpleHeader;
    @InjectView(R.id.rv_content)        RecyclerView recyclerView;
    @InjectView(R.id.srl_content)       SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.tv_question_str)    TextView tvTitleStr;
    @InjectView(R.id.et_reply)          TextView mEtReply;
    @InjectView(R.id.vg_empty_container) RelativeLayout mRlEmpty;
    @InjectView(R.id.tv_empty)          TextView mTvEmpty;
    @InjectView(R.id.pb_empty_loader)   ProgressBar mPbEmptyLoader;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private QuestionAndAnswerIntermediary mIntermediary;
    /**
     * Replaced wholesale by onUpdate; the intermediary and the end-of-list checks read it.
     */
    private List<QuestionEntry.MentoringQuestion> mDatas = new ArrayList<>();
    @InjectView(R.id.rl_reply) RelativeLayout rlReply;

    /**
     * Fixed once for the class, so restartLoader always replaces the same loader.
     */
    private static final int LOAD_ID = genLoaderId();
    private LinearLayoutManager layoutManager;
    private static final int PAGE_SIZE = 20;
    /**
     * Zero-based page number; the request offset is mIndex * PAGE_SIZE.
     */
    private int mIndex = 0;
    private View footerView;
    private TextView tvFooter;
    private ProgressBar pbFooter;
    private RelativeLayout rlFooter;
    /**
     * Set before loadMore and cleared in both request callbacks, so another idle scroll at the end
     * cannot start a duplicate page request.
     */
    private boolean isLoadingMore = false;
    /**
     * Server-side total from the last successful response; zero until then, which keeps paging
     * off.
     */
    private int totalCount;

    public static QuestionAndAnswerFragment newInstance() {
        return new QuestionAndAnswerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_and_answer;
    }
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The footer is inflated before initRecyclerView adds it to the adapter, and
        // initRecyclerView creates the intermediary that bindListener later registers on.
        initHeader();
        initFooterView();
        initRecyclerView();
        bindListener();
        initLocalData();
        remoteData();
    }
    private void initHeader() {
        simpleHeader.setCenterText(R.string.question_and_answer);
        simpleHeader.bindLeftView(R.drawable.ic_header_back, null, this);
    }
    /**
     * 初始化FooterView
     */
    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new QuestionAndAnswerIntermediary(mDatas);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

    }
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    private void bindListener() {
        rlReply.setOnClickListener(this);

        mTvEmpty.setOnClickListener(this);
        recyclerView.setRecyclerListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Counts data rows plus headers but not the footer, so reaching totalItemCount - 1
                // means the last data row or the footer is on screen. Example: 40 rows and no
                // header give 40, so position 39 or above triggers paging when scrolling settles.
                int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();

                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem >= totalItemCount - 1 && !isLoadingMore && (totalCount > mDatas.size())) {
                    isLoadingMore = true;
                    loadMore();
                } else if (totalCount == mDatas.size()&& mDatas.size() != 0) {
                    showNoMoreView();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                int postion = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Pull-to-refresh is enabled only while the first item is fully visible, so
                // pulling down mid-list scrolls instead of refreshing.
                if (postion == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        mIntermediary.setOnItemClickListener(this);
    }
    /**
     * 加载更多
     */
    private void loadMore() {
        // Derives the next page from rows already shown. Example: 40 rows with PAGE_SIZE 20 give
        // mIndex 2, so the request starts at offset 40. A partly filled last page rounds down, so
        // that page is requested again.
        mIndex = mAdapter.getIntermediaryItemCount() / PAGE_SIZE;
        showFooterLoading();
        remoteData();
    }
    /**
     * 显示底部加载中
     */
    private void showFooterLoading() {

        // When the rows fit on screen the footer is made invisible but still takes its space.
        if (isContentOverScreen()) {
            rlFooter.setVisibility(View.VISIBLE);
        } else {
            rlFooter.setVisibility(View.INVISIBLE);
        }

        tvFooter.setText(R.string.loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    /**
     * 显示没有更多数据
     */
    private void showNoMoreView() {
        if (isContentOverScreen()) {
            rlFooter.setVisibility(View.VISIBLE);
        } else {
            rlFooter.setVisibility(View.INVISIBLE);
        }
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.no_more_data);
    }

    /**
     * 判断内容是否填充屏幕
     */
    private boolean isContentOverScreen() {
        // Compares rows on screen with the expected total of data rows, headers and footers.
        // Example: rows 0 to 5 visible gives 6; with totalCount 5, no header and one footer the
        // sum is also 6, so the method returns false.
        int screenVisibleCount = layoutManager.findLastVisibleItemPosition() -
                layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
        return screenVisibleCount != (totalCount + mAdapter.getHeaderCount() + mAdapter.getFooterCount()) ? true : false;
    }

    /**
     * 隐藏底部加载
     */
    private void hideFooterLoading() {

        rlFooter.setVisibility(View.INVISIBLE);
    }

    /**
     * 本地数据源
     */
    private void initLocalData() {
        // Selects only rows stored for the signed-in user's name; results reach onUpdate because
        // this fragment is passed as the loader's listener.
        ProviderCriteria criteria = new ProviderCriteria("userName",
                AuthProvider.INSTANCE.getUserName());
        BasicListLoader<QuestionEntry.MentoringQuestion> loader = new BasicListLoader<>(QuestionEntry.MentoringQuestion.class, this);
        loader.setSelection(criteria.getWhereClause(), criteria.getWhereParams());
        getLoaderManager().restartLoader(LOAD_ID, null, loader);
    }

    /**
     * 从服务器获取数据
     */
    private void remoteData() {

        showLoading();
         // Offset then page size: mIndex 1 asks for 20 rows starting at row 20.
         bindLifecycle(getDataLayer().getUserService().questionList(mIndex * PAGE_SIZE, PAGE_SIZE))
                .subscribe(new Action1<QuestionEntry.QuestionMap>() {
                               @Override
                               public void call(QuestionEntry.QuestionMap map) {
                                   // hideLoading resets the empty view after a 300 ms delay, while
                                   // the error path resets it at once.
                                   hideLoading();
                                   hideFooterLoading();
                                   isLoadingMore = false;
                                   totalCount = map.getTotalCount();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                              
                                hideLoadingWithoutDelay();
                                isLoadingMore = false;
                                hideFooterLoading();
                                showMessage(throwable.getMessage());
                                // Only a BizException with code 0 switches the empty text to the
                                // retry prompt, which is the text the tv_empty click handler
                                // checks before retrying.
                                if (throwable instanceof BizException) {
                                    BizException bizException = (BizException) throwable;
                                    if (bizException.getCode() == 0) {
                                        mTvEmpty.setText(R.string.load_fail_and_retry);
                                        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                                    }
                                }
                            }
                        });
    }
    @Override
    public void onClick(View view) {
        // A click that follows the previous one too quickly is ignored.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.rl_reply:
                showReplyDialog();
                break;
            case R.id.tv_empty:
                // Retries only when the empty view shows the retry prompt; taps on the loading or
                // no-questions text do nothing.
                if (mTvEmpty.getText().toString().equals(getString(R.string.load_fail_and_retry))) {
                    remoteData();
                }
                break;
        }
    }
    private void showReplyDialog() {
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonReplyDialogFragment>() {
            @Override
            public CommonReplyDialogFragment build() {
                return CommonReplyDialogFragment.newInstance(new ReplyExtraData<>(CommonReplyDialogFragment.TYPE_QUESTION, null));
            }
        }, CommonReplyDialogFragment.TAG);
    }
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onRefresh() {
        // The spinner is stopped before the request starts, so it does not wait for the response;
        // resetting mIndex makes the request fetch the first page.
        onRefreshComplete();
        mIndex = 0;
        remoteData();
    }
    /**
     * 刷新完毕
     */
    private void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }
    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * 显示加载数据
     */
    private void showLoading() {
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The guard skips the update if the injected view is null when the 300 ms delay
                // ends.
                if (mTvEmpty != null) {
                    setEmptyView();
                    mPbEmptyLoader.setVisibility(View.GONE);
                }
            }
        }, 300);
    }
    /**
     * 立即隐藏加载
     */
    private void hideLoadingWithoutDelay() {
        setEmptyView();
        mPbEmptyLoader.setVisibility(View.GONE);
    }
    private void setEmptyView() {
        mTvEmpty.setText(R.string.no_question_and_answer);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_question, 0, 0);
    }

    private void showEmpty(){mRlEmpty.setVisibility(View.VISIBLE);}
    private void hideEmpty(){
        mRlEmpty.setVisibility(View.GONE);
    }
    @Override
    public void onUpdate(List<QuestionEntry.MentoringQuestion> mentoringQuestions) {
        // A null list is ignored. An empty one shows the empty container and hides the title, and
        // any other list hides the container and shows the title.
        if (mentoringQuestions != null) {
            if (mentoringQuestions.isEmpty()) {
                showEmpty();
                tvTitleStr.setVisibility(View.GONE);
            } else {
                hideEmpty();
                tvTitleStr.setVisibility(View.VISIBLE);
            }
            // The loader's list becomes the backing list, so the page arithmetic in loadMore and
            // the end-of-list checks count these rows.
            mDatas = mentoringQuestions;
            mIntermediary.setDatas(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 接受回复草稿
     * @param content
     */
    @ReceiveEvents( name = "questionCatchReplySketch" )
    private void onReceiveReplySketech(Object content) {
        // A non-empty draft is shown in dark text; a null or blank one restores the hint in gray.
        if (content != null && !TextUtils.isEmpty(content.toString())) {
            mEtReply.setText(content.toString());
            mEtReply.setTextColor(getResources().getColor(R.color.black_33));
        } else {
            mEtReply.setText(R.string.submit_question_hint);
            mEtReply.setTextColor(getResources().getColor(R.color.gray_b2));
        }
    }

    /**
     * 刷新数据
     * @param string
     */
    @ReceiveEvents(name = "refreshQuestion")
    private void refreshData(String string) {
        // Restarts from the first page like onRefresh, but leaves the refresh spinner untouched.
        mIndex = 0;
        remoteData();
    }
}
