// Stand-in for the AiCare scale SDK's log helper L (a vendor library no registry serves).
package aicare.net.cn.iweightlibrary.utils;

import android.util.Log;

/** Logging shortcut. */
public class L {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
