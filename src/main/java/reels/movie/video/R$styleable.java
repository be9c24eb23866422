package reels.movie.video;

public final class R$styleable {
  /**
   * Never assigned, so it is 0: the index of maxHeight in the array below.
   */
  public static int MaxHeightRecyclerView_maxHeight;

  public static int[] MaxHeightRecyclerView = new int[] { 2130969341 };

  private R$styleable() {}
}
