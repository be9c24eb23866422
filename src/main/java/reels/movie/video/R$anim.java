package reels.movie.video;

/**
 * Animation resource ids. The fields are static but not final, so they cannot be switch case
 * labels.
 */
public final class R$anim {
  public static int slide_in_from_bottom = 2130772004;

  public static int slide_out_from_bottom = 2130772005;

  public static int translate_in = 2130772006;

  public static int translate_out = 2130772007;

  private R$anim() {}
}
