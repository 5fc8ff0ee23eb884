/*
 * Plain mutable holder of three public string fields with no behaviour.
 */
package unnamed;

public final class TripleRecord {
  public String first;
  public String second;
  public String third;
}
