/*
 * Most functions here are Data Binding adapters and helpers that turn model values (game results,
 * team stats, dates, durations, counts, image URLs) into text, colours, spans, typefaces and
 * compound drawables on a TextView. The generated binding code calls an adapter whenever one of
 * its attributes changes, and the adapter writes straight into the view. Many adapters return
 * early on null or empty input, so the view keeps whatever it showed before. The date adapters
 * share the private toCalendar parser; on a ParseException they log through CdmDiagnostics and
 * blank the text. Several game adapters check GameStatus and the AppPreferences spoiler setting
 * before they show any score, and the image adapters load through Glide into a compound drawable
 * slot rather than an ImageView.
 */
@file:JvmName("TextViewBindingKt")

package app.binding

import jp.co.valvilio.nba.R
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.format.DateFormat
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.RelativeSizeSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey

import app.analytics.CdmDiagnostics
import app.favorite.AppPreferences
import app.favorite.AppUtil
import app.favorite.Language
import app.nba.model.GameInfoModel
import app.nba.model.GamePeriod
import app.nba.model.GameStatus
import app.nba.model.PlayerStat
import app.nba.model.SeasonType
import app.model.LiveGameResponse
import app.model.TeamStatsResponse
import app.model.VideoDetailResponse
import app.ranking.DetailItemData
import app.ranking.TeamRegion

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun TextView.setClickableLinkText(
    fullText: String,
    linkText: String,
    color: Int = 2131099777,
    onLinkClick: (() -> Unit)?
) {
    // Only the first occurrence of linkText in fullText gets the ClickableSpan; the rest of the
    // text stays plain.
    val spannable = SpannableStringBuilder(fullText).apply {
        val startIndexOfLink = fullText.indexOf(linkText)
        setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onLinkClick?.invoke()
                }

                // super.updateDrawState applies the standard link styling (underline and link
                // colour), and the next line then replaces only the colour.
                override fun updateDrawState(dr: TextPaint) {
                    super.updateDrawState(dr)
                    // color is a colour resource id, not a colour value; it is resolved against
                    // this view's context every time the span is drawn.
                    dr.color = ContextCompat.getColor(this@setClickableLinkText.context, color)
                }
            },
            startIndexOfLink,
            startIndexOfLink + linkText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    text = spannable
    // A ClickableSpan only receives taps when the TextView has LinkMovementMethod; without this
    // line onLinkClick would never run.
    movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.setElapsedTime(timeMinutes: Long, enableAdjustLength: Boolean = false) {
    // The value is treated as milliseconds: it is divided by 1000 to get whole seconds, and any
    // negative input becomes 0.
    val seconds = if (timeMinutes >= 0) (timeMinutes / 1000) else 0L
    val minutes = seconds / 60
    val secondsOfMinute = seconds % 60
    // Example: 3,725,000 gives 3725 s, which is 62 min and 5 s; 62 min splits into 1 h and 2 min,
    // so the text is "01:02:05".
    val (hours, minutesOfHour) = if (minutes >= 60) {
        (minutes / 60).toInt() to minutes % 60
    } else {
        0 to minutes
    }
    // With enableAdjustLength and no whole hours the hour field is dropped, so 125,000 shows
    // "02:05" instead of "00:02:05".
    val text = if (enableAdjustLength && hours.isZero()) {
        "%02d:%02d".format(minutesOfHour, secondsOfMinute)
    } else {
        "%02d:%02d:%02d".format(hours, minutesOfHour, secondsOfMinute)
    }
    this.text = text

}

