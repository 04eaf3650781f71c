/*
 * Keeps the app's session, user, configuration, home-screen filter and locale data in Hawk
 * key-value storage behind one object. Each getter reads a fixed string key and returns a default
 * when nothing is stored, and the matching setter or put method writes the same key. Sign-in
 * writes the token, user and user id together, and isLogin and the current-user checks read them
 * back. Some defaults are built from other stored values: the home start and due dates depend on
 * homeFilterYear. Localized text is looked up in a base map, then a fallback map, and finally
 * falls back to the key itself.
 */
package co.norrilin.performance.util

import co.norrilin.performance.models.item.ScoringTemplateNameItem
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.models.response.ApprovalResponseModel
import co.norrilin.performance.models.response.ConfigResponseModel
import co.norrilin.performance.models.response.FeatureConfigResponseModel
import co.norrilin.performance.models.response.MetricResponseModel
import co.norrilin.performance.models.response.StateResponseModel
import co.norrilin.performance.provider.LocaleProvider

import com.orhanobut.hawk.Hawk

import io.sentry.Sentry
import io.sentry.protocol.User

import java.util.HashMap
import java.util.Locale

import org.joda.time.DateTime

/**
 * Holds no fields of its own; every value lives in Hawk, so each read goes back to storage rather
 * than to a cached copy.
 */
object PrefShareUtil {

    /**
     * Keys are the stored identity of each value; renaming a constant leaves data saved under the
     * old string unreachable, and its getter then returns the default.
     */
    private const val ACCESS_TOKEN = "Access_Token"
    private const val CURRENT_USER = "Current_User"
    private const val CURRENT_USER_ID = "Current_User_Id"
    private const val CONFIG = "Config"
    private const val APPROVAL = "Approval"
    private const val ABLE_TO_SWITCH_POSITION = "able_to_switch_position"
    private const val TOTAL_OBJECTIVES = "Total_Objectives"
    private const val TOTAL_WEIGHT = "Total_Weight"
    private const val SELECTED_STATES = "Selected_States"
    private const val SELECTED_STATE = "Selected_State"
    private const val SELECTED_METRICS = "Selected_Metrics"
    private const val PROVISION_TOKEN = "Provision_Token"

    private const val USER_FULLNAME = "User_Fullname"
    private const val USER_TOKEN = "User_Token"
    private const val USER_EMAIL = "User_Email"

    private const val DISABLE_LOGOUT = "Disable_Logout"

    private const val FEATURE_CONFIG = "Feature_Config"

    private const val LIST_SCORING_TEMPLATE = "List_Scoring_Template"
    private const val ANALYTIC_LAST_UPDATE_ACTIVE_USER = "Analytic_Last_Update_Active_User"
    private const val HOME_SHORT_BY = "Home_Short_By"
    private const val HOME_SORT_DIRECTION = "Home_Sort_Direction"
    private const val ORGANIZATION_NAME = "Organization_Name"
    private const val ACCENT_COLOR = "Accent_Color"
    private const val DEFAULT_OBJECTIVE_SORTING = "Default_Objective_Sorting"

    // Tutorial Pass State
    private const val TUTORIAL_TASK_STATE = "Tutorial_Task_State"
    private const val TUTORIAL_PASSED = "Tutorial_Passed"
    private const val BASE_LOCALE = "Base_Locale"
    private const val FALLBACK_LOCALE = "Fallback_Locale"
    private const val LOCALE_INIT = " Local_Init"
    private const val WARNING_ROOT = "Warning_Root"
    private const val SUBSCRIBE_NOTIFICATION = "Subscribe_Notification"
    private const val NUMBER_FORMAT_LOCALE = "Number_Format_locale"
    private const val CURRENT_PLACEMENT_ID = "Current_Placement_Id"

