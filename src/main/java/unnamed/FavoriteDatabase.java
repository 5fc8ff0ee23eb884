/*
 * Keeps two kinds of article history. Recently opened articles live in the SQLite recents table,
 * reached through a lazily created singleton helper from getInstance. Favorites are kept as a JSON
 * array string read with AppStarter.loadJson and written back with saveJson, with Gson converting
 * each entry to and from FavoriteArticle, so the static favorite methods need only an Activity,
 * not a helper instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FavoriteDatabase extends SQLiteOpenHelper {

  private static final int DATABASE_VERSION = 1;
  private static final String DATABASE_NAME = "apptruyentranh_database";
  /**
   * Single shared helper; the context from the first getInstance call builds it and contexts
   * passed later are ignored.
   */
  private static FavoriteDatabase instance;

  public static FavoriteDatabase getInstance(Context context) {
    if (FavoriteDatabase.instance == null) {
      FavoriteDatabase.instance = new FavoriteDatabase(context);
    }
    return FavoriteDatabase.instance;
  }

  private FavoriteDatabase(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * Rewrites the stored favorites without any entry whose url equals the given one, saving after
   * each match. Any exception, for example a stored string that is not valid JSON, resets the
   * stored string to empty, clearing every favorite.
   */
  public static void removeFavorite(Activity activity, String url) {

    try {
      Gson gson = new Gson();
      JSONArray newJsonArray = new JSONArray();
      String json = new AppStarter(activity).loadJson();
      if (json != null && !json.isEmpty()) {
        newJsonArray = new JSONArray(json);
      }
      for (int j = 0; j < newJsonArray.length(); j++) {
        FavoriteArticle newItem = gson.fromJson(newJsonArray.get(j).toString(),
            FavoriteArticle.class);

        if (newItem.url.equals(url)) {
          newJsonArray.remove(j);
          new AppStarter(activity).saveJson(newJsonArray.toString());
        }
      }
    } catch (Exception ex) {
      AppStarter appStarter = new AppStarter(activity);
      appStarter.saveJson("");
    }
  }

  public static void addFavorite(Activity activity, String title, String url) {
    //insert if not exists

    try {

      // Any exception in the steps below is swallowed, so the caller gets no sign that adding
      // failed.
      FavoriteArticle newItem = new FavoriteArticle();
      newItem.title = title;
      newItem.url = url;
      Gson gson = new Gson();

      JSONArray newJsonArray = new JSONArray();
      String json = new AppStarter(activity).loadJson();
      if (json != null && !json.isEmpty()) {
        newJsonArray = new JSONArray(json);
      }
      // Counts stored entries sharing the new url; with stored urls a and b and a new url b the
      // count is 1, so nothing is appended or saved.
      int countExist = 0;
      for (int j = 0; j < newJsonArray.length(); j++) {
        FavoriteArticle favorite = gson.fromJson(newJsonArray.get(j).toString(),
            FavoriteArticle.class);
        if (favorite.url.equals(newItem.url)) {
          countExist += 1;
        }
      }

      if (countExist <= 0) {
        // Appended as a JSON tree, then the whole array is written back.
        newJsonArray.put(gson.toJsonTree(newItem));
        new AppStarter(activity).saveJson(newJsonArray.toString());
      }
    } catch (Exception e) {}
  }

  @Override
  public void onCreate(SQLiteDatabase db) {

    // Both tables share one shape: an auto-assigned integer id plus title and url text.
    String CREATE_FAVORITES_TABLE = "CREATE TABLE IF NOT EXISTS favorites("
        + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
        + "title TEXT,url TEXT)";
    db.execSQL(CREATE_FAVORITES_TABLE);
    String CREATE_RECENTS_TABLE = "CREATE TABLE IF NOT EXISTS recents("
        + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
        + "title TEXT,url TEXT)";
    db.execSQL(CREATE_RECENTS_TABLE);

    Log.w("AAAA", "Created table success");
    Log.w(FavoriteDatabase.class.getName(), "Created table success");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Log.w(FavoriteDatabase.class.getName(),
        "Upgrading database from version "
            + oldVersion + " to " + newVersion + ". Old data will be destroyed"
    );
    // Any version change drops both tables and recreates them empty, so all recents rows are lost.
    db.execSQL("DROP TABLE IF EXISTS recents");
    db.execSQL("DROP TABLE IF EXISTS favorites");
    onCreate(db);
  }

  public final int countRecent(String url) {
    // Returns how many recents rows hold this url; 0 means none, 2 means it was added twice, since
    // addRecent does not deduplicate.
    String countQuery = "SELECT  * FROM recents WHERE url=?";
    SQLiteDatabase db = this.getWritableDatabase();
    Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(url)});
    int count = cursor.getCount();
    cursor.close();
    return count;
  }

  /**
   * Newest first: ORDER BY id DESC relies on AUTOINCREMENT ids growing with each insert, so the
   * row from the last addRecent call comes out at index 0.
   */
  public final List<RecentItem> getRecents() {

    List<RecentItem> recentItems = new ArrayList<>();
    // 1. get reference to writable DB
    SQLiteDatabase db = this.getWritableDatabase();
    // 2. build query
    String query = "SELECT  * FROM recents ORDER BY id DESC";
    // 3. go over each row, build an item and add it to list
    Cursor cursor = db.rawQuery(query, null);
    try {
      if (cursor.moveToFirst()) {
        do {
          RecentItem recentItem = new RecentItem();
          recentItem.title = cursor.getString(cursor.getColumnIndex("title"));
          recentItem.url = cursor.getString(cursor.getColumnIndex("url"));
          recentItems.add(recentItem);
        }
        while (cursor.moveToNext());
      }
    } finally {
      try {
        cursor.close();
      } catch (Exception e) {
      }
    }

    db.close();

    return recentItems;
  }

  public final void addRecent(String title, String url) {

    // The null first value lets AUTOINCREMENT assign the id; title and url bind to the two
    // placeholders in column order.
    String INSERT_QUERY =
        "INSERT INTO recents VALUES(null, ?, ?)";
    SQLiteStatement sqLiteStatement = this.getWritableDatabase().compileStatement(
        INSERT_QUERY);
    sqLiteStatement.clearBindings();
    // bindString throws IllegalArgumentException for a null value, so both arguments must be
    // non-null.
    sqLiteStatement.bindString(1, title);
    sqLiteStatement.bindString(2, url);
    sqLiteStatement.executeInsert();
    sqLiteStatement.close();
  }

  public final void removeRecent(String url) {
    SQLiteDatabase db = this.getWritableDatabase();
    // Deletes every row with this url, not just the newest; String.valueOf turns a null url into
    // the text "null".
    db.delete(
        "recents",
        "url = ?",
        new String[]{
            String.valueOf(url)
        }
    );
    db.close();
  }
}