@BindingAdapter("android:rankingUnit")
fun TextView.setRankingText(ranking: Int) {
    // Only ranks 1 to 50 show as numbers; 0, negative values and anything above 50 show the
    // unranked string.
    val rank = if (ranking in 1..50) ranking.toString() else R.string.unranked.getStringFromResource()
    val text = getFormattedString(R.string.stats_rank_unit_format, rank)
    val spannable = SpannableString(text)
    // indexOf finds the first place the rank text appears in the formatted string, and the span is
    // placed there.
    val start = text.indexOf(rank)
    val end = start + rank.length
    // Enlarges just the rank part to 1.25 times the view's text size; for rank 12 only "12" grows
    // and the unit text keeps its size.
    spannable.setSpan(RelativeSizeSpan(1.25f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = spannable

}

@BindingAdapter("android:selectedSeasonYear", "android:selectedSeasonType")
fun TextView.setSeasonText(selectedSeasonYear: String?, selectedSeasonType: SeasonType) {
    text = context.getString(
        R.string.stats_season_label,
        selectedSeasonYear,
        context.getString(selectedSeasonType.titleResId)
    )
}

@BindingAdapter("android:teamAbr", "android:jerseyNumber", "android:position")
fun TextView.setTeamJerseyPosition(teamAbr: String, jerseyNumber: String, position: String) {
    text = context.getString(R.string.stats_team_jersey_position, teamAbr, jerseyNumber, position)
}

@BindingAdapter("android:statsField", "android:ownStats", "android:targetStats")
fun TextView.setStatsField(
    field: PlayerStat,
    ownStatsData: TeamStatsResponse.TeamSeasonStats?,
    targetStatsData: TeamStatsResponse.TeamSeasonStats?
) {
    // Colours the text from a compareTo result: exactly -1 uses colorPositive, while 0, 1 and null
    // (treated as 0) use colorText.
    val applyComparison: (Int?) -> Unit = { comparison ->
        val colorResId = if ((comparison ?: 0) == -1) {
            R.color.colorPositive
        } else {
            R.color.colorText
        }
        setTextColor(ResourcesCompat.getColor(resources, colorResId, null))
    }
    // Each branch shows the own team's value and then colours it against the target team. A null
    // own value shows 0 with colorText. Any PlayerStat not listed leaves both the text and the
    // colour as they were.
    when (field) {
        PlayerStat.FGP -> {
            text = (ownStatsData?.fieldGoalPercentage ?: 0f).toPercentString()
            // Example: own 0.45 against target 0.48 gives compareTo -1, so colorPositive. A null
            // target counts as 0f, so any non-negative own value then gives 0 or 1 and colorText.
            applyComparison(
                ownStatsData?.fieldGoalPercentage?.compareTo((targetStatsData?.fieldGoalPercentage ?: 0f)) ?: null
            )
        }

        PlayerStat.TPP -> {
            text = (ownStatsData?.threePointPercentage ?: 0f).toPercentString()
            applyComparison(
                ownStatsData?.threePointPercentage?.compareTo((targetStatsData?.threePointPercentage ?: 0f)) ?: null
            )
        }

        PlayerStat.FTP -> {
            text = (ownStatsData?.freeThrowPercentage ?: 0f).toPercentString()
            applyComparison(
                ownStatsData?.freeThrowPercentage?.compareTo((targetStatsData?.freeThrowPercentage ?: 0f)) ?: null
            )
        }

        PlayerStat.AST -> {
            text = (ownStatsData?.assists ?: 0).toString()
            applyComparison(
                ownStatsData?.assists?.compareTo((targetStatsData?.assists ?: 0)) ?: null
            )
        }

        PlayerStat.REB -> {
            text = (ownStatsData?.totalRebounds ?: 0).toString()
            applyComparison(
                ownStatsData?.totalRebounds?.compareTo((targetStatsData?.totalRebounds ?: 0)) ?: null
            )
        }

        PlayerStat.OREB -> {
            text = (ownStatsData?.offensiveRebounds ?: 0).toString()
            applyComparison(
                ownStatsData?.offensiveRebounds?.compareTo((targetStatsData?.offensiveRebounds ?: 0)) ?: null
            )
        }

        PlayerStat.DREB -> {
            text = (ownStatsData?.defensiveRebounds ?: 0).toString()
            applyComparison(
                ownStatsData?.defensiveRebounds?.compareTo((targetStatsData?.defensiveRebounds ?: 0)) ?: null
            )
        }

        PlayerStat.STL -> {
            text = (ownStatsData?.steals ?: 0).toString()
            applyComparison(
                ownStatsData?.steals?.compareTo((targetStatsData?.steals ?: 0)) ?: null
            )
        }

        PlayerStat.BLK -> {
            text = (ownStatsData?.blocks ?: 0).toString()
            applyComparison(
                ownStatsData?.blocks?.compareTo((targetStatsData?.blocks ?: 0)) ?: null
            )
        }

        // Because the operands are swapped, own 14 against target 12 gives 12.compareTo(14) = -1
        // and so colorPositive. A null target gives null, which means colorText.
        PlayerStat.TO -> {
            text = (ownStatsData?.turnovers ?: 0).toString()
            // Reversed comparison: the target value is compared against the own value
            applyComparison(
                targetStatsData?.turnovers?.compareTo((ownStatsData?.turnovers ?: 0)) ?: null
            )
        }

        PlayerStat.PTO -> {
            text = (ownStatsData?.pointsOffTurnovers ?: 0).toString()
            applyComparison(
                ownStatsData?.pointsOffTurnovers?.compareTo((targetStatsData?.pointsOffTurnovers ?: 0)) ?: null
            )
        }

        PlayerStat.PF -> {
            text = (ownStatsData?.personalFouls ?: 0).toString()
            // Reversed comparison: the target value is compared against the own value
            applyComparison(
                targetStatsData?.personalFouls?.compareTo((ownStatsData?.personalFouls ?: 0)) ?: null
            )
        }

        PlayerStat.TERM -> {
            text = (ownStatsData?.term ?: 0).toString()
            applyComparison(
                ownStatsData?.term?.compareTo((targetStatsData?.term ?: 0)) ?: null
            )
        }

        else -> {}
    }
}

@BindingAdapter("android:teamGameInfo", "android:isHomeGame", requireAll = true)
fun TextView.setGameResult(teamGameInfo: LiveGameResponse.LiveGame?, isHomeGame: Boolean) {
    // A null game clears the text rather than leaving the previous game's result in a reused view.
    if (teamGameInfo == null) {
        text = ""
        return
    }
    val gameStatus = GameStatus.fromApiKey(teamGameInfo.deliveryStatus)
    // The checks run in priority order: a non-normal delivery status, then the spoiler setting,
    // then the score. A postponed or spoiler-hidden game therefore never shows its points.
    text = if (gameStatus != GameStatus.Normal) {
        gameStatus.messageResId.getStringFromResource()
    } else if (AppPreferences(context).isSpoiler) {
        context.getString(2131953005)
    } else {
        // Points are always ordered with the viewed team first. A tie is not greater, so it uses
        // the lose format; for example, home 100 and away 100 with isHomeGame true gives lose with
        // 100 and 100.
        when (isHomeGame) {
            true -> {
                context.getString(
                    if (teamGameInfo.homeTeamPts > teamGameInfo.awayTeamPts) R.string.game_result_win
                    else R.string.game_result_lose,
                    teamGameInfo.homeTeamPts,
                    teamGameInfo.awayTeamPts
                )
            }

            false -> {
                context.getString(
                    if (teamGameInfo.awayTeamPts > teamGameInfo.homeTeamPts) R.string.game_result_win
                    else R.string.game_result_lose,
                    teamGameInfo.awayTeamPts,
                    teamGameInfo.homeTeamPts
                )
            }
        }
    }
}

@BindingAdapter("android:typeface")
fun TextView.setTypefaceStyle(style: String) {
    // An unknown style string, including an empty one, resets the typeface to the default NORMAL
    // style instead of keeping the current one.
    when (style) {
        "bold" -> {
            setTypeface(null, android.graphics.Typeface.BOLD)
        }

        "nba_medium" -> {
            typeface = ResourcesCompat.getFont(context, R.font.nba_app_medium)
        }

        "nba_bold" -> {
            typeface = ResourcesCompat.getFont(context, R.font.nba_app_bold)
        }

        else -> {
            setTypeface(null, android.graphics.Typeface.NORMAL)
        }
    }
}

@BindingAdapter("android:underLineText")
fun TextView.setUnderlineText(strText: String) {
    val spannableString = SpannableString(strText)
    // Underlines the whole string. Flag 0 is passed as the span mode, not SPAN_EXCLUSIVE_EXCLUSIVE
    // as elsewhere in this file.
    spannableString.setSpan(
        UnderlineSpan(),
        0,
        strText.length,
        0
    )
    text = spannableString
}

@BindingAdapter("android:textLeftFromHyphen", "android:textRightFromHyphen")
fun TextView.setHyphenText(left: Int, right: Int) {
    text = context.getString(R.string.game_result_format, left, right)
}

@BindingAdapter(value = ["android:arena"])
fun TextView.setArena(arena: GameInfoModel?) {
    // A null model leaves the text unchanged.
    if (arena == null) {
        return
    }
    when {
        // Order matters: a playoff game shows its playoff status even if one of the special-game
        // flags is also set, and the 2023 flag is checked before the 2024 flag.
        arena.isPlayoffSeason -> {
            text = arena.playoffStatus
        }

        arena.isSpecialGame2023 -> {
            text = R.string.special_game_name.getStringFromResource()
        }

        arena.isSpecialGame2024 -> {
            text = R.string.special_game_name_2024.getStringFromResource()
        }

        else -> {
            text = arena.arenaName
        }
    }
}

@BindingAdapter(value = ["android:timeAgo", "android:serverTime"], requireAll = true)
fun TextView.setTimeAgoText(datetimeText: String?, serverTime: String?): String? {
    // Without a server time nothing is drawn and null is returned; otherwise the server time
    // string itself is returned.
    serverTime ?: return null
    val now = Calendar.getInstance()
    // setJstDatetime turns the server time into the Calendar that the relative time is measured
    // against; this adapter then hands that Calendar to setTimeAgo.
    val cal = now.setJstDatetime(serverTime)
    setTimeAgo(datetimeText, cal)
    return serverTime
}

@BindingAdapter(value = ["android:timeAgo", "android:currentCalendar"], requireAll = true)
fun TextView.setTimeAgo(datetimeText: String?, currentCal: Calendar?) {
    // Either argument being null leaves the text unchanged.
    datetimeText ?: return
    currentCal ?: return

    try {
        val content = datetimeText.parseDate()
        // If parseDate gives null, the device's current time is used, so the relative text is
        // measured from now.
        val calendar = if (content != null) Calendar.getInstance().apply {
            time = content
        } else Calendar.getInstance()
        text = calendar.formatRelativeTime(context, currentCal)
    } catch (e: NullPointerException) {
        CdmDiagnostics.e(e)
    }
}

private fun String.toCalendar(): Calendar {
    // The pattern comes from a string resource and is parsed with Locale.JAPAN, in the device's
    // default time zone. A ParseException propagates to each caller, which catches it.
    val datetimeFormat = SimpleDateFormat(R.string.birthday_format.getStringFromResource(), Locale.JAPAN)
    return Calendar.getInstance().apply {
        time = datetimeFormat.parse(this@toCalendar)
    }
}

@BindingAdapter("android:dateJp")
fun TextView.setDateJp(datetimeText: String?) {
    // A null or empty string leaves the text unchanged instead of blanking it.
    if (datetimeText == null || datetimeText.isEmpty()) {
        return
    }
    // A string that does not match the pattern logs the exception and sets empty text.
    text = try {
        datetimeText.toCalendar().time.formatYearMonth()
    } catch (e: ParseException) {
        CdmDiagnostics.e(e)
        ""
    }
}

@BindingAdapter("android:datetime")
fun TextView.setDateTime(datetimeText: String?) {
    if (datetimeText == null || datetimeText.isEmpty()) {
        return
    }
    // A ParseException here is logged and the text becomes empty, as in the neighbouring
    // adapters.
    text = try {
        val calendar = datetimeText.toCalendar()
        calendar.time.formatDayOfWeek()
    } catch (e: ParseException) {
        CdmDiagnostics.e(e)
        ""
    }
}

@BindingAdapter("android:datetimeWithDayOfWeek")
fun TextView.setDateTimeWithDayOfWeek(
    datetimeText: String?
) {
    if (datetimeText == null || datetimeText.isEmpty()) {
        return
    }
    text = try {
        // Minutes are zero-padded but the hour, month and day are not; for example, 9 hours and 5
        // minutes show as "9:05" at the end. The day-of-week name comes from the context's
        // resources.
        val cal = datetimeText.toCalendar()
        "%d/%d/%d（%s） %d:%02d".format(
            cal.year2,
            cal.monthNumber,
            cal.getDayOfMonth(),
            cal.getDayOfWeekName(context),
            cal.getHourOfDay(),
            cal.getMinuteOfHour()
        )
    } catch (e: ParseException) {
        CdmDiagnostics.e(e)
        ""
    }
}

@BindingAdapter("android:time")
fun TextView.setTime(
    datetimeText: String?
) {
    if (datetimeText == null || datetimeText.isEmpty()) {
        return
    }
    text = try {
        // Example: a parsed time of 18:07 shows "18:07", and 9:05 shows "9:05", because only the
        // minutes are padded.
        val cal = datetimeText.toCalendar()
        "%d:%02d".format(
            cal.getHourOfDay(),
            cal.getMinuteOfHour()
        )
    } catch (e: ParseException) {
        CdmDiagnostics.e(e)
        ""
    }
}

@BindingAdapter("android:textRankingTitle")
fun TextView.setRankingTitle(type: TeamRegion) {
    // The when has no else branch, so adding a TeamRegion value stops this from compiling until a
    // label is mapped for it.
    text = context.getString(
        when (type) {
            TeamRegion.DIV_ATLANTIC -> R.string.atlantic
            TeamRegion.DIV_CENTRAL -> R.string.central
            TeamRegion.CONF_EASTERN -> R.string.eastern
            TeamRegion.DIV_SOUTHEAST -> R.string.southeast
            TeamRegion.DIV_NORTHWEST -> R.string.nothwest
            TeamRegion.DIV_PACIFIC -> R.string.pacific
            TeamRegion.DIV_SOUTHWEST -> R.string.southwest
            TeamRegion.CONF_WESTERN -> R.string.western
        }
    )
}

@BindingAdapter("android:loadUrlEnd", "android:imageSize", "android:placeholder")
fun TextView.setLoadUrlEnd(url: String?, size: Float, placeholder: Drawable) {
    // The ObjectKey signature becomes part of Glide's cache key, so each change in the value from
    // truncateToDayMillis loads the image afresh instead of reusing the cached copy.
    Glide.with(this)
        .load(url)
        .signature(ObjectKey(Calendar.getInstance().truncateToDayMillis()))
        .apply(RequestOptions.overrideOf(size.toInt()))
        .apply(RequestOptions.placeholderOf(placeholder))
        .into(object : CustomTarget<Drawable>() {
            // Nothing is done when the load is cleared, so the last drawable set stays on the
            // view.
            override fun onLoadCleared(placeholder: Drawable?) {}

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // Relative bounds put the drawable at the end side: on the right in left-to-right
                // layouts and on the left in right-to-left layouts.
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    resource,
                    null
                )
            }
        })
}

