/*
 * A search screen that pages through skill suggestions from CommonProvider, shows them with
 * SelectSkillAdapter, and broadcasts the chosen skill as a SelectSkillEvent on RxBus before
 * finishing. Paging state lives in nextOffset: createService sends it with each query,
 * isEndOfPageAndHookDataToList replaces it from every response and reports the end once it comes
 * back null, and a list reset clears it. A tapped row is marked predefined by scanning back to its
 * section header. When allowAddSkill is true, the action button sends the typed keyword as a new
 * skill name.
 */
package co.norrilin.performance.ui.skill

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import co.norrilin.performance.event.SelectSkillEvent
import co.norrilin.performance.models.item.SkillSuggestionItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.AbstractSearchActivity
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import io.reactivex.Observable

class SelectSkillActivity : AbstractSearchActivity<DataPaginationResponseModel<SkillSuggestionItem>>() {

	companion object {
		const val EXTRA_USER_ID = "user_id"

		/**
		 * The user id is nullable here; createService reads it back with -1 as the fallback when
		 * it is absent.
		 */
		fun startActivity(context: Context, userId: Int?) {
			val intent = Intent(context, SelectSkillActivity::class.java)
			intent.putExtra(EXTRA_USER_ID, userId)
			context.startActivity(intent)
		}
	}

	/**
	 * Offset the server returned for the following page; null asks for the first page and, after a
	 * response, means no pages remain.
	 */
	private var nextOffset: Int? = null
	private lateinit var adapter: SelectSkillAdapter

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		title = LocaleProvider.getString("Add Skill")
		animateLayoutChanges()
	}

	override fun setHint(): CharSequence {
		return LocaleProvider.getString("Create/choose skill")
	}

	override fun createService(keyWord: String?, page: Int, itemLimit: Int): Observable<DataPaginationResponseModel<SkillSuggestionItem>> {
		// Dropping the offset on a reset makes the next query start again from the first page
		// instead of continuing the old result set.
		if (isResetListState) {
			nextOffset = null
		}

		// -1 marks a missing user id, in which case no ids are sent with the query.
		val userId = intent.getIntExtra(EXTRA_USER_ID, -1)

		// Comparing with false means a null config value takes the else branch, the same as true.
		return if (PrefShareUtil.config.allowAddSkill == false) {
			CommonProvider.getSkillsSuggestion(selectedName = null, keyWord = keyWord, nextOffset = nextOffset, ownerPlacementId = null, needSuggestionSkillOnly = false, addedSkillIds = if (userId == -1) null else intArrayOf(userId))
		} else {
			CommonProvider.getSkillsSuggestion(selectedName = null, keyWord = keyWord, nextOffset = nextOffset)
		}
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
			// Example: rows [header "Predefined Skill(s)", A, B, header "Other Skill(s)", C];
			// tapping C (4) stops at 3 and stays false, tapping B (2) reaches 0 and sets true.
			// Headers with other text are passed over, and a row with no matching header above it
			// stays false.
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


		// The event carries the tapped row's name and id; the screen closes right after sending
		// it.
		RxBus.default.send(SelectSkillEvent(skill = adapter.getItem(position)?.skill, isPredefined = isPredefined, skillId = adapter.getItem(position)?.skillId))
		finish()
	}

	override fun isEndOfPageAndHookDataToList(response: DataPaginationResponseModel<SkillSuggestionItem>?): Boolean {
		nextOffset = response?.pagination?.nextOffset
		adapter.addItems(response?.data)

		// The create action appears only for a non-blank keyword and when allowAddSkill is exactly
		// true; null config hides it.
		if (!keyWord.isNullOrBlank() && PrefShareUtil.config.allowAddSkill == true) {
			showAction("${LocaleProvider.getString("Create new skill")} \"$keyWord\"", false)
		} else {
			hideAction()
		}

		// Returning true tells the base class paging has ended.
		return nextOffset == null
	}

	override fun setOnActionClick(view: View) {
		hideAction()
		// Only the typed keyword is sent, with no skill id and the event's default isPredefined.
		RxBus.default.send(SelectSkillEvent(skill = keyWord))
		finish()
	}
}
