/*
 * Holds one image URL that ChapterAdapter loads into a row.
 */
package unnamed;

public final class Chapter {
  public String imageUrl;
}