    private const val HOME_OPTION_VIEW_REVIEWED = "Home_Option_View_Reviewed"
    private const val HOME_OPTION_VIEW_COMPLETED = "Home_Option_View_Completed"
    private const val HOME_OPTION_VIEW_OVERDUE = "Home_Option_View_Overdue"
    private const val HOME_OPTION_VIEW_BEHIND = "Home_Option_View_Behind"
    private const val HOME_OPTION_VIEW_AT_RISK = "Home_Option_View_At_Risk"
    private const val HOME_OPTION_VIEW_OTHERS = "Home_Option_View_Others"
    private const val HOME_FILTER_YEAR = "Home_Filter_Year"
    private const val HOME_FILTER_START_DATE = "Home_Filter_Start_Date"
    private const val HOME_FILTER_DUE_DATE = "Home_Filter_Due_Date"
    private const val HOME_FILTER_PERIOD = "Home_Filter_Period"
    private const val WHATSAPP_DISABLE_ID = "Whatsapp_Disable_Id"

    fun getSelectedState() = Hawk.get(SELECTED_STATE, arrayOf(""))
    fun setSelectedState(value: Array<String>) {
        Hawk.put(SELECTED_STATE, value)
    }

    fun getAccentColor() = Hawk.get(ACCENT_COLOR, "")
    fun setAccentColor(value: String) {
        Hawk.put(ACCENT_COLOR, value)
    }

    /**
     * Null when never set, so callers must handle a missing provision token.
     */
    var provisionToken: String?
        get() = Hawk.get(PROVISION_TOKEN, null)
        set(value) { Hawk.put(PROVISION_TOKEN, value) }

    var userToken: String?
        get() = Hawk.get(USER_TOKEN, null)
        set(value) { Hawk.put(USER_TOKEN, value) }

    /* Set Email user to sentry user */
    var userEmail: String?
        get() = Hawk.get(USER_EMAIL, null)
        set(value) {
            Hawk.put(USER_EMAIL, value)
            // A fresh User carries only the email, so setting this replaces any other user fields
            // Sentry held; assigning null sends a user with no email.
            val user = User()
            user.email = value


            Sentry.setUser(user)
        }
    var userFullname: String?
        get() = Hawk.get(USER_FULLNAME, null)
        set(value) { Hawk.put(USER_FULLNAME, value) }

    var disableLogOut: Boolean
        get() = Hawk.get(DISABLE_LOGOUT, false)
        set(value) { Hawk.put(DISABLE_LOGOUT, value) }

    /**
     * When nothing is stored, a new default model is built on each read and is not written back.
     */
    var featureConfig: FeatureConfigResponseModel
        get() = Hawk.get(FEATURE_CONFIG, FeatureConfigResponseModel())
        set(value) { Hawk.put(FEATURE_CONFIG, value) }

    /**
     * The empty list returned when nothing is stored is not saved; assign the property to persist
     * a list.
     */
    var whatsappDisableId: ArrayList<Int>
        get() = Hawk.get(WHATSAPP_DISABLE_ID, ArrayList())
        set(value) { Hawk.put(WHATSAPP_DISABLE_ID, value) }

    /**
     * Returns a default UserItem before sign-in, so a non-null result does not mean a user is
     * signed in.
     */
    fun getCurrentUser() = Hawk.get(CURRENT_USER, UserItem())

    var approval: ApprovalResponseModel
        get() = Hawk.get<ApprovalResponseModel>(APPROVAL, ApprovalResponseModel())
        set(value) { Hawk.put(APPROVAL, value) }

    var isTutorialPassed: Boolean
        get() = Hawk.get<Boolean>(TUTORIAL_PASSED, false)
        set(hasPassed) { Hawk.put(TUTORIAL_PASSED, hasPassed) }

    var isLocaleInit: Boolean
        get() = Hawk.get<Boolean>(LOCALE_INIT, false)
        set(hasInit) { Hawk.put(LOCALE_INIT, hasInit) }

    var isHasShowWarningRoot: Boolean
        get() = Hawk.get<Boolean>(WARNING_ROOT, false)
        set(hasInit) { Hawk.put(WARNING_ROOT, hasInit) }

