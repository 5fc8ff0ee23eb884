/*
 * Serializable article record; ArticleAdapter displays its title, description, thumbnailUrl and
 * hitsText.
 */
package unnamed;

import java.io.Serializable;

public final class Article implements Serializable {
    public String title;
    public String extra;
    public String thumbnailUrl;
    public String description;
    public String hitsText;
    public String url;
}
