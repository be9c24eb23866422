package reels.movie.video;

/**
 * View ids used with findViewById and layout references. A name can repeat in another type with an
 * unrelated value, so always qualify the class. For example, loading is 2131362240 here,
 * 2131820549 in R$raw and 2131886335 in R$string.
 */
public final class R$id {
  public static int back = 2131361921;

  public static int banner = 2131361923;

  public static int btnCancel = 2131361948;

  public static int btnDelete = 2131361949;

  public static int btnDevelop = 2131361950;

  public static int btnDownload = 2131361951;

  public static int btnFavorite = 2131361952;

  public static int btnFeedBack = 2131361953;

  public static int btnRecord = 2131361954;

  public static int btnShare = 2131361955;

  public static int btnSubmit = 2131361956;

  public static int btnSubscribe = 2131361957;

  public static int btnUpdate = 2131361958;

  public static int current = 2131362000;

  public static int editText = 2131362046;

  public static int etSearch = 2131362058;

  public static int flContainer = 2131362125;

  public static int fullscreen = 2131362132;

  public static int ivBack = 2131362175;

  public static int ivCheck = 2131362176;

  public static int ivCheckAll = 2131362177;

  public static int ivClear = 2131362178;

  public static int ivClose = 2131362179;

  public static int ivCloseTip = 2131362180;

  public static int ivDelete = 2131362181;

  public static int ivDownload = 2131362182;

  public static int ivDownloadMore = 2131362183;

  public static int ivDownloadStatus = 2131362184;

  public static int ivEdit = 2131362185;

  public static int ivEpisode = 2131362186;

  public static int ivEpisodeNext = 2131362187;

  public static int ivEpisodePre = 2131362188;

  public static int ivExitEdit = 2131362189;

  public static int ivFavorite = 2131362190;

  public static int ivFold = 2131362191;

  public static int ivFresh = 2131362192;

  public static int ivIcon = 2131362193;

  public static int ivMore = 2131362194;

  public static int ivPip = 2131362195;

  public static int ivPlayList = 2131362196;

  public static int ivSpeed = 2131362197;

  public static int ivThumb = 2131362198;

  public static int layoutAd = 2131362204;

  public static int layoutAdHolder = 2131362205;

  public static int layoutBasicInfo = 2131362206;

  public static int layoutBatteryOptimization = 2131362207;

  public static int layoutDetail = 2131362208;

  public static int layoutEmpty = 2131362209;

  public static int layoutLines = 2131362210;

  public static int layoutLoading = 2131362211;

  public static int layoutLoadingAd = 2131362212;

  public static int layoutPlayer = 2131362213;

  public static int layoutSearch = 2131362214;

  public static int layoutSimilar = 2131362215;

  public static int layoutSimilarTitle = 2131362216;

  public static int layoutSniffIng = 2131362217;

  public static int layoutThumb = 2131362218;

  public static int layoutTipInfo = 2131362219;

  public static int layoutTitleEdit = 2131362220;

  public static int layoutTitleNormal = 2131362221;

  /**
   * layoutTop (2131362222) and layout_top (2131362225) are separate ids. Mixing them up finds a
   * different view or none.
   */
  public static int layoutTop = 2131362222;

  public static int layout_bottom = 2131362223;

  public static int layout_center = 2131362224;

  public static int layout_top = 2131362225;

  /**
   * This is the view id. R$raw.loading and R$string.loading are different resources with different
   * values.
   */
  public static int loading = 2131362240;

  public static int lock_screen = 2131362243;

  public static int lottieView = 2131362244;

  public static int materialHeader = 2131362251;

  /**
   * This is the view id of the navigation widget. The menu it shows has its own id,
   * R$menu.navigation 2131623938.
   */
  public static int navigation = 2131362504;

  public static int navigation_home = 2131362512;

  public static int navigation_mine = 2131362513;

  public static int navigation_repository = 2131362514;

  public static int pbSniff = 2131362544;

  public static int playerContainer = 2131362548;

  public static int progress = 2131362554;

  public static int progressBar = 2131362555;

  public static int progressBarMerge = 2131362556;

  public static int ratingBar = 2131362560;

  public static int recyclerView = 2131362563;

  public static int rlControl = 2131362575;

  public static int rlSwitchVersion = 2131362576;

  public static int rlTitle = 2131362577;

  public static int root = 2131362578;

  public static int rvArea = 2131362581;

  public static int rvClass = 2131362582;

  public static int rvEpisodes = 2131362583;

  public static int rvLines = 2131362584;

  public static int rvSearchResult = 2131362585;

  public static int rvSimilar = 2131362586;

  public static int rvYear = 2131362587;

  public static int smartRefreshLayout = 2131362625;

  public static int start = 2131362651;

  public static int surface_container = 2131362664;

  public static int swAutoSwitchLine = 2131362666;

  public static int swCheckVpn = 2131362667;

  public static int swCloseAd = 2131362668;

  public static int swDownloadEpisode = 2131362669;

  public static int swSkipAudit = 2131362670;

  public static int swWifi = 2131362671;

  public static int tabLayout = 2131362672;

  public static int title = 2131362712;

  public static int topLayout = 2131362717;

  public static int total = 2131362719;

  public static int tvActor = 2131362729;

  public static int tvArea = 2131362730;

  public static int tvBlurb = 2131362731;

  public static int tvCacheSize = 2131362732;

  public static int tvCancel = 2131362733;

  public static int tvCount = 2131362734;

  public static int tvDelete = 2131362735;

  public static int tvDes = 2131362736;

  public static int tvDescription = 2131362737;

  public static int tvDirector = 2131362738;

  public static int tvDownloadList = 2131362739;

  public static int tvDownloadPath = 2131362740;

  public static int tvDownloadProgress = 2131362741;

  public static int tvDuration = 2131362742;

  public static int tvEpisode = 2131362743;

  public static int tvLines = 2131362744;

  public static int tvMsg = 2131362745;

  public static int tvName = 2131362746;

  public static int tvPlayInfo = 2131362747;

  public static int tvReDownload = 2131362748;

  public static int tvReMark = 2131362749;

  public static int tvScore = 2131362750;

  public static int tvSelectCount = 2131362751;

  public static int tvShare = 2131362752;

  public static int tvSimilarActor = 2131362753;

  public static int tvSimilarVod = 2131362754;

  public static int tvSize = 2131362755;

  public static int tvSniffTip = 2131362756;

  public static int tvSpace = 2131362757;

  /**
   * The ids skip a value here: tvSpace is 2131362757 and tvStatus is 2131362759. Never derive one
   * id from another by arithmetic.
   */
  public static int tvStatus = 2131362759;

  public static int tvSubmit = 2131362760;

  public static int tvTime = 2131362761;

  public static int tvTip = 2131362762;

  public static int tvTitle = 2131362763;

  public static int tvType = 2131362764;

  public static int tvUpdate = 2131362765;

  public static int tvUpdateProgress = 2131362766;

  public static int tvVersion = 2131362767;

  public static int tvYear = 2131362768;

  public static int videoPlayer = 2131362783;

  public static int viewPager = 2131362788;

  public static int webViewContainer = 2131362798;

  private R$id() {}
}
