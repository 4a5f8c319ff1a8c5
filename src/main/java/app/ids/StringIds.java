/*
 * Holds four int constants, each assigned once in the static initializer and unchanged afterwards.
 */
package app.ids;

public final class StringIds {
  public static final int firstStringId;

  public static final int secondStringId;

  public static final int third_StringId;

  public static final int fourth_StringId;

  static {
    firstStringId = 2131034186;
    secondStringId = 2131034249;
    third_StringId = 2131034360;
    fourth_StringId = 2131034371;
  }
}
