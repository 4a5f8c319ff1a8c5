/*
 * Holds one int constant, assigned once in the static initializer.
 */
package app.ids;

public final class LayoutIds {
  public static final int cardLayoutId;

  static {
    cardLayoutId = 2131427483;
  }
}
