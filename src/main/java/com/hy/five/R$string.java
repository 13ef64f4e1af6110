/*
 * Maps each string resource name to a fixed Android resource id stored as an int constant. Every
 * value has the form 0x7fTTEEEE: the top byte 0x7f marks the app's own package, the next byte is
 * 0x11 in every field and so marks one resource type, and the low 16 bits are an entry index.
 * Fields run in byte-wise name order, with indexes rising along that order from 0x0000 at the top
 * to 0x0438 at the end. Nothing runs here beyond an empty private constructor. Callers read a
 * field and pass the number to Android's Resources or Context string lookups, which resolve it for
 * the current configuration.
 */
package com.hy.five;

/**
 * The class is final and has only a private constructor, so it can't be subclassed and nothing
 * outside it can create an instance. Every field is public static final with a literal
 * initializer, which makes it a constant variable in Java. The compiler copies the number into
 * each class that reads it, so a changed value here reaches callers only when they are recompiled.
 * It also means the fields can be used as case labels in a switch over an id.
 */
public final class R$string {

    /**
     * Worked decomposition of the first id: 0x7f110000 = 0x7f·2^24 + 0x11·2^16 + 0 = 127·16777216
     * + 17·65536 = 2130706432 + 1114112 = 2131820544, the decimal value in the trailing comment.
     * Index 0 therefore belongs to this name, and every later field equals 2131820544 plus its
     * index. The top byte 0x7f is below 0x80, so the sign bit stays clear and each id is a
     * positive int, well under Integer.MAX_VALUE (2147483647).
     */
    public static final int abc_action_bar_home_description = 0x7f110000;   //2131820544
    /**
     * The trailing decimal comment on each field gives the hex value in base 10, the form an int
     * takes when printed with Integer.toString or string concatenation; here 0x7f110001 =
     * 2131820544 + 1 = 2131820545. To match a number seen in a log to a name, search for either
     * form. If a value is ever edited by hand, keep both forms in agreement, since only the hex
     * literal takes part in the code.
     */
    public static final int abc_action_bar_up_description = 0x7f110001;   //2131820545
    /**
     * Each value in the class is larger than the one above it, so no two names share an id and a
     * lookup by any field resolves to that name alone. This also matters for a switch over an id
     * that uses these fields as case labels, because Java rejects a switch whose case labels
     * repeat a value.
     */
    public static final int abc_action_menu_overflow_description = 0x7f110002;   //2131820546
    public static final int abc_action_mode_done = 0x7f110003;   //2131820547
    public static final int abc_activity_chooser_view_see_all = 0x7f110004;   //2131820548
    public static final int abc_activitychooserview_choose_application = 0x7f110005;   //2131820549
    public static final int abc_capital_off = 0x7f110006;   //2131820550
    public static final int abc_capital_on = 0x7f110007;   //2131820551
    public static final int abc_menu_alt_shortcut_label = 0x7f110008;   //2131820552
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;   //2131820553
    public static final int abc_menu_delete_shortcut_label = 0x7f11000a;   //2131820554
    public static final int abc_menu_enter_shortcut_label = 0x7f11000b;   //2131820555
    public static final int abc_menu_function_shortcut_label = 0x7f11000c;   //2131820556
    public static final int abc_menu_meta_shortcut_label = 0x7f11000d;   //2131820557
    public static final int abc_menu_shift_shortcut_label = 0x7f11000e;   //2131820558
    public static final int abc_menu_space_shortcut_label = 0x7f11000f;   //2131820559
    public static final int abc_menu_sym_shortcut_label = 0x7f110010;   //2131820560
    public static final int abc_prepend_shortcut_label = 0x7f110011;   //2131820561
    public static final int abc_search_hint = 0x7f110012;   //2131820562
    public static final int abc_searchview_description_clear = 0x7f110013;   //2131820563
    public static final int abc_searchview_description_query = 0x7f110014;   //2131820564
    public static final int abc_searchview_description_search = 0x7f110015;   //2131820565
    public static final int abc_searchview_description_submit = 0x7f110016;   //2131820566
    public static final int abc_searchview_description_voice = 0x7f110017;   //2131820567
    public static final int abc_shareactionprovider_share_with = 0x7f110018;   //2131820568
    public static final int abc_shareactionprovider_share_with_application = 0x7f110019;   //2131820569
    public static final int abc_toolbar_collapse_description = 0x7f11001a;   //2131820570
    /**
     * Ordering is byte-wise on the name, not by prefix group. absolute (0x1b) comes right after
     * the last abc_ entry (0x1a) because at the third character 'c' (99) sorts before 's' (115).
     * The same rule decides every position below. Names are compared as raw character codes:
     * digits (48–57) come before uppercase letters (65–90), which come before '_' (95), which
     * comes before lowercase letters (97–122).
     */
    public static final int absolute = 0x7f11001b;   //2131820571
    public static final int account_no_exist = 0x7f11001c;   //2131820572
    public static final int acg = 0x7f11001d;   //2131820573
    public static final int adapt_phone = 0x7f11001e;   //2131820574
    public static final int adapt_phone_failed = 0x7f11001f;   //2131820575
    public static final int adapt_phone_finished = 0x7f110020;   //2131820576
    public static final int adaptive = 0x7f110021;   //2131820577
    public static final int adorable = 0x7f110022;   //2131820578
    public static final int alarm_tone = 0x7f110023;   //2131820579
    public static final int app_control_explanation = 0x7f110024;   //2131820580
    /**
     * Worked lookup of a single entry: app_name has index 0x25 = 37, so its id is 2131820544 + 37
     * = 2131820581, matching the trailing comment. Masking with 0xFFFF recovers the index
     * (0x7f110025 & 0xFFFF = 0x25). Shifting right by 16 recovers 0x7f11, the package-and-type
     * pair shared by the whole class.
     */
    public static final int app_name = 0x7f110025;   //2131820581
    public static final int appbar_scrolling_view_behavior = 0x7f110026;   //2131820582
    /**
     * Arithmetic on ids does not follow the digits in these names, because sorting compares
     * characters one at a time. ar_1 (0x28) is a prefix of ar_10, so ar_10 takes 0x29, ahead of
     * ar_2 at 0x2a. As a worked case, ar_0 + 2 = 0x7f110027 + 2 = 0x7f110029, which is ar_10, not
     * ar_2. To pick one of these by a number, map the number to the field by name, for example
     * with a switch or with an array listing the fields in the wanted order.
     */
    public static final int ar_0 = 0x7f110027;   //2131820583
    public static final int ar_1 = 0x7f110028;   //2131820584
    public static final int ar_10 = 0x7f110029;   //2131820585
    public static final int ar_2 = 0x7f11002a;   //2131820586
    public static final int ar_3 = 0x7f11002b;   //2131820587
    public static final int ar_4 = 0x7f11002c;   //2131820588
    public static final int ar_5 = 0x7f11002d;   //2131820589
    public static final int ar_6 = 0x7f11002e;   //2131820590
    public static final int ar_7 = 0x7f11002f;   //2131820591
    public static final int ar_8 = 0x7f110030;   //2131820592
    public static final int ar_9 = 0x7f110031;   //2131820593
    public static final int attitude = 0x7f110032;   //2131820594
    /**
     * auto (0x33) sorts before auto_night_mode (0x34) because a name that is a whole prefix of
     * another always comes first. The same rule puts calibrate_tips (0x51) before calibrate_tips1
     * (0x52), create_ before create_add_num, and main_a_h before main_a_h_df.
     */
    public static final int auto = 0x7f110033;   //2131820595
    public static final int auto_night_mode = 0x7f110034;   //2131820596
    public static final int auto_night_mode_tips = 0x7f110035;   //2131820597
    public static final int auto_port_screen = 0x7f110036;   //2131820598
    public static final int avatar_classic = 0x7f110037;   //2131820599
    public static final int avatar_nostalgic = 0x7f110038;   //2131820600
    public static final int avatar_personality = 0x7f110039;   //2131820601
    public static final int avatar_preview = 0x7f11003a;   //2131820602
    public static final int avo_open_tips = 0x7f11003b;   //2131820603
    public static final int avo_tips = 0x7f11003c;   //2131820604
    public static final int avoidance = 0x7f11003d;   //2131820605
    public static final int back_key = 0x7f11003e;   //2131820606
    public static final int band = 0x7f11003f;   //2131820607
    public static final int band_tips1 = 0x7f110040;   //2131820608
    public static final int band_tips2 = 0x7f110041;   //2131820609
    public static final int band_tips_title1 = 0x7f110042;   //2131820610
    public static final int band_tips_title2 = 0x7f110043;   //2131820611
    public static final int bat_low_tips = 0x7f110044;   //2131820612
    public static final int binocular_ranging = 0x7f110045;   //2131820613
    public static final int bottom_sheet_behavior = 0x7f110046;   //2131820614
    public static final int brainwashing = 0x7f110047;   //2131820615
    public static final int brightness = 0x7f110048;   //2131820616
    /**
     * cali_fail, cali_success and cali_time_out (0x49–0x4b) land before calibrate (0x4c), since at
     * the fifth character '_' (95) sorts below 'b' (98). Names that look related by prefix can
     * therefore be split apart or interleaved by the sort. Their positions never imply a grouping.
     */
    public static final int cali_fail = 0x7f110049;   //2131820617
    public static final int cali_success = 0x7f11004a;   //2131820618
    public static final int cali_time_out = 0x7f11004b;   //2131820619
    public static final int calibrate = 0x7f11004c;   //2131820620
    public static final int calibrate_mag = 0x7f11004d;   //2131820621
    public static final int calibrate_mag_tips1 = 0x7f11004e;   //2131820622
    public static final int calibrate_mag_tips2 = 0x7f11004f;   //2131820623
    public static final int calibrate_mag_tips3 = 0x7f110050;   //2131820624
    public static final int calibrate_tips = 0x7f110051;   //2131820625
    public static final int calibrate_tips1 = 0x7f110052;   //2131820626
    public static final int calibrate_tips2 = 0x7f110053;   //2131820627
    public static final int calibrate_tips3 = 0x7f110054;   //2131820628
    public static final int calibrate_tips4 = 0x7f110055;   //2131820629
    public static final int calibrating = 0x7f110056;   //2131820630
    public static final int callback_content = 0x7f110057;   //2131820631
    public static final int callback_content_tips = 0x7f110058;   //2131820632
    public static final int callback_email = 0x7f110059;   //2131820633
    public static final int callback_name = 0x7f11005a;   //2131820634
    public static final int cancel = 0x7f11005b;   //2131820635
    public static final int cancel_circle = 0x7f11005c;   //2131820636
    public static final int cancel_go_home = 0x7f11005d;   //2131820637
    public static final int cancel_gps_follow = 0x7f11005e;   //2131820638
    public static final int cancel_way_point = 0x7f11005f;   //2131820639
    public static final int center = 0x7f110060;   //2131820640
    public static final int center_feedback_register = 0x7f110061;   //2131820641
    public static final int center_fly_record = 0x7f110062;   //2131820642
    public static final int center_function_developing = 0x7f110063;   //2131820643
    public static final int center_mall = 0x7f110064;   //2131820644
    public static final int center_not_logged_in = 0x7f110065;   //2131820645
    public static final int center_stay_tuned = 0x7f110066;   //2131820646
    public static final int center_system_log = 0x7f110067;   //2131820647
    /**
     * change and its two change_ forms (0x68–0x6a) come before channel_tips (0x6b): after the
     * shared "chan", 'g' (103) is below 'n' (110). The character_counter_ names then follow at
     * 0x6c–0x6e, because 'n' is below 'r' (114) at the fourth character.
     */
    public static final int change = 0x7f110068;   //2131820648
    public static final int change_avatar = 0x7f110069;   //2131820649
    public static final int change_ssid = 0x7f11006a;   //2131820650
    public static final int channel_tips = 0x7f11006b;   //2131820651
    public static final int character_counter_content_description = 0x7f11006c;   //2131820652
    public static final int character_counter_overflowed_content_description = 0x7f11006d;   //2131820653
    public static final int character_counter_pattern = 0x7f11006e;   //2131820654
    public static final int check = 0x7f11006f;   //2131820655
    public static final int check_internet = 0x7f110070;   //2131820656
    public static final int check_password = 0x7f110071;   //2131820657
    public static final int chick_policy_privacy_tips = 0x7f110072;   //2131820658
    public static final int chinese = 0x7f110073;   //2131820659
    public static final int chip_text = 0x7f110074;   //2131820660
    public static final int choose_music = 0x7f110075;   //2131820661
    /**
     * circle_fly (0x76) precedes circle_fly_tips (0x77) as a whole prefix, and both precede
     * circle_radius (0x78) because at the eighth character 'f' (102) is below 'r' (114).
     */
    public static final int circle_fly = 0x7f110076;   //2131820662
    public static final int circle_fly_tips = 0x7f110077;   //2131820663
    public static final int circle_radius = 0x7f110078;   //2131820664
    public static final int clear_text_end_icon_content_description = 0x7f110079;   //2131820665
    public static final int click_check = 0x7f11007a;   //2131820666
    public static final int click_download = 0x7f11007b;   //2131820667
    public static final int cloudy = 0x7f11007c;   //2131820668
    public static final int code_time_out_3 = 0x7f11007d;   //2131820669
    public static final int color_breathe = 0x7f11007e;   //2131820670
    public static final int color_flow = 0x7f11007f;   //2131820671
    public static final int color_setting = 0x7f110080;   //2131820672
    /**
     * commit (0x81) comes before the common_ block even though the block shares the prefix "comm",
     * because at the fifth character 'i' (105) sorts before 'o' (111). The
     * common_google_play_services_ names then fill 0x82 through 0x90, fifteen consecutive indexes.
     * common_open_on_phone and the two common_signin_button_text names follow at 0x91–0x93.
     */
    public static final int commit = 0x7f110081;   //2131820673
    public static final int common_google_play_services_enable_button = 0x7f110082;   //2131820674
    public static final int common_google_play_services_enable_text = 0x7f110083;   //2131820675
    public static final int common_google_play_services_enable_title = 0x7f110084;   //2131820676
    public static final int common_google_play_services_install_button = 0x7f110085;   //2131820677
    public static final int common_google_play_services_install_text = 0x7f110086;   //2131820678
    public static final int common_google_play_services_install_title = 0x7f110087;   //2131820679
    public static final int common_google_play_services_notification_channel_name = 0x7f110088;   //2131820680
    public static final int common_google_play_services_notification_ticker = 0x7f110089;   //2131820681
    public static final int common_google_play_services_unknown_issue = 0x7f11008a;   //2131820682
    public static final int common_google_play_services_unsupported_text = 0x7f11008b;   //2131820683
    public static final int common_google_play_services_update_button = 0x7f11008c;   //2131820684
    public static final int common_google_play_services_update_text = 0x7f11008d;   //2131820685
    public static final int common_google_play_services_update_title = 0x7f11008e;   //2131820686
    public static final int common_google_play_services_updating_text = 0x7f11008f;   //2131820687
    public static final int common_google_play_services_wear_update_text = 0x7f110090;   //2131820688
    public static final int common_open_on_phone = 0x7f110091;   //2131820689
    public static final int common_signin_button_text = 0x7f110092;   //2131820690
    public static final int common_signin_button_text_long = 0x7f110093;   //2131820691
    public static final int compatibility = 0x7f110094;   //2131820692
    public static final int config_success = 0x7f110095;   //2131820693
    public static final int config_success_text = 0x7f110096;   //2131820694
    public static final int connect_tips = 0x7f110097;   //2131820695
    public static final int connecting = 0x7f110098;   //2131820696
    public static final int continue_fly = 0x7f110099;   //2131820697
    public static final int contrast_ratio = 0x7f11009a;   //2131820698
    public static final int copy = 0x7f11009b;   //2131820699
    public static final int counter_circle_fly = 0x7f11009c;   //2131820700
    public static final int crash = 0x7f11009d;   //2131820701
    /**
     * A name may end in an underscore: create_ (0x9e) is a whole prefix of create_add_num and so
     * sorts first. The trailing underscore is part of the Java identifier, so references must
     * include it.
     */
    public static final int create_ = 0x7f11009e;   //2131820702
    public static final int create_add_num = 0x7f11009f;   //2131820703
    public static final int create_add_tips_text = 0x7f1100a0;   //2131820704
    public static final int create_num_1 = 0x7f1100a1;   //2131820705
    public static final int create_num_2 = 0x7f1100a2;   //2131820706
    public static final int cross_sky = 0x7f1100a3;   //2131820707
    public static final int cruise_start = 0x7f1100a4;   //2131820708
    public static final int cruise_stop = 0x7f1100a5;   //2131820709
    public static final int cure = 0x7f1100a6;   //2131820710
    public static final int curr_over_3 = 0x7f1100a7;   //2131820711
    public static final int curr_over_4 = 0x7f1100a8;   //2131820712
    public static final int cut_to_effects = 0x7f1100a9;   //2131820713
    public static final int danger = 0x7f1100aa;   //2131820714
    public static final int danger1 = 0x7f1100ab;   //2131820715
    public static final int danger2 = 0x7f1100ac;   //2131820716
    public static final int def_circle_fly = 0x7f1100ad;   //2131820717
    public static final int default_s = 0x7f1100ae;   //2131820718
    public static final int delay_time = 0x7f1100af;   //2131820719
    /**
     * delete (0xb0) leads its group as a whole prefix. delete_file (0xb2) precedes delete_files
     * (0xb3) for the same reason, and delete_cache comes before both because 'c' is below 'f'.
     */
    public static final int delete = 0x7f1100b0;   //2131820720
    public static final int delete_cache = 0x7f1100b1;   //2131820721
    public static final int delete_file = 0x7f1100b2;   //2131820722
    public static final int delete_files = 0x7f1100b3;   //2131820723
    public static final int delete_success = 0x7f1100b4;   //2131820724
    public static final int depth_map = 0x7f1100b5;   //2131820725
    public static final int device_connect_failed = 0x7f1100b6;   //2131820726
    public static final int device_connecting = 0x7f1100b7;   //2131820727
    public static final int dialog_slideUnlock_content = 0x7f1100b8;   //2131820728
    public static final int dialog_slideUnlock_content1 = 0x7f1100b9;   //2131820729
    public static final int dialog_slideUnlock_text = 0x7f1100ba;   //2131820730
    public static final int dialog_slideUnlock_text1 = 0x7f1100bb;   //2131820731
    public static final int dialog_slideUnlock_title = 0x7f1100bc;   //2131820732
    public static final int dialog_slideUnlock_title1 = 0x7f1100bd;   //2131820733
    public static final int distance = 0x7f1100be;   //2131820734
    public static final int dj = 0x7f1100bf;   //2131820735
    public static final int dou_yin = 0x7f1100c0;   //2131820736
    public static final int double_camera_layout_tips1 = 0x7f1100c1;   //2131820737
    public static final int download = 0x7f1100c2;   //2131820738
    public static final int download_ing = 0x7f1100c3;   //2131820739
    public static final int download_pause_ing = 0x7f1100c4;   //2131820740
    public static final int download_wait = 0x7f1100c5;   //2131820741
    public static final int downloaded = 0x7f1100c6;   //2131820742
    public static final int drone_camera = 0x7f1100c7;   //2131820743
    public static final int drone_light_camera = 0x7f1100c8;   //2131820744
    public static final int drone_main_camera = 0x7f1100c9;   //2131820745
    public static final int drone_ssid = 0x7f1100ca;   //2131820746
    public static final int drone_update_fail = 0x7f1100cb;   //2131820747
    public static final int drone_update_tips0 = 0x7f1100cc;   //2131820748
    public static final int drone_update_tips1 = 0x7f1100cd;   //2131820749
    public static final int drone_update_tips2 = 0x7f1100ce;   //2131820750
    public static final int duration = 0x7f1100cf;   //2131820751
    public static final int effect_text = 0x7f1100d0;   //2131820752
    public static final int efficient = 0x7f1100d1;   //2131820753
    public static final int electronic = 0x7f1100d2;   //2131820754
    public static final int email_format_error = 0x7f1100d3;   //2131820755
    /**
     * eptz_check_error1_2 (0xd5) falls between eptz_check_error1 (0xd4) and eptz_check_error2
     * (0xd6). It extends the first name, and at the character after "error" its '1' is below '2'.
     */
    public static final int eptz_check_error1 = 0x7f1100d4;   //2131820756
    public static final int eptz_check_error1_2 = 0x7f1100d5;   //2131820757
    public static final int eptz_check_error2 = 0x7f1100d6;   //2131820758
    public static final int eptz_init = 0x7f1100d7;   //2131820759
    public static final int eptz_init_ok = 0x7f1100d8;   //2131820760
    public static final int eptz_read = 0x7f1100d9;   //2131820761
    public static final int eptz_reading = 0x7f1100da;   //2131820762
    public static final int error_icon_content_description = 0x7f1100db;   //2131820763
    public static final int europe = 0x7f1100dc;   //2131820764
    public static final int excitation = 0x7f1100dd;   //2131820765
    /**
     * exposed_dropdown_menu_content_description (0xde) precedes exposure (0xdf) because at the
     * sixth character 'e' (101) is below 'u' (117).
     */
    public static final int exposed_dropdown_menu_content_description = 0x7f1100de;   //2131820766
    public static final int exposure = 0x7f1100df;   //2131820767
    public static final int fab_transformation_scrim_behavior = 0x7f1100e0;   //2131820768
    public static final int fab_transformation_sheet_behavior = 0x7f1100e1;   //2131820769
    public static final int false_color_setting = 0x7f1100e2;   //2131820770
    /**
     * far_fly_tips, featured_song_list and fight_model (0xe3–0xe5) order by their second letter,
     * 'a' then 'e' then 'i'. The fil_ block starts at 0xe6.
     */
    public static final int far_fly_tips = 0x7f1100e3;   //2131820771
    public static final int featured_song_list = 0x7f1100e4;   //2131820772
    public static final int fight_model = 0x7f1100e5;   //2131820773
    /**
     * fil_ (0xe6) has an empty suffix and so precedes fil_0 (0xe7). The numbered entries run
     * fil_0, fil_1, then fil_10 through fil_17 at 0xe9–0xf0, and only then fil_2 at 0xf1, so fil_0
     * + 2 yields fil_10, and fil_9 sits at 0xf8. filter (0xf9) follows the whole set because at
     * the fourth character '_' (95) sorts below 't' (116).
     */
    public static final int fil_ = 0x7f1100e6;   //2131820774
    public static final int fil_0 = 0x7f1100e7;   //2131820775
    public static final int fil_1 = 0x7f1100e8;   //2131820776
    public static final int fil_10 = 0x7f1100e9;   //2131820777
    public static final int fil_11 = 0x7f1100ea;   //2131820778
    public static final int fil_12 = 0x7f1100eb;   //2131820779
    public static final int fil_13 = 0x7f1100ec;   //2131820780
    public static final int fil_14 = 0x7f1100ed;   //2131820781
    public static final int fil_15 = 0x7f1100ee;   //2131820782
    public static final int fil_16 = 0x7f1100ef;   //2131820783
    public static final int fil_17 = 0x7f1100f0;   //2131820784
    public static final int fil_2 = 0x7f1100f1;   //2131820785
    public static final int fil_3 = 0x7f1100f2;   //2131820786
    public static final int fil_4 = 0x7f1100f3;   //2131820787
    public static final int fil_5 = 0x7f1100f4;   //2131820788
    public static final int fil_6 = 0x7f1100f5;   //2131820789
    public static final int fil_7 = 0x7f1100f6;   //2131820790
    public static final int fil_8 = 0x7f1100f7;   //2131820791
    public static final int fil_9 = 0x7f1100f8;   //2131820792
    public static final int filter = 0x7f1100f9;   //2131820793
    public static final int find_drone = 0x7f1100fa;   //2131820794
    public static final int fluid = 0x7f1100fb;   //2131820795
    public static final int fly_model_change = 0x7f1100fc;   //2131820796
    public static final int fly_recorder = 0x7f1100fd;   //2131820797
    public static final int fold_create_nothing = 0x7f1100fe;   //2131820798
    public static final int fold_next = 0x7f1100ff;   //2131820799
    /**
     * fold_next2 is the first entry whose index needs a third hex digit: 0x100 = 256, so its id is
     * 2131820544 + 256 = 2131820800. The index field is 16 bits wide, so indexes can grow to
     * 0xFFFF (65535) without touching the 0x11 type byte. One past that, 0x7f11FFFF + 1 =
     * 0x7f120000, would carry into the type byte and no longer fall within this class's range.
     */
    public static final int fold_next2 = 0x7f110100;   //2131820800
    public static final int fold_select = 0x7f110101;   //2131820801
    public static final int fold_select_all = 0x7f110102;   //2131820802
    public static final int fold_select_nothing = 0x7f110103;   //2131820803
    /**
     * The follow_ entries group by their next word, because 'g' < 'm' < 'p': gps at 0x104–0x105,
     * master at 0x106–0x10d, and palm at 0x10e–0x113. Within each word the bare name precedes its
     * _tipsN variants, which run in digit order.
     */
    public static final int follow_gps = 0x7f110104;   //2131820804
    public static final int follow_gps_tips = 0x7f110105;   //2131820805
    public static final int follow_master = 0x7f110106;   //2131820806
    public static final int follow_master_tips1 = 0x7f110107;   //2131820807
    public static final int follow_master_tips2 = 0x7f110108;   //2131820808
    public static final int follow_master_tips3 = 0x7f110109;   //2131820809
    public static final int follow_master_tips4 = 0x7f11010a;   //2131820810
    public static final int follow_master_tips5 = 0x7f11010b;   //2131820811
    public static final int follow_master_tips6 = 0x7f11010c;   //2131820812
    public static final int follow_master_tips7 = 0x7f11010d;   //2131820813
    public static final int follow_palm = 0x7f11010e;   //2131820814
    public static final int follow_palm_tips1 = 0x7f11010f;   //2131820815
    public static final int follow_palm_tips2 = 0x7f110110;   //2131820816
    public static final int follow_palm_tips3 = 0x7f110111;   //2131820817
    public static final int follow_palm_tips4 = 0x7f110112;   //2131820818
    public static final int follow_palm_tips5 = 0x7f110113;   //2131820819
    /**
     * fps_low (0x114) precedes fps_low_not_fly (0x115) as a whole prefix. frame, frame_in_frame
     * and frame_to_split then follow in the same prefix-first pattern.
     */
    public static final int fps_low = 0x7f110114;   //2131820820
    public static final int fps_low_not_fly = 0x7f110115;   //2131820821
    public static final int frame = 0x7f110116;   //2131820822
    public static final int frame_in_frame = 0x7f110117;   //2131820823
    public static final int frame_to_split = 0x7f110118;   //2131820824
    public static final int front = 0x7f110119;   //2131820825
    public static final int funny = 0x7f11011a;   //2131820826
    /**
     * gesture_recognition (0x11b) precedes get_away and get_verification (0x11c–0x11d) because at
     * the third character 's' (115) is below 't' (116).
     */
    public static final int gesture_recognition = 0x7f11011b;   //2131820827
    public static final int get_away = 0x7f11011c;   //2131820828
    public static final int get_verification = 0x7f11011d;   //2131820829
    /**
     * go_home_height, go_home_tips and go_to_open (0x11e–0x120) come before gohome_now (0x121)
     * because at the third character '_' (95) is below 'h' (104). got_privacy and got_user follow
     * at 0x122–0x123 since 'h' is below 't'.
     */
    public static final int go_home_height = 0x7f11011e;   //2131820830
    public static final int go_home_tips = 0x7f11011f;   //2131820831
    public static final int go_to_open = 0x7f110120;   //2131820832
    public static final int gohome_now = 0x7f110121;   //2131820833
    public static final int got_privacy = 0x7f110122;   //2131820834
    public static final int got_user = 0x7f110123;   //2131820835
    public static final int gps_avo_tips = 0x7f110124;   //2131820836
    public static final int gps_follow_distance_tips = 0x7f110125;   //2131820837
    public static final int gps_model = 0x7f110126;   //2131820838
    public static final int gps_not_stop = 0x7f110127;   //2131820839
    public static final int gps_track_tips = 0x7f110128;   //2131820840
    public static final int grant_now = 0x7f110129;   //2131820841
    /**
     * hd_mode (0x12a) sorts ahead of the head_ entries because at the second character 'd' (100)
     * is below 'e' (101). The four head_ ids therefore run 0x12b–0x12e.
     */
    public static final int hd_mode = 0x7f11012a;   //2131820842
    public static final int head_flight_calibration = 0x7f11012b;   //2131820843
    public static final int head_operation_guide = 0x7f11012c;   //2131820844
    public static final int head_personal_center = 0x7f11012d;   //2131820845
    public static final int head_start_flying = 0x7f11012e;   //2131820846
    public static final int height = 0x7f11012f;   //2131820847
    public static final int helper_grids = 0x7f110130;   //2131820848
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f110131;   //2131820849
    public static final int high_resolution = 0x7f110132;   //2131820850
    public static final int horizontal_speed = 0x7f110133;   //2131820851
    public static final int hot = 0x7f110134;   //2131820852
    public static final int hot_tips = 0x7f110135;   //2131820853
    public static final int hot_tips1 = 0x7f110136;   //2131820854
    public static final int hot_tips2 = 0x7f110137;   //2131820855
    /**
     * i_accept (0x138) precedes icon_content_description (0x139) because at the second character
     * '_' (95) is below 'c' (99).
     */
    public static final int i_accept = 0x7f110138;   //2131820856
    public static final int icon_content_description = 0x7f110139;   //2131820857
    public static final int image_info = 0x7f11013a;   //2131820858
    public static final int image_quality_setting = 0x7f11013b;   //2131820859
    public static final int image_stabilization = 0x7f11013c;   //2131820860
    /**
     * The in_ entries (0x13d–0x140) precede include_and (0x141) because after "in" the '_' (95) is
     * below 'c' (99). The include_ names (0x141–0x144) come before indicates_ (0x145) by 'c' <
     * 'd'. indoor_mode_tips (0x147) follows indicates_ by 'i' < 'o', and info (0x148) follows
     * indoor_ by 'd' < 'f'.
     */
    public static final int in_download_file = 0x7f11013d;   //2131820861
    public static final int in_gohome = 0x7f11013e;   //2131820862
    public static final int in_landing = 0x7f11013f;   //2131820863
    public static final int in_update_file = 0x7f110140;   //2131820864
    public static final int include_and = 0x7f110141;   //2131820865
    public static final int include_privacy_agreement = 0x7f110142;   //2131820866
    public static final int include_read_select = 0x7f110143;   //2131820867
    public static final int include_user_terms = 0x7f110144;   //2131820868
    public static final int indicates_obstacle_orientation = 0x7f110145;   //2131820869
    public static final int indicates_obstacle_orientation_tips = 0x7f110146;   //2131820870
    public static final int indoor_mode_tips = 0x7f110147;   //2131820871
    public static final int info = 0x7f110148;   //2131820872
    public static final int info_duration = 0x7f110149;   //2131820873
    public static final int info_format = 0x7f11014a;   //2131820874
    public static final int info_size = 0x7f11014b;   //2131820875
    public static final int info_size_pix = 0x7f11014c;   //2131820876
    public static final int info_time = 0x7f11014d;   //2131820877
    public static final int input_verification = 0x7f11014e;   //2131820878
    public static final int input_word = 0x7f11014f;   //2131820879
    public static final int japanese = 0x7f110150;   //2131820880
    public static final int korean = 0x7f110151;   //2131820881
    /**
     * l_chinese_simple (0x152) sorts after korean (0x151) and before landscape (0x15a) because at
     * the second character '_' (95) is below 'a' (97). The eight l_ entries fill 0x152–0x159 in
     * the order of their suffixes.
     */
    public static final int l_chinese_simple = 0x7f110152;   //2131820882
    public static final int l_chinese_traditional = 0x7f110153;   //2131820883
    public static final int l_deutsch = 0x7f110154;   //2131820884
    public static final int l_english = 0x7f110155;   //2131820885
    public static final int l_espanol = 0x7f110156;   //2131820886
    public static final int l_francais = 0x7f110157;   //2131820887
    public static final int l_janpanese = 0x7f110158;   //2131820888
    public static final int l_south_korean = 0x7f110159;   //2131820889
    public static final int landscape = 0x7f11015a;   //2131820890
    public static final int landscape_show = 0x7f11015b;   //2131820891
    public static final int language_setting = 0x7f11015c;   //2131820892
    public static final int last_new = 0x7f11015d;   //2131820893
    public static final int last_position = 0x7f11015e;   //2131820894
    public static final int last_video = 0x7f11015f;   //2131820895
    public static final int left = 0x7f110160;   //2131820896
    /**
     * The lfile_ suffixes start with uppercase letters, and ordering by raw character code is
     * case-sensitive. lfile_SelectAll (0x16a) comes before lfile_Selected (0x16b) because 'A' (65)
     * is below 'e' (101). lfile_OK (0x168) precedes lfile_OutSize (0x169) because 'K' (75) is
     * below 'u' (117). light_effect (0x16d) follows the block since 'f' is below 'i'.
     */
    public static final int lfile_Cancel = 0x7f110161;   //2131820897
    public static final int lfile_ChooseTip = 0x7f110162;   //2131820898
    public static final int lfile_Detail = 0x7f110163;   //2131820899
    public static final int lfile_FileSize = 0x7f110164;   //2131820900
    public static final int lfile_LItem = 0x7f110165;   //2131820901
    public static final int lfile_NotFoundBooks = 0x7f110166;   //2131820902
    public static final int lfile_NotFoundPath = 0x7f110167;   //2131820903
    public static final int lfile_OK = 0x7f110168;   //2131820904
    public static final int lfile_OutSize = 0x7f110169;   //2131820905
    public static final int lfile_SelectAll = 0x7f11016a;   //2131820906
    public static final int lfile_Selected = 0x7f11016b;   //2131820907
    public static final int lfile_UpOneLevel = 0x7f11016c;   //2131820908
    public static final int light_effect = 0x7f11016d;   //2131820909
    /**
     * load_failed, load_max and load_tips (0x16e–0x170) precede loading (0x171) because at the
     * fifth character '_' (95) is below 'i' (105).
     */
    public static final int load_failed = 0x7f11016e;   //2131820910
    public static final int load_max = 0x7f11016f;   //2131820911
    public static final int load_tips = 0x7f110170;   //2131820912
    public static final int loading = 0x7f110171;   //2131820913
    public static final int local_music = 0x7f110172;   //2131820914
    public static final int login = 0x7f110173;   //2131820915
    public static final int login_count = 0x7f110174;   //2131820916
    public static final int login_email = 0x7f110175;   //2131820917
    public static final int login_forgot_password = 0x7f110176;   //2131820918
    public static final int login_password = 0x7f110177;   //2131820919
    public static final int login_phone = 0x7f110178;   //2131820920
    public static final int login_register = 0x7f110179;   //2131820921
    public static final int login_retrieve_password = 0x7f11017a;   //2131820922
    public static final int login_third = 0x7f11017b;   //2131820923
    public static final int login_type_email = 0x7f11017c;   //2131820924
    public static final int login_type_phone = 0x7f11017d;   //2131820925
    public static final int lookup_plane = 0x7f11017e;   //2131820926
    public static final int lose_signal = 0x7f11017f;   //2131820927
    public static final int low_bat_cannot_open = 0x7f110180;   //2131820928
    /**
     * low_gps_takeoff_tips has index 0x181 = 385, so its id is 2131820544 + 385 = 2131820929,
     * matching its trailing comment.
     */
    public static final int low_gps_takeoff_tips = 0x7f110181;   //2131820929

