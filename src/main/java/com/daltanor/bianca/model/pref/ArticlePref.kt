/*
 * Keeps article visibility settings in a private preferences file named article: one global
 * show/hide flag with the time it last changed, and a dismissed flag per article id. Changing the
 * global flag through setShowArticles records the time and then clears every per-article
 * dismissal, so articles hidden one by one show again after any toggle.
 */
package com.daltanor.bianca.model.pref

import android.content.Context
import android.content.SharedPreferences
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.util.now
import hu.valnerio.krate.Krate
import hu.valnerio.krate.base.booleanPref
import hu.valnerio.krate.optional.optionalPref

object ArticlePref : Krate {
    private const val ARTICLE_NAME = "article"
    private const val KEY_PREFIX_IS_ARTICLE_DISMISS = "is_article_dismissed"
    override val sharedPreferences: SharedPreferences by lazy {
        BiancaApplication.appContext.getSharedPreferences(ARTICLE_NAME, Context.MODE_PRIVATE)
    }

    //<editor-fold desc="Show Articles">
    private const val KEY_IS_SHOW_ARTICLES = "key_is_show_articles"
    private var isShowArticlesImpl by booleanPref(KEY_IS_SHOW_ARTICLES, true)

    private const val KEY_IS_SHOW_ARTICLES_TIMESTAMP = "key_is_show_articles_timestamp"
    private var showArticlesUpdatedAtImpl by optionalPref(KEY_IS_SHOW_ARTICLES_TIMESTAMP, 0L)
    val showArticlesUpdatedAt
        get() = showArticlesUpdatedAtImpl
    //</editor-fold>


    //<editor-fold desc="Article Dismiss">
    private fun idToArticleDismissKey(id: String): String {
        return "${KEY_PREFIX_IS_ARTICLE_DISMISS}_${id}"
    }

    /**
    true: articles are shown
    false: articles are hidden
     */
    val isShowArticles
        get() = isShowArticlesImpl



    /**
     * An id never marked reads as false, so an article counts as not dismissed by default.
     */
    fun isArticleDismissed(id: String): Boolean {
        return sharedPreferences.getBoolean(idToArticleDismissKey(id), false)
    }

    /**
     * Collects the matching keys first, then removes them all in one editor with a single apply;
     * matching is by substring, so any key containing the prefix anywhere is removed, not only
     * keys built by idToArticleDismissKey.
     */
    fun resetAllDismissed() {
        val prefs = sharedPreferences
        val keysToReset = prefs.all.mapNotNull {
            if (it.key.contains(KEY_PREFIX_IS_ARTICLE_DISMISS)) {
                it.key
            } else {
                null
            }
        }
        with(prefs.edit()) {
            for (key in keysToReset) {
                remove(key)
            }
            apply()
        }
    }

    fun setArticleDismissed(id: String, isDismissed: Boolean) {
        with(sharedPreferences.edit()) {
            putBoolean(idToArticleDismissKey(id), isDismissed)
            apply()
        }
    }

    /**
     * Each of the two property writes persists on its own before the dismissal reset runs.
     */
    fun setShowArticles(value: Boolean){
        isShowArticlesImpl = value
        showArticlesUpdatedAtImpl = now()
        resetAllDismissed()
    }
    //</editor-fold>

}
