/*
 * Holds the state of a community post form (title, description and up to five tags) and sends it
 * to the forum API as a new post. The screen observes the LiveData fields, and passes a weak
 * reference to a UiEvent callback into submit and the show methods. Through that callback the view
 * model shows dialogs, pushes fragments and sets the activity result without keeping the screen
 * alive. submit validates first, sets submitState to Loading, then refreshes the session and
 * creates the post on the IO dispatcher. On failure it shows a dialog for the error type; on
 * success it shows a completion pop-up and closes the screen a second later.
 */
package jp.co.valvilio.nba.screen.menu.community

import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import api.ErrorResponse
import app.base.BaseActivity.UiEvent
import app.binding.addIfAbsent
import app.binding.getStringFromResource
import app.binding.isWhitespace
import app.binding.launchSafely
import app.binding.removeFromList
import app.block.BlockViewModel
import app.api.ForumApi
import app.nba.model.TagSearchModel
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.exception.ApiErrorException
import jp.co.valvilio.nba.exception.CommunityRestrictionException
import jp.co.valvilio.nba.exception.InvalidWordException
import jp.co.valvilio.nba.exception.NoSuchProfileRegstreationException
import jp.co.valvilio.nba.screen.menu.account.MyAccountActivity
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * The constructor is private, so ViewModelFactory is the only way to build an instance;
 * containerId is the view id that every PushFragment event targets.
 */
class CommunityPostViewModel private constructor(private val containerId: Int) : BlockViewModel() {

    /**
     * Becomes true once createPost returns without throwing and is never reset to false; callers
     * read it through isPosted.
     */
    private var posted = false
    private fun setPosted(value: Boolean) {
        posted = value
    }
    val isPosted: Boolean get() = posted

    val titleData = MutableLiveData<String>()
    /**
     * Returns an empty string while titleData has no value, so callers never see null.
     */
    val title: String
        get() = titleData.value ?: ""

    val descriptionData = MutableLiveData<String>()
    val description: String
        get() = descriptionData.value ?: ""

    val tagsData = MutableLiveData<List<TagSearchModel>>()
    /**
     * Returns a fresh empty list when no tag has been set yet.
     */
    val tags: List<TagSearchModel>
        get() = tagsData.value ?: arrayListOf()

    /**
     * Emits true only when both title and description are non-empty. It is looser than validate,
     * so a title "Hi" enables submitting but is still rejected as TitleShort when submit runs.
     */
    val canSubmit = MediatorLiveData<Boolean>().apply {
        val validator = { title: String, description: String ->
            title.isNotEmpty() && description.isNotEmpty()
        }

        addSource(titleData) { title ->
            postValue(validator(title, descriptionData.value ?: ""))
        }

        addSource(descriptionData) { description ->
            postValue(validator(titleData.value ?: "", description))
        }
    }

    /**
     * Set to Loading just before the request and back to None on both the error path and the
     * success path.
     */
    val submitState = MutableLiveData<LoadState2>()

    enum class LoadState2 {
        None,
        Loading
    }

    /**
     * Checks the title before the description and returns the first failure, so a short title
     * hides any problem with the description.
     */
    private fun validate(): ValidationError {
        val title = titleData.value
        if (title != null && (title.isEmpty() || title.isWhitespace())) {
            return ValidationError.TitleEmpty
        } else if (title?.length ?: 0 < 5) {
            return ValidationError.TitleShort
        }

        val description = descriptionData.value
        if (description != null && (description.isEmpty() || description.isWhitespace())) {
            return ValidationError.DescriptionEmpty
        } else if (description?.length ?: 0 < 5) {
            return ValidationError.DescriptionShort
        }

        return ValidationError.None
    }

    enum class ValidationError {
        None,
        TitleEmpty,
        TitleShort,
        DescriptionEmpty,
        DescriptionShort
    }

