// Stand-in for AndroidVimeoExtractor's VimeoVideo (the library is served by JitPack only).
package vimeoextractor;

import java.util.Map;

/** A video's playable streams, keyed by quality label. */
public class VimeoVideo {

    private final Map<String, String> streams;

    public VimeoVideo(Map<String, String> streams) {
        this.streams = streams;
    }

    public Map<String, String> getStreams() {
        return streams;
    }
}
