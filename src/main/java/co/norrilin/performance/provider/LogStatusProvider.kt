/*
 * Maps activity-log type keys, dotted strings such as "objective.comment", to drawable icons and
 * display labels for log entries. Two icon lookups cover different key sets and can give different
 * icons for the same key, so callers must use the one that matches where the icon is shown. Both
 * icon lookups log the incoming key and return -1 when no branch matches, while the label lookup
 * falls back to the raw key. Nothing is stored between calls, so the methods can be called in any
 * order.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.R
import co.norrilin.performance.util.AppLogger

/**
 * Kotlin object, so there is one shared instance; apart from the log call, each method depends
 * only on its arguments.
 */
object LogStatusProvider {

    /**
     * Icon for a notification row. Attachment mention keys keep the attachment icon, but
     * "objective.complete.mention" and "objective.update.mention" get the comment icon instead of
     * the complete or edit icon. Field-change keys such as "objective.change_due_date" have no
     * branch here and yield -1.
     */
    fun getLogNotificationIconResource(logType: String?): Int {

        // Logs the raw key under the tag "logStatus" before matching, and a null key is logged as
        // well.
        AppLogger.d("logStatus", logType)

        // when compares with equals, so matching is exact and case-sensitive, and a null key falls
        // through to else. -1 is never a valid Android resource id, so callers need to check for
        // it before loading a drawable.
        return when (logType) {
            "approval_request.request" -> R.drawable.ic_status_approval

            "approval_request.approve" -> R.drawable.ic_status_approval

            "approval_request.withdraw" -> R.drawable.ic_status_reject


            "objective.attachment.create" -> R.drawable.ic_status_attachment

            "objective.attachment.create.mention" -> R.drawable.ic_status_attachment

            "objective.attachment.delete" -> R.drawable.ic_status_attachment

            "objective.comment" -> R.drawable.ic_activities_comment

            "objective.comment.mention" -> R.drawable.ic_activities_comment

            "objective.mention" -> R.drawable.ic_activities_comment

            "objective.complete" -> R.drawable.ic_status_complete_green_24dp

            "objective.complete.mention" -> R.drawable.ic_activities_comment


            "objective.create" -> R.drawable.ic_status_ongoing


            "objective.delete" -> R.drawable.ic_status_decline


            "objective.remind" -> R.drawable.ic_status_reminder


            "objective.review.create" -> R.drawable.ic_status_reviewed_24dp

            "objective.review.update" -> R.drawable.ic_status_reviewed_24dp

            "objective.update" -> R.drawable.ic_status_edit

            "objective.change_stage" -> R.drawable.ic_status_edit

            "objective.update_current_value" -> R.drawable.ic_status_progress

            "objective.update.mention" -> R.drawable.ic_activities_comment

            "objective.uncomplete" -> R.drawable.ic_status_ongoing


            "skill.strength" -> R.drawable.ic_status_strength

            "skill.weakness" -> R.drawable.ic_status_weakness

            "objective.stakeholders.create" -> R.drawable.ic_follower

            "objective.stakeholders.create" -> R.drawable.ic_status_edit

            "objective.stakeholders.change_followers" -> R.drawable.ic_follower

            "objective.stakeholders.change_assignees" -> R.drawable.ic_follower

            "objective.stakeholders.change_assigners" -> R.drawable.ic_follower

            "objective.stakeholders.delete" -> R.drawable.ic_follower

            else -> -1

        }

    }

