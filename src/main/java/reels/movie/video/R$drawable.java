package reels.movie.video;

/**
 * Drawable resource ids. The values ascend with the field names, each one above the last: bg_btn
 * is 2131230866 and bg_btn_cancel is 2131230867. The fields are static but not final. Code reads
 * them at run time and cannot use them as switch case labels or annotation constants.
 */
public final class R$drawable {
  public static int bg_btn = 2131230866;

  public static int bg_btn_cancel = 2131230867;

  public static int bg_btn_unavailable = 2131230868;

  public static int bg_duration = 2131230869;

  public static int bg_episode_normal = 2131230870;

  public static int bg_episode_selected = 2131230871;

  public static int bg_input = 2131230872;

  public static int bg_pop_bottom = 2131230873;

  public static int bg_pop_center = 2131230874;

  public static int bg_pop_skits_episode = 2131230875;

  public static int bg_progressbar_paused = 2131230876;

  public static int bg_repository_normal = 2131230877;

  public static int bg_repository_selected = 2131230878;

  public static int bg_splash = 2131230879;

  public static int bg_subscribe = 2131230880;

  public static int bg_video_duration = 2131230881;

  public static int dot_line_count = 2131230914;

  public static int icon_arrow_up = 2131231006;

  public static int icon_back = 2131231007;

  public static int icon_check_normal = 2131231008;

  public static int icon_check_selected = 2131231009;

  public static int icon_close = 2131231010;

  public static int icon_delete = 2131231011;

  public static int icon_develop = 2131231012;

  public static int icon_download = 2131231013;

  public static int icon_download_download = 2131231014;

  public static int icon_download_edit = 2131231015;

  public static int icon_download_more = 2131231016;

  public static int icon_download_pause = 2131231017;

  public static int icon_download_retry = 2131231018;

  public static int icon_edit = 2131231019;

  public static int icon_episode = 2131231020;

  public static int icon_episode_next = 2131231021;

  public static int icon_episode_pre = 2131231022;

  public static int icon_favorite = 2131231023;

  public static int icon_favorite_normal = 2131231024;

  public static int icon_favorite_selected = 2131231025;

  public static int icon_feedback = 2131231026;

  public static int icon_fold = 2131231027;

  public static int icon_fresh = 2131231028;

  public static int icon_home = 2131231029;

  public static int icon_home_selected = 2131231030;

  public static int icon_home_selector = 2131231031;

  public static int icon_logo = 2131231032;

  public static int icon_mine = 2131231033;

  public static int icon_mine_selected = 2131231034;

  public static int icon_mine_selector = 2131231035;

  public static int icon_play_play_list = 2131231036;

  public static int icon_player_speed = 2131231037;

  public static int icon_record = 2131231038;

  public static int icon_repository = 2131231039;

  public static int icon_repository_selected = 2131231040;

  public static int icon_repository_selector = 2131231041;

  public static int icon_search = 2131231042;

  public static int icon_setting_enter = 2131231043;

  public static int icon_settings_rate = 2131231044;

  /**
   * The ids from rate1 to rate5 happen to run consecutively, 2131231045 to 2131231049. Still name
   * each field rather than adding an offset to rate1: the ids elsewhere are sorted but skip
   * values.
   */
  public static int icon_settings_rate1 = 2131231045;

  public static int icon_settings_rate2 = 2131231046;

  public static int icon_settings_rate3 = 2131231047;

  public static int icon_settings_rate4 = 2131231048;

  public static int icon_settings_rate5 = 2131231049;

  public static int icon_share = 2131231050;

  public static int icon_spisode = 2131231051;

  public static int icon_star_normal = 2131231052;

  public static int icon_star_selected = 2131231053;

  public static int icon_update = 2131231054;

  public static int img_vod_placeerror = 2131231064;

  public static int img_vod_placeholder = 2131231065;

  public static int img_vod_placeholder_banner = 2131231066;

  public static int img_vod_placeholder_banner_error = 2131231067;

  public static int native_video_seek_progress = 2131231252;

  public static int native_video_seek_thumb = 2131231253;

  public static int selector_btn_bg = 2131231270;

  public static int selector_nav_txt_color = 2131231271;

  public static int splash = 2131231272;

  /**
   * The private constructor keeps this class a plain holder of static ids that is never
   * instantiated.
   */
  private R$drawable() {}
}
