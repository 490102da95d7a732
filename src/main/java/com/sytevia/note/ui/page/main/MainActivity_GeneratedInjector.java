/*
 * Declares the hook that injects members into a MainActivity.
 */
package com.sytevia.note.ui.page.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
