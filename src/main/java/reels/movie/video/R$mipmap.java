package reels.movie.video;

/**
 * Launcher icon ids. These are mipmap resources, not entries of R$drawable.
 */
public final class R$mipmap {
  public static int ic_launcher = 2131689474;

  public static int ic_launcher_background = 2131689475;

  public static int ic_launcher_foreground = 2131689476;

  public static int ic_launcher_round = 2131689477;

  private R$mipmap() {}
}
