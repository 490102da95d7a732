/*
 * Entry point for generated resources: the empty nested objects exist only as receivers for the
 * extension properties in the sibling files, while readBytes and getUri hand a path to the Compose
 * resources library.
 */
package mivoto.ui2.generated.resources

import java.net.URISyntaxException
import kotlin.jvm.Throws
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.MissingResourceException
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

public object Res {
  /**
   * Suspends while the library reads the file, so it needs a coroutine; paths take the same form
   * as the ResourceItem paths, such as drawable/ic_eye.png.
   */
  @ExperimentalResourceApi
  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("" + path)

  @ExperimentalResourceApi
  @Throws(URISyntaxException::class, MissingResourceException::class)
  public fun getUri(path: String): String = getResourceUri("" + path)

  public object array

  public object drawable {
  }

  public object font

  public object plurals

  public object string
}
