/*
 * Implements twelve callback interfaces in one class, whose instances differ only in the int a_3
 * fixed at construction. Most overrides return a constant, pass a value through or do nothing. The
 * methods that do real work depend neither on each other nor on a_3: a static helper that deletes
 * text around a collapsed cursor, counting chars or code points and widening the range over any x
 * spans it meets; a comparison of two module versions; an EditTextPreference summary; a codec
 * adapter factory chosen by SDK level; binding an asset slice to a MediaMetadataRetriever; and a
 * two-point Path builder.
 */
package io.valnetra;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.media.MediaMetadataRetriever;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.inputmethod.InputConnection;

import androidx.compose.ui.layout.k;
import androidx.emoji2.text.x;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import coil.memory.j;

import com.bumptech.glide.load.resource.bitmap.c0;
import com.bumptech.glide.manager.f;
import com.fasterxml.jackson.databind.annotation.n;
import com.google.android.exoplayer2.decoder.g;
import com.google.android.exoplayer2.mediacodec.i;
import com.google.android.exoplayer2.source.w0;
import com.google.android.exoplayer2.upstream.l0;
import com.google.android.exoplayer2.util.a0;
import com.google.android.exoplayer2.util.m;
import com.google.android.gms.tasks.h;
import com.google.android.material.shape.e;
import com.daltanor.bianca.R;

import java.io.IOException;
import java.util.Map;

