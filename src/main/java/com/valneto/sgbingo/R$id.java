/*
 * Maps each view and layout name used by the app to a distinct int identifier that Android
 * resource lookups such as findViewById accept. Every member is a public static final int with a
 * literal initializer, so Java treats it as a compile-time constant. Classes that reference a
 * constant embed its value directly rather than reading this class at run time. The 572 values run
 * without gaps from 2131230720 to 2131231291 and rise one step per name in character-code order.
 * There are no methods and no mutable state, so nothing here depends on call order or shared data.
 */
package com.valneto.sgbingo;

/**
 * Declared final with a private constructor and only static members, so it cannot be subclassed or
 * instantiated; callers read values as R$id.name. Because the values are compile-time constants,
 * they can serve as case labels in a switch on a view's id. No two values are equal, so any mix of
 * them in one switch compiles without a duplicate-label error.
 */
public final class R$id {
  /**
   * First and lowest value, 2131230720; every later constant is exactly one higher than the one
   * before. Names are ordered by character code, and capitals come before lowercase letters, so
   * the six all-capital names take the first six values, ALT through SYM (2131230720 to
   * 2131230725).
   */
  public static final int ALT = 2131230720;
  
  public static final int CTRL = 2131230721;
  
  public static final int FUNCTION = 2131230722;
  
  public static final int META = 2131230723;
  
  public static final int SHIFT = 2131230724;
  
  public static final int SYM = 2131230725;
  
  /**
   * First lowercase name, so it takes the value right after SYM: 2131230725 + 1 = 2131230726.
   */
  public static final int accessibility_action_clickable_span = 2131230726;
  
  /**
   * The custom-action names run from suffix 0 to 31, which is 32 ids spanning 2131230727 to
   * 2131230758.
   */
  public static final int accessibility_custom_action_0 = 2131230727;
  
  public static final int accessibility_custom_action_1 = 2131230728;
  
  /**
   * The suffix is compared character by character, not as a number, so _10 through _19 fall
   * between _1 and _2. Traced: _1 = 2131230728, _10 = 2131230729, _19 = 2131230738, and _2 =
   * 2131230739. An id therefore cannot be computed from base + suffix; each one has to be
   * referenced by its own name.
   */
  public static final int accessibility_custom_action_10 = 2131230729;
  
  public static final int accessibility_custom_action_11 = 2131230730;
  
  public static final int accessibility_custom_action_12 = 2131230731;
  
  public static final int accessibility_custom_action_13 = 2131230732;
  
  public static final int accessibility_custom_action_14 = 2131230733;
  
  public static final int accessibility_custom_action_15 = 2131230734;
  
  public static final int accessibility_custom_action_16 = 2131230735;
  
  public static final int accessibility_custom_action_17 = 2131230736;
  
  public static final int accessibility_custom_action_18 = 2131230737;
  
  public static final int accessibility_custom_action_19 = 2131230738;
  
  /**
   * Comes after _19 (2131230738) because "2" sorts after "19"; likewise _20 to _29 follow it, and
   * _3 comes only after _29.
   */
  public static final int accessibility_custom_action_2 = 2131230739;
  
  public static final int accessibility_custom_action_20 = 2131230740;
  
  public static final int accessibility_custom_action_21 = 2131230741;
  
  public static final int accessibility_custom_action_22 = 2131230742;
  
  public static final int accessibility_custom_action_23 = 2131230743;
  
  public static final int accessibility_custom_action_24 = 2131230744;
  
  public static final int accessibility_custom_action_25 = 2131230745;
  
  public static final int accessibility_custom_action_26 = 2131230746;
  
  public static final int accessibility_custom_action_27 = 2131230747;
  
  public static final int accessibility_custom_action_28 = 2131230748;
  
  public static final int accessibility_custom_action_29 = 2131230749;
  
  public static final int accessibility_custom_action_3 = 2131230750;
  
  public static final int accessibility_custom_action_30 = 2131230751;
  
  public static final int accessibility_custom_action_31 = 2131230752;
  
  public static final int accessibility_custom_action_4 = 2131230753;
  
  public static final int accessibility_custom_action_5 = 2131230754;
  
  public static final int accessibility_custom_action_6 = 2131230755;
  
  public static final int accessibility_custom_action_7 = 2131230756;
  
  public static final int accessibility_custom_action_8 = 2131230757;
  
