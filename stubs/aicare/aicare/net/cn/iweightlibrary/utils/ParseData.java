// Stand-in for the AiCare scale SDK's ParseData (a vendor library no registry serves).
package aicare.net.cn.iweightlibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formatting helpers for scale logs. */
public class ParseData {

    /** The current local time, e.g. "2024-03-07 14:05:09". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
