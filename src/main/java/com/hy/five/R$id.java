/*
 * Declares a fixed table of named int constants in package com.hy.five, one per identifier name,
 * with no behavior of its own. Every value has the same upper sixteen bits, 0x7f09, and the lower
 * sixteen bits count up by exactly one, from 0x0000 at ALT to 0x05ea at yindao_layout. That makes
 * the 1515 values distinct and strictly increasing. The names appear in plain character-code
 * order, and each value's low half is the name's position in that order. Other code reads them as
 * R$id.NAME, and because they are compile-time constants those reads compile to the literal
 * numbers.
 */
package com.hy.five;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated outside itself. Every member is a public static final int, so callers use the class
 * name directly and never hold an instance. No field is ever assigned after initialization, and no
 * method exists. Reading a value therefore has no side effects and needs no ordering or setup.
 */
public final class R$id {
  /**
   * The first constant, with low half 0x0000. In decimal it is 2131296256, because 0x7f000000 is
   * 2130706432 and 0x00090000 is 589824. All ten all-uppercase names come first because uppercase
   * letters (0x41 to 0x5A) have lower character codes than any lowercase letter (0x61 to 0x7A).
   * That is why ALT precedes every lowercase name, even one starting with 'a'.
   */
  public static final int ALT = 0x7f090000;
  
  /**
   * BOTTOM_END sorts before BOTTOM_START because at the first difference 'E' (0x45) is below 'S'
   * (0x53). Its low half is 1, one more than ALT, showing the step of exactly one that holds
   * across the whole table.
   */
  public static final int BOTTOM_END = 0x7f090001;
  
  public static final int BOTTOM_START = 0x7f090002;
  
  public static final int CTRL = 0x7f090003;
  
  public static final int FUNCTION = 0x7f090004;
  
  public static final int META = 0x7f090005;
  
  public static final int SHIFT = 0x7f090006;
  
  public static final int SYM = 0x7f090007;
  
  public static final int TOP_END = 0x7f090008;
  
  /**
   * TOP_START has low half 0x0009, the last of the uppercase group, so it is the tenth constant.
   * TOP_END precedes it because 'E' is below 'S', the same rule that orders BOTTOM_END and
   * BOTTOM_START. The very next value, 0x000a, goes to the first lowercase name.
   */
  public static final int TOP_START = 0x7f090009;
  
  /**
   * Low half 0x000a, decimal 10, so this is the eleventh constant and 2131296266 in decimal. It
   * precedes absolute_list because the underscore (0x5F) has a lower character code than 'b'
   * (0x62). That one comparison decides the order even though the rest of each name differs.
   */
  public static final int a_h_tv = 0x7f09000a;
  
  public static final int absolute_list = 0x7f09000b;
  
  /**
   * accessibility_action_clickable_span precedes the accessibility_custom_action_ family because
   * "action" sorts before "custom" at the first letter ('a' below 'c'). Its low half is 0x000c,
   * decimal 12.
   */
  public static final int accessibility_action_clickable_span = 0x7f09000c;
  
  /**
   * The accessibility_custom_action_ family is ordered as text, not as numbers. After _0 at low
   * half 0x000d (13) comes _1 at 0x000e (14), then _10 at 0x000f (15) and _11 through _19. A
   * shorter string that is a prefix of a longer one sorts first, so "_1" precedes "_10". Any "_1x"
   * then precedes "_2", because the character after the '1' is compared only once the first digits
   * tie.
   */
  public static final int accessibility_custom_action_0 = 0x7f09000d;
  
  public static final int accessibility_custom_action_1 = 0x7f09000e;
  
  /**
   * accessibility_custom_action_10 has low half 0x000f (15), although it is the eleventh member of
   * its family numerically. Code that assumes these constants rise in numeric-suffix order would
   * mis-step here. Adding one to the value of _9 does not give the value of _10; the sequence
   * follows string comparison.
   */
  public static final int accessibility_custom_action_10 = 0x7f09000f;
  
  public static final int accessibility_custom_action_11 = 0x7f090010;
  
  public static final int accessibility_custom_action_12 = 0x7f090011;
  
  public static final int accessibility_custom_action_13 = 0x7f090012;
  
  public static final int accessibility_custom_action_14 = 0x7f090013;
  
  public static final int accessibility_custom_action_15 = 0x7f090014;
  
  public static final int accessibility_custom_action_16 = 0x7f090015;
  
  public static final int accessibility_custom_action_17 = 0x7f090016;
  
  public static final int accessibility_custom_action_18 = 0x7f090017;
  
  /**
   * accessibility_custom_action_19 has low half 0x0018 (24). The next value, 0x0019 (25), belongs
   * to _2, not _20, because "_2" is a prefix of "_20" and so sorts before it. Only after _2 do _20
   * through _29 follow at 0x001a to 0x0023.
   */
  public static final int accessibility_custom_action_19 = 0x7f090018;
  
  /**
   * Worked position: _2 sits at low half 0x0019 (decimal 25), twelve places after _0 at 13. The
   * twelve names in between are _0, _1, and _10 to _19, all of which compare lower as strings.
   * Arithmetic on these values therefore cannot recover the numeric suffix.
   */
  public static final int accessibility_custom_action_2 = 0x7f090019;
  
  public static final int accessibility_custom_action_20 = 0x7f09001a;
  
  public static final int accessibility_custom_action_21 = 0x7f09001b;
  
  public static final int accessibility_custom_action_22 = 0x7f09001c;
  
  public static final int accessibility_custom_action_23 = 0x7f09001d;
  
  public static final int accessibility_custom_action_24 = 0x7f09001e;
  
  public static final int accessibility_custom_action_25 = 0x7f09001f;
  
  public static final int accessibility_custom_action_26 = 0x7f090020;
  
  public static final int accessibility_custom_action_27 = 0x7f090021;
  
  public static final int accessibility_custom_action_28 = 0x7f090022;
  
  public static final int accessibility_custom_action_29 = 0x7f090023;
  
  /**
   * accessibility_custom_action_3 sits at 0x0024 (36). It comes right after _29 at 0x0023 (35) and
   * right before _30 at 0x0025 (37) and _31 at 0x0026 (38). The family has no _32, so _4 follows
   * directly at 0x0027 (39).
   */
  public static final int accessibility_custom_action_3 = 0x7f090024;
  
  public static final int accessibility_custom_action_30 = 0x7f090025;
  
  public static final int accessibility_custom_action_31 = 0x7f090026;
  
  public static final int accessibility_custom_action_4 = 0x7f090027;
  
  public static final int accessibility_custom_action_5 = 0x7f090028;
  
  public static final int accessibility_custom_action_6 = 0x7f090029;
  
  public static final int accessibility_custom_action_7 = 0x7f09002a;
  
  public static final int accessibility_custom_action_8 = 0x7f09002b;
  
  /**
   * accessibility_custom_action_9 closes the family at 0x002c (44). The family spans 0x000d to
   * 0x002c, thirty-two consecutive values for the suffixes 0 to 31 in string order. A range test
   * such as value >= _0 && value <= _9 is exactly true for these thirty-two constants, since no
   * other name falls inside that run.
   */
  public static final int accessibility_custom_action_9 = 0x7f09002c;
  
  /**
   * account_layout at 0x002d (45) follows the accessibility group because "acco" sorts after
   * "acce" at the fourth letter ('o' above 'e').
   */
  public static final int account_layout = 0x7f09002d;
  
  public static final int acg_list = 0x7f09002e;
  
  /**
   * action0 at 0x002f (47) precedes action_bar at 0x0030 (48). The digit '0' (0x30) has a lower
   * code than the underscore (0x5F). Throughout the table, a digit right after a shared prefix
   * sorts before an underscore there.
   */
  public static final int action0 = 0x7f09002f;
  
  public static final int action_bar = 0x7f090030;
  
  public static final int action_bar_activity_content = 0x7f090031;
  
  public static final int action_bar_container = 0x7f090032;
  
  public static final int action_bar_root = 0x7f090033;
  
  public static final int action_bar_spinner = 0x7f090034;
  
  public static final int action_bar_subtitle = 0x7f090035;
  
  public static final int action_bar_title = 0x7f090036;
  
  public static final int action_container = 0x7f090037;
  
  public static final int action_context_bar = 0x7f090038;
  
  public static final int action_divider = 0x7f090039;
  
  public static final int action_image = 0x7f09003a;
  
  public static final int action_menu_divider = 0x7f09003b;
  
  public static final int action_menu_presenter = 0x7f09003c;
  
  public static final int action_mode_bar = 0x7f09003d;
  
  public static final int action_mode_bar_stub = 0x7f09003e;
  
  public static final int action_mode_close_button = 0x7f09003f;
  
  public static final int action_selecteall_cancel = 0x7f090040;
  
  public static final int action_text = 0x7f090041;
  
  /**
   * actions at 0x0042 (66) follows action_text at 0x0041 (65). After the shared prefix "action",
   * the underscore (0x5F) sorts below 's' (0x73), so the entire action_ group comes first. That
   * group runs from action_bar at 0x0030 to action_text, eighteen consecutive values.
   */
  public static final int actions = 0x7f090042;
  
  public static final int activity_chooser_view_content = 0x7f090043;
  
  public static final int adaptive_card_view = 0x7f090044;
  
  /**
   * add at 0x0045 (69) precedes add_photo_iv at 0x0046 (70) because a name that is a prefix of
   * another always sorts first. The same rule places all before altitude_count_iv and on before
   * on_tv.
   */
  public static final int add = 0x7f090045;
  
  public static final int add_photo_iv = 0x7f090046;
  
  public static final int adjust_height = 0x7f090047;
  
  public static final int adjust_width = 0x7f090048;
  
  public static final int adorable_list = 0x7f090049;
  
  public static final int alarm_tone_cardview = 0x7f09004a;
  
  public static final int alarm_tone_img = 0x7f09004b;
  
  public static final int alarm_tone_tv = 0x7f09004c;
  
  public static final int alertTitle = 0x7f09004d;
  
  /**
   * all at 0x004e (78) comes after alertTitle at 0x004d (77). At the third letter, 'e' is below
   * 'l'; the uppercase 'T' inside alertTitle never matters because the names already differ
   * earlier.
   */
  public static final int all = 0x7f09004e;
  
  public static final int altitude_count_iv = 0x7f09004f;
  
  public static final int altitude_layout = 0x7f090050;
  
  public static final int always = 0x7f090051;
  
  public static final int and = 0x7f090052;
  
  public static final int angry_list = 0x7f090053;
  
  public static final int aspect_covered_img = 0x7f090054;
  
  public static final int aspect_covered_tv = 0x7f090055;
  
  public static final int aspect_original_img = 0x7f090056;
  
  public static final int aspect_original_tv = 0x7f090057;
  
  public static final int aspect_ratio_card_view = 0x7f090058;
  
  public static final int aspect_ratio_tv = 0x7f090059;
  
  public static final int async = 0x7f09005a;
  
  public static final int attitude_card_view = 0x7f09005b;
  
  public static final int attitude_img = 0x7f09005c;
  
  public static final int attitude_tv = 0x7f09005d;
  
  public static final int auto = 0x7f09005e;
  
  public static final int auto_img = 0x7f09005f;
  
  public static final int auto_night_mode_iv = 0x7f090060;
  
  public static final int auto_night_mode_tv = 0x7f090061;
  
  public static final int auto_tv = 0x7f090062;
  
  public static final int avatar_img = 0x7f090063;
  
  public static final int avatar_img_select = 0x7f090064;
  
  public static final int avo_card_view = 0x7f090065;
  
  public static final int avo_img = 0x7f090066;
  
  /**
   * avo_tips0 through avo_tips3 occupy 0x0067 to 0x006a (103 to 106), and avo_tv follows at 0x006b
   * (107). After "avo_t", 'i' is below 'v', so every tips entry precedes the tv entry. Within the
   * tips entries the single trailing digit orders them 0, 1, 2, 3.
   */
  public static final int avo_tips0 = 0x7f090067;
  
  public static final int avo_tips1 = 0x7f090068;
  
  public static final int avo_tips2 = 0x7f090069;
  
  public static final int avo_tips3 = 0x7f09006a;
  
  public static final int avo_tv = 0x7f09006b;
  
  public static final int avoidance_cardview = 0x7f09006c;
  
  public static final int avoidance_img = 0x7f09006d;
  
  public static final int avoidance_tv = 0x7f09006e;
  
  public static final int back_img = 0x7f09006f;
  
  public static final int back_layout = 0x7f090070;
  
  public static final int band_chart_view = 0x7f090071;
  
  public static final int band_rv_layout = 0x7f090072;
  
  public static final int band_select_img = 0x7f090073;
  
  public static final int band_select_layout = 0x7f090074;
  
  public static final int band_select_rv = 0x7f090075;
  
  public static final int band_select_tv = 0x7f090076;
  
  public static final int band_tips1 = 0x7f090077;
  
  public static final int band_tips2 = 0x7f090078;
  
  public static final int band_tips_layout = 0x7f090079;
  
  public static final int band_tips_title1 = 0x7f09007a;
  
  public static final int band_tips_title2 = 0x7f09007b;
  
  public static final int band_tv = 0x7f09007c;
  
  /**
   * barrier at 0x007d (125) falls between band_tv and bat_iv. At the third letter, "ban" is below
   * "bar" and "bar" is below "bat".
   */
  public static final int barrier = 0x7f09007d;
  
  public static final int bat_iv = 0x7f09007e;
  
  public static final int bat_tv = 0x7f09007f;
  