  /**
   * Last of the custom-action block at 2131230758; the very next name, action0, takes 2131230759.
   */
  public static final int accessibility_custom_action_9 = 2131230758;
  
  public static final int action0 = 2131230759;
  
  public static final int action_bar = 2131230760;
  
  public static final int action_bar_activity_content = 2131230761;
  
  public static final int action_bar_container = 2131230762;
  
  public static final int action_bar_root = 2131230763;
  
  public static final int action_bar_spinner = 2131230764;
  
  public static final int action_bar_subtitle = 2131230765;
  
  public static final int action_bar_title = 2131230766;
  
  /**
   * Its place, between action_bar_title (2131230766) and action_container (2131230768), comes only
   * from the name order; nearby ids share no meaning beyond sharing a prefix.
   */
  public static final int action_change_board_type = 2131230767;
  
  public static final int action_container = 2131230768;
  
  public static final int action_context_bar = 2131230769;
  
  public static final int action_divider = 2131230770;
  
  public static final int action_image = 2131230771;
  
  public static final int action_menu_divider = 2131230772;
  
  public static final int action_menu_presenter = 2131230773;
  
  public static final int action_mode_bar = 2131230774;
  
  public static final int action_mode_bar_stub = 2131230775;
  
  public static final int action_mode_close_button = 2131230776;
  
  public static final int action_picks = 2131230777;
  
  public static final int action_reset = 2131230778;
  
  public static final int action_text = 2131230779;
  
  public static final int actions = 2131230780;
  
  public static final int activity_chooser_view_content = 2131230781;
  
  /**
   * The seven ad_ names from ad_advertiser to ad_stars hold the consecutive values 2131230782 to
   * 2131230788. That run is only a side effect of the shared prefix, so code should not loop over
   * the range to find ad views.
   */
  public static final int ad_advertiser = 2131230782;
  
  public static final int ad_attribution = 2131230783;
  
  public static final int ad_call_to_action = 2131230784;
  
  public static final int ad_headline = 2131230785;
  
  public static final int ad_icon = 2131230786;
  
  public static final int ad_media = 2131230787;
  
  public static final int ad_stars = 2131230788;
  
  public static final int ad_view = 2131230789;
  
  public static final int ad_view_container = 2131230790;
  
  public static final int add = 2131230791;
  
  public static final int adjust_height = 2131230792;
  
  public static final int adjust_width = 2131230793;
  
  public static final int alertTitle = 2131230794;
  
  public static final int all = 2131230795;
  
  public static final int always = 2131230796;
  
  public static final int app_bar = 2131230797;
  
  public static final int async = 2131230798;
  
  public static final int auto = 2131230799;
  
  public static final int barrier = 2131230800;
  
  public static final int beginning = 2131230801;
  
  public static final int blocking = 2131230802;
  
  public static final int bottom = 2131230803;
  
  public static final int browser_actions_header_text = 2131230804;
  
  public static final int browser_actions_menu_item_icon = 2131230805;
  
  public static final int browser_actions_menu_item_text = 2131230806;
  
  public static final int browser_actions_menu_items = 2131230807;
  
  public static final int browser_actions_menu_view = 2131230808;
  
  /**
   * Right after "btn", a digit sorts before a capital letter, and a capital before an underscore.
   * This puts btn1p1pOff (2131230809) first and btnTelugu (2131230835) last among the camel-case
   * names. The underscore names start after that, with btn_add at 2131230836.
   */
  public static final int btn1p1pOff = 2131230809;
  
  public static final int btn1p1pOn = 2131230810;
  
  public static final int btn1to30 = 2131230811;
  
  public static final int btn1to75 = 2131230812;
  
  public static final int btn1to90 = 2131230813;
  
  public static final int btnACOff = 2131230814;
  
  public static final int btnACOn = 2131230815;
  
  public static final int btnAtoZ = 2131230816;
  
  public static final int btnBengali = 2131230817;
  
  public static final int btnBold = 2131230818;
  
  public static final int btnCW30 = 2131230819;
  
  public static final int btnCW60 = 2131230820;
  
  public static final int btnCW90 = 2131230821;
  
  public static final int btnCallerAuto = 2131230822;
  
  public static final int btnCallerManual = 2131230823;
  
  public static final int btnCoinsInfo = 2131230824;
  
  public static final int btnEnglish = 2131230825;
  
  public static final int btnGujarati = 2131230826;
  
  public static final int btnHindi = 2131230827;
  
