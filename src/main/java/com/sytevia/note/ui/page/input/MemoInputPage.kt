/*
 * Screen for viewing and editing one note. It looks up the note by `noteId` in the shared notes
 * state and seeds a saveable text field with its content. The top bar switches between a Markdown
 * preview and an editable field. Images from the camera or picker are collected in the view
 * model's `uploadAttachments` list, which this page shows as a row and `submit` writes into the
 * note. `submit` then saves the same note object through `insertOrUpdate` and pops the screen.
 */
package com.sytevia.note.ui.page.input

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.sytevia.note.bean.NoteShowBean
import com.sytevia.note.ui.page.LocalMemosState
import com.sytevia.note.ui.page.LocalMemosViewModel
import com.sytevia.note.ui.page.LocalTags
import com.sytevia.note.ui.page.NoteViewModel
import com.sytevia.note.utils.handlePickFiles
import com.moriafly.salt.ui.SaltTheme
import dev.jeziellago.compose.markdowntext.MarkdownText
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun MemoInputPage(
    noteId: Long,
    navController: NavController,
    viewModel: MemoInputViewModel = hiltViewModel()
) {
    // Shared notes state from the composition local; only read here to find the note being edited.
    val state = LocalMemosState.current
    val focusRequester = remember { FocusRequester() }
    val coroutine = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val memosViewModel = LocalMemosViewModel.current
    // `remember` has no key, so the lookup runs once while this page stays composed. If the note
    // is not in `state.notes` at that moment, `initContent` stays null: the text starts empty, the
    // date uses the current time, and `submit` saves nothing.
    val initContent = remember {
        state.notes.find { it.note.noteId == noteId }
    }
    val content = initContent?.note?.content ?: ""
    // The saver keeps both text and selection across activity recreation. The initializer runs
    // only the first time, so the selection is a collapsed cursor at the end, e.g. content "abc"
    // gives `TextRange(3)`.
    val inputText = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(
            TextFieldValue(
                text = content, selection = TextRange(content.length)
            )
        )
    }
    val tags = LocalTags.current
    // City tags are dropped before the list is handed to the bottom bar.
    val tagsList = tags.filter { !it.isCityTag }
    val tagMenuExpanded = remember { mutableStateOf(false) }
    // Plain `remember`, so the page opens in preview and comes back in preview after recreation,
    // while the text survives.
    val isEditMode = remember { mutableStateOf(false) }
    // Starts as `Uri.EMPTY`. The camera callback reads whatever this state holds when the result
    // arrives, and the same state goes to the bottom bar as `photoImageUriState`.
    val imageUri: MutableState<Uri> = remember { mutableStateOf(Uri.EMPTY) }
    val context = LocalContext.current

    // date time
    val createTime = initContent?.note?.createTime ?: System.currentTimeMillis()
    // 将毫秒转换为Instant
    val instant = Instant.ofEpochMilli(createTime)
    // 将Instant转换为系统默认时区的LocalDate
    val date = instant.atZone(ZoneId.systemDefault()).toLocalDate()

    val focusManager = LocalFocusManager.current

    // Wraps the single uri in a one-element set. Whatever `handlePickFiles` passes to its callback
    // is appended to the upload list. The work runs in the page's composition scope.
    fun uploadImage(uri: Uri) = coroutine.launch {
        handlePickFiles(setOf(uri)) {
            viewModel.uploadAttachments.addAll(it)
        }
    }

    // `TakePicture` reports only success as a Boolean. On false, nothing is added, and the file
    // behind `imageUri` is left as it is.
    val takePictureLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.TakePicture())
        { isSuccess ->
            if (isSuccess) {
                uploadImage(imageUri.value)
            }
        }

    // The picker returns at most three uris per pick and an empty list when the user picks
    // nothing. Handling happens in a coroutine of the page scope.
    val pickMediaLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(maxItems = 3)
    ) { uris ->
        coroutine.launch {
            handlePickedMedia(uris, viewModel)
        }
    }

    Scaffold(modifier = Modifier.imePadding(),
        topBar = {
            inputActionBar(
                date = date,
                bean = initContent,
                isEditMode = isEditMode.value,
                navBack = {
                    if (navController.popBackStack().not()) {
                        navController.navigateUp()
                    }
                },
                isEditModeClick = {
                    isEditMode.value = it
                    if (!it) {
                        focusManager.clearFocus()
                    }
                }
            )
        },
        bottomBar = {
            MemoInputPageContent(
                isEditModeState = isEditMode,
                tagList = tagsList,
                textState = inputText,
                context = context,
                pickMultipleMedia = pickMediaLauncher,
                takePhoto = takePictureLauncher,
                coroutineScope = coroutine,
                focusManager = focusManager,
                memo = initContent,
                memoInputViewModel = viewModel,
                memosViewModel = memosViewModel,
                navController = navController,
                tagMenuExpandedState = tagMenuExpanded,
                photoImageUriState = imageUri,
                snackbarState = snackbarHostState,
                focusRequester = focusRequester

            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) }
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxHeight()
                .background(SaltTheme.colors.background)
        ) {
            // Transparent container and indicator colors let the field blend into the page
            // background. Only the text takes the theme color.
            val textFieldColors = TextFieldDefaults.colors(
                focusedTextColor = SaltTheme.colors.text,
                unfocusedTextColor = SaltTheme.colors.text,
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            )
            // `weight(1f)` in both branches gives the editor or preview all height left above the
            // attachment row.
            if (isEditMode.value) {
                OutlinedTextField(
                    value = inputText.value,
                    onValueChange = { newText ->
                        // 当用户输入文本时，更新状态
                        inputText.value = newText
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .focusRequester(focusRequester),
                    textStyle = SaltTheme.textStyles.paragraph,
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                    singleLine = false,
                    colors = textFieldColors
                )
                // The field that carries focusRequester is composed only while isEditMode is true,
                // so focus is requested once it is there, not in the click handler.
                LaunchedEffect(Unit) {
                    //进入编辑模式，自动获得焦点，自动打开键盘
                    focusRequester.requestFocus()
                }
            } else {
                // The preview renders the same `inputText` as Markdown, so edits show here as soon
                // as the bar's done button is pressed. `verticalScroll` lets long notes scroll.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp)
                ) {
                    MarkdownText(
                        markdown = inputText.value.text,
                        style = SaltTheme.textStyles.paragraph
                    )
                }
            }


            // The row is composed only when the list has items, so an empty list takes no space.
            if (viewModel.uploadAttachments.isNotEmpty()) {
                LazyRow(
                    modifier = Modifier
                        .height(120.dp)
                        .padding(start = 15.dp, end = 15.dp, bottom = 15.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Copies the list once so the count, the keys and each item index all refer to
                    // the same snapshot. Paths serve as `LazyRow` keys, and `LazyRow` requires
                    // distinct keys, so each attachment path must be unique.
                    val attachments = viewModel.uploadAttachments.toList()
                    items(count = attachments.size,
                        key = {
                            attachments[it].path
                        }) { index ->
                        MemoInputAttachmentItem(attachments, viewModel, isEditMode.value, index)
                    }
                }
            }
        }
    }

    // Seeds the upload list with the note's stored attachments once per visit to the note: the list
    // lives in the view model, which outlasts this page while the picture page shows, so the row
    // below and submit both see these, and images added or removed meanwhile stay as they are.
    LaunchedEffect(Unit) {
        // The flag is set before `addAll` so a second entry of this effect cannot add the stored
        // attachments twice. With no note found, nothing is seeded and the flag stays false.
        if (!viewModel.attachmentsSeeded) initContent?.let {
            viewModel.attachmentsSeeded = true
            viewModel.uploadAttachments.addAll(it.note.attachments)
        }
    }
}