@BindingAdapter("android:loadUrlStart", "android:imageSize")
fun TextView.setLoadUrlStart(url: String?, size: Float) {
    // Same load as setLoadUrlEnd without a placeholder, but the image goes in the start slot.
    Glide.with(this)
        .load(url)
        .signature(ObjectKey(Calendar.getInstance().truncateToDayMillis()))
        .apply(RequestOptions.overrideOf(size.toInt()))
        .into(object : CustomTarget<Drawable>() {
            override fun onLoadCleared(placeholder: Drawable?) {}

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    resource,
                    null,
                    null,
                    null
                )
            }
        })
}

@BindingAdapter("android:loadUrlStart", "android:imageSize", "android:placeholder")
fun TextView.setLoadUrlStartPlaceholder(
    url: String?,
    size: Float,
    placeholder: Drawable
) {
    // Same as setLoadUrlStart, with a placeholder option added to the request.
    Glide.with(this)
        .load(url)
        .signature(ObjectKey(Calendar.getInstance().truncateToDayMillis()))
        .apply(RequestOptions.overrideOf(size.toInt()))
        .apply(RequestOptions.placeholderOf(placeholder))
        .into(object : CustomTarget<Drawable>() {
            override fun onLoadCleared(placeholder: Drawable?) {}

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    resource,
                    null,
                    null,
                    null
                )
            }
        })
}

