// Stand-in for AndroidVimeoExtractor's OnVimeoExtractionListener (the library is served by JitPack only).
package vimeoextractor;

/** Receives the outcome of one extraction. */
public interface OnVimeoExtractionListener {

    void onSuccess(VimeoVideo video);

    void onFailure(Throwable throwable);
}
