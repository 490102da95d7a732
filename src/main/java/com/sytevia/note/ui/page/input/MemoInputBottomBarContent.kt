/*
 * Builds the input page's bottom toolbar as a row of icon buttons: tag insertion, picking images
 * from the gallery, taking a photo with the camera, and submitting the memo. Text edits go
 * straight into the shared textState, while media and camera go through the launchers passed in,
 * so their results are handled by whoever registered them. The photo flow first stores a content
 * URI in photoImageUriState and only then starts the camera. Submission hands every collaborator
 * to submit, and its button works only while the text is non-empty.
 */
package com.sytevia.note.ui.page.input

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowUpward
import androidx.compose.material.icons.outlined.Photo
import androidx.compose.material.icons.outlined.Tag
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.window.PopupProperties
import androidx.core.content.FileProvider
import androidx.navigation.NavController
import com.sytevia.note.bean.NoteShowBean
import com.sytevia.note.bean.Tag
import com.sytevia.note.ui.page.NoteViewModel
import com.sytevia.note.utils.PermissionManager
import com.moriafly.salt.ui.SaltTheme
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Declared on RowScope so it can call Modifier.weight and be placed directly inside a
 * BottomAppBar's row content.
 */
@Composable
internal fun RowScope.MemoInputBottomBarContent(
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
    // The tag control depends on the tag list: with known tags it opens a picker menu, and with
    // none it inserts a bare "#" for the user to type after.
    if (tagList.isNotEmpty()) {
        // The Box anchors the DropdownMenu to the icon button below it, so the popup opens at the
        // button's position.
        Box(
            modifier = Modifier.background(SaltTheme.colors.background),
        ) {
            // Shown only while tagMenuExpandedState is true; dismissing it by tapping outside or
            // pressing back resets that state to false.
            DropdownMenu(
                expanded = tagMenuExpandedState.value,
                onDismissRequest = { tagMenuExpandedState.value = false },
                modifier = Modifier.background(SaltTheme.colors.background),
                properties = PopupProperties()
            ) {
                // Receives the same text and menu state objects, so any change it makes edits the
                // memo text and can close this menu.
                TagMenuItems(
                    tagList = tagList,
                    textState = textState,
                    tagMenuExpandedState = tagMenuExpandedState
                )
            }
            // Each tap flips the menu state, so the same button both opens and closes the
            // dropdown.
            IconButton(
                onClick = {
                    tagMenuExpandedState.value = !tagMenuExpandedState.value
                }
            ) {
                Icon(
                    imageVector = Icons.Outlined.Tag,
                    contentDescription = "Tag"
                )
            }
        }
    } else {
        // Using selection.min and selection.max handles reversed selections. For example, with
        // text "ab cd" and a selection from 2 to 4, the result is "ab#d" with the cursor at 3.
        // With a collapsed cursor at 2, the "#" is inserted there and the cursor moves to 3.
        IconButton(
            onClick = {
                // Replace the current selection with "#" and put the cursor right after it
                textState.value = textState.value.copy(
                    text = textState.value.text.replaceRange(
                        startIndex = textState.value.selection.min,
                        endIndex = textState.value.selection.max,
                        replacement = "#"
                    ),
                    selection = TextRange(
                        textState.value.selection.min + 1
                    )
                )
            }
        ) {
            Icon(
                imageVector = Icons.Outlined.Tag,
                contentDescription = "Tag"
            )
        }
    }

    IconButton(
        onClick = {
            PermissionManager.checkAndRequestStoragePermission(context as Activity) { isGranted ->
                if (isGranted) {
                    // Runs only inside the permission callback when access is granted; if it is
                    // denied, the tap does nothing.
                    pickMultipleMedia.launch(
                        PickVisualMediaRequest(
                            mediaType = ImageOnly
                        )
                    )
                }
            }
        }
    ) {
        Icon(
            imageVector = Icons.Outlined.Photo,
            contentDescription = "photo"
        )
    }

    IconButton(
        onClick = {
            PermissionManager.checkAndRequestCameraPermission(context as Activity) { isGranted ->
                if (isGranted) {
                    try {
                        // Photos go into a dedicated subfolder of the app cache, which is created
                        // on first use.
                        val cameraCacheFolder =
                            File(context.cacheDir, "capture_picture")
                        if (!cameraCacheFolder.exists()) {
                            cameraCacheFolder.mkdirs()
                        }
                        // createTempFile adds a unique part between the prefix and ".jpg", so
                        // repeated captures never overwrite each other.
                        val photoImageFile = File.createTempFile(
                            "capture_picture_",
                            ".jpg",
                            cameraCacheFolder
                        )
                        // The camera app needs a content URI instead of a file path. The authority
                        // is the package name plus ".provider", which has to match a FileProvider
                        // declared to cover this cache folder.
                        photoImageUriState.value = FileProvider.getUriForFile(
                            context,
                            context.packageName + ".provider",
                            photoImageFile
                        )
                        // The URI is kept in shared state before the launch, so the value handed
                        // to the camera can still be read after its result returns.
                        takePhoto.launch(photoImageUriState.value)
                    } catch (e: ActivityNotFoundException) {
                        // showSnackbar suspends until the message is dismissed, so it runs in a
                        // coroutine. A null localizedMessage becomes an empty message.
                        coroutineScope.launch {
                            snackbarState.showSnackbar(
                                message = e.localizedMessage.orEmpty(),
                                actionLabel = "confirm",
                                duration = SnackbarDuration.Long
                            )
                        }
                    }
                }
            }
        }
    ) {
        Icon(
            imageVector = Icons.Outlined.Photo,
            contentDescription = "capture"
        )
    }

    // Takes all leftover width in the row, which pushes the submit button to the far end.
    Spacer(Modifier.weight(1f))

    // Disabled while the text is empty, so submit is never called with blank input.
    IconButton(
        onClick = {
            submit(
                coroutineScope, focusRequester, focusManager,
                memo, navController, memoInputViewModel,
                memosViewModel, textState
            )
        },
        enabled = textState.value.text.isNotEmpty()
    ) {
        Icon(
            imageVector = Icons.Outlined.ArrowUpward,
            contentDescription = "submit",
            tint = SaltTheme.colors.highlight
        )
    }
}
