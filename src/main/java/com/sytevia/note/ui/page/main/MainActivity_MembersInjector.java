/*
 * Fills MainActivity's firstTimeManager and appBioMetricManager fields from two providers.
 * injectMembers resolves each provider and assigns it through the static inject methods, the
 * first-time manager first and then the biometric manager. The static methods also let callers set
 * a single field directly without a providers instance.
 */
package com.sytevia.note.ui.page.main;

import com.sytevia.note.biometric.AppBioMetricManager;
import com.sytevia.note.utils.FirstTimeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<FirstTimeManager> firstTimeManagerProvider;

  private final Provider<AppBioMetricManager> appBioMetricManagerProvider;

  public MainActivity_MembersInjector(Provider<FirstTimeManager> firstTimeManagerProvider,
      Provider<AppBioMetricManager> appBioMetricManagerProvider) {
    this.firstTimeManagerProvider = firstTimeManagerProvider;
    this.appBioMetricManagerProvider = appBioMetricManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<FirstTimeManager> firstTimeManagerProvider,
      Provider<AppBioMetricManager> appBioMetricManagerProvider) {
    return new MainActivity_MembersInjector(firstTimeManagerProvider, appBioMetricManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectFirstTimeManager(instance, firstTimeManagerProvider.get());
    injectAppBioMetricManager(instance, appBioMetricManagerProvider.get());
  }

  public static void injectFirstTimeManager(MainActivity instance,
      FirstTimeManager firstTimeManager) {
    // The field is written directly, which only compiles if MainActivity leaves it non-private and
    // visible within the package.
    instance.firstTimeManager = firstTimeManager;
  }

  public static void injectAppBioMetricManager(MainActivity instance,
      AppBioMetricManager appBioMetricManager) {
    instance.appBioMetricManager = appBioMetricManager;
  }
}