    public static final int mag_calibrate_tips1 = 0x7f110183;   //2131820931
    public static final int mag_calibrate_tips2 = 0x7f110184;   //2131820932

    public static final int mag_error_tips = 0x7f110186;   //2131820934
    public static final int mag_orange = 0x7f110187;   //2131820935
    public static final int mag_red = 0x7f110188;   //2131820936
    /**
     * The main_ entries form one contiguous run from main_a_h (0x189) to main_version_rc (0x1e6):
     * 0x1e6 − 0x189 = 0x5d = 93, so the run holds 94 fields. main_a_h precedes main_a_h_df as a
     * whole prefix. main_a_h_df precedes main_app_fly because at the seventh character '_' (95) is
     * below 'p' (112).
     */
    public static final int main_a_h = 0x7f110189;   //2131820937
    public static final int main_a_h_df = 0x7f11018a;   //2131820938
    public static final int main_app_fly = 0x7f11018b;   //2131820939
    public static final int main_aspect_covered = 0x7f11018c;   //2131820940
    public static final int main_aspect_original = 0x7f11018d;   //2131820941
    public static final int main_aspect_ratio = 0x7f11018e;   //2131820942
    public static final int main_battery = 0x7f11018f;   //2131820943
    public static final int main_cpu = 0x7f110190;   //2131820944
    public static final int main_cruise_control = 0x7f110191;   //2131820945
    public static final int main_d_v = 0x7f110192;   //2131820946
    public static final int main_d_v_df = 0x7f110193;   //2131820947
    public static final int main_delay_take = 0x7f110194;   //2131820948
    public static final int main_device_not_connected = 0x7f110195;   //2131820949
    public static final int main_distance = 0x7f110196;   //2131820950
    public static final int main_electric_fence = 0x7f110197;   //2131820951
    public static final int main_file_original = 0x7f110198;   //2131820952
    public static final int main_fly_param_setting = 0x7f110199;   //2131820953
    public static final int main_fly_sequence = 0x7f11019a;   //2131820954
    public static final int main_fly_sequence_number = 0x7f11019b;   //2131820955
    public static final int main_fly_setting = 0x7f11019c;   //2131820956
    public static final int main_front_ptz_controller = 0x7f11019d;   //2131820957
    public static final int main_geomagnetic = 0x7f11019e;   //2131820958
    public static final int main_gesture_record = 0x7f11019f;   //2131820959
    public static final int main_gesture_take_photo = 0x7f1101a0;   //2131820960
    /**
     * main_gps_backing, main_gps_circle_fly, main_gps_phone_follow and main_gps_ps take
     * 0x1a1–0x1a4, ahead of the main_gps_room_ group at 0x1a5–0x1aa. At the first differing
     * character 'p' (112) is below 'r' (114). Among the p-names, 'h' (104) puts phone_ ahead of
     * ps.
     */
    public static final int main_gps_backing = 0x7f1101a1;   //2131820961
    public static final int main_gps_circle_fly = 0x7f1101a2;   //2131820962
    public static final int main_gps_phone_follow = 0x7f1101a3;   //2131820963
    public static final int main_gps_ps = 0x7f1101a4;   //2131820964
    public static final int main_gps_room_gesture_recognition = 0x7f1101a5;   //2131820965
    public static final int main_gps_room_image_stabilization = 0x7f1101a6;   //2131820966
    public static final int main_gps_room_master_follow = 0x7f1101a7;   //2131820967
    public static final int main_gps_room_palm_control = 0x7f1101a8;   //2131820968
    public static final int main_gps_room_pow_low = 0x7f1101a9;   //2131820969
    public static final int main_gps_room_strong_geomagnetic_interference = 0x7f1101aa;   //2131820970
    public static final int main_height = 0x7f1101ab;   //2131820971
    public static final int main_image_compared = 0x7f1101ac;   //2131820972
    public static final int main_image_correction = 0x7f1101ad;   //2131820973
    public static final int main_image_flip = 0x7f1101ae;   //2131820974
    public static final int main_image_off = 0x7f1101af;   //2131820975
    public static final int main_image_on = 0x7f1101b0;   //2131820976
    public static final int main_image_ps_1 = 0x7f1101b1;   //2131820977
    public static final int main_image_ps_2 = 0x7f1101b2;   //2131820978
    public static final int main_image_sequence = 0x7f1101b3;   //2131820979
    public static final int main_image_sequence_number = 0x7f1101b4;   //2131820980
    public static final int main_image_setting = 0x7f1101b5;   //2131820981
    public static final int main_image_stabilization = 0x7f1101b6;   //2131820982
    public static final int main_image_take_hd = 0x7f1101b7;   //2131820983
    public static final int main_max_distance = 0x7f1101b8;   //2131820984
    public static final int main_max_height = 0x7f1101b9;   //2131820985
    public static final int main_new_hand_model = 0x7f1101ba;   //2131820986
    public static final int main_no_fix = 0x7f1101bb;   //2131820987
    public static final int main_other = 0x7f1101bc;   //2131820988
    public static final int main_record_model = 0x7f1101bd;   //2131820989
    /**
     * Digits sort before letters, so the main_recording_ names 1h3, 1h6, 4k24 and 7h3 fill
     * 0x1be–0x1c1, followed by main_recording_parameters (0x1c2) and main_recording_record
     * (0x1c3). The digits are compared as characters, so a suffix beginning with "10" would sort
     * ahead of 1h3, since '0' (48) is below 'h' (104).
     */
    public static final int main_recording_1h3 = 0x7f1101be;   //2131820990
    public static final int main_recording_1h6 = 0x7f1101bf;   //2131820991
    public static final int main_recording_4k24 = 0x7f1101c0;   //2131820992
    public static final int main_recording_7h3 = 0x7f1101c1;   //2131820993
    public static final int main_recording_parameters = 0x7f1101c2;   //2131820994
    public static final int main_recording_record = 0x7f1101c3;   //2131820995
    public static final int main_remote_control_default = 0x7f1101c4;   //2131820996
    public static final int main_remote_control_left = 0x7f1101c5;   //2131820997
    public static final int main_remote_control_model = 0x7f1101c6;   //2131820998
    public static final int main_remote_control_right = 0x7f1101c7;   //2131820999
    public static final int main_remote_control_setting = 0x7f1101c8;   //2131821000
    public static final int main_satellite = 0x7f1101c9;   //2131821001
    /**
     * main_sd (0x1ca) precedes the main_sharpness_ names because 'd' is below 'h'.
     * main_sharpness_2k and main_sharpness_4k lead at 0x1cb–0x1cc because digits precede letters.
     * main_sharpness_setting (0x1ce) sits between main_sharpness_hd (0x1cd) and main_sharpness_shd
     * (0x1cf): 's' follows 'h', and within the s-names 'e' (101) is below 'h' (104).
     */
    public static final int main_sd = 0x7f1101ca;   //2131821002
    public static final int main_sharpness_2k = 0x7f1101cb;   //2131821003
    public static final int main_sharpness_4k = 0x7f1101cc;   //2131821004
    public static final int main_sharpness_hd = 0x7f1101cd;   //2131821005
    public static final int main_sharpness_setting = 0x7f1101ce;   //2131821006
    public static final int main_sharpness_shd = 0x7f1101cf;   //2131821007
    public static final int main_sight_max = 0x7f1101d0;   //2131821008
    public static final int main_sight_middle = 0x7f1101d1;   //2131821009
    public static final int main_sight_min = 0x7f1101d2;   //2131821010
    public static final int main_speed_fast = 0x7f1101d3;   //2131821011
    public static final int main_speed_grade = 0x7f1101d4;   //2131821012
    public static final int main_speed_ps = 0x7f1101d5;   //2131821013
    public static final int main_speed_slow = 0x7f1101d6;   //2131821014
    public static final int main_stop = 0x7f1101d7;   //2131821015
    public static final int main_stream_format = 0x7f1101d8;   //2131821016
    public static final int main_take_setting = 0x7f1101d9;   //2131821017
    public static final int main_time = 0x7f1101da;   //2131821018
    public static final int main_transmission_setting = 0x7f1101db;   //2131821019
    public static final int main_udid = 0x7f1101dc;   //2131821020
    /**
     * Each main_version_ name that has a _number partner is immediately followed by it, because
     * the partner extends the name: app at 0x1dd with 0x1de, fly at 0x1df with 0x1e0, image at
     * 0x1e1 with 0x1e2, and ipc at 0x1e3 with 0x1e4. ptz and rc, at 0x1e5 and 0x1e6, have no
     * partner.
     */
    public static final int main_version_app = 0x7f1101dd;   //2131821021
    public static final int main_version_app_number = 0x7f1101de;   //2131821022
    public static final int main_version_fly = 0x7f1101df;   //2131821023
    public static final int main_version_fly_number = 0x7f1101e0;   //2131821024
    public static final int main_version_image = 0x7f1101e1;   //2131821025
    public static final int main_version_image_number = 0x7f1101e2;   //2131821026
    public static final int main_version_ipc = 0x7f1101e3;   //2131821027
    public static final int main_version_ipc_number = 0x7f1101e4;   //2131821028
    public static final int main_version_ptz = 0x7f1101e5;   //2131821029
    public static final int main_version_rc = 0x7f1101e6;   //2131821030
    /**
     * map_mix (0x1e7) follows the main_ run because at the third character 'i' (105) is below 'p'
     * (112). map_satellite and map_standard follow at 0x1e8 and 0x1e9, ordered 'a' before 't'.
     */
    public static final int map_mix = 0x7f1101e7;   //2131821031
    public static final int map_satellite = 0x7f1101e8;   //2131821032
    public static final int map_standard = 0x7f1101e9;   //2131821033
    public static final int master_follow_tips = 0x7f1101ea;   //2131821034
    public static final int maximum_altitude = 0x7f1101eb;   //2131821035
    public static final int maximum_prompt = 0x7f1101ec;   //2131821036
    public static final int maxset_tips = 0x7f1101ed;   //2131821037
    public static final int monocular_obstacle_avoidance_instructions = 0x7f1101ee;   //2131821038
    public static final int mood = 0x7f1101ef;   //2131821039
    /**
     * The mtrl_ names occupy 23 consecutive indexes, 0x1f0 through 0x206 (0x206 − 0x1f0 = 22, plus
     * one). They sit after mood (0x1ef) because 'o' (111) is below 't' (116), and before
     * music_library (0x207) because 't' is below 'u' (117).
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f1101f0;   //2131821040
    public static final int mtrl_chip_close_icon_content_description = 0x7f1101f1;   //2131821041
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1101f2;   //2131821042
    public static final int mtrl_picker_cancel = 0x7f1101f3;   //2131821043
    public static final int mtrl_picker_confirm = 0x7f1101f4;   //2131821044
    public static final int mtrl_picker_date_format = 0x7f1101f5;   //2131821045
    public static final int mtrl_picker_date_format_without_year = 0x7f1101f6;   //2131821046
    public static final int mtrl_picker_date_header_selected = 0x7f1101f7;   //2131821047
    public static final int mtrl_picker_date_header_title = 0x7f1101f8;   //2131821048
    public static final int mtrl_picker_date_header_unselected = 0x7f1101f9;   //2131821049
    public static final int mtrl_picker_invalid_format = 0x7f1101fa;   //2131821050
    public static final int mtrl_picker_invalid_range = 0x7f1101fb;   //2131821051
    public static final int mtrl_picker_out_of_range = 0x7f1101fc;   //2131821052
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f1101fd;   //2131821053
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f1101fe;   //2131821054
    public static final int mtrl_picker_range_header_selected = 0x7f1101ff;   //2131821055
    /**
     * mtrl_picker_range_header_title has index 0x200 = 512, giving 2131820544 + 512 = 2131821056.
     * The range_header names run only_end_selected, only_start_selected, selected, title,
     * unselected, because 'o' < 's' < 't' < 'u'. only_end comes ahead of only_start by 'e' < 's'.
     */
    public static final int mtrl_picker_range_header_title = 0x7f110200;   //2131821056
    public static final int mtrl_picker_range_header_unselected = 0x7f110201;   //2131821057
    public static final int mtrl_picker_save = 0x7f110202;   //2131821058
    public static final int mtrl_picker_text_input_date_format = 0x7f110203;   //2131821059
    public static final int mtrl_picker_text_input_date_hint = 0x7f110204;   //2131821060
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f110205;   //2131821061
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f110206;   //2131821062
    public static final int music_library = 0x7f110207;   //2131821063
    public static final int music_list = 0x7f110208;   //2131821064
    /**
     * All mv3_model_p_ entries (0x209–0x212) precede the mv3_model_v_ entries because 'p' is below
     * 'v'. Inside the v set, the two-digit suffixes 10–18 occupy 0x215–0x21d directly after v_1,
     * and v_2 only appears at 0x21e. mv3_model_v_0 + 2 = 0x7f110215 is therefore mv3_model_v_10.
     */
    public static final int mv3_model_p_0 = 0x7f110209;   //2131821065
    public static final int mv3_model_p_1 = 0x7f11020a;   //2131821066
    public static final int mv3_model_p_2 = 0x7f11020b;   //2131821067
    public static final int mv3_model_p_3 = 0x7f11020c;   //2131821068
    public static final int mv3_model_p_4 = 0x7f11020d;   //2131821069
    public static final int mv3_model_p_5 = 0x7f11020e;   //2131821070
    public static final int mv3_model_p_6 = 0x7f11020f;   //2131821071
    public static final int mv3_model_p_7 = 0x7f110210;   //2131821072
    public static final int mv3_model_p_8 = 0x7f110211;   //2131821073
    public static final int mv3_model_p_9 = 0x7f110212;   //2131821074
    public static final int mv3_model_v_0 = 0x7f110213;   //2131821075
    public static final int mv3_model_v_1 = 0x7f110214;   //2131821076
    public static final int mv3_model_v_10 = 0x7f110215;   //2131821077
    public static final int mv3_model_v_11 = 0x7f110216;   //2131821078
    public static final int mv3_model_v_12 = 0x7f110217;   //2131821079
    public static final int mv3_model_v_13 = 0x7f110218;   //2131821080
    public static final int mv3_model_v_14 = 0x7f110219;   //2131821081
    public static final int mv3_model_v_15 = 0x7f11021a;   //2131821082
    public static final int mv3_model_v_16 = 0x7f11021b;   //2131821083
    public static final int mv3_model_v_17 = 0x7f11021c;   //2131821084
    public static final int mv3_model_v_18 = 0x7f11021d;   //2131821085
    public static final int mv3_model_v_2 = 0x7f11021e;   //2131821086
    public static final int mv3_model_v_3 = 0x7f11021f;   //2131821087
    public static final int mv3_model_v_4 = 0x7f110220;   //2131821088
    public static final int mv3_model_v_5 = 0x7f110221;   //2131821089
    public static final int mv3_model_v_6 = 0x7f110222;   //2131821090
    public static final int mv3_model_v_7 = 0x7f110223;   //2131821091
    public static final int mv3_model_v_8 = 0x7f110224;   //2131821092
    public static final int mv3_model_v_9 = 0x7f110225;   //2131821093
    public static final int my_collection = 0x7f110226;   //2131821094
    public static final int network_error = 0x7f110227;   //2131821095
    public static final int never_not_tips = 0x7f110228;   //2131821096
    public static final int never_tips = 0x7f110229;   //2131821097
    public static final int new_hand_mode = 0x7f11022a;   //2131821098
    public static final int new_ssid = 0x7f11022b;   //2131821099
    public static final int new_version = 0x7f11022c;   //2131821100
    public static final int next = 0x7f11022d;   //2131821101
    public static final int night = 0x7f11022e;   //2131821102
    public static final int night_mode = 0x7f11022f;   //2131821103
    public static final int no_collect = 0x7f110230;   //2131821104
    public static final int no_download = 0x7f110231;   //2131821105
    public static final int no_enough_storage_to_record = 0x7f110232;   //2131821106
    public static final int no_enough_storage_to_take_photo = 0x7f110233;   //2131821107
    public static final int no_login = 0x7f110234;   //2131821108
    public static final int no_net_test = 0x7f110235;   //2131821109
    public static final int normal = 0x7f110236;   //2131821110
    public static final int not_accurate_cannot_open = 0x7f110237;   //2131821111
    public static final int not_accurate_cannot_open2 = 0x7f110238;   //2131821112
    public static final int not_config = 0x7f110239;   //2131821113
    public static final int not_connect = 0x7f11023a;   //2131821114
    public static final int not_connect_drone = 0x7f11023b;   //2131821115
    public static final int not_connect_title = 0x7f11023c;   //2131821116
    public static final int not_download = 0x7f11023d;   //2131821117
    public static final int not_frame_in_frame = 0x7f11023e;   //2131821118
    public static final int not_gps_takeoff_tips = 0x7f11023f;   //2131821119
    public static final int not_login = 0x7f110240;   //2131821120
    public static final int not_main_camera_tips = 0x7f110241;   //2131821121
    public static final int not_permission = 0x7f110242;   //2131821122
    public static final int not_take_hd = 0x7f110243;   //2131821123
    public static final int not_ui_model = 0x7f110244;   //2131821124
    public static final int not_verification = 0x7f110245;   //2131821125
    public static final int null_content = 0x7f110246;   //2131821126
    public static final int obstacles = 0x7f110247;   //2131821127
    public static final int old_hand_mode = 0x7f110248;   //2131821128
    public static final int one_key_open = 0x7f110249;   //2131821129
    public static final int one_key_reset = 0x7f11024a;   //2131821130
    public static final int open_usb_netword_share_tips = 0x7f11024b;   //2131821131
    public static final int open_vison_follow_tips = 0x7f11024c;   //2131821132
    /**
     * p1 (0x24d) and p2 (0x24e) come before pack_not_find (0x24f) because the digits (49, 50) sort
     * below every lowercase letter, here 'a' (97).
     */
    public static final int p1 = 0x7f11024d;   //2131821133
    public static final int p2 = 0x7f11024e;   //2131821134
    public static final int pack_not_find = 0x7f11024f;   //2131821135
    public static final int palm_follow_tips = 0x7f110250;   //2131821136
    public static final int password_8_to_16 = 0x7f110251;   //2131821137
    public static final int password_toggle_content_description = 0x7f110252;   //2131821138
    public static final int path_password_eye = 0x7f110253;   //2131821139
    public static final int path_password_eye_mask_strike_through = 0x7f110254;   //2131821140
    public static final int path_password_eye_mask_visible = 0x7f110255;   //2131821141
    public static final int path_password_strike_through = 0x7f110256;   //2131821142
    public static final int permission_get_tips = 0x7f110257;   //2131821143
    /**
     * phone (0x258) heads its group as a whole prefix. The phone_ names then order by their next
     * word: back_ (0x259–0x25b), camera (0x25c), format_error (0x25d), front_ (0x25e–0x260) and
     * not_gps (0x261). format comes ahead of front because 'o' (111) is below 'r' (114).
     */
    public static final int phone = 0x7f110258;   //2131821144
    public static final int phone_back_max_camera = 0x7f110259;   //2131821145
    public static final int phone_back_min_camera = 0x7f11025a;   //2131821146
    public static final int phone_back_split_camera = 0x7f11025b;   //2131821147
    public static final int phone_camera = 0x7f11025c;   //2131821148
    public static final int phone_format_error = 0x7f11025d;   //2131821149
    public static final int phone_front_max_camera = 0x7f11025e;   //2131821150
    public static final int phone_front_min_camera = 0x7f11025f;   //2131821151
    public static final int phone_front_split_camera = 0x7f110260;   //2131821152
    public static final int phone_not_gps = 0x7f110261;   //2131821153
    public static final int photo = 0x7f110262;   //2131821154
    public static final int photo_folder = 0x7f110263;   //2131821155
    public static final int please_draw = 0x7f110264;   //2131821156
    public static final int point_fly = 0x7f110265;   //2131821157
    public static final int point_fly_tips = 0x7f110266;   //2131821158
    public static final int policy_privacy_text = 0x7f110267;   //2131821159
    public static final int policy_privacy_title = 0x7f110268;   //2131821160
    public static final int port_cant_open = 0x7f110269;   //2131821161
    public static final int portrait_default = 0x7f11026a;   //2131821162
    public static final int portrait_shooting = 0x7f11026b;   //2131821163
    public static final int pow_low = 0x7f11026c;   //2131821164
    public static final int pwd_check_error = 0x7f11026d;   //2131821165
    /**
     * q_buoy (0x26e) comes before quality_count (0x26f) because at the second character '_' (95)
     * is below 'u' (117).
     */
    public static final int q_buoy = 0x7f11026e;   //2131821166
    public static final int quality_count = 0x7f11026f;   //2131821167
    public static final int ranging_sampling_location = 0x7f110270;   //2131821168
    public static final int ranging_value = 0x7f110271;   //2131821169
    public static final int rap = 0x7f110272;   //2131821170
    public static final int read_fly = 0x7f110273;   //2131821171
    public static final int rear = 0x7f110274;   //2131821172
    public static final int recording_cant_control = 0x7f110275;   //2131821173
    public static final int refuse = 0x7f110276;   //2131821174
    public static final int register = 0x7f110277;   //2131821175
    public static final int register_phone_info = 0x7f110278;   //2131821176
    public static final int register_success = 0x7f110279;   //2131821177
    public static final int register_type_email = 0x7f11027a;   //2131821178
    public static final int register_type_phone = 0x7f11027b;   //2131821179
    public static final int reload = 0x7f11027c;   //2131821180
    public static final int remote_ssid = 0x7f11027d;   //2131821181
    public static final int remote_ver = 0x7f11027e;   //2131821182
    public static final int repeat_register = 0x7f11027f;   //2131821183
    public static final int restart_effect = 0x7f110280;   //2131821184
    public static final int retrieve_password_success = 0x7f110281;   //2131821185
    /**
     * rf_speed_fash (0x282), rgb_light (0x283) and right (0x284) order by their second character:
     * 'f' is below 'g', and 'g' is below 'i'.
     */
    public static final int rf_speed_fash = 0x7f110282;   //2131821186
    public static final int rgb_light = 0x7f110283;   //2131821187
    public static final int right = 0x7f110284;   //2131821188
    public static final int rock = 0x7f110285;   //2131821189
    public static final int route_exceeds_max_distance = 0x7f110286;   //2131821190
    public static final int sadness = 0x7f110287;   //2131821191
    public static final int save = 0x7f110288;   //2131821192
    public static final int save_success = 0x7f110289;   //2131821193
    public static final int saved_and_rerecord = 0x7f11028a;   //2131821194
    public static final int saving = 0x7f11028b;   //2131821195
    /**
     * screen_split (0x28c) precedes its numbered forms as a whole prefix, and the numbers are
     * compared as characters. _1 sits at 0x28d, _10 and _11 at 0x28e–0x28f, then _2 at 0x290
     * through _9 at 0x297. screen_split_1 + 2 = 0x28f is screen_split_11.
     */
    public static final int screen_split = 0x7f11028c;   //2131821196
    public static final int screen_split_1 = 0x7f11028d;   //2131821197
    public static final int screen_split_10 = 0x7f11028e;   //2131821198
    public static final int screen_split_11 = 0x7f11028f;   //2131821199
    public static final int screen_split_2 = 0x7f110290;   //2131821200
    public static final int screen_split_3 = 0x7f110291;   //2131821201
    public static final int screen_split_4 = 0x7f110292;   //2131821202
    public static final int screen_split_5 = 0x7f110293;   //2131821203
    public static final int screen_split_6 = 0x7f110294;   //2131821204
    public static final int screen_split_7 = 0x7f110295;   //2131821205
    public static final int screen_split_8 = 0x7f110296;   //2131821206
    public static final int screen_split_9 = 0x7f110297;   //2131821207
    /**
     * sd_card and sd_no_enough_storage_to_record (0x298–0x299) sort ahead of search_length_0
     * (0x29a) because at the second character 'd' (100) is below 'e' (101). searching (0x29e) then
     * follows search_nothing (0x29d) because '_' (95) is below 'i' (105).
     */
    public static final int sd_card = 0x7f110298;   //2131821208
    public static final int sd_no_enough_storage_to_record = 0x7f110299;   //2131821209
    public static final int search_length_0 = 0x7f11029a;   //2131821210
    public static final int search_menu_title = 0x7f11029b;   //2131821211
    public static final int search_music = 0x7f11029c;   //2131821212
    public static final int search_nothing = 0x7f11029d;   //2131821213
    public static final int searching = 0x7f11029e;   //2131821214
    public static final int select_all = 0x7f11029f;   //2131821215
    public static final int select_files = 0x7f1102a0;   //2131821216
    public static final int select_master_tips = 0x7f1102a1;   //2131821217
    public static final int send = 0x7f1102a2;   //2131821218
    public static final int send_back = 0x7f1102a3;   //2131821219
    public static final int send_success = 0x7f1102a4;   //2131821220
    public static final int send_time_out = 0x7f1102a5;   //2131821221
    public static final int sending = 0x7f1102a6;   //2131821222
    public static final int sending_verification_code = 0x7f1102a7;   //2131821223
    /**
     * sent_successfully (0x2a8) follows sending_verification_code (0x2a7) because at the fourth
     * character 'd' is below 't'. serson_tips (0x2a9) comes next because at the third character
     * 'n' is below 'r'.
     */
    public static final int sent_successfully = 0x7f1102a8;   //2131821224
    public static final int serson_tips = 0x7f1102a9;   //2131821225
    /**
     * The set_ entries (0x2aa–0x2ad) precede setting (0x2ae) because at the fourth character '_'
     * (95) is below 't' (116). Inside setting_, the digit-led setting_2_4g (0x2af) comes first,
     * then band, cache, other, style and version, ordered by their first letters.
     */
    public static final int set_5g_fail = 0x7f1102aa;   //2131821226
    public static final int set_channel_fail = 0x7f1102ab;   //2131821227
    public static final int set_channel_ing = 0x7f1102ac;   //2131821228
    public static final int set_channel_success = 0x7f1102ad;   //2131821229
    public static final int setting = 0x7f1102ae;   //2131821230
    public static final int setting_2_4g = 0x7f1102af;   //2131821231
    public static final int setting_band = 0x7f1102b0;   //2131821232
    public static final int setting_band_select = 0x7f1102b1;   //2131821233
    public static final int setting_cache_clear = 0x7f1102b2;   //2131821234
    public static final int setting_cache_music = 0x7f1102b3;   //2131821235
    public static final int setting_cache_photo = 0x7f1102b4;   //2131821236
    public static final int setting_cache_record = 0x7f1102b5;   //2131821237
    public static final int setting_cache_system = 0x7f1102b6;   //2131821238
    public static final int setting_cache_video = 0x7f1102b7;   //2131821239
    public static final int setting_other = 0x7f1102b8;   //2131821240
    public static final int setting_style = 0x7f1102b9;   //2131821241
    public static final int setting_style_1 = 0x7f1102ba;   //2131821242
    public static final int setting_style_2 = 0x7f1102bb;   //2131821243
    public static final int setting_style_3 = 0x7f1102bc;   //2131821244
    public static final int setting_version = 0x7f1102bd;   //2131821245
    public static final int setting_version_app = 0x7f1102be;   //2131821246
    public static final int setting_version_system = 0x7f1102bf;   //2131821247
    public static final int show_focus_and_value = 0x7f1102c0;   //2131821248
    public static final int show_focus_and_value_tips = 0x7f1102c1;   //2131821249
    public static final int skip_version = 0x7f1102c2;   //2131821250
    public static final int sky_fly_tips = 0x7f1102c3;   //2131821251
    public static final int slide_switch = 0x7f1102c4;   //2131821252
    public static final int slide_switch_tips = 0x7f1102c5;   //2131821253
    public static final int slide_switch_tips_1 = 0x7f1102c6;   //2131821254
    public static final int slowly = 0x7f1102c7;   //2131821255
    public static final int smooth_mode = 0x7f1102c8;   //2131821256
    /**
     * The smssdk_ names form the largest contiguous run, from smssdk_add_contact (0x2c9) through
     * smssdk_write_right_mobile_phone (0x3ab): 0x3ab − 0x2c9 = 0xe2 = 226, so the run holds 227
     * fields. It starts after smooth_mode (0x2c8) because at the third character 'o' (111) is
     * below 's' (115).
     */
    public static final int smssdk_add_contact = 0x7f1102c9;   //2131821257
    public static final int smssdk_authorize_dialog_accept = 0x7f1102ca;   //2131821258
    public static final int smssdk_authorize_dialog_reject = 0x7f1102cb;   //2131821259
    public static final int smssdk_authorize_dialog_title = 0x7f1102cc;   //2131821260
    public static final int smssdk_authorize_msg_sms = 0x7f1102cd;   //2131821261
    public static final int smssdk_back = 0x7f1102ce;   //2131821262
    public static final int smssdk_bind_profile = 0x7f1102cf;   //2131821263
    public static final int smssdk_cancel = 0x7f1102d0;   //2131821264
    public static final int smssdk_choice_invite_phones = 0x7f1102d1;   //2131821265
    public static final int smssdk_choose_country = 0x7f1102d2;   //2131821266
    public static final int smssdk_close_identify_page_dialog = 0x7f1102d3;   //2131821267
    public static final int smssdk_confirm = 0x7f1102d4;   //2131821268
    public static final int smssdk_contacts_in_app = 0x7f1102d5;   //2131821269
    public static final int smssdk_contacts_out_app = 0x7f1102d6;   //2131821270
    public static final int smssdk_contacts_phones = 0x7f1102d7;   //2131821271
    public static final int smssdk_country = 0x7f1102d8;   //2131821272
    public static final int smssdk_country_not_support_currently = 0x7f1102d9;   //2131821273
    /**
     * The index of an error_desc_ name cannot be computed from its three-digit suffix. The
     * suffixes are ordered as text and are not consecutive: desc_206 sits at 0x2da with desc_400
     * immediately after at 0x2db, and desc_487 (0x30a) is followed by desc_489 (0x30b). Because
     * every suffix here has three digits, text order and numeric order agree within this run.
     */
    public static final int smssdk_error_desc_206 = 0x7f1102da;   //2131821274
    public static final int smssdk_error_desc_400 = 0x7f1102db;   //2131821275
    public static final int smssdk_error_desc_401 = 0x7f1102dc;   //2131821276
    public static final int smssdk_error_desc_402 = 0x7f1102dd;   //2131821277
    public static final int smssdk_error_desc_403 = 0x7f1102de;   //2131821278
    public static final int smssdk_error_desc_404 = 0x7f1102df;   //2131821279
    public static final int smssdk_error_desc_405 = 0x7f1102e0;   //2131821280
    public static final int smssdk_error_desc_406 = 0x7f1102e1;   //2131821281
    public static final int smssdk_error_desc_407 = 0x7f1102e2;   //2131821282
    public static final int smssdk_error_desc_408 = 0x7f1102e3;   //2131821283
    public static final int smssdk_error_desc_418 = 0x7f1102e4;   //2131821284
    public static final int smssdk_error_desc_419 = 0x7f1102e5;   //2131821285
    public static final int smssdk_error_desc_420 = 0x7f1102e6;   //2131821286
    public static final int smssdk_error_desc_450 = 0x7f1102e7;   //2131821287
    public static final int smssdk_error_desc_451 = 0x7f1102e8;   //2131821288
    public static final int smssdk_error_desc_452 = 0x7f1102e9;   //2131821289
    public static final int smssdk_error_desc_453 = 0x7f1102ea;   //2131821290
    public static final int smssdk_error_desc_454 = 0x7f1102eb;   //2131821291
    public static final int smssdk_error_desc_455 = 0x7f1102ec;   //2131821292
    public static final int smssdk_error_desc_456 = 0x7f1102ed;   //2131821293
    public static final int smssdk_error_desc_457 = 0x7f1102ee;   //2131821294
    public static final int smssdk_error_desc_458 = 0x7f1102ef;   //2131821295
    public static final int smssdk_error_desc_459 = 0x7f1102f0;   //2131821296
    public static final int smssdk_error_desc_460 = 0x7f1102f1;   //2131821297
    public static final int smssdk_error_desc_461 = 0x7f1102f2;   //2131821298
    public static final int smssdk_error_desc_462 = 0x7f1102f3;   //2131821299
    public static final int smssdk_error_desc_463 = 0x7f1102f4;   //2131821300
    public static final int smssdk_error_desc_464 = 0x7f1102f5;   //2131821301
    public static final int smssdk_error_desc_465 = 0x7f1102f6;   //2131821302
    public static final int smssdk_error_desc_466 = 0x7f1102f7;   //2131821303
    public static final int smssdk_error_desc_467 = 0x7f1102f8;   //2131821304
    public static final int smssdk_error_desc_468 = 0x7f1102f9;   //2131821305
    public static final int smssdk_error_desc_469 = 0x7f1102fa;   //2131821306
    public static final int smssdk_error_desc_470 = 0x7f1102fb;   //2131821307
    public static final int smssdk_error_desc_471 = 0x7f1102fc;   //2131821308
    public static final int smssdk_error_desc_472 = 0x7f1102fd;   //2131821309
    public static final int smssdk_error_desc_473 = 0x7f1102fe;   //2131821310
    public static final int smssdk_error_desc_474 = 0x7f1102ff;   //2131821311
    public static final int smssdk_error_desc_475 = 0x7f110300;   //2131821312
    public static final int smssdk_error_desc_476 = 0x7f110301;   //2131821313
    public static final int smssdk_error_desc_477 = 0x7f110302;   //2131821314
    public static final int smssdk_error_desc_478 = 0x7f110303;   //2131821315
    public static final int smssdk_error_desc_481 = 0x7f110304;   //2131821316
    public static final int smssdk_error_desc_482 = 0x7f110305;   //2131821317
    public static final int smssdk_error_desc_483 = 0x7f110306;   //2131821318
    public static final int smssdk_error_desc_484 = 0x7f110307;   //2131821319
    public static final int smssdk_error_desc_485 = 0x7f110308;   //2131821320
    public static final int smssdk_error_desc_486 = 0x7f110309;   //2131821321
    public static final int smssdk_error_desc_487 = 0x7f11030a;   //2131821322
    public static final int smssdk_error_desc_489 = 0x7f11030b;   //2131821323
    public static final int smssdk_error_desc_500 = 0x7f11030c;   //2131821324
    public static final int smssdk_error_desc_501 = 0x7f11030d;   //2131821325
    public static final int smssdk_error_desc_502 = 0x7f11030e;   //2131821326
    public static final int smssdk_error_desc_503 = 0x7f11030f;   //2131821327
    public static final int smssdk_error_desc_504 = 0x7f110310;   //2131821328
    public static final int smssdk_error_desc_505 = 0x7f110311;   //2131821329
    public static final int smssdk_error_desc_506 = 0x7f110312;   //2131821330
    public static final int smssdk_error_desc_507 = 0x7f110313;   //2131821331
    public static final int smssdk_error_desc_508 = 0x7f110314;   //2131821332
    public static final int smssdk_error_desc_510 = 0x7f110315;   //2131821333
    public static final int smssdk_error_desc_511 = 0x7f110316;   //2131821334
    public static final int smssdk_error_desc_600 = 0x7f110317;   //2131821335
    public static final int smssdk_error_desc_601 = 0x7f110318;   //2131821336
    public static final int smssdk_error_desc_602 = 0x7f110319;   //2131821337
    public static final int smssdk_error_desc_603 = 0x7f11031a;   //2131821338
    public static final int smssdk_error_desc_604 = 0x7f11031b;   //2131821339
    public static final int smssdk_error_desc_605 = 0x7f11031c;   //2131821340
    public static final int smssdk_error_desc_606 = 0x7f11031d;   //2131821341
    public static final int smssdk_error_desc_607 = 0x7f11031e;   //2131821342
    public static final int smssdk_error_desc_608 = 0x7f11031f;   //2131821343
    public static final int smssdk_error_desc_609 = 0x7f110320;   //2131821344
    public static final int smssdk_error_desc_610 = 0x7f110321;   //2131821345
    public static final int smssdk_error_desc_611 = 0x7f110322;   //2131821346
    public static final int smssdk_error_desc_612 = 0x7f110323;   //2131821347
    public static final int smssdk_error_desc_613 = 0x7f110324;   //2131821348
    public static final int smssdk_error_desc_614 = 0x7f110325;   //2131821349
    public static final int smssdk_error_desc_615 = 0x7f110326;   //2131821350
    public static final int smssdk_error_desc_616 = 0x7f110327;   //2131821351
    public static final int smssdk_error_desc_617 = 0x7f110328;   //2131821352
    public static final int smssdk_error_desc_618 = 0x7f110329;   //2131821353
    public static final int smssdk_error_desc_619 = 0x7f11032a;   //2131821354
    /**
     * smssdk_error_desc_server_busy (0x32b) closes the desc_ run after desc_619 (0x32a), since the
     * digit '6' (54) is below 's' (115).
     */
    public static final int smssdk_error_desc_server_busy = 0x7f11032b;   //2131821355
    /**
     * The error_detail_ run repeats the 81 suffixes of error_desc_ in the same order. It starts
     * after that run because 's' (115) in "desc" is below 't' (116) in "detail". With server_busy
     * between the two runs, detail_N = desc_N + 0x52 (82) for every shared suffix: desc_206 0x2da
     * + 0x52 = 0x32c = detail_206, and desc_619 0x32a + 0x52 = 0x37c = detail_619. Any extra name
     * that sorts between the two runs would change that offset.
     */
    public static final int smssdk_error_detail_206 = 0x7f11032c;   //2131821356
    public static final int smssdk_error_detail_400 = 0x7f11032d;   //2131821357
    public static final int smssdk_error_detail_401 = 0x7f11032e;   //2131821358
    public static final int smssdk_error_detail_402 = 0x7f11032f;   //2131821359
    public static final int smssdk_error_detail_403 = 0x7f110330;   //2131821360
    public static final int smssdk_error_detail_404 = 0x7f110331;   //2131821361
    public static final int smssdk_error_detail_405 = 0x7f110332;   //2131821362
    public static final int smssdk_error_detail_406 = 0x7f110333;   //2131821363
    public static final int smssdk_error_detail_407 = 0x7f110334;   //2131821364
    public static final int smssdk_error_detail_408 = 0x7f110335;   //2131821365
    public static final int smssdk_error_detail_418 = 0x7f110336;   //2131821366
    public static final int smssdk_error_detail_419 = 0x7f110337;   //2131821367
    public static final int smssdk_error_detail_420 = 0x7f110338;   //2131821368
    public static final int smssdk_error_detail_450 = 0x7f110339;   //2131821369
    public static final int smssdk_error_detail_451 = 0x7f11033a;   //2131821370
    public static final int smssdk_error_detail_452 = 0x7f11033b;   //2131821371
    public static final int smssdk_error_detail_453 = 0x7f11033c;   //2131821372
    public static final int smssdk_error_detail_454 = 0x7f11033d;   //2131821373
    public static final int smssdk_error_detail_455 = 0x7f11033e;   //2131821374
    public static final int smssdk_error_detail_456 = 0x7f11033f;   //2131821375
    public static final int smssdk_error_detail_457 = 0x7f110340;   //2131821376
    public static final int smssdk_error_detail_458 = 0x7f110341;   //2131821377
    public static final int smssdk_error_detail_459 = 0x7f110342;   //2131821378
    public static final int smssdk_error_detail_460 = 0x7f110343;   //2131821379
    public static final int smssdk_error_detail_461 = 0x7f110344;   //2131821380
    public static final int smssdk_error_detail_462 = 0x7f110345;   //2131821381
    public static final int smssdk_error_detail_463 = 0x7f110346;   //2131821382
    public static final int smssdk_error_detail_464 = 0x7f110347;   //2131821383
    public static final int smssdk_error_detail_465 = 0x7f110348;   //2131821384
    public static final int smssdk_error_detail_466 = 0x7f110349;   //2131821385
    public static final int smssdk_error_detail_467 = 0x7f11034a;   //2131821386
    public static final int smssdk_error_detail_468 = 0x7f11034b;   //2131821387
    public static final int smssdk_error_detail_469 = 0x7f11034c;   //2131821388
    public static final int smssdk_error_detail_470 = 0x7f11034d;   //2131821389
    public static final int smssdk_error_detail_471 = 0x7f11034e;   //2131821390
    public static final int smssdk_error_detail_472 = 0x7f11034f;   //2131821391
    public static final int smssdk_error_detail_473 = 0x7f110350;   //2131821392
    public static final int smssdk_error_detail_474 = 0x7f110351;   //2131821393
    public static final int smssdk_error_detail_475 = 0x7f110352;   //2131821394
    public static final int smssdk_error_detail_476 = 0x7f110353;   //2131821395
    public static final int smssdk_error_detail_477 = 0x7f110354;   //2131821396
    public static final int smssdk_error_detail_478 = 0x7f110355;   //2131821397
    public static final int smssdk_error_detail_481 = 0x7f110356;   //2131821398
    public static final int smssdk_error_detail_482 = 0x7f110357;   //2131821399
    public static final int smssdk_error_detail_483 = 0x7f110358;   //2131821400
    public static final int smssdk_error_detail_484 = 0x7f110359;   //2131821401
    public static final int smssdk_error_detail_485 = 0x7f11035a;   //2131821402
    public static final int smssdk_error_detail_486 = 0x7f11035b;   //2131821403
    public static final int smssdk_error_detail_487 = 0x7f11035c;   //2131821404
    public static final int smssdk_error_detail_489 = 0x7f11035d;   //2131821405
    public static final int smssdk_error_detail_500 = 0x7f11035e;   //2131821406
    public static final int smssdk_error_detail_501 = 0x7f11035f;   //2131821407
    public static final int smssdk_error_detail_502 = 0x7f110360;   //2131821408
    public static final int smssdk_error_detail_503 = 0x7f110361;   //2131821409
    public static final int smssdk_error_detail_504 = 0x7f110362;   //2131821410
    public static final int smssdk_error_detail_505 = 0x7f110363;   //2131821411
    public static final int smssdk_error_detail_506 = 0x7f110364;   //2131821412
    public static final int smssdk_error_detail_507 = 0x7f110365;   //2131821413
    public static final int smssdk_error_detail_508 = 0x7f110366;   //2131821414
    public static final int smssdk_error_detail_510 = 0x7f110367;   //2131821415
    public static final int smssdk_error_detail_511 = 0x7f110368;   //2131821416
    public static final int smssdk_error_detail_600 = 0x7f110369;   //2131821417
    public static final int smssdk_error_detail_601 = 0x7f11036a;   //2131821418
    public static final int smssdk_error_detail_602 = 0x7f11036b;   //2131821419
    public static final int smssdk_error_detail_603 = 0x7f11036c;   //2131821420
    public static final int smssdk_error_detail_604 = 0x7f11036d;   //2131821421
    public static final int smssdk_error_detail_605 = 0x7f11036e;   //2131821422
    public static final int smssdk_error_detail_606 = 0x7f11036f;   //2131821423
    public static final int smssdk_error_detail_607 = 0x7f110370;   //2131821424
    public static final int smssdk_error_detail_608 = 0x7f110371;   //2131821425
    public static final int smssdk_error_detail_609 = 0x7f110372;   //2131821426
    public static final int smssdk_error_detail_610 = 0x7f110373;   //2131821427
    public static final int smssdk_error_detail_611 = 0x7f110374;   //2131821428
    public static final int smssdk_error_detail_612 = 0x7f110375;   //2131821429
    public static final int smssdk_error_detail_613 = 0x7f110376;   //2131821430
    public static final int smssdk_error_detail_614 = 0x7f110377;   //2131821431
    public static final int smssdk_error_detail_615 = 0x7f110378;   //2131821432
    public static final int smssdk_error_detail_616 = 0x7f110379;   //2131821433
    public static final int smssdk_error_detail_617 = 0x7f11037a;   //2131821434
    public static final int smssdk_error_detail_618 = 0x7f11037b;   //2131821435
    public static final int smssdk_error_detail_619 = 0x7f11037c;   //2131821436
    /**
     * After the two error runs, the smssdk_get_ names (0x37d–0x37e) follow because 'g' comes after
     * 'e'. smssdk_get_phone_verifycode_today_frequentlly precedes
     * smssdk_get_verifycode_frequentlly because 'p' (112) is below 'v' (118).
     */
    public static final int smssdk_get_phone_verifycode_today_frequentlly = 0x7f11037d;   //2131821437
    public static final int smssdk_get_verifycode_frequentlly = 0x7f11037e;   //2131821438
    public static final int smssdk_i_know = 0x7f11037f;   //2131821439
    public static final int smssdk_identify_code = 0x7f110380;   //2131821440
    public static final int smssdk_identify_fail = 0x7f110381;   //2131821441
    public static final int smssdk_identify_num_page_resend = 0x7f110382;   //2131821442
    public static final int smssdk_identify_success = 0x7f110383;   //2131821443
    public static final int smssdk_input_phone = 0x7f110384;   //2131821444
    public static final int smssdk_invite = 0x7f110385;   //2131821445
    public static final int smssdk_invite_content = 0x7f110386;   //2131821446
    public static final int smssdk_invite_friend = 0x7f110387;   //2131821447
    public static final int smssdk_label_phone = 0x7f110388;   //2131821448
    public static final int smssdk_label_phone2 = 0x7f110389;   //2131821449
    public static final int smssdk_make_sure_country_mobile = 0x7f11038a;   //2131821450
    public static final int smssdk_make_sure_mobile_detail = 0x7f11038b;   //2131821451
    public static final int smssdk_make_sure_mobile_num = 0x7f11038c;   //2131821452
    public static final int smssdk_make_sure_send_sounds = 0x7f11038d;   //2131821453
    public static final int smssdk_msg_profile_empty = 0x7f11038e;   //2131821454
    public static final int smssdk_my_profile = 0x7f11038f;   //2131821455
    public static final int smssdk_network_error = 0x7f110390;   //2131821456
    public static final int smssdk_next = 0x7f110391;   //2131821457
    public static final int smssdk_ok = 0x7f110392;   //2131821458
    public static final int smssdk_pick_avatar = 0x7f110393;   //2131821459
    public static final int smssdk_rebind_profile = 0x7f110394;   //2131821460
    public static final int smssdk_receive_msg = 0x7f110395;   //2131821461
    public static final int smssdk_regist = 0x7f110396;   //2131821462
    public static final int smssdk_resend_identify_code = 0x7f110397;   //2131821463
    public static final int smssdk_search = 0x7f110398;   //2131821464
    public static final int smssdk_search_contact = 0x7f110399;   //2131821465
    public static final int smssdk_selected = 0x7f11039a;   //2131821466
    public static final int smssdk_send_invitation = 0x7f11039b;   //2131821467
    public static final int smssdk_send_mobile_detail = 0x7f11039c;   //2131821468
    public static final int smssdk_send_sounds = 0x7f11039d;   //2131821469
    public static final int smssdk_send_sounds_identify_code = 0x7f11039e;   //2131821470
    public static final int smssdk_send_sounds_success = 0x7f11039f;   //2131821471
    public static final int smssdk_smart_verify_already = 0x7f1103a0;   //2131821472
    public static final int smssdk_smart_verify_tips = 0x7f1103a1;   //2131821473
    public static final int smssdk_submit = 0x7f1103a2;   //2131821474
    public static final int smssdk_unreceive_identify_code = 0x7f1103a3;   //2131821475
    public static final int smssdk_user_info_submited = 0x7f1103a4;   //2131821476
    public static final int smssdk_virificaition_code_sent = 0x7f1103a5;   //2131821477
    public static final int smssdk_virificaition_code_wrong = 0x7f1103a6;   //2131821478
    public static final int smssdk_voice_code = 0x7f1103a7;   //2131821479
    public static final int smssdk_wait = 0x7f1103a8;   //2131821480
    public static final int smssdk_write_identify_code = 0x7f1103a9;   //2131821481
    public static final int smssdk_write_mobile_phone = 0x7f1103aa;   //2131821482
    public static final int smssdk_write_right_mobile_phone = 0x7f1103ab;   //2131821483
    /**
     * The software_update_ names (0x3ac–0x3ae) begin right after the smssdk_ run, since 'm' (109)
     * is below 'o' (111). software_update_failed precedes software_update_failed_update_again as a
     * whole prefix, and both precede software_update_successfully because 'f' is below 's'.
     * software_updating (0x3af) comes last because '_' (95) is below 'i' (105).
     */
    public static final int software_update_failed = 0x7f1103ac;   //2131821484
    public static final int software_update_failed_update_again = 0x7f1103ad;   //2131821485
    public static final int software_update_successfully = 0x7f1103ae;   //2131821486
    public static final int software_updating = 0x7f1103af;   //2131821487
    public static final int some_word = 0x7f1103b0;   //2131821488
    public static final int sound = 0x7f1103b1;   //2131821489
    public static final int special_effects = 0x7f1103b2;   //2131821490
    /**
     * speed_2, speed_4 and speed_8 (0x3b3–0x3b5) come before spira_fly_tips (0x3b6) because at the
     * third character 'e' is below 'i'. spira_fly_tips precedes spiral (0x3b7) because at the
     * sixth character '_' (95) is below 'l' (108).
     */
    public static final int speed_2 = 0x7f1103b3;   //2131821491
    public static final int speed_4 = 0x7f1103b4;   //2131821492
    public static final int speed_8 = 0x7f1103b5;   //2131821493
    public static final int spira_fly_tips = 0x7f1103b6;   //2131821494
    public static final int spiral = 0x7f1103b7;   //2131821495
    public static final int split_to_frame = 0x7f1103b8;   //2131821496
    public static final int sport = 0x7f1103b9;   //2131821497
    public static final int ssid_length_error = 0x7f1103ba;   //2131821498
    public static final int stabilitation_main_tips = 0x7f1103bb;   //2131821499
    public static final int start_calibrate_tips = 0x7f1103bc;   //2131821500
    public static final int start_more_tips = 0x7f1103bd;   //2131821501
    public static final int start_xy_cali = 0x7f1103be;   //2131821502
    public static final int start_z_cali = 0x7f1103bf;   //2131821503
    /**
     * status (0x3c0) precedes status_bar_notification_info_overflow (0x3c1) as a whole prefix.
     * steam_format_tips (0x3c2) follows both because at the third character 'a' (97) is below 'e'
     * (101).
     */
    public static final int status = 0x7f1103c0;   //2131821504
    public static final int status_bar_notification_info_overflow = 0x7f1103c1;   //2131821505
    public static final int steam_format_tips = 0x7f1103c2;   //2131821506
    public static final int stereo_setting = 0x7f1103c3;   //2131821507
    public static final int stop_tips = 0x7f1103c4;   //2131821508
    public static final int storyboard_effects = 0x7f1103c5;   //2131821509
    public static final int strong_geomagnetic_interference = 0x7f1103c6;   //2131821510
    public static final int style1 = 0x7f1103c7;   //2131821511
    public static final int style2 = 0x7f1103c8;   //2131821512
    public static final int style3 = 0x7f1103c9;   //2131821513
    public static final int style4 = 0x7f1103ca;   //2131821514
    public static final int style5 = 0x7f1103cb;   //2131821515
    public static final int submit = 0x7f1103cc;   //2131821516
    public static final int sunny = 0x7f1103cd;   //2131821517
    public static final int sweet = 0x7f1103ce;   //2131821518
    public static final int switch_camera_tips = 0x7f1103cf;   //2131821519
    public static final int switch_camera_tips1 = 0x7f1103d0;   //2131821520
    public static final int switch_sd = 0x7f1103d1;   //2131821521
    public static final int switch_to_hd = 0x7f1103d2;   //2131821522
    public static final int switch_to_sd = 0x7f1103d3;   //2131821523
    public static final int switch_valid_network = 0x7f1103d4;   //2131821524
    public static final int system_item_kb = 0x7f1103d5;   //2131821525
    public static final int system_item_mb = 0x7f1103d6;   //2131821526
    public static final int take_hd_error = 0x7f1103d7;   //2131821527
    public static final int tempature_tips = 0x7f1103d8;   //2131821528
    /**
     * The tex_ entries run from tex_a0_0 through tex_a9_1 at 0x3d9–0x3f1, 25 indexes. They group
     * first by the digit after 'a', then by the digit after the second underscore. The groups
     * differ in size (one a0, six a1, three a2, two a3, six a4, three a5, one each for a6 to a9),
     * so no formula maps the two digits to an index.
     */
    public static final int tex_a0_0 = 0x7f1103d9;   //2131821529
    public static final int tex_a1_1 = 0x7f1103da;   //2131821530
    public static final int tex_a1_2 = 0x7f1103db;   //2131821531
    public static final int tex_a1_3 = 0x7f1103dc;   //2131821532
    public static final int tex_a1_4 = 0x7f1103dd;   //2131821533
    public static final int tex_a1_5 = 0x7f1103de;   //2131821534
    public static final int tex_a1_6 = 0x7f1103df;   //2131821535
    public static final int tex_a2_1 = 0x7f1103e0;   //2131821536
    public static final int tex_a2_2 = 0x7f1103e1;   //2131821537
    public static final int tex_a2_3 = 0x7f1103e2;   //2131821538
    public static final int tex_a3_1 = 0x7f1103e3;   //2131821539
    public static final int tex_a3_2 = 0x7f1103e4;   //2131821540
    public static final int tex_a4_1 = 0x7f1103e5;   //2131821541
    public static final int tex_a4_2 = 0x7f1103e6;   //2131821542
    public static final int tex_a4_3 = 0x7f1103e7;   //2131821543
    public static final int tex_a4_4 = 0x7f1103e8;   //2131821544
    public static final int tex_a4_5 = 0x7f1103e9;   //2131821545
    public static final int tex_a4_6 = 0x7f1103ea;   //2131821546
    public static final int tex_a5_1 = 0x7f1103eb;   //2131821547
    public static final int tex_a5_2 = 0x7f1103ec;   //2131821548
    public static final int tex_a5_3 = 0x7f1103ed;   //2131821549
    public static final int tex_a6_1 = 0x7f1103ee;   //2131821550
    public static final int tex_a7_1 = 0x7f1103ef;   //2131821551
    public static final int tex_a8_1 = 0x7f1103f0;   //2131821552
    public static final int tex_a9_1 = 0x7f1103f1;   //2131821553
    /**
     * text_tooltip has index 0x3f2 = 1010, so its id is 2131820544 + 1010 = 2131821554. It follows
     * the tex_ block because at the fourth character '_' (95) is below 't' (116).
     */
    public static final int text_tooltip = 0x7f1103f2;   //2131821554
    /**
     * tf_format (0x3f3) leads as a whole prefix, and tf_format2 (0x3f4) precedes tf_format_cancel
     * (0x3f5) because the digit '2' (50) is below '_' (95). The remaining tf_format_ names then
     * order by their next letter.
     */
    public static final int tf_format = 0x7f1103f3;   //2131821555
    public static final int tf_format2 = 0x7f1103f4;   //2131821556
    public static final int tf_format_cancel = 0x7f1103f5;   //2131821557
    public static final int tf_format_fall = 0x7f1103f6;   //2131821558
    public static final int tf_format_in = 0x7f1103f7;   //2131821559
    public static final int tf_format_success = 0x7f1103f8;   //2131821560
    public static final int there_is_nothing = 0x7f1103f9;   //2131821561
    public static final int tiktok = 0x7f1103fa;   //2131821562
    public static final int time_indicator = 0x7f1103fb;   //2131821563
    public static final int time_lapse_photography = 0x7f1103fc;   //2131821564
    public static final int tips = 0x7f1103fd;   //2131821565
    /**
     * tofar, toheight and top_speed (0x3fe–0x400) order by their third character, 'f' then 'h'
     * then 'p'. top_speed's index 0x400 = 1024 gives 2131820544 + 1024 = 2131821568.
     */
    public static final int tofar = 0x7f1103fe;   //2131821566
    public static final int toheight = 0x7f1103ff;   //2131821567
    public static final int top_speed = 0x7f110400;   //2131821568
    public static final int total_distance = 0x7f110401;   //2131821569
    public static final int total_flight_time = 0x7f110402;   //2131821570
    public static final int total_flights = 0x7f110403;   //2131821571
    public static final int transmission_strategy = 0x7f110404;   //2131821572
    public static final int travel = 0x7f110405;   //2131821573
    public static final int try_change_model = 0x7f110406;   //2131821574
    public static final int unable_to_frame = 0x7f110407;   //2131821575
    public static final int unable_to_phone = 0x7f110408;   //2131821576
    public static final int unband = 0x7f110409;   //2131821577
    public static final int unlock_takeoff_tips = 0x7f11040a;   //2131821578
    public static final int update = 0x7f11040b;   //2131821579
    public static final int update_json_tips = 0x7f11040c;   //2131821580
    public static final int update_low_hz = 0x7f11040d;   //2131821581
    public static final int update_ok_restart = 0x7f11040e;   //2131821582
    public static final int use = 0x7f11040f;   //2131821583
    /**
     * The user_ names follow use (0x40f), which is a whole prefix of them, and order by their next
     * word. deregister takes 0x410–0x413, id_null 0x414, notice 0x415–0x416 and out 0x417. privacy
     * and privacy2 take 0x418–0x419, then pwd_ takes 0x41a–0x41b, since 'r' (114) is below 'w'
     * (119).
     */
    public static final int user_deregister = 0x7f110410;   //2131821584
    public static final int user_deregister_cancel = 0x7f110411;   //2131821585
    public static final int user_deregister_submit = 0x7f110412;   //2131821586
    public static final int user_deregister_tip = 0x7f110413;   //2131821587
    public static final int user_id_null = 0x7f110414;   //2131821588
    public static final int user_notice_text = 0x7f110415;   //2131821589
    public static final int user_notice_title = 0x7f110416;   //2131821590
    public static final int user_out = 0x7f110417;   //2131821591
    public static final int user_privacy = 0x7f110418;   //2131821592
    public static final int user_privacy2 = 0x7f110419;   //2131821593
    public static final int user_pwd_error = 0x7f11041a;   //2131821594
    public static final int user_pwd_null = 0x7f11041b;   //2131821595
    public static final int verification_error = 0x7f11041c;   //2131821596
    public static final int verification_max_error = 0x7f11041d;   //2131821597
    public static final int verifying = 0x7f11041e;   //2131821598
    public static final int vertical_speed = 0x7f11041f;   //2131821599
    public static final int video = 0x7f110420;   //2131821600
    public static final int video_folder = 0x7f110421;   //2131821601
    /**
     * viewpager_indicator (0x422) precedes the vision_ names because 'e' is below 's'. The vision_
     * names (0x423–0x426) precede visitor_mode (0x427) because at the fifth character 'o' (111) is
     * below 't' (116).
     */
    public static final int viewpager_indicator = 0x7f110422;   //2131821602
    public static final int vision_avo_danger = 0x7f110423;   //2131821603
    public static final int vision_avo_rect_tips = 0x7f110424;   //2131821604
    public static final int vision_track_tips = 0x7f110425;   //2131821605
    public static final int vision_track_tips1 = 0x7f110426;   //2131821606
    public static final int visitor_mode = 0x7f110427;   //2131821607
    /**
     * The voice_ names fill 0x428–0x433 in suffix order. Each language name precedes its _empty
     * form as a whole prefix, and voice_tip (0x432) precedes voice_tips (0x433) the same way.
     * vr_close (0x434) follows the block because at the second character 'o' (111) is below 'r'
     * (114).
     */
    public static final int voice_auto_close = 0x7f110428;   //2131821608
    public static final int voice_cantonese = 0x7f110429;   //2131821609
    public static final int voice_cantonese_empty = 0x7f11042a;   //2131821610
    public static final int voice_chinese = 0x7f11042b;   //2131821611
    public static final int voice_chinese_empty = 0x7f11042c;   //2131821612
    public static final int voice_delay = 0x7f11042d;   //2131821613
    public static final int voice_english = 0x7f11042e;   //2131821614
    public static final int voice_english_empty = 0x7f11042f;   //2131821615
    public static final int voice_ready = 0x7f110430;   //2131821616
    public static final int voice_result = 0x7f110431;   //2131821617
    public static final int voice_tip = 0x7f110432;   //2131821618
    public static final int voice_tips = 0x7f110433;   //2131821619
    public static final int vr_close = 0x7f110434;   //2131821620
    public static final int vr_eptz_open = 0x7f110435;   //2131821621
    public static final int warn = 0x7f110436;   //2131821622
    public static final int way = 0x7f110437;   //2131821623
    /**
     * white_balance is the last entry and carries the highest index, 0x438 = 1080, so its id is
     * 2131820544 + 1080 = 2131821624. Every id in the class lies between 0x7f110000 and
     * 0x7f110438, and none of them is 0. A value outside that span passed to a string lookup
     * refers to none of these names.
     */
    public static final int white_balance = 0x7f110438;   //2131821624

    /**
     * The private constructor, together with final on the class, keeps this a namespace. No other
     * class can make an instance, so the constants are reached only through the class name, for
     * example R$string.app_name.
     */
    private R$string() {}
}
