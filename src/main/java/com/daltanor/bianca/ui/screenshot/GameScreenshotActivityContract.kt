/*
 * Starts GameScreenshotActivity with the screenshot URLs and start position, and turns its result
 * into the chosen URL, or null.
 */
package com.daltanor.bianca.ui.screenshot

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class GameScreenshotActivityContract : ActivityResultContract<GameScreenshotActivityData, String?>() {
    override fun createIntent(context: Context, input: GameScreenshotActivityData) =
        Intent(context, GameScreenshotActivity::class.java)
            .putExtra(GameScreenshotActivity.EXTRA_GAME_FEATURED_IMAGE_INIT_POSITION, input.initPos)
            .putExtra(GameScreenshotActivity.EXTRA_GAME_FEATURED_IMAGES, input.urls)

    override fun parseResult(resultCode: Int, intent: Intent?) =
        if (resultCode == Activity.RESULT_OK) {
            // The result is null when the intent is missing or carries no "url" extra, even if the
            // code is RESULT_OK.
            intent?.getStringExtra("url")
        } else {
            null
        }
}
