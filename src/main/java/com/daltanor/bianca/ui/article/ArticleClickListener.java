/*
 * Routes one click to a static handler on ArticleActivity, chosen by the action code fixed at
 * construction, so a single class serves several buttons.
 */
package com.daltanor.bianca.ui.article;

import android.view.View;

public final class ArticleClickListener implements View.OnClickListener {
    /**
     * Both fields are final, so a listener keeps its action and activity for its whole life.
     */
    public final int action;
    public final ArticleActivity activity;

    public ArticleClickListener(ArticleActivity articleActivity, int i) {
        this.action = i;
        this.activity = articleActivity;
    }

    // Action 0 handles the back button, any other value the reload button.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ArticleActivity articleActivity = this.activity;
        switch (i) {
            case 0:
                ArticleActivity.onBackClick$lambda$1(articleActivity, view);
                return;
            default:
                ArticleActivity.onReloadClick$lambda$2(articleActivity, view);
                return;
        }
    }
}
