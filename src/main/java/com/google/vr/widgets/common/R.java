package com.google.vr.widgets.common;

public final class R {

    public static final class drawable {

        public static final int rippleable = 2131165574;
        public static final int transition = 2131165712;
        public static final int quantum_ic_close_white_24 = 2131165557;
        public static final int quantum_ic_settings_white_24 = 2131165560;
        public static final int quantum_ic_info_white_24 = 2131165559;
        public static final int quantum_ic_fullscreen_white_24 = 2131165558;
        public static final int quantum_ic_cardboard_white_24 = 2131165556;

        private drawable() {

        }
    }

    public static final class id {

        public static final int vr_mode_button = 2131231849;

        public static final int info_button = 2131230958;

        public static final int fullscreen_back_button = 2131230922;

        public static final int fullscreen_button = 2131230923;

        public static final int divider = 2131230887;
        public static final int ui_alignment_marker = 2131231815;
        public static final int ui_back_button = 2131231816;
        public static final int ui_back_button_holder = 2131231817;
        public static final int ui_settings_button = 2131231818;
        public static final int ui_settings_button_holder = 2131231819;

        public static final int control_layout = 2131230861;

        public static final int transition_frame = 2131231795;
        public static final int transition_icon = 2131231796;
        public static final int transition_text = 2131231802;
        public static final int transition_top_frame = 2131231803;
        public static final int transition_bottom_frame = 2131231793;

        public static final int transition_switch_action = 2131231801;
        public static final int transition_question_text = 2131231799;

        public static final int back_button = 2131230815;

        public static final int vrwidget_inner_view = 2131231850;


        private id() {

        }
    }

    public static final class layout {

        public static final int transition_view = 2131427587;

        public static final int ui_layer = 2131427595;
        public static final int ui_layer_with_portrait_support = 2131427596;
        public static final int settings_button = 2131427568;
        public static final int back_button = 2131427388;

        public static final int ui_view_embed = 2131427597;

        private layout() {

        }
    }

    public static final class string {

        public static final int gvr_vr_mode_component = 2131755204;
        public static final int no_browser_text = 2131755357;

        public static final int setup_button = 2131755556;
        public static final int settings_button_content_description = 2131755555;
        public static final int back_button_content_description = 2131755053;
        public static final int dialog_vr_core_not_installed = 2131755151;
        public static final int dialog_vr_core_not_enabled = 2131755150;
        public static final int dialog_message_no_cardboard = 2131755140;
        public static final int dialog_title_incompatible_phone = 2131755144;
        public static final int dialog_title_vr_core_not_enabled = 2131755145;
        public static final int dialog_title_vr_core_not_installed = 2131755146;
        public static final int dialog_title_warning = 2131755147;
        public static final int go_to_playstore_button = 2131755202;
        public static final int go_to_vr_listeners_settings_button = 2131755203;
        public static final int switch_viewer_action = 2131755591;
        public static final int switch_viewer_prompt = 2131755592;
        public static final int dialog_button_got_it = 2131755129;
        public static final int place_your_viewer_into_viewer_format = 2131755418;
        public static final int place_your_phone_into_cardboard = 2131755417;
        public static final int cancel_button = 2131755060;
        public static final int dialog_message_incompatible_phone = 2131755139;
        public static final int dialog_title = 2131755143;
        public static final int dialog_button_open_help_center = 2131755130;

        private string() {

        }
    }

    public static final class color {

        public static final int white_transparent = 2131034427;
        public static final int alignment_marker_color = 2131034140;

        private color() {

        }
    }

    public static final class style {

        public static final int UiButton = 2131821076;
        public static final int VrActivityTheme = 2131821077;
        public static final int ControlButton = 2131820777;
        public static final int GvrDialogTheme = 2131820782;
        public static final int NoSystemUI = 2131820793;


        private style() {

        }
    }

    public static final class dimen {

        public static final int alignment_marker_thickness = 2131099735;
        public static final int alignment_marker_height = 2131099734;
        public static final int button_padding = 2131099759;
        public static final int transition_bottom_bar_height = 2131100219;

        private dimen() {

        }
    }

    private R() {
        // Prevent instantiation
    }
}
