/*
 * Adapts the picture selector's ImageEngine interface to Glide, so the selector's images, album
 * covers and grid thumbnails load through Glide. Every method first passes the Context to
 * ActivityCompatHelper.assertValidRequest and returns at once when it fails, so no request starts
 * for a rejected context. A shared instance is reachable through getInstance, although the public
 * constructor still allows more instances.
 */
package app.rescue;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class GlideImageEngine implements ImageEngine {

    public GlideImageEngine() {

    }

    public static GlideImageEngine getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM initialises Holder, and so INSTANCE, only on first access, which means the first
     * getInstance call.
     */
    public static final class Holder {
        public static final GlideImageEngine INSTANCE = new GlideImageEngine();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * override sets the decode size to maxWidth x maxHeight; unlike the cover and grid loaders, no
     * placeholder is set.
     */
    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // The bitmap is requested at 180x180 with sizeMultiplier 0.5, so about 90x90, then
        // centre-cropped before its 8-pixel corners are rounded, in that order.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(
                        new CenterCrop()
                        , new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells request a 200x200 centre-cropped image and show the library's placeholder
        // drawable until it arrives.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    /**
     * Pauses the Glide requests tied to this context; resumeRequests restarts them after the same
     * context check.
     */
    @Override
    public void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }
}
