/*
 * Wraps an InputConnection so that content an input method commits, such as an image, is
 * repackaged as a clip-based payload and offered first to the bridge's target view. Only content
 * the view's receiver leaves unhandled goes on to the wrapped connection.
 */
package app.alarm.bridge;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import widget.ReceivingView;

import content.ContentPayload;
import content.ContentReceivers;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final AlertActivityBridge bridge;

    public ContentCommitConnection(InputConnection delegate, AlertActivityBridge bridge) {
        // Passing false makes the wrapper immutable, so its delegate cannot be swapped later.
        super(delegate, false);
        this.bridge = bridge;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        InputContentHolder inputContentInfoCompat = inputContentInfo == null ? null : new InputContentHolder(new InputContentHolder.Impl(inputContentInfo));
        ReceivingView listener = (ReceivingView) bridge.target;
        Bundle resultExtras;
        // Flag 1: the IME asks for read permission on the content URI
        if ((flags & 1) != 0) {
            try {
                // If the grant fails, the content goes to the wrapped connection unchanged and the
                // view never sees it.
                inputContentInfoCompat.impl.info.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return super.commitContent(inputContentInfo, flags, opts);
            }
            // opts is copied so the caller's bundle stays unchanged, and the content info is added
            // for the receiver to read.
            resultExtras = opts == null ? new Bundle() : new Bundle(opts);
            resultExtras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoCompat.impl.info);
        } else {
            resultExtras = opts;
        }

        InputContentInfo compatInfo = inputContentInfoCompat.impl.info;
        ClipData clip = new ClipData(
                compatInfo.getDescription(),
                new ClipData.Item(compatInfo.getContentUri())
        );

        ContentPayload.Builder contentInfo;
        // Both builders get the same clip and source value 2; only how they are constructed
        // differs by API level.
        if (Build.VERSION.SDK_INT >= 31) {
            contentInfo = new ContentPayload.PlatformBuilder(clip, 2);
        } else {
            contentInfo = new ContentPayload.CompatBuilder();
            ContentPayload.CompatBuilder c = (ContentPayload.CompatBuilder) contentInfo;
            c.clip = clip;
            c.source = 2;
        }

        contentInfo.setLinkUri(compatInfo.getLinkUri());
        contentInfo.setExtras(resultExtras);

        // A null result from receive means the view took all of the content and true is returned;
        // otherwise the wrapped connection gets the original arguments.
        return ContentReceivers.receive(listener, contentInfo.build()) == null || super.commitContent(inputContentInfo, flags, opts);
    }
}
