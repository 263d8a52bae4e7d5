package nd.sdp.common.leaf.core;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
	public R() {
		if (Boolean.FALSE) System.out.println(Hack.class);
	}

	public static final class string {
		public string() {
			if (Boolean.FALSE) System.out.println(Hack.class);
		}

		public static final int LEAF_CORE_ERROR_BAD_GATEWAY = 2131297552;
		public static final int LEAF_CORE_ERROR_BAD_REQUEST = 2131297553;
		public static final int LEAF_CORE_ERROR_CONTENT_LENGTH = 2131297554;
		public static final int LEAF_CORE_ERROR_METHOD_NOT_ALLOWED = 2131297555;
		public static final int LEAF_CORE_ERROR_NOT_ACCEPTABLE = 2131297556;
		public static final int LEAF_CORE_ERROR_NO_NETWORK_CONNECTION = 2131297557;
		public static final int LEAF_CORE_ERROR_NO_SERVER_RESOURCE = 2131297558;
		public static final int LEAF_CORE_ERROR_PARSE_SERVER_MESSAGE = 2131297559;
		public static final int LEAF_CORE_ERROR_REQUEST_DENIED = 2131297560;
		public static final int LEAF_CORE_ERROR_REQUEST_RATE_LIMITED = 2131297561;
		public static final int LEAF_CORE_ERROR_REQUEST_TIMEOUT = 2131297562;
		public static final int LEAF_CORE_ERROR_SERVER_INTERNAL = 2131297563;
		public static final int LEAF_CORE_ERROR_SERVICE_UNAVAILABLE = 2131297564;
		public static final int LEAF_CORE_ERROR_UNAUTHORIZED = 2131297565;
		public static final int LEAF_CORE_ERROR_UNKNOWN_EXCEPTION = 2131297566;
		public static final int LEAF_CORE_ERROR_UNSUPPORTED_MEDIA_TYPE = 2131297567;
	}
}
