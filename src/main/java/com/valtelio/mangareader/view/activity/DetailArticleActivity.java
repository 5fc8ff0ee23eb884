/*
 * Shows one manga's detail page. initView reads the article URL and title from the intent, marks
 * the favorite button if the stored favorites list holds that URL, and starts ArticleInfoTask. The
 * task parses the page into the shared document field and fills the header views; for some genres
 * it closes the screen, and then it calls getChapters, which reads the chapter list from that same
 * document. Toggle buttons switch between the summary and the chapter list, or open
 * ViewPictureActivity at the first or the resumed chapter. Tapping a chapter row goes through
 * openChapter, which may show an interstitial ad first.
 */
package com.valtelio.mangareader.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.valtelio.mangareader.R;
import com.valtelio.mangareader.adapter.DetailChapterAdapter;
import com.valtelio.mangareader.view.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import unnamed.AppConfig;
import unnamed.AppPreferences;
import unnamed.AppStarter;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;
import unnamed.FavoriteArticle;
import unnamed.FavoriteDatabase;
import org.jsoup.select.Selector;
import unnamed.QuadRecord;
import unnamed.TripleRecord;

public class DetailArticleActivity extends BaseActivity implements DetailChapterAdapter.OnItemClickListener {

    @BindView(R.id.abl_toolbar)
    AppBarLayout ablToolbar;

    @BindView(R.id.img_thumbnail)
    ImageView imgThumbnail;

