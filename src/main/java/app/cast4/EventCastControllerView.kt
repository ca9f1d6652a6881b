/*
 * Shows a remote-playback control panel for an event. Tap zones seek the Cast session by 10 or 30
 * seconds, the center zone pauses or restarts playback, and one icon opens a combined source,
 * bitrate and speed sheet. A UIMediaController subclass drives both seek bars and the current-time
 * text, and on each progress update it decides whether playback sits at the latest frame, which
 * sets the view model's paused flag, swaps the live icon and resets speed to 1.0x. The host must
 * call setViewModel and setLifecycleOwner, since until then every tap handler does nothing and
 * castData stays null. The controller is created at init, disposed on detach and rebuilt on the
 * next attach.
 */
package app.cast4

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.R
import app.base.BaseActivity
import app.binding.getFormattedString
import app.binding.getStringFromResource
import app.binding.setDuration
import app.binding.setSafeClickListener
import app.cast.ContentType
import app.cast.StartPlayType
import app.cast2.CastPlaybackPosition
import app.cast2.CastStateStore
import app.cast2.CastSessionHolder
import app.cast3.CastProgressTextController
import app.databinding.CastControllerBinding
import app.dialog.PlayerSettingsSheet
import app.favorite.AppPreferences
import app.favorite.StreamInfoLabels
import app.nba.model.BitrateOption
import app.nba.model.BroadcastState
import app.nba.model.PlaybackSpeed
import cast.player.PlayerParamsBuilder
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import jp.co.valvilio.nba.screen.event.EventViewModel
import java.util.concurrent.TimeUnit

/**
 * 投影控制视图。
 *
 * 负责 MediaController 进度绑定、清晰度/倍速弹窗以及播放按钮状态。
 */
class EventCastControllerView(context: Context) : ConstraintLayout(context) {

    // 当前赛事播放上下文。
    private var viewModel: EventViewModel? = null
    /**
     * The inflater gets this view as parent so the root receives matching layout params, but
     * attachToParent is false because init adds the root itself with addView.
     */
    private val binding = CastControllerBinding.inflate(LayoutInflater.from(context), this@EventCastControllerView, false)

    private val playerHelper = AppPreferences(context)
    /**
     * Written only by the observeCombinedData callback in setLifecycleOwner; while it is null,
     * showSettingsSheet returns without opening the sheet.
     */
    private var castData: CastStateStore.CastAdditionalData? = null
    /**
     * Holds the live controller so onDetachedFromWindow can dispose it and onAttachedToWindow can
     * tell whether a rebuild is needed.
     */
    private var mediaController: UIMediaController? = null

    init {
        CastSessionHolder.updateSessionState()
        addView(binding.root)

        // 顶部点击：快退/快进 30 秒
        binding.topFrame.setSafeClickListener { viewModel?.session?.seekBackward(LONG_SEEK_STEP) }
        binding.bottomFrame.setSafeClickListener { viewModel?.session?.seekForward(LONG_SEEK_STEP) }

        // 左侧点击：快退/快进 10 秒
        binding.leftFrame.setSafeClickListener { viewModel?.session?.seekBackward(SEEK_STEP) }
        binding.rightFrame.setSafeClickListener { viewModel?.session?.seekForward(SEEK_STEP) }

        // 中间点击：播放器状态切换
        binding.centerFrame.setSafeClickListener {
            // iconThree is visible only when updatePlayButtons found the session not playing, so
            // its visibility serves as the play state here.
            if(binding.iconThree.visibility==View.VISIBLE) {
                // The reload is placed in the callback passed to stop, and it bails out if
                // playback info has gone by the time that callback runs.
                viewModel?.session?.stop {
                    val data = viewModel?.playbackInfo?.value ?: return@stop
                    val playbackToken = viewModel?.playbackToken?.value
                    // A null session or position falls back to 0, which startPlayback maps to
                    // BeginSeekableStart rather than a resume position.
                    val position = (viewModel?.session?.position?.toInt()) ?: 0
                    startPlayback(data, position, true, playbackToken)
                }
            }else{
                viewModel?.session?.pause()
            }
        }

        // iconOne：切换直播主线/最后一帧
        binding.iconOne.setSafeClickListener { viewModel?.session?.jumpToLive() }

        // 右侧点击：切换清晰度/倍速设置
        binding.iconFour.setSafeClickListener { showSettingsSheet() }

        bindMediaController()         //进度条参数绑定更新
    }

    /**
     * 设置设备名称显示；名称为空时显示选择设备提示。
     * **/
    private fun setCastDeviceName(deviceName:String) {
        binding.subtitleText.text = if (deviceName == "") R.string.player_cast_select_device.getStringFromResource()
                                    else R.string.player_cast_str.getFormattedString(deviceName)
    }

