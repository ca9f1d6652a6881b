/*
 * Binds a news card from a NewsChildItemViewModel and a reference Calendar: a comment count, a
 * thumbnail with placeholder and transition name, a title and a relative time label. Setters store
 * the value, set a dirty bit and request a rebind. executeBindings copies and clears the bits,
 * then applies only the views whose inputs changed. Bit 0x2 is the date, 0x4 the data and 0x8 the
 * full refresh that invalidateAll sets. No observables are registered, so edits inside the view
 * model reach the views only when a setter or invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class NewsItemBinding6 extends DetailCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have ids but no binding expressions are still mapped, at indices 5 to 7, so
        // the base class can hold them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362657, 5);
        sViewsWithIds.put(2131362144, 6);
        sViewsWithIds.put(2131362141, 7);
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    public NewsItemBinding6(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private NewsItemBinding6(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.cardview.widget.CardView) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.label.setTag(null);
        this.card.setTag(null);
        this.thumbnail.setTag(null);
        this.subtitle.setTag(null);
        this.duration.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Ids 42, 12 and 91 go to setFlag, setDate and setData; any other id reports false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (42 == variableId) {
            setFlag((java.lang.Boolean) variable);
        } else if (12 == variableId) {
            setDate((java.util.Calendar) variable);
        } else if (91 == variableId) {
            setData((news.NewsChildItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFlag(@Nullable java.lang.Boolean Flag) {
        this.mFlag = Flag;
    }

    /**
     * Sets bit 0x2; only the time label, under mask 0xe, reads the date.
     */
    @Override
    public void setDate(@Nullable java.util.Calendar Date) {
        this.mDate = Date;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Sets bit 0x4, which lies inside both masks, so every bound view is refreshed.
     */
    @Override
    public void setData(@Nullable news.NewsChildItemViewModel Data) {
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy and clear in one locked step, so setters that race with this pass keep their bits
        // for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.Calendar date = mDate;
        news.NewsChildItemViewModel data = mData;
        java.lang.String dataNewsDataGetDuration = null;
        java.lang.String newsDataTitle = null;
        java.lang.String dataNewsDataGetThumbnail = null;
        int intNewsDataGetCommentNum = 0;
        java.lang.String stringFormatNewsIdDDataNewsDataGetNewsId = null;
        int dataNewsDataGetNewsId = 0;
        app.model.NewsDetailResponse.NewsDetail dataNewsData = null;
        java.lang.String dataNewsDataGetCommentNumToString = null;

        // 0xe means date, data or full refresh; newsData is read here because both the text block
        // and the time label need it.
        if ((dirtyFlags & 0xeL) != 0) {


            if (data != null) {
                // read data.newsData
                dataNewsData = data.getNewsData();
            }


            // 0xc leaves out the date bit, so a date-only change (0x2) skips reformatting the
            // title, count and id.
            if ((dirtyFlags & 0xcL) != 0) {


                // If newsData is null, the count and id stay 0, giving label "0" and transition
                // name "newsId/0"; title and thumbnail stay null.
                if (dataNewsData != null) {
                    // read data.newsData.title
                    newsDataTitle = dataNewsData.getTitle();
                    // read data.newsData.thumbnail
                    dataNewsDataGetThumbnail = dataNewsData.getThumbnail();
                    // read data.newsData.commentNum
                    intNewsDataGetCommentNum = dataNewsData.getCommentNum();
                    // read data.newsData.newsId
                    dataNewsDataGetNewsId = dataNewsData.getNewsId();
                }
                // read Integer.toString(data.newsData.commentNum)
                dataNewsDataGetCommentNumToString = java.lang.Integer.toString(intNewsDataGetCommentNum);
                // read String.format("newsId/%d", data.newsData.newsId)
                stringFormatNewsIdDDataNewsDataGetNewsId = java.lang.String.format("newsId/%d", dataNewsDataGetNewsId);
            }
            // The time label reads the start datetime and is recomputed whenever any of the three
            // bits is set.
            if (dataNewsData != null) {
                // read data.newsData.duration
                dataNewsDataGetDuration = dataNewsData.getStartDatetime();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, dataNewsDataGetCommentNumToString);
            // The same drawable resource is passed for both placeholder arguments.
            app.binding.ImageBindingAdaptersKt.loadUrlWithPlaceholders(this.thumbnail, dataNewsDataGetThumbnail, androidx.appcompat.content.res.AppCompatResources.getDrawable(thumbnail.getContext(), 2131231508), androidx.appcompat.content.res.AppCompatResources.getDrawable(thumbnail.getContext(), 2131231508));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, newsDataTitle);
            // Transition names need API 21, so older builds skip the call; for newsId 42 the name
            // becomes "newsId/42".
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 21) {

                this.thumbnail.setTransitionName(stringFormatNewsIdDDataNewsDataGetNewsId);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Renders the start datetime relative to the reference date.
            app.binding.TextViewBindingKt.setTimeAgo(this.duration, dataNewsDataGetDuration, date);
        }
    }

    /**
     * Pending only while dirty bits remain; there is no child binding to ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x8, which matches both masks and forces a full rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
