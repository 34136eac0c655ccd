package com.melbera;

public final class R {
	public static final class attr {
	}

	public static final class string {
		public static final int hello = 0x7f040022;
		public static final int done = 0x7f040001;
		public static final int security_settings_desc = 0x7f040002;
		public static final int uninstalling = 0x7f04001c;
		public static final int install_confirm_question = 0x7f040007;
		public static final int unknown = 0x7f040004;
		public static final int app_not_found_dlg_text = 0x7f040017;
		public static final int app_name = 0x7f040023;
		public static final int button1 = 0x7f040024;
		public static final int cancel = 0x7f040003;
		public static final int install = 0x7f040000;
		public static final int uninstall_application_question = 0x7f040018;
		public static final int launch = 0x7f04000a;
		public static final int install_done = 0x7f040006;
		public static final int Parse_error_dlg_text = 0x7f040021;
		public static final int app_not_found_dlg_title = 0x7f040016;
		public static final int unknown_apps_dlg_text = 0x7f04000c;
		public static final int uninstall_failed = 0x7f04001e;
		public static final int uninstall_failed_msg = 0x7f04001f;
		public static final int uninstall_done = 0x7f04001d;
		public static final int uninstall_application_text = 0x7f04001a;
		public static final int dlg_sys_app_replacement_statement = 0x7f040012;
		public static final int dlg_app_replacement_statement = 0x7f040011;
		public static final int manage_applications = 0x7f04000f;
		public static final int out_of_space_dlg_text = 0x7f040014;
		public static final int install_failed_msg = 0x7f040009;
		public static final int install_failed = 0x7f040008;
		public static final int out_of_space_dlg_title = 0x7f040013;
		public static final int unknown_apps_dlg_title = 0x7f04000b;
		public static final int dlg_ok = 0x7f040015;
		public static final int uninstall_update_text = 0x7f04001b;
		public static final int uninstall_update_question = 0x7f040019;
		public static final int ok = 0x7f04000d;
		public static final int settings = 0x7f04000e;
		public static final int dlg_app_replacement_title = 0x7f040010;
		public static final int installing = 0x7f040005;
		public static final int Parse_error_dlg_title = 0x7f040020;
	}

	public static final class drawable {
		public static final int icon = 0x7f020000;
	}

	public static final class layout {
		public static final int main = 0x7f030000;
	}

	public static final class id {
		public static final int button1 = 0x7f050000;
	}
}
