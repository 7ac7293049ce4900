/*
 * Supplies the rows of the question list to RecyclerViewHeaderFooterAdapter, each row showing one
 * MentoringQuestion's content, post time and mentor answer. The adapter asks for the count, a
 * holder and the binding through the intermediary interface. The list is held by reference, so
 * after setDatas or any change to the list the caller must notify the adapter.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.commune.data.model.QuestionEntry;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.List;

/**
 * @description 我的提问列表：问题、提问时间、导师回复
 */
public class QuestionAndAnswerIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QuestionAndAnswerIntermediary.ViewHolder> {

    private List<QuestionEntry.MentoringQuestion> mDatas;
    private OnItemClickListener                   onItemClickListener;

    public QuestionAndAnswerIntermediary(List<QuestionEntry.MentoringQuestion> mDatas) {
        this.mDatas = mDatas;
    }

    public void setDatas(List<QuestionEntry.MentoringQuestion> datas) {
        // The reference is stored as given; the caller notifies the adapter.
        this.mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        // No Context is held here, so the inflater comes from the parent's context.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_question, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
        QuestionEntry.MentoringQuestion question = mDatas.get(position);
        viewHolder.contentTextView.setText(question.getContent());
        // A null post time shows as empty text.
        viewHolder.postTimeTextView.setText(question.getPostTime() == null ? "" : question.getPostTime());
        String answer = question.getAnswer();
        // TextUtils.isEmpty covers both null and "": an unanswered question reads "暂无回复", while an
        // answer "好" becomes "回复：好".
        if (TextUtils.isEmpty(answer)) {
            viewHolder.answerTextView.setText("暂无回复");
        } else {
            viewHolder.answerTextView.setText("回复：" + answer);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows nothing before data arrives.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check, so position must be below getItemCount().
        return mDatas.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView contentTextView;
        TextView postTimeTextView;
        TextView answerTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            contentTextView = (TextView) itemView.findViewById(R.id.tv_question_content);
            postTimeTextView = (TextView) itemView.findViewById(R.id.tv_question_time);
            answerTextView = (TextView) itemView.findViewById(R.id.tv_question_answer);
            // The listener field is read at click time, so a listener set after the holder is
            // built still works.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is being removed or has not been laid out yet
                    // after a data change; such clicks are dropped. Otherwise position is the
                    // adapter position, header rows included.
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }
}