  public static final int battery_img = 0x7f090080;
  
  public static final int battery_tv = 0x7f090081;
  
  public static final int beginning = 0x7f090082;
  
  public static final int bg_img = 0x7f090083;
  
  public static final int blocking = 0x7f090084;
  
  public static final int boot_version = 0x7f090085;
  
  public static final int bottom = 0x7f090086;
  
  public static final int bottom_img = 0x7f090087;
  
  public static final int bottom_layout = 0x7f090088;
  
  public static final int bottom_tv = 0x7f090089;
  
  public static final int brainwash_list = 0x7f09008a;
  
  public static final int break_net_img = 0x7f09008b;
  
  public static final int break_net_layout = 0x7f09008c;
  
  public static final int break_net_tv = 0x7f09008d;
  
  public static final int bright_list = 0x7f09008e;
  
  public static final int bt_submit_profile = 0x7f09008f;
  
  /**
   * btn_146 at 0x0090 (144) is followed by btn_146_set at 0x0091 (145), because the shorter name
   * is a prefix of the longer one. btn_246 at 0x0092 then follows, since '1' is below '2'. Names
   * that end in digits are still compared character by character, never as numbers.
   */
  public static final int btn_146 = 0x7f090090;
  
  public static final int btn_146_set = 0x7f090091;
  
  public static final int btn_246 = 0x7f090092;
  
  public static final int btn_246_set = 0x7f090093;
  
  public static final int btn_add = 0x7f090094;
  
  public static final int btn_addbook = 0x7f090095;
  
  public static final int btn_dialog_cancel = 0x7f090096;
  
  public static final int btn_dialog_ok = 0x7f090097;
  
  public static final int btn_invite = 0x7f090098;
  
  public static final int btn_next = 0x7f090099;
  
  public static final int btn_sounds = 0x7f09009a;
  
  public static final int btn_submit = 0x7f09009b;
  
  /**
   * buttonPanel at 0x009c (156) comes after all btn_ entries, because at the second letter 't'
   * (0x74) is below 'u' (0x75). The last btn_ entry, btn_submit, sits directly before it at 0x009b
   * (155).
   */
  public static final int buttonPanel = 0x7f09009c;
  
  public static final int cache_music_img = 0x7f09009d;
  
  public static final int cache_music_tv = 0x7f09009e;
  
  public static final int cache_photo_img = 0x7f09009f;
  
  public static final int cache_photo_tv = 0x7f0900a0;
  
  public static final int cache_record_img = 0x7f0900a1;
  
  public static final int cache_record_tv = 0x7f0900a2;
  
  public static final int cache_system_img = 0x7f0900a3;
  
  public static final int cache_system_tv = 0x7f0900a4;
  
  public static final int cache_video_img = 0x7f0900a5;
  
  public static final int cache_video_tv = 0x7f0900a6;
  
  public static final int calibrate_btn = 0x7f0900a7;
  
  public static final int calibrate_mag_tips1 = 0x7f0900a8;
  
  public static final int calibrate_mag_tips2 = 0x7f0900a9;
  
  public static final int calibrate_mag_tips3 = 0x7f0900aa;
  
  public static final int calibrate_tips1 = 0x7f0900ab;
  
  public static final int calibrate_tips2 = 0x7f0900ac;
  
  public static final int calibrate_tips3 = 0x7f0900ad;
  
  public static final int calibrate_tips4 = 0x7f0900ae;
  
  public static final int camera_data_tips = 0x7f0900af;
  
  /**
   * camera_distance_1 to camera_distance_6 take 0x00b0 to 0x00b5 (176 to 181) in suffix order.
   * Each suffix is a single digit, so string order and numeric order agree here. Subtracting
   * camera_distance_1 from any member gives its suffix minus one, for example 181 - 176 = 5 for
   * _6; only this even-width run supports that arithmetic.
   */
  public static final int camera_distance_1 = 0x7f0900b0;
  
  public static final int camera_distance_2 = 0x7f0900b1;
  
  public static final int camera_distance_3 = 0x7f0900b2;
  
  public static final int camera_distance_4 = 0x7f0900b3;
  
  public static final int camera_distance_5 = 0x7f0900b4;
  
  public static final int camera_distance_6 = 0x7f0900b5;
  
  public static final int camera_img = 0x7f0900b6;
  
  public static final int camera_line = 0x7f0900b7;
  
  public static final int camera_scale = 0x7f0900b8;
  
  public static final int camera_scale_add = 0x7f0900b9;
  
  public static final int camera_scale_sub = 0x7f0900ba;
  
  public static final int camera_select_card = 0x7f0900bb;
  
  public static final int camera_select_content = 0x7f0900bc;
  
  public static final int camera_shade = 0x7f0900bd;
  
  public static final int camera_wheel = 0x7f0900be;
  
  public static final int cancel_action = 0x7f0900bf;
  
  public static final int cancel_button = 0x7f0900c0;
  
  public static final int cancel_create_img = 0x7f0900c1;
  
  public static final int cancel_create_layout = 0x7f0900c2;
  
  public static final int cancel_create_tv = 0x7f0900c3;
  
  public static final int cancel_img = 0x7f0900c4;
  
  public static final int cancel_layout = 0x7f0900c5;
  
  public static final int cancel_tv = 0x7f0900c6;
  
  public static final int cb_choose = 0x7f0900c7;
  
  public static final int center = 0x7f0900c8;
  
  public static final int center_1_view = 0x7f0900c9;
  
  public static final int center_bottom_view = 0x7f0900ca;
  
  public static final int center_horizontal = 0x7f0900cb;
  
  public static final int center_img = 0x7f0900cc;
  
  public static final int center_layout = 0x7f0900cd;
  
  public static final int center_line = 0x7f0900ce;
  
  public static final int center_line2 = 0x7f0900cf;
  
  public static final int center_tv = 0x7f0900d0;
  
  public static final int center_vertical = 0x7f0900d1;
  
  public static final int center_view = 0x7f0900d2;
  
  public static final int chains = 0x7f0900d3;
  
  public static final int change_sight_img = 0x7f0900d4;
  
  public static final int change_tv = 0x7f0900d5;
  
  public static final int channel_tv = 0x7f0900d6;
  
  public static final int check_tv = 0x7f0900d7;
  
  public static final int check_update = 0x7f0900d8;
  
  public static final int check_version = 0x7f0900d9;
  
  public static final int checkbox = 0x7f0900da;
  
  public static final int checked = 0x7f0900db;
  
  public static final int chip = 0x7f0900dc;
  
  public static final int chip_group = 0x7f0900dd;
  
  public static final int chronometer = 0x7f0900de;
  
  public static final int circle_layout = 0x7f0900df;
  
  /**
   * clContact at 0x00e0 (224) and clCountry at 0x00e1 (225) come before cl_map_draw_layout_bg at
   * 0x00e2 (226). After "cl", uppercase 'C' (0x43) is below the underscore (0x5F). clam_list
   * follows at 0x00e3 (227) because the underscore in turn is below lowercase 'a' (0x61).
   */
  public static final int clContact = 0x7f0900e0;
  
  public static final int clCountry = 0x7f0900e1;
  
  public static final int cl_map_draw_layout_bg = 0x7f0900e2;
  
  public static final int clam_list = 0x7f0900e3;
  
  public static final int classical_tips_hand_img = 0x7f0900e4;
  
  public static final int classical_tips_hand_tv = 0x7f0900e5;
  
  public static final int clear_text = 0x7f0900e6;
  
  public static final int clip_horizontal = 0x7f0900e7;
  
  public static final int clip_vertical = 0x7f0900e8;
  
  public static final int close_developers = 0x7f0900e9;
  
  public static final int close_iv = 0x7f0900ea;
  
  public static final int collapseActionView = 0x7f0900eb;
  
  public static final int commit_tv = 0x7f0900ec;
  
  public static final int common_dialog_bottom_ll = 0x7f0900ed;
  
  public static final int common_dialog_cancel_tv = 0x7f0900ee;
  
  public static final int common_dialog_close_iv = 0x7f0900ef;
  
  public static final int common_dialog_confirm_tv = 0x7f0900f0;
  
  public static final int common_dialog_message_tv = 0x7f0900f1;
  
  public static final int common_dialog_title_tv = 0x7f0900f2;
  
  public static final int common_dialog_top_rl = 0x7f0900f3;
  
  public static final int common_dialog_vertical_line = 0x7f0900f4;
  
  public static final int config_et = 0x7f0900f5;
  
  public static final int config_name_tv = 0x7f0900f6;
  
  public static final int config_tv1 = 0x7f0900f7;
  
  public static final int config_tv2 = 0x7f0900f8;
  
  public static final int config_tv3 = 0x7f0900f9;
  
  public static final int confirm_button = 0x7f0900fa;
  
  public static final int confirm_tv = 0x7f0900fb;
  
  public static final int connect_submit = 0x7f0900fc;
  
  public static final int connect_tips_cancel = 0x7f0900fd;
  
  public static final int connect_tips_img = 0x7f0900fe;
  
  public static final int connect_tips_layout = 0x7f0900ff;
  
  /**
   * Here the low half crosses a byte boundary: connect_tips_img is 0x00fe (254),
   * connect_tips_layout is 0x00ff (255), and this name is 0x0100 (256). The step of one carries
   * into the next byte and the upper 0x7f09 is untouched. Code that reads only the lowest byte of
   * these values would treat connect_tips_title and ALT as equal, since both end in 0x00.
   */
  public static final int connect_tips_title = 0x7f090100;
  
  public static final int connect_tips_tv = 0x7f090101;
  
  public static final int connecting_layout = 0x7f090102;
  
  public static final int constraint_layout = 0x7f090103;
  
  public static final int container = 0x7f090104;
  
  public static final int content = 0x7f090105;
  
  public static final int contentPanel = 0x7f090106;
  
  public static final int content_et = 0x7f090107;
  
  public static final int content_tv = 0x7f090108;
  
  public static final int control_img = 0x7f090109;
  
  public static final int control_layout = 0x7f09010a;
  
  public static final int coordinator = 0x7f09010b;
  
  public static final int cpu_tv = 0x7f09010c;
  
  public static final int create_back_tv = 0x7f09010d;
  
  public static final int create_layout = 0x7f09010e;
  
  public static final int create_next_tv = 0x7f09010f;
  
  public static final int create_num_tv = 0x7f090110;
  
  public static final int create_tv = 0x7f090111;
  
  public static final int cruise_control_card_view = 0x7f090112;
  
  public static final int cure_list = 0x7f090113;
  
  public static final int curr_over_tips = 0x7f090114;
  
  public static final int custom = 0x7f090115;
  
  public static final int customPanel = 0x7f090116;
  
  public static final int cut = 0x7f090117;
  
  /**
   * d_v_tv at 0x0118 (280) precedes danger_bottom at 0x0119 (281), because after 'd' the
   * underscore (0x5F) is below 'a' (0x61). The same rule puts a_h_tv before absolute_list and
   * h_back_img before hacky_view_pager.
   */
  public static final int d_v_tv = 0x7f090118;
  
  public static final int danger_bottom = 0x7f090119;
  
  public static final int danger_layout = 0x7f09011a;
  
  public static final int danger_left = 0x7f09011b;
  
  public static final int danger_right = 0x7f09011c;
  
  public static final int danger_top = 0x7f09011d;
  
  public static final int dark = 0x7f09011e;
  
  public static final int dark_list = 0x7f09011f;
  
  public static final int date_picker_actions = 0x7f090120;
  
  public static final int date_title = 0x7f090121;
  
  public static final int date_tv = 0x7f090122;
  
  public static final int debug_test_tv = 0x7f090123;
  
  public static final int decor_content_parent = 0x7f090124;
  
  public static final int default_activity_button = 0x7f090125;
  
  public static final int delay_close_img = 0x7f090126;
  
  public static final int delay_record_config_tv = 0x7f090127;
  
  public static final int delay_record_iv = 0x7f090128;
  
  public static final int delay_record_tv = 0x7f090129;
  
  public static final int delay_take_card_view = 0x7f09012a;
  
  public static final int delay_take_img = 0x7f09012b;
  
  public static final int delay_take_img_port = 0x7f09012c;
  
  public static final int delay_take_tv = 0x7f09012d;
  
  public static final int delete_img = 0x7f09012e;
  
  public static final int delete_layout = 0x7f09012f;
  
  public static final int delete_tv = 0x7f090130;
  
  public static final int depth_map_cardview = 0x7f090131;
  
  public static final int depth_map_img = 0x7f090132;
  
  public static final int depth_map_tv = 0x7f090133;
  
  public static final int deregister_layout = 0x7f090134;
  
  public static final int deregister_tv = 0x7f090135;
  
  public static final int design_bottom_sheet = 0x7f090136;
  
  public static final int design_menu_item_action_area = 0x7f090137;
  
  public static final int design_menu_item_action_area_stub = 0x7f090138;
  
  public static final int design_menu_item_text = 0x7f090139;
  
  public static final int design_navigation_view = 0x7f09013a;
  
  public static final int developers_layout = 0x7f09013b;
  
  public static final int dialog_button = 0x7f09013c;
  
  public static final int dialog_layout = 0x7f09013d;
  
  public static final int dialog_tips_layout = 0x7f09013e;
  
  public static final int dimensions = 0x7f09013f;
  
  public static final int direct = 0x7f090140;
  
  public static final int disableHome = 0x7f090141;
  
  public static final int distance_count_iv = 0x7f090142;
  
  public static final int distance_layout = 0x7f090143;
  
