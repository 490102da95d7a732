/*
 * Declares the back, cancel and confirm strings: each Res.string property returns the lazy
 * instance from CommonMainString0, whose first access calls the matching init function here.
 */
package mivoto.ui2.generated.resources

import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

public val Res.string.back: StringResource
  get() = CommonMainString0.back

/**
 * All three items share values/strings.commonMain.cvr and differ only by offset and size: back
 * spans 10 to 29, cancel starts at 31, confirm at 54 with size 27.
 */
internal fun init_back(): StringResource = StringResource(
  "string:back", "back",
    setOf(
      ResourceItem(setOf(), "values/strings.commonMain.cvr", 10, 20),
    )
)

public val Res.string.cancel: StringResource
  get() = CommonMainString0.cancel

internal fun init_cancel(): StringResource = StringResource(
  "string:cancel", "cancel",
    setOf(
      ResourceItem(setOf(), "values/strings.commonMain.cvr", 31, 22),
    )
)

public val Res.string.confirm: StringResource
  get() = CommonMainString0.confirm

internal fun init_confirm(): StringResource = StringResource(
  "string:confirm", "confirm",
    setOf(
      ResourceItem(setOf(), "values/strings.commonMain.cvr", 54, 27),
    )
)
