package reels.movie.video;

public final class R$dimen {
  /**
   * This is the id of a dimension resource, not a pixel size. Resolve it before using it as a
   * measurement.
   */
  public static int banner_height = 2131165277;

  private R$dimen() {}
}
