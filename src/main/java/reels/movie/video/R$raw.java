package reels.movie.video;

/**
 * Raw resource ids. empty and loading are unrelated to ids with the same names in other classes.
 */
public final class R$raw {
  public static int empty = 2131820545;

  public static int loading = 2131820549;

  private R$raw() {}
}
