package reels.movie.video;

public final class R$menu {
  /**
   * Distinct from R$id.navigation, 2131362504. Pass this one where a menu resource is expected.
   */
  public static int navigation = 2131623938;

  private R$menu() {}
}
