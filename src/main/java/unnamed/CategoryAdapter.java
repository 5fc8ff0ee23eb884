/*
 * Binds a list of Category objects to a RecyclerView: onCreateViewHolder inflates category_item,
 * the holder caches its card and title views, and onBindViewHolder sets the title and makes a tap
 * on the card start ListArticleActivity with that category's url and title as the "url_category"
 * and "category_title" extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtelio.mangareader.R;
import com.valtelio.mangareader.view.activity.ListArticleActivity;

import java.util.ArrayList;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    Activity activity;
    private ArrayList<Category> categories;

    final class CategoryViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private TextView titleView;

        public CategoryViewHolder(View _v) {
            super(_v);
            cardView = (CardView) _v.findViewById(R.id.cardview_item);
            titleView = (TextView) _v.findViewById(R.id.tv_category);
        }
    }

    public CategoryAdapter(Activity _a, ArrayList<Category> _s) {
        super();
        activity = _a;
        categories = _s;
    }

    @Override
    public final int getItemCount() {
        return categories.size();
    }

    @Override
    public final CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup _parent, int _type) {
        // attachToRoot is false because RecyclerView adds the view itself; passing the parent
        // still gives the item layout params that suit it.
        View itemView = LayoutInflater.from(_parent.getContext()).inflate(R.layout.category_item, _parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(CategoryViewHolder _holder, int _pos) {
        final Category category = categories.get(_pos);
        _holder.titleView.setText(category.title);
        // A new listener is set on every bind, so a recycled card opens the category it now shows,
        // not the one it showed before.
        _holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, ListArticleActivity.class)
                        .putExtra("url_category", category.url)
                        .putExtra("category_title", category.title));
            }
        });
    }
}
