package reels.movie.video;

/**
 * Layout resource ids used to inflate screens, list items and popups. Field names match the layout
 * resource names exactly, including odd spellings such as item_gird_item and pop_switch_vbersion.
 * Rename the resource and its users together.
 */
public final class R$layout {
  public static int activity_develop = 2131558428;

  public static int activity_download = 2131558429;

  public static int activity_download_episode = 2131558430;

  public static int activity_ebook = 2131558431;

  public static int activity_favorite = 2131558432;

  public static int activity_local_vod_play = 2131558433;

  public static int activity_main = 2131558434;

  public static int activity_normal_play = 2131558435;

  public static int activity_play = 2131558436;

  public static int activity_record = 2131558437;

  public static int activity_search = 2131558438;

  public static int activity_splash = 2131558439;

  public static int activity_subscribe = 2131558440;

  public static int fragment_home = 2131558475;

  public static int fragment_home_item = 2131558476;

  public static int fragment_mine = 2131558477;

  public static int fragment_repository = 2131558478;

  public static int fragment_repository_item = 2131558479;

  public static int item_downloaded = 2131558480;

  public static int item_downloading = 2131558481;

  public static int item_episode = 2131558482;

  public static int item_episode_check = 2131558483;

  public static int item_gird_item = 2131558484;

  public static int item_home_item = 2131558485;

  public static int item_library_search = 2131558486;

  public static int item_line = 2131558487;

  public static int item_play_list = 2131558488;

  public static int item_search_film = 2131558489;

  public static int item_speed = 2131558490;

  public static int item_viewpager = 2131558491;

  public static int item_vod_lies = 2131558492;

  public static int item_watch_vod_record = 2131558493;

  public static int layout_gsy_player = 2131558494;

  public static int layout_gsy_player_full_movie = 2131558495;

  public static int layout_gsy_player_movie = 2131558496;

  public static int layout_home_item_banner = 2131558497;

  public static int layout_reels_empty = 2131558498;

  /**
   * The ids are not contiguous. layout_reels_empty is 2131558498 and this one is 2131558500, and
   * pop_check_pop then jumps to 2131558630. Look each layout up by its field.
   */
  public static int layout_vod_lines_pop = 2131558500;

  public static int pop_check_pop = 2131558630;

  public static int pop_confirm = 2131558631;

  public static int pop_download_episode = 2131558632;

  public static int pop_download_more = 2131558633;

  public static int pop_episode = 2131558634;

  public static int pop_feedback = 2131558635;

  public static int pop_line = 2131558636;

  public static int pop_loading = 2131558637;

  public static int pop_play_list_landscape = 2131558638;

  public static int pop_play_list_portrait = 2131558639;

  public static int pop_rate = 2131558640;

  public static int pop_speed_landscape = 2131558641;

  public static int pop_speed_portrait = 2131558642;

  public static int pop_switch_vbersion = 2131558643;

  public static int pop_update = 2131558644;

  private R$layout() {}
}
