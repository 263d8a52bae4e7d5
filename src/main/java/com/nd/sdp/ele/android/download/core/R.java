package com.nd.sdp.ele.android.download.core;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
	public R() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static final class drawable {
		public static final int ele_dl_ic_notify_complete = 2130844668;

		public static final int ele_dl_ic_notify_downloading = 2130844669;

		public static final int ele_dl_ic_notify_error = 2130844670;

		public static final int ele_dl_ic_notify_pause = 2130844671;

		public static final int ele_dl_ic_notify_waiting = 2130844672;

		public drawable() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	public static final class id {
		public static final int ele_dl_key_mem_status = 2131755061;

		public id() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	public static final class string {
		public static final int app_name = 2131297612;

		public static final int ele_dl_ex_file_incomplete = 2131302746;

		public static final int ele_dl_ex_file_size_error = 2131302747;

		public static final int ele_dl_ex_network_error = 2131302748;

		public static final int ele_dl_ex_network_state_error = 2131302749;

		public static final int ele_dl_ex_permission = 2131302750;

		public static final int ele_dl_ex_repository_error = 2131302751;

		public static final int ele_dl_ex_resource_cannot_reach = 2131302752;

		public static final int ele_dl_ex_server_error = 2131302753;

		public static final int ele_dl_ex_storage_not_enough = 2131302754;

		public static final int ele_dl_ex_unknown_error = 2131302755;

		public static final int ele_dl_notify_action_text_open = 2131302756;

		public static final int ele_dl_notify_action_text_pause = 2131302757;

		public static final int ele_dl_notify_action_text_retry = 2131302758;

		public static final int ele_dl_notify_action_text_start = 2131302759;

		public static final int ele_dl_notify_complete_title = 2131302760;

		public static final int ele_dl_notify_downloading = 2131302761;

		public static final int ele_dl_notify_failed_title = 2131302762;

		public static final int ele_dl_notify_pause = 2131302763;

		public static final int ele_dl_notify_waiting = 2131302764;

		public static final int ele_dl_status_completed = 2131302769;

		public static final int ele_dl_status_downloading = 2131302770;

		public static final int ele_dl_status_error = 2131302771;

		public static final int ele_dl_status_pause = 2131302772;

		public static final int ele_dl_status_pause_for_network = 2131302773;

		public static final int ele_dl_status_pause_for_network_change = 2131302774;

		public static final int ele_dl_status_pause_for_shutdown = 2131302775;

		public static final int ele_dl_status_preparing = 2131302776;

		public static final int ele_dl_status_undefined = 2131302777;

		public static final int ele_dl_status_waiting = 2131302778;

		public string() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
