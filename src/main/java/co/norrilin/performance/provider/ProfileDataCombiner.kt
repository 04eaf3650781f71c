/*
 * Merges eight period-dependent responses with a base ProfileZipModel into one new
 * ProfileZipModel, as the zipper of an RxJava zip. The base model is fixed in the constructor, so
 * a combiner can only be built once the user, manager and subordinates are known. Each output
 * section takes either a response's data or the whole paginated response, so the four skill and
 * value lists and the current tasks keep their pagination.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.ScoreUserResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.models.response.V2ValueResponseModel
import co.norrilin.performance.models.response.ValueResponseModel
import co.norrilin.performance.models.zip.ProfileZipModel

import io.reactivex.functions.Function8

/**
 * Takes the eight results in the order getProfileDataFiltered passes them. User, manager and
 * subordinates are carried over from the given model. The culture values have no place in the
 * profile model, so they are not kept.
 */
class ProfileDataCombiner(private val profileZipModel: ProfileZipModel) :
    Function8<DataResponseModel<ScoreUserResponseModel>,
            DataPaginationResponseModel<TaskResponseModel>,
            DataPaginationResponseModel<V2ValueResponseModel>,
            DataResponseModel<ArrayList<ValueResponseModel>>,
            DataPaginationResponseModel<V2ValueResponseModel>,
            DataPaginationResponseModel<V2ValueResponseModel>,
            DataPaginationResponseModel<V2ValueResponseModel>,
            DataPaginationResponseModel<TaskResponseModel>,
            ProfileZipModel> {
    /**
     * Runs once per zip emission; it reads the base model but never changes it, returning a fresh
     * model each time.
     */
    override fun apply(
        score: DataResponseModel<ScoreUserResponseModel>,
        mostReviewedTask: DataPaginationResponseModel<TaskResponseModel>,
        skillStrong: DataPaginationResponseModel<V2ValueResponseModel>,
        cultureValue: DataResponseModel<ArrayList<ValueResponseModel>>,
        skillWeak: DataPaginationResponseModel<V2ValueResponseModel>,
        strengthValues: DataPaginationResponseModel<V2ValueResponseModel>,
        weaknessValues: DataPaginationResponseModel<V2ValueResponseModel>,
        currentTask: DataPaginationResponseModel<TaskResponseModel>
    ): ProfileZipModel {
        // userScore and taskReviewed receive only .data, dropping the rest of those responses,
        // while the other five sections get the whole response. Fields of ProfileZipModel not
        // named here take their default values.
        return ProfileZipModel(
            user = profileZipModel.user,
            parent = profileZipModel.parent,
            children = profileZipModel.children,
            userScore = score.data,
            taskReviewed = mostReviewedTask.data,
            skillStrength = skillStrong,
            skillWeakness = skillWeak,
            strengthValue = strengthValues,
            weaknessValue = weaknessValues,
            taskCurrent = currentTask
        )
    }
}
