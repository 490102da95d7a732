package com.sytevia.note.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.moriafly.salt.ui.SaltTheme
import com.sytevia.note.bean.NoteShowBean
import com.sytevia.note.ui.page.router.Screen
import com.sytevia.note.utils.SettingsPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A note of the picked calendar day: its time and text (card max-lines setting); opens the note. */
@Composable
fun CardCalender(noteShowBean: NoteShowBean, navController: NavHostController) {
    val maxLine by SettingsPreferences.cardMaxLine.collectAsState(SettingsPreferences.CardMaxLineMode.MAX_LINE)
    val note = noteShowBean.note
    Column(
        Modifier.padding(horizontal = 12.dp, vertical = 6.dp).fillMaxWidth().clip(RoundedCornerShape(12.dp))
            .background(SaltTheme.colors.subBackground)
            .clickable { navController.navigate(Screen.InputDetail(note.noteId)) }
            .padding(12.dp)
    ) {
        Text(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(note.createTime)), style = SaltTheme.textStyles.sub)
        Text(note.content, maxLines = maxLine.line, overflow = TextOverflow.Ellipsis, style = SaltTheme.textStyles.paragraph)
    }
}
