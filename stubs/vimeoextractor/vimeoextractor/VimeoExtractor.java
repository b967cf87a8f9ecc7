// Stand-in for AndroidVimeoExtractor's VimeoExtractor: Vimeo's player service cannot be reached here.
package vimeoextractor;

import java.io.IOException;
import java.util.Collections;
import java.util.Locale;

/**
 * Resolves a video URL to its streams. A URL that already names a media file is its own (only)
 * stream, filed under the "720p" label; a Vimeo page URL fails, as Vimeo's service is out of reach.
 */
public class VimeoExtractor {

    private static final String[] MEDIA_SUFFIXES = {".mp4", ".m3u8", ".webm", ".mkv", ".mov", ".3gp"};
    private static final VimeoExtractor INSTANCE = new VimeoExtractor();

    public static VimeoExtractor getInstance() {
        return INSTANCE;
    }

    public void fetchVideoWithURL(String videoURL, String password, OnVimeoExtractionListener listener) {
        if (videoURL != null && isMediaFile(videoURL)) {
            listener.onSuccess(new VimeoVideo(Collections.singletonMap("720p", videoURL)));
        } else {
            listener.onFailure(new IOException("Vimeo's video service cannot be reached: " + videoURL));
        }
    }

    private static boolean isMediaFile(String url) {
        String path = url.toLowerCase(Locale.ROOT);
        int end = path.length();
        for (char stop : new char[]{'?', '#'}) {
            int at = path.indexOf(stop);
            if (at >= 0 && at < end) {
                end = at;
            }
        }
        path = path.substring(0, end);
        for (String suffix : MEDIA_SUFFIXES) {
            if (path.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