  public static final int btnKannada = 2131230828;
  
  public static final int btnMalayalam = 2131230829;
  
  public static final int btnMarathi = 2131230830;
  
  public static final int btnPlain = 2131230831;
  
  public static final int btnReadingDetailed = 2131230832;
  
  public static final int btnReadingSimple = 2131230833;
  
  public static final int btnTamil = 2131230834;
  
  public static final int btnTelugu = 2131230835;
  
  /**
   * Underscore sorts after every capital letter but before lowercase letters. That is why btn_add
   * follows btnTelugu and why the whole btn_ group sits in one run from 2131230836 to 2131230876.
   */
  public static final int btn_add = 2131230836;
  
  public static final int btn_audio = 2131230837;
  
  public static final int btn_auto_start = 2131230838;
  
  public static final int btn_begin = 2131230839;
  
  public static final int btn_buy = 2131230840;
  
  /**
   * A compile-time constant, so it can be a case label when one click handler branches on the
   * clicked view's id. The same holds for every other btn_ constant here.
   */
  public static final int btn_caller = 2131230841;
  
  public static final int btn_cb_info = 2131230842;
  
  public static final int btn_cb_settings = 2131230843;
  
  public static final int btn_cb_viewmode = 2131230844;
  
  public static final int btn_chat_access = 2131230845;
  
  public static final int btn_claim = 2131230846;
  
  public static final int btn_clear = 2131230847;
  
  public static final int btn_close = 2131230848;
  
  public static final int btn_coins = 2131230849;
  
  public static final int btn_create_ticket = 2131230850;
  
  public static final int btn_get_coins = 2131230851;
  
  public static final int btn_help = 2131230852;
  
  /**
   * btn_left is 2131230853 and btn_right is 2131230860. The gap of 7 is just the number of names
   * that sort between them and is not a relation that code can rely on.
   */
  public static final int btn_left = 2131230853;
  
  public static final int btn_logout = 2131230854;
  
  public static final int btn_menu = 2131230855;
  
  public static final int btn_notif_option = 2131230856;
  
  public static final int btn_picks = 2131230857;
  
  public static final int btn_players = 2131230858;
  
  public static final int btn_retry = 2131230859;
  
  public static final int btn_right = 2131230860;
  
  public static final int btn_scan_ticket = 2131230861;
  
  public static final int btn_send = 2131230862;
  
  public static final int btn_send_game_tickets = 2131230863;
  
  public static final int btn_send_ticket = 2131230864;
  
  public static final int btn_settings = 2131230865;
  
  public static final int btn_signin = 2131230866;
  
  public static final int btn_start = 2131230867;
  
  /**
   * btn_ticket (2131230868) and btn_tickets (2131230869) are adjacent but separate ids. A shorter
   * name that is a prefix of a longer one sorts first, and mixing the two up would look up a
   * different view.
   */
  public static final int btn_ticket = 2131230868;
  
  public static final int btn_tickets = 2131230869;
  
  public static final int btn_tt_basic = 2131230870;
  
  public static final int btn_tt_premium = 2131230871;
  
  public static final int btn_tt_standard = 2131230872;
  
  public static final int btn_unlock = 2131230873;
  
  public static final int btn_user = 2131230874;
  
  public static final int btn_view = 2131230875;
  
  public static final int btn_winners = 2131230876;
  
  /**
   * Follows btn_winners (2131230876) because the second letters compare as "u" after "t", even
   * though "button" reads as a longer form of the btn prefix.
   */
  public static final int buttonPanel = 2131230877;
  
  public static final int cancel_action = 2131230878;
  
  public static final int cardView = 2131230879;
  
  public static final int center = 2131230880;
  
  public static final int centerCrop = 2131230881;
  
  public static final int center_horizontal = 2131230882;
  
  public static final int center_vertical = 2131230883;
  
  public static final int chains = 2131230884;
  
  public static final int checkbox = 2131230885;
  
  public static final int chronometer = 2131230886;
  
  public static final int clip_horizontal = 2131230887;
  
  public static final int clip_vertical = 2131230888;
  
  public static final int collapseActionView = 2131230889;
  
  public static final int container = 2131230890;
  
  public static final int content = 2131230891;
  
  public static final int contentPanel = 2131230892;
  
  public static final int coordinator = 2131230893;
  
  public static final int custom = 2131230894;
  
  public static final int customPanel = 2131230895;
  
