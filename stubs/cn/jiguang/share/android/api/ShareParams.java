// Stand-in for the JShare social share SDK (cn.jiguang.share), written for this project: the real SDK
// is not served. What to share: type, title, text, link and image.
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

public class ShareParams {

    private int mShareType;
    private String mTitle;
    private String mText;
    private String mUrl;
    private Bitmap mImageData;

    public void setShareType(int shareType) {
        mShareType = shareType;
    }

    public int getShareType() {
        return mShareType;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setImageData(Bitmap imageData) {
        mImageData = imageData;
    }

    public Bitmap getImageData() {
        return mImageData;
    }
}