  public static final int distance_seek_bar = 0x7f090144;
  
  public static final int distance_tv = 0x7f090145;
  
  public static final int distance_value_tv = 0x7f090146;
  
  public static final int divider_img = 0x7f090147;
  
  public static final int dj_list = 0x7f090148;
  
  public static final int double_camera_layout = 0x7f090149;
  
  public static final int download_bg = 0x7f09014a;
  
  public static final int download_img = 0x7f09014b;
  
  public static final int download_layout = 0x7f09014c;
  
  public static final int download_progress = 0x7f09014d;
  
  public static final int download_progress_tv = 0x7f09014e;
  
  public static final int download_tv = 0x7f09014f;
  
  public static final int dramatic_list = 0x7f090150;
  
  public static final int drone_camera = 0x7f090151;
  
  public static final int drone_iv = 0x7f090152;
  
  public static final int drone_ssid = 0x7f090153;
  
  public static final int drone_ssid_tv = 0x7f090154;
  
  public static final int drone_tv = 0x7f090155;
  
  public static final int dropdown_menu = 0x7f090156;
  
  public static final int duration_title = 0x7f090157;
  
  public static final int duration_tv = 0x7f090158;
  
  public static final int edit_query = 0x7f090159;
  
  public static final int edit_tv = 0x7f09015a;
  
  public static final int electronic_list = 0x7f09015b;
  
  public static final int email_et = 0x7f09015c;
  
  public static final int email_tv = 0x7f09015d;
  
  public static final int empty_view = 0x7f09015e;
  
  public static final int end = 0x7f09015f;
  
  public static final int end_padder = 0x7f090160;
  
  public static final int enterAlways = 0x7f090161;
  
  public static final int enterAlwaysCollapsed = 0x7f090162;
  
  public static final int eptz_bg_img = 0x7f090163;
  
  public static final int eptz_close_img = 0x7f090164;
  
  public static final int eptz_img = 0x7f090165;
  
  public static final int eptz_layout = 0x7f090166;
  
  public static final int eptz_process_img = 0x7f090167;
  
  public static final int eptz_roll_layout = 0x7f090168;
  
  public static final int eptz_seek_bar = 0x7f090169;
  
  public static final int equipment_type = 0x7f09016a;
  
  public static final int et_nickname = 0x7f09016b;
  
  public static final int et_put_identify = 0x7f09016c;
  
  public static final int et_write_phone = 0x7f09016d;
  
  public static final int europe_list = 0x7f09016e;
  
  public static final int excitation_list = 0x7f09016f;
  
  public static final int exitUntilCollapsed = 0x7f090170;
  
  public static final int expand_activities_button = 0x7f090171;
  
  public static final int expanded_menu = 0x7f090172;
  
  public static final int fade = 0x7f090173;
  
  public static final int false_color_img = 0x7f090174;
  
  public static final int false_color_layout = 0x7f090175;
  
  public static final int false_color_setting_card_view = 0x7f090176;
  
  public static final int false_color_title = 0x7f090177;
  
  public static final int featured_layout = 0x7f090178;
  
  public static final int featured_song_list_tv = 0x7f090179;
  
  public static final int feedback_register_go_img = 0x7f09017a;
  
  public static final int feedback_register_img = 0x7f09017b;
  
  public static final int feedback_register_tv = 0x7f09017c;
  
  public static final int fill = 0x7f09017d;
  
  public static final int fill_horizontal = 0x7f09017e;
  
  public static final int fill_vertical = 0x7f09017f;
  
  public static final int filled = 0x7f090180;
  
  public static final int filter_chip = 0x7f090181;
  
  public static final int fitToContents = 0x7f090182;
  
  public static final int fixed = 0x7f090183;
  
  public static final int fl_dialog = 0x7f090184;
  
  public static final int flight_calibration_img = 0x7f090185;
  
  public static final int flight_calibration_tv = 0x7f090186;
  
  public static final int fly_model_tv = 0x7f090187;
  
  public static final int fly_record_go_img = 0x7f090188;
  
  public static final int fly_record_img = 0x7f090189;
  
  public static final int fly_record_tv = 0x7f09018a;
  
  public static final int fly_recorder_rv = 0x7f09018b;
  
  public static final int fly_sequence_number_tv = 0x7f09018c;
  
  public static final int fly_truco1 = 0x7f09018d;
  
  public static final int fly_truco2 = 0x7f09018e;
  
  public static final int fly_truco3 = 0x7f09018f;
  
  public static final int fold_img = 0x7f090190;
  
  public static final int fold_main_layout = 0x7f090191;
  
  public static final int foot_tv = 0x7f090192;
  
  public static final int forever = 0x7f090193;
  
  public static final int forgot_password_tv = 0x7f090194;
  
  public static final int format_title = 0x7f090195;
  
  public static final int format_tv = 0x7f090196;
  
  public static final int frame = 0x7f090197;
  
  public static final int front_ptz_controller_card_view = 0x7f090198;
  
  public static final int front_ptz_controller_img = 0x7f090199;
  
  public static final int front_ptz_controller_tv = 0x7f09019a;
  
  public static final int function_developing_tv = 0x7f09019b;
  
  public static final int funky_list = 0x7f09019c;
  
  public static final int funny_list = 0x7f09019d;
  
  public static final int gallery_img = 0x7f09019e;
  
  public static final int gallery_text = 0x7f09019f;
  
  public static final int geomagnetic_bg_img = 0x7f0901a0;
  
  public static final int geomagnetic_img = 0x7f0901a1;
  
  public static final int geomagnetic_tv = 0x7f0901a2;
  
  public static final int gesture_recognition_card1_view = 0x7f0901a3;
  
  public static final int gesture_recognition_card2_view = 0x7f0901a4;
  
  public static final int gesture_recognition_card_view = 0x7f0901a5;
  
  public static final int gesture_record_iv = 0x7f0901a6;
  
  public static final int gesture_record_tv = 0x7f0901a7;
  
  public static final int gesture_take_photo_iv = 0x7f0901a8;
  
  public static final int gesture_take_photo_tv = 0x7f0901a9;
  
  public static final int get_verification_tv = 0x7f0901aa;
  
  public static final int ghost_view = 0x7f0901ab;
  
  /**
   * gif_view1 to gif_view6 take 0x01ac to 0x01b1 (428 to 433). Their single-digit suffixes keep
   * string and numeric order the same.
   */
  public static final int gif_view1 = 0x7f0901ac;
  
  public static final int gif_view2 = 0x7f0901ad;
  
  public static final int gif_view3 = 0x7f0901ae;
  
  public static final int gif_view4 = 0x7f0901af;
  
  public static final int gif_view5 = 0x7f0901b0;
  
  public static final int gif_view6 = 0x7f0901b1;
  
  public static final int glide_custom_view_target_tag = 0x7f0901b2;
  
  public static final int go_home_height_seek_bar = 0x7f0901b3;
  
  public static final int go_home_height_tv = 0x7f0901b4;
  
  public static final int go_home_layout = 0x7f0901b5;
  
  public static final int go_img = 0x7f0901b6;
  
  public static final int gone = 0x7f0901b7;
  
  public static final int got_privacy_tv = 0x7f0901b8;
  
  public static final int got_user_tv = 0x7f0901b9;
  
  public static final int gps_iv = 0x7f0901ba;
  
  public static final int gps_landing_tips = 0x7f0901bb;
  
  public static final int gps_tv = 0x7f0901bc;
  
  public static final int gray_img = 0x7f0901bd;
  
  public static final int group_divider = 0x7f0901be;
  
  public static final int group_layout = 0x7f0901bf;
  
  public static final int groups = 0x7f0901c0;
  
  public static final int guide_line_bottom = 0x7f0901c1;
  
  public static final int guide_line_left = 0x7f0901c2;
  
  public static final int guide_line_right = 0x7f0901c3;
  
  public static final int guide_line_top = 0x7f0901c4;
  
  public static final int gv_avator = 0x7f0901c5;
  
  /**
   * h264_img at 0x01c6 (454) heads a run of four names, h264_img, h264_tv, h265_img and h265_tv,
   * that sorts before h_back_img at 0x01ca (458). After 'h', the digit '2' (0x32) is below the
   * underscore. Within the run, "264" precedes "265" at the last digit, and "_img" precedes "_tv".
   */
  public static final int h264_img = 0x7f0901c6;
  
  public static final int h264_tv = 0x7f0901c7;
  
  public static final int h265_img = 0x7f0901c8;
  
  public static final int h265_tv = 0x7f0901c9;
  
  public static final int h_back_img = 0x7f0901ca;
  
  public static final int h_follow_img = 0x7f0901cb;
  
  public static final int h_lock_img = 0x7f0901cc;
  
  public static final int h_speed_tv = 0x7f0901cd;
  
  public static final int h_speed_value_tv = 0x7f0901ce;
  
  public static final int h_up_img = 0x7f0901cf;
  
  public static final int hacky_view_pager = 0x7f0901d0;
  
  public static final int happy_list = 0x7f0901d1;
  
  public static final int hardware_version = 0x7f0901d2;
  
  public static final int hd_mode_img = 0x7f0901d3;
  
  public static final int hd_mode_tv = 0x7f0901d4;
  
  public static final int head_bg_img = 0x7f0901d5;
  
  public static final int head_layout = 0x7f0901d6;
  
  public static final int head_tv = 0x7f0901d7;
  
  public static final int height_data_tv = 0x7f0901d8;
  
  public static final int height_seek_bar = 0x7f0901d9;
  
  public static final int height_tv = 0x7f0901da;
  
  public static final int height_value_tv = 0x7f0901db;
  
  public static final int helper_grids_cardview = 0x7f0901dc;
  
  public static final int helper_grids_img = 0x7f0901dd;
  
  public static final int helper_grids_img2 = 0x7f0901de;
  
  public static final int helper_grids_img3 = 0x7f0901df;
  
  public static final int helper_grids_tv = 0x7f0901e0;
  
  public static final int helper_grids_view = 0x7f0901e1;
  
  public static final int helper_line_tv = 0x7f0901e2;
  
  public static final int hideable = 0x7f0901e3;
  
  public static final int home = 0x7f0901e4;
  
  public static final int homeAsUp = 0x7f0901e5;
  
  public static final int hot_list = 0x7f0901e6;
  
  public static final int hot_tv = 0x7f0901e7;
  
  public static final int hybrid = 0x7f0901e8;
  
  public static final int icon = 0x7f0901e9;
  
  public static final int icon_group = 0x7f0901ea;
  
  public static final int icon_only = 0x7f0901eb;
  
  public static final int icp_number_tv = 0x7f0901ec;
  
  public static final int ifRoom = 0x7f0901ed;
  
  public static final int image = 0x7f0901ee;
  
  public static final int image_band_tv = 0x7f0901ef;
  
  public static final int image_band_value_tv = 0x7f0901f0;
  
  public static final int image_compared_img = 0x7f0901f1;
  
  public static final int image_compared_tv = 0x7f0901f2;
  
  public static final int image_correction_card_view = 0x7f0901f3;
  
  public static final int image_correction_img = 0x7f0901f4;
  
  public static final int image_correction_tv = 0x7f0901f5;
  
  public static final int image_flip_card_view = 0x7f0901f6;
  
  public static final int image_flip_img = 0x7f0901f7;
  
  public static final int image_flip_img_port = 0x7f0901f8;
  
  public static final int image_flip_tv = 0x7f0901f9;
  
  public static final int image_info_tv = 0x7f0901fa;
  
  public static final int image_off_img = 0x7f0901fb;
  
  public static final int image_off_tv = 0x7f0901fc;
  
  public static final int image_on_img = 0x7f0901fd;
  
  public static final int image_ps_1_tv = 0x7f0901fe;
  
  /**
   * image_ps_2_tv at 0x01ff (511) is directly followed by image_sequence_number_tv at 0x0200
   * (512), a second carry in the low half. The values stay contiguous across it, so the difference
   * of any two constants equals the distance between their names in the sorted list.
   */
  public static final int image_ps_2_tv = 0x7f0901ff;
  
  public static final int image_sequence_number_tv = 0x7f090200;
  
  public static final int image_sequence_tv = 0x7f090201;
  
  public static final int image_stabilization_card_view = 0x7f090202;
  
  public static final int image_stabilization_tv = 0x7f090203;
  
  public static final int image_take_img = 0x7f090204;
  
  public static final int image_take_img_port = 0x7f090205;
  
  public static final int image_take_tv = 0x7f090206;
  
  /**
   * img at 0x0207 (519) comes after every image_ entry. "ima" is below "img" at the third letter,
   * so the whole image_ run, from image at 0x01ee (494), precedes it.
   */
  public static final int img = 0x7f090207;
  
  public static final int indicates_obstacle_orientation_cardview = 0x7f090208;
  
  public static final int indicates_obstacle_orientation_img = 0x7f090209;
  
  public static final int indicates_obstacle_orientation_tips_tv = 0x7f09020a;
  
  public static final int indicates_obstacle_orientation_tv = 0x7f09020b;
  
  public static final int indicator = 0x7f09020c;
  
  public static final int info = 0x7f09020d;
  
  public static final int info_img = 0x7f09020e;
  
  public static final int info_tv = 0x7f09020f;
  
  public static final int inspirational_list = 0x7f090210;
  
  public static final int invisible = 0x7f090211;
  
  public static final int ipc_tv = 0x7f090212;
  
  public static final int italic = 0x7f090213;
  
  public static final int item_checkbox = 0x7f090214;
  