  public static final int dark = 2131230896;
  
  public static final int decor_content_parent = 2131230897;
  
  public static final int default_activity_button = 2131230898;
  
  public static final int design_bottom_sheet = 2131230899;
  
  public static final int design_menu_item_action_area = 2131230900;
  
  public static final int design_menu_item_action_area_stub = 2131230901;
  
  public static final int design_menu_item_text = 2131230902;
  
  public static final int design_navigation_view = 2131230903;
  
  public static final int dialog_button = 2131230904;
  
  public static final int dimensions = 2131230905;
  
  public static final int direct = 2131230906;
  
  public static final int disableHome = 2131230907;
  
  public static final int edit_query = 2131230908;
  
  public static final int end = 2131230909;
  
  public static final int end_padder = 2131230910;
  
  public static final int enterAlways = 2131230911;
  
  public static final int enterAlwaysCollapsed = 2131230912;
  
  public static final int et_game_name = 2131230913;
  
  public static final int et_message = 2131230914;
  
  public static final int et_name = 2131230915;
  
  public static final int exitUntilCollapsed = 2131230916;
  
  public static final int expand_activities_button = 2131230917;
  
  public static final int expanded_menu = 2131230918;
  
  public static final int fill = 2131230919;
  
  public static final int fill_horizontal = 2131230920;
  
  public static final int fill_vertical = 2131230921;
  
  public static final int filled = 2131230922;
  
  public static final int fitCenter = 2131230923;
  
  public static final int fitXY = 2131230924;
  
  public static final int fixed = 2131230925;
  
  public static final int forever = 2131230926;
  
  public static final int frame_layout = 2131230927;
  
  public static final int gameBoardView = 2131230928;
  
  public static final int ghost_view = 2131230929;
  
  public static final int gone = 2131230930;
  
  public static final int gridview = 2131230931;
  
  public static final int group_divider = 2131230932;
  
  public static final int groups = 2131230933;
  
  public static final int gv_gameboard = 2131230934;
  
  public static final int gv_ticket = 2131230935;
  
  public static final int gv_ticket_views = 2131230936;
  
  public static final int home = 2131230937;
  
  public static final int homeAsUp = 2131230938;
  
  public static final int icon = 2131230939;
  
  public static final int icon_group = 2131230940;
  
  public static final int icon_only = 2131230941;
  
  public static final int ifRoom = 2131230942;
  
  public static final int image = 2131230943;
  
  public static final int info = 2131230944;
  
  public static final int invisible = 2131230945;
  
  public static final int italic = 2131230946;
  
  public static final int item_touch_helper_previous_elevation = 2131230947;
  
  public static final int iv_add = 2131230948;
  
  public static final int iv_ads = 2131230949;
  
  public static final int iv_arrow = 2131230950;
  
  public static final int iv_close = 2131230951;
  
  public static final int iv_es_info = 2131230952;
  
  public static final int iv_es_players = 2131230953;
  
  public static final int iv_es_settings = 2131230954;
  
  public static final int iv_extra_settings_arrow = 2131230955;
  
  public static final int iv_fg_arrow = 2131230956;
  
  public static final int iv_google = 2131230957;
  
  public static final int iv_guest = 2131230958;
  
  public static final int iv_help_arrow = 2131230959;
  
  public static final int iv_host_arrow = 2131230960;
  
  public static final int iv_like = 2131230961;
  
  public static final int iv_minus = 2131230962;
  
  public static final int iv_notif_close = 2131230963;
  
  public static final int iv_patterns = 2131230964;
  
  public static final int iv_plus = 2131230965;
  
  public static final int iv_prize_arrow = 2131230966;
  
  public static final int iv_product = 2131230967;
  
  public static final int iv_qrcode = 2131230968;
  
  public static final int iv_settings = 2131230969;
  
  public static final int iv_store = 2131230970;
  
  public static final int iv_theme_arrow = 2131230971;
  
  public static final int iv_tickets = 2131230972;
  
  public static final int labeled = 2131230973;
  
  public static final int largeLabel = 2131230974;
  
  public static final int left = 2131230975;
  
  public static final int li_1p1p_options = 2131230976;
  
  public static final int li_ac_options = 2131230977;
  
  public static final int li_audio_1 = 2131230978;
  
  public static final int li_audio_2 = 2131230979;
  
  public static final int li_audio_3 = 2131230980;
  
  public static final int li_begin = 2131230981;
  