    val isSubscribeNotification: Boolean
        get() = Hawk.get<Boolean>(SUBSCRIBE_NOTIFICATION, false)
    /**
     * Written as a function rather than a property setter, and it returns whatever Hawk.put
     * returns.
     */
    fun setSubscribeNotification(hasInit: Boolean) = Hawk.put(SUBSCRIBE_NOTIFICATION, hasInit)

    var isAbleToSwitchPosition: Boolean
        get() = Hawk.get<Boolean>(ABLE_TO_SWITCH_POSITION, false)
        set(hasInit) { Hawk.put(ABLE_TO_SWITCH_POSITION, hasInit) }

    /**
     * The default is one day before now, written as a string and parsed back; called at 10:00 with
     * nothing stored, it returns 10:00 the previous day.
     */
    fun getAnalyticLastUpdateActiveUser() = DateTime.parse(
        Hawk.get<String>(
            ANALYTIC_LAST_UPDATE_ACTIVE_USER,
            DateTime.now().minusDays(1).toString()
        )
    )

    fun getOrganizationName() = Hawk.get(ORGANIZATION_NAME, "exampleorg")

    fun getHomeShortBy() = Hawk.get(HOME_SHORT_BY, "Due Date")

    /**
     * Read again from storage on every call, so a newer putConfig is seen straight away.
     */
    fun getConfig() = Hawk.get(CONFIG, ConfigResponseModel())
    val config: ConfigResponseModel
        /**
         * The JvmName keeps this getter from clashing with the JVM signature of getConfig(); the
         * same pattern is used for currentUserId, totalObjective and currentPlacementId.
         */
        @JvmName("config") get() = getConfig()

    fun getMetrics() = Hawk.get<ArrayList<MetricResponseModel>>(SELECTED_METRICS, ArrayList())

    fun getListScoringTemplateName() =
        Hawk.get<ArrayList<ScoringTemplateNameItem>>(LIST_SCORING_TEMPLATE, ArrayList())

    val states get() = Hawk.get<ArrayList<StateResponseModel>>(SELECTED_STATES, ArrayList())
    fun getAccessToken() = Hawk.get<String>(ACCESS_TOKEN, null)

    /**
     * A stored token that is empty or only whitespace counts as logged out, as does a missing one.
     */
    fun isLogin() =
        !getAccessToken().isNullOrBlank()

    /**
     * -1 is returned when no user id is stored.
     */
    fun getCurrentUserId() = Hawk.get(CURRENT_USER_ID, -1)
    val currentUserId: Int
        @JvmName("currentUserId") get() = getCurrentUserId()

    fun getTotalObjective() = Hawk.get(TOTAL_OBJECTIVES, 0)
    val totalObjective: Int
        @JvmName("totalObjective") get() = getTotalObjective()

    fun getTotalWeight() = Hawk.get(TOTAL_WEIGHT, 0)

    /**
     * Strict comparison, so a total equal to minGoal is not below it; with a total of 2 and
     * minGoal 3 this returns true.
     */
    fun isLessThanMinimumGoal(): Boolean =
        PrefShareUtil.getTotalObjective() < PrefShareUtil.getConfig().objectivesConfig.minGoal

    /**
     * Strict comparison, so a total of 5 with maxGoal 5 returns false.
     */
    fun isMoreThanMaximumGoal(): Boolean =
        PrefShareUtil.getTotalObjective() > PrefShareUtil.getConfig().objectivesConfig.maxGoal

    /**
     * True when either limit is enabled; each getConfig call reads storage separately.
     */
    fun isAllowMinMaxObjectives(): Boolean =
        PrefShareUtil.getConfig().objectivesConfig.isMaxGoal || PrefShareUtil.getConfig().objectivesConfig.isMinGoal

    /**
     * Falls back to the Indonesian locale when no number format locale is saved.
     */
    fun getNumberFormatLocale(): Locale = Hawk.get(NUMBER_FORMAT_LOCALE, Locale("in", "ID"))

    /**
     * A null id never matches, whatever is stored.
     */
    fun isCurrentUserById(userId: Int?) = userId != null && Hawk.get(CURRENT_USER_ID, -1) == userId

