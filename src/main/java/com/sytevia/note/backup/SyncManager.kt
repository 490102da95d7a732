package com.sytevia.note.backup

import android.content.Context
import android.net.Uri
import android.util.Xml
import com.sytevia.note.R
import com.sytevia.note.backup.model.DavData
import com.sytevia.note.utils.SharedPreferencesUtils
import com.sytevia.note.utils.getStr
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.Credentials
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.xmlpull.v1.XmlPullParser

/** Local/WebDAV backup sync; provided by SyncModule. Backups live in [FOLDER] under the stored server URL. */
class SyncManager(private val context: Context) {
    private val client = OkHttpClient()

    private fun request(url: String, user: String, password: String) =
        Request.Builder().url(url).header("Authorization", Credentials.basic(user, password, Charsets.UTF_8))

    private fun Request.Builder.propfind(depth: Int) = header("Depth", "$depth").method("PROPFIND", ByteArray(0).toRequestBody())

    private fun Response.checked() = also { if (!isSuccessful) { close(); throw IOException("HTTP $code") } }

    private fun Request.Builder.send(): Response = client.newCall(build()).execute().checked()

    /** A request for [path] resolved against the app folder of the stored account. */
    private suspend fun dav(path: String = ""): Request.Builder {
        val dir = SharedPreferencesUtils.getDavServerUrl.first().orEmpty().trimEnd('/') + "/$FOLDER/"
        return request(dir.toHttpUrl().resolve(path).toString(),
            SharedPreferencesUtils.getDavUserName.first().orEmpty(), SharedPreferencesUtils.getDavPassword.first().orEmpty())
    }

    suspend fun checkConnection(serverUrl: String, username: String, password: String): Pair<Boolean, String> =
        withContext(Dispatchers.IO) {
            try {
                request(serverUrl, username, password).propfind(0).send().close()
                true to getStr(R.string.webdav_config_success)
            } catch (e: Exception) {
                false to "${getStr(R.string.failed)}: ${e.message}"
            }
        }

    suspend fun upload(bytes: ByteArray, name: String) = withContext(Dispatchers.IO) {
        client.newCall(dav().method("MKCOL", null).build()).execute().close() // 405 when it exists already
        dav(name).put(bytes.toRequestBody()).send().close()
    }

    /** The backup files in the app folder, newest name first; none when the folder does not exist yet. */
    suspend fun list(): List<DavData> = withContext(Dispatchers.IO) {
        val files = mutableListOf<DavData>()
        var href = ""
        var isDir = false
        client.newCall(dav().propfind(1).build()).execute().use { response ->
            if (response.code == 404) return@use
            val parser = Xml.newPullParser()
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
            parser.setInput(response.checked().body!!.charStream())
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG) when (parser.name) {
                    "href" -> href = parser.nextText().trim()
                    "collection" -> isDir = true
                } else if (parser.eventType == XmlPullParser.END_TAG && parser.name == "response") {
                    if (!isDir) files += DavData(Uri.decode(href.substringAfterLast('/')), href)
                    isDir = false
                }
            }
        }
        files.sortedByDescending { it.name }
    }

    /** Downloads [davData] into the cache folder (covered by the app's FileProvider) and returns its path. */
    suspend fun download(davData: DavData): String = withContext(Dispatchers.IO) {
        val file = File(context.cacheDir, "webdav/${File(davData.name).name}").apply { parentFile?.mkdirs() }
        dav(davData.href).send().use { response -> file.outputStream().use { response.body!!.byteStream().copyTo(it) } }
        file.path
    }

    private companion object {
        const val FOLDER = "SyteviaNote"
    }
}
