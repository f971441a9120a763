/*
 * Popup that shows either a remote image or an HTML snippet. onViewCreated tests url with
 * isImageUrl: an image link is loaded into the ImageView with Glide and the WebView is hidden,
 * otherwise htmlContent is rendered in the WebView with link taps handed to other apps. dismiss
 * destroys the WebView before the popup closes.
 */
package com.midedex.yuantong.utils;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import razerdp.basepopup.BasePopupWindow;

public class PopupQrCode extends BasePopupWindow {

    public String url;
    public String htmlContent;
    public WebView webView;

    /**
     * Leaves htmlContent null, so this form suits image URLs.
     */
    public PopupQrCode(Context context, String url) {
        super(context);
        this.url = url;
        setContentView(LayoutIds.layout_qrcode);
    }

    public PopupQrCode(Context context, String url, String htmlContent) {
        super(context);
        this.url = url;
        this.htmlContent = htmlContent;
        setContentView(LayoutIds.layout_qrcode);
    }

    /**
     * 判断 URL 是否为图片地址
     */
    public static boolean isImageUrl(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        String lower = url.toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return false;
        }
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") ||
                lower.endsWith(".png") || lower.endsWith(".gif") ||
                lower.endsWith(".webp") || lower.endsWith(".bmp");
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        ImageView qrCodeImage = findViewById(ViewIds.qrcodeImage);
        webView = findViewById(ViewIds.webView);

        if (isImageUrl(url)) {
            // 图片地址：显示 ImageView，隐藏 WebView
            qrCodeImage.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            Glide.with(qrCodeImage).load(url).into(qrCodeImage);
        } else {
            // 其他：显示 WebView 加载 HTML 内容，隐藏 ImageView
            qrCodeImage.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // JavaScript is off, so only static HTML is rendered.
            webView.getSettings().setJavaScriptEnabled(false);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // 延迟 100ms 后再将高度调整为自适应内容
                    view.postDelayed(() -> wrapContentHeight(view), 100);
                }

                private static void wrapContentHeight(WebView wv) {
                    ViewGroup.LayoutParams lp = wv.getLayoutParams();
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    wv.setLayoutParams(lp);
                    wv.requestLayout();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getContext(), StringIds.popup_invite_url_error, Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            });
            // Only htmlContent is rendered in this branch; url itself is never loaded into the
            // WebView.
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
        }

    }

    @Override
    public void dismiss() {
        // The WebView is looked up even in the image branch, so it is destroyed in both cases;
        // clearing the field keeps a second dismiss from destroying it again.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.dismiss();
    }

}
