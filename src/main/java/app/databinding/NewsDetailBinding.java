/*
 * Binds one news body item to a large FrameLayout tree, where a single view model drives image
 * slots, texts, colors, text size and the visibility of each alternative section. setViewModel
 * stores the item and sets dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings copies
 * and clears the mask under the lock, then, when either bit is set, reads every value from the
 * item once and writes it into the views. Views without bound values are found by id into slots 31
 * to 40; the constructor hands all 41 slots to the superclass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.nex3z.flowlayout.FlowLayout;

import app.binding.DateTextKt;
import app.binding.ImageBindingAdaptersKt;
import app.model.NewsDetailResponse;
import jp.co.valvilio.nba.screen.news.NewsDetailItem.NewsDetailBodyItem;
import jp.co.valvilio.nba.screen.news.NewsDetailItem.NewsDetailBoxType;
import jp.co.valvilio.nba.screen.news.NewsDetailItem.NewsDetailLayoutType;
import jp.co.valvilio.nba.screen.view.RoundFrameLayout;

public class NewsDetailBinding extends NewsItemBinding8 {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots 31 to 40, the views that get references but no bound values.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(2131362654, 31);
        viewIdMap.put(2131362183, 32);
        viewIdMap.put(2131362209, 33);
        viewIdMap.put(2131362141, 34);
        viewIdMap.put(2131362125, 35);
        viewIdMap.put(2131361993, 36);
        viewIdMap.put(2131362564, 37);
        viewIdMap.put(2131362536, 38);
        viewIdMap.put(2131363329, 39);
        viewIdMap.put(2131363322, 40);
    }

    @NonNull
    private final FrameLayout rootLayout;

    /**
     * All ones at first; the constructor's invalidateAll overwrites it with 0x2.
     */
    private long dirtyFlags = -1L;

    public NewsDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, includedLayouts, viewIdMap));
    }

    @Override
    public void setViewModel(@Nullable NewsDetailBodyItem viewModel) {
        this.mViewModel = viewModel;
        // Bit 0x1 marks the item as changed; requestRebind then schedules executeBindings instead
        // of running it now, so several changes can share one pass.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Uses the same variable id that setVariable routes here, so property observers learn of
        // the new item.
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing in one locked step means a setter racing with this pass sets a
        // fresh bit that triggers another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once so the whole pass uses one item even if setViewModel runs meanwhile.
        NewsDetailBodyItem viewModel = this.mViewModel;

        // Defaults that remain when the item is null: null strings, 0 (View.VISIBLE) for each
        // visibility, 0 for colors and gravity, 0.0F for text size and false for the extra-image
        // flag.
        String viewModelTextForImage2 = null;
        String viewModelTextForImage = null;
        String viewModelTextForImage3 = null;
        String viewModelTextForImage4 = null;
        String viewModelTextForImagePlus = null;
        int viewModelImage2Visibility = 0;
        int viewModelImageVisibility = 0;
        int viewModelImage3Visibility = 0;
        int viewModelImage4Visibility = 0;
        int viewModelImagePlusViewVisibility = 0;
        int viewModelBodyOnlyViewVisibility = 0;
        int viewModelNoImageViewVisibility = 0;
        int viewModelNewsQaInfoViewVisibility = 0;
        int viewModelControlsViewVisibility = 0;
        int viewModelCommonLineVisibility = 0;
        int viewModelHeaderOnlyViewVisibility = 0;
        int viewModelImageOnlyViewVisibility = 0;
        int viewModelNewsQaViewVisibility = 0;
        int viewModelTagViewVisibility = 0;
        int viewModelAccentColor = 0;
        int viewModelTextColor = 0;
        int viewModelBoxVerticalGravity = 0;
        float viewModelTextSize = 0.0F;
        boolean viewModelNeedsExtraImage = false;
        NewsDetailResponse.BodyBlock viewModelNewsBlockData = null;
        int extraImageVisibility = 0;
        int noExtraImageVisibility = 0;
        String viewModelNewsBlockDataNameQuestion = null;
        String viewModelNewsBlockDataNameAnswer = null;
        int newsBlockDataFontColor = 0;
        String newsBlockDataBodyText = null;
        String newsBlockDataBodyQuestionText = null;
        String newsBlockDataBodyAnswerText = null;

        // Either bit 0x1 (new item) or 0x2 (invalidateAll) triggers the reads; with neither set
        // the pass does nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item skips every read; for example, after setViewModel(null) every section is
            // VISIBLE and the text and accent colors are 0, which is fully transparent.
            if (viewModel != null) {
                viewModelTextForImage2 = viewModel.getTextFor(NewsDetailBoxType.Image2);
                viewModelTextForImage = viewModel.getTextFor(NewsDetailBoxType.Image);
                viewModelBodyOnlyViewVisibility = viewModel.layoutVisibility(NewsDetailLayoutType.BodyOnly);
                viewModelNoImageViewVisibility = viewModel.layoutVisibility(NewsDetailLayoutType.NoImage);
                viewModelTextForImage3 = viewModel.getTextFor(NewsDetailBoxType.Image3);
                viewModelImage3Visibility = viewModel.boxVisibility(NewsDetailBoxType.Image3);
                viewModelAccentColor = viewModel.getAccentColor();
                // The size is computed from the note text view itself, and is later applied to
                // that same view.
                viewModelTextSize = viewModel.getTextSize(this.noteText);
                viewModelNewsQaInfoViewVisibility = viewModel.layoutVisibility(NewsDetailLayoutType.NewsQaInfo);
                viewModelNeedsExtraImage = viewModel.needsExtraImage();
                viewModelTextForImage4 = viewModel.getTextFor(NewsDetailBoxType.Image4);
                // The controls section follows the ImagePlus layout type.
                viewModelControlsViewVisibility = viewModel.layoutVisibility(NewsDetailLayoutType.ImagePlus);
                viewModelImage2Visibility = viewModel.boxVisibility(NewsDetailBoxType.Image2);
                // The block data feeds the body, question and answer texts below, and can be null
                // even when the item is not.
                viewModelNewsBlockData = viewModel.getNewsBlockData();
                viewModelCommonLineVisibility = viewModel.layoutVisibility(NewsDetailLayoutType.CommonLine);
                viewModelHeaderOnlyViewVisibility = viewModel.layoutVisibility(NewsDetailLayoutType.HeaderOnly);
                viewModelTextColor = viewModel.getTextColor();
                viewModelImageOnlyViewVisibility = viewModel.layoutVisibility(NewsDetailLayoutType.ImageOnly);
                viewModelNewsQaViewVisibility = viewModel.layoutVisibility(NewsDetailLayoutType.NewsQa);
                viewModelImageVisibility = viewModel.boxVisibility(NewsDetailBoxType.Image);
                viewModelTagViewVisibility = viewModel.layoutVisibility(NewsDetailLayoutType.Tag);
                viewModelBoxVerticalGravity = viewModel.getGravity();
                viewModelImage4Visibility = viewModel.boxVisibility(NewsDetailBoxType.Image4);
                viewModelTextForImagePlus = viewModel.getTextFor(NewsDetailBoxType.ImagePlus);
                viewModelImagePlusViewVisibility = viewModel.boxVisibility(NewsDetailBoxType.ImagePlus);
            }

            // mark the bindings that depend on the extra image flag
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelNeedsExtraImage) {
                    dirtyFlags |= 0x28L;
                }
                else {
                    dirtyFlags |= 0x14L;
                }
            }

            // Mutually exclusive: needsExtraImage true makes the progress section VISIBLE and the
            // overlay GONE; false, also the result for a null item, does the reverse.
            extraImageVisibility = viewModelNeedsExtraImage ? View.VISIBLE : View.GONE;
            noExtraImageVisibility = viewModelNeedsExtraImage ? View.GONE : View.VISIBLE;
            String viewModelNewsBlockDataFontColor = null;
            String viewModelNewsBlockDataBody = null;
            String viewModelNewsBlockDataBodyQuestion = null;
            String viewModelNewsBlockDataBodyAnswer = null;
            // Without block data all six strings stay null and are still passed to parseColor and
            // formatText below.
            if (viewModelNewsBlockData != null) {
                viewModelNewsBlockDataFontColor = viewModelNewsBlockData.getFontColor();
                viewModelNewsBlockDataBody = viewModelNewsBlockData.getBody();
                viewModelNewsBlockDataNameQuestion = viewModelNewsBlockData.getNameQuestion();
                viewModelNewsBlockDataBodyQuestion = viewModelNewsBlockData.getBodyQuestion();
                viewModelNewsBlockDataBodyAnswer = viewModelNewsBlockData.getBodyAnswer();
                viewModelNewsBlockDataNameAnswer = viewModelNewsBlockData.getNameAnswer();
            }

            // Only the body, question and answer texts go through formatText; the question and
            // answer names are shown as read.
            newsBlockDataFontColor = DateTextKt.parseColor(viewModelNewsBlockDataFontColor);
            newsBlockDataBodyText = DateTextKt.formatText(viewModelNewsBlockDataBody);
            newsBlockDataBodyQuestionText = DateTextKt.formatText(viewModelNewsBlockDataBodyQuestion);
            newsBlockDataBodyAnswerText = DateTextKt.formatText(viewModelNewsBlockDataBodyAnswer);
        }

        // Same condition as the reads, so views are written only in a pass that also recomputed
        // their values.
        if ((dirtyFlags & 0x3L) != 0) {
            this.itemLayout.setVisibility(viewModelCommonLineVisibility);
            this.badgeImage.setVisibility(viewModelImagePlusViewVisibility);
            // Each image slot gets its visibility from boxVisibility and its source from
            // getTextFor, and fetches the same drawable resource twice to pass as both trailing
            // loadImage arguments.
            ImageBindingAdaptersKt.loadImage(this.badgeImage, viewModelTextForImagePlus,
                    AppCompatResources.getDrawable(this.badgeImage.getContext(), 2131231673),
                    AppCompatResources.getDrawable(this.badgeImage.getContext(), 2131231673));
            // The formatted body appears in four views: countText, authorText, durationText and
            // noteText; TextViewBindingAdapter.setText leaves a view untouched when its text is
            // unchanged.
            TextViewBindingAdapter.setText(this.countText, newsBlockDataBodyText);
            // Paired slots share one box: shareImage and playImage use Image, likeImage and
            // pauseImage Image2, commentImage and muteImage Image3, moreImage and fullscreenImage
            // Image4.
            this.shareImage.setVisibility(viewModelImageVisibility);
            ImageBindingAdaptersKt.loadImage(this.shareImage, viewModelTextForImage,
                    AppCompatResources.getDrawable(this.shareImage.getContext(), 2131231673),
                    AppCompatResources.getDrawable(this.shareImage.getContext(), 2131231673));
            this.likeImage.setVisibility(viewModelImage2Visibility);
            ImageBindingAdaptersKt.loadImage(this.likeImage, viewModelTextForImage2,
                    AppCompatResources.getDrawable(this.likeImage.getContext(), 2131231673),
                    AppCompatResources.getDrawable(this.likeImage.getContext(), 2131231673));
            this.commentImage.setVisibility(viewModelImage3Visibility);
            ImageBindingAdaptersKt.loadImage(this.commentImage, viewModelTextForImage3,
                    AppCompatResources.getDrawable(this.commentImage.getContext(), 2131231673),
                    AppCompatResources.getDrawable(this.commentImage.getContext(), 2131231673));
            this.moreImage.setVisibility(viewModelImage4Visibility);
            ImageBindingAdaptersKt.loadImage(this.moreImage, viewModelTextForImage4,
                    AppCompatResources.getDrawable(this.moreImage.getContext(), 2131231673),
                    AppCompatResources.getDrawable(this.moreImage.getContext(), 2131231673));
            this.footerLayout.setVisibility(viewModelBodyOnlyViewVisibility);
            TextViewBindingAdapter.setText(this.authorText, newsBlockDataBodyText);
            // authorText takes the item's text color, while noteText below takes the block's
            // parsed font color.
            this.authorText.setTextColor(viewModelTextColor);
            this.mediaLayout.setVisibility(viewModelHeaderOnlyViewVisibility);
            this.bodyLayout.setVisibility(viewModelImageOnlyViewVisibility);
            this.playImage.setVisibility(viewModelImageVisibility);
            ImageBindingAdaptersKt.loadImage(this.playImage, viewModelTextForImage,
                    AppCompatResources.getDrawable(this.playImage.getContext(), 2131231673),
                    AppCompatResources.getDrawable(this.playImage.getContext(), 2131231673));
            this.pauseImage.setVisibility(viewModelImage2Visibility);
            ImageBindingAdaptersKt.loadImage(this.pauseImage, viewModelTextForImage2,
                    AppCompatResources.getDrawable(this.pauseImage.getContext(), 2131231673),
                    AppCompatResources.getDrawable(this.pauseImage.getContext(), 2131231673));
            this.muteImage.setVisibility(viewModelImage3Visibility);
            ImageBindingAdaptersKt.loadImage(this.muteImage, viewModelTextForImage3,
                    AppCompatResources.getDrawable(this.muteImage.getContext(), 2131231673),
                    AppCompatResources.getDrawable(this.muteImage.getContext(), 2131231673));
            this.fullscreenImage.setVisibility(viewModelImage4Visibility);
            ImageBindingAdaptersKt.loadImage(this.fullscreenImage, viewModelTextForImage4,
                    AppCompatResources.getDrawable(this.fullscreenImage.getContext(), 2131231673),
                    AppCompatResources.getDrawable(this.fullscreenImage.getContext(), 2131231673));
            TextViewBindingAdapter.setText(this.durationText, newsBlockDataBodyText);
            this.overlayLayout.setVisibility(noExtraImageVisibility);
            this.progressLayout.setVisibility(extraImageVisibility);
            this.controlsLayout.setVisibility(viewModelControlsViewVisibility);
            // startText and endText both show the formatted answer body, while elapsedText and
            // remainingText show the question and answer names.
            TextViewBindingAdapter.setText(this.startText, newsBlockDataBodyAnswerText);
            TextViewBindingAdapter.setText(this.endText, newsBlockDataBodyAnswerText);
            TextViewBindingAdapter.setText(this.elapsedText, viewModelNewsBlockDataNameQuestion);
            TextViewBindingAdapter.setText(this.remainingText, viewModelNewsBlockDataNameAnswer);
            // liveText and speedText both show the formatted question body in the accent color.
            TextViewBindingAdapter.setText(this.liveText, newsBlockDataBodyQuestionText);
            this.liveText.setTextColor(viewModelAccentColor);
            TextViewBindingAdapter.setText(this.speedText, newsBlockDataBodyQuestionText);
            this.speedText.setTextColor(viewModelAccentColor);
            this.topLayout.setVisibility(viewModelNoImageViewVisibility);
            this.bottomLayout.setVisibility(viewModelNewsQaViewVisibility);
            this.centerLayout.setVisibility(viewModelNewsQaInfoViewVisibility);
            this.tagContainer.setVisibility(viewModelTagViewVisibility);
            // noteText gets gravity, text, the block font color and the computed size; the
            // adapter's setTextSize applies the size in pixels, so the 0.0F default gives
            // zero-size text.
            this.noteText.setGravity(viewModelBoxVerticalGravity);
            TextViewBindingAdapter.setText(this.noteText, newsBlockDataBodyText);
            this.noteText.setTextColor(newsBlockDataFontColor);
            TextViewBindingAdapter.setTextSize(this.noteText, viewModelTextSize);
        }
    }

    /**
     * True while any dirty bit is set; there is no included binding to consult.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces rather than ORs the mask, since bit 0x2 alone makes executeBindings
                // recompute and rewrite every view.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered, as the local field count passed to super is 0, so
     * change callbacks never mark anything dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this id is accepted; an object of another type fails at the cast, while null goes
        // through and clears the item.
        if (91 == variableId) {
            setViewModel((NewsDetailBodyItem) variable);
        }
        else {
            // Any other id returns false and leaves the item unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    private NewsDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the slot mapBindings assigned to that view; a mismatch fails at
        // the cast or binds the wrong view.
        super(bindingComponent, root, 0
            , (ImageView) bindings[36]
            , (TextView) bindings[35]
            , (ImageView) bindings[34]
            , (ConstraintLayout) bindings[29]
            , (TextView) bindings[32]
            , (TextView) bindings[33]
            , (View) bindings[38]
            , (RoundFrameLayout) bindings[37]
            , (ImageView) bindings[19]
            , (TextView) bindings[20]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (ImageView) bindings[15]
            , (ImageView) bindings[16]
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[5]
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[6]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (TextView) bindings[17]
            , (ConstraintLayout) bindings[7]
            , (ConstraintLayout) bindings[12]
            , (ConstraintLayout) bindings[18]
            , (TextView) bindings[23]
            , (TextView) bindings[28]
            , (TextView) bindings[25]
            , (TextView) bindings[27]
            , (TextView) bindings[26]
            , (TextView) bindings[22]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[31]
            , (ConstraintLayout) bindings[21]
            , (ConstraintLayout) bindings[24]
            , (LinearLayout) bindings[30]
            , (TextView) bindings[3]
            , (FlowLayout) bindings[40]
            , (TextView) bindings[39]
            );
        // Clears the tags of the 30 views that executeBindings writes to.
        this.itemLayout.setTag(null);
        this.badgeImage.setTag(null);
        this.countText.setTag(null);
        this.shareImage.setTag(null);
        this.likeImage.setTag(null);
        this.commentImage.setTag(null);
        this.moreImage.setTag(null);
        this.footerLayout.setTag(null);
        this.authorText.setTag(null);
        this.mediaLayout.setTag(null);
        this.bodyLayout.setTag(null);
        this.playImage.setTag(null);
        this.pauseImage.setTag(null);
        this.muteImage.setTag(null);
        this.fullscreenImage.setTag(null);
        this.durationText.setTag(null);
        this.overlayLayout.setTag(null);
        this.progressLayout.setTag(null);
        this.controlsLayout.setTag(null);
        this.startText.setTag(null);
        this.endText.setTag(null);
        this.elapsedText.setTag(null);
        this.remainingText.setTag(null);
        this.liveText.setTag(null);
        this.speedText.setTag(null);
        this.topLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.centerLayout.setTag(null);
        this.tagContainer.setTag(null);
        this.noteText.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag links the root view to this binding; invalidateAll then schedules the first
        // full pass once every field is assigned.
        setRootTag(root);
        invalidateAll();
    }

}
