/*
 * Fetches one task by id on an IO thread and, back on the main thread, copies its name,
 * description, measurement figures, category and involved users into observable fields that a
 * data-bound view reads. getDetailProject disposes any earlier request before starting a new one,
 * so only the latest response writes the fields. onCleared disposes the last request when the
 * ViewModel ends. The error callback changes no field, so a failed load leaves the previous values
 * on screen.
 */
package co.norrilin.performance.viewmodel.project

import android.text.Spanned

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableDouble
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

import co.norrilin.performance.ext.numberFormat
import co.norrilin.performance.ext.fromHtml
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.ObjectiveCategoryModel
import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.network.ApiNetwork
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.AppLogger
import co.norrilin.performance.util.PrefShareUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

class DetailProjectViewModel : ViewModel(){

    /**
     * Holds the one request in flight, shared by getDetailProject and onCleared.
     */
    protected var subscription: Disposable? = null

    val title                   : ObservableField<String> = ObservableField("")
    val description             : ObservableField<String> = ObservableField()

    val metricProgressPercentage: ObservableField<String> = ObservableField()
    val metricValue             : ObservableField<String> = ObservableField()
    val metricProgress          : ObservableField<Float>  = ObservableField()
    val metricProgressColorHex  : ObservableField<String> = ObservableField()
    val objectiveType           : ObservableField<ObjectiveCategoryModel>   = ObservableField()

    val moreUser            : ObservableField<String> = ObservableField()
    val involvements        : ObservableArrayList<UserItem>  = ObservableArrayList()

    val metricCurrent       : ObservableDouble = ObservableDouble()
    /**
     * A plain property, not an observable, so a bound view is not told when it changes and only
     * sees the value present when it next reads it.
     */
    var metricTarget: Spanned? = null


    fun getDetailProject(projectId: Int) {
        subscription?.dispose()
        subscription = ApiNetwork.startService()
            .getTaskV3(projectId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: DataResponseModel<TaskResponseModel> ->
                val task = response.data

                // When the response carries no data, every field keeps whatever it held before.
                if (task != null) {
                    title.set(task.name)
                    description.set(task.description)


                    // Without a measurement, the metric fields keep their earlier values instead
                    // of being cleared.
                    task.measurement?.let { measurement ->
                        metricProgressPercentage.set(numberFormat(measurement.progressPercentage) + "%")
                        metricValue.set(
                            String.format(
                                Locale.getDefault(), "%s / %s (%s)",
                                numberFormat(measurement.currentValue),
                                numberFormat(measurement.targetValue),
                                measurement.unit
                            )
                        )

                        // Turns the percentage into a 0 to 1 fraction, so 75.0 becomes 0.75f.
                        metricProgress.set((measurement.progressPercentage/100).toFloat())
                        // Prepends the hash to the hex from the response, so "4CAF50" becomes
                        // "#4CAF50".
                        metricProgressColorHex.set("#"+measurement.progressColorHex)
                        metricCurrent.set(measurement.currentValue)
                        val unit =  "${numberFormat(measurement.targetValue)} ${measurement.unit}"
                        // Builds styled text with a grey localized "out of" label followed by the
                        // formatted target and unit, for example "out of 100 km".
                        metricTarget = "<font color='#797979'>${LocaleProvider.getString("out of")}</font> $unit".fromHtml()
                    }

                    // The category is set only when the configured weight type is "type";
                    // otherwise objectiveType keeps its previous value.
                    if (PrefShareUtil.config.objectiveWeightType == "type") {
                        objectiveType.set(task.objectiveCategory)
                    }

                    // Clearing first stops a repeated load from appending the same users again.
                    involvements.clear()
                    task.involvements.forEach{inv ->
                        AppLogger.d("DetailProjectViewModel","Role : ${inv.role}")
                        // Assignees go to the front of the list
                        if(inv.role == "assignee"){
                            // Each assignee is inserted at index 0, so assignees end up ahead of
                            // everyone else but in reverse response order: assignees A then B give
                            // B, A.
                            involvements.add(0, UserItem()
                                .setUserId(inv.user?.id)
                                .setName(inv.user?.name)
                                .setEmail(inv.user?.email)
                                .setRole(inv.user?.role)
                                .setTaskCount(inv.user?.userTaskCount)
                                .setUserProfileUrl(inv.user?.profilePicture)
                                .setWorkloadStatus(inv.user?.workloadStatus)
                            )
                        }else{
                            // Users in any other role are appended in response order after the
                            // assignees.
                            involvements.add(UserItem()
                                .setUserId(inv.user?.id)
                                .setName(inv.user?.name)
                                .setEmail(inv.user?.email)
                                .setRole(inv.user?.role)
                                .setTaskCount(inv.user?.userTaskCount)
                                .setUserProfileUrl(inv.user?.profilePicture)
                                .setWorkloadStatus(inv.user?.workloadStatus)
                            )
                        }
                    }

                    // Counts the users beyond five, so 8 involvements give "+3".
                    moreUser.set("+"+ (involvements.size - 5) )
                }
            },{error ->

            })
    }

    override fun onCleared() {
        super.onCleared()
        subscription?.isDisposed?.not()
        // Disposing here stops a response that arrives later from writing into a cleared
        // ViewModel.
        subscription?.dispose()
        subscription = null
    }
}
