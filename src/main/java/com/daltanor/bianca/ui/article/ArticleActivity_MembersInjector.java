/*
 * Sets the controller manager on an ArticleActivity. injectMembers takes a value from the provider
 * and passes it to the static injectControllerManager, which assigns the activity's field
 * directly.
 */
package com.daltanor.bianca.ui.article;

import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ArticleActivity_MembersInjector implements MembersInjector<ArticleActivity> {
  // Held rather than resolved at construction; get is called only when injectMembers runs.
  private final Provider<IControllerManager> controllerManagerProvider;

  public ArticleActivity_MembersInjector(Provider<IControllerManager> controllerManagerProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
  }

  public static MembersInjector<ArticleActivity> create(
      Provider<IControllerManager> controllerManagerProvider) {
    return new ArticleActivity_MembersInjector(controllerManagerProvider);
  }

  @Override
  public void injectMembers(ArticleActivity instance) {
    injectControllerManager(instance, controllerManagerProvider.get());
  }

  public static void injectControllerManager(ArticleActivity instance,
      IControllerManager controllerManager) {
    // A plain field write with no null check, so whatever the provider returns is stored.
    instance.controllerManager = controllerManager;
  }
}
