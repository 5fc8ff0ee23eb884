/*
 * Shows a list of chapter records in a RecyclerView, with one inflated row per record, and passes
 * taps on a row to a single listener set from outside. Each view holder binds its views through
 * ButterKnife. Clicks on the title, the row container and the download button all go to the
 * adapter's listener with the row position. Binding fills the two text views from the record and
 * hides both download buttons.
 */
package com.valtelio.mangareader.adapter;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtelio.mangareader.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppPreferences;
import unnamed.TripleRecord;

public final class DetailChapterAdapter
        extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied. getItemCount reads its size on every call, so callers who
     * change the list must then call a notify method.
     */
    private ArrayList<TripleRecord> chapters;
    private Context context;

    public DetailChapterAdapter(Context context, ArrayList<TripleRecord> chapters) {
        this.context = context;

        this.chapters = chapters;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemChapterPage = LayoutInflater.from(context)
                .inflate(R.layout.item_detail_chapter, parent, false);
        return new MyViewHolder(itemChapterPage);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        TripleRecord chapter = chapters.get(position);
        myViewHolder.tvTitle.setText(chapter.first);
        myViewHolder.tvHour.setText(chapter.second);
        // Builds Downloads/TruyenTranh/<saved article_title>/<chapter title>; for example, title
        // "One" and chapter "Ch 2" give .../TruyenTranh/One/Ch 2. As a side effect, the default
        // shared preferences are also stored in AppPreferences.preferences.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "TruyenTranh/" + (AppPreferences.preferences = PreferenceManager
                .getDefaultSharedPreferences(context))
                .getString("article_title", "") + "/" + chapter.first);
        // the result is not used: both buttons are hidden either way
        file.exists();
        myViewHolder.downloaded.setVisibility(View.GONE);
        myViewHolder.download.setVisibility(View.GONE);
    }

    @Override
    public final int getItemCount() {
        return chapters.size();
    }

    /**
     * Public and null by default; while it is null, row taps do nothing.
     */
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class MyViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_hour)
        TextView tvHour;
        @BindView(R.id.itemChap)
        LinearLayout itemChap;
        @BindView(R.id.btn_download)
        Button download;
        @BindView(R.id.btn_downloaded)
        Button downloaded;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            download.setOnClickListener(this);
            tvTitle.setOnClickListener(this);
            itemChap.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is
                // being removed, so the listener must check for it.
                listener.onItemClick(v, getAdapterPosition());
            }

        }
    }
}
