/*
 * Holds the back, cancel and confirm string resources as lazy properties, each built by its init
 * function on first access.
 */
package mivoto.ui2.generated.resources

import org.jetbrains.compose.resources.StringResource

internal object CommonMainString0 {
  public val back: StringResource by 
      lazy { init_back() }

  public val cancel: StringResource by 
      lazy { init_cancel() }

  public val confirm: StringResource by 
      lazy { init_confirm() }
}
