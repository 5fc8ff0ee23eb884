/*
 * Serializable category record whose url and title CategoryAdapter passes on when tapped.
 */
package unnamed;

import java.io.Serializable;

public final class Category implements Serializable {
    public String title;
    public String url;
}