  public static final int li_board_buttons1 = 2131230982;
  
  public static final int li_board_buttons2 = 2131230983;
  
  public static final int li_bottom = 2131230984;
  
  public static final int li_buttons = 2131230985;
  
  public static final int li_caller = 2131230986;
  
  public static final int li_clear = 2131230987;
  
  /**
   * li_content (2131230988), ll_content (2131231005) and rl_content (2131231071) are three
   * separate ids. Their names differ only in the prefix letters, so using the wrong prefix names a
   * different view.
   */
  public static final int li_content = 2131230988;
  
  public static final int li_cwt_options = 2131230989;
  
  public static final int li_es_buttons = 2131230990;
  
  public static final int li_logout = 2131230991;
  
  public static final int li_reading_style = 2131230992;
  
  public static final int li_style_options = 2131230993;
  
  public static final int li_sub_buttons = 2131230994;
  
  public static final int li_tickettype_buttons = 2131230995;
  
  public static final int li_toolbar = 2131230996;
  
  public static final int light = 2131230997;
  
  public static final int line1 = 2131230998;
  
  public static final int line3 = 2131230999;
  
  public static final int listMode = 2131231000;
  
  public static final int list_item = 2131231001;
  
  public static final int ll_ad_content = 2131231002;
  
  public static final int ll_chat_access = 2131231003;
  
  public static final int ll_coins_info = 2131231004;
  
  public static final int ll_content = 2131231005;
  
  public static final int ll_feature = 2131231006;
  
  public static final int ll_game = 2131231007;
  
  public static final int ll_gameboard = 2131231008;
  
  public static final int ll_google = 2131231009;
  
  public static final int ll_guest = 2131231010;
  
  public static final int ll_header = 2131231011;
  
  public static final int ll_insufficient_coins = 2131231012;
  
  public static final int ll_logo = 2131231013;
  
  public static final int ll_main = 2131231014;
  
  public static final int ll_message = 2131231015;
  
  public static final int ll_messages = 2131231016;
  
  public static final int ll_notifs = 2131231017;
  
  public static final int ll_player_ticketView = 2131231018;
  
  public static final int ll_progress = 2131231019;
  
  public static final int ll_sigin = 2131231020;
  
  public static final int ll_stepper = 2131231021;
  
  public static final int ll_sufficient_coins = 2131231022;
  
  public static final int ll_ticket_detail = 2131231023;
  
  public static final int ll_ticket_info = 2131231024;
  
  public static final int ll_ticket_type = 2131231025;
  
  public static final int masked = 2131231026;
  
  public static final int media_actions = 2131231027;
  
  public static final int message = 2131231028;
  
  public static final int middle = 2131231029;
  
  public static final int mini = 2131231030;
  
  public static final int mtrl_child_content_container = 2131231031;
  
  public static final int mtrl_internal_children_alpha_tag = 2131231032;
  
  public static final int multiply = 2131231033;
  
  public static final int navigation_header_container = 2131231034;
  
  public static final int never = 2131231035;
  
  public static final int none = 2131231036;
  
  public static final int normal = 2131231037;
  
  public static final int notification_background = 2131231038;
  
  public static final int notification_main_column = 2131231039;
  
  public static final int notification_main_column_container = 2131231040;
  
  public static final int outline = 2131231041;
  
  public static final int packed = 2131231042;
  
  public static final int parallax = 2131231043;
  
  public static final int parent = 2131231044;
  
  public static final int parentPanel = 2131231045;
  
  public static final int parent_matrix = 2131231046;
  
  /**
   * pbCountDown (2131231047) comes before pb_send (2131231048) because the capital C sorts ahead
   * of the underscore.
   */
  public static final int pbCountDown = 2131231047;
  
  public static final int pb_send = 2131231048;
  
  public static final int percent = 2131231049;
  
  public static final int pin = 2131231050;
  
  public static final int playerTicketView = 2131231051;
  
  public static final int progressBar = 2131231052;
  
  public static final int progress_circular = 2131231053;
  
  public static final int progress_horizontal = 2131231054;
  
  public static final int radio = 2131231055;
  
  public static final int recyler_view = 2131231056;
  
  public static final int right = 2131231057;
  
  public static final int right_icon = 2131231058;
  
  public static final int right_side = 2131231059;
  
  public static final int rl_1p1p = 2131231060;
  
  public static final int rl_action = 2131231061;
  