    /**
     * 构造 PlayerSettingsSheet 所需的 UI 列表并弹出统一清晰度/倍速弹窗。
     *
     * 输入来源：
     * 1. EventData：提供 presentation 对应的源列表。
     * 2. Cast bitrate 列表：提供强制码率 label。
     * 3. viewModel.session.speed：当前倍速。
     *
     * 回调统一通过 PlayerSettingsSheet.Selection 返回：
     * - SourceSelection：播放源切换
     * - CastBitrateSelection：Cast 远程播放器切换强制码率
     * - SpeedSelection：倍速切换
     */
    private fun showSettingsSheet() {
        // Each early return below closes the sheet path silently: the host is not a BaseActivity,
        // there is no playback info or eventData, castData has not arrived, the device bitrate
        // list is null, or the current resource is missing from visibleResources.
        val activity = context as? BaseActivity ?: return
        val fragmentManager = activity.supportFragmentManager

        val data = viewModel?.playbackInfo?.value ?: return
        val eventData = data.eventData ?: return
        val dataInfo = castData ?: return
        val bitrateResult = dataInfo.bitrateList
        val values = bitrateResult.devices ?: return
        val eventSource = dataInfo.eventSource
        val presentation = eventData.visibleResources.find { it.resourceId == eventSource.resourceId } ?: return
        val sources = eventData.visibleResources
        // With no session speed, the 1.00 value is used, so the sheet preselects normal speed.
        val selectedSpeed = viewModel?.session?.speed ?: PlaybackSpeed.Speed_1_00.value
        val selectedBitrate = playerHelper.getBitrateLabel(true)
        val bitrateOptions = values.map { BitrateOption.fromBitrate(it) }
        val selectedPlaybackSpeed = PlaybackSpeed.fromSpeed(selectedSpeed)
        val speedOptions = PlaybackSpeed.getAvailableSpeeds(true).toList()

        //弹出设置 BottomSheet
        PlayerSettingsSheet.showVideoSourceSheet(
            fragmentManager = fragmentManager,
            selectedSource = presentation,
            sourceList = sources,
            selectedBitrate = selectedBitrate,
            bitrateList = emptyList(),
            castBitrateList = bitrateOptions,
            selectedSpeed = selectedPlaybackSpeed,
            speedList = speedOptions,
        ) { selection -> when (selection) {
            is PlayerSettingsSheet.Selection.SelectSource -> { //选择不同数据源展示
                viewModel?.session?.changeResource(selection.source.id)
            }
            is PlayerSettingsSheet.Selection.SelectCastBitrate -> { //选择不同清晰度展示
                // The chosen label is saved to preferences before the session change, so the next
                // sheet preselects it through getBitrateLabel(true).
                playerHelper.setBitrateLabel(selection.bitrate.displayName, true)
                viewModel?.session?.changeBitrate(selection.bitrate)
            }
            is PlayerSettingsSheet.Selection.SelectSpeed -> { //选择不同播放速度
                viewModel?.session?.changeSpeed(selection.speed.value)
            }
            else -> Unit
        } }
    }

