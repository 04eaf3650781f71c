/*
 * Translates between five readable sort labels and the column and direction pair that requests
 * use, and reads the stored home choice or the config default. getSortColumn and getSortDirection
 * map a label forward, and convertSortColumn maps a pair back to a label.
 */
package co.norrilin.performance.constant

import androidx.annotation.StringDef

import co.norrilin.performance.util.PrefShareUtil

import kotlin.annotation.AnnotationRetention

object SortByConstant {
    /**
     * Source retention makes this a lint-only check that annotated parameters get one of the five
     * labels; nothing enforces it at run time, so both mappers keep an else branch.
     */
    @StringDef(A_Z, Z_A, DUE_DATE, NEWEST, OLDEST)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ShortBy

    /**
     * The home getters pass the stored choice straight into the label mappers, so a stored string
     * only matches while it equals one of these values exactly.
     */
    const val A_Z = "A - Z"
    const val Z_A = "Z - A"
    const val DUE_DATE = "Due Date"
    const val NEWEST = "Newest"
    const val OLDEST = "Oldest"

    /**
     * Read again from preferences on every access; a null stored choice yields null.
     */
    val homeSortColumn: String? get() {
        return getSortColumn(PrefShareUtil.getHomeShortBy())
    }

    val homeSortDirection: String? get() {
        return getSortDirection(PrefShareUtil.getHomeShortBy())
    }

    val defaultSortColumn: String? get() {
        return PrefShareUtil.getConfig().getDefaultObjectiveSorting().getSortColumn()
    }

    val defaultSortDirection: String? get() {
        return PrefShareUtil.getConfig().getDefaultObjectiveSorting().getSortDirection()
    }

    /**
     * An unknown label falls back to due_date, while null passes through as null, so callers can
     * tell no choice apart from an unrecognised one.
     */
    fun getSortColumn(@ShortBy shortBy: String?): String? {
        when (shortBy) {
            A_Z, Z_A -> return "name"
            NEWEST, OLDEST -> return "created_at"
            DUE_DATE -> return "due_date"
            null -> return null
            else -> return "due_date"
        }
    }

    fun getSortDirection(@ShortBy shortBy: String?): String? {
        when (shortBy) {
            A_Z -> return "asc"
            Z_A -> return "desc"
            DUE_DATE -> return "asc"
            NEWEST -> return "desc"
            OLDEST -> return "asc"
            null -> return null
            else -> return "asc"
        }
    }

    /**
     * Inverse of the two mappers above: ('name','desc') gives Z_A. due_date in either direction
     * gives DUE_DATE, so ('due_date','desc') maps forward again to 'asc'. Any unmatched pair,
     * nulls included, also gives DUE_DATE, so the result is never null.
     */
    fun convertSortColumn(sortColumn: String?, sortDirection: String?): String? {
        var shortBy = DUE_DATE
        if ((sortColumn == "due_date" && sortDirection == "asc") ||
                sortColumn == "due_date" && sortDirection == "desc") {
            shortBy = DUE_DATE
        } else if (sortColumn == "created_at" && sortDirection == "asc") {
            shortBy = OLDEST
        } else if (sortColumn == "created_at" && sortDirection == "desc") {
            shortBy = NEWEST
        } else if (sortColumn == "name" && sortDirection == "asc") {
            shortBy = A_Z
        } else if (sortColumn == "name" && sortDirection == "desc") {
            shortBy = Z_A
        }
        return shortBy
    }
}