  public static final int rl_ads = 2131231062;
  
  public static final int rl_audio = 2131231063;
  
  public static final int rl_autoClaim = 2131231064;
  
  public static final int rl_board = 2131231065;
  
  public static final int rl_buttons = 2131231066;
  
  public static final int rl_caller = 2131231067;
  
  public static final int rl_cb_left_buttons = 2131231068;
  
  public static final int rl_chatboard = 2131231069;
  
  public static final int rl_claimwait = 2131231070;
  
  public static final int rl_content = 2131231071;
  
  public static final int rl_extra_settings = 2131231072;
  
  public static final int rl_feature = 2131231073;
  
  public static final int rl_finished_games = 2131231074;
  
  public static final int rl_header = 2131231075;
  
  public static final int rl_help = 2131231076;
  
  public static final int rl_host = 2131231077;
  
  public static final int rl_last_pick = 2131231078;
  
  public static final int rl_notif = 2131231079;
  
  public static final int rl_player_ticketView = 2131231080;
  
  public static final int rl_primary = 2131231081;
  
  public static final int rl_prizes = 2131231082;
  
  public static final int rl_qrcode = 2131231083;
  
  public static final int rl_start = 2131231084;
  
  public static final int rl_store = 2131231085;
  
  public static final int rl_style = 2131231086;
  
  public static final int rl_theme = 2131231087;
  
  public static final int rl_theme_header = 2131231088;
  
  public static final int rl_ticketView = 2131231089;
  
  public static final int rl_toolbar = 2131231090;
  
  public static final int rl_top = 2131231091;
  
  public static final int rl_top_main = 2131231092;
  
  public static final int rv_chatboard = 2131231093;
  
  public static final int rv_last_picks = 2131231094;
  
  public static final int rv_tickets = 2131231095;
  
  public static final int save_image_matrix = 2131231096;
  
  public static final int save_non_transition_alpha = 2131231097;
  
  public static final int save_scale_type = 2131231098;
  
  public static final int sb_caller_interval = 2131231099;
  
  public static final int screen = 2131231100;
  
  public static final int scroll = 2131231101;
  
  public static final int scrollIndicatorDown = 2131231102;
  
  public static final int scrollIndicatorUp = 2131231103;
  
  /**
   * Names are case-sensitive. scrollView (2131231104) and scrollview (2131231106) are distinct ids
   * two apart, with scrollable between them, so a lookup with one spelling will not find a view
   * tagged with the other.
   */
  public static final int scrollView = 2131231104;
  
  public static final int scrollable = 2131231105;
  
  public static final int scrollview = 2131231106;
  
  public static final int search_badge = 2131231107;
  
  public static final int search_bar = 2131231108;
  
  public static final int search_button = 2131231109;
  
  public static final int search_close_btn = 2131231110;
  
  public static final int search_edit_frame = 2131231111;
  
  public static final int search_go_btn = 2131231112;
  
  public static final int search_mag_icon = 2131231113;
  
  public static final int search_plate = 2131231114;
  
  public static final int search_src_text = 2131231115;
  
  public static final int search_voice_btn = 2131231116;
  
  /**
   * The three seekbar_ ids, pitch, speech_rate and volume, are consecutive (2131231117 to
   * 2131231119) only because their names share the prefix and sort alphabetically after it.
   */
  public static final int seekbar_pitch = 2131231117;
  
  public static final int seekbar_speech_rate = 2131231118;
  
  public static final int seekbar_volume = 2131231119;
  
  public static final int select_dialog_listview = 2131231120;
  
  public static final int selected = 2131231121;
  
  public static final int shortcut = 2131231122;
  
  public static final int showCustom = 2131231123;
  
  public static final int showHome = 2131231124;
  
  public static final int showTitle = 2131231125;
  
  public static final int smallLabel = 2131231126;
  
  public static final int snackbar_action = 2131231127;
  
  public static final int snackbar_text = 2131231128;
  
  public static final int snap = 2131231129;
  
  public static final int snapMargins = 2131231130;
  
  public static final int spacer = 2131231131;
  
  public static final int split_action_bar = 2131231132;
  
  public static final int spread = 2131231133;
  
  public static final int spread_inside = 2131231134;
  
  public static final int src_atop = 2131231135;
  
  public static final int src_in = 2131231136;
  
  public static final int src_over = 2131231137;
  
  public static final int standard = 2131231138;
  
  public static final int start = 2131231139;
  
