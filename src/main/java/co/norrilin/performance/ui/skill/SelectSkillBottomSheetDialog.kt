/*
 * A bottom-sheet version of the skill picker that uses the same SelectSkillAdapter and nextOffset
 * paging as SelectSkillActivity but reports the choice to a Callback instead of RxBus. getInstance
 * fills the callback, the preselected name, the owner ids and the placement id, and createService
 * forwards these to CommonProvider with each page query. A tapped row is classed as predefined or
 * not from its section header, sent to the callback, and the sheet is dismissed. The create action
 * is shown whenever the typed keyword is non-blank.
 */
package co.norrilin.performance.ui.skill

import android.view.View
import co.norrilin.performance.event.SelectSkillEvent
import co.norrilin.performance.models.item.SkillSuggestionItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.AbstractSearchBottomSheetDialog
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.util.PrefShareUtil
import io.reactivex.Observable

class SelectSkillBottomSheetDialog : AbstractSearchBottomSheetDialog<DataPaginationResponseModel<SkillSuggestionItem>>() {

	companion object {
		/**
		 * callback is lateinit, so a dialog not built through this method reports no selection on
		 * item click.
		 */
		fun getInstance(callback: Callback, selected: String?, ownersId: IntArray?, ownerPlacementId: Int?): SelectSkillBottomSheetDialog {
			val dialog = SelectSkillBottomSheetDialog()
			dialog.callback = callback
			dialog.selected = selected
			dialog.ownersId = ownersId
			dialog.ownerPlacementId = ownerPlacementId
			return dialog
		}
	}

	/**
	 * Implemented by the host to receive the skill picked from the list.
	 */
	interface Callback {
		fun onSelectedSkill(selectedSkillEvent: SelectSkillEvent)
	}

	private lateinit var callback: Callback

	/**
	 * Offset for the following page; null asks for the first page, and after a response means no
	 * pages remain.
	 */
	private var nextOffset: Int? = null
	private var ownersId: IntArray? = null
	private var ownerPlacementId: Int? = null

	private lateinit var adapter: SelectSkillAdapter

	override fun setHint(): CharSequence {
		return LocaleProvider.getString("Create/choose skill")
	}

	override fun createService(selected: String?, keyWord: String?, page: Int, itemLimit: Int): Observable<DataPaginationResponseModel<SkillSuggestionItem>> {
		// A reset clears the offset so the new query starts again from the first page.
		if (isResetListState) {
			nextOffset = null
		}

		// Owner ids go out as addedSkillIds only when allowAddSkill is exactly false; true or null
		// sends none.
		return CommonProvider.getSkillsSuggestion(nextOffset = nextOffset, selectedName = selected, keyWord = keyWord,
				ownerPlacementId = ownerPlacementId, needSuggestionSkillOnly = false,
				addedSkillIds = if (PrefShareUtil.config.allowAddSkill == false) ownersId else null)
	}

	override fun getAdapter(): BaseRecyclerAdapter<*> {
		adapter = SelectSkillAdapter()
		return adapter
	}

	override fun onItemCLick(position: Int) {
		super.onItemCLick(position)

		var isPredefined = false

		// walk up to the nearest known section header to find which section the item is in
		for (i in position downTo 0) {
			// Same scan as the activity: the first "Predefined Skill(s)" header found above the
			// row sets true, "Other Skill(s)" stops the scan with false, and other header text is
			// skipped.
			if (adapter.getItem(i)?.headerString != null) {
				if (adapter.getItem(i)?.headerString == "Predefined Skill(s)") {
					isPredefined = true
					break
				}
				if (adapter.getItem(i)?.headerString == "Other Skill(s)") {
					break
				}
			}
		}

		if (::callback.isInitialized) {
			callback.onSelectedSkill(SelectSkillEvent(skill = adapter.getItem(position)?.skill, isPredefined = isPredefined, skillId = adapter.getItem(position)?.skillId))
		}
		// The sheet closes after every tap, whether or not a callback was set.
		dismiss()
	}

	override fun isEndOfPageAndHookDataToList(response: DataPaginationResponseModel<SkillSuggestionItem>): Boolean {
		// The new offset is stored before the rows are added so the next load continues from it.
		nextOffset = response?.pagination?.nextOffset
		adapter.addItems(response?.data)

		if (!keyWord.isNullOrBlank()) {
			showAction("${LocaleProvider.getString("Create new skill")} \"$keyWord\"", false)
		} else {
			hideAction()
		}

		// True means the server sent no next offset, so paging stops.
		return nextOffset == null
	}


	override fun setOnActionClick(view: View) {
	}

}
