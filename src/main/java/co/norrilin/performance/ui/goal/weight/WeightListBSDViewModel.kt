/*
 * Tracks weight edits in a bottom sheet, recomputes the shown total and submits the changed
 * weights together with a comment. changedWeights and initialWeights are filled by other code and
 * read pairwise by index, so both must hold the same keys in the same order. buildWeights rewrites
 * totalWeightText from totalWeight plus each item's difference and then calls buildChanged, which
 * sets isChanged. onSetWeights opens the comment screen and waits on RxBus for a CommentEvent. It
 * then sends the update with that comment; on success it broadcasts DataUpdateEvent and tells the
 * navigator.
 */
package co.norrilin.performance.ui.goal.weight

import android.util.SparseIntArray
import android.view.View
import androidx.databinding.ObservableField
import co.norrilin.performance.event.CommentEvent
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.models.request.UpdateWeightRequestBody
import co.norrilin.performance.network.ApiNetwork
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.util.BuildVariantUtil
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import co.norrilin.performance.widget.SnackBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class WeightListBSDViewModel<T>(
  val navigator: WeightListBSDNavigator,
  adapter: BaseRecyclerAdapter<*>
) : CommonRecyclerViewModel<T>(adapter) {

  val changedWeights =
    SparseIntArray() // store changed weights to build total weight

  val initialWeights =
    SparseIntArray() // store initial weights to compare with changed weights

  val isTotalWeightError = ObservableField(false)

  /**
   * Both warning texts are formatted once, when the view model is built.
   */
  val parentCountWarning = ObservableField(
    LocaleProvider.getString("Accumulated with %s other top parent objective(s)")
      .format(PrefShareUtil.getTotalObjective())
  )

  val totalWeightWarning = ObservableField(
    LocaleProvider.getString("Total weight must be %s")
      .format("${PrefShareUtil.config.objectivesConfig.maxSumWeightPercent}%")
  )
  /**
   * totalWeight is read from preferences once; totalWeightText starts from it and is later
   * rewritten only by buildWeights.
   */
  val totalWeight = ObservableField(PrefShareUtil.getTotalWeight())

  val totalWeightText = ObservableField("${totalWeight.get()}%")

  val isChanged = ObservableField(false)

  private var commentEventDisposable: Disposable? = null

  fun buildWeights(){

    // A null total counts as 0.
    var weight = totalWeight.get() ?: 0

    for(i in 0 until changedWeights.size()){

      val increased = ObservableField(false) //true is increase the weight,flase is decrease
      var isFlagChanged= ObservableField(false)
      // The two arrays are read at the same index, so their keys must line up.
      val newWeight = changedWeights.get(changedWeights.keyAt(i))
      val oldWeight = initialWeights.get(initialWeights.keyAt(i))

      // Example: total 80 with item A going 20→30 and item B going 40→35 gives 80+10−5 = 85, shown
      // as "85%".
      if(newWeight > oldWeight){

        weight += newWeight - oldWeight
        increased.set(true)
        isFlagChanged.set(true)
      }else if (newWeight < oldWeight){

        weight -= oldWeight - newWeight
        increased.set(false)
        isFlagChanged.set(true)
      }else if(isFlagChanged.get() == true){

        if(true == increased.get()) weight++ else weight--
      }
    }

    totalWeightText.set("$weight%")

    buildChanged()
  }

  fun buildChanged(){
    // Only the size of this list is used, to decide isChanged.
    val changeWeights = ArrayList<UpdateWeightRequestBody.Weight>()

    for(i in 0 until changedWeights.size()){
      val newWeight = changedWeights.get(changedWeights.keyAt(i))
      val oldWeight = initialWeights.get(initialWeights.keyAt(i))
      if(newWeight!=oldWeight) changeWeights.add(UpdateWeightRequestBody.Weight(
        changedWeights.keyAt(i),
        changedWeights.get(changedWeights.keyAt(i))
      ))
    }

    // True when at least one key's new weight differs from its initial weight.
    isChanged.set(changeWeights.size!=0||false)
  }

  fun onSetWeights(view: View){

    // Does nothing unless buildChanged has found a difference.
    if(isChanged.get()==true){

      // The event lambda below captures this list, so the request sends the weights as they were
      // at the time of the tap.
      val changeWeights = ArrayList<UpdateWeightRequestBody.Weight>()

      for(i in 0 until changedWeights.size()){
        val newWeight = changedWeights.get(changedWeights.keyAt(i))
        val oldWeight = initialWeights.get(initialWeights.keyAt(i))
        if(newWeight!=oldWeight) changeWeights.add(UpdateWeightRequestBody.Weight(
          changedWeights.keyAt(i),
          changedWeights.get(changedWeights.keyAt(i))
        ))
      }

      view.context?.run {
        var eventAction : String?= "update_weight"

        // Opens the comment screen tagged "update_weight"; the comment is optional unless
        // goalDetailEditCommentRequired is set.
        BuildVariantUtil.startActivityComment(
          this, arrayListOf(),
          null, null, null, null, null, null, null, null,
          !PrefShareUtil.config.permissions.goalDetailEditCommentRequired,
          false, false, eventAction, false, false, null, false
        )
      }

      // Drops the previous listener so repeated taps do not leave several subscriptions that would
      // each send the request.
      commentEventDisposable?.dispose()
      val disposable = RxBus.default.toObservables()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe ({ event ->
          run {
            // Other bus events, and comment events with a null comment, are ignored.
            if (event is CommentEvent) {
              event.comment?.let {
                showLoading.set(true)

                val requestBodyUpdateWeight = UpdateWeightRequestBody(changeWeights, it)
                val disposableUpdateWeight = ApiNetwork.startService().updateWeight(requestBodyUpdateWeight)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe({
                  // Lets other screens listening on RxBus reload their data.
                  RxBus.default.send(DataUpdateEvent())
                  navigator.onSuccessUpdateWeight()
                }, { th ->
                  SnackBar.make(view, th.message ?: "", SnackBar.LONG).show()
                  // On failure the message is shown, or an empty string if the error has none.
                  navigator.onErrorUpdateWeight()
                })

                disposableUpdateWeight?.let {
                  // The request subscription is kept with the view model's other subscriptions.
                  compositeDisposable.add(it)
                }

              }
            }
          }
        }, { it.printStackTrace() })

      compositeDisposable.add(disposable)
      // Remembered so the next tap can dispose it first.
      commentEventDisposable = disposable
    }
  }
}