  public static final int status_bar_latest_event_content = 2131231140;
  
  public static final int stretch = 2131231141;
  
  public static final int submenuarrow = 2131231142;
  
  public static final int submit_area = 2131231143;
  
  public static final int tabMode = 2131231144;
  
  public static final int tag_accessibility_actions = 2131231145;
  
  public static final int tag_accessibility_clickable_spans = 2131231146;
  
  public static final int tag_accessibility_heading = 2131231147;
  
  public static final int tag_accessibility_pane_title = 2131231148;
  
  public static final int tag_screen_reader_focusable = 2131231149;
  
  public static final int tag_transition_group = 2131231150;
  
  public static final int tag_unhandled_key_event_manager = 2131231151;
  
  public static final int tag_unhandled_key_listeners = 2131231152;
  
  public static final int text = 2131231153;
  
  public static final int text2 = 2131231154;
  
  public static final int textSpacerNoButtons = 2131231155;
  
  public static final int textSpacerNoTitle = 2131231156;
  
  public static final int textStart = 2131231157;
  
  public static final int text_input_password_toggle = 2131231158;
  
  public static final int textinput_counter = 2131231159;
  
  public static final int textinput_error = 2131231160;
  
  public static final int textinput_helper_text = 2131231161;
  
  public static final int ticket_view = 2131231162;
  
  public static final int time = 2131231163;
  
  public static final int title = 2131231164;
  
  public static final int titleDividerNoCustom = 2131231165;
  
  public static final int title_template = 2131231166;
  
  public static final int toolbar = 2131231167;
  
  public static final int toolbar_subtitle = 2131231168;
  
  public static final int toolbar_title = 2131231169;
  
  public static final int top = 2131231170;
  
  public static final int topPanel = 2131231171;
  
  public static final int touch_outside = 2131231172;
  
  public static final int transition_current_scene = 2131231173;
  
  public static final int transition_layout_save = 2131231174;
  
  public static final int transition_position = 2131231175;
  
  public static final int transition_scene_layoutid_cache = 2131231176;
  
  public static final int transition_transform = 2131231177;
  
  public static final int tv_1p1p = 2131231178;
  
  public static final int tv_ads = 2131231179;
  
  public static final int tv_audio = 2131231180;
  
  public static final int tv_autoclaim = 2131231181;
  
  public static final int tv_board = 2131231182;
  
  public static final int tv_caller = 2131231183;
  
  public static final int tv_caption = 2131231184;
  
  public static final int tv_change_board = 2131231185;
  
  public static final int tv_chat_access = 2131231186;
  
  public static final int tv_coin_balance = 2131231187;
  
  public static final int tv_coins = 2131231188;
  
  public static final int tv_coins_label = 2131231189;
  
  public static final int tv_contact_us = 2131231190;
  
  public static final int tv_copyright = 2131231191;
  
  public static final int tv_cost = 2131231192;
  
  public static final int tv_countdown = 2131231193;
  
  public static final int tv_cwt = 2131231194;
  
  public static final int tv_cwt_caption = 2131231195;
  
  public static final int tv_dividends = 2131231196;
  
  public static final int tv_dividends_info = 2131231197;
  
  public static final int tv_dot = 2131231198;
  
  public static final int tv_extra_settings = 2131231199;
  
  public static final int tv_faq = 2131231200;
  
  public static final int tv_feature = 2131231201;
  
  public static final int tv_features = 2131231202;
  
  public static final int tv_features_title = 2131231203;
  
  public static final int tv_finished_games = 2131231204;
  
  public static final int tv_footer = 2131231205;
  
  public static final int tv_game_info = 2131231206;
  
  public static final int tv_game_name = 2131231207;
  
  public static final int tv_google = 2131231208;
  
  public static final int tv_guest = 2131231209;
  
  public static final int tv_header = 2131231210;
  
  public static final int tv_help = 2131231211;
  
  public static final int tv_home = 2131231212;
  
  public static final int tv_host = 2131231213;
  
  public static final int tv_info = 2131231214;
  
  public static final int tv_insufficient_coins = 2131231215;
  
  public static final int tv_insufficient_title = 2131231216;
  
  /**
   * tv_last_pick (2131231217) sorts just before tv_last_picked (2131231218) because it is a prefix
   * of the longer name; they remain unrelated ids.
   */
  public static final int tv_last_pick = 2131231217;
  