public final class c implements androidx.preference.a, j, c0, f, com.github.mmin18.widget.c,
        com.google.android.exoplayer2.extractor.c, com.google.android.exoplayer2.mediacodec.j, w0, l0,
        com.google.android.gms.dynamite.c, androidx.drawerlayout.widget.a, com.google.android.gms.tasks.a {
    /**
     * Set once per instance: the int constructor stores its argument, while the constructors
     * taking n, bolts.c or nothing store 1, 2 and 3.
     */
    public final int a_3;

    public static c b;

    public c(int variant) {
        this.a_3 = variant;
    }

    public c(n client) {
        this.a_3 = 1;
    }

    public c(bolts.c client) {
        this.a_3 = 2;
    }

    public c() {
        this.a_3 = 3;
        new k(1);
        androidx.compose.ui.text.caches.b textCache = new androidx.compose.ui.text.caches.b();
        textCache.a_3 = androidx.compose.ui.text.caches.a.a;
        textCache.b = androidx.compose.ui.text.caches.a.b;
        textCache.c = 0;
    }

    @Override
    public int m(long position) {
        return 0;
    }

    // Deletes text around a collapsed selection, widening the range over any spans it touches.
    public static boolean k(InputConnection inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        // Starts false and becomes true only after a delete, so every exit before that reports no
        // change.
        boolean deleted = false;
        // A null editable or connection, or a negative length on either side, skips everything and
        // returns false.
        if (editable != null && inputConnection != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // Only a cursor is handled: a missing selection (-1) or a selected range returns false
            // with the text untouched.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int contentEnd;
                if (inCodePoints) {
                    // Walk back by code points; an unpaired surrogate makes the range invalid
                    int remaining = Math.max(beforeLength, 0);
                    int length = editable.length();
                    findStart:
                    {
                        // A cursor outside 0..length skips the walk and falls through to -1, the
                        // invalid marker.
                        if (selectionStart >= 0 && length >= selectionStart && remaining >= 0) {
                            invalidStart:
                            while (true) {
                                boolean pendingSurrogate = false;
                                while (true) {
                                    // Enough units consumed, so selectionStart is the first char
                                    // to delete. Example: in a, an emoji pair at 1 and 2, then b,
                                    // with cursor 3 and beforeLength 1, the low half at 2 sets the
                                    // flag, the high half at 1 completes the pair, and the start
                                    // ends at 1.
                                    if (remaining == 0) {
                                        break findStart;
                                    }
                                    // Passing index 0 is fine between code points and clamps the
                                    // start to 0, but it is invalid while a low half still awaits
                                    // its high half.
                                    if (--selectionStart < 0) {
                                        if (pendingSurrogate) {
                                            break invalidStart;
                                        }
                                        selectionStart = 0;
                                        break findStart;
                                    }
                                    char c = editable.charAt(selectionStart);
                                    if (pendingSurrogate) {
                                        // A low surrogate not preceded by a high one is unpaired,
                                        // so the range is rejected.
                                        if (!Character.isHighSurrogate(c)) {
                                            break invalidStart;
                                        }
                                        --remaining;
                                        break;
                                    }
                                    if (!Character.isSurrogate(c)) {
                                        --remaining;
                                        continue;
                                    }
                                    // Meeting a high surrogate first means its low half is at or
                                    // after the cursor, or it has none, so the range is rejected.
                                    if (Character.isHighSurrogate(c)) {
                                        break invalidStart;
                                    }
                                    pendingSurrogate = true;
                                }
                            }
                        }
                        selectionStart = -1;
                    }

                    // Walk forward by code points the same way
                    remaining = Math.max(afterLength, 0);
                    contentEnd = editable.length();
                    findEnd:
                    {
                        if (selectionEnd >= 0 && contentEnd >= selectionEnd && remaining >= 0) {
                            invalidEnd:
                            while (true) {
                                boolean pendingSurrogate = false;
                                while (true) {
                                    if (remaining == 0) {
                                        // Example: cursor 1 before an emoji pair at 1 and 2 with
                                        // afterLength 1 steps over both halves, giving end 3.
                                        contentEnd = selectionEnd;
                                        break findEnd;
                                    }
                                    // Hitting the text end is a valid stop, with contentEnd left
                                    // at the length, unless a high half still lacks its low half.
                                    if (selectionEnd >= contentEnd) {
                                        if (pendingSurrogate) {
                                            break invalidEnd;
                                        }
                                        break findEnd;
                                    }
                                    char c = editable.charAt(selectionEnd);
                                    if (pendingSurrogate) {
                                        if (!Character.isLowSurrogate(c)) {
                                            break invalidEnd;
                                        }
                                        --remaining;
                                        ++selectionEnd;
                                        break;
                                    }
                                    if (!Character.isSurrogate(c)) {
                                        --remaining;
                                        ++selectionEnd;
                                        continue;
                                    }
                                    // A low surrogate met before any high one belongs to a pair
                                    // starting before the cursor, or to none, so the range is
                                    // rejected.
                                    if (Character.isLowSurrogate(c)) {
                                        break invalidEnd;
                                    }
                                    ++selectionEnd;
                                    pendingSurrogate = true;
                                }
                            }
                        }
                        contentEnd = -1;
                    }

                    // Either side being invalid aborts the whole deletion and leaves the text
                    // unchanged.
                    if (selectionStart == -1 || contentEnd == -1) {
                        return deleted;
                    }
                } else {
                    // Char mode never fails and only clamps: cursor 2 with beforeLength 5 gives
                    // start 0, and the end is capped at the length.
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    contentEnd = Math.min(selectionEnd + afterLength, editable.length());
                }

                // The delete runs only when at least one x span overlaps the range; with none, the
                // method returns false and the text stays as is.
                x[] contentSpans = editable.getSpans(selectionStart, contentEnd, x.class);
                if (contentSpans != null && contentSpans.length > 0) {
                    for (x span : contentSpans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // Each span pulls the range out to its full extent so none is cut partway:
                        // range 6..10 and a span 4..8 become 4..10.
                        selectionStart = Math.min(spanStart, selectionStart);
                        contentEnd = Math.max(spanEnd, contentEnd);
                    }

                    int contentStart = Math.max(selectionStart, 0);
                    contentEnd = Math.min(contentEnd, editable.length());
                    // The batch bracket groups the delete into a single edit on the connection.
                    inputConnection.beginBatchEdit();
                    editable.delete(contentStart, contentEnd);
                    inputConnection.endBatchEdit();
                    deleted = true;
                }
            }
        }

        return deleted;
    }

    @Override
    public int p(com.airbnb.lottie.network.c holder, g buffer, int flags) {
        buffer.b = 4;
        return -4;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public Object n(h task) {
        return null;
    }

    @Override
    public boolean i(Context context, Bitmap bitmap, float radius) {
        return false;
    }

    @Override
    public void h(Bitmap source, Bitmap output) {
    }

    @Override
    public void a(int level) {
    }

    @Override
    public void release() {
    }

    // Compares the two reported versions: 0 when both are missing, otherwise 1 or -1
    @Override
    public com.bumptech.glide.load.engine.cache.f l(Context context, String moduleId, com.google.android.gms.dynamite.b versions) {
        final com.bumptech.glide.load.engine.cache.f selection = new com.bumptech.glide.load.engine.cache.f();
        final int localVersion = versions.C(context, moduleId);
        selection.a = localVersion;
        final int remoteVersion = versions.r(context, moduleId, true);
        selection.b = remoteVersion;

        // Worked cases: local 3 and remote 5 give 1; local 5 and remote 5 give -1, as do local 7
        // and remote 2; local 0 and remote 0 give 0.
        int choice = 1;
        if (localVersion != 0 || remoteVersion != 0) {
            if (localVersion >= remoteVersion) {
                choice = -1;
            }
        } else {
            choice = 0;
        }
        selection.c = choice;
        return selection;
    }

    @Override
    public void e() {
        int variant = this.a_3;
    }

    @Override
    public coil.memory.c b(coil.memory.b key) {
        return null;
    }

    @Override
    public long c(final long value) {
        return value;
    }

    @Override
    public void g(coil.memory.b key, final Bitmap value, final Map extras, final int width) {
    }

    @Override
    public void v(final MediaMetadataRetriever mediaMetadataRetriever, Object dataSource) {
        // The cast requires an AssetFileDescriptor and throws ClassCastException for any other
        // source.
        final AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) dataSource;
        // Passing the start offset and length limits the retriever to the asset's byte range
        // within the descriptor rather than the whole file.
        mediaMetadataRetriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
    }

    @Override
    public CharSequence f(Preference preference) {
        final EditTextPreference editTextPreference = (EditTextPreference) preference;
        String summary = editTextPreference.getText();
        // An empty or missing text gives the not_set text; otherwise the entered text is returned.
        if (TextUtils.isEmpty(summary)) {
            summary = editTextPreference.a.getString(R.string.not_set);
        }
        return summary;
    }

    @Override
    public com.google.android.exoplayer2.mediacodec.k q(i configuration) throws IOException {
        final int sdkInt = a0.a_3;
        // The two tests together pass only at SDK level 31 or higher; lower levels take the e(21)
        // path.
        if (sdkInt >= 23 && sdkInt >= 31) {
            // The track type from configuration.c.A is logged and then handed to the j
            // constructor, whose q builds the adapter from the same configuration.
            int trackType = m.f(configuration.c.A);
            com.google.android.exoplayer2.util.a.x("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + a0.x(trackType));
            return new com.google.android.gms.auth.api.signin.internal.j(trackType).q(configuration);
        }
        return new e(21).q(configuration);
    }

    private final void o() {
    }

    private final void r() {
    }

    public static Path j(float x1, float y1, float x2, float y2) {
        // A fresh Path on every call, holding one straight segment from (x1, y1) to (x2, y2) and
        // nothing else.
        final Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        return path;
    }
}