    @BindView(R.id.img_favorite)
    MaterialFavoriteButton imgFavorite;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_author)
    TextView tvAuthor;

    @BindView(R.id.tv_genres)
    TextView tvGenres;

    @BindView(R.id.toggle_summary)
    ToggleButton toggleSummary;

    @BindView(R.id.toggle_chapter)
    ToggleButton toggleChapter;

    @BindView(R.id.toggle_resume)
    ToggleButton toggleResume;

    @BindView(R.id.toggle_firt)
    ToggleButton toggleFirst;

    @BindView(R.id.tv_view)
    TextView tvView;

    @BindView(R.id.tv_rating)
    TextView tvRating;

    @BindView(R.id.tv_last_update)
    TextView tvLastUpdate;

    @BindView(R.id.tv_summary)
    TextView tvSummary;

    @BindView(R.id.rcv_chapter)
    RecyclerView rcvChapter;

    @BindView(R.id.linear_favorite)
    LinearLayout linearFavorite;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    DetailChapterAdapter chapterAdapter;

    /**
     * Filled by getChapters in page order and shared with the adapter; adapter positions index
     * straight into it, and the first-chapter button reads its last entry.
     */
    ArrayList<TripleRecord> chapters = new ArrayList<>();

    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToolbar;

    @BindView(R.id.rl_action_left)
    RelativeLayout rlLeft;

    @BindView(R.id.imv_action_left)
    ImageView imvLeft;

    String articleUrl;

    /**
     * Written on the background thread by parseArticle and read later by getChapters on the UI
     * thread; it is null until a fetch succeeds.
     */
    Document document = null;

    /**
     * True when any favorites JSON is stored at all, whether or not this article is in it.
     */
    boolean isSavedArticle = false;

    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;

    String articleTitle;

    /**
     * Full text of the story-info-right block, used for the content checks and passed to the
     * viewer; it stays null if parsing stops before it is set.
     */
    String genres;

    InterstitialAd interstitialAd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_article;
    }

    @Override
    public void initView() {
        if (getIntent().getExtras() != null) {
            articleUrl = getIntent().getStringExtra("url_article");
            articleTitle = getIntent().getStringExtra("article_title");
            // The assignment in parentheses also sets the shared AppPreferences.preferences. commit()
            // writes synchronously.
            SharedPreferences.Editor editor = (AppPreferences.preferences = PreferenceManager.getDefaultSharedPreferences(this)).edit();
            editor.putString("article_title", articleTitle);
            editor.commit();
        }
        // The ad unit id must be set before loadAd, which runs at the end of initView.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AppConfig.INTERSTITIAL_AD_UNIT_ID);
        tvTitleToolbar.setText(articleTitle);
        rlLeft.setVisibility(View.VISIBLE);
        imvLeft.setImageResource(R.drawable.back);
        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcvChapter.setLayoutManager(layoutManager);
        // The four toggles act as one group: each handler checks its own button and unchecks the
        // rest, and only summary and chapter switch which of the two panels is visible.
        toggleSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSummary.setChecked(true);
                toggleChapter.setChecked(false);
                toggleResume.setChecked(false);
                toggleFirst.setChecked(false);
                tvSummary.setVisibility(View.VISIBLE);
                rcvChapter.setVisibility(View.GONE);
            }
        });
        toggleChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleChapter.setChecked(true);
                tvSummary.setVisibility(View.GONE);
                toggleResume.setChecked(false);
                toggleFirst.setChecked(false);
                rcvChapter.setVisibility(View.VISIBLE);
                toggleSummary.setChecked(false);
            }
        });
        toggleFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFirst.setChecked(true);
                toggleChapter.setChecked(false);
                toggleResume.setChecked(false);
                toggleSummary.setChecked(false);
                // When chapters is still empty, get(-1) throws and the catch leaves the screen as
                // it is.
                try {
                    // The chapter list is newest first, so the first chapter is the last entry
                    Intent intent = new Intent(DetailArticleActivity.this, ViewPictureActivity.class);
                    intent.putExtra(AppConfig.EXTRA_CHAPTER_URL, chapters.get(chapters.size() - 1).third);
                    intent.putExtra("KEY_SEND_NAME", articleTitle);
                    intent.putExtra("KEY_SEND_GENRES", genres);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        // Favorites are stored as a JSON array string; each entry is parsed with Gson into a
        // FavoriteArticle and compared by url, and any parse failure ends the scan.
        try {
            Gson gson = new Gson();
            JSONArray jsonArray = new JSONArray();
            AppStarter appStarter = new AppStarter(this);
            String sharedPrefs = appStarter.loadJson();
            // A null or empty string leaves an empty array, so the loop does not run.
            if (sharedPrefs != null && !sharedPrefs.isEmpty())
                jsonArray = new JSONArray(sharedPrefs);

            for (int k = 0; k < jsonArray.length(); k++) {
                String object = jsonArray.get(k).toString();
                FavoriteArticle favoriteArticle = gson.fromJson(object, FavoriteArticle.class);

                if (favoriteArticle.url.equals(articleUrl)) {
                    imgFavorite.setFavorite(true);
                }
            }
        } catch (Exception e) {

        }
        imgFavorite.setColor(MaterialFavoriteButton.STYLE_WHITE);
        // The listener is attached only after the initial setFavorite, so marking an existing
        // favorite does not add it to the database again.
        imgFavorite.setOnFavoriteChangeListener(new MaterialFavoriteButton.OnFavoriteChangeListener() {
            @Override
            public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean isFavorite) {
                if (isFavorite) {
                    FavoriteDatabase.getInstance(DetailArticleActivity.this);
                    FavoriteDatabase.addFavorite(DetailArticleActivity.this, articleTitle, articleUrl);
                } else {
                    FavoriteDatabase.getInstance(DetailArticleActivity.this);
                    FavoriteDatabase.removeFavorite(DetailArticleActivity.this, articleUrl);
                }
            }
        });
        // Runs the same loadJson call a second time and stores only whether it returned any text.
        try {
            AppStarter appStarter = new AppStarter(this);
            String sharedPrefs = appStarter.loadJson();
            if (sharedPrefs != null && !sharedPrefs.isEmpty()) {
                isSavedArticle = true;
            } else isSavedArticle = false;
        } catch (Exception e) {
        }
        // Hidden again in ArticleInfoTask.onPostExecute.
        mPrgLoading.setVisibility(View.VISIBLE);
        // The task is raw, so the URL has to be passed as a String[] for doInBackground's cast
        new ArticleInfoTask().execute(new String[]{articleUrl});
        // The banner is created in code and added to the view with id adMobView, which must be a
        // RelativeLayout for the cast.
        View mBannerView = findViewById(R.id.adMobView);
        AdView adMobView = new AdView(this);
        adMobView.setAdSize(AdSize.BANNER);
        adMobView.setAdUnitId(AppConfig.BANNER_AD_UNIT_ID);
        ((RelativeLayout) mBannerView).addView(adMobView);
        AdRequest request = new AdRequest.Builder().build();
        adMobView.loadAd(request);
        // Preloads the interstitial so openChapter can show it as soon as a chapter is tapped.
        loadAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's content view.
        ButterKnife.bind(this);
    }

    /**
     * Re-read on every resume, so the resume button follows whatever URL is stored under this
     * title at that moment. The key is the article title in the AppConfig.prefsName file, and the
     * empty-string default hides the button.
     */
    @Override
    public void onResume() {
        try {
            SharedPreferences preferences = getSharedPreferences(AppConfig.prefsName, MODE_PRIVATE);
            String resumeUrl = preferences.getString(articleTitle, "");
            if (resumeUrl.isEmpty()) {
                toggleResume.setVisibility(View.GONE);
            } else {
                toggleResume.setVisibility(View.VISIBLE);
                toggleResume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleResume.setChecked(true);
                        toggleChapter.setChecked(false);
                        toggleFirst.setChecked(false);
                        toggleSummary.setChecked(false);
                        try {
                            Intent intent = new Intent(DetailArticleActivity.this, ViewPictureActivity.class);
                            intent.putExtra(AppConfig.EXTRA_CHAPTER_URL, resumeUrl);
                            intent.putExtra("KEY_SEND_NAME", articleTitle);
                            intent.putExtra("KEY_SEND_GENRES", genres);
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
        super.onResume();
    }

    /**
     * A tap on the row or on its title opens the same chapter by adapter position; other view ids
     * are ignored.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.itemChap:
                openChapter(position);
                break;
            case R.id.tv_title:
                openChapter(position);
                break;
        }
    }

    final class ArticleInfoTask extends AsyncTask {

        /**
         * Fetches the page synchronously and fills first with the thumbnail src, second with the
         * first h1 text inside the info block, third with the full text of the info block (the
         * same string as genres), and fourth with the description text.
         */
        private QuadRecord parseArticle(String... params) {
            QuadRecord articleItem = new QuadRecord();
            try {
                String url = params[0];
                // Kept in the activity field so getChapters can read the chapter list later
                // without a second request.
                document = Jsoup.connect(url).get();
                if (document != null) {
                    Element info_right = document.getElementsByClass("story-info-right").first();
                    genres = info_right.text();
                    Element h1 = Selector.select("h1", info_right).first();
                    String title = h1.text();
                    try {
                        Element info_center = document.getElementsByClass("panel-story-info").first();
                        Element img = info_center.getElementsByTag("img").first();
                        String thumbnail = img.attr("src");
                        articleItem.first = thumbnail;
                    } catch (Exception e) {

                    }
                    try {
                        articleItem.second = title;
                        articleItem.third = info_right.text();
                    } catch (Exception e) {

                    }
                    try {
                        // When nothing matches, description is null, the exception is caught,
                        // and fourth stays unset.
                        Element description = document.getElementsByClass("panel-story-info-description").first();
                        articleItem.fourth = description.text();
                    } catch (Exception e) {

                    }
                }
            } catch (IOException | RuntimeException e) {
                // A page without the info block ends the parse here, with the fields set so far.
                e.printStackTrace();
            }
            return articleItem;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return parseArticle((String[]) params);
        }

        @Override
        protected void onPostExecute(Object object) {
            QuadRecord articleItem = (QuadRecord) object;
            super.onPostExecute(articleItem);
            // A null genres, left by a failed parse, throws inside this block; the catch skips the
            // checks and getChapters still runs.
            try {
                mPrgLoading.setVisibility(View.GONE);
                // Loads the thumbnail URL asynchronously into the image view, with no callback.
                Picasso.with(DetailArticleActivity.this).load(articleItem.first).into(imgThumbnail, null);
                tvTitle.setText(articleItem.second);
                tvAuthor.setText(articleItem.third);
                tvSummary.setText(articleItem.fourth);
                // Adult titles are closed unless there are saved favorites
                if (!isSavedArticle) {
                    // All checks are substring tests on the whole info text. For example, with a
                    // text of Genres : Comedy - Adult - Ecchi the first test fails, and the second
                    // closes the screen because the text has no Action but has both Adult and
                    // Ecchi.
                    if (genres.contains("Genres : Adult") || genres.contains("Smut") || genres.contains("Yaoi") || genres.contains("Yuri")) {
                        finish();
                        Toast.makeText(DetailArticleActivity.this, "Adult Content", Toast.LENGTH_SHORT).show();
                    }
                    if (!genres.contains("Action")) {
                        if (genres.contains("Adult")) {
                            if (genres.contains("Ecchi")) {
                                finish();
                                Toast.makeText(DetailArticleActivity.this, "Adult Content", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
            // Runs even after finish(), because finish() does not stop this method.
            getChapters();
        }
    }

    /**
     * Reads the chapter rows from the document saved by parseArticle; a null document or a missing
     * list throws, and chapters stays empty.
     */
    private void getChapters() {
        try {
            Element row_content_chapter = document.getElementsByClass("row-content-chapter").first();
            Log.d("tomo", "getChapters: " + row_content_chapter);
            Elements rows = Selector.select("li", row_content_chapter);
            for (Element row : rows) {
                TripleRecord record = new TripleRecord();
                // Replaces the literal "&nbsp;" text with a space.
                String title_chap = row.getElementsByTag("a").first().text().replace("&nbsp;", " ");
                String url_chap = row.getElementsByTag("a").first().attr("href");
                String time = row.getElementsByTag("span").get(1).text();
                record.first = title_chap;
                record.third = url_chap;
                record.second = time;
                chapters.add(record);
                chapterAdapter = new DetailChapterAdapter(this, chapters);
                rcvChapter.setAdapter(chapterAdapter);
                // Routes row clicks to onItemClick.
                chapterAdapter.listener = this;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds a fresh request each time; it is called once at start and again after each ad is
     * shown or skipped.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * The listener is replaced on every call, so the close callback opens the index of the latest
     * tap. If an ad is ready it is shown and the chapter opens when the ad closes; otherwise the
     * chapter opens at once and the next ad is requested.
     */
    private void openChapter(final int index) {
        try {
            // Show the interstitial first if one is ready and open the chapter once it closes
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    loadAd();
                    openPictureViewer(index);
                    super.onAdClosed();
                }
            });
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                openPictureViewer(index);
                loadAd();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Passes the chapter URL, the article title and the genres to the viewer; an out-of-range
     * position throws, and the catch ignores it.
     */
    void openPictureViewer(int position) {
        try {
            Intent intent = new Intent(this, ViewPictureActivity.class);
            intent.putExtra(AppConfig.EXTRA_CHAPTER_URL, chapters.get(position).third);
            intent.putExtra("KEY_SEND_NAME", articleTitle);
            intent.putExtra("KEY_SEND_GENRES", genres);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

}