  public static final int item_divider_img = 0x7f090215;
  
  public static final int item_iv_select = 0x7f090216;
  
  public static final int item_layout = 0x7f090217;
  
  public static final int item_main = 0x7f090218;
  
  /**
   * item_textView at 0x0219 (537) precedes item_touch_helper_previous_elevation at 0x021a (538).
   * After "item_t", 'e' is below 'o'; the uppercase 'V' later in the name is never reached.
   */
  public static final int item_textView = 0x7f090219;
  
  public static final int item_touch_helper_previous_elevation = 0x7f09021a;
  
  public static final int item_tv_altitude = 0x7f09021b;
  
  public static final int item_tv_data = 0x7f09021c;
  
  public static final int item_tv_distance = 0x7f09021d;
  
  public static final int item_tv_location = 0x7f09021e;
  
  public static final int item_tv_photo = 0x7f09021f;
  
  public static final int item_tv_speed = 0x7f090220;
  
  public static final int item_tv_time = 0x7f090221;
  
  public static final int item_tv_video = 0x7f090222;
  
  /**
   * ivSearch at 0x0223 (547) precedes iv_avatar at 0x0224 (548), because uppercase 'S' (0x53) is
   * below the underscore. This is the same rule that places clContact before cl_map_draw_layout_bg
   * and llSearch before ll_back.
   */
  public static final int ivSearch = 0x7f090223;
  
  public static final int iv_avatar = 0x7f090224;
  
  public static final int iv_avator_item = 0x7f090225;
  
  public static final int iv_back = 0x7f090226;
  
  public static final int iv_clear = 0x7f090227;
  
  public static final int iv_contact = 0x7f090228;
  
  public static final int iv_contact_icon = 0x7f090229;
  
  public static final int iv_delete = 0x7f09022a;
  
  public static final int iv_draw_tips = 0x7f09022b;
  
  public static final int iv_empty = 0x7f09022c;
  
  public static final int iv_map_clear_btn = 0x7f09022d;
  
  public static final int iv_map_draw_btn = 0x7f09022e;
  
  public static final int iv_map_draw_layout = 0x7f09022f;
  
  public static final int iv_map_send_btn = 0x7f090230;
  
  public static final int iv_progress_icon = 0x7f090231;
  
  public static final int iv_recycler = 0x7f090232;
  
  public static final int iv_select = 0x7f090233;
  
  public static final int iv_type = 0x7f090234;
  
  public static final int japanese_list = 0x7f090235;
  
  public static final int k2_img = 0x7f090236;
  
  public static final int k2_layout = 0x7f090237;
  
  public static final int k2_tv = 0x7f090238;
  
  public static final int korean_list = 0x7f090239;
  
  public static final int labeled = 0x7f09023a;
  
  public static final int landing_tips = 0x7f09023b;
  
  public static final int language_card_view = 0x7f09023c;
  
  public static final int language_choose_tv = 0x7f09023d;
  
  public static final int language_img = 0x7f09023e;
  
  public static final int language_list_card_view = 0x7f09023f;
  
  public static final int language_list_rv = 0x7f090240;
  
  public static final int language_tv = 0x7f090241;
  
  /**
   * largeLabel at 0x0242 (578) precedes lastnew_list at 0x0243 (579): after "la", 'r' is below
   * 's'. smallLabel sits far later in the table because it starts with a different first letter.
   */
  public static final int largeLabel = 0x7f090242;
  
  public static final int lastnew_list = 0x7f090243;
  
  public static final int launch_img = 0x7f090244;
  
  public static final int layout_background = 0x7f090245;
  
  public static final int layout_info = 0x7f090246;
  
  public static final int layout_item_root = 0x7f090247;
  
  public static final int layout_path = 0x7f090248;
  
  public static final int layout_progress = 0x7f090249;
  
  public static final int layout_progress_holder = 0x7f09024a;
  
  public static final int layout_secondary_progress = 0x7f09024b;
  
  public static final int left = 0x7f09024c;
  
  public static final int left_btn = 0x7f09024d;
  
  public static final int left_hand_img = 0x7f09024e;
  
  public static final int left_line = 0x7f09024f;
  
  public static final int left_recycler_view = 0x7f090250;
  
  public static final int light = 0x7f090251;
  
  public static final int light_breathe_img = 0x7f090252;
  
  public static final int light_breathe_tv = 0x7f090253;
  
  public static final int light_effect_tv = 0x7f090254;
  
  public static final int light_flow_img = 0x7f090255;
  
  public static final int light_flow_tv = 0x7f090256;
  
  /**
   * line1 to line4 take 0x0257 to 0x025a (599 to 602) and precede every line_ name, since each
   * digit is below the underscore. line_031 then starts the line_ group at 0x025b (603).
   */
  public static final int line1 = 0x7f090257;
  
  public static final int line2 = 0x7f090258;
  
  public static final int line3 = 0x7f090259;
  
  public static final int line4 = 0x7f09025a;
  
  /**
   * line_031 at 0x025b (603) precedes line_04 at 0x025c (604) because "03" is below "04" at the
   * second digit; the trailing '1' is never compared. The line_ group keeps this pure text order,
   * so line_18, line_32, line_36, line_40_img and line_46 rise by their leading digits rather than
   * by numeric value.
   */
  public static final int line_031 = 0x7f09025b;
  
  public static final int line_04 = 0x7f09025c;
  
  public static final int line_18 = 0x7f09025d;
  
  public static final int line_32 = 0x7f09025e;
  
  public static final int line_36 = 0x7f09025f;
  
  public static final int line_40_img = 0x7f090260;
  
  public static final int line_46 = 0x7f090261;
  
  public static final int line_52_img = 0x7f090262;
  
  public static final int line_64_img = 0x7f090263;
  
  public static final int line_76 = 0x7f090264;
  
  public static final int line_78_img = 0x7f090265;
  
  public static final int line_80_img = 0x7f090266;
  
  public static final int line_90_img = 0x7f090267;
  
  /**
   * line_c_h_88 at 0x0268 (616) precedes the line_c_v_ entries: after "line_c_", 'h' is below 'v'.
   * Within line_c_v_, the names line_c_v_10, _36, _361, _88, _881 and _90 follow text order, so
   * _36 precedes _361 and _88 precedes _881 by the prefix rule.
   */
  public static final int line_c_h_88 = 0x7f090268;
  
  public static final int line_c_v_10 = 0x7f090269;
  
  public static final int line_c_v_36 = 0x7f09026a;
  
  public static final int line_c_v_361 = 0x7f09026b;
  
  public static final int line_c_v_88 = 0x7f09026c;
  
  public static final int line_c_v_881 = 0x7f09026d;
  
  public static final int line_c_v_90 = 0x7f09026e;
  
  public static final int line_ccv_20 = 0x7f09026f;
  
  /**
   * line_h at 0x0270 (624) is the prefix of line_h_06 and later entries, so it comes first.
   * line_h_06 follows at 0x0271 (625), and the group ends with line_h_v_40 at 0x027a (634), where
   * 'v' sorts above every digit.
   */
  public static final int line_h = 0x7f090270;
  
  public static final int line_h_06 = 0x7f090271;
  
  public static final int line_h_08 = 0x7f090272;
  
  public static final int line_h_12 = 0x7f090273;
  
  public static final int line_h_15 = 0x7f090274;
  
  public static final int line_h_18 = 0x7f090275;
  
  public static final int line_h_50 = 0x7f090276;
  
  public static final int line_h_88 = 0x7f090277;
  
  public static final int line_h_93 = 0x7f090278;
  
  public static final int line_h_94 = 0x7f090279;
  
  public static final int line_h_v_40 = 0x7f09027a;
  
  public static final int line_img = 0x7f09027b;
  
  public static final int line_img1 = 0x7f09027c;
  
  public static final int line_img2 = 0x7f09027d;
  
  public static final int line_img3 = 0x7f09027e;
  
  public static final int line_img4 = 0x7f09027f;
  
  public static final int line_layout = 0x7f090280;
  
  public static final int line_o_h_72 = 0x7f090281;
  
  public static final int line_o_v_12 = 0x7f090282;
  
  public static final int line_o_v_40 = 0x7f090283;
  
  public static final int line_r_v_85 = 0x7f090284;
  
  public static final int line_r_v_85_1 = 0x7f090285;
  
  /**
   * line_s_v_85 at 0x0286 (646) opens a run through line_s_v_85_q at 0x028d (653). The names with
   * digits after "85" (851, 852, 8521, 8522, 853) come before the names with an underscore after
   * "85" (85_f, 85_q), because digits are below the underscore. Among the digit names, "852"
   * precedes "8521" and "8522" by the prefix rule, and those precede "853".
   */
  public static final int line_s_v_85 = 0x7f090286;
  
  public static final int line_s_v_851 = 0x7f090287;
  
  public static final int line_s_v_852 = 0x7f090288;
  
  public static final int line_s_v_8521 = 0x7f090289;
  
  public static final int line_s_v_8522 = 0x7f09028a;
  
  public static final int line_s_v_853 = 0x7f09028b;
  
  public static final int line_s_v_85_f = 0x7f09028c;
  
  public static final int line_s_v_85_q = 0x7f09028d;
  
  /**
   * line_s_vl_85 at 0x028e (654) follows the whole line_s_v_85 run. After "line_s_v", the
   * underscore is below 'l', so every line_s_v_ name sorts first.
   */
  public static final int line_s_vl_85 = 0x7f09028e;
  
  public static final int line_search_3 = 0x7f09028f;
  
  public static final int line_search_7 = 0x7f090290;
  
  public static final int line_v_02 = 0x7f090291;
  
  public static final int line_v_04 = 0x7f090292;
  
  public static final int line_v_08 = 0x7f090293;
  
  public static final int line_v_12 = 0x7f090294;
  
  public static final int line_v_26 = 0x7f090295;
  
  public static final int line_v_30 = 0x7f090296;
  
  public static final int line_v_34 = 0x7f090297;
  
  public static final int line_v_38 = 0x7f090298;
  
  public static final int line_v_41 = 0x7f090299;
  
  public static final int line_v_66 = 0x7f09029a;
  
  public static final int line_v_88 = 0x7f09029b;
  
  public static final int line_v_90 = 0x7f09029c;
  
  public static final int line_v_96 = 0x7f09029d;
  
  public static final int line_v_97 = 0x7f09029e;
  
  /**
   * listMode at 0x029f (671) precedes list_card_view at 0x02a0 (672), because uppercase 'M' is
   * below the underscore.
   */
  public static final int listMode = 0x7f09029f;
  
  public static final int list_card_view = 0x7f0902a0;
  
  public static final int list_item = 0x7f0902a1;
  
  public static final int list_title_tv = 0x7f0902a2;
  
  /**
   * llSearch at 0x02a3 (675) and llTitle at 0x02a4 (676) precede ll_back at 0x02a5 (677).
   * Uppercase letters after "ll" sort below the underscore, and 'S' is below 'T' between the two.
   */
  public static final int llSearch = 0x7f0902a3;
  
  public static final int llTitle = 0x7f0902a4;
  
  public static final int ll_back = 0x7f0902a5;
  
  public static final int ll_phone2 = 0x7f0902a6;
  
  public static final int ll_phone_container = 0x7f0902a7;
  
  public static final int ll_profile = 0x7f0902a8;
  
  public static final int ll_scroll = 0x7f0902a9;
  
  public static final int ll_voice = 0x7f0902aa;
  
  public static final int load_failed_layout = 0x7f0902ab;
  
  public static final int loading_layout = 0x7f0902ac;
  
  public static final int loading_max_tv = 0x7f0902ad;
  
  public static final int loading_tv = 0x7f0902ae;
  
  public static final int location_count_iv = 0x7f0902af;
  
  public static final int location_layout = 0x7f0902b0;
  
  public static final int location_music = 0x7f0902b1;
  
  public static final int log_layout = 0x7f0902b2;
  
  public static final int log_level_rv = 0x7f0902b3;
  
  public static final int log_level_set = 0x7f0902b4;
  
  public static final int log_sv = 0x7f0902b5;
  
  public static final int log_tv = 0x7f0902b6;
  
  public static final int login_info_tv = 0x7f0902b7;
  
  public static final int login_tv = 0x7f0902b8;
  
  public static final int login_type_right_img = 0x7f0902b9;
  
  public static final int login_type_right_tv = 0x7f0902ba;
  
  public static final int login_type_tv = 0x7f0902bb;
  
  public static final int lookup_plane_img = 0x7f0902bc;
  
  public static final int lookup_plane_tv = 0x7f0902bd;
  
  public static final int lookup_plane_view = 0x7f0902be;
  
  public static final int low_bat_tips = 0x7f0902bf;
  
  public static final int main_app_layout = 0x7f0902c0;
  
  public static final int main_band_layout = 0x7f0902c1;
  
  public static final int main_bg_img = 0x7f0902c2;
  
  public static final int main_cruise_control_img = 0x7f0902c3;
  
  public static final int main_cruise_control_tv = 0x7f0902c4;
  
  public static final int main_double_camera_layout = 0x7f0902c5;
  
  public static final int main_electric_fence_tv = 0x7f0902c6;
  
  public static final int main_false_color_layout = 0x7f0902c7;
  
  public static final int main_fly_layout = 0x7f0902c8;
  
  public static final int main_fly_sequence_tv = 0x7f0902c9;
  
  public static final int main_image_layout = 0x7f0902ca;
  
  public static final int main_image_layout_port = 0x7f0902cb;
  
