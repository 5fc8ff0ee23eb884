/*
 * Lists favorite articles by title in a RecyclerView using the library_item layout; tapping a row
 * starts DetailArticleActivity with the article's url and title in the "url_article" and
 * "article_title" extras.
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

public final class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder> {
    /**
     * The very list object handed to the constructor, kept without copying, so changes made by
     * either side show here after a notify call.
     */
    private List<FavoriteArticle> favorites;
    Activity activity;

    final class FavoriteViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public FavoriteViewHolder(View _v) {
            super(_v);
            titleView = (TextView) _v.findViewById(R.id.tv_title);
        }
    }

    public FavoriteAdapter(Activity _a, List<FavoriteArticle> _s) {
        super();
        activity = _a;
        favorites = _s;
    }

    @Override
    public final int getItemCount() {
        return favorites.size();
    }

    @Override
    public final FavoriteViewHolder onCreateViewHolder(ViewGroup _parent, int _type) {
        View itemView = LayoutInflater.from(_parent.getContext()).inflate(R.layout.library_item, _parent, false);
        return new FavoriteViewHolder(itemView);
    }

    /**
     * Empties that shared list itself, so the caller's list is emptied too, then notifies so the
     * RecyclerView redraws with zero rows.
     */
    public final void clearItems(){
        this.favorites.clear();
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(FavoriteViewHolder _holder, int _pos) {
        final FavoriteArticle favorite = favorites.get(_pos);
        _holder.titleView.setText(favorite.title);
        // The listener captures the item at this position when bound; re-binding a recycled view
        // replaces it with one for the new item.
        _holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent = new Intent(activity, DetailArticleActivity.class);
                _intent.putExtra("url_article", favorite.url);
                _intent.putExtra("article_title", favorite.title);
                activity.startActivity(_intent);
            }
        });
    }
}
