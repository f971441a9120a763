/*
 * Supplies the picture selector's extension engines: Glide for image loading, a layout map that
 * swaps in the app's own selector, preview and item layouts, and a result listener that only logs.
 * The remaining engine methods return null, so this class provides no loader, compress, sandbox,
 * URI-transform or video engine.
 */
package app.rescue;

import android.content.Context;
import android.util.Log;

import com.luck.picture.lib.basic.IBridgeLoaderFactory;
import com.luck.picture.lib.config.InjectResourceSource;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ExtendLoaderEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.engine.SandboxFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.engine.VideoPlayerEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

import app.res.LayoutIds;

/**
 * 自定义扩展引擎
 */
public class PictureEngineImpl implements PictureSelectorEngine {

    /**
     * Log tag for the result listener's messages.
     */
    public static final String TAG = "s";

    @Override
    public IBridgeLoaderFactory onCreateLoader() {
        return null;
    }

    @Override
    public ImageEngine createImageLoaderEngine() {
        // Returns the shared GlideImageEngine instance instead of building a new one on each call.
        return GlideImageEngine.getInstance();
    }

    @Override
    public CompressEngine createCompressEngine() {
        // No compression engine is supplied here, and CompressEngineImpl is not returned by either
        // compress method.
        return null;
    }

    @Override
    public CompressFileEngine createCompressFileEngine() {
        return null;
    }

    @Override
    public ExtendLoaderEngine createLoaderDataEngine() {
        return null;
    }

    @Override
    public OnInjectLayoutResourceListener createLayoutResourceListener() {
        // A new listener is made on each call, and it keeps no state.
        return new OnInjectLayoutResourceListener() {
            @Override
            public int getLayoutResourceId(Context context, int resourceSource) {
                // Maps each selector screen or item type to an app layout, e.g.
                // PREVIEW_LAYOUT_RESOURCE gives picture_selector_preview.
                switch (resourceSource) {
                    case InjectResourceSource.MAIN_SELECTOR_LAYOUT_RESOURCE:
                        return LayoutIds.picture_selector_main;
                    case InjectResourceSource.PREVIEW_LAYOUT_RESOURCE:
                        return LayoutIds.picture_selector_preview;
                    case InjectResourceSource.MAIN_ITEM_IMAGE_LAYOUT_RESOURCE:
                        return LayoutIds.picture_item_image;
                    case InjectResourceSource.MAIN_ITEM_VIDEO_LAYOUT_RESOURCE:
                        return LayoutIds.picture_item_video;
                    case InjectResourceSource.MAIN_ITEM_AUDIO_LAYOUT_RESOURCE:
                        return LayoutIds.picture_item_audio;
                    case InjectResourceSource.ALBUM_ITEM_LAYOUT_RESOURCE:
                        return LayoutIds.picture_album_folder_item;
                    case InjectResourceSource.PREVIEW_ITEM_IMAGE_LAYOUT_RESOURCE:
                        return LayoutIds.picture_preview_image;
                    case InjectResourceSource.PREVIEW_ITEM_VIDEO_LAYOUT_RESOURCE:
                        return LayoutIds.picture_preview_video;
                    case InjectResourceSource.PREVIEW_GALLERY_ITEM_LAYOUT_RESOURCE:
                        return LayoutIds.picture_preview_gallery_item;
                    default:
                        break;
                }
                // Any source not listed, including unknown values, falls back to the library's
                // default layout constant.
                return InjectResourceSource.DEFAULT_LAYOUT_RESOURCE;
            }
        };
    }

    @Override
    public SandboxFileEngine createSandboxFileEngine() {
        return null;
    }

    @Override
    public UriToFileTransformEngine createUriToFileTransformEngine() {
        return null;
    }

    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // Only the number of picked items is logged; the items themselves are not used.
                Log.i(TAG, "onResult:" + result.size());
            }

            @Override
            public void onCancel() {
                // Cancelling only logs; no state is reset.
                Log.i(TAG, "PictureSelector onCancel");
            }
        };
    }

    @Override
    public VideoPlayerEngine createVideoPlayerEngine() {
        return null;
    }

}