  public static final int main_layout = 0x7f0902cc;
  
  public static final int main_night_img = 0x7f0902cd;
  
  public static final int main_other_layout = 0x7f0902ce;
  
  public static final int main_quality_layout = 0x7f0902cf;
  
  public static final int main_recording_parameters_tv = 0x7f0902d0;
  
  public static final int map_layout = 0x7f0902d1;
  
  public static final int map_location_img = 0x7f0902d2;
  
  public static final int map_mode_img = 0x7f0902d3;
  
  public static final int map_mode_layout = 0x7f0902d4;
  
  public static final int map_mode_mix_img = 0x7f0902d5;
  
  public static final int map_mode_mix_select_img = 0x7f0902d6;
  
  public static final int map_mode_satellite_img = 0x7f0902d7;
  
  public static final int map_mode_satellite_select_img = 0x7f0902d8;
  
  public static final int map_mode_standard_img = 0x7f0902d9;
  
  public static final int map_mode_standard_select_img = 0x7f0902da;
  
  public static final int map_phone_img = 0x7f0902db;
  
  public static final int map_position_img = 0x7f0902dc;
  
  public static final int map_position_layout = 0x7f0902dd;
  
  public static final int map_position_location_img = 0x7f0902de;
  
  public static final int map_position_plane_img = 0x7f0902df;
  
  public static final int map_right_layout = 0x7f0902e0;
  
  public static final int masked = 0x7f0902e1;
  
  public static final int max_distance_tv = 0x7f0902e2;
  
  public static final int max_height_tv = 0x7f0902e3;
  
  public static final int max_layout = 0x7f0902e4;
  
  public static final int max_tips_tv = 0x7f0902e5;
  
  public static final int media_actions = 0x7f0902e6;
  
  public static final int menu_card_view = 0x7f0902e7;
  
  public static final int menu_content_layout = 0x7f0902e8;
  
  public static final int menu_fanhangzhong1_img = 0x7f0902e9;
  
  public static final int menu_gpsgensui_img = 0x7f0902ea;
  
  public static final int menu_hk_chongtian_img = 0x7f0902eb;
  
  public static final int menu_hk_huanrao_img = 0x7f0902ec;
  
  public static final int menu_hk_jianyun_img = 0x7f0902ed;
  
  public static final int menu_hk_luxuan_img = 0x7f0902ee;
  
  public static final int menu_hk_shuping_img = 0x7f0902ef;
  
  public static final int menu_hk_sport_img = 0x7f0902f0;
  
  public static final int menu_hk_yuyin_img = 0x7f0902f1;
  
  public static final int menu_huanraofeixing_img = 0x7f0902f2;
  
  public static final int menu_img = 0x7f0902f3;
  
  public static final int menu_key_feixingtexiao_img = 0x7f0902f4;
  
  public static final int menu_key_jiguangbizhang_img = 0x7f0902f5;
  
  public static final int menu_layout = 0x7f0902f6;
  
  public static final int menu_layout_bg = 0x7f0902f7;
  
  public static final int menu_mv_img = 0x7f0902f8;
  
  public static final int menu_shuping_img = 0x7f0902f9;
  
  public static final int menu_title_tv = 0x7f0902fa;
  
  public static final int menu_view = 0x7f0902fb;
  
  public static final int menu_yuyin_img = 0x7f0902fc;
  
  public static final int message = 0x7f0902fd;
  
  public static final int middle = 0x7f0902fe;
  
  public static final int mini = 0x7f0902ff;
  
  /**
   * mode1_layout at 0x0300 (768) lands exactly on another carry in the low half; mini, just before
   * it, is 0x02ff (767). mode1_layout and mode2_layout both precede mode_img, since digits sort
   * below the underscore. model_img follows mode_img because the underscore is below 'l'.
   */
  public static final int mode1_layout = 0x7f090300;
  
  public static final int mode2_layout = 0x7f090301;
  
  public static final int mode_img = 0x7f090302;
  
  public static final int model_img = 0x7f090303;
  
  public static final int model_iv = 0x7f090304;
  
  public static final int model_tv = 0x7f090305;
  
  public static final int month_grid = 0x7f090306;
  
  public static final int month_navigation_bar = 0x7f090307;
  
  public static final int month_navigation_fragment_toggle = 0x7f090308;
  
  public static final int month_navigation_next = 0x7f090309;
  
  public static final int month_navigation_previous = 0x7f09030a;
  
  public static final int month_title = 0x7f09030b;
  
  public static final int mood_layout = 0x7f09030c;
  
  public static final int mood_list_tv = 0x7f09030d;
  
  public static final int more_tips = 0x7f09030e;
  
  /**
   * The mtrl_ entries run contiguously from mtrl_calendar_day_selector_frame at 0x030f (783) to
   * mtrl_picker_title_text at 0x0321 (801), nineteen values. Within them, "calendar" precedes
   * "card", which precedes "child", "internal" and "picker", each decided at its first differing
   * letter.
   */
  public static final int mtrl_calendar_day_selector_frame = 0x7f09030f;
  
  public static final int mtrl_calendar_days_of_week = 0x7f090310;
  
  public static final int mtrl_calendar_frame = 0x7f090311;
  
  public static final int mtrl_calendar_selection_frame = 0x7f090312;
  
  public static final int mtrl_calendar_text_input_frame = 0x7f090313;
  
  public static final int mtrl_calendar_viewpager = 0x7f090314;
  
  public static final int mtrl_calendar_year_selector_frame = 0x7f090315;
  
  public static final int mtrl_card_checked_layer_id = 0x7f090316;
  
  public static final int mtrl_child_content_container = 0x7f090317;
  
  public static final int mtrl_internal_children_alpha_tag = 0x7f090318;
  
  public static final int mtrl_picker_fullscreen = 0x7f090319;
  
  public static final int mtrl_picker_header = 0x7f09031a;
  
  public static final int mtrl_picker_header_selection_text = 0x7f09031b;
  
  public static final int mtrl_picker_header_title_and_selection = 0x7f09031c;
  
  public static final int mtrl_picker_header_toggle = 0x7f09031d;
  
  public static final int mtrl_picker_text_input_date = 0x7f09031e;
  
  public static final int mtrl_picker_text_input_range_end = 0x7f09031f;
  
  public static final int mtrl_picker_text_input_range_start = 0x7f090320;
  
  public static final int mtrl_picker_title_text = 0x7f090321;
  
  public static final int multiple_iv = 0x7f090322;
  
  public static final int multiply = 0x7f090323;
  
  public static final int music_add_tv = 0x7f090324;
  
  public static final int music_back_img = 0x7f090325;
  
  public static final int music_collect_img = 0x7f090326;
  
  public static final int music_del_tv = 0x7f090327;
  
  public static final int music_filter = 0x7f090328;
  
  public static final int music_img = 0x7f090329;
  
  public static final int music_name_tv = 0x7f09032a;
  
  public static final int music_play_img = 0x7f09032b;
  
  public static final int music_time_tv = 0x7f09032c;
  
  public static final int music_top_img = 0x7f09032d;
  
  public static final int mv_ar_layout = 0x7f09032e;
  
  public static final int mv_ar_view = 0x7f09032f;
  
  public static final int mv_buoy_img = 0x7f090330;
  
  public static final int mv_cancel_img = 0x7f090331;
  
  public static final int mv_change_sight_img = 0x7f090332;
  
  public static final int mv_cut_bottom_view = 0x7f090333;
  
  public static final int mv_cut_to_tv = 0x7f090334;
  
  public static final int mv_cut_to_view = 0x7f090335;
  
  public static final int mv_detect_img = 0x7f090336;
  
  public static final int mv_file_layout = 0x7f090337;
  
  public static final int mv_filter_bottom_view = 0x7f090338;
  
  public static final int mv_filter_img = 0x7f090339;
  
  public static final int mv_filter_in_name_tv = 0x7f09033a;
  
  public static final int mv_filter_layout = 0x7f09033b;
  
  public static final int mv_filter_name_tv = 0x7f09033c;
  
  public static final int mv_filter_tv = 0x7f09033d;
  
  public static final int mv_filter_view = 0x7f09033e;
  
  public static final int mv_frame_layout = 0x7f09033f;
  
  public static final int mv_frame_view = 0x7f090340;
  
  public static final int mv_game_img = 0x7f090341;
  
  public static final int mv_h_2_line = 0x7f090342;
  
  public static final int mv_h_filter_line = 0x7f090343;
  
  public static final int mv_h_first_line = 0x7f090344;
  
  public static final int mv_h_line = 0x7f090345;
  
  public static final int mv_h_second_line = 0x7f090346;
  
  public static final int mv_img = 0x7f090347;
  
  public static final int mv_layout = 0x7f090348;
  
  public static final int mv_line_img = 0x7f090349;
  
  public static final int mv_main_layout = 0x7f09034a;
  
  public static final int mv_music_view = 0x7f09034b;
  
  public static final int mv_name_tv = 0x7f09034c;
  
  public static final int mv_photo_img = 0x7f09034d;
  
  public static final int mv_rotate_img = 0x7f09034e;
  
  public static final int mv_screen_bottom_view = 0x7f09034f;
  
  public static final int mv_split_screen_tv = 0x7f090350;
  
  public static final int mv_split_screen_view = 0x7f090351;
  
  public static final int mv_storyboard_bar = 0x7f090352;
  
  public static final int mv_storyboard_bottom_view = 0x7f090353;
  
  public static final int mv_storyboard_tv = 0x7f090354;
  
  public static final int mv_storyboard_view = 0x7f090355;
  
  public static final int mv_v_guide_line = 0x7f090356;
  
  public static final int mv_v_line_0 = 0x7f090357;
  
  public static final int mv_v_line_1 = 0x7f090358;
  
  public static final int mv_video_img = 0x7f090359;
  
  public static final int my_music = 0x7f09035a;
  
  public static final int name_et = 0x7f09035b;
  
  public static final int name_img = 0x7f09035c;
  
  public static final int name_tv = 0x7f09035d;
  
  public static final int navigation_header_container = 0x7f09035e;
  
  public static final int never = 0x7f09035f;
  
  public static final int new_hand_img = 0x7f090360;
  
  public static final int new_hand_layout = 0x7f090361;
  
  public static final int new_hand_model_tips = 0x7f090362;
  
  public static final int new_hand_tv = 0x7f090363;
  
  public static final int new_menu_view = 0x7f090364;
  
  public static final int new_ssid_et = 0x7f090365;
  
  public static final int new_ssid_tv = 0x7f090366;
  
  public static final int new_tv = 0x7f090367;
  
  public static final int next_img = 0x7f090368;
  
  public static final int next_tv = 0x7f090369;
  
  public static final int ni_select = 0x7f09036a;
  
  public static final int night_mode_iv = 0x7f09036b;
  
  public static final int night_mode_tv = 0x7f09036c;
  
  public static final int nishi_tv = 0x7f09036d;
  
  public static final int noScroll = 0x7f09036e;
  
  public static final int no_collect_img = 0x7f09036f;
  
  public static final int no_collect_layout = 0x7f090370;
  
  public static final int no_download_img = 0x7f090371;
  
  public static final int no_download_layout = 0x7f090372;
  
  public static final int no_login_img = 0x7f090373;
  
  public static final int no_login_layout = 0x7f090374;
  
  public static final int no_login_tv = 0x7f090375;
  
  public static final int none = 0x7f090376;
  
  public static final int normal = 0x7f090377;
  
  public static final int nothing_tv = 0x7f090378;
  
  public static final int notification_background = 0x7f090379;
  
  public static final int notification_main_column = 0x7f09037a;
  
  public static final int notification_main_column_container = 0x7f09037b;
  
  public static final int num_tv = 0x7f09037c;
  
  public static final int number_tv = 0x7f09037d;
  
  public static final int oawarn_tips = 0x7f09037e;
  
  public static final int off = 0x7f09037f;
  
  public static final int ok = 0x7f090380;
  
  public static final int on = 0x7f090381;
  
  public static final int on_tv = 0x7f090382;
  
  public static final int online_music = 0x7f090383;
  
  public static final int open_cruise_control_layout = 0x7f090384;
  
  public static final int open_cruise_control_tv = 0x7f090385;
  
  public static final int open_left_bottom_img = 0x7f090386;
  
  public static final int open_left_left_img = 0x7f090387;
  
  public static final int open_left_right_img = 0x7f090388;
  
  public static final int open_left_top_img = 0x7f090389;
  
  public static final int open_right_bottom_img = 0x7f09038a;
  
  public static final int open_right_left_img = 0x7f09038b;
  
  public static final int open_right_right_img = 0x7f09038c;
  
  public static final int open_right_top_img = 0x7f09038d;
  
  public static final int operation_guide_img = 0x7f09038e;
  
  public static final int operation_guide_tv = 0x7f09038f;
  
  public static final int out_layout = 0x7f090390;
  
  public static final int out_tv = 0x7f090391;
  
  public static final int outline = 0x7f090392;
  
  /**
   * p720_img at 0x0393 (915), with p720_layout and p720_tv, precedes packed at 0x0396 (918). After
   * 'p', the digit '7' (0x37) is below 'a' (0x61).
   */
  public static final int p720_img = 0x7f090393;
  
  public static final int p720_layout = 0x7f090394;
  
  public static final int p720_tv = 0x7f090395;
  
  public static final int packed = 0x7f090396;
  
  public static final int parallax = 0x7f090397;
  
  public static final int parent = 0x7f090398;
  
  public static final int parentPanel = 0x7f090399;
  
