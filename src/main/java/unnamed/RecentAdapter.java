/*
 * Lists recently viewed articles by title in a RecyclerView, sharing the library_item layout with
 * the favorites list; a tap starts DetailArticleActivity with the item's url and title under
 * "url_article" and "article_title".
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtelio.mangareader.R;
import com.valtelio.mangareader.view.activity.DetailArticleActivity;

import java.util.List;

public final class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.RecentViewHolder> {
    /**
     * Held by reference, not copied; the row count and row contents are read straight from it.
     */
    private List<RecentItem> articles;
    Activity activity;

    final class RecentViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public RecentViewHolder(View _v) {
            super(_v);
            titleView = (TextView) _v.findViewById(R.id.tv_title);
        }
    }

    public RecentAdapter(Activity _a, List<RecentItem> _s) {
        super();
        activity = _a;
        articles = _s;
    }

    @Override
    public final int getItemCount() {
        return articles.size();
    }

    @Override
    public final RecentAdapter.RecentViewHolder onCreateViewHolder(ViewGroup _parent, int _type) {
        View itemView = LayoutInflater.from(_parent.getContext()).inflate(R.layout.library_item, _parent, false);
        return new RecentViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecentAdapter.RecentViewHolder _holder, int _pos) {
        final RecentItem _item = articles.get(_pos);
        _holder.titleView.setText(_item.title);
        // The item captured here is the one at this position when bound; a recycled view gets a
        // fresh listener for its new item.
        _holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent = new Intent(activity, DetailArticleActivity.class);
                _intent.putExtra("url_article", _item.url);
                _intent.putExtra("article_title", _item.title);
                activity.startActivity(_intent);
            }
        });
    }

    /**
     * Clears the caller's list too, because the adapter holds that same object, then tells the
     * RecyclerView every row changed.
     */
    public final void clearItems(){
        this.articles.clear();
        notifyDataSetChanged();
    }
}
