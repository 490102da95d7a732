/*
 * Declares the common drawable resources: each extension property on Res.drawable returns the
 * matching member of CommonMainDrawable0, and each init function builds a DrawableResource for
 * that name. Every resource pairs an id of the form "drawable:name" with one ResourceItem pointing
 * at a file under drawable/ with the same name, some XML and some PNG.
 */
package mivoto.ui2.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ResourceItem

/**
 * Callers write Res.drawable.ic_arrow_back; the getter reads the instance held by
 * CommonMainDrawable0 instead of calling the init function itself.
 */
public val Res.drawable.ic_arrow_back: DrawableResource
  get() = CommonMainDrawable0.ic_arrow_back

/**
 * The empty qualifier set means this item is not limited to any locale, theme or density; the two
 * -1 values fill the offset and size slots, which string items use to locate a slice of a shared
 * file.
 */
internal fun init_ic_arrow_back(): DrawableResource = DrawableResource(
  "drawable:ic_arrow_back",
    setOf(
      ResourceItem(setOf(), "drawable/ic_arrow_back.xml", -1, -1),
    )
)

public val Res.drawable.ic_arrow_drop_down: DrawableResource
  get() = CommonMainDrawable0.ic_arrow_drop_down

internal fun init_ic_arrow_drop_down(): DrawableResource = DrawableResource(
  "drawable:ic_arrow_drop_down",
    setOf(
      ResourceItem(setOf(), "drawable/ic_arrow_drop_down.xml", -1, -1),
    )
)

public val Res.drawable.ic_check: DrawableResource
  get() = CommonMainDrawable0.ic_check

internal fun init_ic_check(): DrawableResource = DrawableResource(
  "drawable:ic_check",
    setOf(
      ResourceItem(setOf(), "drawable/ic_check.xml", -1, -1),
    )
)

public val Res.drawable.ic_chevron_right: DrawableResource
  get() = CommonMainDrawable0.ic_chevron_right

internal fun init_ic_chevron_right(): DrawableResource = DrawableResource(
  "drawable:ic_chevron_right",
    setOf(
      ResourceItem(setOf(), "drawable/ic_chevron_right.xml", -1, -1),
    )
)

public val Res.drawable.ic_closed_eye: DrawableResource
  get() = CommonMainDrawable0.ic_closed_eye

/**
 * Unlike the XML icons above, this one and the next five point at PNG files, while the id and path
 * keep the same name pattern.
 */
internal fun init_ic_closed_eye(): DrawableResource = DrawableResource(
  "drawable:ic_closed_eye",
    setOf(
      ResourceItem(setOf(), "drawable/ic_closed_eye.png", -1, -1),
    )
)

public val Res.drawable.ic_eye: DrawableResource
  get() = CommonMainDrawable0.ic_eye

internal fun init_ic_eye(): DrawableResource = DrawableResource(
  "drawable:ic_eye",
    setOf(
      ResourceItem(setOf(), "drawable/ic_eye.png", -1, -1),
    )
)

public val Res.drawable.ic_item_arrow: DrawableResource
  get() = CommonMainDrawable0.ic_item_arrow

internal fun init_ic_item_arrow(): DrawableResource = DrawableResource(
  "drawable:ic_item_arrow",
    setOf(
      ResourceItem(setOf(), "drawable/ic_item_arrow.png", -1, -1),
    )
)

public val Res.drawable.ic_item_expand_arrow: DrawableResource
  get() = CommonMainDrawable0.ic_item_expand_arrow

internal fun init_ic_item_expand_arrow(): DrawableResource = DrawableResource(
  "drawable:ic_item_expand_arrow",
    setOf(
      ResourceItem(setOf(), "drawable/ic_item_expand_arrow.png", -1, -1),
    )
)

public val Res.drawable.ic_item_link: DrawableResource
  get() = CommonMainDrawable0.ic_item_link

internal fun init_ic_item_link(): DrawableResource = DrawableResource(
  "drawable:ic_item_link",
    setOf(
      ResourceItem(setOf(), "drawable/ic_item_link.png", -1, -1),
    )
)

public val Res.drawable.ic_item_link_android: DrawableResource
  get() = CommonMainDrawable0.ic_item_link_android

internal fun init_ic_item_link_android(): DrawableResource = DrawableResource(
  "drawable:ic_item_link_android",
    setOf(
      ResourceItem(setOf(), "drawable/ic_item_link_android.png", -1, -1),
    )
)

public val Res.drawable.ic_uncheck: DrawableResource
  get() = CommonMainDrawable0.ic_uncheck

/**
 * Last entry; adding a drawable means adding both a getter and an init function with matching id
 * and path.
 */
internal fun init_ic_uncheck(): DrawableResource = DrawableResource(
  "drawable:ic_uncheck",
    setOf(
      ResourceItem(setOf(), "drawable/ic_uncheck.xml", -1, -1),
    )
)