@BindingAdapter("android:loadUrlTop", "android:imageWidth", "android:imageHeight", "android:placeholder")
fun TextView.setLoadUrlTop(
    url: String?,
    imageWidth: Float,
    imageHeight: Float,
    placeholder: Drawable
) {
    val width = imageWidth.toInt()
    val height = imageHeight.toInt()
    // Width and height are truncated separately, so a non-square box can be requested; the result
    // goes in the top slot above the text.
    Glide.with(this)
        .load(url)
        .signature(ObjectKey(Calendar.getInstance().truncateToDayMillis()))
        .apply(RequestOptions.overrideOf(width, height))
        .apply(RequestOptions.placeholderOf(placeholder))
        .into(object : CustomTarget<Drawable>() {
            override fun onLoadCleared(placeholder: Drawable?) {}

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    resource,
                    null,
                    null
                )
            }
        })
}

@BindingAdapter(value = ["onClick"], requireAll = false)
fun TextView.setOnClick(action: (() -> Unit)?) {
    // The listener is installed even when action is null; setOnClickListener also makes the view
    // clickable, so taps are consumed and do nothing.
    setOnClickListener { action?.invoke() }
}

@BindingAdapter("android:birthday")
fun TextView.setBirthday(birthday: String?) {
    birthday ?: return
    text = try {
        // The birthday is parsed with one resource pattern and reformatted with another through
        // android.text.format.DateFormat; a parse failure logs and sets empty text.
        val date = SimpleDateFormat(R.string.date_time_format.getStringFromResource(), Locale.JAPAN).parse(birthday)
        DateFormat.format(R.string.date_format_jp.getStringFromResource(), date).toString()
    } catch (e: ParseException) {
        CdmDiagnostics.e(e)
        ""
    }
}

