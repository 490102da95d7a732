package com.sytevia.note;

public final class R {
    private R() {
    }

    public static final class color {
        public static int ic_launcher_background = 2131099746;

        private color() {
        }
    }

    public static final class drawable {
        public static int about = 2131230840;
        public static int agreement = 2131230841;
        public static int android = 2131230842;
        public static int app_theme = 2131230843;
        public static int auto_check_update = 2131230844;
        public static int coffee = 2131230855;
        public static int color = 2131230856;
        public static int complete = 2131230859;
        public static int dark_color = 2131230860;
        public static int haptic = 2131230870;
        public static int home_screen = 2131230871;
        public static int ic_arrow_drop_down = 2131230873;
        public static int ic_database = 2131230882;
        public static int ic_empty = 2131230883;
        public static int ic_info = 2131230886;
        public static int ic_launcher_foreground = 2131230888;
        public static int json_file = 2131230899;
        public static int light_color = 2131231107;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_background = 2131623937;
        public static int ic_launcher_foreground = 2131623938;
        public static int ic_launcher_round = 2131623939;
        public static int ic_start = 2131623940;
        public static int pic_thinking = 2131623943;

        private mipmap() {
        }
    }

    public static final class string {
        public static int about_icon = 2131820571;
        public static int add_image = 2131820572;
        public static int agree = 2131820573;
        public static int all_note = 2131820574;
        public static int android_12_and_above_only = 2131820575;
        public static int any_thoughts = 2131820577;
        public static int app_name = 2131820578;
        public static int app_restored = 2131820579;
        public static int author = 2131820581;
        public static int back = 2131820582;
        public static int biometric = 2131820583;
        public static int biometric_authentication = 2131820584;
        public static int browse_tos_tips_privacy = 2131820593;
        public static int browse_tos_tips_service = 2131820594;
        public static int calendar = 2131820595;
        public static int camera_permission_required = 2131820603;
        public static int cancel = 2131820604;
        public static int card_note_maxline = 2131820605;
        public static int characters = 2131820609;
        public static int choose = 2131820610;
        public static int choose_folder = 2131820611;
        public static int clear = 2131820612;
        public static int close = 2131820614;
        public static int cloud_data_manager = 2131820617;
        public static int confirm = 2131820618;
        public static int contact = 2131820620;
        public static int copy = 2131820621;
        public static int create_time_asc = 2131820622;
        public static int create_time_desc = 2131820623;
        public static int custom = 2131820624;
        public static int dark_mode = 2131820625;
        public static int data_backup = 2131820626;
        public static int data_restore = 2131820627;
        public static int day = 2131820628;
        public static int delete = 2131820632;
        public static int delete_location = 2131820633;
        public static int donate_app = 2131820634;
        public static int donate_list = 2131820635;
        public static int dyas = 2131820637;
        public static int dynamic_color_switcher_sub = 2131820638;
        public static int dynamic_color_switcher_text = 2131820639;
        public static int edit = 2131820640;
        public static int email = 2131820641;
        public static int excute_success = 2131820644;
        public static int exit = 2131820645;
        public static int explore = 2131820646;
        public static int export = 2131820647;
        public static int export_data = 2131820648;
        public static int export_restore_no_encr = 2131820649;
        public static int failed = 2131820655;
        public static int feedback = 2131820656;
        public static int five_star_review = 2131820667;
        public static int follow_system = 2131820668;
        public static int gallery = 2131820669;
        public static int github = 2131820673;
        public static int go_to_settings = 2131820674;
        public static int json_export = 2131820680;
        public static int light_mode = 2131820715;
        public static int local_data_manager = 2131820718;
        public static int location = 2131820719;
        public static int location_info = 2131820720;
        public static int location_permission_required = 2131820721;
        public static int mk_export = 2131820818;
        public static int new_version = 2131820886;
        public static int no_mail_app_tips = 2131820887;
        public static int notes_will_be = 2131820889;
        public static int ok = 2131820890;
        public static int other = 2131820891;
        public static int password = 2131820892;
        public static int paste = 2131820894;
        public static int preview = 2131820899;
        public static int privacy_policy = 2131820900;
        public static int random_walk = 2131820901;
        public static int restart = 2131820904;
        public static int safe = 2131820905;
        public static int search_hint = 2131820907;
        public static int select_mail_tips = 2131820912;
        public static int send = 2131820914;
        public static int server_url = 2131820915;
        public static int settings = 2131820916;
        public static int share = 2131820917;
        public static int share_app = 2131820918;
        public static int share_app_content = 2131820919;
        public static int storage_permission_required = 2131820927;
        public static int submit = 2131820928;
        public static int sure = 2131820929;
        public static int tag = 2131820932;
        public static int tag_List = 2131820933;
        public static int tag_fix = 2131820934;
        public static int take_photo = 2131820935;
        public static int thanks = 2131820937;
        public static int theme_mode_switcher_text = 2131820938;
        public static int title_local_auto_backup = 2131820939;
        public static int tos_tips = 2131820942;
        public static int txt_export = 2131820992;
        public static int update_time_asc = 2131820993;
        public static int update_time_desc = 2131820994;
        public static int use_device_theme = 2131820997;
        public static int user_agree = 2131821003;
        public static int user_interface = 2131821004;
        public static int username = 2131821005;
        public static int warm_reminder = 2131821006;
        public static int warm_reminder_desc = 2131821007;
        public static int webdav_auth = 2131821008;
        public static int webdav_backup = 2131821009;
        public static int webdav_config = 2131821010;
        public static int webdav_config_success = 2131821011;
        public static int webdav_restore = 2131821012;
        public static int welcome = 2131821013;
        public static int year = 2131821014;

        private string() {
        }
    }

    public static final class style {
        public static int BaseTransparentBottomSheetDialog = 2131886373;
        public static int Theme_App_Starting = 2131886665;
        public static int Theme_Note = 2131886772;
        public static int TransparentBottomSheet = 2131886892;
        public static int TransparentEdgeToEdgeDisabledBottomSheetDialog = 2131886894;
        public static int TransparentEdgeToEdgeDisabledBottomSheetTheme = 2131886895;
        public static int TransparentEdgeToEdgeEnabledBottomSheetDialog = 2131886896;
        public static int TransparentEdgeToEdgeEnabledBottomSheetTheme = 2131886897;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int file_provider_paths = 2132017154;
        public static int gdt_file_path = 2132017155;
        public static int network__config = 2132017158;
        public static int pangle_file_paths = 2132017159;
        public static int provider_paths = 2132017160;

        private xml() {
        }
    }
}
