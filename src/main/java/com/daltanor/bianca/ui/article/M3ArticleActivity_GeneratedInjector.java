/*
 * Single-method interface through which the component injects an M3ArticleActivity's fields.
 */
package com.daltanor.bianca.ui.article;

public interface M3ArticleActivity_GeneratedInjector {
  void injectM3ArticleActivity(M3ArticleActivity m3ArticleActivity);
}
