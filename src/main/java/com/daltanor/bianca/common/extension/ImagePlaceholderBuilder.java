/*
 * Builds the placeholder result for an image request. It passes the stored string and ImageView,
 * plus the request's url and GIF flag, to one of two static helpers chosen by kind.
 */
package com.daltanor.bianca.common.extension;

import android.widget.ImageView;

import com.daltanor.bianca.ui.pcmoregame.adapter.PcMoreGamesAdapter;

public final class ImagePlaceholderBuilder implements PlaceholderBuilder {
    public final int kind;
    public final String text;
    public final ImageView imageView;

    public ImagePlaceholderBuilder(String str, ImageView imageView, int i) {
        this.kind = i;
        this.text = str;
        this.imageView = imageView;
    }

    @Override
    public final Object build(String url, boolean isGif) {
        // Kind 0 uses the general view helper and any other value uses the games-adapter helper;
        // the helper's object is returned unchanged.
        switch (this.kind) {
            case 0:
                return ViewExtKt.createPlaceholderResult(this.text, this.imageView, url, isGif);
            default:
                return PcMoreGamesAdapter.ImageViewHolder.DefaultImpls.resolveImagePlaceholder(this.text, this.imageView, url, isGif);
        }
    }
}
