/*
 * Compresses the picked images with Luban and reports, for each source, the path of its compressed
 * file or null through the picture selector's key-value callback. Luban renames outputs, filters
 * which paths get compressed and calls back per file, and this class only passes those calls on.
 */
package app.rescue;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片压缩处理
 */
public class CompressEngineImpl implements CompressFileEngine {

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener callback) {
        Luban.with(context)
                .load(source)
                .ignoreBy(100)
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String input) {
                        // Keeps the extension from the last dot, e.g. "a.png" becomes "CMP_" plus
                        // a time-based name plus ".png"; with no dot it uses ".jpg".
                        int indexOf = input.lastIndexOf(".");
                        String postfix = indexOf != -1 ? input.substring(indexOf) : ".jpg";
                        return DateUtils.getCreateFileName("CMP_") + postfix;
                    }
                })
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // && binds tighter than ||, so a path is compressed when it is a non-http
                        // image or when it is not a GIF.
                        return PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)
                                || !PictureMimeType.isUrlHasGif(path);
                    }
                }).setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        if (callback != null) {
                            callback.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        if (callback != null) {
                            // A failure still answers the callback for this source, with null in
                            // place of a path.
                            callback.onCallback(source, null);
                        }
                    }
                }).launch();
    }
}
