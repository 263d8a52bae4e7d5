// Stand-in for the maker's IM contact database helper: the signed-in user's contact database.
package nd.sdp.android.im.contact.tool;

import android.content.Context;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.orm.DbUtils;

public final class ContactDbUtil {
    private ContactDbUtil() {
    }

    public static DbUtils createDbUtil(Context context) {
        return DbUtils.create(context, "im_contact_" + IMSDKGlobalVariable.getCurrentUri() + ".db");
    }
}
