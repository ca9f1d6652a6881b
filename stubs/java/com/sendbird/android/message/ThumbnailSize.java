// Stand-in for the chat SDK's ThumbnailSize (not served): the largest width and height of a
// thumbnail the server should make of an uploaded image.
package com.sendbird.android.message;

public final class ThumbnailSize {
    private final int maxWidth;
    private final int maxHeight;

    public ThumbnailSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public int getMaxWidth() { return maxWidth; }
    public int getMaxHeight() { return maxHeight; }
}
