/*
 * Declares the one method through which the activity component injects a CustomerSupportActivity,
 * reached by casting that component to this interface.
 */
package com.daltanor.bianca.ui.settings.customersupport;

public interface CustomerSupportActivity_GeneratedInjector {
  void injectCustomerSupportActivity(CustomerSupportActivity customerSupportActivity);
}
