/*
 * Tracks app usage from foreground and background changes and decides, when the user goes idle,
 * whether to ask for an app review. onAppVisibilityChanged keeps the first launch time, a
 * foreground count and session start and stop timestamps in UserPref. It adds to userSessionCount
 * only when a finished session was long enough and the app stayed away longer than the allowed
 * gap. onUserIdle reads those counters together with AppConfig thresholds and a mode string. It
 * calls requestReview only while the screen is on and the app is in the foreground, and never once
 * lastRequestReviewLaunchedAt holds a value.
 */
package com.daltanor.bianca.ui.landing

import android.content.Context
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.manager.DevModeManager
import com.daltanor.bianca.model.pref.UserPref
import com.daltanor.bianca.model.remoteconfig.AppConfig
import com.daltanor.bianca.util.isScreenOn
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.toDateTimeString
import com.daltanor.bianca.util.toDebugTimeString
import kotlin.time.Duration.Companion.milliseconds
import timber.log.Timber

interface ReviewHelper {
	val appContext: Context
	suspend fun getAppConfig(): AppConfig?

	fun requestReview()

	/**
	 * Detect possibly app open session.
	 */
	suspend fun onAppVisibilityChanged(isForeground: Boolean) {
		val appConfig = getAppConfig()
		// Without a config or a maxSessionGapMs the method returns before touching UserPref, so
		// not even firstLaunchAt or the foreground count gets recorded.
		val maxGapAllowed = appConfig?.maxSessionGapMs ?: return
		val minSessionToCount = appConfig.minSessionDurationMs
		// Both timestamps are read before any writes below, so each branch compares against the
		// values from the previous call.
		var sessionStartTs: Long? = UserPref.sessionStartedAt
		var sessionStopTs: Long? = UserPref.sessionStoppedAt
		val nowTs = now()

		val msg = "onAppVisibilityChanged: ${if (isForeground) "onForeground" else "onBackground"} " +
			"startedAt=${sessionStartTs?.toDateTimeString("HH:mm:ss.SSS")} stoppedAt=${sessionStopTs?.toDateTimeString("HH:mm:ss.SSS")}"
		Timber.v(msg)

		var sessionDurationAdded: Long? = null

		// Written only once; onUserIdle measures days since first launch from it.
		if (UserPref.firstLaunchAt == null) {
			UserPref.firstLaunchAt = nowTs
		}

		if (isForeground) {
			UserPref.appForegroundCount = (UserPref.appForegroundCount ?: 0L) + 1

			var updateSessionStart = false
			// No session start yet means no earlier session, so there is nothing to count.
			if (sessionStartTs == null) {
				// This is first time it was opened
				updateSessionStart = true
				Timber.v("onAppVisibilityChanged:(0) no start time")
			} else if (sessionStopTs != null && sessionStartTs <= sessionStopTs) {
				// Normal usage
				// DO NOT USE onStart to capture session
				// last stop was already captured
				// we need to know gap between last session till now (this is your current)

				val gapBetweenStopAndNow = nowTs - sessionStopTs
				// For example, with a 30 min gap allowed, start at 10:00, stop at 10:05 and now at
				// 10:40, the gap is 35 min and the session lasted 5 min. If 5 min exceeds
				// minSessionDurationMs, the old session is counted and a new one starts now.
				val sessionDuration = sessionStopTs - sessionStartTs
				// Both tests are strict, so a gap exactly equal to the limit keeps the same
				// session.
				if (gapBetweenStopAndNow > maxGapAllowed && sessionDuration > minSessionToCount) {
					sessionDurationAdded = sessionStopTs - sessionStartTs
					updateSessionStart = true
					Timber.v("onAppVisibilityChanged:(2) last session was ${gapBetweenStopAndNow.milliseconds.inWholeSeconds}s ago and it was ${sessionDuration.milliseconds.inWholeSeconds}s")
				} else {
					Timber.v("updateSessionCount:(2) still same session from ${sessionStartTs.toDateTimeString("HH:mm:ss.SSS")} only ${gapBetweenStopAndNow.milliseconds.inWholeSeconds}s ago")
				}
			} else {
				// This branch covers a start newer than the last stop, or no stop at all. The gap
				// is measured from the start, and a session restarted here is never counted.
				val gapBetweenSessions = nowTs - sessionStartTs

				if (gapBetweenSessions > maxGapAllowed) {
					// Begin new session once interval is more than the allowed gap
					updateSessionStart = true
					Timber.v("onAppVisibilityChanged:(1) last session was ${(nowTs - sessionStartTs).milliseconds.inWholeSeconds}s ago")
				} else {
					Timber.v("onAppVisibilityChanged:(1) still same session from ${sessionStartTs.toDateTimeString("HH:mm:ss.SSS")} only ${gapBetweenSessions.milliseconds.inWholeSeconds}s ago")
				}
			}

			// When this stays false the old start is kept, so one session can span several
			// foreground and background cycles.
			if (updateSessionStart) {
				UserPref.sessionStartedAt = nowTs
			}

		} else {
			// Overwritten on every background, so the stored stop always marks the latest time the
			// app left the foreground.
			UserPref.sessionStoppedAt = nowTs
			// Log session duration so far

			if (sessionStartTs != null) {
				Timber.v("onAppVisibilityChanged:(3) Session so far ${(nowTs - sessionStartTs).milliseconds.inWholeSeconds}s")
			}
		}

		// Set only in the normal-usage branch, so each counted session adds exactly one.
		if (sessionDurationAdded != null) {
			UserPref.userSessionCount = UserPref.userSessionCount + 1
			Timber.v("onAppVisibilityChanged:(4) userSessionCount=${UserPref.userSessionCount} Session count added (${sessionDurationAdded.milliseconds.inWholeSeconds} seconds)")
		}
	}

