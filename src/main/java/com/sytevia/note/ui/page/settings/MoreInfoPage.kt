/*
 * About screen. It reads the installed package's version name, shows it next to the app name, and
 * offers one row that opens the privacy policy URL.
 */
package com.sytevia.note.ui.page.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.sytevia.note.R
import com.sytevia.note.component.RYScaffold
import com.sytevia.note.utils.Constant
import com.sytevia.note.utils.openUrl
import com.moriafly.salt.ui.Item
import com.moriafly.salt.ui.ItemTitle
import com.moriafly.salt.ui.RoundedColumn

/** About the app: its name and version, and its privacy policy. */
@Composable
fun MoreInfoPage(navController: NavHostController) {
    val context = LocalContext.current
    // versionName can be null. orEmpty then leaves the title as the app name followed by a space.
    val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    RYScaffold(stringResource(R.string.about_icon), navController) {
        RoundedColumn {
            ItemTitle("${stringResource(R.string.app_name)} $version")
            Item({ openUrl(context, Constant.PRIVACY_POLICY) }, text = stringResource(R.string.privacy_policy))
        }
    }
}
