package com.sytevia.note.ui.page.input

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavController
import com.sytevia.note.bean.NoteShowBean
import com.sytevia.note.bean.Tag
import com.sytevia.note.ui.page.NoteViewModel
import kotlinx.coroutines.CoroutineScope

/** The page's bottom bar under the names MemoInputPage uses; states go through so the bar can write them. */
@Composable
internal fun MemoInputBottomBar(
    isEditMode: MutableState<Boolean>,
    tagsList: List<Tag>,
    inputText: MutableState<TextFieldValue>,
    context: Context,
    pickMediaLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>>,
    takePictureLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    coroutine: CoroutineScope,
    focusManager: FocusManager,
    bean: NoteShowBean?,
    viewModel: MemoInputViewModel,
    memosViewModel: NoteViewModel,
    navController: NavController,
    showTagToolTip: MutableState<Boolean>,
    imageUri: MutableState<Uri>,
    snackbarHostState: SnackbarHostState,
    focusRequester: FocusRequester,
) = MemoInputPageContent(
    isEditMode, tagsList, inputText, context, pickMediaLauncher, takePictureLauncher, coroutine,
    focusManager, bean, viewModel, memosViewModel, navController, showTagToolTip, imageUri,
    snackbarHostState, focusRequester
)

/** One item per tag; a click puts "#tag " in place of the selection and closes the menu. */
@Composable
fun ColumnScope.TagMenuItems(
    tagList: List<Tag>,
    textState: MutableState<TextFieldValue>,
    tagMenuExpandedState: MutableState<Boolean>,
) {
    tagList.forEach { tag ->
        DropdownMenuItem(text = { Text(tag.tag) }, onClick = {
            val value = textState.value
            val insert = "#${tag.tag} "
            textState.value = value.copy(
                text = value.text.replaceRange(value.selection.min, value.selection.max, insert),
                selection = TextRange(value.selection.min + insert.length)
            )
            tagMenuExpandedState.value = false
        })
    }
}