  public static final int parent_matrix = 0x7f09039a;
  
  public static final int password_et = 0x7f09039b;
  
  public static final int password_et1 = 0x7f09039c;
  
  public static final int password_toggle = 0x7f09039d;
  
  public static final int path_btn = 0x7f09039e;
  
  public static final int path_edit = 0x7f09039f;
  
  public static final int path_title = 0x7f0903a0;
  
  /**
   * pdfView at 0x03a1 (929) precedes pdf_name at 0x03a2 (930) and pdf_title at 0x03a3 (931).
   * Uppercase 'V' is below the underscore, the same way ivSearch precedes iv_avatar.
   */
  public static final int pdfView = 0x7f0903a1;
  
  public static final int pdf_name = 0x7f0903a2;
  
  public static final int pdf_title = 0x7f0903a3;
  
  public static final int peekHeight = 0x7f0903a4;
  
  public static final int percent = 0x7f0903a5;
  
  public static final int personal_center_img = 0x7f0903a6;
  
  public static final int personal_center_tv = 0x7f0903a7;
  
  public static final int phone_camera = 0x7f0903a8;
  
  public static final int phone_camera_wheel = 0x7f0903a9;
  
  public static final int phone_email_et = 0x7f0903aa;
  
  public static final int photo1_iv = 0x7f0903ab;
  
  public static final int photo2_iv = 0x7f0903ac;
  
  public static final int photo3_iv = 0x7f0903ad;
  
  public static final int photo_count_iv = 0x7f0903ae;
  
  public static final int photo_layout = 0x7f0903af;
  
  public static final int photo_record_img = 0x7f0903b0;
  
  public static final int photo_tv = 0x7f0903b1;
  
  public static final int pin = 0x7f0903b2;
  
  public static final int play_img = 0x7f0903b3;
  
  public static final int play_iv = 0x7f0903b4;
  
  public static final int port_a_h_tv = 0x7f0903b5;
  
  public static final int port_battery_img = 0x7f0903b6;
  
  public static final int port_battery_tv = 0x7f0903b7;
  
  public static final int port_close = 0x7f0903b8;
  
  public static final int port_control_img = 0x7f0903b9;
  
  public static final int port_d_v_tv = 0x7f0903ba;
  
  public static final int port_fold_img = 0x7f0903bb;
  
  public static final int port_geomagnetic_img = 0x7f0903bc;
  
  public static final int port_geomagnetic_tv = 0x7f0903bd;
  
  public static final int port_iv = 0x7f0903be;
  
  public static final int port_layout = 0x7f0903bf;
  
  public static final int port_satellite_img = 0x7f0903c0;
  
  public static final int port_satellite_tv = 0x7f0903c1;
  
  public static final int port_switch_img = 0x7f0903c2;
  
  public static final int port_top_layout = 0x7f0903c3;
  
  public static final int portrait_iv = 0x7f0903c4;
  
  public static final int portrait_tv = 0x7f0903c5;
  
  public static final int privacy_agreement_tv = 0x7f0903c6;
  
  public static final int privacy_select = 0x7f0903c7;
  
  public static final int progress = 0x7f0903c8;
  
  public static final int progressBar = 0x7f0903c9;
  
  public static final int progress_bar = 0x7f0903ca;
  
  public static final int progress_center_tv = 0x7f0903cb;
  
  public static final int progress_circular = 0x7f0903cc;
  
  public static final int progress_horizontal = 0x7f0903cd;
  
  public static final int progress_view = 0x7f0903ce;
  
  public static final int pwd_layout = 0x7f0903cf;
  
  public static final int qq_img = 0x7f0903d0;
  
  public static final int quality_brightness_img = 0x7f0903d1;
  
  public static final int quality_brightness_tv = 0x7f0903d2;
  
  public static final int quality_contrast_ratio_img = 0x7f0903d3;
  
  public static final int quality_contrast_ratio_tv = 0x7f0903d4;
  
  public static final int quality_count_img = 0x7f0903d5;
  
  public static final int quality_count_tv = 0x7f0903d6;
  
  public static final int quality_empty_layout = 0x7f0903d7;
  
  public static final int quality_exposure_img = 0x7f0903d8;
  
  public static final int quality_exposure_tv = 0x7f0903d9;
  
  public static final int quality_setting_card_view = 0x7f0903da;
  
  public static final int quality_setting_img = 0x7f0903db;
  
  public static final int quality_setting_tv = 0x7f0903dc;
  
  public static final int quality_white_balance_img = 0x7f0903dd;
  
  public static final int quality_white_balance_layout = 0x7f0903de;
  
  public static final int quality_white_balance_tv = 0x7f0903df;
  
  public static final int radar_bg = 0x7f0903e0;
  
  public static final int radar_layout = 0x7f0903e1;
  
  public static final int radar_view = 0x7f0903e2;
  
  public static final int radio = 0x7f0903e3;
  
  public static final int radius_seek_bar = 0x7f0903e4;
  
  public static final int radius_title = 0x7f0903e5;
  
  public static final int radius_tv = 0x7f0903e6;
  
  public static final int rap_list = 0x7f0903e7;
  
  public static final int rc_ssid = 0x7f0903e8;
  
  public static final int read_and_tv = 0x7f0903e9;
  
  public static final int read_fly_tv = 0x7f0903ea;
  
  public static final int read_select_img = 0x7f0903eb;
  
  public static final int read_select_tv = 0x7f0903ec;
  
  public static final int record_model_card_view = 0x7f0903ed;
  
  public static final int record_model_card_view_port = 0x7f0903ee;
  
  public static final int record_model_img = 0x7f0903ef;
  
  public static final int record_model_line_s_v_85 = 0x7f0903f0;
  
  public static final int record_model_tv = 0x7f0903f1;
  
  public static final int recording_parameter_card_view = 0x7f0903f2;
  
  public static final int recording_parameter_rv_layout = 0x7f0903f3;
  
  public static final int recording_parameter_select_rv = 0x7f0903f4;
  
  public static final int recording_parameters_img = 0x7f0903f5;
  
  public static final int recording_parameters_tv = 0x7f0903f6;
  
  public static final int recording_record_card_view = 0x7f0903f7;
  
  public static final int recording_record_img = 0x7f0903f8;
  
  public static final int recording_record_img_port = 0x7f0903f9;
  
  public static final int recording_record_tv = 0x7f0903fa;
  
  /**
   * recyclerView at 0x03fb (1019) and recycler_view at 0x03fc (1020) differ only in 'V' against
   * '_v'. They are separate constants with different values, so code that expects one of them will
   * not match the other. Uppercase 'V' (0x56) is below the underscore (0x5F), which fixes their
   * order. recylerview follows at 0x03fd (1021) because at the fifth letter 'l' is above 'c'.
   */
  public static final int recyclerView = 0x7f0903fb;
  
  public static final int recycler_view = 0x7f0903fc;
  
  public static final int recylerview = 0x7f0903fd;
  
  public static final int register_tv = 0x7f0903fe;
  
  /**
   * reload_tv at 0x03ff (1023) is followed by remote_battery_img at 0x0400 (1024), a further carry
   * in the low half. "rel" sorts below "rem" at the third letter.
   */
  public static final int reload_tv = 0x7f0903ff;
  
  public static final int remote_battery_img = 0x7f090400;
  
  public static final int remote_battery_tv = 0x7f090401;
  
  public static final int remote_control_default_tv = 0x7f090402;
  
  public static final int remote_control_model_card_view = 0x7f090403;
  
  public static final int remote_control_model_img = 0x7f090404;
  
  public static final int remote_control_model_tv = 0x7f090405;
  
  public static final int remote_iv = 0x7f090406;
  
  public static final int remote_ssid_tv = 0x7f090407;
  
  public static final int remote_tv = 0x7f090408;
  
  public static final int remote_ver_tv = 0x7f090409;
  
  public static final int reset_tv = 0x7f09040a;
  
  public static final int result_tv = 0x7f09040b;
  
  public static final int rgb_blue_deep_img = 0x7f09040c;
  
  public static final int rgb_blue_img = 0x7f09040d;
  
  public static final int rgb_green_img = 0x7f09040e;
  
  public static final int rgb_light_dropdown_view = 0x7f09040f;
  
  public static final int rgb_light_img = 0x7f090410;
  
  public static final int rgb_light_view = 0x7f090411;
  
  public static final int rgb_line_img = 0x7f090412;
  
  public static final int rgb_orange_img = 0x7f090413;
  
  public static final int rgb_purple_img = 0x7f090414;
  
  public static final int rgb_red_img = 0x7f090415;
  
  public static final int rgb_tv = 0x7f090416;
  
  public static final int rgb_yellow_img = 0x7f090417;
  
  public static final int right = 0x7f090418;
  
  public static final int right_bg = 0x7f090419;
  
  public static final int right_btn = 0x7f09041a;
  
  public static final int right_card_view = 0x7f09041b;
  
  public static final int right_hand_img = 0x7f09041c;
  
  public static final int right_icon = 0x7f09041d;
  
  public static final int right_line = 0x7f09041e;
  
  public static final int right_recycler_view = 0x7f09041f;
  
  public static final int right_side = 0x7f090420;
  
  public static final int rl_country = 0x7f090421;
  
  public static final int rl_lv_item_bg = 0x7f090422;
  
  public static final int rock_list = 0x7f090423;
  
  public static final int rocker_super_view = 0x7f090424;
  
  public static final int romantic_list = 0x7f090425;
  
  public static final int rounded = 0x7f090426;
  
  public static final int s_head_layout = 0x7f090427;
  
  public static final int sad_list = 0x7f090428;
  
  public static final int sadness_list = 0x7f090429;
  
  public static final int satellite = 0x7f09042a;
  
  public static final int satellite_bg_img = 0x7f09042b;
  
  public static final int satellite_img = 0x7f09042c;
  
  public static final int satellite_tv = 0x7f09042d;
  
  public static final int save_image_matrix = 0x7f09042e;
  
  public static final int save_non_transition_alpha = 0x7f09042f;
  
  public static final int save_scale_type = 0x7f090430;
  
  public static final int save_tv = 0x7f090431;
  
  public static final int scache_music_img = 0x7f090432;
  
  public static final int scache_photo_img = 0x7f090433;
  
  public static final int scache_record_img = 0x7f090434;
  
  public static final int scache_system_img = 0x7f090435;
  
  public static final int scache_video_img = 0x7f090436;
  
  public static final int scale = 0x7f090437;
  
  public static final int scale_layout = 0x7f090438;
  
  public static final int screen = 0x7f090439;
  
  public static final int screen_card_view = 0x7f09043a;
  
  public static final int screen_img = 0x7f09043b;
  
  public static final int screen_select_img = 0x7f09043c;
  
  public static final int screen_tv = 0x7f09043d;
  
  /**
   * scroll at 0x043e (1086) is followed by scrollIndicatorDown (1087), scrollIndicatorUp (1088),
   * scrollView (1089) and scrollable (1090). After the prefix, the uppercase 'I' and 'V' sort
   * below lowercase 'a', and between the two indicator names 'D' is below 'U'. scrollable
   * therefore ends this run even though it reads like a plain extension of scroll.
   */
  public static final int scroll = 0x7f09043e;
  
  public static final int scrollIndicatorDown = 0x7f09043f;
  
  public static final int scrollIndicatorUp = 0x7f090440;
  
  public static final int scrollView = 0x7f090441;
  
  public static final int scrollable = 0x7f090442;
  
  public static final int sd_iv = 0x7f090443;
  
  public static final int sd_tv = 0x7f090444;
  
  public static final int search_badge = 0x7f090445;
  
  public static final int search_bar = 0x7f090446;
  
  public static final int search_button = 0x7f090447;
  
  public static final int search_cancel_img = 0x7f090448;
  
  public static final int search_close_btn = 0x7f090449;
  
  public static final int search_edit_frame = 0x7f09044a;
  
  public static final int search_et = 0x7f09044b;
  
  public static final int search_go_btn = 0x7f09044c;
  
  public static final int search_img = 0x7f09044d;
  
  public static final int search_invalidate_img = 0x7f09044e;
  
  public static final int search_layout = 0x7f09044f;
  
  public static final int search_line = 0x7f090450;
  
  public static final int search_line_img = 0x7f090451;
  
  public static final int search_mag_icon = 0x7f090452;
  
  public static final int search_nothing_tv = 0x7f090453;
  
  public static final int search_phone_img = 0x7f090454;
  
  public static final int search_plane_img = 0x7f090455;
  
  public static final int search_plane_layout = 0x7f090456;
  
  public static final int search_plate = 0x7f090457;
  
  public static final int search_position_tv = 0x7f090458;
  
  public static final int search_src_text = 0x7f090459;
  
  public static final int search_view = 0x7f09045a;
  
  public static final int search_voice_btn = 0x7f09045b;
  
  public static final int second_layout = 0x7f09045c;
  
  public static final int select_all_img = 0x7f09045d;
  
  public static final int select_all_layout = 0x7f09045e;
  
  public static final int select_all_tv = 0x7f09045f;
  
  public static final int select_back_tv = 0x7f090460;
  
  public static final int select_dialog_listview = 0x7f090461;
  
  public static final int select_img = 0x7f090462;
  
  public static final int select_iv = 0x7f090463;
  
  public static final int selected = 0x7f090464;
  
  public static final int send = 0x7f090465;
  
  public static final int sensor_screen_card_view = 0x7f090466;
  
  public static final int sensor_screen_img = 0x7f090467;
  
  public static final int sensor_screen_tv = 0x7f090468;
  
