/*
 * Lets the component inject the fields of a given ArticleActivity through one method.
 */
package com.daltanor.bianca.ui.article;

public interface ArticleActivity_GeneratedInjector {
  void injectArticleActivity(ArticleActivity articleActivity);
}
