/*
 * Bundles task-list filter settings (keyword, date bounds, sort label, state, type and tag lists,
 * assignee and assigner ids and names) and makes them Parcelable so they can be written into and
 * rebuilt from a Parcel. writeToParcel and CREATOR.createFromParcel must use the same field order
 * and the same encoding. A field added to one has to be added at the same position in the other.
 * defaultFilterEvent builds the starting filter from stored preferences and config.
 */
package co.norrilin.performance.event

import android.os.Parcel
import android.os.Parcelable

import co.norrilin.performance.constant.SortByConstant
import co.norrilin.performance.util.DateUtil
import co.norrilin.performance.util.PrefShareUtil

class FilterEvent(
        var keyword: String? = null,
        val startDateISO8601: String? = null,
        val dueDateISO8601: String? = null,
        val sortBy: String? = null,
        val taskStates: ArrayList<String>? = null,
        val taskTypes: ArrayList<String>? = null,
        val tags: ArrayList<String>? = null,
        val assigneeIds: ArrayList<Int>? = null,
        val assignerIds: ArrayList<Int>? = null,
        val isResetFilter: Boolean = false,
        val assignees: String? = null,
        val assigners: String? = null
) : Parcelable {

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout: four nullable strings; then, for each of the five lists, an int 1 followed by the
     * size and the elements, or a single 0 when the list is null; then the reset flag as 1 or 0
     * and the two name strings. For example, taskStates ['running','completed'] writes 1, 2,
     * 'running', 'completed'.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(keyword)
        dest.writeString(startDateISO8601)
        dest.writeString(dueDateISO8601)
        dest.writeString(sortBy)
        // The presence flag lets the reader tell a null list from an empty one: null writes only
        // 0, while an empty list writes 1 and then a size of 0.
        if (taskStates != null) {
            dest.writeInt(1)
            dest.writeInt(taskStates.size)
            for (s in taskStates) {
                dest.writeString(s)
            }
        } else dest.writeInt(0)

        if (taskTypes != null) {
            dest.writeInt(1)
            dest.writeInt(taskTypes.size)
            for (s in taskTypes) {
                dest.writeString(s)
            }
        } else dest.writeInt(0)

        if (tags != null) {
            dest.writeInt(1)
            dest.writeInt(tags.size)
            for (s in tags) {
                dest.writeString(s)
            }
        } else dest.writeInt(0)

        if (assigneeIds != null) {
            dest.writeInt(1)
            dest.writeInt(assigneeIds.size)
            for (s in assigneeIds) {
                // Ids are written as plain ints; the Int element type means no element can be null
                // here.
                dest.writeInt(s)
            }
        } else dest.writeInt(0)

        if (assignerIds != null) {
            dest.writeInt(1)
            dest.writeInt(assignerIds.size)
            for (s in assignerIds) {
                dest.writeInt(s)
            }
        } else dest.writeInt(0)

        // The Boolean is encoded as 1 or 0, since it is written as an int.
        dest.writeInt(if (isResetFilter) 1 else 0)

        dest.writeString(assignees)

        dest.writeString(assigners)
    }

    companion object {

        /**
         * Starting filter: states running and completed; the current user as the only assignee id
         * and as the assignee name; the config's default sort pair turned into a label, where an
         * unmatched pair becomes DUE_DATE; and date bounds from DateUtil's year start and end
         * helpers. Keyword, types, tags and assigners stay null, and isResetFilter stays false.
         */
        fun defaultFilterEvent(): FilterEvent {
            val taskStates = arrayListOf<String>("running",
                    "completed")
            val assigneeIds = arrayListOf<Int>(PrefShareUtil.getCurrentUserId())
            val sortBy = SortByConstant.convertSortColumn(PrefShareUtil.getConfig()
                    .defaultObjectiveSorting.sortColumn, PrefShareUtil.getConfig()
                    .defaultObjectiveSorting.sortDirection)
            return FilterEvent(startDateISO8601 = DateUtil.getYearStartDate(),
                    dueDateISO8601 = DateUtil.getYearEndDate(),
                    sortBy = sortBy, taskStates = taskStates,
                    assigneeIds = assigneeIds,
                    assignees = PrefShareUtil.getCurrentUser().name)
        }

        @JvmField val CREATOR: Parcelable.Creator<FilterEvent> = object : Parcelable.Creator<FilterEvent> {

            override fun createFromParcel(parcel: Parcel): FilterEvent {
                val keyword = parcel.readString()
                val startDateISO8601 = parcel.readString()
                val dueDateISO8601 = parcel.readString()
                val sortBy = parcel.readString()
                var taskStates: ArrayList<String>? = null
                // A zero flag leaves the list null. Otherwise the size read next counts down to
                // zero, reading one element per pass, so an empty list comes back empty rather
                // than null.
                if (parcel.readInt() != 0) {
                    var sizeTaskStates = parcel.readInt()
                    taskStates = ArrayList(sizeTaskStates)
                    while (sizeTaskStates != 0) {
                        taskStates.add(parcel.readString())
                        sizeTaskStates--
                    }
                }

                var taskTypes: ArrayList<String>? = null
                if (parcel.readInt() != 0) {
                    var sizeTaskTypes = parcel.readInt()
                    taskTypes = ArrayList(sizeTaskTypes)
                    while (sizeTaskTypes != 0) {
                        taskTypes.add(parcel.readString())
                        sizeTaskTypes--
                    }
                }

                var tags: ArrayList<String>? = null
                if (parcel.readInt() != 0) {
                    var sizeTags = parcel.readInt()
                    tags = ArrayList(sizeTags)
                    while (sizeTags != 0) {
                        tags.add(parcel.readString())
                        sizeTags--
                    }
                }

                var assigneeIds: ArrayList<Int>? = null
                if (parcel.readInt() != 0) {
                    var sizeAssigneeIds = parcel.readInt()
                    assigneeIds = ArrayList(sizeAssigneeIds)
                    while (sizeAssigneeIds != 0) {
                        assigneeIds.add(parcel.readInt())
                        sizeAssigneeIds--
                    }
                }

                var assignerIds: ArrayList<Int>? = null
                if (parcel.readInt() != 0) {
                    var sizeAssignerIds = parcel.readInt()
                    assignerIds = ArrayList(sizeAssignerIds)
                    while (sizeAssignerIds != 0) {
                        assignerIds.add(parcel.readInt())
                        sizeAssignerIds--
                    }
                }

                // Any nonzero int reads as true, which matches the 1 or 0 written above.
                val isResetFilter = parcel.readInt() != 0
                val assignees = parcel.readString()
                val assigners = parcel.readString()

                // The arguments are positional and must follow the constructor's declared order;
                // swapping two lists of the same type would still compile but mix up their
                // contents.
                return FilterEvent(keyword, startDateISO8601, dueDateISO8601,
                        sortBy, taskStates, taskTypes,
                        tags, assigneeIds, assignerIds, isResetFilter, assignees,
                        assigners)
            }

            // Returns an array of nulls of the requested size, for the caller to fill.
            override fun newArray(size: Int): Array<FilterEvent?> {
                return arrayOfNulls<FilterEvent>(size)
            }
        }
    }
}
