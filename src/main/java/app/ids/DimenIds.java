/*
 * Holds four int constants, each assigned once in the static initializer and fixed from then on.
 */
package app.ids;

public final class DimenIds {
  public static final int firstDimenId;

  public static final int secondDimenId;

  public static final int thirdDimenId;

  public static final int fourthDimenId;

  static {
    firstDimenId = 2131165360;
    secondDimenId = 2131165370;
    thirdDimenId = 2131165377;
    fourthDimenId = 2131165431;
  }
}