    /**
     * Returns false only when five or more tags are already present. Below that it returns true
     * even if addIfAbsent finds the tag already in the list.
     */
    fun addTag(tag: TagSearchModel): Boolean {
        val tags = tagsData.value
        val size = tags?.size ?: 0
        if (size < 5) {
            tagsData.addIfAbsent(tag)
            return true
        }
        return false
    }

    fun removeTag(tag: TagSearchModel) {
        tagsData.removeFromList(tag)
    }

    /**
     * Each validation failure shows one alert and sends no request. If the weak reference has been
     * cleared, the failure passes silently.
     */
    fun submit(basicAction: WeakReference<((UiEvent) -> Unit)>?) {
        when (validate()) {
            ValidationError.TitleEmpty -> basicAction?.get()?.invoke(
                UiEvent.AlertDialog(
                    getStringFromResource(R.string.app_name),
                    getStringFromResource(R.string.community_post_title_empty_error),
                    android.R.string.ok,
                )
            )
            ValidationError.TitleShort -> basicAction?.get()?.invoke(
                UiEvent.AlertDialog(
                    getStringFromResource(R.string.app_name),
                    getStringFromResource(R.string.community_post_title_short_error),
                    android.R.string.ok,
                )
            )
            ValidationError.DescriptionEmpty -> basicAction?.get()?.invoke(
                UiEvent.AlertDialog(
                    getStringFromResource(R.string.app_name),
                    getStringFromResource(R.string.community_post_description_empty_error),
                    android.R.string.ok,
                )
            )
            ValidationError.DescriptionShort -> basicAction?.get()?.invoke(
                UiEvent.AlertDialog(
                    getStringFromResource(R.string.app_name),
                    getStringFromResource(R.string.community_post_description_short_error),
                    android.R.string.ok,
                )
            )
            else -> {

                // Title, description and tag ids are read here, before the coroutine starts, so
                // edits made while the request runs do not change what is sent.
                submitState.postValue(LoadState2.Loading)
                val title = titleData.value ?: ""
                val description = descriptionData.value ?: ""
                val tagIds = tagsData.value?.map { it.tagId }.orEmpty()

                viewModelScope.launchSafely {
                    // The block returns the request's Throwable, or null on success, so the code
                    // below can branch on a single value.
                    val error: Throwable? = withContext(Dispatchers.IO) {
                        val result = runCatching {
                            // The session refresh is inside runCatching, so a failure there is
                            // reported like a failed createPost and no post is made.
                            LoginHelper.refreshSessionIfNeeded()
                            ForumApi().createPost(
                                title = title,
                                description = description,
                                thumbnail = "",
                                tagIdList = tagIds
                            )
                        }
                        // A successful request marks the post as done right away
                        val failure = result.exceptionOrNull()
                        if (failure == null) {
                            setPosted(true)
                        }
                        failure
                    }
                    var isErrorHandled = false
                    if (error != null) {
                        // API errors are turned into more specific exception types where
                        // mapToSpecific can do so; any other throwable is used as it is.
                        val ex = (error as? ApiErrorException)?.mapToSpecific() ?: error
                        // The loading state is reset before any dialog is shown, even when the
                        // callback is gone and no dialog appears.
                        submitState.postValue(LoadState2.None)
                        basicAction?.get()?.also { action ->
                            when (ex) {
                                is CommunityRestrictionException -> {
                                    action.invoke(
                                        UiEvent.AlertDialog(
                                            message = ex.getErrorMessage(NbaApplication.appContext),
                                            positiveBtnMsgId = android.R.string.ok
                                        )
                                    )
                                    isErrorHandled = true
                                }

                                is NoSuchProfileRegstreationException -> {
                                    // The positive button reads basicAction again at click time to
                                    // start MyAccountActivity, so nothing happens if the screen is
                                    // gone by then.
                                    action.invoke(
                                        UiEvent.AlertDialog(
                                            message = ex.getErrorMessage(NbaApplication.appContext),
                                            positiveBtnMsgId = R.string.my_account_title,
                                            positiveAction = {
                                                basicAction.get()?.invoke(
                                                    UiEvent.StartActivity(
                                                        MyAccountActivity.newIntent(
                                                            NbaApplication.appContext
                                                        )
                                                    )
                                                )
                                            },
                                            negativeBtnMsgId = R.string.cancel
                                        )
                                    )
                                    isErrorHandled = true
                                }

                                is InvalidWordException -> {
                                    action.invoke(
                                        UiEvent.AlertDialog(
                                            title = ex.getErrorTitle(NbaApplication.appContext),
                                            message = ex.getErrorMessage(NbaApplication.appContext),
                                            positiveBtnMsgId = android.R.string.ok,
                                        )
                                    )
                                    isErrorHandled = true
                                }

                                else -> {
                                    // Any other failure shows a generic error whose positive
                                    // action calls submit again with the same callback. The retry
                                    // validates again and reads the fields as they are at that
                                    // moment.
                                    action.invoke(
                                        UiEvent.ErrorMessage(
                                            errorResponse = ErrorResponse.fromThrowable(
                                                NbaApplication.appContext,
                                                ex
                                            ),
                                            positiveAction = { submit(basicAction) }
                                        )
                                    )
                                    isErrorHandled = true
                                }
                            }
                        }
                    }
                    
                    // The success path runs only when the request returned no error.
                    if (error == null && !isErrorHandled) {
                        setPosted(true)

                        basicAction?.get()?.invoke(
                            UiEvent.CompletionPopUp(
                                getStringFromResource(R.string.community_post_success_message)
                            )
                        )
                        // Posted to the main looper so the completion pop-up stays on screen for
                        // 1000 ms before the result is set and the screen closes.
                        Handler(Looper.getMainLooper()).postDelayed({
                            this@CommunityPostViewModel.dismissWithMessage(basicAction)
                        }, 1000)

                        submitState.postValue(LoadState2.None)
                    }
                }
            }
        }
    }