  public static final int set = 0x7f090469;
  
  public static final int setting_app_go_img = 0x7f09046a;
  
  public static final int setting_app_siv = 0x7f09046b;
  
  public static final int setting_app_tv = 0x7f09046c;
  
  public static final int setting_band_img = 0x7f09046d;
  
  public static final int setting_band_line = 0x7f09046e;
  
  public static final int setting_band_siv = 0x7f09046f;
  
  public static final int setting_band_siv_line = 0x7f090470;
  
  public static final int setting_band_tv = 0x7f090471;
  
  public static final int setting_bg = 0x7f090472;
  
  public static final int setting_bond_layout = 0x7f090473;
  
  public static final int setting_cache_img = 0x7f090474;
  
  public static final int setting_cache_layout = 0x7f090475;
  
  public static final int setting_cache_siv = 0x7f090476;
  
  public static final int setting_cache_tv = 0x7f090477;
  
  public static final int setting_double_camera_go_img = 0x7f090478;
  
  public static final int setting_double_camera_line_img = 0x7f090479;
  
  public static final int setting_double_camera_siv = 0x7f09047a;
  
  public static final int setting_double_camera_siv_line = 0x7f09047b;
  
  public static final int setting_double_camera_tv = 0x7f09047c;
  
  public static final int setting_fly_go_img = 0x7f09047d;
  
  public static final int setting_fly_siv = 0x7f09047e;
  
  public static final int setting_fly_tv = 0x7f09047f;
  
  public static final int setting_go_img = 0x7f090480;
  
  public static final int setting_image_go_img = 0x7f090481;
  
  public static final int setting_image_siv = 0x7f090482;
  
  public static final int setting_image_tv = 0x7f090483;
  
  public static final int setting_img = 0x7f090484;
  
  public static final int setting_layout = 0x7f090485;
  
  public static final int setting_line_v_26 = 0x7f090486;
  
  public static final int setting_menu_card_view = 0x7f090487;
  
  public static final int setting_other_go_img = 0x7f090488;
  
  public static final int setting_other_img = 0x7f090489;
  
  public static final int setting_other_layout = 0x7f09048a;
  
  public static final int setting_other_siv = 0x7f09048b;
  
  public static final int setting_other_tv = 0x7f09048c;
  
  public static final int setting_style_img = 0x7f09048d;
  
  public static final int setting_style_layout = 0x7f09048e;
  
  public static final int setting_style_siv = 0x7f09048f;
  
  public static final int setting_style_tv = 0x7f090490;
  
  public static final int setting_tv = 0x7f090491;
  
  public static final int setting_version_img = 0x7f090492;
  
  public static final int setting_version_layout = 0x7f090493;
  
  public static final int setting_version_siv = 0x7f090494;
  
  public static final int setting_version_tv = 0x7f090495;
  
  public static final int share_img = 0x7f090496;
  
  public static final int sharpness_img = 0x7f090497;
  
  public static final int sharpness_rv_layout = 0x7f090498;
  
  public static final int sharpness_select_rv = 0x7f090499;
  
  public static final int sharpness_setting_card_view = 0x7f09049a;
  
  public static final int sharpness_tv = 0x7f09049b;
  
  public static final int shopping_bar_img = 0x7f09049c;
  
  public static final int shortcut = 0x7f09049d;
  
  public static final int showCustom = 0x7f09049e;
  
  public static final int showHome = 0x7f09049f;
  
  public static final int showTitle = 0x7f0904a0;
  
  public static final int show_ble_btn = 0x7f0904a1;
  
  public static final int show_ble_tv = 0x7f0904a2;
  
  public static final int show_focus_and_value_cardview = 0x7f0904a3;
  
  public static final int show_focus_and_value_img = 0x7f0904a4;
  
  public static final int show_focus_and_value_tips_tv = 0x7f0904a5;
  
  public static final int show_focus_and_value_tv = 0x7f0904a6;
  
  public static final int show_line_btn = 0x7f0904a7;
  
  public static final int show_radar_iv = 0x7f0904a8;
  
  public static final int show_rssi_tips_btn = 0x7f0904a9;
  
  public static final int show_rssi_tips_tv = 0x7f0904aa;
  
  public static final int show_shuangmu_btn = 0x7f0904ab;
  
  public static final int show_udid_btn = 0x7f0904ac;
  
  public static final int show_udid_tv = 0x7f0904ad;
  
  public static final int show_zitai_btn = 0x7f0904ae;
  
  /**
   * shu1_img at 0x04af (1199) precedes shun_select at 0x04b0 (1200), because the digit '1' is
   * below 'n'.
   */
  public static final int shu1_img = 0x7f0904af;
  
  public static final int shun_select = 0x7f0904b0;
  
  public static final int shun_tv = 0x7f0904b1;
  
  public static final int sight_close_img = 0x7f0904b2;
  
  public static final int sight_distance_bg_img = 0x7f0904b3;
  
  public static final int sight_process_img = 0x7f0904b4;
  
  /**
   * sight_process_max_tv at 0x04b5 (1205), sight_process_middle_tv at 0x04b6 and
   * sight_process_mix_tv at 0x04b7 are ordered at the second and third letters of the last word.
   * "ma" is below "mi", and within "mi", 'd' is below 'x'.
   */
  public static final int sight_process_max_tv = 0x7f0904b5;
  
  public static final int sight_process_middle_tv = 0x7f0904b6;
  
  public static final int sight_process_mix_tv = 0x7f0904b7;
  
  public static final int sight_seek_bar = 0x7f0904b8;
  
  public static final int size_pix_title = 0x7f0904b9;
  
  public static final int size_pix_tv = 0x7f0904ba;
  
  public static final int size_title = 0x7f0904bb;
  
  public static final int size_tv = 0x7f0904bc;
  
  public static final int skipCollapsed = 0x7f0904bd;
  
  public static final int slide = 0x7f0904be;
  
  public static final int slide_switch_cardview = 0x7f0904bf;
  
  public static final int slide_switch_img = 0x7f0904c0;
  
  public static final int slide_switch_tips_1_tv = 0x7f0904c1;
  
  public static final int slide_switch_tips_tv = 0x7f0904c2;
  
  public static final int slide_switch_tv = 0x7f0904c3;
  
  public static final int smallLabel = 0x7f0904c4;
  
  public static final int smooth_mode_img = 0x7f0904c5;
  
  public static final int smooth_mode_tv = 0x7f0904c6;
  
  public static final int smssdk_authorize_dialog_accept_tv = 0x7f0904c7;
  
  public static final int smssdk_authorize_dialog_logo_iv = 0x7f0904c8;
  
  public static final int smssdk_authorize_dialog_msg = 0x7f0904c9;
  
  public static final int smssdk_authorize_dialog_reject_tv = 0x7f0904ca;
  
  public static final int smssdk_authorize_dialog_title_tv = 0x7f0904cb;
  
  public static final int snackbar_action = 0x7f0904cc;
  
  public static final int snackbar_text = 0x7f0904cd;
  
  public static final int snap = 0x7f0904ce;
  
  public static final int snapMargins = 0x7f0904cf;
  
  public static final int software_version = 0x7f0904d0;
  
  public static final int sound_card_view = 0x7f0904d1;
  
  public static final int sound_img = 0x7f0904d2;
  
  public static final int sound_tv = 0x7f0904d3;
  
  public static final int spacer = 0x7f0904d4;
  
  public static final int speed_count_iv = 0x7f0904d5;
  
  public static final int speed_fast_img = 0x7f0904d6;
  
  public static final int speed_fast_tv = 0x7f0904d7;
  
  public static final int speed_grade_card_view = 0x7f0904d8;
  
  public static final int speed_grade_tv = 0x7f0904d9;
  
  public static final int speed_layout = 0x7f0904da;
  
  public static final int speed_slow_img = 0x7f0904db;
  
  public static final int speed_slow_tv = 0x7f0904dc;
  
  public static final int split_action_bar = 0x7f0904dd;
  
  public static final int sport_btn = 0x7f0904de;
  
  public static final int sport_list = 0x7f0904df;
  
  public static final int spread = 0x7f0904e0;
  
  public static final int spread_inside = 0x7f0904e1;
  
  public static final int src_atop = 0x7f0904e2;
  
  public static final int src_in = 0x7f0904e3;
  
  public static final int src_over = 0x7f0904e4;
  
  public static final int standard = 0x7f0904e5;
  
  public static final int start = 0x7f0904e6;
  
  public static final int start_bg_iv = 0x7f0904e7;
  
  public static final int start_fly = 0x7f0904e8;
  
  public static final int status_bar_latest_event_content = 0x7f0904e9;
  
  public static final int stay_tuned_tv = 0x7f0904ea;
  
  public static final int steam_parameter_card_view = 0x7f0904eb;
  
  public static final int steam_parameter_rv_layout = 0x7f0904ec;
  
  public static final int steam_parameter_select_rv = 0x7f0904ed;
  
  public static final int steam_parameters_img = 0x7f0904ee;
  
  public static final int steam_parameters_tv = 0x7f0904ef;
  
  public static final int steam_tips = 0x7f0904f0;
  
  public static final int steer_left_view = 0x7f0904f1;
  
  public static final int steer_right_view = 0x7f0904f2;
  
  public static final int stop_tv = 0x7f0904f3;
  
  public static final int strategy_tv = 0x7f0904f4;
  
  public static final int stream_format_card_view = 0x7f0904f5;
  
  public static final int stream_format_tv = 0x7f0904f6;
  
  public static final int stretch = 0x7f0904f7;
  
  /**
   * style_1_img at 0x04f8 (1272) begins eight entries, style_1 through style_4, each with _img
   * before _tv, ending with style_4_tv at 0x04ff (1279). style_img then lands on the carry at
   * 0x0500 (1280). The digits after "style_" sort below 'i', so all numbered style entries come
   * first.
   */
  public static final int style_1_img = 0x7f0904f8;
  
  public static final int style_1_tv = 0x7f0904f9;
  
  public static final int style_2_img = 0x7f0904fa;
  
  public static final int style_2_tv = 0x7f0904fb;
  
  public static final int style_3_img = 0x7f0904fc;
  
  public static final int style_3_tv = 0x7f0904fd;
  
  public static final int style_4_img = 0x7f0904fe;
  
  public static final int style_4_tv = 0x7f0904ff;
  
  public static final int style_img = 0x7f090500;
  
  public static final int style_rv_layout = 0x7f090501;
  
  public static final int style_select_img = 0x7f090502;
  
  public static final int style_select_layout = 0x7f090503;
  
  public static final int style_select_rv = 0x7f090504;
  
  public static final int style_select_tv = 0x7f090505;
  
  public static final int submenuarrow = 0x7f090506;
  
  public static final int submit_area = 0x7f090507;
  
  public static final int submit_tv = 0x7f090508;
  
  public static final int surface_view = 0x7f090509;
  
  public static final int switch_img = 0x7f09050a;
  
  public static final int system_log_go_img = 0x7f09050b;
  
  public static final int system_log_img = 0x7f09050c;
  
  public static final int system_log_tv = 0x7f09050d;
  
  public static final int tabMode = 0x7f09050e;
  
  public static final int tab_layout = 0x7f09050f;
  
  public static final int tab_text = 0x7f090510;
  
  /**
   * The tag_ entries occupy 0x0511 (1297) to 0x051d (1309), thirteen consecutive values, ordered
   * by the word after "tag_": accessibility, on, screen, state, transition, unhandled, window.
   */
  public static final int tag_accessibility_actions = 0x7f090511;
  
  public static final int tag_accessibility_clickable_spans = 0x7f090512;
  
  public static final int tag_accessibility_heading = 0x7f090513;
  
  public static final int tag_accessibility_pane_title = 0x7f090514;
  
  public static final int tag_on_apply_window_listener = 0x7f090515;
  
  public static final int tag_on_receive_content_listener = 0x7f090516;
  
  public static final int tag_on_receive_content_mime_types = 0x7f090517;
  
  public static final int tag_screen_reader_focusable = 0x7f090518;
  
  public static final int tag_state_description = 0x7f090519;
  
  public static final int tag_transition_group = 0x7f09051a;
  
  public static final int tag_unhandled_key_event_manager = 0x7f09051b;
  
  public static final int tag_unhandled_key_listeners = 0x7f09051c;
  
  public static final int tag_window_insets_animation_callback = 0x7f09051d;
  
  public static final int take_pic_img = 0x7f09051e;
  
  public static final int take_pic_line_s_v_85 = 0x7f09051f;
  
  public static final int take_pic_rv_layout = 0x7f090520;
  
  public static final int take_pic_select_rv = 0x7f090521;
  
  public static final int take_pic_setting_card_view = 0x7f090522;
  
  public static final int take_pic_tv = 0x7f090523;
  
  public static final int terrain = 0x7f090524;
  
  public static final int test_tv = 0x7f090525;
  
  public static final int text = 0x7f090526;
  
  public static final int text2 = 0x7f090527;
  
  /**
   * textEnd at 0x0528 (1320), textSpacerNoButtons, textSpacerNoTitle and textStart at 0x052b
   * (1323) all precede text_input_end_icon at 0x052c (1324). Their uppercase letters sort below
   * the underscore. Among them 'E' is below 'S', and "NoB" is below "NoT".
   */
  public static final int textEnd = 0x7f090528;
  
  public static final int textSpacerNoButtons = 0x7f090529;
  
  public static final int textSpacerNoTitle = 0x7f09052a;
  
  public static final int textStart = 0x7f09052b;
  
