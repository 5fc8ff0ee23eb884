/*
 * Plain mutable holder of four public string fields with no behaviour.
 */
package unnamed;

public final class QuadRecord {
  public String first;
  public String second;
  public String third;
  public String fourth;
}
