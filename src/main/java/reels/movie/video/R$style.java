package reels.movie.video;

/**
 * Style resource ids for themes and text appearances. The fields hold handles only, not the style
 * attributes themselves.
 */
public final class R$style {
  public static int TabText = 2131952028;

  public static int Theme_Splash = 2131952267;

  public static int Theme_Template = 2131952268;

  public static int bottom_tab_title_active = 2131952718;

  public static int bottom_tab_title_inactive = 2131952719;

  private R$style() {}
}
