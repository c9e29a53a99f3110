/*
 * Handles an article click: the article id keys the click effect and the analytics event, while
 * the whole article object, not just its id, is passed to the view target.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.behavior.LandingTarget

internal suspend fun LandingViewModel.articleTask(event: LandingAction.ClickArticle) {
    if (event.isApplyClickEffect) {
        sendOnClickEffect(
            event.rowId,
            event.article.id,
        )
    }
    analyticsManager.send(AnalyticsEvent.ArticleViewClicked(event.article.id))
    updateState(LandingState.NavigateTo(LandingTarget.ViewArticle(event.article)))
}
