/*
 * Holds four style ids as compile-time constants, which Java copies into callers' compiled code.
 */
package resources;

public final class StyleResources {
  public static final int firstStyle = 2131886085;

  public static final int secondStyle = 2131886594;

  public static final int thirdStyle = 2131886606;

  public static final int fourthStyle = 2131886607;
}