    /**
     * Icon for a log entry outside notifications. It covers the per-field change keys the
     * notification lookup lacks, e.g. "objective.change_weight" gives ic_weight, and it uses
     * activity-styled attachment and delete icons. The reverse gap also holds:
     * "approval_request.request" and every ".mention" key give -1 here.
     */
    fun getLogIconResources(logType: String?): Int {

        AppLogger.d("logStatus", logType)

        // Some keys map differently from the notification lookup. For example,
        // "objective.update_current_value" gives ic_metric here but ic_status_progress there, and
        // "objective.remind" gives ic_tab_activity_inactive instead of ic_status_reminder.
        return when (logType) {
            "objective.create" -> R.drawable.ic_status_ongoing

            "objective.complete" -> R.drawable.ic_status_complete_green_24dp

            "objective.update" -> R.drawable.ic_status_edit

            "objective.uncomplete" -> R.drawable.ic_status_ongoing

            "objective.comment" -> R.drawable.ic_activities_comment

            "objective.attachment.create" -> R.drawable.ic_activities_attachment

            "objective.attachment.delete" -> R.drawable.ic_activities_attachment

            "objective.remind" -> R.drawable.ic_tab_activity_inactive

            "objective.change_name" -> R.drawable.ic_goal

            "objective.change_description" -> R.drawable.ic_goal

            "objective.delete" -> R.drawable.ic_activities_remove_objective

            "objective.change_parent" -> R.drawable.ic_goal_parent

            "objective.change_tags" -> R.drawable.ic_label

            "objective.change_unit" -> R.drawable.ic_metric

            "objective.change_starting_value" -> R.drawable.ic_metric

            "objective.change_target_value" -> R.drawable.ic_metric

            "objective.change_start_date" -> R.drawable.ic_calendar

            "objective.change_due_date" -> R.drawable.ic_calendar

            "objective.change_recurrence" -> R.drawable.ic_calendar

            "objective.change_roll_up" -> R.drawable.ic_metric

            "objective.change_weight" -> R.drawable.ic_weight

            "objective.change_complexity" -> R.drawable.ic_complexity

            "objective.change_stage" -> R.drawable.ic_status_edit

            "skill.strength" -> R.drawable.ic_activities_strength

            "skill.weakness" -> R.drawable.ic_activities_weakness

            "objective.stakeholders.create" -> R.drawable.ic_follower

            "objective.stakeholders.change_followers" -> R.drawable.ic_follower

            "objective.stakeholders.change_assignees" -> R.drawable.ic_follower

            "objective.stakeholders.change_assigners" -> R.drawable.ic_follower

            "objective.stakeholders.delete" -> R.drawable.ic_follower

            "objective.privacy.on" -> R.drawable.ic_activities_privacy

            "objective.privacy.off" -> R.drawable.ic_activities_privacy

            "objective.review.create" -> R.drawable.ic_status_reviewed_24dp

            "objective.review.update" -> R.drawable.ic_status_reviewed_24dp

            "objective.update_current_value" -> R.drawable.ic_metric


            else -> -1

        }
    }

    /**
     * Display label for a key. Only the four lifecycle keys (create, complete, update and
     * uncomplete) use isGoal, choosing between a Goal and a Task phrase; every other key ignores
     * it. Each phrase is passed to LocaleProvider.getString as its lookup key.
     */
    fun getLogStatusMessage(isGoal: Boolean, logType: String?): String {
        // Keys without a branch come back unchanged, so "objective.change_weight" is returned as
        // its own label. A null key becomes an empty string, so the result is never null.
        return when (logType) {
            "objective.create" -> LocaleProvider.getString(if (isGoal) "Goal Created" else "Task Created")

            "objective.complete" -> LocaleProvider.getString(if (isGoal) "Goal Completed" else "Task Completed")

            "objective.update" -> LocaleProvider.getString(if (isGoal) "Goal Update" else "Task Update")

            "objective.uncomplete" -> LocaleProvider.getString(if (isGoal) "Goal Incomplete" else "Task Incomplete")

            "objective.comment" -> LocaleProvider.getString("Commented")

            "objective.attachment.create" -> LocaleProvider.getString("Attachment Added")

            "objective.stakeholders.create" -> LocaleProvider.getString("Add Stakeholders")

            "objective.stakeholders.delete" -> LocaleProvider.getString("Remove Stakeholders")

            "objective.remind" -> LocaleProvider.getString("Remind")

            "objective.update_current_value" -> LocaleProvider.getString("Update Current Value")

            "skill.strength" -> LocaleProvider.getString("Give Strength")

            "skill.weakness" -> LocaleProvider.getString("Give Weakness")

            "objective.change_stage" -> LocaleProvider.getString("Change Stage")

            "objective.delete" -> LocaleProvider.getString("Delete")

            "objective.review.create" -> LocaleProvider.getString("Create Review")

            "objective.review.update" -> LocaleProvider.getString("Update Review")

            else -> logType ?: ""
        }
    }
}