	suspend fun onUserIdle() {
		val appReviewSentAt = UserPref.lastRequestReviewLaunchedAt
		// Any stored send time blocks further requests for good.
		if (appReviewSentAt != null) {
			Timber.w("App review already sent. ${appReviewSentAt.toDebugTimeString()}")
			return
		}

		// Reads 0 days when no first launch was recorded.
		val daysSinceFirstLaunch = UserPref.firstLaunchAt?.let {
			(now() - it).milliseconds.inWholeDays
		} ?: 0L

		val appConfig = getAppConfig()
		val userSessionCount = UserPref.userSessionCount
		// Missing config values default to 0 thresholds, which pass. Without a config, though,
		// isRequestAppReview is not true, so only testers reach requestReview.
		val minSessionCountBeforeAppReview = appConfig?.minSessionCountBeforeAppReview ?: 0

		val appForegroundCount = UserPref.appForegroundCount ?: 0L
		val minForegroundsBeforeAppReview = appConfig?.minForegroundsBeforeAppReview ?: 0
		val minDaysBeforeAppReview = appConfig?.minDaysBeforeAppReview ?: 0

		val packageLaunchCount = UserPref.packageLaunchCount
		val minGameLaunchBeforeAppReview = appConfig?.minGameLaunchBeforeAppReview ?: 0

		val isInteractive = appContext.isScreenOn()
		val isInForeground = BiancaApplication.inForeground
		val appReviewMode = appConfig?.requestAppReviewMode ?: "foreground_count_and_usage"
		// Any unknown mode string yields false, so no review is requested.
		val shouldReview = when (appReviewMode) {
			"foreground_count_and_usage" -> {
				appForegroundCount >= minForegroundsBeforeAppReview &&
					daysSinceFirstLaunch >= minDaysBeforeAppReview
			}

			"session_count" -> {
				userSessionCount >= minSessionCountBeforeAppReview
			}

			"game_launch_count" -> packageLaunchCount >= minGameLaunchBeforeAppReview
			else -> false
		}

		Timber.v(
			"onUserIdle: isScreenOn=$isInteractive, mode=$appReviewMode, inForeground=${isInForeground}, packageLaunchCount=$packageLaunchCount, daysSinceFirstLaunch=$daysSinceFirstLaunch," +
				"minDaysBeforeAppReview=$minDaysBeforeAppReview,appForegroundCount=$appForegroundCount,minForegroundsBeforeAppReview=$minForegroundsBeforeAppReview,userSessionCount=$userSessionCount"
		)

		// All three conditions must hold; otherwise the method returns without requesting or
		// logging a refusal.
		if (shouldReview && isInteractive && isInForeground) {
			// Testers bypass the remote enable flag, but not the thresholds above.
			if (appConfig?.isRequestAppReview == true || DevModeManager.isTester()) {
				Timber.v("onUserIdle:requestReview")
				requestReview()
			} else {
				Timber.w("onUserIdle:requestReview disabled")
			}
		}
	}
}
