/*
 * Supplies a homework list to a RecyclerViewHeaderFooterAdapter: it creates row holders, fills
 * them from EHomeworkForAPPDTO items and wires their clicks. The list, the circle id, the title
 * and the zuoye_haishi_yanxiu string are given at construction. The last three travel unchanged in
 * the Bundle used to open a detail or write screen. A row click reaches onItemClickListener only
 * if the listener was set before that holder was created.
 */
package com.nd.hy.android.edu.study.commune.view.homework;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commune.data.model.EHomeworkForAPPDTO;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.util.UITOOL;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

/**
 * @description 作业
 */
public class HomeWorkIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<HomeWorkIntermediary.ViewHolder> {

    /**
     * The list is kept by reference. getItemCount tolerates null, but getItem and
     * populateViewHolder index into it directly.
     */
    private List<EHomeworkForAPPDTO> mDatas;
    private long                     circleId;
    private Context                  context;
    private String                   titleName;
    private String                   zuoye_haishi_yanxiu;
    private OnItemClickListener onItemClickListener;
    /**
     * The listener is read only in the ViewHolder constructor, so holders that already exist keep
     * whatever they got then.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HomeWorkIntermediary(Context context,List<EHomeworkForAPPDTO> mDatas,long circleId,String titleName,String zuoye_haishi_yanxiu) {
        this.context = context;
        this.mDatas = mDatas;
        this.circleId = circleId;
        this.titleName = titleName;
        this.zuoye_haishi_yanxiu = zuoye_haishi_yanxiu;
    }

    /**
     * Only swaps the reference and does not refresh anything, so the owning adapter has to be
     * notified separately.
     */
    public void setDatas(List<EHomeworkForAPPDTO> homeworkForAPPDTOList){
        this.mDatas=homeworkForAPPDTOList;
    }

    /**
     * Empties the shared list in place, so the caller's list is emptied too. A null or empty list
     * is left alone.
     */
    public void clearData(){
        if (mDatas!=null&&mDatas.size()>0){
            mDatas.clear();
        }
    }

    @Override
    public HomeWorkIntermediary.ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the application context instead of the stored context. attachToRoot is
        // false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.list_item_homework, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
        final EHomeworkForAPPDTO eHomeworkForAPPDTO = mDatas.get(position);

        final String homework_title = eHomeworkForAPPDTO.getTitle();
        final String homework_intro = eHomeworkForAPPDTO.getIntroduce();
        final String homeworkStatus = eHomeworkForAPPDTO.getHomeworkStatus();
        final String real_homeworkStatus = eHomeworkForAPPDTO.getRealHomeworkStatus();
        final String detailWrite = eHomeworkForAPPDTO.getDetailWrite();
        final int total_score = (int) eHomeworkForAPPDTO.getTotalScore();
        final int user_score = (int) eHomeworkForAPPDTO.getUserScore();
        final boolean isReAnswer = eHomeworkForAPPDTO.isReAnswer();
        // Both branches are needed because holders are recycled. INVISIBLE keeps the label's
        // space, so row layout does not shift.
        if (isReAnswer){
            viewHolder.replying_textView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.replying_textView.setVisibility(View.INVISIBLE);
        }



        viewHolder.titleNameTextView.setText(homework_title);

        viewHolder.total_scoreTextView.setText("总分 : "+total_score);
        // The score label uses getRealHomeworkScore, not the user_score cast above.
        viewHolder.get_scoreTextView.setText("得分 : "+eHomeworkForAPPDTO.getRealHomeworkScore());


        viewHolder.detail_writeTextView.setText(detailWrite);
        viewHolder.homework_statusTextView.setText(real_homeworkStatus);

        // A null or empty introduction shows the "无" text and removes the info icon from layout.
        if (homework_intro==null||"".equals(homework_intro)){
            viewHolder.intro_imageView.setVisibility(View.GONE);
            viewHolder.introduceTextView.setText("简介 ： 无");
        }else {
            viewHolder.intro_imageView.setVisibility(View.VISIBLE);
            // The length test counts the raw HTML string, and the text is not cut. A 50-character
            // intro shows in full with "..." appended. Concatenation turns the Spanned into a
            // plain String, so markup styling is dropped.
            if (homework_intro.length()>40){
                viewHolder.introduceTextView.setText("简介 ： "+ Html.fromHtml(homework_intro)+"...");
            }else {
                viewHolder.introduceTextView.setText("简介 ： "+Html.fromHtml(homework_intro));
            }
        }



        // Listeners are set again on every bind, replacing the ones from the holder's previous
        // row. They capture this row's final values.
        viewHolder.introView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homework_intro!=null&&!"".equals(homework_intro)){
                    EventBus.postEvent("home_work_intro",homework_intro);
                }
            }
        });

        viewHolder.detail_writeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two constants on EHomeworkForAPPDTO trigger navigation, and any other
                // text does nothing. Both branches build the same Bundle and differ only in the
                // fragment tag.
                if (EHomeworkForAPPDTO.detail.equals(detailWrite)){
                    Bundle bundle=new Bundle();
                    bundle.putLong("circleId",circleId);
                    bundle.putLong("homeworkId",eHomeworkForAPPDTO.getId());
                    bundle.putLong("paperId",eHomeworkForAPPDTO.getPaperId());
                    bundle.putString("homework_titleName",titleName);
                    bundle.putString("zuoye_haishi_yanxiu",zuoye_haishi_yanxiu);
                    ContainerActivity.start(context,MenuFragmentTag.home_work_detail,bundle);
                }else if (EHomeworkForAPPDTO.write.equals(detailWrite)){
                    Bundle bundle=new Bundle();
                    bundle.putLong("circleId",circleId);
                    bundle.putLong("homeworkId",eHomeworkForAPPDTO.getId());
                    bundle.putLong("paperId",eHomeworkForAPPDTO.getPaperId());
                    bundle.putString("homework_titleName",titleName);
                    bundle.putString("zuoye_haishi_yanxiu",zuoye_haishi_yanxiu);
                    ContainerActivity.start(context,MenuFragmentTag.write_home_work,bundle);
                }
            }
        });
        viewHolder.replying_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is read from the item when the label is clicked, not when the row is
                // bound.
                String reAnswerReason = eHomeworkForAPPDTO.getReAnswerReason();
                if (reAnswerReason==null||"".equals(reAnswerReason)){
                    UITOOL.showToast(context,"重新答题说明：无");
                }else {
                    UITOOL.showToast(context,"重新答题说明："+reAnswerReason);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so one view type is enough.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mDatas==null? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check, so position must be valid for the current list.
        return mDatas.get(position);
    }

    /**
     * Non-static inner class so the constructor can read the enclosing onItemClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.homework_title)
        TextView titleNameTextView;
        @InjectView(R.id.homework_status)
        TextView homework_statusTextView;
        @InjectView(R.id.homework_intro)
        View    introView;

        @InjectView(R.id.intro)
        TextView introduceTextView;

        @InjectView(R.id.total_score_layout)
        View detailWriteView;

        @InjectView(R.id.total_score)
        TextView total_scoreTextView;
        @InjectView(R.id.get_score)
        TextView get_scoreTextView;
        @InjectView(R.id.detail_write)
        TextView detail_writeTextView;
        @InjectView(R.id.replying_textView)
        TextView replying_textView;
        @InjectView(R.id.intro_imageView)
        ImageView intro_imageView;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            if (onItemClickListener != null) {
                // getAdapterPosition is evaluated at click time, so the reported position follows
                // later inserts or removals rather than the position at creation.
                itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, getAdapterPosition()));
            }
        }
    }
}
