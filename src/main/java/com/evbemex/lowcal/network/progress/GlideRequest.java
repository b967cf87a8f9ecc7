/*
 * Extends Glide's RequestBuilder so that every chained option, listener, thumbnail and load call
 * returns this subclass instead of the base builder type. Each override delegates to the parent
 * and casts the returned builder back to GlideRequest<TranscodeType>; the cast holds as long as
 * the parent returns this builder or a clone of it, since Object.clone keeps the runtime class.
 * New instances come from GlideRequests.as, which passes the Glide instance, request manager,
 * target type and context, or from the copy constructor when a request must switch its target
 * type.
 */
package com.evbemex.lowcal.network.progress;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * Cloneable lets clone() below return a typed copy of the builder.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Copy constructor: takes the settings of another builder of any target type and re-targets
     * them to transcodeClass; getDownloadOnlyRequest relies on it.
     */
    GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Fresh builder bound to a Glide instance and request manager; package-private, so only code
     * in this package, such as GlideRequests.as, creates one.
     */
    GlideRequest(
            Glide glide,
            RequestManager requestManager,
            Class<TranscodeType> transcodeClass,
            Context context
    ) {
        super(glide, requestManager, transcodeClass, context);
    }

        /**
         * Builds a File-typed copy of this request through the copy constructor and applies the
         * parent's download-only options to that copy, leaving this builder's own settings
         * untouched.
         */
        @Override
        protected GlideRequest<File> getDownloadOnlyRequest() {
            return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
        }

        /**
         * Passes the size factor to the parent; the cast keeps the fluent chain typed as
         * GlideRequest so later calls still return this subclass.
         */
        @Override
        public GlideRequest<TranscodeType> sizeMultiplier(float value) {
            return (GlideRequest<TranscodeType>) super.sizeMultiplier(value);
        }

        /**
         * Pool choices only affect which executor runs the load; the value is forwarded unchanged.
         */
        @Override
        public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
            return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
        }

        @Override
        public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
            return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
        }

        /**
         * When true, the request may only be satisfied from caches, so a cache miss fails instead
         * of loading from the source.
         */
        @Override
        public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
            return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
        }

        /**
         * The strategy decides what is written to and read from disk cache for this request alone.
         */
        @Override
        public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
            return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
        }

        @Override
        public GlideRequest<TranscodeType> priority(Priority priority) {
            return (GlideRequest<TranscodeType>) super.priority(priority);
        }

        /**
         * Placeholder, fallback and error each come in a Drawable form and an int form; the int is
         * an Android resource id, not a size.
         */
        @Override
        public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
            return (GlideRequest<TranscodeType>) super.placeholder(drawable);
        }

        @Override
        public GlideRequest<TranscodeType> placeholder(int resourceId) {
            return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
        }

        /**
         * Fallback is shown when the model itself is null, which is separate from the error image
         * used when a load fails.
         */
        @Override
        public GlideRequest<TranscodeType> fallback(Drawable drawable) {
            return (GlideRequest<TranscodeType>) super.fallback(drawable);
        }

        @Override
        public GlideRequest<TranscodeType> fallback(int resourceId) {
            return (GlideRequest<TranscodeType>) super.fallback(resourceId);
        }

        @Override
        public GlideRequest<TranscodeType> error(Drawable drawable) {
            return (GlideRequest<TranscodeType>) super.error(drawable);
        }

        @Override
        public GlideRequest<TranscodeType> error(int resourceId) {
            return (GlideRequest<TranscodeType>) super.error(resourceId);
        }

        /**
         * Theme used when resolving resource ids for placeholder, fallback and error images.
         */
        @Override
        public GlideRequest<TranscodeType> theme(Resources.Theme theme) {
            return (GlideRequest<TranscodeType>) super.theme(theme);
        }

        /**
         * Skipping the memory cache does not change disk caching, which diskCacheStrategy
         * controls.
         */
        @Override
        public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
            return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
        }

        /**
         * Fixed target size in pixels that replaces the view's measured size; the single-argument
         * form below uses one value for both width and height.
         */
        @Override
        public GlideRequest<TranscodeType> override(int width, int height) {
            return (GlideRequest<TranscodeType>) super.override(width, height);
        }

        @Override
        public GlideRequest<TranscodeType> override(int size) {
            return (GlideRequest<TranscodeType>) super.override(size);
        }

        /**
         * Extra key mixed into cache lookups, so a new signature makes the same model load afresh
         * rather than reuse a cached result.
         */
        @Override
        public GlideRequest<TranscodeType> signature(Key signature) {
            return (GlideRequest<TranscodeType>) super.signature(signature);
        }

        /**
         * The type parameter ties the value to the option's declared type, so a mismatched value
         * fails at compile time rather than at load.
         */
        @Override
        public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y y) {
            return (GlideRequest<TranscodeType>) super.set(option, y);
        }

        /**
         * Sets the class the source is decoded into before transcoding to TranscodeType.
         */
        @Override
        public GlideRequest<TranscodeType> decode(Class<?> clazz) {
            return (GlideRequest<TranscodeType>) super.decode(clazz);
        }

        /**
         * Format and quality apply when bitmaps are encoded for the disk cache; quality is
         * forwarded unchanged.
         */
        @Override
        public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
            return (GlideRequest<TranscodeType>) super.encodeFormat(format);
        }

        @Override
        public GlideRequest<TranscodeType> encodeQuality(int value) {
            return (GlideRequest<TranscodeType>) super.encodeQuality(value);
        }

        /**
         * Frame time for video sources, forwarded unchanged to the parent.
         */
        @Override
        public GlideRequest<TranscodeType> frame(long value) {
            return (GlideRequest<TranscodeType>) super.frame(value);
        }

        /**
         * Decode format and the hardware-config switch both control how bitmaps are allocated in
         * memory.
         */
        @Override
        public GlideRequest<TranscodeType> format(DecodeFormat format) {
            return (GlideRequest<TranscodeType>) super.format(format);
        }

        @Override
        public GlideRequest<TranscodeType> disallowHardwareConfig() {
            return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
        }

        /**
         * Controls how large sources are scaled down while decoding, before any transformation
         * runs.
         */
        @Override
        public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
            return (GlideRequest<TranscodeType>) super.downsample(strategy);
        }

        /**
         * Timeout in milliseconds for fetching the source, forwarded unchanged.
         */
        @Override
        public GlideRequest<TranscodeType> timeout(int value) {
            return (GlideRequest<TranscodeType>) super.timeout(value);
        }

        /**
         * Each optional variant applies its crop only where the resource type supports it, while
         * the plain variant below requires it; centerCrop, fitCenter, centerInside and circleCrop
         * follow the same pair pattern.
         */
        @Override
        public GlideRequest<TranscodeType> optionalCenterCrop() {
            return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
        }

        @Override
        public GlideRequest<TranscodeType> centerCrop() {
            return (GlideRequest<TranscodeType>) super.centerCrop();
        }

        @Override
        public GlideRequest<TranscodeType> optionalFitCenter() {
            return (GlideRequest<TranscodeType>) super.optionalFitCenter();
        }

        @Override
        public GlideRequest<TranscodeType> fitCenter() {
            return (GlideRequest<TranscodeType>) super.fitCenter();
        }

        @Override
        public GlideRequest<TranscodeType> optionalCenterInside() {
            return (GlideRequest<TranscodeType>) super.optionalCenterInside();
        }

        @Override
        public GlideRequest<TranscodeType> centerInside() {
            return (GlideRequest<TranscodeType>) super.centerInside();
        }

        @Override
        public GlideRequest<TranscodeType> optionalCircleCrop() {
            return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
        }

        @Override
        public GlideRequest<TranscodeType> circleCrop() {
            return (GlideRequest<TranscodeType>) super.circleCrop();
        }

        /**
         * Single and varargs transform overloads; each goes through the parent and returns this
         * builder type for chaining.
         */
        @Override
        public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
            return (GlideRequest<TranscodeType>) super.transform(transformation);
        }

        @Override
        public GlideRequest<TranscodeType> transform(Transformation<Bitmap>... transformations) {
            return (GlideRequest<TranscodeType>) super.transform(transformations);
        }

        /**
         * Older name kept for callers that still use it; it forwards to the parent's own
         * deprecated method, which is why the warning is suppressed.
         */
        @SuppressWarnings("deprecation")
        @Override
        @Deprecated
        public GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
            return (GlideRequest<TranscodeType>) super.transforms(transformations);
        }

        /**
         * Like transform, but a resource type the transformation cannot handle is left as it is
         * instead of being treated as an error.
         */
        @Override
        public GlideRequest<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
            return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
        }

        /**
         * The class argument picks which resource type this transformation applies to, so one
         * request can hold separate transformations for different types.
         */
        @Override
        public <Y> GlideRequest<TranscodeType> optionalTransform(Class<Y> clazz, Transformation<Y> transformation) {
            return (GlideRequest<TranscodeType>) super.optionalTransform(clazz, transformation);
        }

        @Override
        public <Y> GlideRequest<TranscodeType> transform(Class<Y> clazz, Transformation<Y> transformation) {
            return (GlideRequest<TranscodeType>) super.transform(clazz, transformation);
        }

        /**
         * Clears transformations set earlier on this builder, including any added by the centering
         * helpers above.
         */
        @Override
        public GlideRequest<TranscodeType> dontTransform() {
            return (GlideRequest<TranscodeType>) super.dontTransform();
        }

        /**
         * Turns off the transition when the resource is shown; the image appears at once.
         */
        @Override
        public GlideRequest<TranscodeType> dontAnimate() {
            return (GlideRequest<TranscodeType>) super.dontAnimate();
        }

        /**
         * Merges a whole options object into this builder; getDownloadOnlyRequest depends on this
         * override to keep the GlideRequest type after applying its options.
         */
        @Override
        public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
            return (GlideRequest<TranscodeType>) super.apply(options);
        }

        /**
         * The wildcard allows transitions written for a supertype of TranscodeType to be reused
         * here.
         */
        @Override
        public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
            return (GlideRequest<TranscodeType>) super.transition(options);
        }

        /**
         * listener replaces any listeners set before, while addListener below appends to them, so
         * call order matters when both are used.
         */
        @Override
        public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> listener) {
            return (GlideRequest<TranscodeType>) super.listener(listener);
        }

        @Override
        public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
            return (GlideRequest<TranscodeType>) super.addListener(listener);
        }

        /**
         * Error builder started only if the main request fails; its target type must match this
         * request's type.
         */
        @Override
        public GlideRequest<TranscodeType> error(RequestBuilder<TranscodeType> builder) {
            return (GlideRequest<TranscodeType>) super.error(builder);
        }

        /**
         * Error model given as a plain object, which the parent loads with this request's settings
         * if the main load fails.
         */
        @Override
        public GlideRequest<TranscodeType> error(Object o) {
            return (GlideRequest<TranscodeType>) super.error(o);
        }

        /**
         * Thumbnail request loaded alongside the main one and shown until the main result arrives.
         */
        @Override
        public GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> builder) {
            return (GlideRequest<TranscodeType>) super.thumbnail(builder);
        }

        @SafeVarargs
        @Override
        public final GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... builders) {
            return (GlideRequest<TranscodeType>) super.thumbnail(builders);
        }

        @Override
        public GlideRequest<TranscodeType> thumbnail(List<RequestBuilder<TranscodeType>> list) {
            return (GlideRequest<TranscodeType>) super.thumbnail(list);
        }

        /**
         * Loads a thumbnail from the same model at the given fraction of the target size.
         */
        @Override
        public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
            return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
        }

        /**
         * The load overloads set the model this request fetches; each returns the same builder, so
         * options can still follow.
         */
        @Override
        public GlideRequest<TranscodeType> load(Object o) {
            return (GlideRequest<TranscodeType>) super.load(o);
        }

        @Override
        public GlideRequest<TranscodeType> load(Bitmap bitmap) {
            return (GlideRequest<TranscodeType>) super.load(bitmap);
        }

        @Override
        public GlideRequest<TranscodeType> load(Drawable drawable) {
            return (GlideRequest<TranscodeType>) super.load(drawable);
        }

        @Override
        public GlideRequest<TranscodeType> load(String string) {
            return (GlideRequest<TranscodeType>) super.load(string);
        }

        @Override
        public GlideRequest<TranscodeType> load(Uri uri) {
            return (GlideRequest<TranscodeType>) super.load(uri);
        }

        @Override
        public GlideRequest<TranscodeType> load(File file) {
            return (GlideRequest<TranscodeType>) super.load(file);
        }

        @Override
        public GlideRequest<TranscodeType> load(Integer id) {
            return (GlideRequest<TranscodeType>) super.load(id);
        }

        /**
         * URL model kept for older callers; it is marked deprecated here as on the parent, hence
         * the suppressed warning.
         */
        @SuppressWarnings("deprecation")
        @Override
        @Deprecated
        public GlideRequest<TranscodeType> load(URL url) {
            return (GlideRequest<TranscodeType>) super.load(url);
        }

        /**
         * Raw bytes are taken as the source data itself, not as a location to fetch.
         */
        @Override
        public GlideRequest<TranscodeType> load(byte[] bytes) {
            return (GlideRequest<TranscodeType>) super.load(bytes);
        }

        /**
         * Returns a typed copy of this builder, so one base request can be reused with different
         * settings without changing the original.
         */
        @Override
        public GlideRequest<TranscodeType> clone() {
            return (GlideRequest<TranscodeType>) super.clone();
        }

}