    fun getCurrentPlacementId(): Int = Hawk.get(CURRENT_PLACEMENT_ID, -1)
    val currentPlacementId: Int
        @JvmName("currentPlacementId") get() = getCurrentPlacementId()

    /**
     * The caller's string is used as the storage key directly, sharing the namespace with the
     * constants above; it pairs with setTutorialState.
     */
    fun isTutorialStatePassed(tutorState: String): Boolean {
        return Hawk.get<Boolean>(tutorState, false)
    }

    var isHomeShowReviewed: Boolean
        get() = Hawk.get(HOME_OPTION_VIEW_REVIEWED, false)
        set(isReviewed) { Hawk.put(HOME_OPTION_VIEW_REVIEWED, isReviewed) }

    /**
     * Completed items and, further down, others are shown by default; the remaining home options
     * default to hidden.
     */
    var isHomeShowCompleted: Boolean
        get() = Hawk.get<Boolean>(HOME_OPTION_VIEW_COMPLETED, true)
        set(isCompleted) { Hawk.put(HOME_OPTION_VIEW_COMPLETED, isCompleted) }

    var isHomeShowOverdue: Boolean
        get() = Hawk.get(HOME_OPTION_VIEW_OVERDUE, false)
        set(isOverdue) { Hawk.put(HOME_OPTION_VIEW_OVERDUE, isOverdue) }

    var isHomeShowBehind: Boolean
        get() = Hawk.get(HOME_OPTION_VIEW_BEHIND, false)
        set(isBehind) { Hawk.put(HOME_OPTION_VIEW_BEHIND, isBehind) }

    var isHomeShowAtRisk: Boolean
        get() = Hawk.get(HOME_OPTION_VIEW_AT_RISK, false)
        set(isAtRisk) { Hawk.put(HOME_OPTION_VIEW_AT_RISK, isAtRisk) }

    var isHomeShowOthers: Boolean
        get() = Hawk.get<Boolean>(HOME_OPTION_VIEW_OTHERS, true)
        set(isOthers) { Hawk.put(HOME_OPTION_VIEW_OTHERS, isOthers) }

    /**
     * The default is resolved through LocaleProvider on every read, so it follows the current
     * language whenever nothing is stored.
     */
    var homeFilterPeriod: String?
        get() = Hawk.get(HOME_FILTER_PERIOD, LocaleProvider.getString("Annual"))
        set(period) { Hawk.put(HOME_FILTER_PERIOD, period) }

    /**
     * The default is the current calendar year as text, such as "2030" when read during that year.
     */
    var homeFilterYear: String?
        get() = Hawk.get(HOME_FILTER_YEAR, "${DateTime.now().year}")
        set(year) { Hawk.put(HOME_FILTER_YEAR, year) }

    /**
     * The default argument is evaluated even when a value is stored. With no stored start date it
     * is null when the year equals the localized "All time", otherwise 1 January of the current
     * year, even if the stored year is different.
     */
    var homeFilterStartDate: String?
        get() = Hawk.get(
            HOME_FILTER_START_DATE,
            if (homeFilterYear == LocaleProvider.getString("All time")) null else DateUtil.onSetIsoStartDate(
                DateTime.now().year, 1, 1
            )
        )
        set(startDate) { Hawk.put(HOME_FILTER_START_DATE, startDate) }

    /**
     * Same rule as the start date, ending on 31 December of the current year, or null for "All
     * time".
     */
    var homeFilterDueDate: String?
        get() = Hawk.get(
            HOME_FILTER_DUE_DATE,
            if (homeFilterYear == LocaleProvider.getString("All time")) null else DateUtil.onSetIsoDueDate(
                DateTime.now().year,
                12,
                31
            )
        )
        set(dueDate) { Hawk.put(HOME_FILTER_DUE_DATE, dueDate) }

    fun setTutorialState(tutorState: String, isTutorPassed: Boolean) {
        Hawk.put(tutorState, isTutorPassed)
    }

