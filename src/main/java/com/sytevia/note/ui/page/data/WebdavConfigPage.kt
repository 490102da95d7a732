/*
 * Shows a scrolling form for a WebDAV server URL, user name and password, and a button that checks
 * the connection. Each field reads its value from a SharedPreferencesUtils flow and writes every
 * edit back through a coroutine, so the stored preference is the only copy of the text. The button
 * hands the three states, the view model and a callback that pops the back stack to
 * checkDavConnection. The button stays disabled until all three values are non-blank.
 */
package com.sytevia.note.ui.page.data

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.sytevia.note.R
import com.sytevia.note.component.RYOutlineTextField
import com.sytevia.note.component.RYScaffold
import com.sytevia.note.utils.SharedPreferencesUtils
import com.sytevia.note.utils.getStr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun DataCloudConfigPage(navController: NavHostController) {
    // The URL starts as "" while the user name and password start as null; the isNullOrBlank
    // checks on the button treat both starts the same, so the button is disabled before the first
    // emission.
    val serverUrl = SharedPreferencesUtils.getDavServerUrl.collectAsState(initial = "")
    val userName = SharedPreferencesUtils.getDavUserName.collectAsState(initial = null)
    val password = SharedPreferencesUtils.getDavPassword.collectAsState(initial = null)
    val snackBarHostState = remember { SnackbarHostState() }
    val focusManager = LocalFocusManager.current

    // The view model is obtained here only to be passed to checkDavConnection.
    val viewModel: DataManagerViewModel  = hiltViewModel()
    val scope = rememberCoroutineScope()

    RYScaffold(title = getStr(R.string.cloud_data_manager), navController, snackBarHostState = snackBarHostState) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // The field has no local text state: the typed text shows only after the save
            // completes and the preference flow emits the new value back into serverUrl.
            RYOutlineTextField(
                textValue = serverUrl.value,
                label = stringResource(id = R.string.server_url),
                placeholder = "https://dav.jianguoyun.com/dav/",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                onValueChange = {
                    scope.launch {
                        // A new coroutine is launched for every keystroke, so typing fast starts
                        // several saves in a row.
                        saveDavServerUrl(it)
                    }
                }
            ) {}

            Spacer(modifier = Modifier.height(16.dp))

            // 用户名文本框
            RYOutlineTextField(
                textValue = userName.value,
                label = stringResource(id = R.string.username),
                placeholder = stringResource(id = R.string.username),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                onValueChange = {
                    scope.launch {
                        saveDavUserName(it)
                    }
                }
            ) {}
            // These spacers keep a 16 dp gap between fields and a wider 60 dp gap before the
            // button.
            Spacer(modifier = Modifier.height(16.dp))

            // 密码文本框
            RYOutlineTextField(
                textValue = password.value,
                label = stringResource(id = R.string.password),
                placeholder = stringResource(id = R.string.password),
                isPassword = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                onValueChange = {
                    scope.launch {
                        saveDavPassword(it)
                    }
                }
            ) {}
            Spacer(modifier = Modifier.height(60.dp))
            // Clearing focus first ends editing in the text fields before the connection check
            // starts.
            Button(onClick = {
                focusManager.clearFocus()
                // Main also for the result's scope, so the page goes back on the main thread.
                scope.launch(Dispatchers.Main) { checkDavConnection(viewModel, serverUrl, userName, password, this) { navController.popBackStack() } }
            },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                enabled = !serverUrl.value.isNullOrBlank() && !userName.value.isNullOrBlank() && !password.value.isNullOrBlank()) {
                // Unlike the field labels, which come from string resources, this label is a fixed
                // literal and is not localized.
                Text(text = "Sync")
            }
        }

    }
}
