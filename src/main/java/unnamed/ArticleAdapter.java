/*
 * Turns a list of Article objects into rows of an ArrayAdapter-backed view: getView reuses or
 * inflates an article_item row, finds its four child views, loads the thumbnail through Picasso
 * and sets the description, title and hit text for the item at that position.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valtelio.mangareader.R;

import java.util.ArrayList;

public final class ArticleAdapter extends ArrayAdapter<Article> {
    public Activity activity;

    /**
     * Child views of the row currently being filled; every getView call overwrites them, so they
     * only ever refer to the last row bound.
     */
    private TextView title;
    private TextView hits;
    private TextView description;
    private ImageView thumbnail;
    ArrayList<Article> articles;

    public ArticleAdapter(Activity _a, ArrayList<Article> _s) {
        super(_a, 0, _s);
        activity = _a;
        articles = _s;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View _view = convertView;
        if(convertView == null){
            LayoutInflater inflater = activity.getLayoutInflater();
            _view = inflater.inflate(R.layout.article_item, null);
        }
        thumbnail = (ImageView) _view.findViewById(R.id.img_thumbnail);
        title = (TextView) _view.findViewById(R.id.tv_title);
        hits = (TextView) _view.findViewById(R.id.tv_hit);
        description = (TextView) _view.findViewById(R.id.tv_description);

        final Article article = articles.get(position);

        // Any exception while filling the row is ignored and the row is still returned, possibly
        // only partly set; a description such as "Nice story" is shown as "Nice story ...".
        try {
            Picasso.with(activity).load(article.thumbnailUrl).into(thumbnail, null);
            // When the description is null, the text view is emptied.
            if (article.description != null)
                description.setText(article.description + " ...");
            else description.setText("");
            title.setText(article.title);
            hits.setText(article.hitsText);
        }

        catch (Exception ex){

        }

        return _view;
    }

}