@BindingAdapter("android:broadcastStartTime")
fun TextView.setBroadcastStartTime(startDatetime: String) {
    val format = SimpleDateFormat(R.string.time_date_format.getStringFromResource(), Locale.JAPAN)
    // The start string is read by parseDate and reformatted with the time_date_format pattern in
    // Locale.JAPAN before going into the label.
    val startTime = format.format(startDatetime.parseDate())
    text = context.getString(R.string.upcoming_broadcast_label, startTime)
}

@BindingAdapter("android:broadcastTime")
fun TextView.setBroadcastTime(model: VideoDetailResponse.VideoDetail?) {
    model ?: return
    // or is the non-short-circuit Boolean operator, so both strings are checked; if either one is
    // empty, the text is left unchanged.
    if (model.start.isEmpty() or model.end.isEmpty()) {
        return
    }
    val startTime = model.start.formatDateOnly()
    val endTime = model.end.formatDateOnly()
    text = context.getString(R.string.video_provision_period, startTime, endTime)
}

fun TextView.setFileSize(size: Long) {
    // A size of 0 or below shows the coming-soon text; a positive size is formatted by
    // AppUtil.formatFileSize.
    text = if (size > 0) {
        context.getString(R.string.video_data_capacity, AppUtil.formatFileSize(size))
    } else {
        context.getString(R.string.video_data_capacity_coming_soon)
    }
}

