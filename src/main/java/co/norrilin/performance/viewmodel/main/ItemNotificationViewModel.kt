/*
 * Backs one notification row in a list, exposing observable fields for data binding and handling
 * its click. A click on an unseen row posts a ShowUnseenNotification event on RxBus, marks the row
 * seen and fires a background request to delete its unseen count. It then opens a screen chosen by
 * the resource type. The request's Disposable is kept so onCleared can dispose it.
 */
package co.norrilin.performance.viewmodel.main

import android.text.Spanned
import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

import co.norrilin.performance.event.ShowUnseenNotification
import co.norrilin.performance.models.response.NotificationResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.ui.task.DetailTaskActivity
import co.norrilin.performance.ui.v2.value.ValueHistoryDetailV2Activity
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.value.ItemValueHistoryV2ViewModel

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * id is used only as the task id when an objective notification opens its detail screen.
 */
class ItemNotificationViewModel(private val notification: NotificationResponseModel,
                                private val id: Int) : ViewModel() {

    /**
     * Defaults to 0, so callers must set it before a click, because deleteNotificationCount sends
     * this value.
     */
    var notificationId: Int = 0
    var message = ObservableField<Spanned>()
    var ageIso8061 = ObservableField<String>()
    var imageUrl = ObservableField<String>()
    var imageResource = ObservableInt()
    /**
     * Starts true, so a click skips the event and delete request unless the caller sets it false.
     */
    var isSeen = ObservableBoolean(true)

    private var subscription: Disposable? = null

    fun onClick(view: View) {
        if (!isSeen.get()){
            RxBus.getDefault().send(ShowUnseenNotification(1))
            // Flipping the flag makes later clicks on the same row skip the event and the request.
            isSeen.set(true)

            deleteNotificationCount()
        }

        // A null or unrecognized type opens no screen.
        when(notification.resource?.type){
            "objective" ->{
                DetailTaskActivity.startActivity(view.context, id, "direct", "activities page")
            }
            "recognition_feedback" ->{
                // For example, event "skill.weakness" with behaviorType "value" gives
                // "value_weakness", and any other event with a non-"value" behaviorType gives
                // "skill_strength".
                var skillOrValueType = if (notification.event == "skill.weakness"){
                    if (notification.resource.behaviorType == "value"){
                        "value_weakness"
                    }else{
                        "skill_weakness"
                    }
                }else{
                    if (notification.resource.behaviorType == "value"){
                        "value_strength"
                    }else{
                        "skill_strength"
                    }
                }

                var itemModel = ItemValueHistoryV2ViewModel(PrefShareUtil.getCurrentUserId())
                itemModel.valueType.set(skillOrValueType)
                itemModel.behaviorId = notification.resource.behaviorId
                itemModel.withMarginHorizontal = false
                itemModel.isClickable = false

                ValueHistoryDetailV2Activity.startActivity(view.context, itemModel)
            }
        }
    }

    private fun deleteNotificationCount() {
        // The success result is ignored and errors are only printed.
        subscription = CommonProvider.deleteItemNotificationUnseenCount(notificationId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe({

                }, {
                    it.printStackTrace()
                })
    }

    override fun onCleared() {
        super.onCleared()

        // An already disposed subscription is skipped, and the reference is then cleared.
        if (subscription != null && !subscription!!.isDisposed){
            subscription?.dispose()
        }

        subscription = null
    }
}