  public static final int tv_last_picked = 2131231218;
  
  public static final int tv_licenses = 2131231219;
  
  public static final int tv_logo = 2131231220;
  
  public static final int tv_message = 2131231221;
  
  public static final int tv_messages = 2131231222;
  
  public static final int tv_name = 2131231223;
  
  public static final int tv_new_game = 2131231224;
  
  public static final int tv_notif_message = 2131231225;
  
  public static final int tv_notif_title = 2131231226;
  
  public static final int tv_number = 2131231227;
  
  public static final int tv_offer = 2131231228;
  
  public static final int tv_or = 2131231229;
  
  public static final int tv_pattern = 2131231230;
  
  public static final int tv_pitch = 2131231231;
  
  public static final int tv_players = 2131231232;
  
  public static final int tv_players_info = 2131231233;
  
  public static final int tv_prizes = 2131231234;
  
  public static final int tv_progress = 2131231235;
  
  public static final int tv_reading_style = 2131231236;
  
  public static final int tv_required_coins = 2131231237;
  
  public static final int tv_retry = 2131231238;
  
  public static final int tv_reward = 2131231239;
  
  public static final int tv_sample = 2131231240;
  
  public static final int tv_selected_audio = 2131231241;
  
  public static final int tv_selected_host = 2131231242;
  
  public static final int tv_selected_prizes = 2131231243;
  
  public static final int tv_sender = 2131231244;
  
  public static final int tv_settings = 2131231245;
  
  public static final int tv_signin_info = 2131231246;
  
  public static final int tv_special_promo = 2131231247;
  
  public static final int tv_speech_rate = 2131231248;
  
  public static final int tv_start = 2131231249;
  
  public static final int tv_start_caption = 2131231250;
  
  public static final int tv_store = 2131231251;
  
  public static final int tv_style = 2131231252;
  
  public static final int tv_subtitle = 2131231253;
  
  public static final int tv_sufficient_coins = 2131231254;
  
  public static final int tv_tbh = 2131231255;
  
  public static final int tv_tbh_caption = 2131231256;
  
  public static final int tv_terms_privacy = 2131231257;
  
  public static final int tv_theme = 2131231258;
  
  public static final int tv_ticket_type = 2131231259;
  
  public static final int tv_tickets_count = 2131231260;
  
  public static final int tv_title = 2131231261;
  
  public static final int tv_total_coins = 2131231262;
  
  public static final int tv_user_caption = 2131231263;
  
  public static final int tv_user_name = 2131231264;
  
  public static final int tv_value = 2131231265;
  
  public static final int tv_volume = 2131231266;
  
  public static final int tv_winners = 2131231267;
  
  public static final int uniform = 2131231268;
  
  public static final int unlabeled = 2131231269;
  
  public static final int up = 2131231270;
  
  public static final int useLogo = 2131231271;
  
  public static final int view_offset_helper = 2131231272;
  
  public static final int visible = 2131231273;
  
  public static final int vw_secondary = 2131231274;
  
  public static final int wide = 2131231275;
  
  public static final int withText = 2131231276;
  
  public static final int wrap = 2131231277;
  
  public static final int wrap_content = 2131231278;
  
  /**
   * The zxing_ names sort last because they begin with "z". They take the 13 values 2131231279 to
   * 2131231291.
   */
  public static final int zxing_back_button = 2131231279;
  
  public static final int zxing_barcode_scanner = 2131231280;
  
  public static final int zxing_barcode_surface = 2131231281;
  
  public static final int zxing_camera_closed = 2131231282;
  
  public static final int zxing_camera_error = 2131231283;
  
  public static final int zxing_decode = 2131231284;
  
  public static final int zxing_decode_failed = 2131231285;
  
  public static final int zxing_decode_succeeded = 2131231286;
  
  public static final int zxing_possible_result_points = 2131231287;
  
  public static final int zxing_preview_failed = 2131231288;
  
  public static final int zxing_prewiew_size_ready = 2131231289;
  
  public static final int zxing_status_view = 2131231290;
  
  /**
   * Highest value, 2131231291. That is the base 2131230720 plus 571, which accounts for all 572
   * constants with no gaps or repeats.
   */
  public static final int zxing_viewfinder_view = 2131231291;
  
  /**
   * The only non-field member. Being private, it stops any code outside the class from writing new
   * R$id(); since the class holds no instance state, an instance would carry nothing.
   */
  private R$id() {}
}