    fun putTotalObjective(totalObjective: Int) {
        Hawk.put(TOTAL_OBJECTIVES, totalObjective)
    }

    fun putTotalWeight(totalWeight: Int) {
        Hawk.put(TOTAL_WEIGHT, totalWeight)
    }

    /**
     * Writes the three keys that isLogin, getCurrentUser and the user id getters read back.
     */
    fun putSignInData(token: String, userId: Int?, userItem: UserItem) {
        Hawk.put(ACCESS_TOKEN, token)
        Hawk.put(CURRENT_USER, userItem)
        Hawk.put(CURRENT_USER_ID, userId)
    }

    /**
     * Read-modify-write of the stored user; if no user is stored, the manager fields are applied
     * to a default UserItem and that is saved.
     */
    fun updateUserManager(managerId: Int, managerName: String?, managerProfileUrl: String?) {
        Hawk.put(
            CURRENT_USER,
            getCurrentUser().setManagerId(managerId).setManagerName(managerName)
                .setManagerProfileUrl(managerProfileUrl)
        )
    }

    fun putListScoringTemplateName(models: ArrayList<ScoringTemplateNameItem>) {
        Hawk.put(LIST_SCORING_TEMPLATE, models)
    }

    fun putMetrics(models: ArrayList<MetricResponseModel>) {
        Hawk.put(SELECTED_METRICS, models)
    }

    /**
     * Writes a single string under any caller key; unlike the overload below, it does not touch
     * the base locale map.
     */
    fun putLocale(key: String, value: String) {
        Hawk.put<String>(key, value)
    }

    fun putAnalyticLastUpdateActiveUser(dateTime: DateTime) {
        // Saved as a string so getAnalyticLastUpdateActiveUser can parse it back with
        // DateTime.parse.
        Hawk.put(ANALYTIC_LAST_UPDATE_ACTIVE_USER, dateTime.toString())
    }

    fun putOrganizationName(organizationName: String) {
        Hawk.put(ORGANIZATION_NAME, organizationName)
    }

    fun putStates(models: ArrayList<StateResponseModel>) {
        Hawk.put(SELECTED_STATES, models)
    }

    fun putConfig(model: ConfigResponseModel) {
        Hawk.put(CONFIG, model)
    }

    fun putHomeShortBy(shortBy: String) {
        Hawk.put(HOME_SHORT_BY, shortBy)
    }

    fun putHomeSortDirection(direction: String) {
        Hawk.put(HOME_SORT_DIRECTION, direction)
    }

    fun putNumberFormatLocale(locale: Locale) {
        Hawk.put(NUMBER_FORMAT_LOCALE, locale)
    }

    /**
     * Replaces the whole base map that getLocaleString checks first.
     */
    fun putLocale(hashMap: HashMap<String, String>) {
        Hawk.put(BASE_LOCALE, hashMap)
    }

    /**
     * Replaces the whole map that getLocaleString checks only when the base map lacks a key.
     */
    fun putFallbackLocale(hashMap: HashMap<String, String>) {
        Hawk.put(FALLBACK_LOCALE, hashMap)
    }

    /**
     * Each call reads both maps from storage; a key such as "Annual" absent from both is returned
     * unchanged as its own text.
     */
    fun getLocaleString(key: String): String {
        var value = Hawk.get<HashMap<String, String>>(BASE_LOCALE, HashMap())[key]

        if (value == null) {
            value = Hawk.get<HashMap<String, String>>(FALLBACK_LOCALE, HashMap())[key]
        }

        return value ?: key
    }

    fun putCurrentPlacementId(placementId: Int?) {
        Hawk.put(CURRENT_PLACEMENT_ID, placementId)
    }

    fun clearData() {
        // Deletes every Hawk entry, not just the session: locale maps, tutorial flags and home
        // filters go too, so getLocaleString returns raw keys until the maps are put again.
        Hawk.deleteAll()
    }

    /**
     * Replaces only the token; the stored user and user id are kept.
     */
    fun putAccessToken(token: String) {
        Hawk.put(ACCESS_TOKEN, token)
    }
}
