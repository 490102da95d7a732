/*
 * Runs the view model's fixTag and then shows a success toast, which appears only if fixTag
 * returns without throwing.
 */
package com.sytevia.note.ui.page.settings

import com.sytevia.note.R
import com.sytevia.note.ui.page.data.DataManagerViewModel
import com.sytevia.note.utils.getStr
import com.sytevia.note.utils.toast

class FixTagAction(val dataViewModel: DataManagerViewModel) {
    suspend operator fun invoke() {
        dataViewModel.fixTag()
        toast(getStr(R.string.excute_success))
    }
}
