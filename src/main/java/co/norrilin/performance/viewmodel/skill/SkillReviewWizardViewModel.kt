/*
 * Drives a skill-review wizard screen through data-bound fields and RxBus. A SelectSkillEvent
 * arriving on the bus sets the skill id and name. Each change of the name is then broadcast as a
 * StringEvent and decides whether the comment field shows. loadData and loadDataFeedback fetch the
 * same skill suggestions in random order, hand them to separate callbacks and share one
 * subscription field, which onCleared disposes along with the bus subscription.
 */
package co.norrilin.performance.viewmodel.skill

import android.text.TextUtils

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

import co.norrilin.performance.event.SelectSkillEvent
import co.norrilin.performance.event.StringEvent
import co.norrilin.performance.models.item.SkillSuggestionItem
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.RxUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Collections

class SkillReviewWizardViewModel : ViewModel() {
    var stepTitle: ObservableField<String> = ObservableField()
    var question: ObservableField<String> = ObservableField()
    var comment: ObservableField<String> = ObservableField()

    var skillId: ObservableInt = ObservableInt()
    var skillName: ObservableField<String> = ObservableField()
    var showComment: ObservableBoolean = ObservableBoolean()
    private var subscriptionBus: Disposable? = null

    var onSuccess: ((skills: ArrayList<SkillSuggestionItem>) -> Unit)? = null
    var onSuccessFeedback: ((dataAboutYou: ArrayList<SkillSuggestionItem>) -> Unit)? = null

    private var subscription: Disposable? = null

    /**
     * The bus listener starts before the name watcher, so a selection arriving on the bus flows
     * into skillName and from there back out as a StringEvent.
     */
    init {
        initSubscriptionBus()
        RxUtil.toObservable(skillName).subscribe({
            RxBus.getDefault().send(StringEvent(it))
            // showComment is true only for a non-null, non-empty name, so a selection whose skill
            // is null (stored as "") hides the comment field.
            showComment.set(!TextUtils.isEmpty(it))
        }, {
            it.printStackTrace()
        })
    }

    private fun initSubscriptionBus() {
        subscriptionBus = RxBus.getDefault().toObservables()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // StringEvents sent by the init block come back through this same bus and fall
                    // into the empty else branch, which keeps them from feeding back into
                    // skillName.
                    when (it) {
                        is SelectSkillEvent -> {
                            // A null skill id is stored as -1 and a null name as "", so the bound
                            // fields are never set to null from here.
                            skillId.set(it.skillId ?: -1)
                            skillName.set(it.skill ?: "")
                        }
                        else -> {

                        }
                    }
                }, {
                    it.printStackTrace()
                })
    }

    fun loadData(ownersId: IntArray?, ownerPlacementId: Int?) {
        // Owner filtering applies only when adding skills is explicitly disallowed
        subscription = CommonProvider.getSkillsSuggestion(null, "", null, ownerPlacementId, false, if (PrefShareUtil.config.allowAddSkill != false) {
            null
        } else {
            ownersId
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The list is shuffled in place, so each load can show suggestions in a
                    // different order; a null response or null data gives the callback an empty
                    // list instead.
                    it?.data?.let { data -> Collections.shuffle(data) }
                    onSuccess?.invoke(it?.data ?: arrayListOf())
                }, {
                })
    }

    fun loadDataFeedback(ownersId: IntArray?, ownerPlacementId: Int?) {
        // Same request and owner rule as loadData, so allowAddSkill of true or null still sends
        // null owners; only the callback differs, and the new subscription replaces whatever the
        // shared field held.
        subscription = CommonProvider.getSkillsSuggestion(null, "", null, ownerPlacementId, false, if (PrefShareUtil.config.allowAddSkill != false) {
            null
        } else {
            ownersId
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it?.data?.let { data -> Collections.shuffle(data) }
                    onSuccessFeedback?.invoke(it?.data ?: arrayListOf())
                }, {
                })
    }

    override fun onCleared() {
        super.onCleared()
        // Each Disposable is disposed only if it is still live, then both fields are cleared.
        if (subscriptionBus?.isDisposed == false) {
            subscriptionBus?.dispose()
        }
        if (subscription?.isDisposed == false) {
            subscription?.dispose()
        }
        subscription = null
        subscriptionBus = null
    }
}
