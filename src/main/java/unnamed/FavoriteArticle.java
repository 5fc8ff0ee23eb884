/*
 * Serializable title and url, stored as JSON favorites and listed by FavoriteAdapter.
 */
package unnamed;

import java.io.Serializable;

public class FavoriteArticle implements Serializable {
  public String title;
  public String url;
}
