/*
 * Shows every note attachment as a three-column grid of square, cropped thumbnails and opens the
 * full-screen picture viewer on tap. Notes come from LocalMemosState and are flattened into note
 * id and path pairs. The whole path list plus the tapped index is passed to the viewer route.
 */
package com.sytevia.note.ui.page

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.sytevia.note.R
import com.sytevia.note.bean.NoteIdWithPath
import com.sytevia.note.component.RYScaffold
import com.sytevia.note.ui.page.router.Screen

/** Every image of every note, newest note first; a tap shows them all from the tapped one. */
@Composable
fun GalleryPage(navController: NavHostController) {
    val notes = LocalMemosState.current.notes
    // Recomputed only when the notes list changes. The order is note order, then each note's
    // attachment order, so grid index n is also index n of the path list sent to the viewer.
    val images = remember(notes) {
        notes.flatMap { bean -> bean.note.attachments.map { NoteIdWithPath(bean.note.noteId, it.path) } }
    }
    RYScaffold(title = stringResource(R.string.gallery), navController = navController) {
        LazyVerticalGrid(
            GridCells.Fixed(3), contentPadding = PaddingValues(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp), verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Thumbnails decode with a 384 px cap, far below the viewer's 2048.
            items(images.size) { index ->
                LocalImage(images[index].path, 384, Modifier.aspectRatio(1f).clickable {
                    navController.navigate(Screen.PictureDisplay(images.map { it.path }, index))
                }, ContentScale.Crop)
            }
        }
    }
}
