package reels.movie.video;

public final class R$attr {
  /**
   * Same value as the only entry of R$styleable.MaxHeightRecyclerView. The two must stay equal.
   */
  public static int maxHeight = 2130969341;

  private R$attr() {}
}
