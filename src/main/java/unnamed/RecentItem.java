/*
 * Serializable title and url built from one recents table row.
 */
package unnamed;

import java.io.Serializable;

public final class RecentItem implements Serializable {
  public String title;
  public String url;
}
