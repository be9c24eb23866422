package reels.movie.video;

/**
 * Color resource ids. Each one is a handle to pass to a resource lookup, not a color value: black
 * is 2131099702, not an ARGB number.
 */
public final class R$color {
  public static int black = 2131099702;

  public static int colorAccent = 2131099721;

  public static int colorPrimary = 2131099722;

  public static int colorPrimaryDark = 2131099723;

  public static int hint_color = 2131099791;

  public static int important_color = 2131099792;

  public static int main_bg = 2131100111;

  public static int play_pop_bg = 2131100330;

  public static int status_bar = 2131100347;

  public static int text_main = 2131100358;

  public static int text_sub = 2131100359;

  public static int theme_color = 2131100360;

  public static int theme_color_20 = 2131100361;

  public static int white = 2131100380;

  private R$color() {}
}
