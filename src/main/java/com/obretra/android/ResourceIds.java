/*
 * Holds the integer handles of the app's packaged resources, with one nested holder per resource
 * kind, so other code can name a layout, view, string, drawable, color, dimension, style,
 * animation, raw file or attribute by constant instead of by literal number. Nothing here runs or
 * computes anything. Callers pass a constant to a platform lookup such as setContentView,
 * findViewById, getString or getDrawable, and the platform resolves it against the packaged
 * resource table. Styleable is the only holder whose members depend on one another: each int[]
 * lists attribute handles that also appear in Attr, and its companion int constants are positions
 * in that array, so array order and index values must stay in step.
 */
package com.obretra.android;

/**
 * Resource identifiers of the application's packaged resources.
 */
public final class ResourceIds {
    /**
     * View and item identifiers. Each value follows the platform's 0xPPTTEEEE resource layout:
     * 0x7f is the application package, the next byte is the resource type, and the low half is the
     * entry. Every handle in this holder therefore starts with 0x7f06 and differs only in its last
     * four hex digits. Each field is a static final int set from a constant expression, so Java
     * copies the number into any class that reads it at compile time. A changed value here reaches
     * callers only when they are recompiled too.
     */
    public static final class Id {
        /**
         * Entries are sorted by plain character order, not by value, and uppercase letters sort
         * before lowercase ones. That is why FrameLayout1 heads the list: 'F' is 0x46 and 'a' is
         * 0x61. Its near namesake frameLayout sits further down at 0x7f060102, a different handle.
         * findViewById given the wrong one of the two searches for a different view, and it
         * returns null when that id is absent from the hierarchy it is called on.
         */
        public static final int FrameLayout1 = 0x7f0600e1;
        public static final int add_app = 0x7f060021;
        public static final int add_app_layout = 0x7f060148;
        public static final int add_app_list_empty_view = 0x7f060149;
        public static final int add_remark = 0x7f06014b;
        public static final int add_time = 0x7f06014a;
        public static final int add_type = 0x7f060147;
        /**
         * appName (0x7f0600ce) and appname_text (0x7f06002e) differ only in letter case and a
         * suffix, and Java treats them as unrelated fields. Each maps to its own view id, so a
         * lookup must use exactly the spelling that matches the layout where the view was
         * declared.
         */
        public static final int appName = 0x7f0600ce;
        public static final int app_classify = 0x7f0600fc;
        public static final int app_count = 0x7f0600b9;
        public static final int app_fragment = 0x7f0600fb;
        public static final int app_icon = 0x7f06002d;
        public static final int app_icon_time_set = 0x7f06012c;
        public static final int app_name_time_set = 0x7f06012d;
        public static final int app_rank_list = 0x7f0600fa;
        public static final int app_setting = 0x7f0600fd;
        public static final int app_start_count = 0x7f0600b8;
        public static final int app_test = 0x7f0600f9;
        public static final int app_user_time = 0x7f06001e;
        public static final int appname_text = 0x7f06002e;
        /**
         * The same simple name can appear in several holders with unrelated values. Id.arc_menu is
         * 0x7f0600c3, while Layout.arc_menu is 0x7f030009. Passing the Id one to an inflater, or
         * the Layout one to findViewById, compiles because both are plain ints, but it asks the
         * platform for a resource of the wrong type. The type byte (06 against 03) shows which
         * holder a stray number came from.
         */
        public static final int arc_menu = 0x7f0600c3;
        public static final int auto = 0x7f060002;
        public static final int average = 0x7f0600bc;
        public static final int bottom_layout = 0x7f060024;
        public static final int bt_create_icon = 0x7f060071;
        public static final int btn_confirm_time = 0x7f060025;
        public static final int btn_delete = 0x7f0601a0;
        public static final int btn_edit = 0x7f0601a1;
        public static final int btn_menu = 0x7f060091;
        public static final int btn_select_all = 0x7f06019f;
        public static final int btn_sina = 0x7f060136;
        public static final int btn_submit_feedback = 0x7f06006c;
        public static final int btn_tengxun = 0x7f060137;
        public static final int btn_weixin = 0x7f060134;
        public static final int btn_wsq_back = 0x7f0600cb;
        public static final int btn_wxcircle = 0x7f060135;
        public static final int bubble_layer_viewStub = 0x7f060061;
        public static final int bubble_view = 0x7f060060;
        public static final int calendarHeader = 0x7f060046;
        public static final int calendar_layout = 0x7f060042;
        public static final int calendar_view_month = 0x7f060048;
        public static final int chip_layout = 0x7f0600dd;
        public static final int classify_chart = 0x7f060066;
        public static final int classify_gridview = 0x7f06011c;
        public static final int click_to_notify_widget = 0x7f06006d;
        public static final int click_to_set_time = 0x7f060093;
        public static final int click_to_set_time_night_notify = 0x7f06009d;
        public static final int click_to_set_time_single_app = 0x7f060098;
        public static final int click_to_shortcut_widget = 0x7f06006f;
        public static final int condition = 0x7f060020;
        public static final int contain = 0x7f060037;
        public static final int container = 0x7f0600c0;
        public static final int container_view = 0x7f060036;
        public static final int content = 0x7f060056;
        public static final int contentListView = 0x7f0600c1;
        public static final int content_view = 0x7f060123;
        public static final int control_layout = 0x7f06002a;
        public static final int cur_time = 0x7f0600b6;
        public static final int current_select_text = 0x7f060067;
        public static final int cursor = 0x7f0600e4;
        public static final int cursor_content = 0x7f0600e3;
        public static final int dateTxt = 0x7f06005f;
        public static final int default_text = 0x7f060069;
        public static final int description = 0x7f06011b;
        public static final int detail_info = 0x7f0600b3;
        public static final int dialog_message = 0x7f06003b;
        public static final int dialog_title = 0x7f06003a;
        public static final int dismiss_share = 0x7f060112;
        public static final int divide_line = 0x7f06019c;
        public static final int download_radio = 0x7f0600dc;
        public static final int dummy_button = 0x7f060027;
        public static final int edit_bar = 0x7f06019d;
        public static final int edit_text_feedback = 0x7f06006b;
        public static final int emptyTip = 0x7f060033;
        /**
         * Three empty-state names coexist: emptyTip (0x7f060033), emptyView (0x7f06004b) and
         * emptyview (0x7f060019). emptyView and emptyview differ only in the case of one letter,
         * yet they are separate handles. Swapping them therefore targets a different view without
         * any compile error, and findViewById returns null if the chosen one is not in the tree
         * being searched.
         */
        public static final int emptyView = 0x7f06004b;
        public static final int emptyview = 0x7f060019;
        public static final int end_time = 0x7f0600ec;
        public static final int enter = 0x7f0600da;
        public static final int enter_app_btn = 0x7f060013;
        /**
         * The footer ids run backwards against their listing. footer_progressbar is 0x7f060191,
         * footer_hint_text is 0x7f060192 and footer_arrow is 0x7f060193, so by value the arrow
         * comes last although its name sorts first. This shows that nothing about a handle can be
         * inferred from its position in this list.
         */
        public static final int footer_arrow = 0x7f060193;
        public static final int footer_hint_text = 0x7f060192;
        public static final int footer_progressbar = 0x7f060191;
        public static final int frag_wsq_webview = 0x7f0600ca;
        public static final int fragment_help_title = 0x7f060084;
        public static final int fragment_text3 = 0x7f060085;
        public static final int fragmentlru = 0x7f060014;
        /**
         * frameLayout (0x7f060102) is a different id from FrameLayout1 (0x7f0600e1) at the head of
         * the holder. Keep the exact spelling used by the layout that declares the view.
         */
        public static final int frameLayout = 0x7f060102;
        public static final int freq = 0x7f0600ac;
        public static final int fullscreen = 0x7f060006;
        public static final int fullscreen_content = 0x7f060026;
        public static final int gall_image_view = 0x7f0600e8;
        public static final int gallery_all_classify = 0x7f060068;
        public static final int gestureDetectorLayout = 0x7f06004c;
        public static final int goal_time = 0x7f0600b5;
        public static final int gridView = 0x7f0600ae;
        public static final int gvLru = 0x7f060089;
        public static final int gv_detail = 0x7f0600b4;
        public static final int gv_info = 0x7f06019b;
        public static final int hLine = 0x7f06005e;
        public static final int hListview = 0x7f0601aa;
        public static final int haha = 0x7f060009;
        public static final int head_view = 0x7f06011d;
        public static final int header = 0x7f06016d;
        /**
         * The header ids form one block from header_content at 0x7f060194 through
         * header_text_layout, header_hint_text, header_hint_time and header_progressbar to
         * header_arrow at 0x7f060199. They follow directly after the footer block, which ends at
         * 0x7f060193. By name, header_arrow comes first; by value, it comes last.
         */
        public static final int header_arrow = 0x7f060199;
        public static final int header_content = 0x7f060194;
        public static final int header_hint_text = 0x7f060196;
        public static final int header_hint_time = 0x7f060197;
        public static final int header_progressbar = 0x7f060198;
        public static final int header_text_layout = 0x7f060195;
        public static final int help = 0x7f06005b;
        public static final int help_center = 0x7f0601a2;
        public static final int help_chip_layout = 0x7f0600df;
        public static final int help_chip_time = 0x7f0600de;
        public static final int help_icon = 0x7f06013d;
        public static final int help_text1 = 0x7f060080;
        public static final int help_text2 = 0x7f060081;
        public static final int help_text3 = 0x7f060082;
        public static final int help_who = 0x7f060119;
        public static final int highest = 0x7f0600bd;
        public static final int hint = 0x7f0600ad;
        public static final int home = 0x7f0600be;
        public static final int horizontalScrollView1 = 0x7f0600af;
        /**
         * Id.icon (0x7f060039) names a view, whereas Drawable2.icon (0x7f02004f) names an image.
         * setImageResource needs the drawable handle, and findViewById needs this one. Mixing them
         * up compiles because both are plain ints, so the type byte in the middle of the number is
         * the only sign of which holder a value came from.
         */
        public static final int icon = 0x7f060039;
        public static final int icon2 = 0x7f060070;
        public static final int icon_classify = 0x7f060142;
        public static final int icon_title = 0x7f0600cc;
        public static final int icons = 0x7f060030;
        public static final int image = 0x7f0600d7;
        public static final int imageView = 0x7f060131;
        public static final int imageView2 = 0x7f0601a3;
        public static final int imageView3 = 0x7f0601a4;
        public static final int image_help = 0x7f060083;
        public static final int image_icon = 0x7f0600ed;
        /**
         * The image_show_flag ids come as a base and two suffixed variants: _single_app at
         * 0x7f06009a and _night_notify at 0x7f0600a0. click_to_set_time follows the same
         * base-plus-two pattern at 0x7f060093, 0x7f060098 and 0x7f06009d. Each variant is its own
         * handle, so code that deals with all three rows must name each constant explicitly.
         */
        public static final int image_show_flag = 0x7f060095;
        public static final int image_show_flag_night_notify = 0x7f0600a0;
        public static final int image_show_flag_single_app = 0x7f06009a;
        public static final int image_thumb = 0x7f0600db;
        public static final int indicator = 0x7f06012f;
        public static final int info_bar = 0x7f0600bb;
        /**
         * invisible (0x7f060001) and visible (0x7f060000), together with auto, left, right,
         * margin, fullscreen and none, take entry numbers 0x0000 through 0x0007 of this holder.
         * They are view-id handles like every other member here, not the View.VISIBLE or
         * View.INVISIBLE flags. Passing one of them to setVisibility would hand the platform a
         * large unrelated number instead of a flag.
         */
        public static final int invisible = 0x7f060001;
        public static final int item_about_us = 0x7f06008f;
        public static final int item_backup = 0x7f060059;
        public static final int item_backup_restore = 0x7f060073;
        public static final int item_check_usage_access = 0x7f060075;
        public static final int item_check_version = 0x7f060053;
        public static final int item_feedback = 0x7f06008c;
        public static final int item_gen_exception = 0x7f060077;
        public static final int item_general_settings = 0x7f06008b;
        public static final int item_gogogo = 0x7f060090;
        public static final int item_help_auto_start = 0x7f060086;
        public static final int item_help_faq = 0x7f060088;
        public static final int item_help_items = 0x7f06008e;
        public static final int item_navigation = 0x7f060087;
        public static final int item_ignore = 0x7f060072;
        public static final int item_l_mode = 0x7f060078;
        public static final int item_layout = 0x7f060029;
        public static final int item_post_logs = 0x7f06007b;
        public static final int item_post_record_data = 0x7f06007a;
        public static final int item_refresh_app_classify = 0x7f06007e;
        public static final int item_refresh_classify_properties = 0x7f06007d;
        public static final int item_restore = 0x7f06005a;
        public static final int item_settings = 0x7f06008a;
        public static final int item_support_us = 0x7f060050;
        public static final int item_sync_user_info = 0x7f06007c;
        public static final int item_system_info = 0x7f060079;
        public static final int item_team = 0x7f060052;
        public static final int item_thx = 0x7f060051;
        public static final int item_wallpaper = 0x7f060074;
        public static final int item_wsq = 0x7f06008d;
        public static final int iv_icon = 0x7f0600d6;
        public static final int iv_left = 0x7f060016;
        public static final int iv_right = 0x7f060018;
        public static final int layout_navigate_point = 0x7f06000f;
        public static final int least = 0x7f060110;
        public static final int left = 0x7f060003;
        public static final int left_content = 0x7f06003e;
        public static final int left_headerImage = 0x7f06003d;
        public static final int left_item = 0x7f06002c;
        public static final int left_item_f = 0x7f06003c;
        public static final int linearLayout = 0x7f0600f8;
        public static final int linearLayout1 = 0x7f0600cd;
        public static final int linearLayout_set_time_night_notify = 0x7f0600a1;
        public static final int linearLayout_set_time_out = 0x7f060097;
        public static final int linearLayout_set_time_out_single_app = 0x7f06009c;
        public static final int linear_indicator = 0x7f060128;
        public static final int linechart_view = 0x7f0600b7;
        /**
         * listView (0x7f06015f) and listView_help_page (0x7f06007f) are separate handles despite
         * the shared prefix. A layout that declares one will not answer findViewById for the
         * other, and in that case the call returns null.
         */
        public static final int listView = 0x7f06015f;
        public static final int listView_help_page = 0x7f06007f;
        /**
         * The name loading exists in three holders: here as a view id (0x7f0600e9), in Drawable2
         * as an image (0x7f02009a) and in String as text (0x7f0a0056). The shared name carries no
         * type information, so callers choose by holder, for example ResourceIds.String.loading
         * for getString and ResourceIds.Drawable2.loading for an image.
         */
        public static final int loading = 0x7f0600e9;
        public static final int loading_icon = 0x7f0600f1;
        public static final int loadmore_view = 0x7f0600ef;
        public static final int loadstate_iv = 0x7f0600f3;
        public static final int loadstate_tv = 0x7f0600f2;
        public static final int login_qq = 0x7f0600f4;
        public static final int login_sina = 0x7f0600f6;
        public static final int login_wechat = 0x7f0600f5;
        public static final int low_bar = 0x7f06006a;
        public static final int lv_single_apps = 0x7f060049;
        public static final int main_time_layout = 0x7f0600d1;
        public static final int main_usage_time = 0x7f0600d3;
        public static final int margin = 0x7f060005;
        public static final int mark = 0x7f06002b;
        /**
         * menu_exit holds 0x7f0601ac, the highest value in this holder. It is distinct from
         * MenuId.menu_exit (0x7f0c0000) below, and a comparison between the two is always false.
         * Code must use the holder that matches the kind of lookup it performs.
         */
        public static final int menu_exit = 0x7f0601ac;
        public static final int message = 0x7f060031;
        public static final int middle_layout = 0x7f060105;
        public static final int mode_indicator = 0x7f060143;
        /**
         * monthView (0x7f0600ff) and monthview (0x7f0600fe) differ only in letter case and sit on
         * adjacent entries. A one-character slip picks the other view, and the compiler cannot
         * catch it.
         */
        public static final int monthView = 0x7f0600ff;
        public static final int monthview = 0x7f0600fe;
        public static final int most_usage = 0x7f0601a9;
        public static final int my_scroll_view = 0x7f0600bf;
        public static final int nav1_center = 0x7f060100;
        public static final int navigate_pager = 0x7f06000e;
        public static final int next = 0x7f060141;
        public static final int no_scroll_gridview = 0x7f060139;
        public static final int none = 0x7f060007;
        public static final int notify_mode = 0x7f0600a3;
        public static final int notify_normal = 0x7f060101;
        public static final int notify_switch = 0x7f06012b;
        public static final int notify_time_set = 0x7f06012e;
        public static final int one_btn_qq = 0x7f060117;
        public static final int one_btn_qzone = 0x7f060118;
        public static final int one_btn_weibo = 0x7f060116;
        public static final int one_btn_weixin_friends = 0x7f060114;
        public static final int one_btn_wx_circle = 0x7f060115;
        public static final int one_key_layer = 0x7f060111;
        public static final int one_key_share = 0x7f060063;
        public static final int one_share_bar = 0x7f060113;
        public static final int onpp_center = 0x7f0600d0;
        public static final int onpp_center2 = 0x7f0600d2;
        public static final int pager = 0x7f0600d9;
        public static final int pagers_container = 0x7f060047;
        public static final int pass_how_many_day = 0x7f06001c;
        public static final int percent_arc_iv = 0x7f060103;
        public static final int piechart_root = 0x7f0600a8;
        /**
         * pm1, pm2 and pm3 happen to sit on consecutive handles, 0x7f060010 to 0x7f060012, but the
         * class states no such relation between them. Code that walks the three views should list
         * the constants explicitly rather than add an offset to pm1. The numbering starts at 1, so
         * a zero-based index i selects pm{i+1}.
         */
        public static final int pm1 = 0x7f060010;
        public static final int pm2 = 0x7f060011;
        public static final int pm3 = 0x7f060012;
        public static final int prev = 0x7f060140;
        /**
         * pro, pro0, pro1 and pro2 run from 0x7f06000a to 0x7f06000d. Character order puts the
         * bare pro first because a shorter prefix sorts ahead of its extensions. The trailing
         * digit is part of each name and is not an index the platform understands.
         */
        public static final int pro = 0x7f06000a;
        public static final int pro0 = 0x7f06000b;
        public static final int pro1 = 0x7f06000c;
        public static final int pro2 = 0x7f06000d;
        public static final int progressBar = 0x7f06004a;
        public static final int progress_bar_parent = 0x7f060178;
        public static final int progress_bg = 0x7f0601a5;
        public static final int pull_icon = 0x7f06011e;
        public static final int pullup_icon = 0x7f0600f0;
        public static final int radio_group = 0x7f060062;
        public static final int rank_list_view = 0x7f0600aa;
        public static final int rb_dialog = 0x7f0600a6;
        public static final int rb_notification = 0x7f0600a5;
        public static final int rbt_count = 0x7f060065;
        public static final int rbt_time = 0x7f060064;
        public static final int refresh_view = 0x7f060122;
        public static final int refreshing_icon = 0x7f06011f;
        public static final int rg_notify_mode = 0x7f0600a4;
        public static final int right = 0x7f060004;
        public static final int right_content = 0x7f060040;
        public static final int right_headerImage = 0x7f060041;
        public static final int right_item = 0x7f06011a;
        public static final int right_item_f = 0x7f06003f;
        /**
         * The four round_corner_progress_ view ids are ordered differently by value than by name.
         * background is 0x7f060124, secondary_progress is 0x7f060125, progress is 0x7f060126 and
         * text is 0x7f060127. These are view ids and are unrelated to the
         * Styleable.RoundCornerProgress attribute array further down, even though the spelling
         * overlaps.
         */
        public static final int round_corner_progress_background = 0x7f060124;
        public static final int round_corner_progress_progress = 0x7f060126;
        public static final int round_corner_progress_secondary_progress = 0x7f060125;
        public static final int round_corner_progress_text = 0x7f060127;
        public static final int scrollView = 0x7f06004f;
        public static final int search_text = 0x7f060028;
        public static final int second_enter_title = 0x7f060015;
        public static final int section = 0x7f06015d;
        public static final int selected_view = 0x7f060008;
        public static final int sharebar_above = 0x7f060132;
        public static final int sharebtn_bar = 0x7f060133;
        public static final int single_app_notify_setting = 0x7f0600a2;
        public static final int singleapp_viewstub_layer = 0x7f0600d4;
        public static final int slideBar = 0x7f060160;
        public static final int sliding_menu_layout = 0x7f060092;
        public static final int slidingmenumain = 0x7f060130;
        public static final int start_center = 0x7f06001b;
        public static final int start_text = 0x7f06001d;
        public static final int start_time = 0x7f0600eb;
        public static final int state_iv = 0x7f060121;
        public static final int state_tv = 0x7f060120;
        public static final int step_3 = 0x7f06013f;
        public static final int switch1 = 0x7f06002f;
        public static final int switch_all = 0x7f060096;
        public static final int switch_night = 0x7f06009e;
        public static final int switch_notification_widget = 0x7f06006e;
        public static final int switch_notify_single_app = 0x7f06009b;
        public static final int switcherTop1 = 0x7f060044;
        public static final int switcherTop2 = 0x7f060045;
        /**
         * tab (0x7f0600e2) and tabBar (0x7f0600b0) are view ids. They are unrelated to
         * Styleable.TabBar further down, which is an attribute array; the two share only their
         * spelling.
         */
        public static final int tab = 0x7f0600e2;
        public static final int tabBar = 0x7f0600b0;
        public static final int tag_gridview = 0x7f060032;
        /**
         * Id.text (0x7f06014d) is a view handle, while Attr.text (0x7f010074) is a custom
         * attribute read through Styleable.TodayInfoView_text. Giving the view id to a TypedArray
         * getter, or the attribute handle to findViewById, compiles but looks up the wrong kind of
         * resource.
         */
        public static final int text = 0x7f06014d;
        public static final int textView = 0x7f06014c;
        public static final int text_hour = 0x7f06013a;
        public static final int text_min = 0x7f06013b;
        public static final int text_remark = 0x7f060145;
        public static final int text_time = 0x7f060144;
        public static final int text_version = 0x7f06019e;
        public static final int time = 0x7f0600c5;
        public static final int time_avg = 0x7f0600c6;
        public static final int time_mode = 0x7f060146;
        public static final int time_point = 0x7f060138;
        public static final int time_record_info = 0x7f0600b1;
        public static final int time_record_remark = 0x7f0600b2;
        public static final int time_set_bar = 0x7f0600ea;
        public static final int time_set_click_bar = 0x7f06012a;
        public static final int tip_boot_completed = 0x7f060038;
        public static final int tip_info = 0x7f0600a7;
        public static final int tips_singleapp = 0x7f0600d5;
        public static final int tips_wave_hand = 0x7f0600e0;
        public static final int title = 0x7f060055;
        public static final int title_bar = 0x7f06013c;
        public static final int today_info_layout = 0x7f0600c2;
        public static final int total_view = 0x7f06001f;
        public static final int try_boot_completed = 0x7f06014e;
        /**
         * Three triples follow one pattern: the tvAppStart, tvAppUsed and tvScreenOn groups each
         * have Count, Unit and Suffix ids. By value the order inside each triple is Count, Unit,
         * Suffix. For example, tvAppStartCount is 0x7f060107, tvAppStartUnit is 0x7f060108 and
         * tvAppStartSuffix is 0x7f060109, while the alphabetical listing shows Suffix before Unit.
         */
        public static final int tvAppStartCount = 0x7f060107;
        public static final int tvAppStartSuffix = 0x7f060109;
        public static final int tvAppStartUnit = 0x7f060108;
        public static final int tvAppUsedCount = 0x7f06010a;
        public static final int tvAppUsedSuffix = 0x7f06010c;
        public static final int tvAppUsedUnit = 0x7f06010b;
        public static final int tvContent = 0x7f0600f7;
        public static final int tvScreenOnCount = 0x7f06010d;
        public static final int tvScreenOnSuffix = 0x7f06010f;
        public static final int tvScreenOnUnit = 0x7f06010e;
        public static final int tvSmallIcon = 0x7f060106;
        public static final int tvTotalUsed = 0x7f060104;
        public static final int tv_backup_path = 0x7f060058;
        public static final int tv_baifenhao = 0x7f06005d;
        public static final int tv_check_version = 0x7f060054;
        public static final int tv_count = 0x7f0600ee;
        public static final int tv_curr_time = 0x7f060094;
        public static final int tv_curr_time_single_app = 0x7f060099;
        public static final int tv_indicator = 0x7f060129;
        public static final int tv_last_backup = 0x7f060057;
        public static final int tv_more = 0x7f06004e;
        public static final int tv_night_notify = 0x7f06009f;
        public static final int tv_rank_item1 = 0x7f0600e6;
        public static final int tv_rank_item2 = 0x7f0600e7;
        public static final int tv_second_enter = 0x7f060017;
        public static final int tv_system_info = 0x7f060076;
        public static final int tv_time = 0x7f0600e5;
        public static final int tv_usage_percent = 0x7f06005c;
        public static final int tv_version = 0x7f06004d;
        public static final int txtTitleGregorian = 0x7f060043;
        /**
         * From here down to umeng_xp_ScrollView, a long run of entries shares one name prefix.
         * They sit in the same 0x7f06 table as the other ids and are resolved the same way. The
         * prefix groups them only by name: their values span 0x7f06014f to 0x7f060190 and
         * interleave with other entries, such as listView at 0x7f06015f and webView at 0x7f060177.
         */
        public static final int umeng_socialize_alert_body = 0x7f060163;
        public static final int umeng_socialize_alert_button = 0x7f060165;
        public static final int umeng_socialize_alert_footer = 0x7f060164;
        public static final int umeng_socialize_avatar_imv = 0x7f060154;
        public static final int umeng_socialize_bind_cancel = 0x7f06016c;
        public static final int umeng_socialize_bind_douban = 0x7f06016a;
        public static final int umeng_socialize_bind_no_tip = 0x7f06016b;
        public static final int umeng_socialize_bind_qzone = 0x7f060166;
        public static final int umeng_socialize_bind_renren = 0x7f060169;
        public static final int umeng_socialize_bind_sina = 0x7f060168;
        public static final int umeng_socialize_bind_tel = 0x7f060167;
        public static final int umeng_socialize_first_area = 0x7f060170;
        public static final int umeng_socialize_first_area_title = 0x7f06016f;
        public static final int umeng_socialize_follow = 0x7f060175;
        public static final int umeng_socialize_follow_check = 0x7f060176;
        public static final int umeng_socialize_follow_layout = 0x7f06017c;
        public static final int umeng_socialize_full_alert_dialog_divider = 0x7f060173;
        public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f060156;
        public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f060158;
        public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f060157;
        public static final int umeng_socialize_line_serach = 0x7f06015e;
        public static final int umeng_socialize_list_fds = 0x7f060151;
        public static final int umeng_socialize_list_fds_root = 0x7f060153;
        public static final int umeng_socialize_list_progress = 0x7f060152;
        public static final int umeng_socialize_list_recently_fds_root = 0x7f060150;
        public static final int umeng_socialize_location_ic = 0x7f06017e;
        public static final int umeng_socialize_location_progressbar = 0x7f06017f;
        public static final int umeng_socialize_platforms_lv = 0x7f06015b;
        public static final int umeng_socialize_platforms_lv_second = 0x7f06015c;
        public static final int umeng_socialize_progress = 0x7f060161;
        public static final int umeng_socialize_second_area = 0x7f060172;
        public static final int umeng_socialize_second_area_title = 0x7f060171;
        public static final int umeng_socialize_share_at = 0x7f060180;
        public static final int umeng_socialize_share_bottom_area = 0x7f06017b;
        public static final int umeng_socialize_share_edittext = 0x7f060184;
        public static final int umeng_socialize_share_info = 0x7f06015a;
        public static final int umeng_socialize_share_location = 0x7f06017d;
        public static final int umeng_socialize_share_previewImg = 0x7f060181;
        public static final int umeng_socialize_share_previewImg_progressbar = 0x7f060183;
        public static final int umeng_socialize_share_previewImg_remove = 0x7f060182;
        public static final int umeng_socialize_share_root = 0x7f060179;
        public static final int umeng_socialize_share_titlebar = 0x7f06017a;
        public static final int umeng_socialize_share_word_num = 0x7f060185;
        public static final int umeng_socialize_shareboard_image = 0x7f060186;
        public static final int umeng_socialize_shareboard_pltform_name = 0x7f060187;
        public static final int umeng_socialize_spinner_img = 0x7f060188;
        public static final int umeng_socialize_spinner_txt = 0x7f060189;
        public static final int umeng_socialize_switcher = 0x7f06014f;
        public static final int umeng_socialize_text_view = 0x7f060155;
        public static final int umeng_socialize_tipinfo = 0x7f060162;
        public static final int umeng_socialize_title = 0x7f060159;
        public static final int umeng_socialize_title_bar_leftBt = 0x7f06018a;
        public static final int umeng_socialize_title_bar_middleTv = 0x7f06018b;
        public static final int umeng_socialize_title_bar_middle_tab = 0x7f06018c;
        public static final int umeng_socialize_title_bar_rightBt = 0x7f06018f;
        public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f060190;
        public static final int umeng_socialize_title_middle_left = 0x7f06018d;
        public static final int umeng_socialize_title_middle_right = 0x7f06018e;
        public static final int umeng_socialize_titlebar = 0x7f060174;
        public static final int umeng_xp_ScrollView = 0x7f06016e;
        public static final int unit = 0x7f0600ab;
        public static final int unlock_count = 0x7f0600ba;
        public static final int usageTime = 0x7f0600d8;
        public static final int usage_detail = 0x7f0601ab;
        public static final int usage_percent = 0x7f060035;
        public static final int usage_time = 0x7f060034;
        public static final int usage_time_layout = 0x7f0600cf;
        /**
         * Id.view (0x7f0600a9) is unrelated to Attr.view (0x7f01002b), which
         * Styleable.MyScrollView_view indexes. The two share only their spelling.
         */
        public static final int view = 0x7f0600a9;
        public static final int view_background = 0x7f0601a7;
        public static final int view_flipper = 0x7f06013e;
        public static final int view_left = 0x7f0601a6;
        public static final int view_right = 0x7f0601a8;
        public static final int viewpager = 0x7f06001a;
        /**
         * visible holds 0x7f060000, entry zero of this holder. An entry index of zero is still a
         * valid handle, because the package and type bytes make the whole int non-zero. Code that
         * uses 0 to mean "no id" therefore cannot mistake this field for that marker.
         */
        public static final int visible = 0x7f060000;
        public static final int wallpaper_main = 0x7f06019a;
        public static final int water_layer_viewstub = 0x7f0600c7;
        public static final int water_layer_viewstub2 = 0x7f0600c8;
        public static final int wave_view = 0x7f0600c4;
        public static final int webView = 0x7f060177;
        /**
         * wheel_hour (0x7f060022) and wheel_min (0x7f060023) are view ids. The similarly named
         * images Drawable2.wheel_bg_hour and wheel_bg_min are different handles, 0x7f02016c and
         * 0x7f02016d, and one cannot be used in place of the other.
         */
        public static final int wheel_hour = 0x7f060022;
        public static final int wheel_min = 0x7f060023;
        /**
         * wsq_frame_layout closes the alphabetical list but not the numeric range. Its value,
         * 0x7f0600c9, lies mid-table, while the largest handle in this holder is menu_exit at
         * 0x7f0601ac.
         */
        public static final int wsq_frame_layout = 0x7f0600c9;
    }
    /**
     * Menu resource handles. Their type byte, 0x0c, is used by no other holder here, so a number
     * that starts with 0x7f0c can only have come from this holder.
     */
    public static final class MenuId {
        /**
         * The only menu resource listed. It shares its name with Id.menu_exit but not its number,
         * and it is the handle that MenuInflater.inflate takes to read a menu resource.
         */
        public static final int menu_exit = 0x7f0c0000;
    }
    /**
     * Layout resource handles, all with the 0x7f03 prefix, which are passed to setContentView or
     * LayoutInflater.inflate(id, parent, attachToRoot). Each inflation builds a fresh view tree,
     * and ids from the Id holder are then searched within that tree. The same view id may be
     * declared in several layouts; findViewById returns the first match it finds in the tree it is
     * called on.
     */
    public static final class Layout {
        /**
         * activity_layer_test has entry 0x0000, the lowest layout handle. In this holder the
         * handles rise with the name order, from 0x7f030000 up to wheel_view_content at
         * 0x7f03008f. The Id holder does not follow this pattern, since its order and values
         * diverge.
         */
        public static final int activity_layer_test = 0x7f030000;
        public static final int activity_navigate = 0x7f030001;
        public static final int activity_second_entry = 0x7f030002;
        public static final int activity_start = 0x7f030003;
        public static final int activity_time_selector = 0x7f030004;
        public static final int activity_tips_notify_dialog = 0x7f030005;
        public static final int activity_type_selector = 0x7f030006;
        public static final int app_selected_list_item = 0x7f030007;
        public static final int app_selector_layout = 0x7f030008;
        /**
         * Layout.arc_menu (0x7f030009) is a whole layout, while Id.arc_menu (0x7f0600c3) is a view
         * id. setContentView and inflate take this one, and findViewById takes the other.
         */
        public static final int arc_menu = 0x7f030009;
        public static final int arc_menu_item = 0x7f03000a;
        public static final int black_app_list_item = 0x7f03000b;
        public static final int bubble_item_toast = 0x7f03000c;
        public static final int choose_tag_layout = 0x7f03000d;
        public static final int classify_item_layout = 0x7f03000e;
        public static final int contain_layout = 0x7f03000f;
        public static final int dialog_single_app_notify = 0x7f030010;
        public static final int empty_data_layout = 0x7f030011;
        public static final int feedback_item = 0x7f030012;
        public static final int frag_month = 0x7f030013;
        public static final int frag_month_view = 0x7f030014;
        public static final int frag_single_app_notify = 0x7f030015;
        public static final int fragment_about_us = 0x7f030016;
        public static final int fragment_answer = 0x7f030017;
        public static final int fragment_backup_restore = 0x7f030018;
        public static final int fragment_black_list = 0x7f030019;
        public static final int fragment_bubble = 0x7f03001a;
        public static final int fragment_bubble_on_filling = 0x7f03001b;
        public static final int fragment_classify = 0x7f03001c;
        public static final int fragment_fans = 0x7f03001d;
        public static final int fragment_feed_back2 = 0x7f03001e;
        public static final int fragment_general_settings = 0x7f03001f;
        public static final int fragment_go_info = 0x7f030020;
        public static final int fragment_gogogo = 0x7f030021;
        public static final int fragment_help_autostart = 0x7f030022;
        public static final int fragment_help_autostart_detail = 0x7f030023;
        public static final int fragment_help_frag = 0x7f030024;
        public static final int fragment_help_items = 0x7f030025;
        public static final int fragment_item_list = 0x7f030026;
        public static final int fragment_job = 0x7f030027;
        public static final int fragment_lru = 0x7f030028;
        public static final int fragment_more = 0x7f030029;
        public static final int fragment_onfilling = 0x7f03002a;
        public static final int fragment_onfilling_menu = 0x7f03002b;
        public static final int fragment_settings = 0x7f03002c;
        public static final int fragment_sorted_app_list = 0x7f03002d;
        public static final int fragment_statistics = 0x7f03002e;
        public static final int fragment_switch_bubble_timeline = 0x7f03002f;
        public static final int fragment_team = 0x7f030030;
        public static final int fragment_thx = 0x7f030031;
        public static final int fragment_time_line = 0x7f030032;
        public static final int fragment_time_record = 0x7f030033;
        public static final int fragment_time_record_add_remark = 0x7f030034;
        public static final int fragment_time_record_detail = 0x7f030035;
        public static final int fragment_trend = 0x7f030036;
        public static final int fragment_waterview = 0x7f030037;
        public static final int fragment_wsq = 0x7f030038;
        public static final int fragmentlayout_singleapp_usage = 0x7f030039;
        public static final int fragmentlayout_singleapp_usage_layer = 0x7f03003a;
        public static final int fragmentlru_gridview_item = 0x7f03003b;
        public static final int gallery_item = 0x7f03003c;
        public static final int guide = 0x7f03003d;
        public static final int gv_wallpaper_item = 0x7f03003e;
        public static final int help_bubble_layer = 0x7f03003f;
        public static final int help_day_infor = 0x7f030040;
        public static final int interact_tab_bar = 0x7f030041;
        public static final int item_cate_child = 0x7f030042;
        public static final int item_cate_group = 0x7f030043;
        public static final int item_classify_gallary = 0x7f030044;
        public static final int item_list_fragment = 0x7f030045;
        public static final int layout_time_selector = 0x7f030046;
        public static final int layout_time_selector_start_end = 0x7f030047;
        public static final int list_piechart_item = 0x7f030048;
        public static final int list_piechart_item2 = 0x7f030049;
        public static final int list_time_record_item = 0x7f03004a;
        public static final int load_more = 0x7f03004b;
        public static final int login_layout = 0x7f03004c;
        public static final int markerview_simple = 0x7f03004d;
        public static final int menu_bar = 0x7f03004e;
        public static final int menu_layout = 0x7f03004f;
        public static final int monthview_month = 0x7f030050;
        public static final int monthweek_view = 0x7f030051;
        /**
         * navigate0 to navigate3 are four separate layouts on handles 0x7f030052 to 0x7f030055.
         * Their numbering starts at 0, unlike pm1 to pm3 in the Id holder, so a zero-based page
         * index i selects navigate{i} directly for i from 0 to 3.
         */
        public static final int navigate0 = 0x7f030052;
        public static final int navigate1 = 0x7f030053;
        public static final int navigate2 = 0x7f030054;
        public static final int navigate3 = 0x7f030055;
        public static final int notification_normal = 0x7f030056;
        public static final int notification_permanent = 0x7f030057;
        public static final int notification_permanent_yunos = 0x7f030058;
        public static final int num_item = 0x7f030059;
        public static final int one_key_share_layer = 0x7f03005a;
        public static final int page_help_item = 0x7f03005b;
        public static final int ranking_list_item = 0x7f03005c;
        public static final int ranking_list_layout = 0x7f03005d;
        public static final int refresh_head = 0x7f03005e;
        public static final int refresh_listview = 0x7f03005f;
        public static final int round_corner_layout = 0x7f030060;
        public static final int round_corner_with_text_layout = 0x7f030061;
        public static final int sample_colock_view = 0x7f030062;
        public static final int second_emptyview = 0x7f030063;
        public static final int second_ranklist_item = 0x7f030064;
        public static final int select_button = 0x7f030065;
        public static final int select_time_list_item = 0x7f030066;
        public static final int selector_item = 0x7f030067;
        public static final int slidingmenumain = 0x7f030068;
        public static final int splash_layout = 0x7f030069;
        public static final int testpage_shartlayer = 0x7f03006a;
        public static final int thx_list_item = 0x7f03006b;
        public static final int time_line_item = 0x7f03006c;
        public static final int time_picker_part1 = 0x7f03006d;
        public static final int time_record_add = 0x7f03006e;
        public static final int time_record_item = 0x7f03006f;
        public static final int time_record_list_part = 0x7f030070;
        public static final int time_record_use_info = 0x7f030071;
        public static final int tip_boot_complete = 0x7f030072;
        public static final int today_info = 0x7f030073;
        public static final int umeng_bak_at_list = 0x7f030074;
        public static final int umeng_bak_at_list_item = 0x7f030075;
        public static final int umeng_bak_platform_item_simple = 0x7f030076;
        public static final int umeng_bak_platform_selector_dialog = 0x7f030077;
        public static final int umeng_socialize_at_item = 0x7f030078;
        public static final int umeng_socialize_at_overlay = 0x7f030079;
        public static final int umeng_socialize_at_view = 0x7f03007a;
        public static final int umeng_socialize_base_alert_dialog = 0x7f03007b;
        public static final int umeng_socialize_base_alert_dialog_button = 0x7f03007c;
        public static final int umeng_socialize_bind_select_dialog = 0x7f03007d;
        public static final int umeng_socialize_composer_header = 0x7f03007e;
        public static final int umeng_socialize_failed_load_page = 0x7f03007f;
        public static final int umeng_socialize_full_alert_dialog = 0x7f030080;
        public static final int umeng_socialize_full_alert_dialog_item = 0x7f030081;
        public static final int umeng_socialize_full_curtain = 0x7f030082;
        public static final int umeng_socialize_oauth_dialog = 0x7f030083;
        public static final int umeng_socialize_post_share = 0x7f030084;
        public static final int umeng_socialize_shareboard_item = 0x7f030085;
        public static final int umeng_socialize_simple_spinner_item = 0x7f030086;
        public static final int umeng_socialize_titile_bar = 0x7f030087;
        public static final int vw_footer = 0x7f030088;
        public static final int vw_header = 0x7f030089;
        /**
         * Layout.wallpaper_main (0x7f03008a) and Id.wallpaper_main (0x7f06019a) share a name. The
         * same is true of slidingmenumain, which is 0x7f030068 here and 0x7f060130 in Id. The
         * shared names do not make the handles interchangeable.
         */
        public static final int wallpaper_main = 0x7f03008a;
        public static final int water_help_layer = 0x7f03008b;
        public static final int water_help_layer2 = 0x7f03008c;
        public static final int water_view_pb_layout = 0x7f03008d;
        public static final int waterview_content_head = 0x7f03008e;
        /**
         * wheel_view_content is both the last name and the highest layout handle, 0x7f03008f.
         */
        public static final int wheel_view_content = 0x7f03008f;
    }
    /**
     * Integer resource handles. The numbers themselves live in the packaged resources and are read
     * with Resources.getInteger(id). The field values here are only keys: 0x7f090000 is not the
     * delay or size it names, so arithmetic on these constants yields meaningless results.
     */
    public static final class Integer2 {
        public static final int help_tips_delay = 0x7f090000;
        public static final int tab_item_num = 0x7f090001;
        public static final int tag_text_size = 0x7f090002;
        /**
         * wheel_text_size (0x7f090003) and wheel_text_size_night_notify (0x7f090004) are separate
         * integer resources, so each can hold its own value. Code must read the one that belongs
         * to the wheel it is styling.
         */
        public static final int wheel_text_size = 0x7f090003;
        public static final int wheel_text_size_night_notify = 0x7f090004;
    }
    /**
     * Drawable handles with the prefix 0x7f02, resolved with getDrawable, setImageResource or
     * setBackgroundResource. Here too the handles rise with the name order, from add_arc_menu at
     * 0x7f020000 to wsq_icon_close at 0x7f020174.
     */
    public static final class Drawable2 {
        public static final int add_arc_menu = 0x7f020000;
        public static final int add_local_image = 0x7f020001;
        public static final int all_classify = 0x7f020002;
        public static final int app = 0x7f020003;
        public static final int app_count = 0x7f020004;
        public static final int app_count_radio_drawable = 0x7f020005;
        public static final int app_start_count = 0x7f020006;
        public static final int app_start_count_light = 0x7f020007;
        public static final int app_start_count_radio_drawable = 0x7f020008;
        public static final int appcount_light = 0x7f020009;
        public static final int arc_menu_back_normal = 0x7f02000a;
        public static final int arc_menu_item_back_checked = 0x7f02000b;
        public static final int arrow = 0x7f02000c;
        public static final int avatar_chu = 0x7f02000d;
        public static final int avatar_cyt = 0x7f02000e;
        public static final int avatar_fjx = 0x7f02000f;
        public static final int avatar_join = 0x7f020010;
        public static final int avatar_tw = 0x7f020011;
        public static final int avatar_yao = 0x7f020012;
        public static final int avatar_ywr = 0x7f020013;
        public static final int avatar_yx = 0x7f020014;
        public static final int avatar_zxw = 0x7f020015;
        public static final int background_secondentry = 0x7f020016;
        public static final int bell_white = 0x7f020017;
        public static final int bg_guide_center = 0x7f020018;
        public static final int bg_guide_left = 0x7f020019;
        public static final int bg_guide_pb = 0x7f02001a;
        public static final int bg_guidebg_right = 0x7f02001b;
        public static final int bg_his_pop = 0x7f02001c;
        public static final int bg_his_pop_btn_bottom = 0x7f02001d;
        public static final int bg_navigate = 0x7f02001e;
        public static final int bg_switch_activity = 0x7f02001f;
        public static final int bg_switch_close = 0x7f020020;
        public static final int bg_switch_normal = 0x7f020021;
        public static final int bg_switch_open = 0x7f020022;
        public static final int bg_toast_top = 0x7f020023;
        public static final int bg_window = 0x7f020024;
        public static final int blue_time_shape = 0x7f020025;
        public static final int bottom_round_corner_black = 0x7f020026;
        public static final int bottom_round_corner_white = 0x7f020027;
        public static final int btn_download_back = 0x7f020028;
        public static final int btn_entry_nopressed = 0x7f020029;
        public static final int btn_entry_pressed = 0x7f02002a;
        public static final int btn_green = 0x7f02002b;
        public static final int btn_hui = 0x7f02002c;
        public static final int btn_red = 0x7f02002d;
        public static final int btn_tm = 0x7f02002e;
        public static final int choose_tag_background = 0x7f02002f;
        public static final int circle = 0x7f020030;
        public static final int circle_24 = 0x7f020031;
        public static final int circle_point0 = 0x7f020032;
        public static final int circle_point1 = 0x7f020033;
        public static final int circle_white = 0x7f020034;
        public static final int close = 0x7f020035;
        public static final int complete_green = 0x7f020036;
        public static final int default_test = 0x7f020037;
        public static final int default_thumb = 0x7f020038;
        public static final int default_wallpaper = 0x7f020039;
        public static final int dialog_background = 0x7f02003a;
        public static final int dialog_model = 0x7f02003b;
        public static final int diandain_03 = 0x7f02003c;
        public static final int diver = 0x7f02003d;
        public static final int divider_waterview = 0x7f02003e;
        public static final int download_back = 0x7f02003f;
        public static final int drop_show_histroy = 0x7f020040;
        public static final int excel = 0x7f020041;
        public static final int failed_red = 0x7f020042;
        public static final int feed_back_bg_btn = 0x7f020043;
        public static final int first = 0x7f020044;
        public static final int flag_white = 0x7f020045;
        public static final int fragment_help_image = 0x7f020046;
        public static final int fragmentlru_radiobutton_bg_0 = 0x7f020047;
        public static final int fragmentlru_radiobutton_bg_1 = 0x7f020048;
        public static final int fragmentlru_radiobutton_bg_selector = 0x7f020049;
        public static final int freq = 0x7f02004a;
        public static final int function24pi = 0x7f02004b;
        public static final int hand_help_2 = 0x7f02004c;
        public static final int history_back = 0x7f02004d;
        public static final int ic_launcher = 0x7f02004e;
        public static final int icon = 0x7f02004f;
        public static final int icon_add = 0x7f020050;
        public static final int icon_app_chart = 0x7f020051;
        public static final int icon_app_chart_small = 0x7f020052;
        public static final int icon_app_clock = 0x7f020053;
        public static final int icon_app_clock_small = 0x7f020054;
        public static final int icon_calendar = 0x7f020055;
        public static final int icon_classify = 0x7f020056;
        public static final int icon_feedback_server = 0x7f020057;
        public static final int icon_feedback_user = 0x7f020058;
        public static final int icon_for_l = 0x7f020059;
        public static final int icon_forum = 0x7f02005a;
        public static final int icon_fragment = 0x7f02005b;
        public static final int icon_fragment_checked = 0x7f02005c;
        public static final int icon_func_fragment = 0x7f02005d;
        public static final int icon_func_more = 0x7f02005e;
        public static final int icon_func_pi = 0x7f02005f;
        public static final int icon_func_share = 0x7f020060;
        public static final int icon_func_sort = 0x7f020061;
        public static final int icon_func_trend = 0x7f020062;
        public static final int icon_general_setting = 0x7f020063;
        public static final int icon_help = 0x7f020064;
        public static final int icon_help_items = 0x7f020065;
        public static final int icon_list_about = 0x7f020066;
        public static final int icon_list_backup = 0x7f020067;
        public static final int icon_list_backup_restore = 0x7f020068;
        public static final int icon_list_check_version = 0x7f020069;
        public static final int icon_list_clock = 0x7f02006a;
        public static final int icon_list_faq = 0x7f02006b;
        public static final int icon_list_feedback = 0x7f02006c;
        public static final int icon_list_help = 0x7f02006d;
        public static final int icon_list_join = 0x7f02006e;
        public static final int icon_list_lock = 0x7f02006f;
        public static final int icon_list_phone = 0x7f020070;
        public static final int icon_list_restore = 0x7f020071;
        public static final int icon_list_support = 0x7f020072;
        public static final int icon_list_team = 0x7f020073;
        public static final int icon_lock = 0x7f020074;
        public static final int icon_ranking = 0x7f020075;
        public static final int icon_second = 0x7f020076;
        public static final int icon_settings_show_time = 0x7f020077;
        public static final int icon_share_weixin = 0x7f020078;
        public static final int icon_small = 0x7f020079;
        public static final int icon_status = 0x7f02007a;
        public static final int icon_symbol_left = 0x7f02007b;
        public static final int icon_symbol_right = 0x7f02007c;
        public static final int icon_symbol_triangle_reverse = 0x7f02007d;
        public static final int icon_test_cat = 0x7f02007e;
        public static final int icon_test_clock = 0x7f02007f;
        public static final int icon_test_favorite = 0x7f020080;
        public static final int icon_test_maomo = 0x7f020081;
        public static final int icon_thx = 0x7f020082;
        public static final int icon_time_line = 0x7f020083;
        public static final int icon_time_line_checked = 0x7f020084;
        public static final int icon_unlock = 0x7f020085;
        public static final int icon_usage_access = 0x7f020086;
        public static final int icon_wallpaper = 0x7f020087;
        public static final int iconblock = 0x7f020088;
        public static final int img_backup_restore = 0x7f020089;
        public static final int img_help_360 = 0x7f02008a;
        public static final int img_help_baidu = 0x7f02008b;
        public static final int img_help_huawei = 0x7f02008c;
        public static final int img_help_lbe = 0x7f02008d;
        public static final int img_help_liebao = 0x7f02008e;
        public static final int img_help_miui = 0x7f02008f;
        public static final int img_help_tencent = 0x7f020090;
        public static final int img_hide_time = 0x7f020091;
        public static final int img_text_start1 = 0x7f020092;
        public static final int img_text_start2 = 0x7f020093;
        public static final int img_text_start3 = 0x7f020094;
        public static final int install_text_back_color = 0x7f020095;
        public static final int installed_back = 0x7f020096;
        public static final int left_content_back = 0x7f020097;
        public static final int linechart_background = 0x7f020098;
        public static final int little_point = 0x7f020099;
        public static final int loading = 0x7f02009a;
        public static final int login_layout_background = 0x7f02009b;
        public static final int menu_btn = 0x7f02009c;
        /**
         * nav_1_0 through nav_4_2 form a four-by-three grid of handles from 0x7f02009d to
         * 0x7f0200a8. In the present numbers, nav_r_c sits at 0x7f02009d + 3*(r-1) + c. For
         * example, nav_3_1 is 0x9d + 6 + 1 = 0xa4. The class defines only the names, though, so
         * code that needs an entry by position should read it from a table built from these
         * constants.
         */
        public static final int nav_1_0 = 0x7f02009d;
        public static final int nav_1_1 = 0x7f02009e;
        public static final int nav_1_2 = 0x7f02009f;
        public static final int nav_2_0 = 0x7f0200a0;
        public static final int nav_2_1 = 0x7f0200a1;
        public static final int nav_2_2 = 0x7f0200a2;
        public static final int nav_3_0 = 0x7f0200a3;
        public static final int nav_3_1 = 0x7f0200a4;
        public static final int nav_3_2 = 0x7f0200a5;
        public static final int nav_4_0 = 0x7f0200a6;
        public static final int nav_4_1 = 0x7f0200a7;
        public static final int nav_4_2 = 0x7f0200a8;
        public static final int nav_start_icon = 0x7f0200a9;
        public static final int navigate_up_flip = 0x7f0200aa;
        public static final int navigate_waterview_up_text = 0x7f0200ab;
        public static final int no_data = 0x7f0200ac;
        public static final int no_used_app = 0x7f0200ad;
        public static final int notify_mode = 0x7f0200ae;
        public static final int notify_small_icon = 0x7f0200af;
        public static final int open = 0x7f0200b0;
        public static final int popup_black = 0x7f0200b1;
        public static final int pull_icon_big = 0x7f0200b2;
        public static final int pullup_icon_big = 0x7f0200b3;
        public static final int radiobtn_checked = 0x7f0200b4;
        public static final int radiobtn_no_checked = 0x7f0200b5;
        public static final int rank_sort_text_color = 0x7f0200b6;
        public static final int rbt_switch = 0x7f0200b7;
        public static final int rectangle_black_20_bg = 0x7f0200b8;
        public static final int rectangle_round_7_black_20_bg = 0x7f0200b9;
        public static final int rectangle_round_7_black_70_bg = 0x7f0200ba;
        public static final int rectangle_white_color2_2 = 0x7f0200bb;
        public static final int rectangle_white_stroke_1_bg = 0x7f0200bc;
        public static final int red_time_shape = 0x7f0200bd;
        public static final int refresh_failed = 0x7f0200be;
        public static final int refresh_succeed = 0x7f0200bf;
        public static final int remark = 0x7f0200c0;
        public static final int rg_switch = 0x7f0200c1;
        public static final int right_content_back = 0x7f0200c2;
        public static final int second = 0x7f0200c3;
        public static final int second_left_arrow = 0x7f0200c4;
        public static final int second_right_arrow = 0x7f0200c5;
        public static final int seekbar_thumb = 0x7f0200c6;
        public static final int selector_entry_btn = 0x7f0200c7;
        public static final int selector_radio = 0x7f0200c8;
        public static final int selector_sharebutton = 0x7f0200c9;
        public static final int sharebutton_nopress = 0x7f0200ca;
        public static final int sharebutton_press = 0x7f0200cb;
        public static final int short_cut = 0x7f0200cc;
        public static final int show_in_notification = 0x7f0200cd;
        public static final int sort_fragment_drawable = 0x7f0200ce;
        public static final int sort_freq_checked = 0x7f0200cf;
        public static final int sort_freq_drawable = 0x7f0200d0;
        public static final int sort_time_checked = 0x7f0200d1;
        public static final int sort_time_drawable = 0x7f0200d2;
        public static final int sort_time_line_drawable = 0x7f0200d3;
        public static final int submit = 0x7f0200d4;
        public static final int submit_activity = 0x7f0200d5;
        public static final int switch_inner = 0x7f0200d6;
        public static final int switch_track = 0x7f0200d7;
        public static final int tag_background = 0x7f0200d8;
        public static final int tag_ok_btn_background = 0x7f0200d9;
        public static final int tag_selector = 0x7f0200da;
        public static final int text_selector = 0x7f0200db;
        public static final int third = 0x7f0200dc;
        public static final int thumb_1 = 0x7f0200dd;
        public static final int thumb_2 = 0x7f0200de;
        public static final int thumb_3 = 0x7f0200df;
        public static final int thumb_4 = 0x7f0200e0;
        public static final int thumb_5 = 0x7f0200e1;
        public static final int time = 0x7f0200e2;
        public static final int time_point = 0x7f0200e3;
        public static final int time_point_big = 0x7f0200e4;
        public static final int time_record_cancel = 0x7f0200e5;
        public static final int time_record_item_selector1 = 0x7f0200e6;
        public static final int time_record_item_selector1_bottom_round = 0x7f0200e7;
        public static final int time_record_item_selector2 = 0x7f0200e8;
        public static final int time_record_item_selector2_bottom_round = 0x7f0200e9;
        public static final int time_record_item_selector_1 = 0x7f0200ea;
        public static final int time_record_item_selector_1_bottom_round = 0x7f0200eb;
        public static final int time_record_item_selector_2 = 0x7f0200ec;
        public static final int time_record_item_selector_2_bottom_round = 0x7f0200ed;
        public static final int time_record_ok = 0x7f0200ee;
        public static final int time_record_select_indicator = 0x7f0200ef;
        public static final int tip_arrow = 0x7f0200f0;
        public static final int tips_dialog_background = 0x7f0200f1;
        public static final int tips_hand_water = 0x7f0200f2;
        public static final int tips_help_oneapp = 0x7f0200f3;
        public static final int tips_main_time = 0x7f0200f4;
        public static final int top_round_corner = 0x7f0200f5;
        public static final int top_round_corner_black = 0x7f0200f6;
        /**
         * Most type_ drawables come in pairs: a base image and a _gray image on the next handle,
         * such as type_food at 0x7f0200f8 and type_food_gray at 0x7f0200f9. The sport pair does
         * not follow the naming pattern. type_sport (0x7f020106) is followed on the next handle by
         * type_sports_grray (0x7f020107), so building the gray name by appending _gray to the base
         * name would not find it.
         */
        public static final int type = 0x7f0200f7;
        public static final int type_food = 0x7f0200f8;
        public static final int type_food_gray = 0x7f0200f9;
        public static final int type_game = 0x7f0200fa;
        public static final int type_game_gray = 0x7f0200fb;
        public static final int type_home_work = 0x7f0200fc;
        public static final int type_home_work_gray = 0x7f0200fd;
        public static final int type_network = 0x7f0200fe;
        public static final int type_network_gray = 0x7f0200ff;
        public static final int type_other = 0x7f020100;
        public static final int type_other_gray = 0x7f020101;
        public static final int type_read = 0x7f020102;
        public static final int type_read_gray = 0x7f020103;
        public static final int type_relex = 0x7f020104;
        public static final int type_relex_gray = 0x7f020105;
        public static final int type_sport = 0x7f020106;
        public static final int type_sports_grray = 0x7f020107;
        public static final int type_study = 0x7f020108;
        public static final int type_study_gray = 0x7f020109;
        public static final int type_tranffic = 0x7f02010a;
        public static final int type_tranffic_gray = 0x7f02010b;
        public static final int type_tv = 0x7f02010c;
        public static final int type_tv_gray = 0x7f02010d;
        public static final int type_work = 0x7f02010e;
        public static final int type_work_gray = 0x7f02010f;
        public static final int umeng_socialize_action_back = 0x7f020110;
        public static final int umeng_socialize_action_back_normal = 0x7f020111;
        public static final int umeng_socialize_action_back_selected = 0x7f020112;
        public static final int umeng_socialize_at_button = 0x7f020113;
        public static final int umeng_socialize_at_normal = 0x7f020114;
        public static final int umeng_socialize_at_selected = 0x7f020115;
        public static final int umeng_socialize_bind_bg = 0x7f020116;
        public static final int umeng_socialize_button_blue = 0x7f020117;
        public static final int umeng_socialize_button_grey = 0x7f020118;
        public static final int umeng_socialize_button_grey_blue = 0x7f020119;
        public static final int umeng_socialize_button_login = 0x7f02011a;
        public static final int umeng_socialize_button_login_normal = 0x7f02011b;
        public static final int umeng_socialize_button_login_pressed = 0x7f02011c;
        public static final int umeng_socialize_button_red = 0x7f02011d;
        public static final int umeng_socialize_button_red_blue = 0x7f02011e;
        public static final int umeng_socialize_button_white = 0x7f02011f;
        public static final int umeng_socialize_button_white_blue = 0x7f020120;
        public static final int umeng_socialize_default_avatar = 0x7f020121;
        public static final int umeng_socialize_douban_off = 0x7f020122;
        public static final int umeng_socialize_douban_on = 0x7f020123;
        public static final int umeng_socialize_facebook = 0x7f020124;
        public static final int umeng_socialize_fetch_image = 0x7f020125;
        public static final int umeng_socialize_follow_check = 0x7f020126;
        public static final int umeng_socialize_follow_off = 0x7f020127;
        public static final int umeng_socialize_follow_on = 0x7f020128;
        public static final int umeng_socialize_google = 0x7f020129;
        public static final int umeng_socialize_light_bar_bg = 0x7f02012a;
        public static final int umeng_socialize_light_bar_bg_pad = 0x7f02012b;
        public static final int umeng_socialize_location_ic = 0x7f02012c;
        public static final int umeng_socialize_location_off = 0x7f02012d;
        public static final int umeng_socialize_location_on = 0x7f02012e;
        public static final int umeng_socialize_nav_bar_bg = 0x7f02012f;
        public static final int umeng_socialize_nav_bar_bg_pad = 0x7f020130;
        public static final int umeng_socialize_oauth_check = 0x7f020131;
        public static final int umeng_socialize_oauth_check_off = 0x7f020132;
        public static final int umeng_socialize_oauth_check_on = 0x7f020133;
        public static final int umeng_socialize_qq_off = 0x7f020134;
        public static final int umeng_socialize_qq_on = 0x7f020135;
        public static final int umeng_socialize_qzone_off = 0x7f020136;
        public static final int umeng_socialize_qzone_on = 0x7f020137;
        public static final int umeng_socialize_refersh = 0x7f020138;
        public static final int umeng_socialize_renren_off = 0x7f020139;
        public static final int umeng_socialize_renren_on = 0x7f02013a;
        public static final int umeng_socialize_search_icon = 0x7f02013b;
        public static final int umeng_socialize_shape_solid_black = 0x7f02013c;
        public static final int umeng_socialize_shape_solid_grey = 0x7f02013d;
        public static final int umeng_socialize_share_music = 0x7f02013e;
        public static final int umeng_socialize_share_pic = 0x7f02013f;
        public static final int umeng_socialize_share_to_button = 0x7f020140;
        public static final int umeng_socialize_share_transparent_corner = 0x7f020141;
        public static final int umeng_socialize_share_video = 0x7f020142;
        public static final int umeng_socialize_shareboard_item_background = 0x7f020143;
        public static final int umeng_socialize_sidebar_normal = 0x7f020144;
        public static final int umeng_socialize_sidebar_selected = 0x7f020145;
        public static final int umeng_socialize_sidebar_selector = 0x7f020146;
        public static final int umeng_socialize_sina_off = 0x7f020147;
        public static final int umeng_socialize_sina_on = 0x7f020148;
        public static final int umeng_socialize_title_back_bt = 0x7f020149;
        public static final int umeng_socialize_title_back_bt_normal = 0x7f02014a;
        public static final int umeng_socialize_title_back_bt_selected = 0x7f02014b;
        public static final int umeng_socialize_title_right_bt = 0x7f02014c;
        public static final int umeng_socialize_title_right_bt_normal = 0x7f02014d;
        public static final int umeng_socialize_title_right_bt_selected = 0x7f02014e;
        public static final int umeng_socialize_title_tab_button_left = 0x7f02014f;
        public static final int umeng_socialize_title_tab_button_right = 0x7f020150;
        public static final int umeng_socialize_title_tab_left_normal = 0x7f020151;
        public static final int umeng_socialize_title_tab_left_pressed = 0x7f020152;
        public static final int umeng_socialize_title_tab_right_normal = 0x7f020153;
        public static final int umeng_socialize_title_tab_right_pressed = 0x7f020154;
        public static final int umeng_socialize_twitter = 0x7f020155;
        public static final int umeng_socialize_tx_off = 0x7f020156;
        public static final int umeng_socialize_tx_on = 0x7f020157;
        public static final int umeng_socialize_wechat = 0x7f020158;
        public static final int umeng_socialize_wechat_gray = 0x7f020159;
        public static final int umeng_socialize_window_shadow_pad = 0x7f02015a;
        public static final int umeng_socialize_wxcircle = 0x7f02015b;
        public static final int umeng_socialize_wxcircle_gray = 0x7f02015c;
        public static final int umeng_socialize_x_button = 0x7f02015d;
        /**
         * unlock_count, unlock_count_light and unlock_count_radio_drawable take three consecutive
         * handles, 0x7f02015e to 0x7f020160, as do app_start_count and usage_time with their
         * variants. The app_count family differs: its light variant is spelled appcount_light, at
         * 0x7f020009, not directly after app_count_radio_drawable at 0x7f020005.
         */
        public static final int unlock_count = 0x7f02015e;
        public static final int unlock_count_light = 0x7f02015f;
        public static final int unlock_count_radio_drawable = 0x7f020160;
        public static final int usage_time = 0x7f020161;
        public static final int usage_time_light = 0x7f020162;
        public static final int usage_time_radio_drawable = 0x7f020163;
        public static final int v_line = 0x7f020164;
        public static final int wallpaper_add_local_images = 0x7f020165;
        public static final int wallpaper_item_click = 0x7f020166;
        public static final int wallpaper_select_image = 0x7f020167;
        public static final int wallpaper_selected_mask = 0x7f020168;
        public static final int water_view_pb_less_than = 0x7f020169;
        public static final int water_view_pb_more_than = 0x7f02016a;
        public static final int wheel_bg = 0x7f02016b;
        public static final int wheel_bg_hour = 0x7f02016c;
        public static final int wheel_bg_min = 0x7f02016d;
        public static final int wheel_val = 0x7f02016e;
        /**
         * wp1 to wp5 are consecutive (0x7f02016f to 0x7f020173), and so are thumb_1 to thumb_5
         * (0x7f0200dd to 0x7f0200e1). Both sets number from 1, so a zero-based index i maps to
         * wp{i+1} or thumb_{i+1}.
         */
        public static final int wp1 = 0x7f02016f;
        public static final int wp2 = 0x7f020170;
        public static final int wp3 = 0x7f020171;
        public static final int wp4 = 0x7f020172;
        public static final int wp5 = 0x7f020173;
        /**
         * wsq_icon_close is the highest drawable handle, 0x7f020174.
         */
        public static final int wsq_icon_close = 0x7f020174;
    }
    /**
     * Inside ResourceIds, the simple name String refers to this nested holder, not to
     * java.lang.String. Any code added to this file that needs text must write java.lang.String in
     * full, and a file that imports ResourceIds.String by name is affected in the same way. The
     * values are resolved with Context.getString(id), or getString(id, args...) when the text has
     * format arguments.
     */
    public static final class String {
        /**
         * about heads the list at 0x7f0a0000. String handles rise with the name order up to the
         * update_dialog_ group further down, where that pattern stops.
         */
        public static final int about = 0x7f0a0000;
        public static final int add_fail = 0x7f0a0001;
        public static final int add_suc = 0x7f0a0002;
        public static final int app_error = 0x7f0a0003;
        public static final int app_error_message = 0x7f0a0004;
        public static final int app_error_ok = 0x7f0a0005;
        public static final int app_ignore = 0x7f0a0006;
        public static final int app_name = 0x7f0a0007;
        public static final int app_name1 = 0x7f0a0008;
        public static final int app_setting = 0x7f0a0009;
        public static final int app_start = 0x7f0a000a;
        public static final int app_usage = 0x7f0a000b;
        public static final int autostarts_help = 0x7f0a000c;
        public static final int avg = 0x7f0a000d;
        public static final int backup_and_restore = 0x7f0a000e;
        public static final int backup_to_sd = 0x7f0a000f;
        public static final int binder_transact_failed = 0x7f0a0010;
        public static final int block = 0x7f0a0011;
        public static final int btn_cancel = 0x7f0a0012;
        public static final int btn_sure = 0x7f0a0013;
        public static final int bubble = 0x7f0a0014;
        public static final int bunbble_data_length_err = 0x7f0a0015;
        public static final int button_create = 0x7f0a0016;
        /**
         * The weekday names are sorted alphabetically, with friday (0x7f0a0017) first and
         * wednesday (0x7f0a001d) last. Their handle order is therefore not week order, and a
         * calendar header must list the constants in the order it displays them.
         */
        public static final int calendar_friday = 0x7f0a0017;
        public static final int calendar_monday = 0x7f0a0018;
        public static final int calendar_saturday = 0x7f0a0019;
        public static final int calendar_sunday = 0x7f0a001a;
        public static final int calendar_thursday = 0x7f0a001b;
        public static final int calendar_tuesday = 0x7f0a001c;
        public static final int calendar_wednesday = 0x7f0a001d;
        public static final int charts = 0x7f0a001e;
        public static final int check_and_update = 0x7f0a001f;
        public static final int clicked_to_detail = 0x7f0a0020;
        public static final int close_moden = 0x7f0a0021;
        public static final int com_facebook_loading = 0x7f0a0022;
        public static final int come_on = 0x7f0a0023;
        public static final int copyright_reserve = 0x7f0a0024;
        public static final int count = 0x7f0a0025;
        public static final int create_icon_fail = 0x7f0a0026;
        public static final int create_icon_success = 0x7f0a0027;
        public static final int date_month = 0x7f0a0028;
        public static final int date_year = 0x7f0a0029;
        public static final int day = 0x7f0a002a;
        public static final int define_bubble = 0x7f0a002b;
        public static final int dialog_style = 0x7f0a002c;
        public static final int download = 0x7f0a002d;
        public static final int downloading = 0x7f0a002e;
        public static final int err_system_time1 = 0x7f0a002f;
        public static final int err_system_time2 = 0x7f0a0030;
        public static final int every_day = 0x7f0a0031;
        public static final int exit = 0x7f0a0032;
        public static final int experience = 0x7f0a0033;
        public static final int failed_backups = 0x7f0a0034;
        public static final int failed_install = 0x7f0a0035;
        public static final int failed_restore = 0x7f0a0036;
        public static final int failed_share = 0x7f0a0037;
        public static final int faster = 0x7f0a0038;
        public static final int feed_back = 0x7f0a0039;
        public static final int footer_hint_load_normal = 0x7f0a003a;
        public static final int footer_hint_load_ready = 0x7f0a003b;
        public static final int fragment_text1 = 0x7f0a003c;
        public static final int fragment_text2 = 0x7f0a003d;
        public static final int fragment_text3 = 0x7f0a003e;
        public static final int fragmentlru_statistics = 0x7f0a003f;
        public static final int fragmentlru_title = 0x7f0a0040;
        public static final int have_installed = 0x7f0a0041;
        public static final int have_new_version = 0x7f0a0042;
        public static final int have_no_backuped = 0x7f0a0043;
        public static final int header_hint_refresh_loading = 0x7f0a0044;
        public static final int header_hint_refresh_normal = 0x7f0a0045;
        public static final int header_hint_refresh_ready = 0x7f0a0046;
        public static final int header_hint_refresh_time = 0x7f0a0047;
        public static final int help_page_describe = 0x7f0a0048;
        public static final int highest = 0x7f0a0049;
        /**
         * hour (0x7f0a004a) and minute (0x7f0a0061) are separate handles from time_hour and
         * time_minute (0x7f0a00d1 and 0x7f0a00d2). The two sets can hold different text, so each
         * caller keeps the set that matches the text it shows.
         */
        public static final int hour = 0x7f0a004a;
        public static final int i_known = 0x7f0a004b;
        public static final int icon_instruct = 0x7f0a004c;
        public static final int icon_name = 0x7f0a004d;
        public static final int icon_title = 0x7f0a004e;
        public static final int individual = 0x7f0a004f;
        public static final int instruction = 0x7f0a0050;
        public static final int last_backup_path = 0x7f0a0051;
        public static final int last_backup_time = 0x7f0a0052;
        public static final int latest_version = 0x7f0a0053;
        public static final int load_fail = 0x7f0a0054;
        public static final int load_succeed = 0x7f0a0055;
        public static final int loading = 0x7f0a0056;
        public static final int login = 0x7f0a0057;
        public static final int login_for_other = 0x7f0a0058;
        public static final int long_clicked_classify = 0x7f0a0059;
        public static final int low_free_space = 0x7f0a005a;
        public static final int main_usage = 0x7f0a005b;
        /**
         * menu1 to menu5 sit on consecutive handles, 0x7f0a005c to 0x7f0a0060, and are numbered
         * from 1, so a zero-based index i corresponds to menu{i+1}.
         */
        public static final int menu1 = 0x7f0a005c;
        public static final int menu2 = 0x7f0a005d;
        public static final int menu3 = 0x7f0a005e;
        public static final int menu4 = 0x7f0a005f;
        public static final int menu5 = 0x7f0a0060;
        public static final int minute = 0x7f0a0061;
        public static final int more_general_settings = 0x7f0a0062;
        public static final int more_help_items = 0x7f0a0063;
        public static final int network_err = 0x7f0a0064;
        public static final int network_error = 0x7f0a0065;
        public static final int next_step = 0x7f0a0066;
        public static final int no_data = 0x7f0a0067;
        public static final int no_feed_back_content = 0x7f0a0068;
        public static final int no_find_wx = 0x7f0a0069;
        public static final int no_sd_card_to_read = 0x7f0a006a;
        public static final int no_sd_card_to_use = 0x7f0a006b;
        public static final int no_sd_card_to_write = 0x7f0a006c;
        public static final int no_used_today = 0x7f0a006d;
        public static final int nofity_style = 0x7f0a006e;
        public static final int notification_style = 0x7f0a006f;
        public static final int notify_overtime = 0x7f0a0070;
        public static final int notify_plan_time = 0x7f0a0071;
        public static final int notify_sleep = 0x7f0a0072;
        public static final int notify_sleep_late = 0x7f0a0073;
        public static final int notify_sleep_late_sub = 0x7f0a0074;
        public static final int notify_sleep_late_sub_next_day = 0x7f0a0075;
        public static final int notify_time = 0x7f0a0076;
        public static final int notify_time_single_app = 0x7f0a0077;
        public static final int notify_time_single_app_false = 0x7f0a0078;
        public static final int notify_use_time = 0x7f0a0079;
        public static final int offset = 0x7f0a007a;
        public static final int one_app_main_used = 0x7f0a007b;
        public static final int one_app_usage = 0x7f0a007c;
        public static final int open_moden = 0x7f0a007d;
        public static final int other = 0x7f0a007e;
        public static final int other_type = 0x7f0a007f;
        public static final int over_time = 0x7f0a0080;
        public static final int phone_dependence = 0x7f0a0081;
        public static final int pie_chart_loading = 0x7f0a0082;
        public static final int pref_service_priority_disable_dialog_message = 0x7f0a0083;
        public static final int pref_service_priority_disable_dialog_title = 0x7f0a0084;
        public static final int prev_step = 0x7f0a0085;
        public static final int pull_to_refresh_pull_label = 0x7f0a0086;
        public static final int pull_to_refresh_refreshing_label = 0x7f0a0087;
        public static final int pull_to_refresh_release_label = 0x7f0a0088;
        public static final int pull_to_refresh_tap_label = 0x7f0a0089;
        public static final int refresh_fail = 0x7f0a008a;
        public static final int refresh_succeed = 0x7f0a008b;
        public static final int restart = 0x7f0a008c;
        public static final int restore_from_sd = 0x7f0a008d;
        /**
         * saturday (0x7f0a008e) and sunday (0x7f0a00c8) exist alongside calendar_saturday and
         * calendar_sunday (0x7f0a0019 and 0x7f0a001a). They are distinct handles and can resolve
         * to different text.
         */
        public static final int saturday = 0x7f0a008e;
        public static final int scale = 0x7f0a008f;
        public static final int screen = 0x7f0a0090;
        public static final int screen_shorting = 0x7f0a0091;
        public static final int sd_unmounted = 0x7f0a0092;
        public static final int second = 0x7f0a0093;
        public static final int second_count_unit = 0x7f0a0094;
        public static final int second_day_hint = 0x7f0a0095;
        public static final int send = 0x7f0a0096;
        public static final int send_up = 0x7f0a0097;
        public static final int sending = 0x7f0a0098;
        public static final int service_condition = 0x7f0a0099;
        public static final int share_title = 0x7f0a009a;
        public static final int share_url = 0x7f0a009b;
        public static final int show_history = 0x7f0a009c;
        public static final int show_in_notification_bar1 = 0x7f0a009d;
        public static final int show_in_notification_bar2 = 0x7f0a009e;
        public static final int show_times_length = 0x7f0a009f;
        public static final int single_app_notify_content = 0x7f0a00a0;
        public static final int single_app_notify_title = 0x7f0a00a1;
        public static final int single_app_ticker = 0x7f0a00a2;
        public static final int single_app_title = 0x7f0a00a3;
        public static final int single_app_title_xml = 0x7f0a00a4;
        public static final int slower = 0x7f0a00a5;
        public static final int sort_count = 0x7f0a00a6;
        public static final int sort_time = 0x7f0a00a7;
        public static final int start_backup = 0x7f0a00a8;
        public static final int start_restore = 0x7f0a00a9;
        public static final int start_share = 0x7f0a00aa;
        public static final int started = 0x7f0a00ab;
        public static final int step = 0x7f0a00ac;
        public static final int string_add_app = 0x7f0a00ad;
        public static final int string_add_remark = 0x7f0a00ae;
        public static final int string_add_type = 0x7f0a00af;
        public static final int string_food = 0x7f0a00b0;
        public static final int string_game = 0x7f0a00b1;
        public static final int string_home_work = 0x7f0a00b2;
        public static final int string_input_search_key = 0x7f0a00b3;
        public static final int string_least = 0x7f0a00b4;
        public static final int string_more = 0x7f0a00b5;
        public static final int string_network = 0x7f0a00b6;
        public static final int string_no_apps = 0x7f0a00b7;
        public static final int string_no_data = 0x7f0a00b8;
        public static final int string_onther = 0x7f0a00b9;
        public static final int string_read = 0x7f0a00ba;
        public static final int string_record_detail_1 = 0x7f0a00bb;
        public static final int string_record_detail_2 = 0x7f0a00bc;
        public static final int string_relex = 0x7f0a00bd;
        public static final int string_set_freq = 0x7f0a00be;
        public static final int string_set_time = 0x7f0a00bf;
        public static final int string_sport = 0x7f0a00c0;
        public static final int string_study = 0x7f0a00c1;
        public static final int string_tranffic = 0x7f0a00c2;
        public static final int string_tv = 0x7f0a00c3;
        public static final int string_work = 0x7f0a00c4;
        public static final int submit_report = 0x7f0a00c5;
        public static final int suc_backup = 0x7f0a00c6;
        public static final int suc_share = 0x7f0a00c7;
        public static final int sunday = 0x7f0a00c8;
        public static final int tag_selector_no_data_tip = 0x7f0a00c9;
        public static final int team = 0x7f0a00ca;
        public static final int ten_thousand = 0x7f0a00cb;
        public static final int test_err = 0x7f0a00cc;
        public static final int text_job = 0x7f0a00cd;
        public static final int the_day_before_yestoday = 0x7f0a00ce;
        public static final int thx = 0x7f0a00cf;
        public static final int time_day = 0x7f0a00d0;
        public static final int time_hour = 0x7f0a00d1;
        public static final int time_minute = 0x7f0a00d2;
        public static final int time_line = 0x7f0a00d3;
        public static final int time_record = 0x7f0a00d4;
        public static final int time_record_remark_hint = 0x7f0a00d5;
        public static final int time_record_select_limit = 0x7f0a00d6;
        public static final int tips_auto_start = 0x7f0a00d7;
        public static final int tips_auto_start2 = 0x7f0a00d8;
        public static final int title_activity_tips_notify_dialog = 0x7f0a00d9;
        public static final int today = 0x7f0a00da;
        public static final int total_avg = 0x7f0a00db;
        public static final int umeng_example_home_btn_plus = 0x7f0a00dc;
        public static final int umeng_socialize_back = 0x7f0a00dd;
        public static final int umeng_socialize_cancel_btn_str = 0x7f0a00de;
        public static final int umeng_socialize_comment = 0x7f0a00df;
        public static final int umeng_socialize_comment_detail = 0x7f0a00e0;
        public static final int umeng_socialize_content_hint = 0x7f0a00e1;
        public static final int umeng_socialize_friends = 0x7f0a00e2;
        public static final int umeng_socialize_img_des = 0x7f0a00e3;
        public static final int umeng_socialize_login = 0x7f0a00e4;
        public static final int umeng_socialize_login_qq = 0x7f0a00e5;
        public static final int umeng_socialize_msg_hor = 0x7f0a00e6;
        public static final int umeng_socialize_msg_min = 0x7f0a00e7;
        public static final int umeng_socialize_msg_sec = 0x7f0a00e8;
        public static final int umeng_socialize_near_At = 0x7f0a00e9;
        public static final int umeng_socialize_network_break_alert = 0x7f0a00ea;
        public static final int umeng_socialize_send = 0x7f0a00eb;
        public static final int umeng_socialize_send_btn_str = 0x7f0a00ec;
        public static final int umeng_socialize_share = 0x7f0a00ed;
        public static final int umeng_socialize_share_content = 0x7f0a00ee;
        public static final int umeng_socialize_text_add_custom_platform = 0x7f0a00ef;
        public static final int umeng_socialize_text_authorize = 0x7f0a00f0;
        public static final int umeng_socialize_text_choose_account = 0x7f0a00f1;
        public static final int umeng_socialize_text_comment_hint = 0x7f0a00f2;
        public static final int umeng_socialize_text_douban_key = 0x7f0a00f3;
        public static final int umeng_socialize_text_friend_list = 0x7f0a00f4;
        public static final int umeng_socialize_text_loading_message = 0x7f0a00f5;
        public static final int umeng_socialize_text_login_fail = 0x7f0a00f6;
        public static final int umeng_socialize_text_qq_key = 0x7f0a00f7;
        public static final int umeng_socialize_text_qq_zone_key = 0x7f0a00f8;
        public static final int umeng_socialize_text_renren_key = 0x7f0a00f9;
        public static final int umeng_socialize_text_sina_key = 0x7f0a00fa;
        public static final int umeng_socialize_text_tencent_key = 0x7f0a00fb;
        public static final int umeng_socialize_text_tencent_no_connection = 0x7f0a00fc;
        public static final int umeng_socialize_text_tencent_no_install = 0x7f0a00fd;
        public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0a00fe;
        public static final int umeng_socialize_text_tencent_version_no_match = 0x7f0a00ff;
        public static final int umeng_socialize_text_ucenter = 0x7f0a0100;
        public static final int umeng_socialize_text_unauthorize = 0x7f0a0101;
        public static final int umeng_socialize_text_visitor = 0x7f0a0102;
        public static final int umeng_socialize_text_waitting = 0x7f0a0103;
        public static final int umeng_socialize_text_waitting_message = 0x7f0a0104;
        public static final int umeng_socialize_text_waitting_qq = 0x7f0a0105;
        public static final int umeng_socialize_text_waitting_qzone = 0x7f0a0106;
        public static final int umeng_socialize_text_waitting_redirect = 0x7f0a0107;
        public static final int umeng_socialize_text_waitting_share = 0x7f0a0108;
        public static final int umeng_socialize_text_waitting_weixin = 0x7f0a0109;
        public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0a010a;
        public static final int umeng_socialize_text_waitting_yixin = 0x7f0a010b;
        public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f0a010c;
        public static final int umeng_socialize_text_weixin_circle_key = 0x7f0a010d;
        public static final int umeng_socialize_text_weixin_key = 0x7f0a010e;
        public static final int umeng_socialize_tip_blacklist = 0x7f0a010f;
        public static final int umeng_socialize_tip_loginfailed = 0x7f0a0110;
        public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0a0111;
        public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0a0112;
        public static final int unlock_count = 0x7f0a0113;
        public static final int unopened = 0x7f0a0114;
        public static final int unsupport_share_ver = 0x7f0a0115;
        /**
         * Here the handles stop following name order. update_dialog_message is 0x7f0a0116,
         * update_dialog_title 0x7f0a0117, update_notify_downloading 0x7f0a0118,
         * update_dialog_cancel 0x7f0a0119 and update_dialog_ok 0x7f0a011a. Cancel sorts first by
         * name but comes after message, title and update_notify_downloading by value, so no handle
         * can be inferred from its place in this list.
         */
        public static final int update_dialog_cancel = 0x7f0a0119;
        public static final int update_dialog_message = 0x7f0a0116;
        public static final int update_dialog_ok = 0x7f0a011a;
        public static final int update_dialog_title = 0x7f0a0117;
        public static final int update_fail = 0x7f0a011b;
        public static final int update_notify_downloading = 0x7f0a0118;
        public static final int update_suc = 0x7f0a011c;
        public static final int update_text = 0x7f0a011d;
        public static final int usage_access = 0x7f0a011e;
        public static final int usage_app_count = 0x7f0a011f;
        public static final int usage_count = 0x7f0a0120;
        public static final int usage_time = 0x7f0a0121;
        /**
         * use_time1 to use_time4 run from 0x7f0a0122 to 0x7f0a0125 and are numbered from 1, so a
         * zero-based index i corresponds to use_time{i+1}.
         */
        public static final int use_time1 = 0x7f0a0122;
        public static final int use_time2 = 0x7f0a0123;
        public static final int use_time3 = 0x7f0a0124;
        public static final int use_time4 = 0x7f0a0125;
        public static final int use_total_time_and_start_count = 0x7f0a0126;
        public static final int users = 0x7f0a0127;
        public static final int wallpaper_change = 0x7f0a0128;
        public static final int wallpaper_chooser_title = 0x7f0a0129;
        public static final int wallpaper_complete = 0x7f0a012a;
        public static final int wallpaper_delete = 0x7f0a012b;
        public static final int wallpaper_download_failure = 0x7f0a012c;
        public static final int wallpaper_download_now = 0x7f0a012d;
        public static final int wallpaper_downloading = 0x7f0a012e;
        public static final int wallpaper_edit = 0x7f0a012f;
        public static final int wallpaper_nothing_to_edit = 0x7f0a0130;
        public static final int wallpaper_pick_cancel = 0x7f0a0131;
        public static final int wallpaper_select_all = 0x7f0a0132;
        public static final int wallpaper_select_all_cancel = 0x7f0a0133;
        public static final int wiki_for_24pi = 0x7f0a0134;
        public static final int wsq = 0x7f0a0135;
        public static final int xiaoPI = 0x7f0a0136;
        public static final int yestoday = 0x7f0a0137;
        /**
         * zuixintishi is both the last name and the highest string handle, 0x7f0a0138.
         */
        public static final int zuixintishi = 0x7f0a0138;
    }
    /**
     * Dimension handles, with the prefix 0x7f08. The size each one names is stored with its unit
     * in the packaged resources. getDimension returns it in pixels as a float,
     * getDimensionPixelSize rounds it to an int, and getDimensionPixelOffset truncates it, so one
     * handle can yield different numbers depending on the call.
     */
    public static final class Dimen {
        public static final int activity_horizontal_margin = 0x7f080000;
        public static final int activity_vertical_margin = 0x7f080001;
        public static final int agenda_font_size_bold = 0x7f080002;
        public static final int agenda_font_size_header_bold = 0x7f080003;
        public static final int agenda_padding_event_item = 0x7f080004;
        public static final int alphabet_size = 0x7f080005;
        public static final int calendar_cell_height = 0x7f080006;
        public static final int calendar_height = 0x7f080007;
        public static final int calendar_item_size = 0x7f080008;
        public static final int calendar_size = 0x7f080009;
        public static final int date_text_size = 0x7f08000a;
        public static final int dimen_calendar_border = 0x7f08000b;
        public static final int footer_height = 0x7f08000c;
        public static final int footer_padding = 0x7f08000d;
        public static final int fragment_help_image_height = 0x7f08000e;
        public static final int fragment_help_textsize = 0x7f08000f;
        public static final int fre_size = 0x7f080010;
        public static final int gallery_icon = 0x7f080011;
        public static final int gen_content_size = 0x7f080012;
        public static final int gen_title_size = 0x7f080013;
        public static final int general_lv_margin_bottom = 0x7f080014;
        public static final int general_lv_margin_top = 0x7f080015;
        public static final int header_height = 0x7f080016;
        public static final int help_navigate_text = 0x7f080017;
        public static final int help_tips_margen = 0x7f080018;
        public static final int help_tips_margen1 = 0x7f080019;
        public static final int icon_oneapp = 0x7f08001a;
        public static final int icon_size = 0x7f08001b;
        public static final int icon_size_detail = 0x7f08001c;
        public static final int icon_size_height = 0x7f08001d;
        public static final int pet_article_h = 0x7f08001e;
        public static final int pet_article_text_size = 0x7f08001f;
        public static final int pet_article_w = 0x7f080020;
        public static final int pet_icon_top = 0x7f080021;
        public static final int pet_icon_wh = 0x7f080022;
        public static final int right_itme_width = 0x7f080023;
        public static final int sharebtn_textsize = 0x7f080024;
        public static final int sharebutton_height = 0x7f080025;
        public static final int slidingmenu_offset = 0x7f080026;
        public static final int test_cai = 0x7f080027;
        public static final int test_image = 0x7f080028;
        public static final int test_time_size = 0x7f080029;
        public static final int testpage_textleft = 0x7f08002a;
        public static final int testpage_textsize = 0x7f08002b;
        public static final int time_line_date_size = 0x7f08002c;
        public static final int time_record_detail_emphasize = 0x7f08002d;
        public static final int time_record_select_time_height = 0x7f08002e;
        public static final int time_textsize = 0x7f08002f;
        public static final int titleSize = 0x7f080030;
        public static final int title_bar_height = 0x7f080031;
        public static final int toast_icon_margin = 0x7f080032;
        public static final int toast_icon_size = 0x7f080033;
        public static final int toast_margin_top = 0x7f080034;
        public static final int tv_version_notify = 0x7f080035;
        public static final int uagetime_size = 0x7f080036;
        public static final int uagetime_unit = 0x7f080037;
        public static final int umeng_socialize_pad_window_height = 0x7f080038;
        public static final int umeng_socialize_pad_window_width = 0x7f080039;
        public static final int wallpaper_horizontal_margin = 0x7f08003a;
        public static final int wallpaper_vertical_margin = 0x7f08003b;
        public static final int waterview_line_margin_top = 0x7f08003c;
        public static final int wsq_coin_size = 0x7f08003d;
        public static final int zhongdu_top = 0x7f08003e;
    }
    /**
     * Color handles, with the prefix 0x7f07, not colors themselves. The ARGB value comes from
     * Resources.getColor(id). Passing the handle directly where an ARGB int is expected, as with
     * setBackgroundColor, compiles and draws whatever color the handle's bits happen to encode.
     */
    public static final class Color2 {
        public static final int action_view_bg = 0x7f070000;
        public static final int agenda_body_title = 0x7f070001;
        public static final int agenda_cal_not_curr_month = 0x7f070002;
        public static final int agenda_cal_selected = 0x7f070003;
        public static final int agenda_cal_selected_underline = 0x7f070004;
        public static final int agenda_cal_today = 0x7f070005;
        public static final int agenda_cal_unselected = 0x7f070006;
        public static final int agenda_invites_shadow = 0x7f070007;
        public static final int agenda_next_darkgray = 0x7f070008;
        public static final int agenda_title_red = 0x7f070009;
        public static final int app_color = 0x7f07000a;
        public static final int background = 0x7f07000b;
        public static final int black = 0x7f07000c;
        public static final int black_20 = 0x7f07000d;
        public static final int black_70 = 0x7f07000e;
        public static final int black_end = 0x7f07000f;
        public static final int black_icon = 0x7f070010;
        public static final int black_overlay = 0x7f070011;
        public static final int black_start = 0x7f070012;
        public static final int black_time_record_chosen = 0x7f070013;
        public static final int blue_start = 0x7f070014;
        /**
         * calendar_text_selector (0x7f07007a) and tab_text_selector (0x7f07007b) hold the two
         * highest color handles, after white_80 at 0x7f070079, even though their names sort into
         * the middle of the list.
         */
        public static final int calendar_text_selector = 0x7f07007a;
        public static final int clear = 0x7f070015;
        public static final int color_version_notify = 0x7f070016;
        /**
         * Eight palettes (colorful, fresh, greens, joyful, liberty, mono, pastel and vordiplom)
         * each take five consecutive handles numbered 1 to 5. For example, colorful_1 is
         * 0x7f070017 and colorful_5 is 0x7f07001b. Picking a palette entry from a zero-based index
         * i means using the constant with suffix i+1.
         */
        public static final int colorful_1 = 0x7f070017;
        public static final int colorful_2 = 0x7f070018;
        public static final int colorful_3 = 0x7f070019;
        public static final int colorful_4 = 0x7f07001a;
        public static final int colorful_5 = 0x7f07001b;
        public static final int dark_grey = 0x7f07001c;
        public static final int download_back_color = 0x7f07001d;
        public static final int feed_bg = 0x7f07001e;
        public static final int fresh_1 = 0x7f07001f;
        public static final int fresh_2 = 0x7f070020;
        public static final int fresh_3 = 0x7f070021;
        public static final int fresh_4 = 0x7f070022;
        public static final int fresh_5 = 0x7f070023;
        public static final int gray = 0x7f070024;
        public static final int green = 0x7f070025;
        public static final int greens_1 = 0x7f070026;
        public static final int greens_2 = 0x7f070027;
        public static final int greens_3 = 0x7f070028;
        public static final int greens_4 = 0x7f070029;
        public static final int greens_5 = 0x7f07002a;
        public static final int guide_end_background = 0x7f07002b;
        public static final int guide_start_background = 0x7f07002c;
        public static final int install_text_color = 0x7f07002d;
        public static final int installed_back_color = 0x7f07002e;
        public static final int joyful_1 = 0x7f07002f;
        public static final int joyful_2 = 0x7f070030;
        public static final int joyful_3 = 0x7f070031;
        public static final int joyful_4 = 0x7f070032;
        public static final int joyful_5 = 0x7f070033;
        public static final int liberty_1 = 0x7f070034;
        public static final int liberty_2 = 0x7f070035;
        public static final int liberty_3 = 0x7f070036;
        public static final int liberty_4 = 0x7f070037;
        public static final int liberty_5 = 0x7f070038;
        public static final int line_color = 0x7f070039;
        public static final int line_color2 = 0x7f07003a;
        public static final int list_bg = 0x7f07003b;
        public static final int mono_1 = 0x7f07003c;
        public static final int mono_2 = 0x7f07003d;
        public static final int mono_3 = 0x7f07003e;
        public static final int mono_4 = 0x7f07003f;
        public static final int mono_5 = 0x7f070040;
        public static final int notification_bg = 0x7f070041;
        public static final int num_item_color = 0x7f070042;
        public static final int oneapp_chart_bg_color = 0x7f070043;
        public static final int oneapp_chart_grid_color = 0x7f070044;
        public static final int oneapp_chart_line_color = 0x7f070045;
        public static final int oneapp_linechart_color = 0x7f070046;
        public static final int pastel_1 = 0x7f070047;
        public static final int pastel_2 = 0x7f070048;
        public static final int pastel_3 = 0x7f070049;
        public static final int pastel_4 = 0x7f07004a;
        public static final int pastel_5 = 0x7f07004b;
        public static final int pie_outline_color = 0x7f07004c;
        public static final int pink = 0x7f07004d;
        public static final int purple = 0x7f07004e;
        public static final int red = 0x7f07004f;
        public static final int ring_color = 0x7f070050;
        public static final int second_activity_bg = 0x7f070051;
        public static final int select_color = 0x7f070052;
        public static final int sharebtn_textcolor = 0x7f070053;
        public static final int tab_text_selector = 0x7f07007b;
        public static final int title_color = 0x7f070054;
        public static final int transparent = 0x7f070055;
        public static final int umeng_socialize_color_group = 0x7f070056;
        public static final int umeng_socialize_comments_bg = 0x7f070057;
        public static final int umeng_socialize_divider = 0x7f070058;
        public static final int umeng_socialize_edit_bg = 0x7f070059;
        public static final int umeng_socialize_grid_divider_line = 0x7f07005a;
        public static final int umeng_socialize_list_item_bgcolor = 0x7f07005b;
        public static final int umeng_socialize_list_item_textcolor = 0x7f07005c;
        public static final int umeng_socialize_text_friends_list = 0x7f07005d;
        public static final int umeng_socialize_text_share_content = 0x7f07005e;
        public static final int umeng_socialize_text_time = 0x7f07005f;
        public static final int umeng_socialize_text_title = 0x7f070060;
        public static final int umeng_socialize_text_ucenter = 0x7f070061;
        public static final int umeng_socialize_ucenter_bg = 0x7f070062;
        public static final int vordiplom_1 = 0x7f070063;
        public static final int vordiplom_2 = 0x7f070064;
        public static final int vordiplom_3 = 0x7f070065;
        public static final int vordiplom_4 = 0x7f070066;
        public static final int vordiplom_5 = 0x7f070067;
        public static final int water_blue = 0x7f070068;
        public static final int water_view_alarm = 0x7f070069;
        public static final int water_view_complete = 0x7f07006a;
        public static final int water_view_complete_50 = 0x7f07006b;
        public static final int water_view_pb_bg = 0x7f07006c;
        public static final int water_view_remain = 0x7f07006d;
        public static final int water_view_remain_50 = 0x7f07006e;
        public static final int water_view_uncompleted = 0x7f07006f;
        public static final int wheel_text_color = 0x7f070070;
        public static final int white = 0x7f070071;
        public static final int white_15 = 0x7f070072;
        public static final int white_20 = 0x7f070073;
        public static final int white_30 = 0x7f070074;
        public static final int white_40 = 0x7f070075;
        /**
         * Text sort orders the white_ shades as 15, 20, 30, 40, 5, 50, 60, 80, because the
         * character '5' compares above '4'. Their handles follow that same order: white_5 is
         * 0x7f070076, right after white_40 at 0x7f070075. Neither list position nor handle value
         * ranks the shades by the number in their names.
         */
        public static final int white_5 = 0x7f070076;
        public static final int white_50 = 0x7f070077;
        public static final int white_60 = 0x7f070078;
        public static final int white_80 = 0x7f070079;
    }
    /**
     * Style and theme handles, with the prefix 0x7f0b, handed to setTheme, dialog constructors or
     * other APIs that take a style resource. A theme applied with setTheme affects only views
     * created afterwards, so the call belongs before setContentView.
     */
    public static final class Style {
        public static final int AboutText = 0x7f0b0000;
        public static final int AgendaHeaderBottom = 0x7f0b0001;
        public static final int AppBaseTheme = 0x7f0b0002;
        public static final int AppTheme = 0x7f0b0003;
        public static final int ButtonBar = 0x7f0b0004;
        public static final int ButtonBarButton = 0x7f0b0005;
        public static final int CalendarCell = 0x7f0b0006;
        public static final int CalendarCell_CalendarDate = 0x7f0b0007;
        public static final int CalendarCell_Header = 0x7f0b0008;
        public static final int CustomActionBarStyle = 0x7f0b0009;
        public static final int CustomActionButtonOverflowStyle = 0x7f0b000a;
        public static final int CustomActionButtonStyle = 0x7f0b000b;
        public static final int CustomTheme = 0x7f0b000c;
        public static final int DivideLine = 0x7f0b000d;
        /**
         * FullscreenActionBarStyle holds 0x7f0b0033, the highest style handle, although its name
         * sorts between DivideLine (0x7f0b000d) and FullscreenTheme (0x7f0b000e).
         */
        public static final int FullscreenActionBarStyle = 0x7f0b0033;
        public static final int FullscreenTheme = 0x7f0b000e;
        public static final int HLine = 0x7f0b000f;
        public static final int HLine_half_white = 0x7f0b0010;
        public static final int HLine_line_color2_1px = 0x7f0b0011;
        public static final int HLine_line_color2_2 = 0x7f0b0012;
        public static final int HLine_water_blue = 0x7f0b0013;
        public static final int ListSpinner = 0x7f0b0014;
        public static final int PopupAnimation = 0x7f0b0015;
        public static final int SecondEntry = 0x7f0b0016;
        public static final int SettingItemStyle = 0x7f0b0017;
        public static final int SettingText = 0x7f0b0018;
        public static final int Spinner = 0x7f0b0019;
        public static final int SubtitleText = 0x7f0b001a;
        public static final int Theme_UMDefault = 0x7f0b001b;
        public static final int Theme_UMDialog = 0x7f0b001c;
        public static final int TimeRecord_item_style = 0x7f0b001d;
        public static final int TitleStyle = 0x7f0b001e;
        public static final int VLine_line_color2_1px = 0x7f0b001f;
        public static final int VLine_line_color2_2 = 0x7f0b0020;
        public static final int alert_dialog = 0x7f0b0021;
        public static final int fragmentLru_radio_button = 0x7f0b0022;
        public static final int my_dialog = 0x7f0b0023;
        public static final int notify_text = 0x7f0b0024;
        public static final int radiobtn_style = 0x7f0b0025;
        public static final int umeng_socialize_action_bar_item_im = 0x7f0b0026;
        public static final int umeng_socialize_action_bar_item_tv = 0x7f0b0027;
        public static final int umeng_socialize_action_bar_itemlayout = 0x7f0b0028;
        public static final int umeng_socialize_dialog_anim_fade = 0x7f0b0029;
        public static final int umeng_socialize_dialog_animations = 0x7f0b002a;
        public static final int umeng_socialize_divider = 0x7f0b002b;
        public static final int umeng_socialize_edit_padding = 0x7f0b002c;
        public static final int umeng_socialize_list_item = 0x7f0b002d;
        public static final int umeng_socialize_popup_dialog = 0x7f0b002e;
        public static final int umeng_socialize_popup_dialog_anim = 0x7f0b002f;
        public static final int umeng_socialize_shareboard_animation = 0x7f0b0030;
        public static final int water_view_menu = 0x7f0b0031;
        public static final int water_view_menu_text = 0x7f0b0032;
    }
    /**
     * Attribute handles, each the key of one custom XML attribute. They span the prefix 0x7f01,
     * from childSize at 0x7f010000 to percent_zoom_out at 0x7f0100a4. Views read them through the
     * Styleable arrays below. A TypedArray getter expects a position in the array it was built
     * from, not one of these handles, so these ints are not passed to it directly.
     */
    public static final class Attr {
        public static final int above_wave_color = 0x7f01009b;
        public static final int actionDistance = 0x7f010028;
        public static final int behindOffset = 0x7f010052;
        public static final int behindScrollScale = 0x7f010054;
        public static final int behindWidth = 0x7f010053;
        public static final int below_wave_color = 0x7f01009c;
        public static final int border_color = 0x7f01009d;
        public static final int centerColor = 0x7f010019;
        public static final int centerImage = 0x7f010018;
        /**
         * childSize is entry zero, and it is listed first in both Styleable.ArcLayout and
         * Styleable.ArcMenu, so index 0 of either array reads it.
         */
        public static final int childSize = 0x7f010000;
        public static final int contentView = 0x7f01002a;
        public static final int content_disabled = 0x7f010072;
        public static final int cursor = 0x7f010067;
        public static final int demoListRowViewStyle = 0x7f010001;
        public static final int dev = 0x7f010065;
        public static final int disableMusicIcon = 0x7f010002;
        public static final int dividerThickness = 0x7f010029;
        public static final int drawEmpty = 0x7f01001b;
        public static final int draw_shadow = 0x7f0100a3;
        public static final int egActivateIndicatorShadow = 0x7f010085;
        public static final int egAnimationTime = 0x7f010013;
        public static final int egAutoCenter = 0x7f010031;
        public static final int egBarMargin = 0x7f01000f;
        public static final int egBarWidth = 0x7f01000e;
        public static final int egCurveSmoothness = 0x7f010078;
        public static final int egDrawValueInPie = 0x7f010032;
        public static final int egEnableScroll = 0x7f010011;
        public static final int egFixedBarWidth = 0x7f010010;
        public static final int egHighlightStrength = 0x7f01002f;
        public static final int egIndicatorLeftPadding = 0x7f010081;
        public static final int egIndicatorLineColor = 0x7f01007e;
        public static final int egIndicatorShadowColor = 0x7f010087;
        public static final int egIndicatorShadowStrength = 0x7f010086;
        public static final int egIndicatorTextColor = 0x7f01007f;
        public static final int egIndicatorTextSize = 0x7f010080;
        public static final int egIndicatorTextUnit = 0x7f010088;
        public static final int egIndicatorTopPadding = 0x7f010082;
        public static final int egIndicatorWidth = 0x7f01007d;
        public static final int egInnerPadding = 0x7f01002c;
        public static final int egInnerPaddingColor = 0x7f010037;
        public static final int egInnerPaddingOutline = 0x7f01002d;
        public static final int egInnerValueUnit = 0x7f010038;
        public static final int egLegendColor = 0x7f010014;
        public static final int egLegendHeight = 0x7f010015;
        public static final int egLegendTextSize = 0x7f010016;
        public static final int egLineStroke = 0x7f01007b;
        public static final int egOpenClockwise = 0x7f010036;
        public static final int egScalingFactor = 0x7f01008b;
        public static final int egShowDecimal = 0x7f010017;
        public static final int egShowLegendBeneathIndicator = 0x7f010089;
        public static final int egShowStandardValue = 0x7f010083;
        public static final int egShowValueIndicator = 0x7f01007c;
        public static final int egShowValues = 0x7f01000d;
        public static final int egUseCubic = 0x7f010079;
        public static final int egUseCustomInnerValue = 0x7f010035;
        public static final int egUseDynamicScaling = 0x7f01008a;
        public static final int egUseInnerPadding = 0x7f01002e;
        public static final int egUseOverlapFill = 0x7f01007a;
        public static final int egUsePieRotation = 0x7f010030;
        public static final int egValueTextColor = 0x7f010034;
        public static final int egValueTextSize = 0x7f010033;
        public static final int egVisibleBars = 0x7f010012;
        public static final int egXAxisStroke = 0x7f010084;
        /**
         * emptyColor (0x7f01001a) and empty_color (0x7f01001d) are two different attributes.
         * BasePieView reads emptyColor at index 2, and BubbleView reads empty_color at index 0. An
         * XML file that sets emptyColor on a bubble view sets an attribute that the BubbleView
         * array does not contain.
         */
        public static final int emptyColor = 0x7f01001a;
        public static final int empty_color = 0x7f01001d;
        public static final int fadeDegree = 0x7f01005a;
        public static final int fadeEnabled = 0x7f010059;
        public static final int fontFamily = 0x7f01006d;
        public static final int fromDegrees = 0x7f010003;
        public static final int holePercent = 0x7f01003b;
        /**
         * layout (0x7f010068) is this package's own attribute, read as TabBar_layout at index 3.
         * It is not the framework attribute that WidgetContainer_android_layout indexes, which is
         * 0x010100f2 in that array.
         */
        public static final int layout = 0x7f010068;
        public static final int left_margin_percent = 0x7f01001f;
        public static final int legendColor = 0x7f01001c;
        public static final int maxRotation = 0x7f010026;
        public static final int metaButtonBarButtonStyle = 0x7f010022;
        public static final int metaButtonBarStyle = 0x7f010021;
        public static final int mode = 0x7f01004f;
        public static final int origin = 0x7f010066;
        public static final int pbAlarmColor = 0x7f010094;
        public static final int pbBackgroundColor = 0x7f01008f;
        public static final int pbBackgroundPadding = 0x7f01008d;
        public static final int pbBackgroundRadius = 0x7f01008e;
        public static final int pbCompleteColor = 0x7f010092;
        public static final int pbL2RDrawable = 0x7f010095;
        public static final int pbL2RDrawableCompleted = 0x7f010096;
        public static final int pbMax = 0x7f010090;
        public static final int pbProgress = 0x7f01008c;
        public static final int pbProgressColor = 0x7f010091;
        public static final int pbR2LDrawable = 0x7f010097;
        public static final int pbR2LDrawableCompleted = 0x7f010098;
        public static final int pbRemindColor = 0x7f010093;
        public static final int pbTextProgressColor = 0x7f01009a;
        public static final int pbTextProgressSize = 0x7f010099;
        public static final int percent_fill = 0x7f01009e;
        public static final int percent_zoom_out = 0x7f0100a4;
        public static final int rcAutoTextChange = 0x7f01004c;
        public static final int rcBackgroundColor = 0x7f010045;
        public static final int rcBackgroundPadding = 0x7f01003d;
        public static final int rcBackgroundRadius = 0x7f01003e;
        public static final int rcHeaderColor = 0x7f010043;
        public static final int rcIconPadding = 0x7f010042;
        public static final int rcIconSize = 0x7f010041;
        public static final int rcIconSrc = 0x7f010040;
        public static final int rcMax = 0x7f01003f;
        public static final int rcProgress = 0x7f01003c;
        public static final int rcProgressColor = 0x7f010044;
        public static final int rcSecondaryProgress = 0x7f01004d;
        public static final int rcSecondaryProgressColor = 0x7f01004e;
        public static final int rcTextProgress = 0x7f010047;
        public static final int rcTextProgressColor = 0x7f010046;
        public static final int rcTextProgressPadding = 0x7f01004b;
        public static final int rcTextProgressSize = 0x7f010049;
        public static final int rcTextProgressUnit = 0x7f010048;
        public static final int rcTextProgressWidth = 0x7f01004a;
        public static final int ringColor = 0x7f01003a;
        public static final int run_animation = 0x7f0100a1;
        public static final int scaleDownGravity = 0x7f010027;
        public static final int selectionHandler = 0x7f010004;
        public static final int selectionHandlerVisiblity = 0x7f010005;
        public static final int selectorDrawable = 0x7f01005c;
        public static final int selectorEnabled = 0x7f01005b;
        public static final int shadowDrawable = 0x7f010057;
        public static final int shadowWidth = 0x7f010058;
        public static final int single_wave = 0x7f0100a2;
        public static final int src = 0x7f010073;
        public static final int state_current_month = 0x7f010006;
        public static final int state_selectable = 0x7f010007;
        public static final int state_today = 0x7f010008;
        /**
         * stextColor and stextSize (0x7f010069 and 0x7f01006a) are separate attributes from
         * textSize (0x7f010075). TextAppearanceSwitch reads the first two and TodayInfoView reads
         * the last, so each view honours only its own spelling.
         */
        public static final int stextColor = 0x7f010069;
        public static final int stextSize = 0x7f01006a;
        public static final int strokeWidth = 0x7f010039;
        public static final int switchMinWidth = 0x7f010063;
        public static final int switchPadding = 0x7f010064;
        public static final int switchStyle = 0x7f010009;
        public static final int switchTextAppearance = 0x7f010062;
        public static final int symbolColor = 0x7f010077;
        /**
         * Attr.text (0x7f010074) belongs to this package. DemoListRowView_android_text and
         * WidgetContainer_android_text instead point at the framework text attribute, 0x0101014f.
         */
        public static final int text = 0x7f010074;
        public static final int textAllCaps = 0x7f010071;
        public static final int textAppearance = 0x7f01000a;
        public static final int textColorHighlight = 0x7f01006e;
        public static final int textColorHint = 0x7f01006f;
        public static final int textColorLink = 0x7f010070;
        public static final int textOff = 0x7f010060;
        public static final int textOn = 0x7f01005f;
        public static final int textSize = 0x7f010075;
        public static final int textStyle = 0x7f01006b;
        public static final int thumb = 0x7f01005d;
        public static final int thumbTextPadding = 0x7f010061;
        public static final int titleColor = 0x7f010076;
        public static final int titleLayout = 0x7f01000b;
        public static final int toDegrees = 0x7f01000c;
        public static final int top_margin_percent = 0x7f010020;
        public static final int touchModeAbove = 0x7f010055;
        public static final int touchModeBehind = 0x7f010056;
        public static final int touch_enabled = 0x7f01001e;
        public static final int track = 0x7f01005e;
        public static final int typeface = 0x7f01006c;
        public static final int unselectedAlpha = 0x7f010023;
        public static final int unselectedSaturation = 0x7f010024;
        public static final int unselectedScale = 0x7f010025;
        public static final int view = 0x7f01002b;
        public static final int viewAbove = 0x7f010050;
        public static final int viewBehind = 0x7f010051;
        public static final int x_zoom = 0x7f01009f;
        public static final int y_zoom = 0x7f0100a0;
    }
    /**
     * Raw resource handles, with the prefix 0x7f05, opened as byte streams with
     * Resources.openRawResource(id). The returned InputStream is the caller's to close, and this
     * holder says nothing about the format of the bytes inside.
     */
    public static final class Raw {
        /**
         * faq_answer (0x7f050000) and faq_title (0x7f050001) are separate raw files. Any pairing
         * between their contents is done by the code that reads them.
         */
        public static final int faq_answer = 0x7f050000;
        public static final int faq_title = 0x7f050001;
        public static final int help_list = 0x7f050002;
        public static final int help_list_detail1 = 0x7f050003;
        public static final int help_list_detail2 = 0x7f050004;
        public static final int help_list_title = 0x7f050005;
        public static final int notification_app = 0x7f050006;
        public static final int notification_night = 0x7f050007;
        public static final int notification_total_used_time = 0x7f050008;
        public static final int share_content = 0x7f050009;
        public static final int share_content_bubble = 0x7f05000a;
        public static final int share_content_classify = 0x7f05000b;
        public static final int share_content_one_app = 0x7f05000c;
        public static final int share_content_sorted_apps = 0x7f05000d;
        public static final int share_content_time_line = 0x7f05000e;
        public static final int share_content_trend = 0x7f05000f;
        public static final int share_index = 0x7f050010;
        public static final int time_record_add_tips = 0x7f050011;
        public static final int time_record_add_titles = 0x7f050012;
        public static final int time_record_add_toast_tips = 0x7f050013;
    }
    /**
     * Animation handles, with the prefix 0x7f04, loaded with AnimationUtils.loadAnimation(context,
     * id) or passed to APIs that take an animation resource. Each loadAnimation call builds a new
     * Animation object from the resource.
     */
    public static final class Anim {
        public static final int ani_secondentry_in = 0x7f040000;
        public static final int ani_symbol_arrow_down = 0x7f040001;
        public static final int ani_symbol_arrow_left = 0x7f040002;
        public static final int ani_symbol_arrow_right = 0x7f040003;
        public static final int ani_tips_autostart = 0x7f040004;
        public static final int anim_second_gv = 0x7f040005;
        public static final int classify_gridview_animation_in = 0x7f040006;
        public static final int classify_gridview_animation_out = 0x7f040007;
        public static final int cycle = 0x7f040008;
        public static final int decelerate_quint = 0x7f040009;
        public static final int fade_in = 0x7f04000a;
        public static final int fragment_fade_in = 0x7f04000b;
        public static final int fragment_fade_out = 0x7f04000c;
        public static final int fragment_scale_out = 0x7f04000d;
        /**
         * The fragment_slide_ group holds four handles, left and right each with enter and exit,
         * on 0x7f04000e to 0x7f040011. Enter and exit for the same side are adjacent, for example
         * left_enter at 0x7f04000e and left_exit at 0x7f04000f.
         */
        public static final int fragment_slide_left_enter = 0x7f04000e;
        public static final int fragment_slide_left_exit = 0x7f04000f;
        public static final int fragment_slide_right_enter = 0x7f040010;
        public static final int fragment_slide_right_exit = 0x7f040011;
        public static final int list_view_entry = 0x7f040012;
        public static final int remove = 0x7f040013;
        public static final int reverse_anim = 0x7f040014;
        public static final int rotating = 0x7f040015;
        public static final int scal_anim = 0x7f040016;
        public static final int sharebar_entry = 0x7f040017;
        public static final int sharebar_exit = 0x7f040018;
        public static final int tips_enter = 0x7f040019;
        public static final int tips_exit = 0x7f04001a;
        public static final int umeng_socialize_fade_in = 0x7f04001b;
        public static final int umeng_socialize_fade_out = 0x7f04001c;
        public static final int umeng_socialize_shareboard_animation_in = 0x7f04001d;
        public static final int umeng_socialize_shareboard_animation_out = 0x7f04001e;
        public static final int umeng_socialize_slide_in_from_bottom = 0x7f04001f;
        public static final int umeng_socialize_slide_out_from_bottom = 0x7f040020;
    }
    /**
     * Attribute sets for the custom views. Each int[] is the set a view passes to
     * Context.obtainStyledAttributes(attrs, set), and each Name_attr constant gives that
     * attribute's position in the array, which is how the returned TypedArray is indexed. The
     * arrays list handles in ascending order while the index constants are listed by name, so a
     * constant's index comes from its array, not from where it appears here. The TypedArray must
     * be recycled after reading.
     */
    public static final class Styleable {
        /**
         * ArcLayout lists childSize (0x7f010000), fromDegrees (0x7f010003) and toDegrees
         * (0x7f01000c). The three constants below give their positions 0, 1 and 2. For example,
         * getDimension(ArcLayout_childSize, d) reads the childSize value, or returns d when the
         * XML omits it.
         */
        public static final int[] ArcLayout = {
            0x7f010000, 0x7f010003, 0x7f01000c
        };
        public static final int ArcLayout_childSize = 0;
        public static final int ArcLayout_fromDegrees = 1;
        public static final int ArcLayout_toDegrees = 2;
        /**
         * ArcMenu holds the same three handles in the same order as ArcLayout, so
         * ArcMenu_fromDegrees and ArcLayout_fromDegrees both equal 1. They are still two separate
         * array objects, and writing an element of one leaves the other unchanged.
         */
        public static final int[] ArcMenu = {
            0x7f010000, 0x7f010003, 0x7f01000c
        };
        public static final int ArcMenu_childSize = 0;
        public static final int ArcMenu_fromDegrees = 1;
        public static final int ArcMenu_toDegrees = 2;
        /**
         * BarChart has a single entry, egShowValues (0x7f01000d), so its only valid index is 0.
         */
        public static final int[] BarChart = {
            0x7f01000d
        };
        public static final int BarChart_egShowValues = 0;
        /**
         * BaseBarChart spans 0x7f01000e to 0x7f010012 in ascending order. The index constants
         * below are listed by name, which is why egBarMargin appears first yet has index 1:
         * egBarWidth (0x7f01000e) comes before it in the array.
         */
        public static final int[] BaseBarChart = {
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012
        };
        public static final int BaseBarChart_egBarMargin = 1;
        public static final int BaseBarChart_egBarWidth = 0;
        public static final int BaseBarChart_egEnableScroll = 3;
        public static final int BaseBarChart_egFixedBarWidth = 2;
        public static final int BaseBarChart_egVisibleBars = 4;
        /**
         * BaseChart covers egAnimationTime through egShowDecimal, handles 0x7f010013 to
         * 0x7f010017. Its indices mean nothing in a TypedArray built from BaseBarChart: index 0
         * there is egBarWidth, but here it is egAnimationTime.
         */
        public static final int[] BaseChart = {
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017
        };
        public static final int BaseChart_egAnimationTime = 0;
        public static final int BaseChart_egLegendColor = 1;
        public static final int BaseChart_egLegendHeight = 2;
        public static final int BaseChart_egLegendTextSize = 3;
        public static final int BaseChart_egShowDecimal = 4;
        /**
         * In BasePieView, index 0 is centerImage and index 1 is centerColor, the reverse of their
         * listing below. The legendColor here (0x7f01001c) is a different attribute from
         * BaseChart's egLegendColor (0x7f010014).
         */
        public static final int[] BasePieView = {
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c
        };
        public static final int BasePieView_centerColor = 1;
        public static final int BasePieView_centerImage = 0;
        public static final int BasePieView_drawEmpty = 3;
        public static final int BasePieView_emptyColor = 2;
        public static final int BasePieView_legendColor = 4;
        /**
         * BubbleView uses handles 0x7f01001d to 0x7f010020. BubbleView_touch_enabled is 1 because
         * touch_enabled (0x7f01001e) is the second element, even though the name order below lists
         * it last.
         */
        public static final int[] BubbleView = {
            0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020
        };
        public static final int BubbleView_empty_color = 0;
        public static final int BubbleView_left_margin_percent = 2;
        public static final int BubbleView_top_margin_percent = 3;
        public static final int BubbleView_touch_enabled = 1;
        /**
         * ButtonBarContainerTheme holds metaButtonBarStyle at index 0 and metaButtonBarButtonStyle
         * at index 1. The button style is listed first below only because 'B' sorts before 'S'
         * after the shared prefix.
         */
        public static final int[] ButtonBarContainerTheme = {
            0x7f010021, 0x7f010022
        };
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 0;
        /**
         * DemoListRowView mixes framework and package attributes. The first three handles
         * (0x010100af, 0x010100d4, 0x0101014f) start with 0x01, the framework package, and are
         * reached through the android_-prefixed indices 0, 1 and 2. selectionHandler and
         * selectionHandlerVisiblity follow at 3 and 4. Ascending order puts the framework entries
         * first because 0x01 is below 0x7f.
         */
        public static final int[] DemoListRowView = {
            0x010100af, 0x010100d4, 0x0101014f, 0x7f010004, 0x7f010005
        };
        /**
         * DemoListRowView_android_background is 1, which points at 0x010100d4, while gravity takes
         * index 0 (0x010100af). The alphabetical listing below says nothing about these positions.
         */
        public static final int DemoListRowView_android_background = 1;
        public static final int DemoListRowView_android_gravity = 0;
        public static final int DemoListRowView_android_text = 2;
        public static final int DemoListRowView_selectionHandler = 3;
        public static final int DemoListRowView_selectionHandlerVisiblity = 4;
        /**
         * FancyCoverFlow's six attributes run from 0x7f010023 to 0x7f010028, with indices 0 to 5
         * in that order. actionDistance, listed first below, is the last element, at index 5.
         */
        public static final int[] FancyCoverFlow = {
            0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028
        };
        public static final int FancyCoverFlow_actionDistance = 5;
        public static final int FancyCoverFlow_maxRotation = 3;
        public static final int FancyCoverFlow_scaleDownGravity = 4;
        public static final int FancyCoverFlow_unselectedAlpha = 0;
        public static final int FancyCoverFlow_unselectedSaturation = 1;
        public static final int FancyCoverFlow_unselectedScale = 2;
        /**
         * LinearListView pairs the framework entries attribute (0x010100b2, index 0) with this
         * package's dividerThickness (0x7f010029, index 1).
         */
        public static final int[] LinearListView = {
            0x010100b2, 0x7f010029
        };
        public static final int LinearListView_android_entries = 0;
        public static final int LinearListView_dividerThickness = 1;
        /**
         * MyScrollView reads contentView (0x7f01002a) at index 0 and view (0x7f01002b) at index 1.
         * These attributes are unrelated to Id.view, even though the name matches.
         */
        public static final int[] MyScrollView = {
            0x7f01002a, 0x7f01002b
        };
        public static final int MyScrollView_contentView = 0;
        public static final int MyScrollView_view = 1;
        /**
         * PieChart covers thirteen consecutive handles, 0x7f01002c to 0x7f010038, so its valid
         * indices are 0 to 12. As a worked lookup, PieChart_egValueTextColor is 8, and element 8
         * is 0x7f010034, which equals Attr.egValueTextColor.
         */
        public static final int[] PieChart = {
            0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 
            0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038
        };
        public static final int PieChart_egAutoCenter = 5;
        public static final int PieChart_egDrawValueInPie = 6;
        public static final int PieChart_egHighlightStrength = 3;
        public static final int PieChart_egInnerPadding = 0;
        public static final int PieChart_egInnerPaddingColor = 11;
        public static final int PieChart_egInnerPaddingOutline = 1;
        public static final int PieChart_egInnerValueUnit = 12;
        public static final int PieChart_egOpenClockwise = 10;
        public static final int PieChart_egUseCustomInnerValue = 9;
        public static final int PieChart_egUseInnerPadding = 2;
        public static final int PieChart_egUsePieRotation = 4;
        public static final int PieChart_egValueTextColor = 8;
        public static final int PieChart_egValueTextSize = 7;
        /**
         * RingView holds strokeWidth (0x7f010039) at index 0, ringColor at 1 and holePercent at 2.
         * The listing order below (holePercent, ringColor, strokeWidth) therefore runs backwards
         * from the array.
         */
        public static final int[] RingView = {
            0x7f010039, 0x7f01003a, 0x7f01003b
        };
        public static final int RingView_holePercent = 2;
        public static final int RingView_ringColor = 1;
        public static final int RingView_strokeWidth = 0;
        /**
         * RoundCornerProgress spans 19 consecutive handles, 0x7f01003c to 0x7f01004e, so its valid
         * indices are 0 to 18. As a worked lookup, RoundCornerProgress_rcSecondaryProgress is 17,
         * and element 17 is 0x7f01004d, which matches Attr.rcSecondaryProgress.
         */
        public static final int[] RoundCornerProgress = {
            0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 
            0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 
            0x7f01004c, 0x7f01004d, 0x7f01004e
        };
        /**
         * rcAutoTextChange takes index 16 (0x7f01004c), immediately before the two
         * secondary-progress entries at 17 and 18.
         */
        public static final int RoundCornerProgress_rcAutoTextChange = 16;
        public static final int RoundCornerProgress_rcBackgroundColor = 9;
        public static final int RoundCornerProgress_rcBackgroundPadding = 1;
        public static final int RoundCornerProgress_rcBackgroundRadius = 2;
        public static final int RoundCornerProgress_rcHeaderColor = 7;
        public static final int RoundCornerProgress_rcIconPadding = 6;
        public static final int RoundCornerProgress_rcIconSize = 5;
        public static final int RoundCornerProgress_rcIconSrc = 4;
        public static final int RoundCornerProgress_rcMax = 3;
        public static final int RoundCornerProgress_rcProgress = 0;
        public static final int RoundCornerProgress_rcProgressColor = 8;
        public static final int RoundCornerProgress_rcSecondaryProgress = 17;
        public static final int RoundCornerProgress_rcSecondaryProgressColor = 18;
        public static final int RoundCornerProgress_rcTextProgress = 11;
        public static final int RoundCornerProgress_rcTextProgressColor = 10;
        public static final int RoundCornerProgress_rcTextProgressPadding = 15;
        public static final int RoundCornerProgress_rcTextProgressSize = 13;
        public static final int RoundCornerProgress_rcTextProgressUnit = 12;
        public static final int RoundCornerProgress_rcTextProgressWidth = 14;
        /**
         * SlidingMenu runs from mode through selectorDrawable, handles 0x7f01004f to 0x7f01005c.
         * That is fourteen entries with indices 0 to 13, so mode is element 0 and selectorDrawable
         * is element 13.
         */
        public static final int[] SlidingMenu = {
            0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056, 
            0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c
        };
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
        /**
         * Switch's eight entries, 0x7f01005d to 0x7f010064, begin with thumb and track at indices
         * 0 and 1. textOn precedes textOff in the array, at 2 and 3, even though textOff is listed
         * first below.
         */
        public static final int[] Switch = {
            0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064
        };
        public static final int Switch_switchMinWidth = 6;
        public static final int Switch_switchPadding = 7;
        public static final int Switch_switchTextAppearance = 5;
        public static final int Switch_textOff = 3;
        public static final int Switch_textOn = 2;
        public static final int Switch_thumb = 0;
        public static final int Switch_thumbTextPadding = 4;
        public static final int Switch_track = 1;
        /**
         * TabBar holds dev, origin, cursor and layout at indices 0 to 3 (0x7f010065 to
         * 0x7f010068). TabBar_cursor reads Attr.cursor (0x7f010067), not Id.cursor (0x7f0600e4),
         * which is a view handle.
         */
        public static final int[] TabBar = {
            0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068
        };
        public static final int TabBar_cursor = 2;
        public static final int TabBar_dev = 0;
        public static final int TabBar_layout = 3;
        public static final int TabBar_origin = 1;
        /**
         * TextAppearanceSwitch has nine handles, 0x7f010069 to 0x7f010071. stextColor and
         * stextSize come first, at 0 and 1, and textAllCaps comes last, at 8.
         */
        public static final int[] TextAppearanceSwitch = {
            0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070, 
            0x7f010071
        };
        public static final int TextAppearanceSwitch_fontFamily = 4;
        public static final int TextAppearanceSwitch_stextColor = 0;
        public static final int TextAppearanceSwitch_stextSize = 1;
        public static final int TextAppearanceSwitch_textAllCaps = 8;
        public static final int TextAppearanceSwitch_textColorHighlight = 5;
        public static final int TextAppearanceSwitch_textColorHint = 6;
        public static final int TextAppearanceSwitch_textColorLink = 7;
        public static final int TextAppearanceSwitch_textStyle = 2;
        public static final int TextAppearanceSwitch_typeface = 3;
        /**
         * TimeWaveCircleView reads a single attribute, content_disabled (0x7f010072), at index 0.
         */
        public static final int[] TimeWaveCircleView = {
            0x7f010072
        };
        public static final int TimeWaveCircleView_content_disabled = 0;
        /**
         * TodayInfoView holds src, text, textSize, titleColor and symbolColor at indices 0 to 4
         * (0x7f010073 to 0x7f010077). symbolColor is listed first below but is the last element.
         */
        public static final int[] TodayInfoView = {
            0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077
        };
        public static final int TodayInfoView_src = 0;
        public static final int TodayInfoView_symbolColor = 4;
        public static final int TodayInfoView_text = 1;
        public static final int TodayInfoView_textSize = 2;
        public static final int TodayInfoView_titleColor = 3;
        /**
         * ValueLineChart is the largest set here: twenty handles, 0x7f010078 to 0x7f01008b, with
         * valid indices 0 to 19. As a worked lookup, ValueLineChart_egScalingFactor is 19, and
         * element 19 is 0x7f01008b, which equals Attr.egScalingFactor.
         */
        public static final int[] ValueLineChart = {
            0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f, 
            0x7f010080, 0x7f010081, 0x7f010082, 0x7f010083, 0x7f010084, 0x7f010085, 0x7f010086, 0x7f010087, 
            0x7f010088, 0x7f010089, 0x7f01008a, 0x7f01008b
        };
        /**
         * The indicator-shadow attributes take three consecutive positions:
         * egActivateIndicatorShadow at 13, egIndicatorShadowStrength at 14 and
         * egIndicatorShadowColor at 15 (0x7f010085 to 0x7f010087).
         */
        public static final int ValueLineChart_egActivateIndicatorShadow = 13;
        public static final int ValueLineChart_egCurveSmoothness = 0;
        public static final int ValueLineChart_egIndicatorLeftPadding = 9;
        public static final int ValueLineChart_egIndicatorLineColor = 6;
        public static final int ValueLineChart_egIndicatorShadowColor = 15;
        public static final int ValueLineChart_egIndicatorShadowStrength = 14;
        public static final int ValueLineChart_egIndicatorTextColor = 7;
        public static final int ValueLineChart_egIndicatorTextSize = 8;
        public static final int ValueLineChart_egIndicatorTextUnit = 16;
        public static final int ValueLineChart_egIndicatorTopPadding = 10;
        public static final int ValueLineChart_egIndicatorWidth = 5;
        public static final int ValueLineChart_egLineStroke = 3;
        public static final int ValueLineChart_egScalingFactor = 19;
        public static final int ValueLineChart_egShowLegendBeneathIndicator = 17;
        public static final int ValueLineChart_egShowStandardValue = 11;
        public static final int ValueLineChart_egShowValueIndicator = 4;
        public static final int ValueLineChart_egUseCubic = 1;
        public static final int ValueLineChart_egUseDynamicScaling = 18;
        public static final int ValueLineChart_egUseOverlapFill = 2;
        public static final int ValueLineChart_egXAxisStroke = 12;
        /**
         * WaterViewPb has fifteen handles, 0x7f01008c to 0x7f01009a, with indices 0 to 14. Its
         * attribute names resemble those of RoundCornerProgress, but the handles differ, so
         * RoundCornerProgress indices must not be used with a TypedArray built from this array.
         * For example, index 0 here is pbProgress, while index 0 there is rcProgress.
         */
        public static final int[] WaterViewPb = {
            0x7f01008c, 0x7f01008d, 0x7f01008e, 0x7f01008f, 0x7f010090, 0x7f010091, 0x7f010092, 0x7f010093, 
            0x7f010094, 0x7f010095, 0x7f010096, 0x7f010097, 0x7f010098, 0x7f010099, 0x7f01009a
        };
        public static final int WaterViewPb_pbAlarmColor = 8;
        public static final int WaterViewPb_pbBackgroundColor = 3;
        public static final int WaterViewPb_pbBackgroundPadding = 1;
        public static final int WaterViewPb_pbBackgroundRadius = 2;
        public static final int WaterViewPb_pbCompleteColor = 6;
        public static final int WaterViewPb_pbL2RDrawable = 9;
        public static final int WaterViewPb_pbL2RDrawableCompleted = 10;
        public static final int WaterViewPb_pbMax = 4;
        public static final int WaterViewPb_pbProgress = 0;
        public static final int WaterViewPb_pbProgressColor = 5;
        public static final int WaterViewPb_pbR2LDrawable = 11;
        public static final int WaterViewPb_pbR2LDrawableCompleted = 12;
        public static final int WaterViewPb_pbRemindColor = 7;
        public static final int WaterViewPb_pbTextProgressColor = 14;
        public static final int WaterViewPb_pbTextProgressSize = 13;
        /**
         * WaveCircleView has ten handles, 0x7f01009b to 0x7f0100a4. Its last element, at index 9,
         * is percent_zoom_out, the highest attribute handle in Attr.
         */
        public static final int[] WaveCircleView = {
            0x7f01009b, 0x7f01009c, 0x7f01009d, 0x7f01009e, 0x7f01009f, 0x7f0100a0, 0x7f0100a1, 0x7f0100a2, 
            0x7f0100a3, 0x7f0100a4
        };
        public static final int WaveCircleView_above_wave_color = 0;
        public static final int WaveCircleView_below_wave_color = 1;
        public static final int WaveCircleView_border_color = 2;
        public static final int WaveCircleView_draw_shadow = 8;
        public static final int WaveCircleView_percent_fill = 3;
        public static final int WaveCircleView_percent_zoom_out = 9;
        public static final int WaveCircleView_run_animation = 6;
        public static final int WaveCircleView_single_wave = 7;
        public static final int WaveCircleView_x_zoom = 4;
        public static final int WaveCircleView_y_zoom = 5;
        /**
         * WidgetContainer holds two framework handles, 0x010100f2 and 0x0101014f, followed by
         * titleLayout (0x7f01000b). The framework text attribute sits at index 1 here but at index
         * 2 in DemoListRowView, so each index constant is valid only with its own array.
         */
        public static final int[] WidgetContainer = {
            0x010100f2, 0x0101014f, 0x7f01000b
        };
        public static final int WidgetContainer_android_layout = 0;
        public static final int WidgetContainer_android_text = 1;
        /**
         * titleLayout takes index 2, the last position, because its 0x7f handle is above both
         * framework handles.
         */
        public static final int WidgetContainer_titleLayout = 2;
    }
}
