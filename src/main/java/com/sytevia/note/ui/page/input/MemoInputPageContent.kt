/*
 * Decides whether the input page shows its bottom toolbar at all. When isEditModeState is true, it
 * wraps MemoInputBottomBarContent in a BottomAppBar and passes on every other parameter unchanged.
 * When it is false, nothing is emitted. Only the edit-mode flag is used here, so the other
 * parameters stay as they are.
 */
package com.sytevia.note.ui.page.input

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavController
import com.sytevia.note.bean.NoteShowBean
import com.sytevia.note.bean.Tag
import com.sytevia.note.ui.page.NoteViewModel
import com.moriafly.salt.ui.SaltTheme
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun MemoInputPageContent(
    isEditModeState: MutableState<Boolean>,
    tagList: List<Tag>,
    textState: MutableState<TextFieldValue>,
    context: Context,
    pickMultipleMedia: ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>>,
    takePhoto: ManagedActivityResultLauncher<Uri, Boolean>,
    coroutineScope: CoroutineScope,
    focusManager: FocusManager,
    memo: NoteShowBean?,
    memoInputViewModel: MemoInputViewModel,
    memosViewModel: NoteViewModel,
    navController: NavController,
    tagMenuExpandedState: MutableState<Boolean>,
    photoImageUriState: MutableState<Uri>,
    snackbarState: SnackbarHostState,
    focusRequester: FocusRequester,
) {
    // Reading .value inside the composable means any change to edit mode recomposes this function,
    // which adds or removes the whole bar.
    if (isEditModeState.value) {
        // BottomAppBar's content lambda runs in a RowScope, which is what lets the RowScope
        // extension be called here. Its weighted Spacer then spreads the buttons across the bar.
        BottomAppBar(
            content = {
                MemoInputBottomBarContent(
                    tagList = tagList,
                    textState = textState,
                    context = context,
                    pickMultipleMedia = pickMultipleMedia,
                    takePhoto = takePhoto,
                    coroutineScope = coroutineScope,
                    focusManager = focusManager,
                    memo = memo,
                    memoInputViewModel = memoInputViewModel,
                    memosViewModel = memosViewModel,
                    navController = navController,
                    tagMenuExpandedState = tagMenuExpandedState,
                    photoImageUriState = photoImageUriState,
                    snackbarState = snackbarState,
                    focusRequester = focusRequester
                )
            },
            containerColor = SaltTheme.colors.background
        )
    }
}
