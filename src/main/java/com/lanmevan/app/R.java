package com.lanmevan.app;

public final class R {
    private R() {
    }

    public static final class color {
        public static int ai_border = 2131034139;
        public static int ai_bubble = 2131034140;
        public static int bg_dark = 2131034147;
        public static int bg_surface = 2131034148;
        public static int bg_surface_2 = 2131034149;
        public static int danger = 2131034175;
        public static int gold = 2131034222;
        public static int gold_2 = 2131034223;
        public static int gold_soft = 2131034224;
        public static int green_dot = 2131034225;
        public static int ic_bg = 2131034228;
        public static int ic_gold = 2131034229;
        public static int text_dim = 2131034906;
        public static int text_faint = 2131034907;
        public static int text_main = 2131034908;
        public static int user_bubble_end = 2131034911;
        public static int user_bubble_start = 2131034912;
        public static int user_bubble_text = 2131034913;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_avatar_ai = 2131165305;
        public static int bg_avatar_user = 2131165306;
        public static int bg_btn_plus = 2131165307;
        public static int bg_btn_send = 2131165308;
        public static int bg_bubble_ai = 2131165309;
        public static int bg_bubble_user = 2131165310;
        public static int bg_cancel = 2131165311;
        public static int bg_chip = 2131165312;
        public static int bg_day_sep = 2131165313;
        public static int bg_fab = 2131165314;
        public static int bg_img_preview = 2131165315;
        public static int bg_input = 2131165316;
        public static int dot_green = 2131165351;
        public static int ic_about = 2131165354;
        public static int ic_delete = 2131165364;
        public static int ic_launcher_foreground = 2131165366;
        public static int ic_more = 2131165370;
        public static int ic_plus = 2131165375;
        public static int ic_send = 2131165377;
        public static int ic_settings = 2131165378;
        public static int ic_splash_logo = 2131165379;
        public static int ic_top = 2131165380;

        private drawable() {
        }
    }

    public static final class id {
        public static int avatar = 2131230803;
        public static int btnCancelKeys = 2131230811;
        public static int btnImage = 2131230812;
        public static int btnMore = 2131230813;
        public static int btnSaveKeys = 2131230814;
        public static int btnSend = 2131230815;
        public static int btnSettings = 2131230816;
        public static int btnTop = 2131230817;
        public static int chipsRow = 2131230829;
        public static int chipsScroll = 2131230830;
        public static int content = 2131230841;
        public static int dayText = 2131230853;
        public static int imgPreview = 2131230930;
        public static int imgPreviewCancel = 2131230931;
        public static int imgPreviewWrap = 2131230932;
        public static int imgThumb = 2131230933;
        public static int inDeepseek = 2131230934;
        public static int inGemini = 2131230935;
        public static int inGlm = 2131230936;
        public static int inQwen = 2131230937;
        public static int inSiliconflow = 2131230938;
        public static int inputText = 2131230941;
        public static int recycler = 2131231072;
        public static int setTitle = 2131231104;
        public static int tbAvatar = 2131231152;
        public static int tbName = 2131231153;
        public static int tbStatus = 2131231154;
        public static int time = 2131231171;
        public static int topbar = 2131231178;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int dialog_settings = 2131427373;
        public static int item_chip = 2131427376;
        public static int item_day = 2131427377;
        public static int item_msg_ai = 2131427378;
        public static int item_msg_user = 2131427379;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;

        private mipmap() {
        }
    }

    public static final class string {
        public static int about_text = 2131689499;
        public static int action_more = 2131689500;
        public static int action_settings = 2131689501;
        public static int app_name = 2131689503;
        public static int cancel = 2131689518;
        public static int clear_ok = 2131689522;
        public static int confirm_clear = 2131689542;
        public static int copied = 2131689543;
        public static int deepseek_required = 2131689544;
        public static int error_prefix = 2131689547;
        public static int gemini_optional = 2131689551;
        public static int glm_key_need = 2131689552;
        public static int glm_optional = 2131689553;
        public static int hint_deepseek = 2131689555;
        public static int hint_gemini = 2131689556;
        public static int hint_glm = 2131689557;
        public static int hint_qwen = 2131689558;
        public static int hint_sf = 2131689559;
        public static int image_read_fail = 2131689561;
        public static int image_unsupported = 2131689562;
        public static int input_hint = 2131689563;
        public static int key_empty = 2131689565;
        public static int key_need = 2131689566;
        public static int key_saved = 2131689567;
        public static int label_deepseek = 2131689568;
        public static int label_gemini = 2131689569;
        public static int label_glm = 2131689570;
        public static int label_qwen = 2131689571;
        public static int label_sf = 2131689572;
        public static int menu_about = 2131689611;
        public static int menu_clear = 2131689612;
        public static int menu_top = 2131689613;
        public static int qwen_optional = 2131689681;
        public static int save = 2131689682;
        public static int send = 2131689687;
        public static int send_image = 2131689688;
        public static int settings_sub = 2131689689;
        public static int settings_title = 2131689690;
        public static int sf_optional = 2131689691;
        public static int status_online = 2131689695;
        public static int vision_engines_title = 2131689696;
        public static int vision_fail = 2131689697;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_LanmeVan = 2131755560;
        public static int Theme_LanmeVan_Starting = 2131755561;

        private style() {
        }
    }
}
