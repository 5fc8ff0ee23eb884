/*
 * Shows one manga chapter: it downloads the chapter's web page, pulls out the page image addresses
 * and shows them in one of three readers picked by a saved preference (left-to-right pager,
 * vertical webtoon list or right-to-left pager). onCreate stores the chapter, loads a banner ad
 * and starts LoadChapterTask. The task parses the page on a background thread, and onPostExecute
 * builds the reader, fades the header out and looks up the next chapter's link. A counter of
 * chapter opens decides whether the next chapter opens when the ad is closed or from the
 * next-chapter button. Page counters and image preloading follow the pager's scroll state.
 */
package com.valtelio.mangareader.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.valtelio.mangareader.R;
import com.valtelio.mangareader.readhorizoltal.GestureViewPager;
import com.valtelio.mangareader.readwebtoon.recyclerpager.RecyclerViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.internal.StringUtil;

import unnamed.AppConfig;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;
import unnamed.PictureAdapter;
import unnamed.WebtoonReaderView;

public class ViewPictureActivity extends AppCompatActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.viewpagerPicture)
    GestureViewPager viewPagerPicture;
    @BindView(R.id.tvNumberPage)
    TextView tvNumberPage;
    @BindView(R.id.btnBack)
    RelativeLayout btnBack;
    @BindView(R.id.layoutProgressBar)
    RelativeLayout layoutProgressBar;
    @BindView(R.id.gradient)
    View gradient;
    @BindView(R.id.layoutTitle)
    View layoutTitle;
    @BindView(R.id.imgdemo)
    ImageView imgdemo;
    @BindView(R.id.btnNextComic)
    LinearLayout btnNextComic;
    @BindView(R.id.layoutBlack)
    LinearLayout layoutBlack;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    @BindView(R.id.layoutPage)
    RelativeLayout layoutPage;

    /**
     * Used only when the reading option is "1". In the other modes it is hidden.
     */
    WebtoonReaderView webtoonReader;
    String chapterUrl = "";
    String chapterTitle = "";
    /**
     * Filled by findNextChapter after the page is parsed. While it is empty, both next-chapter
     * paths do nothing.
     */
    String nextChapterUrl = "";
    /**
     * Forwarded unchanged to the next chapter's activity, so the hardware-acceleration choice
     * carries over.
     */
    String genres;
    /**
     * Replaced by a new list at the start of the background parse. In reading option "2" it is
     * reversed in place, so index 0 then holds the chapter's last image.
     */
    List<String> pageUrls = new ArrayList<>();
    PictureAdapter pageAdapter;
    /**
     * Stays null if the URL lacks "http" or the download fails. onPostExecute checks it before
     * building any reader.
     */
    Document pageDocument;

    public String chapterName = "";
    /**
     * Index of the next image preloadPage will fetch. It only grows, and it counts positions in
     * pageUrls, not the page on screen.
     */
    int loadedPageCount = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        try{
            // A missing extra makes genres null, and contains() throws. The empty catch then skips
            // the acceleration flag. The flag is only requested for genres without "Webtoons".
            genres = getIntent().getStringExtra("KEY_SEND_GENRES");
            if(!genres.contains("Webtoons")){
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        }catch (Exception e){}

        setContentView(R.layout.activity_view_picture);

        ButterKnife.bind(this);

        prefs = getSharedPreferences(
                AppConfig.prefsName, MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Looked up manually rather than through ButterKnife. It must exist before LoadChapterTask
        // finishes, and that holds because the task is started further down.
        webtoonReader = (WebtoonReaderView) findViewById(R.id.reader);

        RelativeLayout adMobView = (RelativeLayout) findViewById(R.id.adMobView);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AppConfig.adUnitId);
        adMobView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


          if(getIntent()!=null){
            chapterUrl = getIntent().getStringExtra(AppConfig.EXTRA_CHAPTER_URL);
              chapterName = getIntent().getStringExtra("KEY_SEND_NAME");

          }


        // Saves this chapter's URL under the chapter-name key, replacing what was stored for that
        // name before. commit() writes synchronously.
        prefsEditor.putString(chapterName,chapterUrl).commit();

        new LoadChapterTask().execute();


                // The counting and ad-gated navigation below are skipped only when the ad unit id
                // equals this literal. Then the next-chapter button always works directly.
                if(!AppConfig.adUnitId.equals("abc")) {
                    // The count read before incrementing is the one tested. With no stored value
                    // the first open reads 1 and stores 2.
                    final int numberClick = prefs.getInt(AppConfig.keyClickCount,1);

                    prefsEditor.putInt(AppConfig.keyClickCount,numberClick + 1).commit();

                    // clickInterval must hold an integer string: a non-numeric value makes valueOf
                    // throw, and 0 makes the modulo below divide by zero.
                    int numberClickEqual = Integer.valueOf(AppConfig.clickInterval);
                    Log.d("lam","numberClick: " + numberClickEqual);
                    // On every n-th open (after 30), the next chapter opens once the ad is closed
                    if(numberClick % numberClickEqual == 0 && numberClick>30){
                        // In this branch btnNextComic gets no click listener. Moving on depends on
                        // the ad being closed.
                        layoutBlack.setClickable(false);
                            adView.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                }

                                @Override
                                public void onAdFailedToLoad() {
                                    super.onAdFailedToLoad();
                                }

                                @Override
                                public void onAdClosed() {
                                    Handler handler = new Handler();
                                    // After a 2 second delay the current screen is finished and a
                                    // new instance opens the next chapter with the same name and
                                    // genres. Nothing happens if no next link was found.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!nextChapterUrl.isEmpty()) {

                                                try {
                                                    finish();
                                                    Intent i = new Intent(ViewPictureActivity.this, ViewPictureActivity.class);
                                                    i.putExtra(AppConfig.EXTRA_CHAPTER_URL, nextChapterUrl);
                                                    i.putExtra("KEY_SEND_NAME", chapterName);
                                                    i.putExtra("KEY_SEND_GENRES", genres);
                                                    startActivity(i);
                                                } catch (Exception ex) {

                                                }


                                            }
                                        }
                                    },2000);

                                    super.onAdClosed();
                                }
                            });
                        // Leaves onCreate early so the else branch's button listener is not
                        // installed.
                        return;
                    }
                    else{
                        layoutBlack.setClickable(true);
                        // This listener and the one in the outer else are identical. Both replace
                        // the current screen with a new instance for nextChapterUrl.
                        btnNextComic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!nextChapterUrl.isEmpty()) {
                                    try {
                                        finish();
                                        Intent i = new Intent(ViewPictureActivity.this, ViewPictureActivity.class);
                                        i.putExtra(AppConfig.EXTRA_CHAPTER_URL, nextChapterUrl);
                                        i.putExtra("KEY_SEND_NAME", chapterName);
                                        i.putExtra("KEY_SEND_GENRES", genres);
                                        startActivity(i);
                                    } catch (Exception ex) {

                                    }
                                }
                            }
                        });
                    }

                }
                else {
                    btnNextComic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!nextChapterUrl.isEmpty()) {

                                try {
                                    finish();
                                    Intent i = new Intent(ViewPictureActivity.this, ViewPictureActivity.class);
                                    i.putExtra(AppConfig.EXTRA_CHAPTER_URL, nextChapterUrl);
                                    i.putExtra("KEY_SEND_NAME", chapterName);
                                    i.putExtra("KEY_SEND_GENRES", genres);
                                    startActivity(i);
                                } catch (Exception ex) {

                                }

                            }
                        }
                    });
                }
            }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Prefetches the images one after another into Picasso's cache, starting from loadedPageCount.
     * Each success advances the index and calls the method again, so one call walks the rest of
     * the list. An error stops the chain at that image, and the next idle pager state retries the
     * same index. Once the index reaches the list size, calls do nothing.
     */
    public void preloadPage(){
        if(loadedPageCount < pageUrls.size()){
            try {
            Picasso
                    .with(this)
                    .load(pageUrls.get(loadedPageCount))
                    .fetch(new Callback() {
                        @Override
                        public void onSuccess() {
                            loadedPageCount++;
                            Log.d("lam","onResourceReady: " + loadedPageCount);
                            preloadPage();
                        }

                        @Override
                        public void onError() {
                        }
                    });
        } catch (Exception e) {}
        }
    }

    /**
     * Looks only at the first element with class "navi-change-chapter-btn". Every link there whose
     * text contains "NEXT" overwrites nextChapterUrl, so the last match wins. If that element is
     * missing, the exception is swallowed and the button is hidden.
     */
    void findNextChapter() {
        try {
            Elements divElements = pageDocument.getElementsByClass("navi-change-chapter-btn").first().getElementsByTag("a");
            for (int i = 0; i < divElements.size(); i++) {
                Element div = divElements.get(i);
                if(div.text().contains("NEXT")){
                    nextChapterUrl = div.attr("href");
                }
            }
        } catch (Exception e) {}
        if(nextChapterUrl.isEmpty()){
            findViewById(R.id.btnNextComic).setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btnBack)
    void setbtnBack() {
        finish();
    }

    /**
     * Fades the title bar and gradient in or out over 500 ms, depending on whether the title is
     * currently GONE.
     */
    public void toggleControls() {

        if (layoutTitle.getVisibility() == View.GONE) {
            layoutTitle.setAlpha(0f);
            layoutTitle.setVisibility(View.VISIBLE);
            // Clearing the listener drops any earlier fade-out listener, so it cannot set the view
            // GONE again once this fade-in finishes.
            layoutTitle.animate().alpha(1f).setDuration(500).setListener(null);

            gradient.setAlpha(0f);
            gradient.setVisibility(View.VISIBLE);
            gradient.animate().alpha(1f).setDuration(500).setListener(null);

        } else {
            layoutTitle.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    layoutTitle.setVisibility(View.GONE);
                }
            });
            gradient.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    gradient.setVisibility(View.GONE);
                }
            });
        }
    }

    void updatePageNumber() {
        try {
            // Shown 1-based: item 0 of 12 displays "Page 1/12".
            tvNumberPage.setText("Page " + (viewPagerPicture.getCurrentItem() + 1) + "/" + pageUrls.size());
        } catch (Exception e) {

        }
    }

    void updatePageNumberReversed() {
        try {
            // Used with the reversed list, where the last index is the chapter's first image. With
            // 10 pages, item 9 shows "Page 1/10" and item 0 shows "Page 10/10".
            tvNumberPage.setText("Page "+(pageUrls.size() - viewPagerPicture.getCurrentItem()) +"/" + pageUrls.size());
        } catch (Exception e) {

        }
    }

    /**
     * Downloads and parses the chapter page off the main thread. The view work happens in
     * onPreExecute and onPostExecute.
     */
    final class LoadChapterTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            layoutProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                pageUrls = new ArrayList<>();
                // Without "http" nothing is fetched, so pageDocument stays null. The later calls
                // then throw NullPointerException, which the catch below ends the parse on.
                if (chapterUrl.contains("http")) {
                    pageDocument = Jsoup.connect(chapterUrl).get();
                }

                try {
                    // A missing title only leaves chapterTitle at its previous value. This inner
                    // catch keeps it from stopping the image parse.
                    Element titleElement = pageDocument.getElementsByTag("title").first();
                    chapterTitle = titleElement != null ? StringUtil.normaliseWhitespace(titleElement.text()).trim() : "";
                } catch (Exception e) {
                }
                //Get Chapter information
                Elements divElements = pageDocument.getElementsByClass("container-chapter-reader").first().getElementsByTag("img");
                for (int i = 0; i < divElements.size(); i++) {
                    Element div = divElements.get(i);
                    pageUrls.add(div.attr("src"));
                }

            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A failed download leaves pageDocument null, so no reader is set up. The progress bar
            // is still hidden below.
            if (pageDocument != null && pageUrls != null) {
                try {
                    tvTitle.setText(chapterTitle);
                } catch (Exception e) {}

                // "0" is the left-to-right pager, "1" the webtoon list and "2" the right-to-left
                // pager. Any other value sets up neither reader.
                String readingOption = prefs.getString("KEY_READING_OPTION", "0");

                if(readingOption.equals("0")) {

                    viewPagerPicture.setVisibility(View.VISIBLE);
                    viewPagerPicture.setOnChapterSingleTapListener(
                            new GestureViewPager.OnChapterSingleTapListener() {
                                @Override
                                public void onChapterSingleTap() {
                                    toggleControls();
                                }
                            }
                    );
                    tvNumberPage.setVisibility(View.VISIBLE);
                    pageAdapter = new PictureAdapter(getSupportFragmentManager());
                    pageAdapter.setPageUrls(pageUrls);
                    viewPagerPicture.setAdapter(pageAdapter);
                    // Keeps up to 4 pages on each side of the current one alive in the pager.
                    viewPagerPicture.setOffscreenPageLimit(4);
                    viewPagerPicture.setPageMargin(16);
                    updatePageNumber();
                    viewPagerPicture.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            // preloadPage runs each time the pager settles on a page. Page
                            // numbers refresh on every state change.
                            if (state == ViewPager.SCROLL_STATE_IDLE) {
                                preloadPage();
                            }
                            updatePageNumber();
                        }
                    });

                    findViewById(R.id.reader).setVisibility(View.GONE);
                    findViewById(R.id.viewpagerPicture).setVisibility(View.VISIBLE);
                }
                if (readingOption.equals("1")) {

                    try {
                        tvNumberPage.setText("Page 1/"+pageUrls.size());
                    } catch (Exception e) {}
                    // The webtoon reader has no preloadPage hook. Its counter is updated only from
                    // its own page-change callback.
                    webtoonReader.attach(ViewPictureActivity.this);
                    webtoonReader.init();
                    webtoonReader.setPages(pageUrls);
                    webtoonReader.load();
                    webtoonReader.setOnPageChangeListener(new RecyclerViewPager.OnPageChangedListener() {
                        @Override
                        public void onPageChanged(int index) {
                            try {
                                tvNumberPage.setText("Page " + (index + 1) +"/"+ pageUrls.size());
                            } catch (Exception e) {}
                        }
                    });

                    findViewById(R.id.reader).setVisibility(View.VISIBLE);
                    findViewById(R.id.viewpagerPicture).setVisibility(View.GONE);
                }
                if(readingOption.equals("2")){
                    viewPagerPicture.setVisibility(View.VISIBLE);
                    viewPagerPicture.setOnChapterSingleTapListener(new GestureViewPager.OnChapterSingleTapListener() {
                                @Override
                                public void onChapterSingleTap() {
                                    toggleControls();
                                }
                            }
                    );
                    tvNumberPage.setVisibility(View.VISIBLE);
                    pageAdapter = new PictureAdapter(getSupportFragmentManager());
                    pageAdapter.setPageUrls(pageUrls);
                    // The list is reversed after being handed to the adapter, so the pager reads
                    // from the last image backwards.
                    Collections.reverse(pageUrls);
                    viewPagerPicture.setAdapter(pageAdapter);
                    // ViewPager clamps an index at or past the count to the last item, so the
                    // pager opens on the final index, which after the reversal holds the chapter's
                    // first image.
                    viewPagerPicture.setCurrentItem(pageUrls.size());
                    viewPagerPicture.setOffscreenPageLimit(4);
                    viewPagerPicture.setPageMargin(16);
                    updatePageNumberReversed();
                    viewPagerPicture.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            if (state == ViewPager.SCROLL_STATE_IDLE) {
                                preloadPage();
                            }
                            updatePageNumberReversed();
                        }
                    });
                    findViewById(R.id.reader).setVisibility(View.GONE);
                    findViewById(R.id.viewpagerPicture).setVisibility(View.VISIBLE);
                }

                Handler handler = new Handler();
                // After 3.5 seconds the header fades out the same way the hide path of
                // toggleControls does, leaving the pages uncovered.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        layoutTitle.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                layoutTitle.setVisibility(View.GONE);
                            }
                        });
                        gradient.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                gradient.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 3500);

                // Runs only after a successful parse, because it reads pageDocument. Until it has
                // run, nextChapterUrl stays empty and both next-chapter paths do nothing.
                findNextChapter();
            }
            layoutProgressBar.setVisibility(View.GONE);
        }
    }
}