@BindingAdapter("android:count")
fun TextView.setCount(count: Int) {
    // The count is capped for display: 10000 shows "9999+", and 9999 or anything lower shows as
    // is.
    text = if (count > 9999) "9999+" else count.toString()
}

@BindingAdapter(value = ["android:sortTypeCategory"], requireAll = false)
fun TextView.setSortTypeCategory(category: DetailItemData.ItemSummary) {
    // In an English default locale only the English name is shown; every other language gets a
    // format that includes both names.
    text = if (Locale.getDefault().language == Locale.ENGLISH.language) {
        category.englishName
    } else {
        context.getString(R.string.category_list_item_header_format, category.englishName, category.localName)
    }
}

@BindingAdapter(value = ["android:duration"], requireAll = false)
fun TextView.setDuration(duration: Int) {
    // The duration is in seconds. For example, 3725 is 62 min and 5 s, which becomes "1:02:05";
    // 125 becomes "2:05" with no hour field.
    val second = duration % 60
    val minute = duration / 60
    text = if (minute >= 60) {
        val hour = minute / 60
        val minuteOfHour = minute % 60
        String.format("%d:%02d:%02d", hour, minuteOfHour, second)
    } else {
        String.format("%d:%02d", minute, second)
    }
}

@BindingAdapter("android:gameInfo")
fun TextView.setGameInfo(gameInfo: LiveGameResponse.LiveGame?) {
    if (gameInfo == null) {
        text = ""
        return
    }
    // The colour is reset first because later branches turn it red; without this, a reused view
    // could stay red for a game that does not set it.
    setTextColor(ResourcesCompat.getColor(resources, R.color.colorText, null))
    val gameStatus = GameStatus.fromApiKey(gameInfo.deliveryStatus)
    // A GameStatus not listed here keeps the existing text, although the colour has already been
    // reset.
    when (gameStatus) {
        GameStatus.Normal -> {
            // Status 1 shows the start date and is checked before the spoiler setting, so the date
            // is visible even with spoilers hidden.
            if (gameInfo.gameStatus == 1) {
                text = gameInfo.startDatetime.formatDateOnly()

                return
            }
            if (AppPreferences(context).isSpoiler) {
                text = R.string.spoiler_game.getStringFromResource()
                return
            }

            if (gameInfo.gameStatus == 7) {
                // isNotificationEnabled decides the point order: when it is true the home points
                // come first, otherwise the away points come first.
                if (gameInfo.isNotificationEnabled) {
                    setScoreLine(gameInfo.homeTeamPts, gameInfo.awayTeamPts)
                } else {
                    setScoreLine(gameInfo.awayTeamPts, gameInfo.homeTeamPts)
                }
                return
            }
            // Status 4 and status 5 show the postponed and canceled texts in red.
            if (gameInfo.gameStatus == 4) {
                setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.colorRed,
                        null
                    )
                )
                text = R.string.score_area_text_postponed.getStringFromResource()
                return
            }
            if (gameInfo.gameStatus == 5) {
                setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.colorRed,
                        null
                    )
                )
                text = R.string.score_area_text_canceled.getStringFromResource()
                return
            }
            // Periods above 4 use the overtime format numbered from 1: period 6 gives ot_format
            // with 2, and period 3 gives qt_format with 3.
            val gameTime = if (gameInfo.currentPeriod > 4) {
                getFormattedString(R.string.ot_format, gameInfo.currentPeriod - 4)
            } else {
                getFormattedString(R.string.qt_format, gameInfo.currentPeriod)
            }
            setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.colorRed,
                    null
                )
            )
            text = getFormattedString(R.string.score_game_area_format, gameTime, gameInfo.gameClock)
            return
        }

        GameStatus.Postponed -> {
            text = gameStatus.messageResId.getStringFromResource()
            return
        }

        GameStatus.Canceled -> {
            text = gameStatus.messageResId.getStringFromResource()
            return
        }

        GameStatus.Pending -> {
            text = gameStatus.messageResId.getStringFromResource()
            return
        }

        else -> {}
    }
}