    private fun bindMediaController() {
        val activity = context as? BaseActivity ?: return
        val controller = object : UIMediaController(activity) {
            override fun onSeekBarProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                super.onSeekBarProgressChanged(seekBar, progress, fromUser)
                val position = CastPlaybackPosition.getPosition(progress.toLong())
                val duration = CastPlaybackPosition.getDuration(seekBar.max.toLong())
                // Only updates that did not come from the user are pushed to castSeekBar as the
                // mapped position, so a user drag is not overwritten in mid-gesture.
                if (!fromUser) binding.castSeekBar.setProgress(position.toInt())
                // The duration is treated as milliseconds and shown in seconds; 3,600,000 ms shows
                // as 3600.
                binding.volumeText.setDuration(TimeUnit.MILLISECONDS.toSeconds(duration).toInt())
                //距离结尾不超过 END_THRESHOLD 时视为最新帧,并将播放速度还原为 1.0x
                val gap = duration - position                           //得到距离结尾时长
                // A position within END_THRESHOLD (10,000 ms) of the end counts as the latest frame.
                // Example: duration 3,600,000 and position 3,592,000 give a gap of 8,000, so it is
                // the latest frame.
                val isLastingFrame = gap <= END_THRESHOLD
                viewModel?.let { vm -> vm.paused = (viewModel?.playbackInfo?.value?.eventData?.isLive ?: false) && isLastingFrame } //直播且处于最新帧时锁定暂停
                updateLiveIcon(isLastingFrame)
                if (isLastingFrame) {
                    val currentSpeed = viewModel?.session?.speed
                    // This callback runs on every progress update, so the check keeps a
                    // changeSpeed call from being issued on each tick once speed is already 1.0x.
                    if (currentSpeed != PlaybackSpeed.Speed_1_00.value) {
                        //只有非1.0x的时候才主动还原
                        viewModel?.session?.changeSpeed(PlaybackSpeed.Speed_1_00.value)
                    }
                }
            }
        }
        //更新全屏/顶部进度条
        controller.bindSeekBar(binding.seekBar)
        // Both bars are bound to the same controller, so they follow the same remote progress.
        controller.bindSeekBar(binding.castSeekBar)
        //更新当前播放位置文字
        controller.bindViewToUIController(binding.currentTime, CastProgressTextController(binding.currentTime))
        // Stored so onDetachedFromWindow can dispose this instance; bindMediaController does not
        // dispose a controller it replaces.
        mediaController = controller
    }

    /**
     * 根据是否处于最新帧切换 iconOne 图标
     */
    private fun updateLiveIcon(isLatest: Boolean) {
        // At the latest frame the icon shows btn_rewind, and behind it btn_online; tapping iconOne
        // calls jumpToLive either way.
        binding.iconOne.setImageResource(if (isLatest) R.drawable.btn_rewind else R.drawable.btn_online)
    }

    /**
     * Called from startPlayback and from each playback status update, which keeps the center tap's
     * visibility check in step with the session.
     */
    private fun updatePlayButtons() {
        val isPlaying = viewModel?.session?.isPlaying ?: false
        binding.iconThree.visibility = if (isPlaying) View.INVISIBLE else View.VISIBLE
        binding.iconTwo.visibility = if (isPlaying) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 统一播放入口：构造 CastData 后更新 UI 绑定，并在赛事未激活时按直播/点播加载。
     */
    fun startPlayback(data: EventViewModel.PlaybackInfo, playingProgress: Int, isAutoPlay: Boolean, playbackToken: String?) {
        // Negative progress selects ScaleType, zero selects BeginSeekableStart, and any positive
        // value resumes there; for example, 5000 gives StartPosition(5000).
        val startPlayType = when { playingProgress < 0 -> StartPlayType.ScaleType
            playingProgress == 0 -> StartPlayType.BeginSeekableStart
            else -> StartPlayType.StartPosition(playingProgress) }
        val resource = viewModel?.amsData?.resource
        // This local castData shadows the field; the field is still set only by the combined-data
        // observer.
        val castData = PlayerParamsBuilder()
            .setFromEvent(data)
            .setResource(resource)
            .setStartPlayType(startPlayType)
            .setAutoPlay(isAutoPlay)
            .build()

        binding.setCastState(castData)
        binding.setPlaying(playerHelper.isSpoiler)
        binding.setCastMedia(ContentType.Event)
        updatePlayButtons()
        viewModel?.session?.refreshCastState()
        // Loading is skipped only when isEventActive() returns true; a false or null result loads
        // live or VOD based on the liveStatus of the built params.
        if (viewModel?.isEventActive() != true)
            when (BroadcastState.fromApiKey(castData.liveStatus)) {
                BroadcastState.Live -> {
                    viewModel?.session?.loadLive(castData, ContentType.Event, playbackToken)
                }
                else -> {
                    viewModel?.session?.loadVod(castData, ContentType.Event, playbackToken)
                }
            }
    }
    /**设置外部容器的生命周期 Owner，并订阅 Cast 会话、数据与播放状态。*/
    fun setLifecycleOwner(owner: LifecycleOwner) {
        binding.lifecycleOwner = owner
        // Device name, cast data and playback state updates all stop with this owner, so the view
        // shows none of them before this call.
        CastStateStore.observeSessionState(owner.lifecycleScope) { status ->
            setCastDeviceName(status.friendlyName)
        }
        CastStateStore.observeCombinedData(owner) { data ->
            castData = data
        }
        CastStateStore.observePlaybackStatus(owner) { state ->
            binding.setConnected(state is CastStateStore.PlaybackState.Stopped)
            updatePlayButtons()
            // The speed text is refreshed only in the Playing state, and other states leave the
            // last shown speed.
            if (state is CastStateStore.PlaybackState.Playing) {
                StreamInfoLabels.setSpeedText(binding.totalTime, state.speed)
            }
        }
    }
    /**设置用于播放资源选择的 EventViewModel。*/
    fun setViewModel(viewModel: EventViewModel) {
        // Every tap and progress handler reads this through a safe call, so before it is set they
        // have no effect.
        this.viewModel = viewModel
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Init already binds once, so the first attach skips this; after a detach has nulled the
        // field, a reattach builds a new controller.
        if (mediaController == null) bindMediaController()
    }

    override fun onDetachedFromWindow() {
        // Disposing and clearing the field together is what lets the next onAttachedToWindow
        // rebuild.
        mediaController?.dispose()
        mediaController = null
        super.onDetachedFromWindow()
    }

    /**
     * LONG_SEEK_STEP is 30,000 ms and is used as the top/bottom seek step. SEEK_STEP is 10,000 ms.
     */
    companion object { val LONG_SEEK_STEP = TimeUnit.SECONDS.toMillis(30L)
        val SEEK_STEP = TimeUnit.SECONDS.toMillis(10L)
        /**
         * Private and used only for the latest-frame gap check, unlike the two seek steps, which
         * are public.
         */
        private val END_THRESHOLD = TimeUnit.SECONDS.toMillis(10L)
    }

}
