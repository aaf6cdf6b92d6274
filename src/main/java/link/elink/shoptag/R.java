package link.elink.shoptag;

public final class R {
    private R() {}
    public static final class array {
        private array() {}
        public static final int mdcolor_400 = 0x7f030000;
        public static final int mdcolor_500 = 0x7f030001;
    }
    public static final class attr {
        private attr() {}
        public static final int borderAlpha = 0x7f0400ba;
        public static final int borderColor = 0x7f0400bb;
        public static final int borderLength = 0x7f0400bc;
        public static final int borderWidth = 0x7f0400bf;
        public static final int cornerRadius = 0x7f04019e;
        public static final int finderOffset = 0x7f04022d;
        public static final int laserColor = 0x7f0402cf;
        public static final int laserEnabled = 0x7f0402d0;
        public static final int maskColor = 0x7f04033b;
        public static final int roundedCorner = 0x7f040419;
        public static final int shouldScaleToFill = 0x7f04043c;
        public static final int squaredFinder = 0x7f040463;
    }
    public static final class bool {
        private bool() {}
        public static final int cameraPreviewShouldFillView = 0x7f050002;
    }
    public static final class color {
        private color() {}
        public static final int accent = 0x7f060019;
        public static final int actionbar_opacity = 0x7f06001c;
        public static final int colorAccent = 0x7f060031;
        public static final int colorPrimary = 0x7f060033;
        public static final int colorPrimaryDark = 0x7f060034;
        public static final int divider = 0x7f060071;
        public static final int hint_enter_note = 0x7f060078;
        public static final int icons = 0x7f060079;
        public static final int internet = 0x7f06007a;
        public static final int msg_no_notes = 0x7f0602d2;
        public static final int note_list_text = 0x7f06030a;
        public static final int primary = 0x7f06030e;
        public static final int primary_dark = 0x7f06030f;
        public static final int primary_light = 0x7f060312;
        public static final int primary_text = 0x7f060315;
        public static final int secondary_text = 0x7f06031c;
        public static final int timestamp = 0x7f060329;
        public static final int viewfinder_border = 0x7f06032c;
        public static final int viewfinder_laser = 0x7f06032d;
        public static final int viewfinder_mask = 0x7f06032e;
        public static final int welcome_1 = 0x7f06032f;
        public static final int welcome_2 = 0x7f060330;
        public static final int yangu = 0x7f060331;
    }
    public static final class dimen {
        private dimen() {}
        public static final int activity_horizontal_margin = 0x7f070051;
        public static final int activity_margin = 0x7f070052;
        public static final int activity_vertical_margin = 0x7f070053;
        public static final int design_fab_image_size = 0x7f070096;
        public static final int dimen_10 = 0x7f0700b4;
        public static final int dot_height = 0x7f0700b7;
        public static final int dot_margin_right = 0x7f0700b8;
        public static final int dot_text_size = 0x7f0700b9;
        public static final int fab_margin = 0x7f0700ba;
        public static final int input_new_note = 0x7f0700c5;
        public static final int internet = 0x7f0700c6;
        public static final int lbl_new_note_title = 0x7f0700ca;
        public static final int margin_top_no_notes = 0x7f07024f;
        public static final int margin_top_no_notes_2 = 0x7f070250;
        public static final int msg_no_notes = 0x7f070276;
        public static final int nav_header_height = 0x7f07033d;
        public static final int nav_header_vertical_spacing = 0x7f07033e;
        public static final int note_list_text = 0x7f07033f;
        public static final int timestamp = 0x7f070354;
        public static final int welcome_1 = 0x7f07035e;
        public static final int welcome_2 = 0x7f07035f;
    }
    public static final class drawable {
        private drawable() {}
        public static final int back_button = 0x7f080079;
        public static final int baga = 0x7f08007a;
        public static final int baga2 = 0x7f08007b;
        public static final int baseline_note_add_24 = 0x7f08007c;
        public static final int close = 0x7f080086;
        public static final int coins = 0x7f080087;
        public static final int coins2 = 0x7f080088;
        public static final int contacts = 0x7f08009c;
        public static final int creditcard = 0x7f08009d;
        public static final int dollar = 0x7f0800a3;
        public static final int down = 0x7f0800a4;
        public static final int edit = 0x7f0800a5;
        public static final int edit2 = 0x7f0800a6;
        public static final int home = 0x7f0800a9;
        public static final int home2 = 0x7f0800aa;
        public static final int ic_launcher_background = 0x7f0800b5;
        public static final int ic_menu_camera = 0x7f0800b9;
        public static final int ic_menu_gallery = 0x7f0800ba;
        public static final int ic_menu_manage = 0x7f0800bb;
        public static final int ic_menu_send = 0x7f0800bc;
        public static final int ic_menu_share = 0x7f0800bd;
        public static final int ic_menu_slideshow = 0x7f0800be;
        public static final int income = 0x7f0800c4;
        public static final int income2 = 0x7f0800c5;
        public static final int key = 0x7f0800c7;
        public static final int key2 = 0x7f0800c8;
        public static final int kipchange = 0x7f0800c9;
        public static final int lipanachange = 0x7f0800ca;
        public static final int lipanapoints = 0x7f0800cb;
        public static final int logo = 0x7f0800cc;
        public static final int logo2 = 0x7f0800cd;
        public static final int logo3 = 0x7f0800ce;
        public static final int mpesa = 0x7f0800e4;
        public static final int my_toaster = 0x7f08010a;
        public static final int nonet = 0x7f08010c;
        public static final int payreports = 0x7f08011a;
        public static final int reload = 0x7f08011d;
        public static final int reports = 0x7f08011e;
        public static final int reports2 = 0x7f08011f;
        public static final int scan = 0x7f080120;
        public static final int settings = 0x7f080121;
        public static final int shopper = 0x7f080124;
        public static final int side_nav_bar = 0x7f080125;
        public static final int sms = 0x7f080126;
        public static final int sms2 = 0x7f080127;
        public static final int stopwatch = 0x7f080128;
        public static final int success = 0x7f080129;
        public static final int sync = 0x7f08012a;
        public static final int tap = 0x7f08012b;
        public static final int tick = 0x7f08012d;
        public static final int tick2 = 0x7f08012e;
        public static final int tinbank = 0x7f08012f;
        public static final int why = 0x7f080132;
        public static final int why2 = 0x7f080133;
        public static final int wrong = 0x7f080134;
    }
    public static final class id {
        private id() {}
        public static final int LoadingText = 0x7f090005;
        public static final int action_delete_all = 0x7f09003f;
        public static final int action_settings = 0x7f090047;
        public static final int activity_ham_button = 0x7f09004b;
        public static final int activity_main_webview = 0x7f09004c;
        public static final int admin = 0x7f090050;
        public static final int amount = 0x7f090056;
        public static final int app_download = 0x7f09005c;
        public static final int back_to = 0x7f090065;
        public static final int biz_clerk = 0x7f09006c;
        public static final int biz_dialog_title = 0x7f09006d;
        public static final int biz_name = 0x7f09006e;
        public static final int biz_status = 0x7f09006f;
        public static final int biz_tag = 0x7f090070;
        public static final int biz_type = 0x7f090071;
        public static final int bmb = 0x7f090073;
        public static final int button8 = 0x7f090082;
        public static final int buttonBack = 0x7f090083;
        public static final int buttonCancel = 0x7f090084;
        public static final int buttonConfirm = 0x7f090085;
        public static final int buttonReload = 0x7f0900bc;
        public static final int buttonRetry = 0x7f0900bd;
        public static final int buttonWrongnumber = 0x7f0900be;
        public static final int card = 0x7f0900c4;
        public static final int checknet = 0x7f0900d0;
        public static final int container = 0x7f0900dc;
        public static final int content_frame = 0x7f0900df;
        public static final int credit = 0x7f0900e6;
        public static final int customer = 0x7f0900ea;
        public static final int customer_mobile = 0x7f0900eb;
        public static final int customer_name = 0x7f0900ec;
        public static final int customer_number = 0x7f0900ed;
        public static final int device_internet = 0x7f0900fc;
        public static final int dialog_title = 0x7f0900fe;
        public static final int dot = 0x7f090109;
        public static final int editTextCode = 0x7f090118;
        public static final int expense = 0x7f090126;
        public static final int fab = 0x7f090127;
        public static final int fab2 = 0x7f090128;
        public static final int fab3 = 0x7f090129;
        public static final int friend_mobile = 0x7f09013f;
        public static final int friend_mobile_2 = 0x7f090140;
        public static final int home = 0x7f090152;
        public static final int home_webveiw = 0x7f090154;
        public static final int imageView = 0x7f09015f;
        public static final int imageView2 = 0x7f090160;
        public static final int imageViewStatus = 0x7f090161;
        public static final int income = 0x7f090179;
        public static final int income_amount = 0x7f09017a;
        public static final int income_remark = 0x7f09017b;
        public static final int income_type = 0x7f09017c;
        public static final int instruct = 0x7f09017f;
        public static final int instruct2 = 0x7f090180;
        public static final int invite_dialog_title = 0x7f090182;
        public static final int key = 0x7f090189;
        public static final int kipchange = 0x7f09018a;
        public static final int lipanachange = 0x7f090195;
        public static final int lipanapoints = 0x7f090196;
        public static final int listViewLipa = 0x7f090198;
        public static final int list_view = 0x7f09019a;
        public static final int live = 0x7f09019b;
        public static final int load_credit = 0x7f09019c;
        public static final int logo = 0x7f09019e;
        public static final int menu_auto_focus = 0x7f0901bb;
        public static final int menu_camera_selector = 0x7f0901bc;
        public static final int menu_flash = 0x7f0901bd;
        public static final int menu_formats = 0x7f0901be;
        public static final int mobile = 0x7f0901c2;
        public static final int mpesa_code = 0x7f0901ca;
        public static final int nav_host_fragment = 0x7f0901e5;
        public static final int nolink = 0x7f0901f3;
        public static final int oops = 0x7f0901fd;
        public static final int pay_type = 0x7f090225;
        public static final int payreports = 0x7f090226;
        public static final int policy = 0x7f090255;
        public static final int policy_link = 0x7f090256;
        public static final int post_credit = 0x7f09025a;
        public static final int post_now = 0x7f09025b;
        public static final int progressBar = 0x7f09025d;
        public static final int progressBar1 = 0x7f09025e;
        public static final int read = 0x7f090263;
        public static final int read_mess = 0x7f090264;
        public static final int recycler_view = 0x7f090266;
        public static final int refreshLayout = 0x7f090267;
        public static final int register_webveiw = 0x7f090268;
        public static final int rejected = 0x7f090269;
        public static final int reload = 0x7f09026a;
        public static final int remark = 0x7f09026b;
        public static final int remark_view = 0x7f09026c;
        public static final int sale = 0x7f090276;
        public static final int scanner_fragment = 0x7f09027b;
        public static final int select_hint = 0x7f09028e;
        public static final int select_hint0 = 0x7f09028f;
        public static final int select_hint3 = 0x7f090290;
        public static final int shopper = 0x7f090296;
        public static final int spacer = 0x7f0902a8;
        public static final int spacer0 = 0x7f0902a9;
        public static final int spacer1 = 0x7f0902aa;
        public static final int spacer10 = 0x7f0902ab;
        public static final int spacer3 = 0x7f0902ac;
        public static final int spinner = 0x7f0902ae;
        public static final int status = 0x7f0902bf;
        public static final int sync_now = 0x7f0902c6;
        public static final int tag = 0x7f0902c8;
        public static final int text = 0x7f0902d6;
        public static final int text2 = 0x7f0902d7;
        public static final int textView = 0x7f0902df;
        public static final int textViewAmount = 0x7f0902e0;
        public static final int textViewBigerror = 0x7f0902e1;
        public static final int textViewClient = 0x7f0902e2;
        public static final int textViewLable = 0x7f0902e3;
        public static final int textViewLipaReady = 0x7f0902e4;
        public static final int textViewMobile = 0x7f0902e5;
        public static final int textViewName = 0x7f0902e6;
        public static final int textViewPaytype = 0x7f0902e7;
        public static final int textViewRemark = 0x7f0902e8;
        public static final int textViewStatus = 0x7f0902e9;
        public static final int textViewType = 0x7f0902ea;
        public static final int textViewready = 0x7f0902eb;
        public static final int text_gallery = 0x7f0902ec;
        public static final int text_home = 0x7f0902ed;
        public static final int text_send = 0x7f0902f1;
        public static final int text_share = 0x7f0902f2;
        public static final int tika = 0x7f0902f9;
        public static final int timestamp = 0x7f0902fb;
        public static final int tool_bar = 0x7f090300;
        public static final int toolbar = 0x7f090301;
        public static final int top_up = 0x7f090304;
        public static final int txt_empty_notes_view = 0x7f090311;
        public static final int unread = 0x7f090315;
    }
    public static final class integer {
        private integer() {}
        public static final int viewfinder_border_length = 0x7f0a0058;
        public static final int viewfinder_border_width = 0x7f0a0059;
    }
    public static final class layout {
        private layout() {}
        public static final int activity_about = 0x7f0c001c;
        public static final int activity_credit = 0x7f0c001d;
        public static final int activity_custom_view_finder_scanner = 0x7f0c001e;
        public static final int activity_customer_register_confirm = 0x7f0c001f;
        public static final int activity_full_scanner = 0x7f0c0020;
        public static final int activity_ham_button = 0x7f0c0021;
        public static final int activity_home = 0x7f0c0022;
        public static final int activity_kipchange_confirm = 0x7f0c0023;
        public static final int activity_lipa = 0x7f0c0024;
        public static final int activity_lipa_na_shoptag_confirm = 0x7f0c0025;
        public static final int activity_lipalog = 0x7f0c0026;
        public static final int activity_main = 0x7f0c0027;
        public static final int activity_manoti = 0x7f0c0028;
        public static final int activity_nfc = 0x7f0c0029;
        public static final int activity_notes = 0x7f0c002a;
        public static final int activity_register_business = 0x7f0c002b;
        public static final int activity_scaling_scanner = 0x7f0c002c;
        public static final int activity_simple_scanner = 0x7f0c002d;
        public static final int activity_simple_scanner_fragment = 0x7f0c002e;
        public static final int activity_tags = 0x7f0c002f;
        public static final int add_clerk_dialog = 0x7f0c0030;
        public static final int app_bar_main = 0x7f0c0031;
        public static final int biz_dialog = 0x7f0c0032;
        public static final int content_main = 0x7f0c0038;
        public static final int content_manoti = 0x7f0c0039;
        public static final int credit_collect_dialog = 0x7f0c003a;
        public static final int credit_list_row = 0x7f0c003b;
        public static final int credit_sale_dialog = 0x7f0c003c;
        public static final int expense_dialog = 0x7f0c0052;
        public static final int fragment_gallery = 0x7f0c0053;
        public static final int fragment_home = 0x7f0c0054;
        public static final int fragment_note_list = 0x7f0c0055;
        public static final int fragment_send = 0x7f0c0056;
        public static final int fragment_share = 0x7f0c0057;
        public static final int fragment_slideshow = 0x7f0c0058;
        public static final int fragment_tags_list = 0x7f0c0059;
        public static final int fragment_tools = 0x7f0c005a;
        public static final int income_dialog = 0x7f0c005d;
        public static final int invite_friend_dialog = 0x7f0c005e;
        public static final int lipa = 0x7f0c005f;
        public static final int lipa_list_row = 0x7f0c0060;
        public static final int lipa_na_change_dialog = 0x7f0c0061;
        public static final int message_list_row = 0x7f0c0075;
        public static final int my_spiner = 0x7f0c0096;
        public static final int my_spiner_drop = 0x7f0c0097;
        public static final int names = 0x7f0c0098;
        public static final int nav_header_main = 0x7f0c0099;
        public static final int new_customer_dialog = 0x7f0c009a;
        public static final int nolink_activity = 0x7f0c009b;
        public static final int note_dialog = 0x7f0c009c;
        public static final int note_list_row = 0x7f0c009d;
        public static final int payment = 0x7f0c00ad;
        public static final int remove_clerk_dialog = 0x7f0c00ae;
        public static final int tag_dialog = 0x7f0c00b3;
        public static final int tag_list_row = 0x7f0c00b4;
        public static final int top_up_dialog = 0x7f0c00b5;
    }
    public static final class menu {
        private menu() {}
        public static final int bottom_nav = 0x7f0e0000;
        public static final int main = 0x7f0e0001;
        public static final int menu_credit = 0x7f0e0002;
        public static final int menu_main = 0x7f0e0003;
        public static final int menu_post = 0x7f0e0004;
        public static final int menu_sync = 0x7f0e0005;
    }
    public static final class mipmap {
        private mipmap() {}
        public static final int ic_launcher = 0x7f0f0001;
        public static final int ic_launcher_round = 0x7f0f0002;
    }
    public static final class string {
        private string() {}
        public static final int action_about = 0x7f11001b;
        public static final int action_delete_all = 0x7f11001c;
        public static final int action_settings = 0x7f11001d;
        public static final int actionbar_example = 0x7f11001e;
        public static final int activity_sample = 0x7f11001f;
        public static final int activity_title_about = 0x7f110020;
        public static final int activity_title_home = 0x7f110021;
        public static final int aminute = 0x7f110022;
        public static final int app_name = 0x7f110024;
        public static final int auto_focus_off = 0x7f110026;
        public static final int auto_focus_on = 0x7f110027;
        public static final int boom_example = 0x7f110028;
        public static final int button_place_alignment_example = 0x7f11002f;
        public static final int cancel_button = 0x7f110037;
        public static final int change_boom_button_example = 0x7f110039;
        public static final int checknet = 0x7f11003d;
        public static final int choose_formats = 0x7f11003f;
        public static final int connect_internet = 0x7f110053;
        public static final int control_example = 0x7f110054;
        public static final int custom_position_example = 0x7f110055;
        public static final int custom_view_finder_sample = 0x7f110056;
        public static final int custom_view_finder_scanner_activity = 0x7f110057;
        public static final int delete = 0x7f110059;
        public static final int device_internet = 0x7f11005b;
        public static final int dialog_title_choose = 0x7f11005c;
        public static final int dialog_title_enter_mobile = 0x7f11005d;
        public static final int dialog_title_enter_note = 0x7f11005e;
        public static final int dialog_title_enter_terminal_key = 0x7f11005f;
        public static final int draggable_example = 0x7f110060;
        public static final int ease_example = 0x7f110061;
        public static final int edit = 0x7f110062;
        public static final int elink_solutions = 0x7f110063;
        public static final int fade_views_example = 0x7f11006a;
        public static final int flash_off = 0x7f11006b;
        public static final int flash_on = 0x7f11006c;
        public static final int formats = 0x7f11006d;
        public static final int fragment_example = 0x7f11006e;
        public static final int fragment_sample = 0x7f11006f;
        public static final int full_screen_sample = 0x7f110070;
        public static final int full_screen_scanner_fragment_activity = 0x7f110071;
        public static final int ham_button_example = 0x7f110072;
        public static final int hint_enter_key = 0x7f110074;
        public static final int hint_enter_mobile = 0x7f110075;
        public static final int hint_enter_mpesa_code = 0x7f110076;
        public static final int hint_enter_mpesa_top_up = 0x7f110077;
        public static final int lbl_edit_note_title = 0x7f11007d;
        public static final int lbl_new_note_title = 0x7f11007e;
        public static final int list_example = 0x7f11007f;
        public static final int listener_example = 0x7f110080;
        public static final int menu_gallery = 0x7f1100a7;
        public static final int menu_home = 0x7f1100a8;
        public static final int menu_send = 0x7f1100a9;
        public static final int menu_share = 0x7f1100aa;
        public static final int menu_tag_shopper = 0x7f1100ab;
        public static final int menu_tools = 0x7f1100ac;
        public static final int msg_no_bus = 0x7f1100ad;
        public static final int msg_no_notes = 0x7f1100ae;
        public static final int msg_no_tags = 0x7f1100af;
        public static final int msg_no_trans = 0x7f1100b0;
        public static final int msg_policy = 0x7f1100b1;
        public static final int msg_policy_link = 0x7f1100b2;
        public static final int msg_select_bus = 0x7f1100b3;
        public static final int nav_header_desc = 0x7f1100f4;
        public static final int nav_header_subtitle = 0x7f1100f5;
        public static final int nav_header_title = 0x7f1100f6;
        public static final int navigation_drawer_close = 0x7f1100f7;
        public static final int navigation_drawer_open = 0x7f1100f8;
        public static final int no_terminal = 0x7f1100f9;
        public static final int nolink = 0x7f1100fa;
        public static final int ok_button = 0x7f1100fb;
        public static final int order_example = 0x7f1100fc;
        public static final int orientation_example = 0x7f1100fd;
        public static final int recycler_view_example = 0x7f110103;
        public static final int register_terminal = 0x7f110104;
        public static final int save = 0x7f110105;
        public static final int scaling_sample = 0x7f110106;
        public static final int scaling_scanner_activity = 0x7f110107;
        public static final int scanner_activity = 0x7f110108;
        public static final int scanner_fragment_activity = 0x7f110109;
        public static final int select_camera = 0x7f11010e;
        public static final int share_example = 0x7f11010f;
        public static final int simple_activity_sample = 0x7f110112;
        public static final int simple_circle_button_example = 0x7f110113;
        public static final int simple_fragment_sample = 0x7f110114;
        public static final int simple_scanner_activity = 0x7f110115;
        public static final int simple_scanner_fragment_activity = 0x7f110116;
        public static final int square_and_piece_corner_radius_example = 0x7f110117;
        public static final int tagged = 0x7f110119;
        public static final int terminal_registered = 0x7f11011a;
        public static final int terminal_updated = 0x7f11011b;
        public static final int text_ham_button_sub_text_highlighted = 0x7f11011c;
        public static final int text_ham_button_sub_text_normal = 0x7f11011d;
        public static final int text_ham_button_sub_text_unable = 0x7f11011e;
        public static final int text_ham_button_text_highlighted = 0x7f11011f;
        public static final int text_ham_button_text_normal = 0x7f110120;
        public static final int text_ham_button_text_unable = 0x7f110121;
        public static final int text_inside_circle_button_example = 0x7f110122;
        public static final int text_inside_circle_button_text_highlighted = 0x7f110123;
        public static final int text_inside_circle_button_text_normal = 0x7f110124;
        public static final int text_inside_circle_button_text_unable = 0x7f110125;
        public static final int text_outside_circle_button_example = 0x7f110126;
        public static final int text_outside_circle_button_text_highlighted = 0x7f110127;
        public static final int text_outside_circle_button_text_normal = 0x7f110128;
        public static final int text_outside_circle_button_text_unable = 0x7f110129;
        public static final int three_d_animation_example = 0x7f11012a;
        public static final int toast_edit_actions = 0x7f11012b;
        public static final int toggle_flash = 0x7f11012c;
        public static final int tool_bar_example = 0x7f11012d;
        public static final int update = 0x7f11012e;
        public static final int welcome_1 = 0x7f11012f;
        public static final int welcome_2 = 0x7f110130;
    }
    public static final class style {
        private style() {}
        public static final int AppTheme = 0x7f12000b;
        public static final int AppTheme_AppBarOverlay = 0x7f12000c;
        public static final int AppTheme_NoActionBar = 0x7f12000d;
        public static final int AppTheme_PopupOverlay = 0x7f12000e;
        public static final int NoTitleTheme = 0x7f12013a;
        public static final int Spinner = 0x7f120198;
        public static final int TransparentToolbar = 0x7f1202f1;
    }
    public static final class styleable {
        private styleable() {}
        public static final int BarcodeScannerView_borderAlpha = 0x00000000;
        public static final int BarcodeScannerView_borderColor = 0x00000001;
        public static final int BarcodeScannerView_borderLength = 0x00000002;
        public static final int BarcodeScannerView_borderWidth = 0x00000003;
        public static final int BarcodeScannerView_cornerRadius = 0x00000004;
        public static final int BarcodeScannerView_finderOffset = 0x00000005;
        public static final int BarcodeScannerView_laserColor = 0x00000006;
        public static final int BarcodeScannerView_laserEnabled = 0x00000007;
        public static final int BarcodeScannerView_maskColor = 0x00000008;
        public static final int BarcodeScannerView_roundedCorner = 0x00000009;
        public static final int BarcodeScannerView_shouldScaleToFill = 0x0000000a;
        public static final int BarcodeScannerView_squaredFinder = 0x0000000b;
        public static final int[] BarcodeScannerView = {
            0x7f0400ba, 0x7f0400bb, 0x7f0400bc, 0x7f0400bf,
            0x7f04019e, 0x7f04022d, 0x7f0402cf, 0x7f0402d0,
            0x7f04033b, 0x7f040419, 0x7f04043c, 0x7f040463
        };
    }
    public static final class xml {
        private xml() {}
        public static final int network_security_config = 0x7f140000;
    }
}