    /**
     * The result is set to RESULT_OK before BackPressed so the calling screen receives it; the
     * CreateThread analytics event is sent after both.
     */
    private fun dismissWithMessage(basicAction: WeakReference<(UiEvent) -> Unit>?) {

        basicAction?.get()?.invoke(
            UiEvent.SetActivityResult(Activity.RESULT_OK)
        )
        basicAction?.get()?.invoke(UiEvent.BackPressed)
        Analytics.trackEvent(AnalyticsEvent.CreateThread)
    }

    /**
     * True if any of title, description or tags is non-empty; a title of only spaces still counts
     * as content.
     */
    fun hasContent(): Boolean {
        return title.isNotEmpty() || description.isNotEmpty() || (tagsData.value?.size ?: 0) > 0
    }

    /**
     * Pushes a title-mode TextInputFragment into containerId.
     */
    fun showTitleHelp(basicAction: WeakReference<((UiEvent) -> Unit)>?) {
        basicAction?.get()?.invoke(
            UiEvent.PushFragment(containerId, TextInputFragment.newInstance(TextInputFragment.InputType.Title))
        )
    }

    /**
     * Pushes a description-mode TextInputFragment into containerId.
     */
    fun showDescriptionHelp(basicAction: WeakReference<((UiEvent) -> Unit)>?) {
        basicAction?.get()?.invoke(
            UiEvent.PushFragment(containerId, TextInputFragment.newInstance(TextInputFragment.InputType.Description))
        )
    }

    fun showGuidelines(basicAction: WeakReference<((UiEvent) -> Unit)>?) {
        // Pushes a TagSearchFragment into containerId.
        basicAction?.get()?.invoke(UiEvent.PushFragment(containerId, TagSearchFragment.createInstance()))
    }

    class ViewModelFactory(private val containerId: Int) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Always returns a CommunityPostViewModel whatever modelClass is asked for; the
            // unchecked cast relies on callers requesting only this class.
            return CommunityPostViewModel(containerId) as T
        }
    }

    companion object
}
