/*
 * Holds two int constants, each assigned once in the static initializer.
 */
package app.ids;

public final class DrawableIds {
  public static final int firstDrawableId;

  public static final int secondDrawableId;

  static {
    firstDrawableId = 2131231262;
    secondDrawableId = 2131231264;
  }
}