// Saves the edited note with its attachments and leaves the page; on the main thread, which focus
// and navigation need, whatever the caller's scope.
fun submit(
    coroutineScope: CoroutineScope, focusRequester: FocusRequester, focusManager: FocusManager,
    memo: NoteShowBean?, navController: NavController, memoInputViewModel: MemoInputViewModel,
    memosViewModel: NoteViewModel, textState: MutableState<TextFieldValue>
) = coroutineScope.launch(Dispatchers.Main) {
    // Focus is released and cleared before the note is saved and the screen pops.
    focusRequester.freeFocus()
    focusManager.clearFocus()

    // Writes straight into the note object that was found in `state.notes`. `attachments` is
    // assigned the view model's list reference itself, not a copy. With a null memo, nothing is
    // saved but the screen still pops.
    memo?.note?.let {
        it.content = textState.value.text
        it.updateTime = System.currentTimeMillis()
        it.attachments = memoInputViewModel.uploadAttachments
        memosViewModel.insertOrUpdate(it)
    }
    // Pops after the save call returns, whatever it did.
    navController.popBackStack()
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun inputActionBar(
    date: LocalDate,
    bean: NoteShowBean?,
    isEditMode: Boolean,
    navBack: () -> Unit,
    isEditModeClick: (Boolean) -> Unit,
) {
    // The bar's background matches the page background.
    val topAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = SaltTheme.colors.background
    )
    TopAppBar(
        title = {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The day of the month is shown large, with the short weekday and "year/short
                // month" stacked beside it. For example, the fifth of a month in an English locale
                // shows "5", a name such as "Tue", and the year followed by a short month name
                // such as "Mar".
                Text(
                    text = date.dayOfMonth.toString(),
                    style = MaterialTheme.typography.headlineLarge
                        .copy(fontWeight = FontWeight.SemiBold)
                        .copy(color = SaltTheme.colors.text)
                )
                Spacer(modifier = Modifier.width(6.dp))
                Column() {
                    Text(
                        text = date.dayOfWeek.getDisplayName(
                            TextStyle.SHORT,
                            Locale.getDefault()
                        ),
                        fontSize = 11.sp,
                        style = MaterialTheme.typography.bodySmall.copy(color = SaltTheme.colors.text)
                    )
                    Row() {
                        Text(
                            text = "${date.year}/${
                                date.month.getDisplayName(
                                    TextStyle.SHORT,
                                    Locale.getDefault()
                                )
                            }",
                            fontSize = 10.sp,
                            style = MaterialTheme.typography.bodySmall.copy(color = SaltTheme.colors.text)
                        )
                    }
                }

            }
        },
        navigationIcon = {
            IconButton(onClick = navBack) {
                BackIcon()
            }
        },
        actions = {
            if (isEditMode) {
                // The done button passes false, which makes the page clear focus and show the
                // Markdown preview.
                IconButton(onClick = { isEditModeClick(false) }) {
                    DoneIcon()
                }
            } else {
                // The edit button passes true. The page then composes the text field, which
                // requests focus and opens the keyboard.
                IconButton(onClick = { isEditModeClick(true) }) {
                    EditIcon()
                }
            }
        },
        colors = topAppBarColors
    )
}