  public static final int text_input_end_icon = 0x7f09052c;
  
  public static final int text_input_start_icon = 0x7f09052d;
  
  public static final int text_tips = 0x7f09052e;
  
  public static final int text_tooltip_cardview = 0x7f09052f;
  
  public static final int text_tooltip_img = 0x7f090530;
  
  public static final int text_tooltip_tv = 0x7f090531;
  
  public static final int textinput_counter = 0x7f090532;
  
  public static final int textinput_error = 0x7f090533;
  
  public static final int textinput_helper_text = 0x7f090534;
  
  public static final int third_login_tv = 0x7f090535;
  
  public static final int thumb_img = 0x7f090536;
  
  public static final int time = 0x7f090537;
  
  public static final int timePicker = 0x7f090538;
  
  public static final int time_count_iv = 0x7f090539;
  
  public static final int time_img = 0x7f09053a;
  
  public static final int time_iv = 0x7f09053b;
  
  public static final int time_layout = 0x7f09053c;
  
  public static final int time_tv = 0x7f09053d;
  
  public static final int tip_bg_img = 0x7f09053e;
  
  public static final int tip_tv = 0x7f09053f;
  
  /**
   * tips at 0x0540 (1344) is the prefix of everything after it and comes first. tips1 to tips7
   * follow at 0x0541 to 0x0547 (1345 to 1351), and tips_bg begins the underscore entries at 0x0548
   * (1352), because digits are below the underscore.
   */
  public static final int tips = 0x7f090540;
  
  public static final int tips1 = 0x7f090541;
  
  public static final int tips2 = 0x7f090542;
  
  public static final int tips3 = 0x7f090543;
  
  public static final int tips4 = 0x7f090544;
  
  public static final int tips5 = 0x7f090545;
  
  public static final int tips6 = 0x7f090546;
  
  public static final int tips7 = 0x7f090547;
  
  public static final int tips_bg = 0x7f090548;
  
  public static final int tips_dialog_close = 0x7f090549;
  
  public static final int tips_dialog_img = 0x7f09054a;
  
  public static final int tips_dialog_layout = 0x7f09054b;
  
  public static final int tips_dialog_tv = 0x7f09054c;
  
  public static final int tips_img = 0x7f09054d;
  
  public static final int tips_select = 0x7f09054e;
  
  public static final int tips_tv = 0x7f09054f;
  
  /**
   * title at 0x0550 (1360) is followed by titleDividerNoCustom at 0x0551, then title_template at
   * 0x0552 and title_tv at 0x0553 (1363). Uppercase 'D' sorts below the underscore, and after
   * "title_", 'te' sorts below 'tv'.
   */
  public static final int title = 0x7f090550;
  
  public static final int titleDividerNoCustom = 0x7f090551;
  
  public static final int title_template = 0x7f090552;
  
  public static final int title_tv = 0x7f090553;
  
  public static final int tool_bar = 0x7f090554;
  
  /**
   * toolbar at 0x0555 (1365) follows tool_bar at 0x0554 (1364); the underscore is below 'b'. Like
   * recyclerView and recycler_view, these similar names are distinct constants with distinct
   * values.
   */
  public static final int toolbar = 0x7f090555;
  
  public static final int top = 0x7f090556;
  
  public static final int topPanel = 0x7f090557;
  
  public static final int top_bg = 0x7f090558;
  
  public static final int top_layout = 0x7f090559;
  
  public static final int touch_outside = 0x7f09055a;
  
  public static final int transition_current_scene = 0x7f09055b;
  
  public static final int transition_layout_save = 0x7f09055c;
  
  public static final int transition_position = 0x7f09055d;
  
  public static final int transition_scene_layoutid_cache = 0x7f09055e;
  
  public static final int transition_transform = 0x7f09055f;
  
  public static final int travel_list = 0x7f090560;
  
  public static final int tv_altitude = 0x7f090561;
  
  public static final int tv_altitude_max = 0x7f090562;
  
  public static final int tv_avatar = 0x7f090563;
  
  public static final int tv_back = 0x7f090564;
  
  public static final int tv_contact = 0x7f090565;
  
  public static final int tv_contact_name = 0x7f090566;
  
  public static final int tv_contact_phones = 0x7f090567;
  
  public static final int tv_country = 0x7f090568;
  
  public static final int tv_country_num = 0x7f090569;
  
  public static final int tv_data = 0x7f09056a;
  
  public static final int tv_delete = 0x7f09056b;
  
  public static final int tv_detail = 0x7f09056c;
  
  public static final int tv_dialog_hint = 0x7f09056d;
  
  public static final int tv_dialog_title = 0x7f09056e;
  
  public static final int tv_distance = 0x7f09056f;
  
  public static final int tv_distance_count = 0x7f090570;
  
  public static final int tv_empty = 0x7f090571;
  
  public static final int tv_identify_notify = 0x7f090572;
  
  public static final int tv_invite_hint = 0x7f090573;
  
  public static final int tv_left = 0x7f090574;
  
  public static final int tv_load = 0x7f090575;
  
  public static final int tv_location = 0x7f090576;
  
  public static final int tv_location_count = 0x7f090577;
  
  public static final int tv_map_draw_text = 0x7f090578;
  
  public static final int tv_name = 0x7f090579;
  
  public static final int tv_nickname = 0x7f09057a;
  
  public static final int tv_path = 0x7f09057b;
  
  public static final int tv_phone = 0x7f09057c;
  
  public static final int tv_phone2 = 0x7f09057d;
  
  public static final int tv_photo = 0x7f09057e;
  
  public static final int tv_photo_count = 0x7f09057f;
  
  public static final int tv_profile_phone = 0x7f090580;
  
  public static final int tv_profile_rebind = 0x7f090581;
  
  public static final int tv_progress = 0x7f090582;
  
  public static final int tv_resend = 0x7f090583;
  
  public static final int tv_right = 0x7f090584;
  
  public static final int tv_select_all = 0x7f090585;
  
  public static final int tv_select_master_tips = 0x7f090586;
  
  public static final int tv_slide_context = 0x7f090587;
  
  public static final int tv_slide_title = 0x7f090588;
  
  public static final int tv_speed = 0x7f090589;
  
  public static final int tv_speed_max = 0x7f09058a;
  
  public static final int tv_temp1 = 0x7f09058b;
  
  public static final int tv_time = 0x7f09058c;
  
  public static final int tv_time_count = 0x7f09058d;
  
  public static final int tv_title = 0x7f09058e;
  
  public static final int tv_unreceive_identify = 0x7f09058f;
  
  public static final int tv_video = 0x7f090590;
  
  public static final int tv_video_count = 0x7f090591;
  
  public static final int tv_voice = 0x7f090592;
  
  public static final int udid_title_tv = 0x7f090593;
  
  public static final int udid_tv = 0x7f090594;
  
  public static final int unband_tv = 0x7f090595;
  
  public static final int unchecked = 0x7f090596;
  
  public static final int uniform = 0x7f090597;
  
  public static final int unlabeled = 0x7f090598;
  
  public static final int up = 0x7f090599;
  
  public static final int update_btn = 0x7f09059a;
  
  public static final int update_tv = 0x7f09059b;
  
  public static final int useLogo = 0x7f09059c;
  
  public static final int user_card_view = 0x7f09059d;
  
  public static final int user_name_img = 0x7f09059e;
  
  public static final int user_name_tv = 0x7f09059f;
  
  public static final int user_select = 0x7f0905a0;
  
  public static final int user_terms_layout = 0x7f0905a1;
  
  public static final int user_terms_tv = 0x7f0905a2;
  
  public static final int v_select_master_layout = 0x7f0905a3;
  
  public static final int v_speed_tv = 0x7f0905a4;
  
  public static final int v_speed_value_tv = 0x7f0905a5;
  
  public static final int verification_et = 0x7f0905a6;
  
  public static final int version_app_number_tv = 0x7f0905a7;
  
  public static final int version_app_tv = 0x7f0905a8;
  
  public static final int version_fly_number_tv = 0x7f0905a9;
  
  public static final int version_fly_tv = 0x7f0905aa;
  
  public static final int version_image_number_tv = 0x7f0905ab;
  
  public static final int version_image_tv = 0x7f0905ac;
  
  public static final int version_img = 0x7f0905ad;
  
  public static final int version_number_tv = 0x7f0905ae;
  
  public static final int version_ptz_number_tv = 0x7f0905af;
  
  public static final int version_ptz_tv = 0x7f0905b0;
  
  public static final int version_rc_number_tv = 0x7f0905b1;
  
  public static final int version_rc_tv = 0x7f0905b2;
  
  public static final int video_count_iv = 0x7f0905b3;
  
  public static final int video_info_tv = 0x7f0905b4;
  
  public static final int video_layout = 0x7f0905b5;
  
  public static final int video_seekbar = 0x7f0905b6;
  
  public static final int video_tv = 0x7f0905b7;
  
  public static final int video_view = 0x7f0905b8;
  
  /**
   * viewPager at 0x05b9 (1465) precedes view_dialog_slideunlock, view_offset_helper and view_pager
   * at 0x05bc (1468). 'P' is below the underscore. So viewPager and view_pager are three values
   * apart and are never interchangeable.
   */
  public static final int viewPager = 0x7f0905b9;
  
  public static final int view_dialog_slideunlock = 0x7f0905ba;
  
  public static final int view_offset_helper = 0x7f0905bb;
  
  public static final int view_pager = 0x7f0905bc;
  
  public static final int visible = 0x7f0905bd;
  
  public static final int vision_avo_rect_view = 0x7f0905be;
  
  public static final int vision_avo_tips_layout = 0x7f0905bf;
  
  public static final int visitor_tv = 0x7f0905c0;
  
  public static final int voice_cantonese_img = 0x7f0905c1;
  
  public static final int voice_cantonese_tv = 0x7f0905c2;
  
  public static final int voice_chinese_img = 0x7f0905c3;
  
  public static final int voice_chinese_tv = 0x7f0905c4;
  
  public static final int voice_english_img = 0x7f0905c5;
  
  public static final int voice_english_tv = 0x7f0905c6;
  
  public static final int voice_gif_view = 0x7f0905c7;
  
  public static final int voice_img = 0x7f0905c8;
  
  public static final int voice_tip_bottom_img = 0x7f0905c9;
  
  public static final int voice_tip_card_view = 0x7f0905ca;
  
  public static final int voice_tip_img = 0x7f0905cb;
  
  public static final int voice_tip_layout = 0x7f0905cc;
  
  public static final int voice_tip_tv = 0x7f0905cd;
  
  public static final int voice_tips_layout = 0x7f0905ce;
  
  public static final int voice_tips_more = 0x7f0905cf;
  
  public static final int voice_tips_title = 0x7f0905d0;
  
  public static final int vw_divider2 = 0x7f0905d1;
  
  public static final int wechat_img = 0x7f0905d2;
  
  public static final int weibo_img = 0x7f0905d3;
  
  public static final int white_balance_auto_img = 0x7f0905d4;
  
  public static final int white_balance_auto_tv = 0x7f0905d5;
  
  public static final int white_balance_cloudy_img = 0x7f0905d6;
  
  public static final int white_balance_cloudy_tv = 0x7f0905d7;
  
  public static final int white_balance_night_img = 0x7f0905d8;
  
  public static final int white_balance_night_tv = 0x7f0905d9;
  
  public static final int white_balance_sunny_img = 0x7f0905da;
  
  public static final int white_balance_sunny_tv = 0x7f0905db;
  
  public static final int wide = 0x7f0905dc;
  
  public static final int wifi_img = 0x7f0905dd;
  
  public static final int wifi_layout = 0x7f0905de;
  
  public static final int wifi_layout_bg = 0x7f0905df;
  
  public static final int wifi_rv = 0x7f0905e0;
  
  public static final int wifi_rv_layout = 0x7f0905e1;
  
  public static final int wifi_setting = 0x7f0905e2;
  
  public static final int wifi_signal_tv = 0x7f0905e3;
  
  public static final int wifi_tv = 0x7f0905e4;
  
  /**
   * withText at 0x05e5 (1509) follows wifi_tv, because "wit" is above "wif" at the third letter.
   * wrap (1510) and wrap_content (1511) come next by the prefix rule.
   */
  public static final int withText = 0x7f0905e5;
  
  public static final int wrap = 0x7f0905e6;
  
  public static final int wrap_content = 0x7f0905e7;
  
  public static final int yellow_img = 0x7f0905e8;
  
  public static final int yes_iv = 0x7f0905e9;
  
  /**
   * The last constant, at low half 0x05ea (1514), decimal 2131297770. Counting from ALT at 0 gives
   * 1515 constants, and the gap between the first and last values is exactly 1514. All values lie
   * between 2131296256 and 2131297770. They are positive, below Integer.MAX_VALUE (2147483647),
   * and none is 0 or -1, so signed comparisons and subtraction between any two of them cannot
   * overflow. Because they are pairwise distinct compile-time constants, any set of them can serve
   * as switch case labels without a duplicate-label error.
   */
  public static final int yindao_layout = 0x7f0905ea;
  
  /**
   * Making the only constructor private keeps other classes from creating instances. Together with
   * the final modifier, this leaves the class as a pure holder of constants. Because each field is
   * a compile-time constant, a class that reads one has the literal number built into it when it
   * is compiled. Changing a value here therefore reaches those readers only after they are
   * compiled again. Inserting a new name in sorted position would also shift every later value by
   * one if the contiguous numbering is kept.
   */
  private R$id() {}
}
