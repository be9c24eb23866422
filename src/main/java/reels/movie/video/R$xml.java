package reels.movie.video;

public final class R$xml {
  /**
   * XML resource ids. Each identifies an XML file, not a string or setting value.
   */
  public static int network_security_config = 2132082689;

  public static int provider_paths = 2132082690;

  private R$xml() {}
}
