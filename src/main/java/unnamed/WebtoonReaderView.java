package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.valtelio.mangareader.readwebtoon.recyclerpager.RecyclerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical (webtoon) reader: shows a chapter's pages top to bottom, full width, in a
 * RecyclerViewPager, and reports the page in view. Use: attach, init, setPages, load.
 */
public class WebtoonReaderView extends FrameLayout {
    /**
     * Set by attach. load hands it to the adapter as the image context, so attach must come before
     * load.
     */
    private Activity activity;
    private RecyclerViewPager pager;
    private List<String> pageUrls = new ArrayList<>();

    public WebtoonReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The activity the pages are shown for; their images are loaded with it.
     */
    public void attach(Activity activity) {
        this.activity = activity;
    }

    /**
     * Creates the vertical list that holds the pages.
     */
    public void init() {
        // Calling init again replaces the pager, dropping its adapter and listener.
        removeAllViews();
        pager = new RecyclerViewPager(getContext());
        // Vertical and not reversed, so index 0 is the top page. RecyclerViewPager's cast needs
        // this LinearLayoutManager.
        pager.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The image URLs of the pages, in reading order.
     */
    public void setPages(List<String> urls) {
        // Kept as given, not copied. The adapter made by load holds this same list.
        pageUrls = urls;
    }

    /**
     * Shows the pages set by setPages.
     */
    public void load() {
        // Needs init first, since pager is null before it.
        pager.setAdapter(new PageListAdapter(activity, pageUrls));
    }

    /**
     * The listener is told the index of the page in view whenever it changes.
     */
    public void setOnPageChangeListener(RecyclerViewPager.OnPageChangedListener listener) {
        // Needs init first. A later init creates a new pager without this listener.
        pager.setOnPageChangedListener(listener);
    }

    /**
     * One full-width image row per page URL.
     */
    private static final class PageListAdapter extends RecyclerView.Adapter<PageHolder> {
        private final Context context;
        private final List<String> urls;

        PageListAdapter(Context context, List<String> urls) {
            this.context = context;
            this.urls = urls;
        }

        @Override
        public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // Full width, with the height taken from the image. adjustViewBounds keeps its aspect
            // ratio once it is loaded.
            imageView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new PageHolder(imageView);
        }

        @Override
        public void onBindViewHolder(PageHolder holder, int position) {
            // A recycled holder gets a new load. Picasso drops the earlier request for the same
            // view.
            Picasso.with(context).load(urls.get(position)).into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }
    }

    private static final class PageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        PageHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