private fun TextView.setScoreLine(firstPts: Int, secondPts: Int) {
    // A tie is not greater, so it uses the lose format with the points in the order given.
    this.text = getFormattedString(
        if (firstPts > secondPts) R.string.game_result_win else R.string.game_result_lose,
        firstPts,
        secondPts
    )
}

@BindingAdapter("android:gameProgress", "android:spoiler", requireAll = true)
fun TextView.setGameProgressSpoiler(
    model: GameInfoModel?,
    isSpoiler: Boolean?
) {
    // Forwards with isForceVisibleGameDate set to false, so a normal live game shows its progress
    // rather than its date.
    setGameProgress(model, isSpoiler, false)
}

@BindingAdapter("android:gameProgress", "android:spoiler", "android:visibleGameDate", requireAll = true)
fun TextView.setGameProgress(
    model: GameInfoModel?,
    isSpoiler: Boolean?,
    isForceVisibleGameDate: Boolean
) {
    if (model == null) {
        return
    }
    // A null isSpoiler leaves the view entirely unchanged.
    isSpoiler?.let {
        // Progress is shown only for a normal delivery that is not VOD and not forced to show the
        // date; every other case falls to the date branch below.
        if (!isForceVisibleGameDate && model.deliveryStatus.isNormal() && !model.liveStatus.isVod()) {
            val liveStatus = model.liveStatus
            when {
                liveStatus.isBefore() -> {
                    text = R.string.game_info_results.getStringFromResource()
                    setTextColor(ResourcesCompat.getColor(resources, R.color.colorText, null))
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    compoundDrawablePadding = 0
                }

                else -> {
                    // The two branches differ only in the clock argument: at GamePeriod.EndGame an
                    // empty string replaces gameClock. With spoilers on, both show the
                    // unknown-score text.
                    text = if (model.gameStatus == GamePeriod.EndGame) {
                        if (isSpoiler) R.string.spoiler_score_unknown.getStringFromResource()
                        else {
                            getFormattedString(
                                R.string.live_game_period,
                                model.periodStatus,
                                ""
                            )
                        }
                    } else {
                        if (isSpoiler) R.string.spoiler_score_unknown.getStringFromResource()
                        else {
                            getFormattedString(
                                R.string.live_game_period,
                                model.periodStatus,
                                model.gameClock
                            )
                        }
                    }
                    // Uses the colour resource with this numeric id, then adds the live icon and
                    // spacing; the date and before-game branches remove both again.
                    setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            2131099916,
                            null
                        )
                    )
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.content_icon_live, 0, 0, 0)
                    compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.margin_small)
                    isAllCaps = false
                }
            }
        } else {
            // With the app language set to English the date is shown; in any other language the
            // time is shown.
            text = if (AppUtil.getAppLanguage() == Language.ENGLISH) {
                model.startDatetime.formatDate()
            } else {
                model.startDatetime.formatTime()
            }
            setTextColor(ResourcesCompat.getColor(resources, R.color.colorText, null))
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            compoundDrawablePadding = 0
        }
    }
}

