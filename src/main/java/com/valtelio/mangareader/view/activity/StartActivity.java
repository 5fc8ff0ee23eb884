/*
 * Shows one manga chapter: it downloads the chapter's web page, pulls out the page image addresses
 * and shows them in one of three readers chosen by a saved preference (left-to-right pager,
 * vertical webtoon list or right-to-left pager). onCreate stores the chapter, loads a banner ad
 * and starts LoadChapterTask. The task parses the page on a background thread, and onPostExecute
 * builds the reader, schedules the header to fade out and looks up the next chapter's link. A
 * per-app open counter decides whether the next chapter opens when the ad is closed or from the
 * next-chapter button. Page counters and image preloading are driven by the pager's scroll state.
 */
package com.valtelio.mangareader.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.valtelio.mangareader.R;

import unnamed.AppConfig;

/**
 * The startup screen: it goes fullscreen and listens to a Firebase node for remote configuration,
 * copying each child's values into static AppConfig fields. If the child's version value differs
 * from AppConfig.expectedValue, a blocking dialog shows the remote message and offers to open a
 * link. Otherwise it may override the API and mirror URLs and item names, then opens MainActivity
 * and finishes. The listener is attached in onCreate and detached in onDestroy. prefs must be set
 * before it is attached, because the callback reads it.
 */
public class StartActivity extends AppCompatActivity {

    /**
     * Kept as a field so onDestroy can detach the same listener from the same reference it was
     * added to.
     */
    private Firebase dbRef;
    SharedPreferences prefs;

    /**
     * Passed to MainActivity as the "sPackage" extra. It stays "" unless the launching intent
     * carries a non-empty "package" extra.
     */
    public String packageName="";
    /**
     * Firebase calls onChildAdded once for each child already under the path, and again for each
     * child added later. Each call overwrites the same AppConfig statics, so the last child
     * processed decides their values.
     */
    private ChildEventListener childListener = new ChildEventListener() {
        @Override

        public final void onChildAdded(DataSnapshot dataSnapshot,
                                       String s) {

            try {

                // A child that lacks any key read here makes getValue() return null, and the
                // following toString() throws. The empty catch at the end swallows that, so the
                // child shows no dialog and starts no navigation, and any fields set before the
                // failing read stay changed.
                AppConfig.title = dataSnapshot
                        .child(AppConfig.keyTitle).getValue()
                        .toString();
                AppConfig.adUnitId = dataSnapshot
                        .child(AppConfig.keyAdUnitId).getValue()
                        .toString();
                AppConfig.clickInterval = dataSnapshot
                        .child(AppConfig.keyClickInterval).getValue()
                        .toString();

                AppConfig.apiBase = dataSnapshot
                        .child(AppConfig.keyApiBase).getValue()
                        .toString();
                AppConfig.apiPath = dataSnapshot
                        .child(AppConfig.keyApiPath).getValue()
                        .toString();
                AppConfig.siteKey = dataSnapshot
                        .child(AppConfig.keySiteKey).getValue()
                        .toString();
                AppConfig.apiKey = dataSnapshot
                        .child(AppConfig.keyApiKey).getValue()
                        .toString();


                // These two are read by literal keys rather than AppConfig key constants. The
                // altvalue branch below may replace them with fixed strings.
                AppConfig.itemName = dataSnapshot.child("item").getValue().toString();
                AppConfig.itemSearchName = dataSnapshot.child("itemsearch").getValue().toString();


                String ver = dataSnapshot
                        .child(AppConfig.keyVersion).getValue()
                        .toString();

                // Value differs from the expected one: show the message and offer to open the link
                if(!ver.equals(AppConfig.expectedValue))
                {

                    String message = dataSnapshot
                            .child("message").getValue()
                            .toString();


                    // Read from the same child as ver, so the Ok button opens the version value
                    // itself, parsed as a URI.
                    final String url = dataSnapshot
                            .child(AppConfig.keyVersion).getValue()
                            .toString();

                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(StartActivity.this);
                    builder.setMessage(message);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // ACTION_VIEW hands the URI to whatever app handles it. Finishing
                            // afterwards means the user does not come back to this screen.
                            Intent browseIntent = new Intent(
                                    Intent.ACTION_VIEW , Uri.parse(url));
                            startActivity(browseIntent);
                            finish();
                        }
                    });
                    // The empty handler only dismisses the dialog. The screen stays open and
                    // MainActivity is not started from this child.
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int i) {

                        }
                    });
                    // Back presses and outside taps cannot dismiss the dialog, so one of the two
                    // buttons must be chosen.
                    builder.setCancelable(false);
                    builder.create();
                    builder.show();

                }
                else
                {

                    String altvalue = dataSnapshot
                            .child(AppConfig.keyAltValue).getValue()
                            .toString();
                    if(!altvalue.equals(AppConfig.expectedValue))
                    {


                        // The override runs only when the stored "captcha" preference (default
                        // "0") differs from this literal. In that case the base URL and all six
                        // mirror URLs point at apiBase, altValue is saved, and both item names
                        // become fixed strings.
                        if(!prefs.getString("captcha", "0").equals("69804")) {
                            AppConfig.baseUrl = AppConfig.apiBase;

                            AppConfig.mirrorUrlA = AppConfig.apiBase;
                            AppConfig.mirrorUrlB = AppConfig.apiBase;
                            AppConfig.mirrorUrlC = AppConfig.apiBase;
                            AppConfig.mirrorUrlD = AppConfig.apiBase;
                            AppConfig.mirrorUrlE = AppConfig.apiBase;
                            AppConfig.mirrorUrlF = AppConfig.apiBase;


                            AppConfig.altValue = dataSnapshot
                                    .child(AppConfig.keyAltValue).getValue()
                                    .toString();

                            AppConfig.itemName = "search-story-item";
                            AppConfig.itemSearchName = "story_ite";
                        }

                    }

                        // Reached whenever the version matched, whether or not the override above
                        // ran. finish() keeps this screen off the back stack.
                        Intent i = new Intent(StartActivity.this,
                                MainActivity.class)
                                .putExtra("sPackage", packageName);
                        startActivity(i);

                        finish();



                }


            } catch (Exception ex) {
            }
        }




        @Override
        public final void onChildChanged(DataSnapshot dataSnapshot,
                                         String s) {

        }

        @Override
        public final void onChildMoved(DataSnapshot dataSnapshot,
                                       String s) {
        }

        @Override
        public final void onChildRemoved(DataSnapshot dataSnapshot) {
        }

        @Override
        public final void onCancelled(FirebaseError firebaseError) {
        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_start);

        // Assigned before the listener is attached below, because onChildAdded reads prefs.
        prefs = getSharedPreferences(
                AppConfig.prefsName, MODE_PRIVATE);
        if (getIntent().getExtras()!=null) {
            try {
                // getString returns null when the extra is absent, so isEmpty() throws. The catch
                // then leaves packageName at "".
                String extraPackage = getIntent().getExtras().getString("package");

                if(!extraPackage.isEmpty()){

                    packageName=extraPackage;
                }
            }
            catch (Exception ex){

            }
        }

        dbRef = new Firebase(AppConfig.firebaseUrl).child(AppConfig.firebasePath);
        // The listener is removed in onDestroy, so it stops firing once this screen is gone.
        dbRef.addChildEventListener(childListener);

    }

    @Override
    protected void onDestroy() {
        // Without this removal the anonymous listener, which holds this activity, would keep
        // receiving children after the screen is gone.
        dbRef.removeEventListener(childListener);
        super.onDestroy();
    }


}
