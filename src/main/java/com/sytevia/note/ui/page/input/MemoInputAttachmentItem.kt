/*
 * Draws one attachment of a note being written as a 105 dp rounded, cropped thumbnail that opens
 * the picture viewer on tap. In edit mode, a close button in the top-right corner removes the
 * attachment through the handler that MemoInputDeleteResourceHandler builds for the given view
 * model.
 */
package com.sytevia.note.ui.page.input

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sytevia.note.R
import com.sytevia.note.bean.Attachment
import com.sytevia.note.ui.page.LocalImage
import com.sytevia.note.ui.page.router.LocalRootNavController
import com.sytevia.note.ui.page.router.Screen

/** The image at [index]; a tap shows all of [list] from it, and in edit mode it can be removed. */
@Composable
fun MemoInputAttachmentItem(list: List<Attachment>, viewModel: MemoInputViewModel, isEditMode: Boolean, index: Int) {
    // Navigation goes through the root controller from the composition local, not through a
    // passed-in controller.
    val navController = LocalRootNavController.current
    val path = list[index].path
    Box(Modifier.size(105.dp).clip(RoundedCornerShape(8.dp))) {
        // The viewer gets every path of list with this item's index, so it opens on this image and
        // can swipe through the rest.
        LocalImage(path, 384, Modifier.size(105.dp).clickable {
            navController.navigate(Screen.PictureDisplay(list.map { it.path }, index))
        }, ContentScale.Crop)
        // Removal is keyed by file path, not index, so the handler receives the path.
        if (isEditMode) IconButton(
            onClick = { MemoInputDeleteResourceHandler(viewModel)(path) },
            modifier = Modifier.align(Alignment.TopEnd)
        ) { Icon(Icons.Filled.Close, stringResource(R.string.delete)) }
    }
}
