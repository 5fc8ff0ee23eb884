/*
 * Shows a RecyclerView of images, one per Chapter: each chapter_item row's ImageView is filled by
 * Picasso from that chapter's imageUrl, with the activity as the loading context.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.valtelio.mangareader.R;

import java.util.ArrayList;

public final class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {
    private ArrayList<Chapter> chapters;
    private Activity activity;

    final class ChapterViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public ChapterViewHolder(View _v) {
            super(_v);
            imageView = (ImageView) _v.findViewById(R.id.imv_source);
        }
    }

    public ChapterAdapter(Activity _a, ArrayList<Chapter> _s) {
        super();
        this.activity = _a;
        chapters = _s;
    }

    @Override
    public final int getItemCount() {
        return chapters.size();
    }

    @Override
    public final ChapterAdapter.ChapterViewHolder onCreateViewHolder(ViewGroup _parent, int _type) {
        View itemView = LayoutInflater.from(_parent.getContext()).inflate(R.layout.chapter_item, _parent, false);
        return new ChapterViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(ChapterViewHolder _holder, int _pos) {
        final Chapter _chapter = chapters.get(_pos);
        // The holder's ImageView is the Picasso target, so when a view is recycled the request for
        // its new position takes over that view; the null callback means load success or failure
        // is not reported here.
        Picasso.with(activity)
                .load(_chapter.imageUrl)
                .into(_holder.imageView, null);
    }
}
