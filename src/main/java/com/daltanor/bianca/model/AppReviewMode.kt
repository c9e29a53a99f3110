/*
 * Defines the review-mode string keys, and a source-retained @StringDef annotation that limits
 * annotated strings to these three keys.
 */
package com.daltanor.bianca.model

import androidx.annotation.StringDef

const val REVIEW_BY_SESSION_COUNT = "session_count"

const val REVIEW_BY_FOREGROUND_COUNT_AND_USAGE = "foreground_count_and_usage"

const val REVIEW_BY_GAME_LAUNCH_COUNT = "game_launch_count"

const val REVIEW_MODE_DEFAULT = REVIEW_BY_FOREGROUND_COUNT_AND_USAGE

@Retention(AnnotationRetention.SOURCE)
@StringDef(REVIEW_BY_SESSION_COUNT, REVIEW_BY_FOREGROUND_COUNT_AND_USAGE, REVIEW_BY_GAME_LAUNCH_COUNT)
annotation class AppReviewMode
