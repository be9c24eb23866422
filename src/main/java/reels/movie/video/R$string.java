package reels.movie.video;

/**
 * String resource ids. A field holds only the id, and the text is resolved at run time. Names must
 * match the resource names exactly, including spellings such as unknow and
 * no_application_responed. The values are ordered by name but have gaps: space is 2131886506 and
 * submit is 2131886526. Never compute one id from another. Fields starting with google_ or gcm_,
 * and project_id, are ids like the rest; reading them gives a number, not the text they name.
 */
public final class R$string {
  public static int all = 2131886135;

  public static int already_download = 2131886136;

  public static int app_name = 2131886138;

  public static int auto_switch_line = 2131886151;

  public static int cancel = 2131886172;

  public static int cancel_favorite_success = 2131886173;

  public static int check_episode = 2131886177;

  public static int clear_cache_success = 2131886179;

  public static int com_google_firebase_crashlytics_mapping_file_id = 2131886181;

  public static int data_empty = 2131886201;

  public static int delete = 2131886204;

  public static int delete_favorite_des = 2131886205;

  public static int delete_files = 2131886206;

  public static int delete_files_des = 2131886207;

  public static int delete_record_des = 2131886208;

  public static int download = 2131886209;

  public static int download_episode = 2131886210;

  public static int download_error = 2131886211;

  public static int download_in_background = 2131886212;

  public static int download_list = 2131886213;

  public static int download_location = 2131886214;

  public static int download_merge = 2131886215;

  public static int download_notify = 2131886216;

  public static int download_pause = 2131886217;

  public static int download_pending = 2131886218;

  public static int download_progress = 2131886219;

  public static int download_success = 2131886220;

  public static int download_tip = 2131886221;

  public static int download_type = 2131886222;

  public static int download_wifi = 2131886223;

  public static int download_wifi_tip = 2131886224;

  public static int episodes = 2131886242;

  public static int exit_tip = 2131886244;

  public static int favorite_success = 2131886304;

  public static int feedback_hint = 2131886305;

  public static int file_not_exist = 2131886306;

  public static int film_description = 2131886307;

  public static int first_episode = 2131886308;

  public static int gcm_defaultSenderId = 2131886309;

  public static int google_api_key = 2131886310;

  public static int google_app_id = 2131886311;

  public static int google_crash_reporting_api_key = 2131886312;

  public static int google_storage_bucket = 2131886313;

  public static int hint_search = 2131886316;

  public static int home_pager = 2131886317;

  public static int last_episode = 2131886324;

  public static int latest_version = 2131886325;

  public static int loading = 2131886335;

  public static int mine_delete = 2131886424;

  public static int mine_develop = 2131886425;

  public static int mine_download = 2131886426;

  public static int mine_favorite = 2131886427;

  public static int mine_feedback = 2131886428;

  public static int mine_pager = 2131886429;

  public static int mine_record = 2131886430;

  public static int mine_share = 2131886431;

  public static int mine_subscribe = 2131886432;

  public static int mine_subscribe_tip = 2131886433;

  public static int mine_update = 2131886434;

  public static int no_application_responed = 2131886471;

  public static int no_score = 2131886473;

  public static int not_support_download = 2131886475;

  public static int ok = 2131886476;

  public static int play_favorite = 2131886482;

  public static int play_list = 2131886483;

  public static int project_id = 2131886484;

  /**
   * rate_des, rate_des_1_4 and rate_des_5 are three separate strings. Select among them by field,
   * not by adding an offset to rate_des.
   */
  public static int rate_des = 2131886485;

  public static int rate_des_1_4 = 2131886486;

  public static int rate_des_5 = 2131886487;

  public static int rate_title = 2131886488;

  public static int re_download = 2131886489;

  public static int repository_pager = 2131886490;

  public static int search_actor = 2131886491;

  public static int search_area = 2131886492;

  public static int search_blurb = 2131886493;

  public static int search_director = 2131886494;

  public static int search_episode = 2131886495;

  public static int search_line = 2131886496;

  public static int search_remark = 2131886498;

  public static int search_score = 2131886499;

  public static int search_year = 2131886500;

  public static int select_count = 2131886501;

  public static int share = 2131886502;

  public static int share_app_des = 2131886503;

  public static int similar_actor = 2131886504;

  public static int similar_vod = 2131886505;

  public static int space = 2131886506;

  public static int submit = 2131886526;

  public static int sure_to_close_video_tip = 2131886527;

  public static int switch_lines = 2131886528;

  public static int thanks_feedback = 2131886529;

  public static int transition_thumb = 2131886533;

  public static int un_supported_scheme = 2131886660;

  public static int unknow = 2131886661;

  public static int unlock_download = 2131886662;

  public static int unlock_download_description = 2131886663;

  public static int unlock_download_title = 2131886664;

  public static int update = 2131886665;

  public static int update_progress = 2131886666;

  public static int video_speed = 2131886667;

  public static int video_tip = 2131886668;

  public static int vod_lines = 2131886669;

  private R$string() {}
}
