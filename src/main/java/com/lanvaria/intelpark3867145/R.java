package com.lanvaria.intelpark3867145;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int scalableType = 2130969621;
        public static int segBackgroundColor = 2130969640;
        public static int segCornersMode = 2130969641;
        public static int segCornersRadius = 2130969642;
        public static int segItemHorizontalMargin = 2130969643;
        public static int segItemPadding = 2130969644;
        public static int segItemVerticalMargin = 2130969645;
        public static int segScrollSelectEnabled = 2130969646;
        public static int segSelectedItem = 2130969647;
        public static int segSelectedItemBackgroundColor = 2130969648;
        public static int segSelectedItemTextColor = 2130969649;
        public static int segTextColor = 2130969650;
        public static int segTextSize = 2130969651;

        private attr() {
        }
    }

    public static final class color {
        public static int accent = 2131099673;
        public static int black = 2131099682;
        public static int colorHover = 2131099701;
        public static int colorPrimary = 2131099702;
        public static int color_accent = 2131099703;
        public static int pin_line_colors = 2131100428;
        public static int primary = 2131100429;
        public static int primaryTextColor = 2131100430;
        public static int secondary = 2131100441;
        public static int secundaryTextColor = 2131100446;
        public static int tertiary = 2131100453;
        public static int today_background = 2131100454;
        public static int today_border = 2131100455;
        public static int transparent = 2131100458;
        public static int white = 2131100459;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;
        public static int seg_textSize = 2131166021;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int background_day_hover = 2131230843;
        public static int background_day_selected = 2131230844;
        public static int background_day_today = 2131230845;
        public static int bg_accent = 2131230846;
        public static int bg_barrier_open_active = 2131230847;
        public static int bg_barrier_open_inactive = 2131230848;
        public static int bg_calendar_month = 2131230849;
        public static int bg_calendar_range = 2131230850;
        public static int bg_calendar_range_end = 2131230851;
        public static int bg_calendar_range_end_text = 2131230852;
        public static int bg_calendar_range_start = 2131230853;
        public static int bg_calendar_range_start_text = 2131230854;
        public static int bg_calendar_single = 2131230855;
        public static int bg_calendar_today = 2131230856;
        public static int bg_circle_accent = 2131230857;
        public static int bg_current_time_video = 2131230858;
        public static int bg_download_progress = 2131230859;
        public static int bg_dropdown_round = 2131230860;
        public static int bg_notify_count = 2131230861;
        public static int bg_notify_done = 2131230862;
        public static int bg_notify_new = 2131230863;
        public static int bg_notify_process = 2131230864;
        public static int bg_round_accent = 2131230865;
        public static int bg_round_choose_period = 2131230866;
        public static int bg_round_choose_period_active = 2131230867;
        public static int bg_round_inactive = 2131230868;
        public static int bg_spiner_dropdown = 2131230869;
        public static int bg_timeline = 2131230870;
        public static int bg_timeline_time = 2131230871;
        public static int bg_white_transparent = 2131230872;
        public static int chevron_right = 2131230881;
        public static int ic_baseline_add_24 = 2131230990;
        public static int ic_baseline_delete_outline_24 = 2131230991;
        public static int ic_calendar = 2131230992;
        public static int ic_calendar_dialog_video = 2131230993;
        public static int ic_cancel = 2131231000;
        public static int ic_caret_down = 2131231001;
        public static int ic_chevron_left = 2131231002;
        public static int ic_chevron_left_calendar = 2131231003;
        public static int ic_chevron_right_calendar = 2131231004;
        public static int ic_close = 2131231007;
        public static int ic_collapse = 2131231008;
        public static int ic_contacts = 2131231009;
        public static int ic_delete = 2131231010;
        public static int ic_delete_small = 2131231011;
        public static int ic_done = 2131231012;
        public static int ic_download = 2131231013;
        public static int ic_drag = 2131231014;
        public static int ic_dropdown = 2131231015;
        public static int ic_edit = 2131231016;
        public static int ic_expand = 2131231017;
        public static int ic_ic16_address = 2131231018;
        public static int ic_ic16_phone = 2131231019;
        public static int ic_ic24_videocam_off = 2131231020;
        public static int ic_info = 2131231021;
        public static int ic_item_priority = 2131231022;
        public static int ic_launcher_background = 2131231024;
        public static int ic_launcher_foreground = 2131231025;
        public static int ic_logout = 2131231026;
        public static int ic_minus = 2131231030;
        public static int ic_nav_account = 2131231035;
        public static int ic_nav_account_grey = 2131231036;
        public static int ic_nav_barrier = 2131231037;
        public static int ic_nav_barrier_128 = 2131231038;
        public static int ic_nav_barrier_grey = 2131231039;
        public static int ic_nav_cameras = 2131231040;
        public static int ic_nav_notification = 2131231041;
        public static int ic_nav_notification_big = 2131231042;
        public static int ic_nav_notification_grey = 2131231043;
        public static int ic_nav_notification_on = 2131231044;
        public static int ic_nav_notification_on_grey = 2131231045;
        public static int ic_nav_pass = 2131231046;
        public static int ic_nav_pass_big = 2131231047;
        public static int ic_nav_pass_grey = 2131231048;
        public static int ic_plus = 2131231049;
        public static int ic_refresh = 2131231050;
        public static int ic_screenshot = 2131231051;
        public static int ic_screenshot_land = 2131231052;
        public static int ic_search_plus = 2131231054;
        public static int ic_share = 2131231055;
        public static int ic_share_small = 2131231056;
        public static int ic_sort = 2131231057;
        public static int ic_speed_1 = 2131231058;
        public static int ic_speed_2 = 2131231059;
        public static int ic_speed_4 = 2131231060;
        public static int ic_speed_8 = 2131231061;
        public static int ic_video_dialog = 2131231062;
        public static int ic_video_pause = 2131231063;
        public static int ic_video_play = 2131231064;
        public static int is_search_minus = 2131231066;
        public static int logo = 2131231067;
        public static int logo_widget = 2131231068;
        public static int nav_selector = 2131231127;
        public static int ripple_circle = 2131231143;
        public static int ripple_circle_light = 2131231144;
        public static int ripple_rectangle = 2131231145;
        public static int ripple_rectangle_round = 2131231146;
        public static int ripple_rectangle_round_18 = 2131231147;
        public static int ripple_rectangle_round_bottom_22 = 2131231148;
        public static int ripple_rectangle_round_bottom_22_light = 2131231149;
        public static int ripple_rectangle_white = 2131231150;
        public static int ripple_rectangle_white_round_4 = 2131231151;
        public static int selector_circle_black_transparent_70 = 2131231152;
        public static int style_seekbar_saturation = 2131231153;
        public static int switch_thumb = 2131231154;
        public static int switch_track = 2131231155;

        private drawable() {
        }
    }

    public static final class font {
        public static int proxima_nova_bold = 2131296256;
        public static int proxima_nova_regular = 2131296257;

        private font() {
        }
    }

    public static final class id {
        public static int Circle = 2131361796;
        public static int Round = 2131361800;
        public static int WidgetlinLayout = 2131361808;
        public static int account_logout = 2131361844;
        public static int auto_text_objects = 2131361889;
        public static int barriers_sort = 2131361892;
        public static int base = 2131361893;
        public static int baseView = 2131361894;
        public static int btn_main = 2131361906;
        public static int calendarDayText = 2131361909;
        public static int calendarView = 2131361910;
        public static int calendar_save = 2131361911;
        public static int card_root = 2131361915;
        public static int center = 2131361917;
        public static int centerBottom = 2131361918;
        public static int centerBottomCrop = 2131361919;
        public static int centerCrop = 2131361920;
        public static int centerInside = 2131361921;
        public static int centerTop = 2131361922;
        public static int centerTopCrop = 2131361923;
        public static int cl_archive_container = 2131361933;
        public static int cl_buttons = 2131361934;
        public static int cl_calendar_header = 2131361935;
        public static int cl_collapsed_number = 2131361936;
        public static int cl_collapsed_phone = 2131361937;
        public static int cl_date_end = 2131361938;
        public static int cl_date_start = 2131361939;
        public static int cl_empty = 2131361940;
        public static int cl_header = 2131361941;
        public static int cl_many_choose_header = 2131361942;
        public static int cl_number = 2131361943;
        public static int cl_objects = 2131361944;
        public static int cl_phone = 2131361945;
        public static int cl_videocam_off = 2131361946;
        public static int container = 2131361956;
        public static int date_picker = 2131361971;
        public static int edit_text_number = 2131362008;
        public static int edit_text_phone = 2131362009;
        public static int endInside = 2131362013;
        public static int exFourRoundBgView = 2131362021;
        public static int exFourRoundBgViewTemp = 2131362022;
        public static int fitCenter = 2131362083;
        public static int fitEnd = 2131362084;
        public static int fitStart = 2131362085;
        public static int fitXY = 2131362087;
        public static int fl_btn_cancel = 2131362091;
        public static int fl_btn_download = 2131362092;
        public static int fl_calendar_next = 2131362093;
        public static int fl_calendar_prev = 2131362094;
        public static int fl_choose_date = 2131362095;
        public static int fl_current_time = 2131362096;
        public static int fl_frame = 2131362097;
        public static int fl_video_empty = 2131362098;
        public static int floating_action_button = 2131362101;
        public static int fragment_container = 2131362103;
        public static int frame = 2131362105;
        public static int frame_et = 2131362106;
        public static int frame_layout = 2131362107;
        public static int headerTextView = 2131362119;
        public static int horizontal_scroll = 2131362128;
        public static int icon_back_arrow = 2131362130;
        public static int image_address = 2131362137;
        public static int image_camera = 2131362138;
        public static int image_contacts = 2131362139;
        public static int image_count_passages_minus = 2131362140;
        public static int image_count_passages_plus = 2131362141;
        public static int image_done = 2131362142;
        public static int image_drag = 2131362143;
        public static int image_dropdown = 2131362144;
        public static int image_empty = 2131362145;
        public static int image_end_calendar = 2131362146;
        public static int image_end_cancel = 2131362147;
        public static int image_info = 2131362148;
        public static int image_logo = 2131362149;
        public static int image_number_dropdown = 2131362150;
        public static int image_phone = 2131362151;
        public static int image_phone_dropdown = 2131362152;
        public static int image_refresh = 2131362153;
        public static int image_remove = 2131362154;
        public static int image_remove_small = 2131362155;
        public static int image_share = 2131362156;
        public static int image_share_small = 2131362157;
        public static int image_start_calendar = 2131362158;
        public static int image_start_cancel = 2131362159;
        public static int image_videocam_off = 2131362160;
        public static int itemsRV = 2131362170;
        public static int iv_btn_collapse = 2131362171;
        public static int iv_btn_pause = 2131362172;
        public static int iv_btn_play = 2131362173;
        public static int iv_btn_screenshot = 2131362174;
        public static int iv_download = 2131362175;
        public static int iv_expand = 2131362176;
        public static int iv_navigation_account = 2131362177;
        public static int iv_navigation_barriers = 2131362178;
        public static int iv_navigation_cameras = 2131362179;
        public static int iv_navigation_notifications = 2131362180;
        public static int iv_navigation_passes = 2131362181;
        public static int iv_screenshot = 2131362182;
        public static int iv_speed = 2131362183;
        public static int leftBottom = 2131362189;
        public static int leftBottomCrop = 2131362190;
        public static int leftCenter = 2131362191;
        public static int leftCenterCrop = 2131362192;
        public static int leftTop = 2131362194;
        public static int leftTopCrop = 2131362195;
        public static int ll_barrier_code = 2131362204;
        public static int ll_barrier_opening = 2131362205;
        public static int ll_btn_back = 2131362206;
        public static int ll_buttons = 2131362207;
        public static int ll_choose_period = 2131362208;
        public static int ll_choosing_duration = 2131362209;
        public static int ll_date_end = 2131362210;
        public static int ll_date_start = 2131362211;
        public static int ll_downloading = 2131362212;
        public static int ll_entered_phone = 2131362213;
        public static int ll_et_phone = 2131362214;
        public static int ll_guest_number = 2131362215;
        public static int ll_info = 2131362216;
        public static int ll_labels_days = 2131362217;
        public static int ll_notify_done = 2131362218;
        public static int ll_passages_left = 2131362219;
        public static int ll_plate = 2131362220;
        public static int ll_root = 2131362221;
        public static int ll_time_end = 2131362222;
        public static int ll_time_start = 2131362223;
        public static int ll_zoom = 2131362224;
        public static int main = 2131362228;
        public static int main_view_pager = 2131362229;
        public static int mobile_navigation = 2131362260;
        public static int nav_view = 2131362294;
        public static int navigation_account = 2131362295;
        public static int navigation_barriers = 2131362302;
        public static int navigation_cameras = 2131362303;
        public static int navigation_notifications = 2131362305;
        public static int navigation_passes = 2131362306;
        public static int none = 2131362312;
        public static int notifications_remove = 2131362320;
        public static int photo_view = 2131362354;
        public static int pin_view = 2131362356;
        public static int placesRV = 2131362357;
        public static int player_view = 2131362358;
        public static int progress = 2131362363;
        public static int progress_circular = 2131362364;
        public static int progress_download = 2131362365;
        public static int rightBottom = 2131362375;
        public static int rightBottomCrop = 2131362376;
        public static int rightCenter = 2131362377;
        public static int rightCenterCrop = 2131362378;
        public static int rightTop = 2131362380;
        public static int rightTopCrop = 2131362381;
        public static int rl_btn_back = 2131362384;
        public static int rl_btn_close = 2131362385;
        public static int rl_btn_download = 2131362386;
        public static int rl_btn_expand = 2131362387;
        public static int rl_btn_open = 2131362388;
        public static int rl_btn_screenshot = 2131362389;
        public static int rl_btn_speed = 2131362390;
        public static int rl_edit = 2131362391;
        public static int rl_label_new = 2131362392;
        public static int rl_month = 2131362393;
        public static int rl_notify_count = 2131362394;
        public static int rl_number_dropdown = 2131362395;
        public static int rl_phone_dropdown = 2131362396;
        public static int rl_pin_view = 2131362397;
        public static int rl_today = 2131362398;
        public static int rl_tomorrow = 2131362399;
        public static int rl_week = 2131362400;
        public static int rl_zoom_minus = 2131362401;
        public static int rl_zoom_plus = 2131362402;
        public static int rvDays = 2131362406;
        public static int scroll_view = 2131362416;
        public static int scv = 2131362418;
        public static int seek_bar = 2131362429;
        public static int spinner_time_end = 2131362453;
        public static int spinner_time_start = 2131362454;
        public static int startInside = 2131362467;
        public static int switch_long_press = 2131362479;
        public static int text = 2131362494;
        public static int textView10 = 2131362501;
        public static int text_address = 2131362502;
        public static int text_balance = 2131362503;
        public static int text_barrier_code = 2131362504;
        public static int text_body = 2131362505;
        public static int text_change_phone = 2131362506;
        public static int text_close = 2131362507;
        public static int text_copy = 2131362508;
        public static int text_count_passages = 2131362509;
        public static int text_count_passages_label = 2131362510;
        public static int text_count_passages_temp = 2131362511;
        public static int text_counter_time = 2131362512;
        public static int text_date = 2131362513;
        public static int text_dates_divider = 2131362514;
        public static int text_end_date = 2131362515;
        public static int text_end_hint = 2131362516;
        public static int text_end_temp = 2131362517;
        public static int text_end_time = 2131362518;
        public static int text_entered_phone = 2131362519;
        public static int text_guest_number = 2131362520;
        public static int text_label = 2131362524;
        public static int text_long_press = 2131362525;
        public static int text_month = 2131362526;
        public static int text_note = 2131362527;
        public static int text_notifications = 2131362528;
        public static int text_notify = 2131362529;
        public static int text_number_desc = 2131362530;
        public static int text_number_label = 2131362531;
        public static int text_objects = 2131362532;
        public static int text_passages_left = 2131362533;
        public static int text_passes = 2131362534;
        public static int text_phone = 2131362535;
        public static int text_phone_desc = 2131362536;
        public static int text_phone_label = 2131362537;
        public static int text_plate = 2131362538;
        public static int text_postfix = 2131362539;
        public static int text_reply_get_code = 2131362540;
        public static int text_start_date = 2131362541;
        public static int text_start_hint = 2131362542;
        public static int text_start_temp = 2131362543;
        public static int text_start_time = 2131362544;
        public static int text_title = 2131362545;
        public static int text_today = 2131362546;
        public static int text_tomorrow = 2131362547;
        public static int text_video_name = 2131362548;
        public static int text_week = 2131362549;
        public static int timeline = 2131362558;
        public static int timeline_container = 2131362559;
        public static int tvDay = 2131362578;
        public static int tvMonth = 2131362579;
        public static int tvToday = 2131362580;
        public static int tvWeekDay = 2131362581;
        public static int tv_count_notify = 2131362582;
        public static int tv_current_time = 2131362583;
        public static int tv_current_time_video = 2131362584;
        public static int tv_date_end = 2131362585;
        public static int tv_date_start = 2131362586;
        public static int tv_download_mb = 2131362587;
        public static int tv_download_progress = 2131362588;
        public static int tv_download_title = 2131362589;
        public static int tv_info = 2131362590;
        public static int tv_month = 2131362591;
        public static int tv_navigation_account = 2131362592;
        public static int tv_navigation_barriers = 2131362593;
        public static int tv_navigation_cameras = 2131362594;
        public static int tv_navigation_notifications = 2131362595;
        public static int tv_navigation_passes = 2131362596;
        public static int tv_time_end = 2131362597;
        public static int tv_time_start = 2131362598;
        public static int tv_title = 2131362599;
        public static int vHover = 2131362605;
        public static int video_view = 2131362609;
        public static int view_circle_accent = 2131362610;
        public static int view_divider = 2131362611;
        public static int view_edit_text_number_divider = 2131362612;
        public static int view_edit_text_phone_divider = 2131362613;
        public static int view_number_divider_bottom = 2131362614;
        public static int view_phone_divider_bottom = 2131362616;
        public static int view_phone_divider_top = 2131362617;
        public static int view_white_transparent_left = 2131362623;
        public static int view_white_transparent_right = 2131362624;
        public static int widgetGateName = 2131362630;
        public static int widgetLoader = 2131362631;
        public static int widgetOpenGate = 2131362632;
        public static int zoom_layout = 2131362642;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_add_pass = 2131558428;
        public static int activity_auth = 2131558429;
        public static int activity_calendar = 2131558430;
        public static int activity_main = 2131558431;
        public static int activity_sorting = 2131558432;
        public static int activity_splash = 2131558433;
        public static int activity_video = 2131558434;
        public static int calendar_day_layout = 2131558435;
        public static int calendar_month_header_layout = 2131558436;
        public static int dialog_barrier_info = 2131558453;
        public static int dialog_barrier_view = 2131558454;
        public static int dialog_download_video = 2131558455;
        public static int dropdown_view_default = 2131558456;
        public static int fragment_account = 2131558467;
        public static int fragment_barriers = 2131558468;
        public static int fragment_cameras = 2131558469;
        public static int fragment_notification = 2131558470;
        public static int fragment_notifications = 2131558471;
        public static int fragment_passes = 2131558472;
        public static int horizontal_picker = 2131558473;
        public static int item_account_place = 2131558476;
        public static int item_barrier = 2131558477;
        public static int item_barrier_sorting = 2131558478;
        public static int item_camera = 2131558479;
        public static int item_day = 2131558480;
        public static int item_dropdown = 2131558481;
        public static int item_notification = 2131558482;
        public static int item_pass = 2131558483;
        public static int item_spinner = 2131558484;
        public static int widget = 2131558555;
        public static int widget_config = 2131558556;
        public static int widget_gates_item = 2131558557;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131689472;
        public static int calendar_menu = 2131689473;
        public static int toolbar_menu = 2131689474;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_round = 2131755009;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int navigation_main = 2131820544;

        private navigation() {
        }
    }

    public static final class raw {
        public static int intelpark_loader = 2131951617;

        private raw() {
        }
    }

    public static final class string {
        public static int account_logout = 2132017182;
        public static int account_long_press = 2132017183;
        public static int add_pass_btn_main = 2132017184;
        public static int add_pass_label_count_passages = 2132017185;
        public static int add_pass_number_desc = 2132017186;
        public static int add_pass_number_label = 2132017187;
        public static int add_pass_phone_desc = 2132017188;
        public static int add_pass_phone_label = 2132017189;
        public static int add_pass_title = 2132017190;
        public static int app_name = 2132017192;
        public static int auth_btn_enter = 2132017194;
        public static int auth_btn_get_code = 2132017195;
        public static int auth_change_phone = 2132017196;
        public static int auth_counter_time = 2132017197;
        public static int auth_left_time = 2132017198;
        public static int auth_reply_get_code = 2132017199;
        public static int auto_no_auth_screen_btn = 2132017200;
        public static int auto_no_auth_screen_message = 2132017201;
        public static int auto_no_auth_screen_title = 2132017202;
        public static int barriers_notify_done = 2132017203;
        public static int barriers_notify_process = 2132017204;
        public static int barriers_sort = 2132017205;
        public static int calendar_label = 2132017212;
        public static int calendar_save_btn = 2132017213;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2132017226;
        public static int default_notification_channel_id = 2132017245;
        public static int default_web_client_id = 2132017246;
        public static int firebase_database_url = 2132017306;
        public static int gcm_defaultSenderId = 2132017307;
        public static int google_api_key = 2132017308;
        public static int google_app_id = 2132017309;
        public static int google_crash_reporting_api_key = 2132017310;
        public static int google_storage_bucket = 2132017311;
        public static int notifications_empty = 2132017417;
        public static int notifications_remove = 2132017418;
        public static int passes_barrier_code = 2132017419;
        public static int passes_empty = 2132017420;
        public static int passes_guest_number = 2132017421;
        public static int passes_notify_done = 2132017422;
        public static int passes_passages_left = 2132017423;
        public static int passes_plate = 2132017424;
        public static int project_id = 2132017430;
        public static int sorting_btn_main = 2132017437;
        public static int sorting_title = 2132017438;
        public static int title_account = 2132017440;
        public static int title_barriers = 2132017441;
        public static int title_cameras = 2132017442;
        public static int title_notifications = 2132017443;
        public static int title_passes = 2132017444;
        public static int today = 2132017445;

        private string() {
        }
    }

    public static final class style {
        public static int App_Activity = 2132082699;
        public static int Theme_IntelparkTemp = 2132083279;
        public static int navTextActive = 2132083855;
        public static int navTextInactive = 2132083856;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] SegmentedControlView = {R.attr.segBackgroundColor, R.attr.segCornersMode, R.attr.segCornersRadius, R.attr.segItemHorizontalMargin, R.attr.segItemPadding, R.attr.segItemVerticalMargin, R.attr.segScrollSelectEnabled, R.attr.segSelectedItem, R.attr.segSelectedItemBackgroundColor, R.attr.segSelectedItemTextColor, R.attr.segTextColor, R.attr.segTextSize};
        public static int SegmentedControlView_segBackgroundColor = 0;
        public static int SegmentedControlView_segCornersMode = 1;
        public static int SegmentedControlView_segCornersRadius = 2;
        public static int SegmentedControlView_segItemHorizontalMargin = 3;
        public static int SegmentedControlView_segItemPadding = 4;
        public static int SegmentedControlView_segItemVerticalMargin = 5;
        public static int SegmentedControlView_segScrollSelectEnabled = 6;
        public static int SegmentedControlView_segSelectedItem = 7;
        public static int SegmentedControlView_segSelectedItemBackgroundColor = 8;
        public static int SegmentedControlView_segSelectedItemTextColor = 9;
        public static int SegmentedControlView_segTextColor = 10;
        public static int SegmentedControlView_segTextSize = 11;
        public static int[] scaleStyle = {R.attr.scalableType};
        public static int scaleStyle_scalableType = 0;

        private styleable() {
        }
    }

    public static final class xml {
        public static int automotive_app_desc = 2132213760;
        public static int file_paths = 2132213761;
        public static int network_security_config = 2132213762;
        public static int widget = 2132213763;

        private xml() {
        }
    }
}
