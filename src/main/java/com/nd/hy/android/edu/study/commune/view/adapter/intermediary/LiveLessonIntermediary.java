/*
 * Supplies the rows of the live course list to RecyclerViewHeaderFooterAdapter. The adapter asks
 * this intermediary for the row count, a new holder and the binding of a data position. Each row
 * shows the cover, title, status, teacher and class time of one LiveCourseShowDTO. The list, the
 * image loader and the click listener are held by reference and shared with the caller, so a
 * caller that swaps or empties the list must notify the adapter afterwards.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.commune.data.model.LiveCourseShowDTO;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @description 直播课程列表
 */
public class LiveLessonIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<LiveLessonIntermediary.ViewHolder> {

    private Context                 context;
    private List<LiveCourseShowDTO> mDatas;
    /**
     * May be null; populateViewHolder then shows the default background instead of loading the
     * cover.
     */
    private ImageLoader             imageLoader;
    private DisplayImageOptions     options;
    private OnItemClickListener     onItemClickListener;

    public LiveLessonIntermediary(Context context, List<LiveCourseShowDTO> mDatas, ImageLoader imageLoader) {
        this.context = context;
        this.mDatas = mDatas;
        this.imageLoader = imageLoader;
        // Built once and reused for every row. RGB_565 stores two bytes per pixel instead of four,
        // the default background is shown for an empty address or a failed load, and each cover is
        // cached in memory and on disk so scrolling back does not fetch it again.
        this.options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.bg_default_common)
                .showImageOnFail(R.drawable.bg_default_common)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDataList(List<LiveCourseShowDTO> dataList) {
        // The reference is stored as given; the caller notifies the adapter.
        this.mDatas = dataList;
    }

    public void clearData() {
        // Empties the list object that was passed in, so the caller's list is cleared too.
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_live_lesson, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
        // position is an index into mDatas and must be below getItemCount().
        LiveCourseShowDTO dto = mDatas.get(position);
        viewHolder.titleTextView.setText(dto.getTitle());
        viewHolder.statusTextView.setText(dto.getNewCourseStatus());
        // A null teacher name or course time leaves only the label, e.g. "主讲：".
        viewHolder.teacherTextView.setText("主讲：" + (dto.getTeacherName() == null ? "" : dto.getTeacherName()));
        viewHolder.timeTextView.setText("上课时间：" + (dto.getCourseTime() == null ? "" : dto.getCourseTime()));
        if (imageLoader != null) {
            imageLoader.displayImage(dto.getCoursePhotoPath(), viewHolder.coverImageView, options);
        } else {
            viewHolder.coverImageView.setImageResource(R.drawable.bg_default_common);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the one layout, so a single view type is reported.
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImageView;
        TextView  titleTextView;
        TextView  statusTextView;
        TextView  teacherTextView;
        TextView  timeTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            coverImageView = (ImageView) itemView.findViewById(R.id.iv_live_cover);
            titleTextView = (TextView) itemView.findViewById(R.id.tv_live_title);
            statusTextView = (TextView) itemView.findViewById(R.id.tv_live_status);
            teacherTextView = (TextView) itemView.findViewById(R.id.tv_live_teacher);
            timeTextView = (TextView) itemView.findViewById(R.id.tv_live_time);
            // The listener is read at click time, so one set after the holder is built still works;
            // the position is the adapter position (header rows included).
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition() is NO_POSITION while the row is being removed, or after
                    // a data change that has not been laid out yet; such clicks are dropped.
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }
}