@BindingAdapter("android:gameScore")
fun TextView.setGameScore(gameScore: String?) {
    // A null or empty score leaves the text unchanged, even when the spoiler setting is on.
    if (gameScore == null || gameScore.isEmpty()) {
        return
    }
    text = when {
        AppPreferences(context).isSpoiler -> context.getString(R.string.spoiler_game)
        else -> gameScore
    }
}

@BindingAdapter("android:jerseyNumber")
fun TextView.setJerseyNumber(jerseyNumber: String) {
    this.text = context.getString(R.string.jersey_format, jerseyNumber)
}

@BindingAdapter("android:jerseyNumber", "android:position")
fun TextView.setJerseyNumberAndPosition(jerseyNumber: String?, position: String?) {
    jerseyNumber ?: return
    position ?: return
    // An empty jersey number shows only the position, so the format has no empty jersey part.
    text = if (jerseyNumber.isEmpty()) position else getFormattedString(
        R.string.jersey_position_format,
        jerseyNumber,
        position
    )
}

// The forms below are the names the generated binding classes call; each does what the adapter of
// the same purpose above does.

/** The game score, hidden while the spoiler setting is on (see setGameScore). */
@BindingAdapter("android:scoreText")
fun TextView.setScoreText(gameScore: String?) = setGameScore(gameScore)

/** The game's label: playoff status, special game name or arena (see setArena). */
@BindingAdapter("android:gameLabel")
fun TextView.setGameLabel(gameInfo: GameInfoModel?) = setArena(gameInfo)

/** The start time of a game not yet started, as hour:minute (see setTime). */
@BindingAdapter("android:startTime")
fun TextView.setStartTime(startTime: String?) = setTime(startTime)

/**
 * The game's progress. show is the score display setting: anything but true (null included)
 * hides the live period as a spoiler would (see setGameProgressSpoiler).
 */
@BindingAdapter("android:statusLabel", "android:show")
fun TextView.setStatusLabel(gameInfo: GameInfoModel?, show: Boolean?) =
    setGameProgressSpoiler(gameInfo, show != true)

/** A team logo drawn above the team name, width by height (see setLoadUrlTop). */
@BindingAdapter("android:teamLogo", "android:imageWidth", "android:imageHeight", "android:placeholder")
fun TextView.setTeamLogo(url: String?, imageWidth: Float, imageHeight: Float, placeholder: Drawable) =
    setLoadUrlTop(url, imageWidth, imageHeight, placeholder)
