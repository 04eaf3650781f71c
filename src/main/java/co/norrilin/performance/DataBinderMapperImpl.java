/*
 * Maps Android layout resource ids to the binding classes that wrap a view inflated from that
 * layout, and answers the reverse and name lookups that androidx DataBinderMapper defines. A
 * layout id is first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. A switch
 * in getDataBinder uses that number to pick a branch, and the branch checks the root view's tag
 * string before it constructs the matching BindingImpl. getLayoutId goes the other way, from a tag
 * string to a layout id, through InnerLayoutIdLookup, and convertBrIdToString turns a small
 * property id into its name through InnerBrLookup. The local numbers, switch branches, tag strings
 * and both tables must agree, because a mismatch only appears at bind time, as a null result or an
 * exception.
 */
package co.norrilin.performance;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.norrilin.performance.databinding.ActivityActivationBindingImpl;
import co.norrilin.performance.databinding.ActivityApprovalConfirmationBindingImpl;
import co.norrilin.performance.databinding.ActivityApprovalDetailBindingImpl;
import co.norrilin.performance.databinding.ActivityAttachmentTaskLogBindingImpl;
import co.norrilin.performance.databinding.ActivityAzureAuthBindingImpl;
import co.norrilin.performance.databinding.ActivityAzureLogoutBindingImpl;
import co.norrilin.performance.databinding.ActivityCameraPickerBindingImpl;
import co.norrilin.performance.databinding.ActivityChangePasswordBindingImpl;
import co.norrilin.performance.databinding.ActivityCloneObjectiveBindingImpl;
import co.norrilin.performance.databinding.ActivityCollapsingGoalBindingImpl;
import co.norrilin.performance.databinding.ActivityCommentProgressBindingImpl;
import co.norrilin.performance.databinding.ActivityCreateLabelBindingImpl;
import co.norrilin.performance.databinding.ActivityCreateMetricBindingImpl;
import co.norrilin.performance.databinding.ActivityCreatePasswordBindingImpl;
import co.norrilin.performance.databinding.ActivityCreateTaskBindingImpl;
import co.norrilin.performance.databinding.ActivityCreateTeamBindingImpl;
import co.norrilin.performance.databinding.ActivityDatePickerBindingImpl;
import co.norrilin.performance.databinding.ActivityDetailProjectBindingImpl;
import co.norrilin.performance.databinding.ActivityDetailValueBindingImpl;
import co.norrilin.performance.databinding.ActivityEditProfileBindingImpl;
import co.norrilin.performance.databinding.ActivityEditUserGroupBindingImpl;
import co.norrilin.performance.databinding.ActivityFilterHomeTaskBindingImpl;
import co.norrilin.performance.databinding.ActivityFilterTaskBindingImpl;
import co.norrilin.performance.databinding.ActivityGalleryPickerBindingImpl;
import co.norrilin.performance.databinding.ActivityGiveSkillReviewBindingImpl;
import co.norrilin.performance.databinding.ActivityGoogleAuthBindingImpl;
import co.norrilin.performance.databinding.ActivityGoogleLogoutBindingImpl;
import co.norrilin.performance.databinding.ActivityMainBindingImpl;
import co.norrilin.performance.databinding.ActivityMetricFaqBindingImpl;
import co.norrilin.performance.databinding.ActivityOnboardingBindingImpl;
import co.norrilin.performance.databinding.ActivityPhotoViewBindingImpl;
import co.norrilin.performance.databinding.ActivityRecognitionFeedbackBindingImpl;
import co.norrilin.performance.databinding.ActivityReviewPerformanceSummaryBindingImpl;
import co.norrilin.performance.databinding.ActivityReviewPerformanceWizardBindingImpl;
import co.norrilin.performance.databinding.ActivitySelectApprovalBindingImpl;
import co.norrilin.performance.databinding.ActivitySettingsBindingImpl;
import co.norrilin.performance.databinding.ActivitySwitchRoleBindingImpl;
import co.norrilin.performance.databinding.ActivityVerificationMethodBindingImpl;
import co.norrilin.performance.databinding.ActivityVerificationPhoneBindingImpl;
import co.norrilin.performance.databinding.ActivityVerificationTokenBindingImpl;
import co.norrilin.performance.databinding.ActivityWriteCommentBindingImpl;
import co.norrilin.performance.databinding.BadgeIconTextLessIsBetterBindingImpl;
import co.norrilin.performance.databinding.BsdAttachmentTypeBindingImpl;
import co.norrilin.performance.databinding.BsdProfileMoreItemBindingImpl;
import co.norrilin.performance.databinding.BsdProfileWorkloadBindingImpl;
import co.norrilin.performance.databinding.CommonPagerTabHight75dpBindingImpl;
import co.norrilin.performance.databinding.CommonRecyclerBindingImpl;
import co.norrilin.performance.databinding.CommonRecyclerBindingLandImpl;
import co.norrilin.performance.databinding.DialogAssignGroupBindingImpl;
import co.norrilin.performance.databinding.DialogDefaultRecurringBindingImpl;
import co.norrilin.performance.databinding.DialogHomeShortBindingImpl;
import co.norrilin.performance.databinding.DialogHomeViewOptionBindingImpl;
import co.norrilin.performance.databinding.DialogLoadtoastBindingImpl;
import co.norrilin.performance.databinding.DialogOptionObjectiveTypeBindingImpl;
import co.norrilin.performance.databinding.DialogPrivacyBindingImpl;
import co.norrilin.performance.databinding.DialogRecurringCustomBindingImpl;
import co.norrilin.performance.databinding.DialogRecurringDefaultBindingImpl;
import co.norrilin.performance.databinding.DialogSuccessBindingImpl;
import co.norrilin.performance.databinding.DialogUpdateStatusBindingImpl;
import co.norrilin.performance.databinding.DialogUpdateValueBindingImpl;
import co.norrilin.performance.databinding.DialogWarningBindingImpl;
import co.norrilin.performance.databinding.DialogWarningErrorItemBindingImpl;
import co.norrilin.performance.databinding.DialogWeightBindingImpl;
import co.norrilin.performance.databinding.DialogWeightListBindingImpl;
import co.norrilin.performance.databinding.FragmentApprovalDetailBindingImpl;
import co.norrilin.performance.databinding.FragmentCommonRecyclerBindingImpl;
import co.norrilin.performance.databinding.FragmentCompanyGoalBindingImpl;
import co.norrilin.performance.databinding.FragmentCompanyManagerBindingImpl;
import co.norrilin.performance.databinding.FragmentDirectReportBindingImpl;
import co.norrilin.performance.databinding.FragmentHomeCompanyGoalBindingImpl;
import co.norrilin.performance.databinding.FragmentHomeDirectReportBindingImpl;
import co.norrilin.performance.databinding.FragmentHomeNeedResponseBindingImpl;
import co.norrilin.performance.databinding.FragmentHomePagerBindingImpl;
import co.norrilin.performance.databinding.FragmentHomePersonalBindingImpl;
import co.norrilin.performance.databinding.FragmentMenuBindingImpl;
import co.norrilin.performance.databinding.FragmentNeedResponseBindingImpl;
import co.norrilin.performance.databinding.FragmentRecognitionChooseObjectiveBindingImpl;
import co.norrilin.performance.databinding.FragmentRecognitionCommentCompetencyBindingImpl;
import co.norrilin.performance.databinding.FragmentRecognitionCommentValueBindingImpl;
import co.norrilin.performance.databinding.FragmentRecognitionSelectCompetencyBindingImpl;
import co.norrilin.performance.databinding.FragmentRecognitionSelectValueBindingImpl;
import co.norrilin.performance.databinding.FragmentRecognitionSummaryBindingImpl;
import co.norrilin.performance.databinding.HeaderListSimpleTextBindingImpl;
import co.norrilin.performance.databinding.IncludeMenuCreateTaskBindingImpl;
import co.norrilin.performance.databinding.IncludeReviewerOwnerBindingImpl;
import co.norrilin.performance.databinding.ItemApprovalConfirmationBindingImpl;
import co.norrilin.performance.databinding.ItemAttachmentTaskLogBindingImpl;
import co.norrilin.performance.databinding.ItemContextMenuBindingImpl;
import co.norrilin.performance.databinding.ItemCurrentDirectReportBindingImpl;
import co.norrilin.performance.databinding.ItemDialogWeightBindingImpl;
import co.norrilin.performance.databinding.ItemEmployeeBindingImpl;
import co.norrilin.performance.databinding.ItemFileAttachmentBindingImpl;
import co.norrilin.performance.databinding.ItemFilterHomeBindingImpl;
import co.norrilin.performance.databinding.ItemFilterNeedResponseBindingImpl;
import co.norrilin.performance.databinding.ItemFollowersBindingImpl;
import co.norrilin.performance.databinding.ItemFormerDirectReportBindingImpl;
import co.norrilin.performance.databinding.ItemFormerDirectReportPositionBindingImpl;
import co.norrilin.performance.databinding.ItemGalleryPickerBindingImpl;
import co.norrilin.performance.databinding.ItemGoalBindingImpl;
import co.norrilin.performance.databinding.ItemHeaderCommonBindingImpl;
import co.norrilin.performance.databinding.ItemHomeEmptyBindingImpl;
import co.norrilin.performance.databinding.ItemHomeHeaderBindingImpl;
import co.norrilin.performance.databinding.ItemHomeLabelBindingImpl;
import co.norrilin.performance.databinding.ItemHomeProjectBindingImpl;
import co.norrilin.performance.databinding.ItemHomeTaskBindingImpl;
import co.norrilin.performance.databinding.ItemHomeTaskV2BindingImpl;
import co.norrilin.performance.databinding.ItemHomeWarningsBindingImpl;
import co.norrilin.performance.databinding.ItemLabelBindingImpl;
import co.norrilin.performance.databinding.ItemLoadingBindingImpl;
import co.norrilin.performance.databinding.ItemMainMenuBindingImpl;
import co.norrilin.performance.databinding.ItemNeedResponseBindingImpl;
import co.norrilin.performance.databinding.ItemNoTeamMessageBindingImpl;
import co.norrilin.performance.databinding.ItemNotificationBindingImpl;
import co.norrilin.performance.databinding.ItemNotificationEmptyBindingImpl;
import co.norrilin.performance.databinding.ItemPictureSourceBindingImpl;
import co.norrilin.performance.databinding.ItemProfileActionSeeAllBindingImpl;
import co.norrilin.performance.databinding.ItemProfileFilterBindingImpl;
import co.norrilin.performance.databinding.ItemProfilePositionDetailContentBindingImpl;
import co.norrilin.performance.databinding.ItemProfilePositionDetailDividerBindingImpl;
import co.norrilin.performance.databinding.ItemProfilePositionDetailPhotoBindingImpl;
import co.norrilin.performance.databinding.ItemProfileScoreV1BindingImpl;
import co.norrilin.performance.databinding.ItemProfileScoreV2BindingImpl;
import co.norrilin.performance.databinding.ItemProfileTaskEmptyBindingImpl;
import co.norrilin.performance.databinding.ItemProfileTaskPrivateBindingImpl;
import co.norrilin.performance.databinding.ItemProfileUserBindingImpl;
import co.norrilin.performance.databinding.ItemRecognitionCompetencyBindingImpl;
import co.norrilin.performance.databinding.ItemRecognitionValueBindingImpl;
import co.norrilin.performance.databinding.ItemReviewDetailBindingImpl;
import co.norrilin.performance.databinding.ItemReviewRatedBindingImpl;
import co.norrilin.performance.databinding.ItemSkillHeaderPrivateBindingImpl;
import co.norrilin.performance.databinding.ItemSkillHistoryBindingImpl;
import co.norrilin.performance.databinding.ItemSkillOnGoingReviewBindingImpl;
import co.norrilin.performance.databinding.ItemSkillReviewedBindingImpl;
import co.norrilin.performance.databinding.ItemSpinnerIconDropdownBindingImpl;
import co.norrilin.performance.databinding.ItemStringAddBindingImpl;
import co.norrilin.performance.databinding.ItemStringBindingImpl;
import co.norrilin.performance.databinding.ItemStringCheckboxBindingImpl;
import co.norrilin.performance.databinding.ItemStringSelectedBindingImpl;
import co.norrilin.performance.databinding.ItemSwitchPositionBindingImpl;
import co.norrilin.performance.databinding.ItemSwitchPositionTextBindingImpl;
import co.norrilin.performance.databinding.ItemTabApprovalDetailBindingImpl;
import co.norrilin.performance.databinding.ItemTabCountBindingImpl;
import co.norrilin.performance.databinding.ItemTabNotifBindingImpl;
import co.norrilin.performance.databinding.ItemTaskBindingImpl;
import co.norrilin.performance.databinding.ItemTaskHistoryBindingImpl;
import co.norrilin.performance.databinding.ItemTaskLogBindingImpl;
import co.norrilin.performance.databinding.ItemTaskLogHeaderBindingImpl;
import co.norrilin.performance.databinding.ItemTutorialExpandButtonBindingImpl;
import co.norrilin.performance.databinding.ItemTutorialHomeBindingImpl;
import co.norrilin.performance.databinding.ItemUserApprovalAnalyticsBindingImpl;
import co.norrilin.performance.databinding.ItemUserApprovalBindingImpl;
import co.norrilin.performance.databinding.ItemUserBindingImpl;
import co.norrilin.performance.databinding.ItemUserCheckboxBindingImpl;
import co.norrilin.performance.databinding.ItemUserDeletableBindingImpl;
import co.norrilin.performance.databinding.ItemUserGroupBindingImpl;
import co.norrilin.performance.databinding.ItemUserSelectedBindingImpl;
import co.norrilin.performance.databinding.LayoutLoadingOrgBindingImpl;
import co.norrilin.performance.databinding.ReviewFeedbackBindingImpl;
import co.norrilin.performance.databinding.ReviewRateBindingImpl;
import co.norrilin.performance.databinding.ReviewRateEditBindingImpl;
import co.norrilin.performance.databinding.ReviewRecognitionBindingImpl;
import co.norrilin.performance.databinding.SearchLayoutBindingImpl;
import co.norrilin.performance.databinding.V2ActivityCreateGoalBindingImpl;
import co.norrilin.performance.databinding.V2ActivityEmailLoginBindingImpl;
import co.norrilin.performance.databinding.V2ActivityOrgNameBindingImpl;
import co.norrilin.performance.databinding.V2ActivityPasswordLoginBindingImpl;
import co.norrilin.performance.databinding.V2ActivityValueHistoryDetailBindingImpl;
import co.norrilin.performance.databinding.V2ItemHeaderCommonBindingImpl;
import co.norrilin.performance.databinding.V2ItemProfileActionSeeAllBindingImpl;
import co.norrilin.performance.databinding.V2ItemTaskDetailContentBindingImpl;
import co.norrilin.performance.databinding.V2ItemValueCommentBindingImpl;
import co.norrilin.performance.databinding.V2ItemValueHeaderBindingImpl;
import co.norrilin.performance.databinding.V2ItemValueHistoryBindingImpl;
import co.norrilin.performance.databinding.V2ItemVerificationMethodBindingImpl;
import co.norrilin.performance.databinding.V2ItemVerificationPhoneBindingImpl;
import co.norrilin.performance.databinding.WidgetRateBindingImpl;
import co.norrilin.performance.databinding.WidgetRateSmallBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance fields, so every instance gives the same answers. The three static tables are
 * filled by static initialisers and are only read afterwards. The outer table is filled when this
 * class is initialised. The two nested holder tables are filled the first time getLayoutId or
 * convertBrIdToString touches them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold, and getDataBinder treats 0 as "not handled here". A constant of 0 would make its layout
   * look the same as an unknown id. The values run from 1 to 176 in alphabetical order of layout
   * name. The code relies only on each being distinct and above 0, since every use refers to them
   * by name, so a value may be changed as long as it stays unique and positive.
   */
  private static final int LAYOUT_ACTIVITYACTIVATION = 1;

  private static final int LAYOUT_ACTIVITYAPPROVALCONFIRMATION = 2;

  private static final int LAYOUT_ACTIVITYAPPROVALDETAIL = 3;

  private static final int LAYOUT_ACTIVITYATTACHMENTTASKLOG = 4;

  private static final int LAYOUT_ACTIVITYAZUREAUTH = 5;

  private static final int LAYOUT_ACTIVITYAZURELOGOUT = 6;

  private static final int LAYOUT_ACTIVITYCAMERAPICKER = 7;

  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 8;

  private static final int LAYOUT_ACTIVITYCLONEOBJECTIVE = 9;

  private static final int LAYOUT_ACTIVITYCOLLAPSINGGOAL = 10;

  private static final int LAYOUT_ACTIVITYCOMMENTPROGRESS = 11;

  private static final int LAYOUT_ACTIVITYCREATELABEL = 12;

  private static final int LAYOUT_ACTIVITYCREATEMETRIC = 13;

  private static final int LAYOUT_ACTIVITYCREATEPASSWORD = 14;

  private static final int LAYOUT_ACTIVITYCREATETASK = 15;

  private static final int LAYOUT_ACTIVITYCREATETEAM = 16;

  private static final int LAYOUT_ACTIVITYDATEPICKER = 17;

  private static final int LAYOUT_ACTIVITYDETAILPROJECT = 18;

  private static final int LAYOUT_ACTIVITYDETAILVALUE = 19;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 20;

  private static final int LAYOUT_ACTIVITYEDITUSERGROUP = 21;

  private static final int LAYOUT_ACTIVITYFILTERHOMETASK = 22;

  private static final int LAYOUT_ACTIVITYFILTERTASK = 23;

  private static final int LAYOUT_ACTIVITYGALLERYPICKER = 24;

  private static final int LAYOUT_ACTIVITYGIVESKILLREVIEW = 25;

  private static final int LAYOUT_ACTIVITYGOOGLEAUTH = 26;

  private static final int LAYOUT_ACTIVITYGOOGLELOGOUT = 27;

  /**
   * Example: INTERNAL_LAYOUT_ID_LOOKUP.get(R.layout.activity_main) returns 28. The single-view
   * getDataBinder matches that value against this constant, checks the tag, and builds
   * ActivityMainBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 28;

  private static final int LAYOUT_ACTIVITYMETRICFAQ = 29;

  private static final int LAYOUT_ACTIVITYONBOARDING = 30;

  private static final int LAYOUT_ACTIVITYPHOTOVIEW = 31;

  private static final int LAYOUT_ACTIVITYRECOGNITIONFEEDBACK = 32;

  private static final int LAYOUT_ACTIVITYREVIEWPERFORMANCESUMMARY = 33;

  private static final int LAYOUT_ACTIVITYREVIEWPERFORMANCEWIZARD = 34;

  private static final int LAYOUT_ACTIVITYSELECTAPPROVAL = 35;

  private static final int LAYOUT_ACTIVITYSETTINGS = 36;

  private static final int LAYOUT_ACTIVITYSWITCHROLE = 37;

  private static final int LAYOUT_ACTIVITYVERIFICATIONMETHOD = 38;

  private static final int LAYOUT_ACTIVITYVERIFICATIONPHONE = 39;

  private static final int LAYOUT_ACTIVITYVERIFICATIONTOKEN = 40;

  private static final int LAYOUT_ACTIVITYWRITECOMMENT = 41;

  /**
   * The layout names switch here from the activity_ prefix to others, but the numbering just
   * continues from 41. The value has no meaning beyond being a unique switch key, so grouping by
   * prefix has no effect on the lookup.
   */
  private static final int LAYOUT_BADGEICONTEXTLESSISBETTER = 42;

  private static final int LAYOUT_BSDATTACHMENTTYPE = 43;

  private static final int LAYOUT_BSDPROFILEMOREITEM = 44;

  private static final int LAYOUT_BSDPROFILEWORKLOAD = 45;

  private static final int LAYOUT_COMMONPAGERTABHIGHT75DP = 46;

  /**
   * common_recycler is the only layout in this mapper with two tagged variants, a default one and
   * a landscape one, yet it has a single local number, 47. The branch for this constant tells the
   * variants apart by tag string, not by number.
   */
  private static final int LAYOUT_COMMONRECYCLER = 47;

  private static final int LAYOUT_DIALOGASSIGNGROUP = 48;

  private static final int LAYOUT_DIALOGDEFAULTRECURRING = 49;

  private static final int LAYOUT_DIALOGHOMESHORT = 50;

  private static final int LAYOUT_DIALOGHOMEVIEWOPTION = 51;

  private static final int LAYOUT_DIALOGLOADTOAST = 52;

  private static final int LAYOUT_DIALOGOPTIONOBJECTIVETYPE = 53;

  private static final int LAYOUT_DIALOGPRIVACY = 54;

  private static final int LAYOUT_DIALOGRECURRINGCUSTOM = 55;

  private static final int LAYOUT_DIALOGRECURRINGDEFAULT = 56;

  private static final int LAYOUT_DIALOGSUCCESS = 57;

  private static final int LAYOUT_DIALOGUPDATESTATUS = 58;

  private static final int LAYOUT_DIALOGUPDATEVALUE = 59;

  private static final int LAYOUT_DIALOGWARNING = 60;

  private static final int LAYOUT_DIALOGWARNINGERRORITEM = 61;

  private static final int LAYOUT_DIALOGWEIGHT = 62;

  private static final int LAYOUT_DIALOGWEIGHTLIST = 63;

  /**
   * The fragment_ layouts take 64 to 81. fragment_common_recycler gets 65, a different number from
   * common_recycler's 47, so the two never share a switch branch even though their names overlap.
   */
  private static final int LAYOUT_FRAGMENTAPPROVALDETAIL = 64;

  private static final int LAYOUT_FRAGMENTCOMMONRECYCLER = 65;

  private static final int LAYOUT_FRAGMENTCOMPANYGOAL = 66;

  private static final int LAYOUT_FRAGMENTCOMPANYMANAGER = 67;

  private static final int LAYOUT_FRAGMENTDIRECTREPORT = 68;

  private static final int LAYOUT_FRAGMENTHOMECOMPANYGOAL = 69;

  private static final int LAYOUT_FRAGMENTHOMEDIRECTREPORT = 70;

  private static final int LAYOUT_FRAGMENTHOMENEEDRESPONSE = 71;

  private static final int LAYOUT_FRAGMENTHOMEPAGER = 72;

  private static final int LAYOUT_FRAGMENTHOMEPERSONAL = 73;

  private static final int LAYOUT_FRAGMENTMENU = 74;

  private static final int LAYOUT_FRAGMENTNEEDRESPONSE = 75;

  private static final int LAYOUT_FRAGMENTRECOGNITIONCHOOSEOBJECTIVE = 76;

  private static final int LAYOUT_FRAGMENTRECOGNITIONCOMMENTCOMPETENCY = 77;

  private static final int LAYOUT_FRAGMENTRECOGNITIONCOMMENTVALUE = 78;

  private static final int LAYOUT_FRAGMENTRECOGNITIONSELECTCOMPETENCY = 79;

  private static final int LAYOUT_FRAGMENTRECOGNITIONSELECTVALUE = 80;

  private static final int LAYOUT_FRAGMENTRECOGNITIONSUMMARY = 81;

  private static final int LAYOUT_HEADERLISTSIMPLETEXT = 82;

  private static final int LAYOUT_INCLUDEMENUCREATETASK = 83;

  private static final int LAYOUT_INCLUDEREVIEWEROWNER = 84;

  /**
   * The item_ layouts take 85 to 155, the largest block. Several pairs of names here differ only
   * by a suffix, such as _v2, _add or _header, and each pair still gets its own number, branch and
   * binding class.
   */
  private static final int LAYOUT_ITEMAPPROVALCONFIRMATION = 85;

  private static final int LAYOUT_ITEMATTACHMENTTASKLOG = 86;

  private static final int LAYOUT_ITEMCONTEXTMENU = 87;

  private static final int LAYOUT_ITEMCURRENTDIRECTREPORT = 88;

  private static final int LAYOUT_ITEMDIALOGWEIGHT = 89;

  private static final int LAYOUT_ITEMEMPLOYEE = 90;

  private static final int LAYOUT_ITEMFILEATTACHMENT = 91;

  private static final int LAYOUT_ITEMFILTERHOME = 92;

  private static final int LAYOUT_ITEMFILTERNEEDRESPONSE = 93;

  private static final int LAYOUT_ITEMFOLLOWERS = 94;

  private static final int LAYOUT_ITEMFORMERDIRECTREPORT = 95;

  private static final int LAYOUT_ITEMFORMERDIRECTREPORTPOSITION = 96;

  private static final int LAYOUT_ITEMGALLERYPICKER = 97;

  private static final int LAYOUT_ITEMGOAL = 98;

  private static final int LAYOUT_ITEMHEADERCOMMON = 99;

  private static final int LAYOUT_ITEMHOMEEMPTY = 100;

  private static final int LAYOUT_ITEMHOMEHEADER = 101;

  private static final int LAYOUT_ITEMHOMELABEL = 102;

  private static final int LAYOUT_ITEMHOMEPROJECT = 103;

  private static final int LAYOUT_ITEMHOMETASK = 104;

  private static final int LAYOUT_ITEMHOMETASKV2 = 105;

  private static final int LAYOUT_ITEMHOMEWARNINGS = 106;

  private static final int LAYOUT_ITEMLABEL = 107;

  private static final int LAYOUT_ITEMLOADING = 108;

  private static final int LAYOUT_ITEMMAINMENU = 109;

  private static final int LAYOUT_ITEMNEEDRESPONSE = 110;

  private static final int LAYOUT_ITEMNOTEAMMESSAGE = 111;

  private static final int LAYOUT_ITEMNOTIFICATION = 112;

  private static final int LAYOUT_ITEMNOTIFICATIONEMPTY = 113;

  private static final int LAYOUT_ITEMPICTURESOURCE = 114;

  private static final int LAYOUT_ITEMPROFILEACTIONSEEALL = 115;

  private static final int LAYOUT_ITEMPROFILEFILTER = 116;

  private static final int LAYOUT_ITEMPROFILEPOSITIONDETAILCONTENT = 117;

  private static final int LAYOUT_ITEMPROFILEPOSITIONDETAILDIVIDER = 118;

  private static final int LAYOUT_ITEMPROFILEPOSITIONDETAILPHOTO = 119;

  private static final int LAYOUT_ITEMPROFILESCOREV1 = 120;

  private static final int LAYOUT_ITEMPROFILESCOREV2 = 121;

  private static final int LAYOUT_ITEMPROFILETASKEMPTY = 122;

  private static final int LAYOUT_ITEMPROFILETASKPRIVATE = 123;

  private static final int LAYOUT_ITEMPROFILEUSER = 124;

  private static final int LAYOUT_ITEMRECOGNITIONCOMPETENCY = 125;

  private static final int LAYOUT_ITEMRECOGNITIONVALUE = 126;

  private static final int LAYOUT_ITEMREVIEWDETAIL = 127;

  private static final int LAYOUT_ITEMREVIEWRATED = 128;

  private static final int LAYOUT_ITEMSKILLHEADERPRIVATE = 129;

  private static final int LAYOUT_ITEMSKILLHISTORY = 130;

  private static final int LAYOUT_ITEMSKILLONGOINGREVIEW = 131;

  private static final int LAYOUT_ITEMSKILLREVIEWED = 132;

  private static final int LAYOUT_ITEMSPINNERICONDROPDOWN = 133;

  private static final int LAYOUT_ITEMSTRING = 134;

  private static final int LAYOUT_ITEMSTRINGADD = 135;

  private static final int LAYOUT_ITEMSTRINGCHECKBOX = 136;

  private static final int LAYOUT_ITEMSTRINGSELECTED = 137;

  private static final int LAYOUT_ITEMSWITCHPOSITION = 138;

  private static final int LAYOUT_ITEMSWITCHPOSITIONTEXT = 139;

  private static final int LAYOUT_ITEMTABAPPROVALDETAIL = 140;

  private static final int LAYOUT_ITEMTABCOUNT = 141;

  private static final int LAYOUT_ITEMTABNOTIF = 142;

  private static final int LAYOUT_ITEMTASK = 143;

  private static final int LAYOUT_ITEMTASKHISTORY = 144;

  private static final int LAYOUT_ITEMTASKLOG = 145;

  private static final int LAYOUT_ITEMTASKLOGHEADER = 146;

  private static final int LAYOUT_ITEMTUTORIALEXPANDBUTTON = 147;

  private static final int LAYOUT_ITEMTUTORIALHOME = 148;

  private static final int LAYOUT_ITEMUSER = 149;

  private static final int LAYOUT_ITEMUSERAPPROVAL = 150;

  private static final int LAYOUT_ITEMUSERAPPROVALANALYTICS = 151;

  private static final int LAYOUT_ITEMUSERCHECKBOX = 152;

  private static final int LAYOUT_ITEMUSERDELETABLE = 153;

  private static final int LAYOUT_ITEMUSERGROUP = 154;

  private static final int LAYOUT_ITEMUSERSELECTED = 155;

  private static final int LAYOUT_LAYOUTLOADINGORG = 156;

  private static final int LAYOUT_REVIEWFEEDBACK = 157;

  private static final int LAYOUT_REVIEWRATE = 158;

  private static final int LAYOUT_REVIEWRATEEDIT = 159;

  private static final int LAYOUT_REVIEWRECOGNITION = 160;

  private static final int LAYOUT_SEARCHLAYOUT = 161;

  /**
   * The v2_ layouts take 162 to 174. Each has its own number, separate from any same-named layout
   * without the prefix, such as item_header_common at 99 against v2_item_header_common at 167.
   */
  private static final int LAYOUT_V2ACTIVITYCREATEGOAL = 162;

  private static final int LAYOUT_V2ACTIVITYEMAILLOGIN = 163;

  private static final int LAYOUT_V2ACTIVITYORGNAME = 164;

  private static final int LAYOUT_V2ACTIVITYPASSWORDLOGIN = 165;

  private static final int LAYOUT_V2ACTIVITYVALUEHISTORYDETAIL = 166;

  private static final int LAYOUT_V2ITEMHEADERCOMMON = 167;

  private static final int LAYOUT_V2ITEMPROFILEACTIONSEEALL = 168;

  private static final int LAYOUT_V2ITEMTASKDETAILCONTENT = 169;

  private static final int LAYOUT_V2ITEMVALUECOMMENT = 170;

  private static final int LAYOUT_V2ITEMVALUEHEADER = 171;

  private static final int LAYOUT_V2ITEMVALUEHISTORY = 172;

  private static final int LAYOUT_V2ITEMVERIFICATIONMETHOD = 173;

  private static final int LAYOUT_V2ITEMVERIFICATIONPHONE = 174;

  private static final int LAYOUT_WIDGETRATE = 175;

  /**
   * 176 is both the highest value and the number of constants, which matches the capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP. A new layout needs three edits that agree: a new unused positive
   * constant, a put in the static block, and a case in the switch. Leaving out the put makes
   * getDataBinder return null for that layout. Leaving out the case makes it fall through the
   * switch and also return null.
   */
  private static final int LAYOUT_WIDGETRATESMALL = 176;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. A SparseIntArray stores
   * primitive ints, so each getDataBinder lookup avoids boxing. The initial capacity of 176 equals
   * the number of puts below, so the array need not grow while the static block runs. A missing
   * key reads back as 0, which is why no constant uses 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(176);

  static {
    // Runs once, when the class is initialised, before any method can read the table. Each put
    // pairs one layout resource with its constant. SparseIntArray keeps its keys sorted itself, so
    // the order of puts does not affect lookups. Listing them in the same order as the constants
    // makes a missing or doubled line easy to spot when comparing the two lists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_activation, LAYOUT_ACTIVITYACTIVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_approval_confirmation, LAYOUT_ACTIVITYAPPROVALCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_approval_detail, LAYOUT_ACTIVITYAPPROVALDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_attachment_task_log, LAYOUT_ACTIVITYATTACHMENTTASKLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_azure_auth, LAYOUT_ACTIVITYAZUREAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_azure_logout, LAYOUT_ACTIVITYAZURELOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_picker, LAYOUT_ACTIVITYCAMERAPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clone_objective, LAYOUT_ACTIVITYCLONEOBJECTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collapsing_goal, LAYOUT_ACTIVITYCOLLAPSINGGOAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comment_progress, LAYOUT_ACTIVITYCOMMENTPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_label, LAYOUT_ACTIVITYCREATELABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_metric, LAYOUT_ACTIVITYCREATEMETRIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_password, LAYOUT_ACTIVITYCREATEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_task, LAYOUT_ACTIVITYCREATETASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_team, LAYOUT_ACTIVITYCREATETEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_date_picker, LAYOUT_ACTIVITYDATEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail_project, LAYOUT_ACTIVITYDETAILPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail_value, LAYOUT_ACTIVITYDETAILVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_user_group, LAYOUT_ACTIVITYEDITUSERGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter_home_task, LAYOUT_ACTIVITYFILTERHOMETASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter_task, LAYOUT_ACTIVITYFILTERTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gallery_picker, LAYOUT_ACTIVITYGALLERYPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_give_skill_review, LAYOUT_ACTIVITYGIVESKILLREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_google_auth, LAYOUT_ACTIVITYGOOGLEAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_google_logout, LAYOUT_ACTIVITYGOOGLELOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_metric_faq, LAYOUT_ACTIVITYMETRICFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_view, LAYOUT_ACTIVITYPHOTOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recognition_feedback, LAYOUT_ACTIVITYRECOGNITIONFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_review_performance_summary, LAYOUT_ACTIVITYREVIEWPERFORMANCESUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_review_performance_wizard, LAYOUT_ACTIVITYREVIEWPERFORMANCEWIZARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_approval, LAYOUT_ACTIVITYSELECTAPPROVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_switch_role, LAYOUT_ACTIVITYSWITCHROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verification_method, LAYOUT_ACTIVITYVERIFICATIONMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verification_phone, LAYOUT_ACTIVITYVERIFICATIONPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verification_token, LAYOUT_ACTIVITYVERIFICATIONTOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_write_comment, LAYOUT_ACTIVITYWRITECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.badge_icon_text_less_is_better, LAYOUT_BADGEICONTEXTLESSISBETTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bsd_attachment_type, LAYOUT_BSDATTACHMENTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bsd_profile_more_item, LAYOUT_BSDPROFILEMOREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bsd_profile_workload, LAYOUT_BSDPROFILEWORKLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_pager_tab_hight_75dp, LAYOUT_COMMONPAGERTABHIGHT75DP);
    // There is one put for common_recycler even though it has a landscape variant. Both variants
    // share the resource id R.layout.common_recycler, so this single key sends both to 47, and the
    // landscape choice is made later from the view tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_recycler, LAYOUT_COMMONRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_assign_group, LAYOUT_DIALOGASSIGNGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_default_recurring, LAYOUT_DIALOGDEFAULTRECURRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_home_short, LAYOUT_DIALOGHOMESHORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_home_view_option, LAYOUT_DIALOGHOMEVIEWOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loadtoast, LAYOUT_DIALOGLOADTOAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_option_objective_type, LAYOUT_DIALOGOPTIONOBJECTIVETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy, LAYOUT_DIALOGPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recurring_custom, LAYOUT_DIALOGRECURRINGCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recurring_default, LAYOUT_DIALOGRECURRINGDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_success, LAYOUT_DIALOGSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update_status, LAYOUT_DIALOGUPDATESTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update_value, LAYOUT_DIALOGUPDATEVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_warning, LAYOUT_DIALOGWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_warning_error_item, LAYOUT_DIALOGWARNINGERRORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_weight, LAYOUT_DIALOGWEIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_weight_list, LAYOUT_DIALOGWEIGHTLIST);
    // From here the fragment_ layouts are listed. Each resource id needs exactly one put, because
    // a second put with the same key would overwrite the first value instead of adding an entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_approval_detail, LAYOUT_FRAGMENTAPPROVALDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_recycler, LAYOUT_FRAGMENTCOMMONRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_company_goal, LAYOUT_FRAGMENTCOMPANYGOAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_company_manager, LAYOUT_FRAGMENTCOMPANYMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_direct_report, LAYOUT_FRAGMENTDIRECTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_company_goal, LAYOUT_FRAGMENTHOMECOMPANYGOAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_direct_report, LAYOUT_FRAGMENTHOMEDIRECTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_need_response, LAYOUT_FRAGMENTHOMENEEDRESPONSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_pager, LAYOUT_FRAGMENTHOMEPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_personal, LAYOUT_FRAGMENTHOMEPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_need_response, LAYOUT_FRAGMENTNEEDRESPONSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recognition_choose_objective, LAYOUT_FRAGMENTRECOGNITIONCHOOSEOBJECTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recognition_comment_competency, LAYOUT_FRAGMENTRECOGNITIONCOMMENTCOMPETENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recognition_comment_value, LAYOUT_FRAGMENTRECOGNITIONCOMMENTVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recognition_select_competency, LAYOUT_FRAGMENTRECOGNITIONSELECTCOMPETENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recognition_select_value, LAYOUT_FRAGMENTRECOGNITIONSELECTVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recognition_summary, LAYOUT_FRAGMENTRECOGNITIONSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_list_simple_text, LAYOUT_HEADERLISTSIMPLETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_menu_create_task, LAYOUT_INCLUDEMENUCREATETASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_reviewer_owner, LAYOUT_INCLUDEREVIEWEROWNER);
    // The item_ layouts follow. The order matches the constants, so item_approval_confirmation,
    // put here with 85, is the first entry of that group.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_approval_confirmation, LAYOUT_ITEMAPPROVALCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_attachment_task_log, LAYOUT_ITEMATTACHMENTTASKLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_context_menu, LAYOUT_ITEMCONTEXTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_current_direct_report, LAYOUT_ITEMCURRENTDIRECTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_weight, LAYOUT_ITEMDIALOGWEIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_employee, LAYOUT_ITEMEMPLOYEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_file_attachment, LAYOUT_ITEMFILEATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_home, LAYOUT_ITEMFILTERHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_need_response, LAYOUT_ITEMFILTERNEEDRESPONSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_followers, LAYOUT_ITEMFOLLOWERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_former_direct_report, LAYOUT_ITEMFORMERDIRECTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_former_direct_report_position, LAYOUT_ITEMFORMERDIRECTREPORTPOSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gallery_picker, LAYOUT_ITEMGALLERYPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_goal, LAYOUT_ITEMGOAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_header_common, LAYOUT_ITEMHEADERCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_empty, LAYOUT_ITEMHOMEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_header, LAYOUT_ITEMHOMEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_label, LAYOUT_ITEMHOMELABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_project, LAYOUT_ITEMHOMEPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_task, LAYOUT_ITEMHOMETASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_task_v2, LAYOUT_ITEMHOMETASKV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_warnings, LAYOUT_ITEMHOMEWARNINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_label, LAYOUT_ITEMLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_loading, LAYOUT_ITEMLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_menu, LAYOUT_ITEMMAINMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_need_response, LAYOUT_ITEMNEEDRESPONSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_no_team_message, LAYOUT_ITEMNOTEAMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification, LAYOUT_ITEMNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification_empty, LAYOUT_ITEMNOTIFICATIONEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_picture_source, LAYOUT_ITEMPICTURESOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_action_see_all, LAYOUT_ITEMPROFILEACTIONSEEALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_filter, LAYOUT_ITEMPROFILEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_position_detail_content, LAYOUT_ITEMPROFILEPOSITIONDETAILCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_position_detail_divider, LAYOUT_ITEMPROFILEPOSITIONDETAILDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_position_detail_photo, LAYOUT_ITEMPROFILEPOSITIONDETAILPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_score_v1, LAYOUT_ITEMPROFILESCOREV1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_score_v2, LAYOUT_ITEMPROFILESCOREV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_task_empty, LAYOUT_ITEMPROFILETASKEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_task_private, LAYOUT_ITEMPROFILETASKPRIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_user, LAYOUT_ITEMPROFILEUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recognition_competency, LAYOUT_ITEMRECOGNITIONCOMPETENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recognition_value, LAYOUT_ITEMRECOGNITIONVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_review_detail, LAYOUT_ITEMREVIEWDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_review_rated, LAYOUT_ITEMREVIEWRATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_skill_header_private, LAYOUT_ITEMSKILLHEADERPRIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_skill_history, LAYOUT_ITEMSKILLHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_skill_on_going_review, LAYOUT_ITEMSKILLONGOINGREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_skill_reviewed, LAYOUT_ITEMSKILLREVIEWED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_spinner_icon_dropdown, LAYOUT_ITEMSPINNERICONDROPDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_string, LAYOUT_ITEMSTRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_string_add, LAYOUT_ITEMSTRINGADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_string_checkbox, LAYOUT_ITEMSTRINGCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_string_selected, LAYOUT_ITEMSTRINGSELECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_switch_position, LAYOUT_ITEMSWITCHPOSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_switch_position_text, LAYOUT_ITEMSWITCHPOSITIONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tab_approval_detail, LAYOUT_ITEMTABAPPROVALDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tab_count, LAYOUT_ITEMTABCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tab_notif, LAYOUT_ITEMTABNOTIF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task, LAYOUT_ITEMTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_history, LAYOUT_ITEMTASKHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_log, LAYOUT_ITEMTASKLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_log_header, LAYOUT_ITEMTASKLOGHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tutorial_expand_button, LAYOUT_ITEMTUTORIALEXPANDBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tutorial_home, LAYOUT_ITEMTUTORIALHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user, LAYOUT_ITEMUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_approval, LAYOUT_ITEMUSERAPPROVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_approval_analytics, LAYOUT_ITEMUSERAPPROVALANALYTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_checkbox, LAYOUT_ITEMUSERCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_deletable, LAYOUT_ITEMUSERDELETABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_group, LAYOUT_ITEMUSERGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_selected, LAYOUT_ITEMUSERSELECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_loading_org, LAYOUT_LAYOUTLOADINGORG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.review_feedback, LAYOUT_REVIEWFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.review_rate, LAYOUT_REVIEWRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.review_rate_edit, LAYOUT_REVIEWRATEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.review_recognition, LAYOUT_REVIEWRECOGNITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_layout, LAYOUT_SEARCHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_create_goal, LAYOUT_V2ACTIVITYCREATEGOAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_email_login, LAYOUT_V2ACTIVITYEMAILLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_org_name, LAYOUT_V2ACTIVITYORGNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_password_login, LAYOUT_V2ACTIVITYPASSWORDLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_value_history_detail, LAYOUT_V2ACTIVITYVALUEHISTORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_item_header_common, LAYOUT_V2ITEMHEADERCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_item_profile_action_see_all, LAYOUT_V2ITEMPROFILEACTIONSEEALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_item_task_detail_content, LAYOUT_V2ITEMTASKDETAILCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_item_value_comment, LAYOUT_V2ITEMVALUECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_item_value_header, LAYOUT_V2ITEMVALUEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_item_value_history, LAYOUT_V2ITEMVALUEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_item_verification_method, LAYOUT_V2ITEMVERIFICATIONMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_item_verification_phone, LAYOUT_V2ITEMVERIFICATIONPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_rate, LAYOUT_WIDGETRATE);
    // After this line the table holds 176 entries. Any R.layout id not listed, for instance one
    // belonging to another module, reads back as 0, and getDataBinder then returns null for it
    // without reading the view.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_rate_small, LAYOUT_WIDGETRATESMALL);
  }

  /**
   * Builds the binding object for one root view that was inflated from layoutId. There are four
   * outcomes. A layout not in the table returns null. A listed layout whose root has no tag throws
   * RuntimeException. A listed layout whose root tag is not the expected string throws
   * IllegalArgumentException naming the layout and the tag received. When layout and tag agree,
   * the matching BindingImpl is constructed, with component and view passed straight to it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Turns the resource id into the dense local number. For R.layout.item_task this gives 143.
    // For an id with no put it gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is not handled here. Control then skips to the final return null
    // without reading the tag, so the view is not touched at all in that case.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled, so a view from some other
      // layout may carry any tag or none without causing an error.
      final Object tag = view.getTag();
      // For a listed layout, an untagged root always fails here with RuntimeException, before the
      // switch. It never reaches a branch's IllegalArgumentException, so the two exception types
      // separate "no tag" from "wrong tag".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every branch either returns a new binding or throws, so no branch falls through to the
      // next. A non-String tag can never equal a branch's string literal, so it counts as invalid.
      // Since there is no default case, a table value without a matching case would leave the
      // switch and reach return null.
      switch(localizedLayoutId) {
        // Trace: getDataBinder(component, view, R.layout.activity_activation) gets 1 from the
        // table and arrives here. A root tagged "layout/activity_activation_0" yields
        // ActivityActivationBindingImpl. Any other non-null tag reaches the throw below.
        case  LAYOUT_ACTIVITYACTIVATION: {
          if ("layout/activity_activation_0".equals(tag)) {
            return new ActivityActivationBindingImpl(component, view);
          }
          // The message includes the received tag. If a root tagged "layout/activity_main_0" is
          // passed with activity_activation's id, the text names both layouts, which shows the id
          // and the view came from different layouts.
          throw new IllegalArgumentException("The tag for activity_activation is invalid. Received: " + tag);
        }
        // activity_approval_confirmation (2) and item_approval_confirmation (85) differ only in
        // prefix. The comparison uses the full string, so a row tagged
        // "layout/item_approval_confirmation_0" passed with this activity's id is rejected here.
        case  LAYOUT_ACTIVITYAPPROVALCONFIRMATION: {
          if ("layout/activity_approval_confirmation_0".equals(tag)) {
            return new ActivityApprovalConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_approval_confirmation is invalid. Received: " + tag);
        }
        // Three layouts contain approval_detail: this one at 3, fragment_approval_detail at 64 and
        // item_tab_approval_detail at 140. Each branch accepts only its own exact tag, so a shared
        // fragment of the name never matches across them.
        case  LAYOUT_ACTIVITYAPPROVALDETAIL: {
          if ("layout/activity_approval_detail_0".equals(tag)) {
            return new ActivityApprovalDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_approval_detail is invalid. Received: " + tag);
        }
        // activity_attachment_task_log at 4 and item_attachment_task_log at 86 build different
        // classes. A view of one passed with the other's id throws here or at 86, rather than
        // being bound with the wrong class.
        case  LAYOUT_ACTIVITYATTACHMENTTASKLOG: {
          if ("layout/activity_attachment_task_log_0".equals(tag)) {
            return new ActivityAttachmentTaskLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_attachment_task_log is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAZUREAUTH: {
          if ("layout/activity_azure_auth_0".equals(tag)) {
            return new ActivityAzureAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_azure_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAZURELOGOUT: {
          if ("layout/activity_azure_logout_0".equals(tag)) {
            return new ActivityAzureLogoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_azure_logout is invalid. Received: " + tag);
        }
        // activity_camera_picker (7) accepts only its own tag. activity_gallery_picker (24) and
        // item_gallery_picker (97) are separate branches, so picker roots are never
        // interchangeable even though the names share a word.
        case  LAYOUT_ACTIVITYCAMERAPICKER: {
          if ("layout/activity_camera_picker_0".equals(tag)) {
            return new ActivityCameraPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_picker is invalid. Received: " + tag);
        }
        // activity_change_password (8) and activity_create_password (14) are distinct branches
        // with distinct tags. A root tagged "layout/activity_create_password_0" passed with this
        // id reaches the throw below, with the received tag in the message.
        case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
          if ("layout/activity_change_password_0".equals(tag)) {
            return new ActivityChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLONEOBJECTIVE: {
          if ("layout/activity_clone_objective_0".equals(tag)) {
            return new ActivityCloneObjectiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clone_objective is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLLAPSINGGOAL: {
          if ("layout/activity_collapsing_goal_0".equals(tag)) {
            return new ActivityCollapsingGoalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collapsing_goal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMENTPROGRESS: {
          if ("layout/activity_comment_progress_0".equals(tag)) {
            return new ActivityCommentProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_comment_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATELABEL: {
          if ("layout/activity_create_label_0".equals(tag)) {
            return new ActivityCreateLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_label is invalid. Received: " + tag);
        }
        // Only layoutId == R.layout.activity_create_metric reaches 13 and this branch, because
        // only one put maps to 13. The tag test then guards against a view from some other layout
        // being passed with this id.
        case  LAYOUT_ACTIVITYCREATEMETRIC: {
          if ("layout/activity_create_metric_0".equals(tag)) {
            return new ActivityCreateMetricBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_metric is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEPASSWORD: {
          if ("layout/activity_create_password_0".equals(tag)) {
            return new ActivityCreatePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_password is invalid. Received: " + tag);
        }
        // activity_create_task is at 15, and include_menu_create_task, whose name also contains
        // create_task, is at 83. Each branch checks a complete tag, so one layout's view cannot
        // produce the other's binding.
        case  LAYOUT_ACTIVITYCREATETASK: {
          if ("layout/activity_create_task_0".equals(tag)) {
            return new ActivityCreateTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATETEAM: {
          if ("layout/activity_create_team_0".equals(tag)) {
            return new ActivityCreateTeamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_team is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDATEPICKER: {
          if ("layout/activity_date_picker_0".equals(tag)) {
            return new ActivityDatePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_date_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAILPROJECT: {
          if ("layout/activity_detail_project_0".equals(tag)) {
            return new ActivityDetailProjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail_project is invalid. Received: " + tag);
        }
        // activity_detail_value (19) and v2_activity_value_history_detail (166) both concern
        // values but have separate constants, tags and classes. Which branch runs depends only on
        // the layout id passed in, before the tag is compared.
        case  LAYOUT_ACTIVITYDETAILVALUE: {
          if ("layout/activity_detail_value_0".equals(tag)) {
            return new ActivityDetailValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail_value is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPROFILE: {
          if ("layout/activity_edit_profile_0".equals(tag)) {
            return new ActivityEditProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITUSERGROUP: {
          if ("layout/activity_edit_user_group_0".equals(tag)) {
            return new ActivityEditUserGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_user_group is invalid. Received: " + tag);
        }
        // activity_filter_home_task at 22 and activity_filter_task at 23 are adjacent, and one
        // name contains the other's words. The tag "layout/activity_filter_task_0" does not equal
        // this branch's string, so it never passes here, and the reverse holds at 23.
        case  LAYOUT_ACTIVITYFILTERHOMETASK: {
          if ("layout/activity_filter_home_task_0".equals(tag)) {
            return new ActivityFilterHomeTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter_home_task is invalid. Received: " + tag);
        }
        // Accepts only "layout/activity_filter_task_0". A root carrying
        // activity_filter_home_task's tag throws below with that tag quoted, which shows the id
        // and the view do not match.
        case  LAYOUT_ACTIVITYFILTERTASK: {
          if ("layout/activity_filter_task_0".equals(tag)) {
            return new ActivityFilterTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGALLERYPICKER: {
          if ("layout/activity_gallery_picker_0".equals(tag)) {
            return new ActivityGalleryPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gallery_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGIVESKILLREVIEW: {
          if ("layout/activity_give_skill_review_0".equals(tag)) {
            return new ActivityGiveSkillReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_give_skill_review is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOOGLEAUTH: {
          if ("layout/activity_google_auth_0".equals(tag)) {
            return new ActivityGoogleAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_google_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOOGLELOGOUT: {
          if ("layout/activity_google_logout_0".equals(tag)) {
            return new ActivityGoogleLogoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_google_logout is invalid. Received: " + tag);
        }
        // Local number 28. "layout/activity_main_0" yields ActivityMainBindingImpl. The comparison
        // is exact, so a tag with different case or another suffix fails.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMETRICFAQ: {
          if ("layout/activity_metric_faq_0".equals(tag)) {
            return new ActivityMetricFaqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_metric_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDING: {
          if ("layout/activity_onboarding_0".equals(tag)) {
            return new ActivityOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOVIEW: {
          if ("layout/activity_photo_view_0".equals(tag)) {
            return new ActivityPhotoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECOGNITIONFEEDBACK: {
          if ("layout/activity_recognition_feedback_0".equals(tag)) {
            return new ActivityRecognitionFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recognition_feedback is invalid. Received: " + tag);
        }
        // activity_review_performance_summary is 33 and activity_review_performance_wizard is 34.
        // The two tag strings share all but their last word, and equals compares them in full, so
        // each root is bound only by its own branch.
        case  LAYOUT_ACTIVITYREVIEWPERFORMANCESUMMARY: {
          if ("layout/activity_review_performance_summary_0".equals(tag)) {
            return new ActivityReviewPerformanceSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_review_performance_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREVIEWPERFORMANCEWIZARD: {
          if ("layout/activity_review_performance_wizard_0".equals(tag)) {
            return new ActivityReviewPerformanceWizardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_review_performance_wizard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTAPPROVAL: {
          if ("layout/activity_select_approval_0".equals(tag)) {
            return new ActivitySelectApprovalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_approval is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSWITCHROLE: {
          if ("layout/activity_switch_role_0".equals(tag)) {
            return new ActivitySwitchRoleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_switch_role is invalid. Received: " + tag);
        }
        // The activity_verification_ layouts take 38 (method), 39 (phone) and 40 (token).
        // v2_item_verification_method and v2_item_verification_phone take 173 and 174, each with
        // its own class.
        case  LAYOUT_ACTIVITYVERIFICATIONMETHOD: {
          if ("layout/activity_verification_method_0".equals(tag)) {
            return new ActivityVerificationMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verification_method is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERIFICATIONPHONE: {
          if ("layout/activity_verification_phone_0".equals(tag)) {
            return new ActivityVerificationPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verification_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERIFICATIONTOKEN: {
          if ("layout/activity_verification_token_0".equals(tag)) {
            return new ActivityVerificationTokenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verification_token is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWRITECOMMENT: {
          if ("layout/activity_write_comment_0".equals(tag)) {
            return new ActivityWriteCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_write_comment is invalid. Received: " + tag);
        }
        // Local number 42. The tag string repeats the layout name exactly as in the resources,
        // underscores included. Renaming the layout file without updating this literal and the
        // matching key in InnerLayoutIdLookup would make every bind of it throw.
        case  LAYOUT_BADGEICONTEXTLESSISBETTER: {
          if ("layout/badge_icon_text_less_is_better_0".equals(tag)) {
            return new BadgeIconTextLessIsBetterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for badge_icon_text_less_is_better is invalid. Received: " + tag);
        }
        // Local number 43. Branches like this one never read the component argument; they pass it
        // unchanged to the binding constructor together with the view.
        case  LAYOUT_BSDATTACHMENTTYPE: {
          if ("layout/bsd_attachment_type_0".equals(tag)) {
            return new BsdAttachmentTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bsd_attachment_type is invalid. Received: " + tag);
        }
        case  LAYOUT_BSDPROFILEMOREITEM: {
          if ("layout/bsd_profile_more_item_0".equals(tag)) {
            return new BsdProfileMoreItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bsd_profile_more_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BSDPROFILEWORKLOAD: {
          if ("layout/bsd_profile_workload_0".equals(tag)) {
            return new BsdProfileWorkloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bsd_profile_workload is invalid. Received: " + tag);
        }
        // Local number 46. The tag literal must keep the layout name exactly as written, digits
        // included, since equals compares every character.
        case  LAYOUT_COMMONPAGERTABHIGHT75DP: {
          if ("layout/common_pager_tab_hight_75dp_0".equals(tag)) {
            return new CommonPagerTabHight75dpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_pager_tab_hight_75dp is invalid. Received: " + tag);
        }
        // The only branch with two accepted tags. After the table maps R.layout.common_recycler to
        // 47, the tag chooses the class. "layout/common_recycler_0" gives
        // CommonRecyclerBindingImpl, and "layout-land/common_recycler_0" gives
        // CommonRecyclerBindingLandImpl. The caller always passes the same layout id, and only the
        // root's tag shows which variant was inflated.
        case  LAYOUT_COMMONRECYCLER: {
          if ("layout/common_recycler_0".equals(tag)) {
            return new CommonRecyclerBindingImpl(component, view);
          }
          // Checked second. The two literals differ, so at most one can match and their order does
          // not change the result. A root with neither tag falls through to the throw below.
          if ("layout-land/common_recycler_0".equals(tag)) {
            return new CommonRecyclerBindingLandImpl(component, view);
          }
          // Reached when the tag matches neither variant. For example, a root tagged
          // "layout-land/fragment_common_recycler_0" passed with common_recycler's id ends here
          // with that tag in the message.
          throw new IllegalArgumentException("The tag for common_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGASSIGNGROUP: {
          if ("layout/dialog_assign_group_0".equals(tag)) {
            return new DialogAssignGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_assign_group is invalid. Received: " + tag);
        }
        // dialog_default_recurring at 49 and dialog_recurring_default at 56 use the same words in
        // a different order. They have separate branches, tags and classes, so a root is accepted
        // only with its own word order.
        case  LAYOUT_DIALOGDEFAULTRECURRING: {
          if ("layout/dialog_default_recurring_0".equals(tag)) {
            return new DialogDefaultRecurringBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_default_recurring is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHOMESHORT: {
          if ("layout/dialog_home_short_0".equals(tag)) {
            return new DialogHomeShortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_home_short is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHOMEVIEWOPTION: {
          if ("layout/dialog_home_view_option_0".equals(tag)) {
            return new DialogHomeViewOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_home_view_option is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADTOAST: {
          if ("layout/dialog_loadtoast_0".equals(tag)) {
            return new DialogLoadtoastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loadtoast is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOPTIONOBJECTIVETYPE: {
          if ("layout/dialog_option_objective_type_0".equals(tag)) {
            return new DialogOptionObjectiveTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_option_objective_type is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACY: {
          if ("layout/dialog_privacy_0".equals(tag)) {
            return new DialogPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECURRINGCUSTOM: {
          if ("layout/dialog_recurring_custom_0".equals(tag)) {
            return new DialogRecurringCustomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recurring_custom is invalid. Received: " + tag);
        }
        // Local number 56. It accepts "layout/dialog_recurring_default_0" only. A root tagged
        // "layout/dialog_default_recurring_0" passed with this id throws below, even though the
        // words are the same.
        case  LAYOUT_DIALOGRECURRINGDEFAULT: {
          if ("layout/dialog_recurring_default_0".equals(tag)) {
            return new DialogRecurringDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recurring_default is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSUCCESS: {
          if ("layout/dialog_success_0".equals(tag)) {
            return new DialogSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_success is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATESTATUS: {
          if ("layout/dialog_update_status_0".equals(tag)) {
            return new DialogUpdateStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update_status is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATEVALUE: {
          if ("layout/dialog_update_value_0".equals(tag)) {
            return new DialogUpdateValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update_value is invalid. Received: " + tag);
        }
        // dialog_warning (60) and dialog_warning_error_item (61) are adjacent numbers. Because
        // this tag test is exact, the longer name's tag never passes here, and each layout gets
        // its own binding class.
        case  LAYOUT_DIALOGWARNING: {
          if ("layout/dialog_warning_0".equals(tag)) {
            return new DialogWarningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_warning is invalid. Received: " + tag);
        }
        // Local number 61. An error-item root passed with dialog_warning's id would fail at 60,
        // not arrive here, because the branch is chosen from the id before any tag is compared.
        case  LAYOUT_DIALOGWARNINGERRORITEM: {
          if ("layout/dialog_warning_error_item_0".equals(tag)) {
            return new DialogWarningErrorItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_warning_error_item is invalid. Received: " + tag);
        }
        // dialog_weight at 62 is one of three weight layouts, with dialog_weight_list at 63 and
        // item_dialog_weight at 89. Each branch builds a different class from its own exact tag.
        case  LAYOUT_DIALOGWEIGHT: {
          if ("layout/dialog_weight_0".equals(tag)) {
            return new DialogWeightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_weight is invalid. Received: " + tag);
        }
        // Local number 63. It accepts only "layout/dialog_weight_list_0". The message below quotes
        // any other tag received.
        case  LAYOUT_DIALOGWEIGHTLIST: {
          if ("layout/dialog_weight_list_0".equals(tag)) {
            return new DialogWeightListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_weight_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPROVALDETAIL: {
          if ("layout/fragment_approval_detail_0".equals(tag)) {
            return new FragmentApprovalDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_approval_detail is invalid. Received: " + tag);
        }
        // fragment_common_recycler (65) accepts only its default tag, unlike common_recycler at
        // 47, which also accepts a landscape one. A landscape-tagged root of this fragment layout
        // is therefore rejected here.
        case  LAYOUT_FRAGMENTCOMMONRECYCLER: {
          if ("layout/fragment_common_recycler_0".equals(tag)) {
            return new FragmentCommonRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPANYGOAL: {
          if ("layout/fragment_company_goal_0".equals(tag)) {
            return new FragmentCompanyGoalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_company_goal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPANYMANAGER: {
          if ("layout/fragment_company_manager_0".equals(tag)) {
            return new FragmentCompanyManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_company_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIRECTREPORT: {
          if ("layout/fragment_direct_report_0".equals(tag)) {
            return new FragmentDirectReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_direct_report is invalid. Received: " + tag);
        }
        // fragment_home_company_goal is 69 and fragment_company_goal is 66. Both concern company
        // goals, but their views are never interchangeable: each branch checks its own full tag.
        case  LAYOUT_FRAGMENTHOMECOMPANYGOAL: {
          if ("layout/fragment_home_company_goal_0".equals(tag)) {
            return new FragmentHomeCompanyGoalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_company_goal is invalid. Received: " + tag);
        }
        // Local number 70. Related layouts live elsewhere: fragment_direct_report at 68,
        // item_current_direct_report at 88, and item_former_direct_report at 95. Each is a
        // separate case with its own class.
        case  LAYOUT_FRAGMENTHOMEDIRECTREPORT: {
          if ("layout/fragment_home_direct_report_0".equals(tag)) {
            return new FragmentHomeDirectReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_direct_report is invalid. Received: " + tag);
        }
        // Local number 71. fragment_need_response (75), item_filter_need_response (93) and
        // item_need_response (110) share part of the name. Each branch still accepts only one
        // complete tag.
        case  LAYOUT_FRAGMENTHOMENEEDRESPONSE: {
          if ("layout/fragment_home_need_response_0".equals(tag)) {
            return new FragmentHomeNeedResponseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_need_response is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPAGER: {
          if ("layout/fragment_home_pager_0".equals(tag)) {
            return new FragmentHomePagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPERSONAL: {
          if ("layout/fragment_home_personal_0".equals(tag)) {
            return new FragmentHomePersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_personal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENU: {
          if ("layout/fragment_menu_0".equals(tag)) {
            return new FragmentMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEEDRESPONSE: {
          if ("layout/fragment_need_response_0".equals(tag)) {
            return new FragmentNeedResponseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_need_response is invalid. Received: " + tag);
        }
        // The fragment_recognition_ layouts take 76 to 81 in a row: choose_objective,
        // comment_competency, comment_value, select_competency, select_value and summary. Each
        // branch builds a distinct class from its own tag.
        case  LAYOUT_FRAGMENTRECOGNITIONCHOOSEOBJECTIVE: {
          if ("layout/fragment_recognition_choose_objective_0".equals(tag)) {
            return new FragmentRecognitionChooseObjectiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recognition_choose_objective is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECOGNITIONCOMMENTCOMPETENCY: {
          if ("layout/fragment_recognition_comment_competency_0".equals(tag)) {
            return new FragmentRecognitionCommentCompetencyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recognition_comment_competency is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECOGNITIONCOMMENTVALUE: {
          if ("layout/fragment_recognition_comment_value_0".equals(tag)) {
            return new FragmentRecognitionCommentValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recognition_comment_value is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECOGNITIONSELECTCOMPETENCY: {
          if ("layout/fragment_recognition_select_competency_0".equals(tag)) {
            return new FragmentRecognitionSelectCompetencyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recognition_select_competency is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECOGNITIONSELECTVALUE: {
          if ("layout/fragment_recognition_select_value_0".equals(tag)) {
            return new FragmentRecognitionSelectValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recognition_select_value is invalid. Received: " + tag);
        }
        // Local number 81, the last of the fragment_ block. The next branch, 82, starts the
        // layouts whose names begin with header_ and include_.
        case  LAYOUT_FRAGMENTRECOGNITIONSUMMARY: {
          if ("layout/fragment_recognition_summary_0".equals(tag)) {
            return new FragmentRecognitionSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recognition_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERLISTSIMPLETEXT: {
          if ("layout/header_list_simple_text_0".equals(tag)) {
            return new HeaderListSimpleTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_list_simple_text is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEMENUCREATETASK: {
          if ("layout/include_menu_create_task_0".equals(tag)) {
            return new IncludeMenuCreateTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_menu_create_task is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEREVIEWEROWNER: {
          if ("layout/include_reviewer_owner_0".equals(tag)) {
            return new IncludeReviewerOwnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_reviewer_owner is invalid. Received: " + tag);
        }
        // Local number 85, the first item_ branch. Item layouts behave exactly as the others: the
        // tag is compared in full and a mismatch throws instead of returning null.
        case  LAYOUT_ITEMAPPROVALCONFIRMATION: {
          if ("layout/item_approval_confirmation_0".equals(tag)) {
            return new ItemApprovalConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_approval_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMATTACHMENTTASKLOG: {
          if ("layout/item_attachment_task_log_0".equals(tag)) {
            return new ItemAttachmentTaskLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_attachment_task_log is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONTEXTMENU: {
          if ("layout/item_context_menu_0".equals(tag)) {
            return new ItemContextMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_context_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCURRENTDIRECTREPORT: {
          if ("layout/item_current_direct_report_0".equals(tag)) {
            return new ItemCurrentDirectReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_current_direct_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGWEIGHT: {
          if ("layout/item_dialog_weight_0".equals(tag)) {
            return new ItemDialogWeightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_weight is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMPLOYEE: {
          if ("layout/item_employee_0".equals(tag)) {
            return new ItemEmployeeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_employee is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILEATTACHMENT: {
          if ("layout/item_file_attachment_0".equals(tag)) {
            return new ItemFileAttachmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_file_attachment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERHOME: {
          if ("layout/item_filter_home_0".equals(tag)) {
            return new ItemFilterHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERNEEDRESPONSE: {
          if ("layout/item_filter_need_response_0".equals(tag)) {
            return new ItemFilterNeedResponseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_need_response is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOLLOWERS: {
          if ("layout/item_followers_0".equals(tag)) {
            return new ItemFollowersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_followers is invalid. Received: " + tag);
        }
        // item_former_direct_report (95) and item_former_direct_report_position (96) differ by one
        // suffix. A position row's tag does not equal this literal, so passing it with this id
        // throws below.
        case  LAYOUT_ITEMFORMERDIRECTREPORT: {
          if ("layout/item_former_direct_report_0".equals(tag)) {
            return new ItemFormerDirectReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_former_direct_report is invalid. Received: " + tag);
        }
        // Local number 96. The error text below, for example "The tag for
        // item_former_direct_report_position is invalid. Received:
        // layout/item_former_direct_report_0", names both layouts involved.
        case  LAYOUT_ITEMFORMERDIRECTREPORTPOSITION: {
          if ("layout/item_former_direct_report_position_0".equals(tag)) {
            return new ItemFormerDirectReportPositionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_former_direct_report_position is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGALLERYPICKER: {
          if ("layout/item_gallery_picker_0".equals(tag)) {
            return new ItemGalleryPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gallery_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGOAL: {
          if ("layout/item_goal_0".equals(tag)) {
            return new ItemGoalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_goal is invalid. Received: " + tag);
        }
        // item_header_common (99) and v2_item_header_common (167) have separate constants and
        // classes. The v2 root's tag starts "layout/v2_", so it never equals this literal.
        case  LAYOUT_ITEMHEADERCOMMON: {
          if ("layout/item_header_common_0".equals(tag)) {
            return new ItemHeaderCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_header_common is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEEMPTY: {
          if ("layout/item_home_empty_0".equals(tag)) {
            return new ItemHomeEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEHEADER: {
          if ("layout/item_home_header_0".equals(tag)) {
            return new ItemHomeHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMELABEL: {
          if ("layout/item_home_label_0".equals(tag)) {
            return new ItemHomeLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEPROJECT: {
          if ("layout/item_home_project_0".equals(tag)) {
            return new ItemHomeProjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_project is invalid. Received: " + tag);
        }
        // item_home_task (104) and item_home_task_v2 (105) are adjacent but distinct. A root
        // tagged "layout/item_home_task_v2_0" does not pass here, because equals compares the
        // whole string, not a prefix.
        case  LAYOUT_ITEMHOMETASK: {
          if ("layout/item_home_task_0".equals(tag)) {
            return new ItemHomeTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_task is invalid. Received: " + tag);
        }
        // Local number 105. With a root tagged "layout/item_home_task_0", the throw below produces
        // "The tag for item_home_task_v2 is invalid. Received: layout/item_home_task_0".
        case  LAYOUT_ITEMHOMETASKV2: {
          if ("layout/item_home_task_v2_0".equals(tag)) {
            return new ItemHomeTaskV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_task_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEWARNINGS: {
          if ("layout/item_home_warnings_0".equals(tag)) {
            return new ItemHomeWarningsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_warnings is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLABEL: {
          if ("layout/item_label_0".equals(tag)) {
            return new ItemLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOADING: {
          if ("layout/item_loading_0".equals(tag)) {
            return new ItemLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINMENU: {
          if ("layout/item_main_menu_0".equals(tag)) {
            return new ItemMainMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEEDRESPONSE: {
          if ("layout/item_need_response_0".equals(tag)) {
            return new ItemNeedResponseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_need_response is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTEAMMESSAGE: {
          if ("layout/item_no_team_message_0".equals(tag)) {
            return new ItemNoTeamMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_no_team_message is invalid. Received: " + tag);
        }
        // item_notification (112) and item_notification_empty (113) are separate branches. Each
        // accepts only its own tag and builds its own class, ItemNotificationBindingImpl or
        // ItemNotificationEmptyBindingImpl.
        case  LAYOUT_ITEMNOTIFICATION: {
          if ("layout/item_notification_0".equals(tag)) {
            return new ItemNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTIFICATIONEMPTY: {
          if ("layout/item_notification_empty_0".equals(tag)) {
            return new ItemNotificationEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPICTURESOURCE: {
          if ("layout/item_picture_source_0".equals(tag)) {
            return new ItemPictureSourceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_picture_source is invalid. Received: " + tag);
        }
        // item_profile_action_see_all (115) and v2_item_profile_action_see_all (168) share a name
        // apart from the prefix. Each branch accepts only its own literal and builds its own
        // class.
        case  LAYOUT_ITEMPROFILEACTIONSEEALL: {
          if ("layout/item_profile_action_see_all_0".equals(tag)) {
            return new ItemProfileActionSeeAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_action_see_all is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEFILTER: {
          if ("layout/item_profile_filter_0".equals(tag)) {
            return new ItemProfileFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEPOSITIONDETAILCONTENT: {
          if ("layout/item_profile_position_detail_content_0".equals(tag)) {
            return new ItemProfilePositionDetailContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_position_detail_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEPOSITIONDETAILDIVIDER: {
          if ("layout/item_profile_position_detail_divider_0".equals(tag)) {
            return new ItemProfilePositionDetailDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_position_detail_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEPOSITIONDETAILPHOTO: {
          if ("layout/item_profile_position_detail_photo_0".equals(tag)) {
            return new ItemProfilePositionDetailPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_position_detail_photo is invalid. Received: " + tag);
        }
        // item_profile_score_v1 (120) and item_profile_score_v2 (121) differ only in the final
        // digit before "_0". A v2 root passed with the v1 id is rejected here instead of being
        // bound as v1.
        case  LAYOUT_ITEMPROFILESCOREV1: {
          if ("layout/item_profile_score_v1_0".equals(tag)) {
            return new ItemProfileScoreV1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_score_v1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILESCOREV2: {
          if ("layout/item_profile_score_v2_0".equals(tag)) {
            return new ItemProfileScoreV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_score_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILETASKEMPTY: {
          if ("layout/item_profile_task_empty_0".equals(tag)) {
            return new ItemProfileTaskEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_task_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILETASKPRIVATE: {
          if ("layout/item_profile_task_private_0".equals(tag)) {
            return new ItemProfileTaskPrivateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_task_private is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEUSER: {
          if ("layout/item_profile_user_0".equals(tag)) {
            return new ItemProfileUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOGNITIONCOMPETENCY: {
          if ("layout/item_recognition_competency_0".equals(tag)) {
            return new ItemRecognitionCompetencyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recognition_competency is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOGNITIONVALUE: {
          if ("layout/item_recognition_value_0".equals(tag)) {
            return new ItemRecognitionValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recognition_value is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREVIEWDETAIL: {
          if ("layout/item_review_detail_0".equals(tag)) {
            return new ItemReviewDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_review_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREVIEWRATED: {
          if ("layout/item_review_rated_0".equals(tag)) {
            return new ItemReviewRatedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_review_rated is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSKILLHEADERPRIVATE: {
          if ("layout/item_skill_header_private_0".equals(tag)) {
            return new ItemSkillHeaderPrivateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_skill_header_private is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSKILLHISTORY: {
          if ("layout/item_skill_history_0".equals(tag)) {
            return new ItemSkillHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_skill_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSKILLONGOINGREVIEW: {
          if ("layout/item_skill_on_going_review_0".equals(tag)) {
            return new ItemSkillOnGoingReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_skill_on_going_review is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSKILLREVIEWED: {
          if ("layout/item_skill_reviewed_0".equals(tag)) {
            return new ItemSkillReviewedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_skill_reviewed is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPINNERICONDROPDOWN: {
          if ("layout/item_spinner_icon_dropdown_0".equals(tag)) {
            return new ItemSpinnerIconDropdownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_spinner_icon_dropdown is invalid. Received: " + tag);
        }
        // Four adjacent item_string layouts take 134 to 137: plain, add, checkbox and selected.
        // The tag "layout/item_string_add_0" fails this branch even though it begins with the same
        // characters.
        case  LAYOUT_ITEMSTRING: {
          if ("layout/item_string_0".equals(tag)) {
            return new ItemStringBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_string is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTRINGADD: {
          if ("layout/item_string_add_0".equals(tag)) {
            return new ItemStringAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_string_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTRINGCHECKBOX: {
          if ("layout/item_string_checkbox_0".equals(tag)) {
            return new ItemStringCheckboxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_string_checkbox is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTRINGSELECTED: {
          if ("layout/item_string_selected_0".equals(tag)) {
            return new ItemStringSelectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_string_selected is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSWITCHPOSITION: {
          if ("layout/item_switch_position_0".equals(tag)) {
            return new ItemSwitchPositionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_switch_position is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSWITCHPOSITIONTEXT: {
          if ("layout/item_switch_position_text_0".equals(tag)) {
            return new ItemSwitchPositionTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_switch_position_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTABAPPROVALDETAIL: {
          if ("layout/item_tab_approval_detail_0".equals(tag)) {
            return new ItemTabApprovalDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tab_approval_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTABCOUNT: {
          if ("layout/item_tab_count_0".equals(tag)) {
            return new ItemTabCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tab_count is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTABNOTIF: {
          if ("layout/item_tab_notif_0".equals(tag)) {
            return new ItemTabNotifBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tab_notif is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASK: {
          if ("layout/item_task_0".equals(tag)) {
            return new ItemTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKHISTORY: {
          if ("layout/item_task_history_0".equals(tag)) {
            return new ItemTaskHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_history is invalid. Received: " + tag);
        }
        // item_task_log (145) and item_task_log_header (146) are separate. A header root passed
        // with this id throws below, with its tag quoted.
        case  LAYOUT_ITEMTASKLOG: {
          if ("layout/item_task_log_0".equals(tag)) {
            return new ItemTaskLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_log is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKLOGHEADER: {
          if ("layout/item_task_log_header_0".equals(tag)) {
            return new ItemTaskLogHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_log_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTUTORIALEXPANDBUTTON: {
          if ("layout/item_tutorial_expand_button_0".equals(tag)) {
            return new ItemTutorialExpandButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tutorial_expand_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTUTORIALHOME: {
          if ("layout/item_tutorial_home_0".equals(tag)) {
            return new ItemTutorialHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tutorial_home is invalid. Received: " + tag);
        }
        // item_user (149) is the first of seven item_user layouts, which run to item_user_selected
        // at 155. Only the exact "layout/item_user_0" builds ItemUserBindingImpl.
        case  LAYOUT_ITEMUSER: {
          if ("layout/item_user_0".equals(tag)) {
            return new ItemUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSERAPPROVAL: {
          if ("layout/item_user_approval_0".equals(tag)) {
            return new ItemUserApprovalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_approval is invalid. Received: " + tag);
        }
        // Local number 151. item_user_approval_analytics extends item_user_approval's name, but
        // its tag is a different string, so 150 and 151 each accept only their own root.
        case  LAYOUT_ITEMUSERAPPROVALANALYTICS: {
          if ("layout/item_user_approval_analytics_0".equals(tag)) {
            return new ItemUserApprovalAnalyticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_approval_analytics is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSERCHECKBOX: {
          if ("layout/item_user_checkbox_0".equals(tag)) {
            return new ItemUserCheckboxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_checkbox is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSERDELETABLE: {
          if ("layout/item_user_deletable_0".equals(tag)) {
            return new ItemUserDeletableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_deletable is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSERGROUP: {
          if ("layout/item_user_group_0".equals(tag)) {
            return new ItemUserGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSERSELECTED: {
          if ("layout/item_user_selected_0".equals(tag)) {
            return new ItemUserSelectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_selected is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOADINGORG: {
          if ("layout/layout_loading_org_0".equals(tag)) {
            return new LayoutLoadingOrgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_loading_org is invalid. Received: " + tag);
        }
        case  LAYOUT_REVIEWFEEDBACK: {
          if ("layout/review_feedback_0".equals(tag)) {
            return new ReviewFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for review_feedback is invalid. Received: " + tag);
        }
        // review_rate (158) and review_rate_edit (159) are separate branches. A root tagged
        // "layout/review_rate_edit_0" passed with this id reaches the throw below.
        case  LAYOUT_REVIEWRATE: {
          if ("layout/review_rate_0".equals(tag)) {
            return new ReviewRateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for review_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_REVIEWRATEEDIT: {
          if ("layout/review_rate_edit_0".equals(tag)) {
            return new ReviewRateEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for review_rate_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_REVIEWRECOGNITION: {
          if ("layout/review_recognition_0".equals(tag)) {
            return new ReviewRecognitionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for review_recognition is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHLAYOUT: {
          if ("layout/search_layout_0".equals(tag)) {
            return new SearchLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_layout is invalid. Received: " + tag);
        }
        // Local number 162, the first v2_ branch. The tag literal keeps the "v2_" prefix as part
        // of the layout name, inside the "layout/" folder part.
        case  LAYOUT_V2ACTIVITYCREATEGOAL: {
          if ("layout/v2_activity_create_goal_0".equals(tag)) {
            return new V2ActivityCreateGoalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_create_goal is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYEMAILLOGIN: {
          if ("layout/v2_activity_email_login_0".equals(tag)) {
            return new V2ActivityEmailLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_email_login is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYORGNAME: {
          if ("layout/v2_activity_org_name_0".equals(tag)) {
            return new V2ActivityOrgNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_org_name is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYPASSWORDLOGIN: {
          if ("layout/v2_activity_password_login_0".equals(tag)) {
            return new V2ActivityPasswordLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_password_login is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYVALUEHISTORYDETAIL: {
          if ("layout/v2_activity_value_history_detail_0".equals(tag)) {
            return new V2ActivityValueHistoryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_value_history_detail is invalid. Received: " + tag);
        }
        // Local number 167. It accepts "layout/v2_item_header_common_0" only. A root tagged
        // "layout/item_header_common_0" passed with this id throws below.
        case  LAYOUT_V2ITEMHEADERCOMMON: {
          if ("layout/v2_item_header_common_0".equals(tag)) {
            return new V2ItemHeaderCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_item_header_common is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ITEMPROFILEACTIONSEEALL: {
          if ("layout/v2_item_profile_action_see_all_0".equals(tag)) {
            return new V2ItemProfileActionSeeAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_item_profile_action_see_all is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ITEMTASKDETAILCONTENT: {
          if ("layout/v2_item_task_detail_content_0".equals(tag)) {
            return new V2ItemTaskDetailContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_item_task_detail_content is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ITEMVALUECOMMENT: {
          if ("layout/v2_item_value_comment_0".equals(tag)) {
            return new V2ItemValueCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_item_value_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ITEMVALUEHEADER: {
          if ("layout/v2_item_value_header_0".equals(tag)) {
            return new V2ItemValueHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_item_value_header is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ITEMVALUEHISTORY: {
          if ("layout/v2_item_value_history_0".equals(tag)) {
            return new V2ItemValueHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_item_value_history is invalid. Received: " + tag);
        }
        // v2_item_verification_method (173) and v2_item_verification_phone (174) are separate from
        // the activity_verification_ layouts at 38 and 39, with their own classes and tags.
        case  LAYOUT_V2ITEMVERIFICATIONMETHOD: {
          if ("layout/v2_item_verification_method_0".equals(tag)) {
            return new V2ItemVerificationMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_item_verification_method is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ITEMVERIFICATIONPHONE: {
          if ("layout/v2_item_verification_phone_0".equals(tag)) {
            return new V2ItemVerificationPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_item_verification_phone is invalid. Received: " + tag);
        }
        // widget_rate (175) and widget_rate_small (176) are the last two branches. The tag
        // "layout/widget_rate_small_0" fails here, because equals compares the whole string and
        // not a prefix.
        case  LAYOUT_WIDGETRATE: {
          if ("layout/widget_rate_0".equals(tag)) {
            return new WidgetRateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_rate is invalid. Received: " + tag);
        }
        // Local number 176, the highest value and the last case. A new layout given 177 would need
        // a case added after this one, or its lookups would fall out of the switch to return null.
        case  LAYOUT_WIDGETRATESMALL: {
          if ("layout/widget_rate_small_0".equals(tag)) {
            return new WidgetRateSmallBindingImpl(component, view);
          }
          // Like every other branch, this one ends by throwing rather than breaking, so control
          // never reaches the code after the switch from a matched case.
          throw new IllegalArgumentException("The tag for widget_rate_small is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the table returned 0, for a layout id with no put, and also by a table value
    // with no case. The caller gets null rather than an exception in those cases.
    return null;
  }

  /**
   * Variant for layouts whose root consists of several views. It reads the tag from views[0] only.
   * The switch below has no cases, so for any layout in the table this method checks for a tag and
   * then returns null. Every layout listed in this mapper binds through the single-view method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method. An unlisted id gives 0 and leads straight to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined, and the other elements of the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view method, a listed layout whose first view has no tag throws here
        // even though the empty switch would return null anyway.
        throw new RuntimeException("view must have a tag");
      }
      // Has no cases, so every local number leaves it unmatched and control reaches the return
      // null below.
      switch(localizedLayoutId) {
      }
    }
    // The result for every input that gets past the checks above, whether or not the layout is in
    // the table.
    return null;
  }

  /**
   * Reverse of the tag check: takes a root tag string and returns the R.layout id it belongs to,
   * or 0. For example, "layout/item_task_0" returns R.layout.item_task. Both
   * "layout/common_recycler_0" and "layout-land/common_recycler_0" return
   * R.layout.common_recycler.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, so no lookup runs and InnerLayoutIdLookup is not loaded just
    // for a null key.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys loads InnerLayoutIdLookup and runs its static block. Matching is
    // exact and case-sensitive, so "layout/Item_task_0", or a tag without "_0", gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A miss yields a null Integer, and unboxing null would throw NullPointerException, so the
    // miss is turned into 0 explicitly. Android never assigns 0 as a resource id, so 0 cannot be
    // confused with a real layout.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for a property id, for example 0 gives "_all" and 6 gives "viewModel".
   * Any id outside 0 to 6 returns null, because SparseArray.get returns null for an absent key and
   * the value is passed back unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup and fills its table. Later calls only read it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists further mappers that this one relies on. Here there is exactly one, the
   * DataBinderMapperImpl from androidx.databinding.library.baseAdapters. A new list and a new
   * instance are created on every call. The list capacity of 1 matches the single add.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because this class has the same simple name, DataBinderMapperImpl, so an
    // import would clash with the class being declared here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class. The JVM initialises it, and so runs its static block, only on the first use of
   * sKeys, which happens only in convertBrIdToString. The keys are the consecutive ints 0 to 6,
   * and the capacity of 7 matches the number of puts.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // 0 maps to "_all". The remaining names follow in alphabetical order from 1. Changing a
      // number here changes which name convertBrIdToString reports for that id.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "isWhatsappDisabled");
      sKeys.put(3, "item");
      sKeys.put(4, "locale");
      sKeys.put(5, "objectiveCategoryModel");
      // The last entry, 6. There is no put for 7 or above, so convertBrIdToString(7) returns null.
      sKeys.put(6, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-layout table that getLayoutId uses, loaded on its first call. It has 177
   * entries for 176 layouts because common_recycler appears under two tags. The requested capacity
   * of 177 is rounded up to 256 buckets, whose resize threshold at the default load factor of 0.75
   * is 192, so adding 177 keys causes no rehash.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(177);

    static {
      // Keys are exactly the strings the switch in getDataBinder compares against. If a tag is
      // renamed in one place but not the other, the two methods disagree: getLayoutId may find a
      // layout whose root getDataBinder then rejects with IllegalArgumentException, or the
      // reverse.
      sKeys.put("layout/activity_activation_0", co.norrilin.performance.R.layout.activity_activation);
      sKeys.put("layout/activity_approval_confirmation_0", co.norrilin.performance.R.layout.activity_approval_confirmation);
      sKeys.put("layout/activity_approval_detail_0", co.norrilin.performance.R.layout.activity_approval_detail);
      sKeys.put("layout/activity_attachment_task_log_0", co.norrilin.performance.R.layout.activity_attachment_task_log);
      sKeys.put("layout/activity_azure_auth_0", co.norrilin.performance.R.layout.activity_azure_auth);
      sKeys.put("layout/activity_azure_logout_0", co.norrilin.performance.R.layout.activity_azure_logout);
      sKeys.put("layout/activity_camera_picker_0", co.norrilin.performance.R.layout.activity_camera_picker);
      sKeys.put("layout/activity_change_password_0", co.norrilin.performance.R.layout.activity_change_password);
      sKeys.put("layout/activity_clone_objective_0", co.norrilin.performance.R.layout.activity_clone_objective);
      sKeys.put("layout/activity_collapsing_goal_0", co.norrilin.performance.R.layout.activity_collapsing_goal);
      sKeys.put("layout/activity_comment_progress_0", co.norrilin.performance.R.layout.activity_comment_progress);
      sKeys.put("layout/activity_create_label_0", co.norrilin.performance.R.layout.activity_create_label);
      sKeys.put("layout/activity_create_metric_0", co.norrilin.performance.R.layout.activity_create_metric);
      sKeys.put("layout/activity_create_password_0", co.norrilin.performance.R.layout.activity_create_password);
      sKeys.put("layout/activity_create_task_0", co.norrilin.performance.R.layout.activity_create_task);
      sKeys.put("layout/activity_create_team_0", co.norrilin.performance.R.layout.activity_create_team);
      sKeys.put("layout/activity_date_picker_0", co.norrilin.performance.R.layout.activity_date_picker);
      sKeys.put("layout/activity_detail_project_0", co.norrilin.performance.R.layout.activity_detail_project);
      sKeys.put("layout/activity_detail_value_0", co.norrilin.performance.R.layout.activity_detail_value);
      sKeys.put("layout/activity_edit_profile_0", co.norrilin.performance.R.layout.activity_edit_profile);
      sKeys.put("layout/activity_edit_user_group_0", co.norrilin.performance.R.layout.activity_edit_user_group);
      sKeys.put("layout/activity_filter_home_task_0", co.norrilin.performance.R.layout.activity_filter_home_task);
      sKeys.put("layout/activity_filter_task_0", co.norrilin.performance.R.layout.activity_filter_task);
      sKeys.put("layout/activity_gallery_picker_0", co.norrilin.performance.R.layout.activity_gallery_picker);
      sKeys.put("layout/activity_give_skill_review_0", co.norrilin.performance.R.layout.activity_give_skill_review);
      sKeys.put("layout/activity_google_auth_0", co.norrilin.performance.R.layout.activity_google_auth);
      sKeys.put("layout/activity_google_logout_0", co.norrilin.performance.R.layout.activity_google_logout);
      // Example entry: "layout/activity_main_0" maps to R.layout.activity_main. Feeding that id
      // back into INTERNAL_LAYOUT_ID_LOOKUP gives 28, the same branch whose tag test accepts this
      // string.
      sKeys.put("layout/activity_main_0", co.norrilin.performance.R.layout.activity_main);
      sKeys.put("layout/activity_metric_faq_0", co.norrilin.performance.R.layout.activity_metric_faq);
      sKeys.put("layout/activity_onboarding_0", co.norrilin.performance.R.layout.activity_onboarding);
      sKeys.put("layout/activity_photo_view_0", co.norrilin.performance.R.layout.activity_photo_view);
      sKeys.put("layout/activity_recognition_feedback_0", co.norrilin.performance.R.layout.activity_recognition_feedback);
      sKeys.put("layout/activity_review_performance_summary_0", co.norrilin.performance.R.layout.activity_review_performance_summary);
      sKeys.put("layout/activity_review_performance_wizard_0", co.norrilin.performance.R.layout.activity_review_performance_wizard);
      sKeys.put("layout/activity_select_approval_0", co.norrilin.performance.R.layout.activity_select_approval);
      sKeys.put("layout/activity_settings_0", co.norrilin.performance.R.layout.activity_settings);
      sKeys.put("layout/activity_switch_role_0", co.norrilin.performance.R.layout.activity_switch_role);
      sKeys.put("layout/activity_verification_method_0", co.norrilin.performance.R.layout.activity_verification_method);
      sKeys.put("layout/activity_verification_phone_0", co.norrilin.performance.R.layout.activity_verification_phone);
      sKeys.put("layout/activity_verification_token_0", co.norrilin.performance.R.layout.activity_verification_token);
      sKeys.put("layout/activity_write_comment_0", co.norrilin.performance.R.layout.activity_write_comment);
      sKeys.put("layout/badge_icon_text_less_is_better_0", co.norrilin.performance.R.layout.badge_icon_text_less_is_better);
      sKeys.put("layout/bsd_attachment_type_0", co.norrilin.performance.R.layout.bsd_attachment_type);
      sKeys.put("layout/bsd_profile_more_item_0", co.norrilin.performance.R.layout.bsd_profile_more_item);
      sKeys.put("layout/bsd_profile_workload_0", co.norrilin.performance.R.layout.bsd_profile_workload);
      sKeys.put("layout/common_pager_tab_hight_75dp_0", co.norrilin.performance.R.layout.common_pager_tab_hight_75dp);
      sKeys.put("layout/common_recycler_0", co.norrilin.performance.R.layout.common_recycler);
      // The landscape tag maps to the same resource id as the default tag above, so getLayoutId
      // cannot tell the variants apart. Only getDataBinder does, by building
      // CommonRecyclerBindingLandImpl for this tag.
      sKeys.put("layout-land/common_recycler_0", co.norrilin.performance.R.layout.common_recycler);
      sKeys.put("layout/dialog_assign_group_0", co.norrilin.performance.R.layout.dialog_assign_group);
      sKeys.put("layout/dialog_default_recurring_0", co.norrilin.performance.R.layout.dialog_default_recurring);
      sKeys.put("layout/dialog_home_short_0", co.norrilin.performance.R.layout.dialog_home_short);
      sKeys.put("layout/dialog_home_view_option_0", co.norrilin.performance.R.layout.dialog_home_view_option);
      sKeys.put("layout/dialog_loadtoast_0", co.norrilin.performance.R.layout.dialog_loadtoast);
      sKeys.put("layout/dialog_option_objective_type_0", co.norrilin.performance.R.layout.dialog_option_objective_type);
      sKeys.put("layout/dialog_privacy_0", co.norrilin.performance.R.layout.dialog_privacy);
      sKeys.put("layout/dialog_recurring_custom_0", co.norrilin.performance.R.layout.dialog_recurring_custom);
      sKeys.put("layout/dialog_recurring_default_0", co.norrilin.performance.R.layout.dialog_recurring_default);
      sKeys.put("layout/dialog_success_0", co.norrilin.performance.R.layout.dialog_success);
      sKeys.put("layout/dialog_update_status_0", co.norrilin.performance.R.layout.dialog_update_status);
      sKeys.put("layout/dialog_update_value_0", co.norrilin.performance.R.layout.dialog_update_value);
      sKeys.put("layout/dialog_warning_0", co.norrilin.performance.R.layout.dialog_warning);
      sKeys.put("layout/dialog_warning_error_item_0", co.norrilin.performance.R.layout.dialog_warning_error_item);
      sKeys.put("layout/dialog_weight_0", co.norrilin.performance.R.layout.dialog_weight);
      sKeys.put("layout/dialog_weight_list_0", co.norrilin.performance.R.layout.dialog_weight_list);
      sKeys.put("layout/fragment_approval_detail_0", co.norrilin.performance.R.layout.fragment_approval_detail);
      sKeys.put("layout/fragment_common_recycler_0", co.norrilin.performance.R.layout.fragment_common_recycler);
      sKeys.put("layout/fragment_company_goal_0", co.norrilin.performance.R.layout.fragment_company_goal);
      sKeys.put("layout/fragment_company_manager_0", co.norrilin.performance.R.layout.fragment_company_manager);
      sKeys.put("layout/fragment_direct_report_0", co.norrilin.performance.R.layout.fragment_direct_report);
      sKeys.put("layout/fragment_home_company_goal_0", co.norrilin.performance.R.layout.fragment_home_company_goal);
      sKeys.put("layout/fragment_home_direct_report_0", co.norrilin.performance.R.layout.fragment_home_direct_report);
      sKeys.put("layout/fragment_home_need_response_0", co.norrilin.performance.R.layout.fragment_home_need_response);
      sKeys.put("layout/fragment_home_pager_0", co.norrilin.performance.R.layout.fragment_home_pager);
      sKeys.put("layout/fragment_home_personal_0", co.norrilin.performance.R.layout.fragment_home_personal);
      sKeys.put("layout/fragment_menu_0", co.norrilin.performance.R.layout.fragment_menu);
      sKeys.put("layout/fragment_need_response_0", co.norrilin.performance.R.layout.fragment_need_response);
      sKeys.put("layout/fragment_recognition_choose_objective_0", co.norrilin.performance.R.layout.fragment_recognition_choose_objective);
      sKeys.put("layout/fragment_recognition_comment_competency_0", co.norrilin.performance.R.layout.fragment_recognition_comment_competency);
      sKeys.put("layout/fragment_recognition_comment_value_0", co.norrilin.performance.R.layout.fragment_recognition_comment_value);
      sKeys.put("layout/fragment_recognition_select_competency_0", co.norrilin.performance.R.layout.fragment_recognition_select_competency);
      sKeys.put("layout/fragment_recognition_select_value_0", co.norrilin.performance.R.layout.fragment_recognition_select_value);
      sKeys.put("layout/fragment_recognition_summary_0", co.norrilin.performance.R.layout.fragment_recognition_summary);
      sKeys.put("layout/header_list_simple_text_0", co.norrilin.performance.R.layout.header_list_simple_text);
      sKeys.put("layout/include_menu_create_task_0", co.norrilin.performance.R.layout.include_menu_create_task);
      sKeys.put("layout/include_reviewer_owner_0", co.norrilin.performance.R.layout.include_reviewer_owner);
      sKeys.put("layout/item_approval_confirmation_0", co.norrilin.performance.R.layout.item_approval_confirmation);
      sKeys.put("layout/item_attachment_task_log_0", co.norrilin.performance.R.layout.item_attachment_task_log);
      sKeys.put("layout/item_context_menu_0", co.norrilin.performance.R.layout.item_context_menu);
      sKeys.put("layout/item_current_direct_report_0", co.norrilin.performance.R.layout.item_current_direct_report);
      sKeys.put("layout/item_dialog_weight_0", co.norrilin.performance.R.layout.item_dialog_weight);
      sKeys.put("layout/item_employee_0", co.norrilin.performance.R.layout.item_employee);
      sKeys.put("layout/item_file_attachment_0", co.norrilin.performance.R.layout.item_file_attachment);
      sKeys.put("layout/item_filter_home_0", co.norrilin.performance.R.layout.item_filter_home);
      sKeys.put("layout/item_filter_need_response_0", co.norrilin.performance.R.layout.item_filter_need_response);
      sKeys.put("layout/item_followers_0", co.norrilin.performance.R.layout.item_followers);
      sKeys.put("layout/item_former_direct_report_0", co.norrilin.performance.R.layout.item_former_direct_report);
      sKeys.put("layout/item_former_direct_report_position_0", co.norrilin.performance.R.layout.item_former_direct_report_position);
      sKeys.put("layout/item_gallery_picker_0", co.norrilin.performance.R.layout.item_gallery_picker);
      sKeys.put("layout/item_goal_0", co.norrilin.performance.R.layout.item_goal);
      sKeys.put("layout/item_header_common_0", co.norrilin.performance.R.layout.item_header_common);
      sKeys.put("layout/item_home_empty_0", co.norrilin.performance.R.layout.item_home_empty);
      sKeys.put("layout/item_home_header_0", co.norrilin.performance.R.layout.item_home_header);
      sKeys.put("layout/item_home_label_0", co.norrilin.performance.R.layout.item_home_label);
      sKeys.put("layout/item_home_project_0", co.norrilin.performance.R.layout.item_home_project);
      sKeys.put("layout/item_home_task_0", co.norrilin.performance.R.layout.item_home_task);
      // Kept separate from the item_home_task key above. getLayoutId("layout/item_home_task_v2_0")
      // returns R.layout.item_home_task_v2, never item_home_task, because HashMap matches whole
      // keys.
      sKeys.put("layout/item_home_task_v2_0", co.norrilin.performance.R.layout.item_home_task_v2);
      sKeys.put("layout/item_home_warnings_0", co.norrilin.performance.R.layout.item_home_warnings);
      sKeys.put("layout/item_label_0", co.norrilin.performance.R.layout.item_label);
      sKeys.put("layout/item_loading_0", co.norrilin.performance.R.layout.item_loading);
      sKeys.put("layout/item_main_menu_0", co.norrilin.performance.R.layout.item_main_menu);
      sKeys.put("layout/item_need_response_0", co.norrilin.performance.R.layout.item_need_response);
      sKeys.put("layout/item_no_team_message_0", co.norrilin.performance.R.layout.item_no_team_message);
      sKeys.put("layout/item_notification_0", co.norrilin.performance.R.layout.item_notification);
      sKeys.put("layout/item_notification_empty_0", co.norrilin.performance.R.layout.item_notification_empty);
      sKeys.put("layout/item_picture_source_0", co.norrilin.performance.R.layout.item_picture_source);
      sKeys.put("layout/item_profile_action_see_all_0", co.norrilin.performance.R.layout.item_profile_action_see_all);
      sKeys.put("layout/item_profile_filter_0", co.norrilin.performance.R.layout.item_profile_filter);
      sKeys.put("layout/item_profile_position_detail_content_0", co.norrilin.performance.R.layout.item_profile_position_detail_content);
      sKeys.put("layout/item_profile_position_detail_divider_0", co.norrilin.performance.R.layout.item_profile_position_detail_divider);
      sKeys.put("layout/item_profile_position_detail_photo_0", co.norrilin.performance.R.layout.item_profile_position_detail_photo);
      sKeys.put("layout/item_profile_score_v1_0", co.norrilin.performance.R.layout.item_profile_score_v1);
      // Both score keys differ only in their digit, and each maps to its own resource id, matching
      // the separate branches at 120 and 121.
      sKeys.put("layout/item_profile_score_v2_0", co.norrilin.performance.R.layout.item_profile_score_v2);
      sKeys.put("layout/item_profile_task_empty_0", co.norrilin.performance.R.layout.item_profile_task_empty);
      sKeys.put("layout/item_profile_task_private_0", co.norrilin.performance.R.layout.item_profile_task_private);
      sKeys.put("layout/item_profile_user_0", co.norrilin.performance.R.layout.item_profile_user);
      sKeys.put("layout/item_recognition_competency_0", co.norrilin.performance.R.layout.item_recognition_competency);
      sKeys.put("layout/item_recognition_value_0", co.norrilin.performance.R.layout.item_recognition_value);
      sKeys.put("layout/item_review_detail_0", co.norrilin.performance.R.layout.item_review_detail);
      sKeys.put("layout/item_review_rated_0", co.norrilin.performance.R.layout.item_review_rated);
      sKeys.put("layout/item_skill_header_private_0", co.norrilin.performance.R.layout.item_skill_header_private);
      sKeys.put("layout/item_skill_history_0", co.norrilin.performance.R.layout.item_skill_history);
      sKeys.put("layout/item_skill_on_going_review_0", co.norrilin.performance.R.layout.item_skill_on_going_review);
      sKeys.put("layout/item_skill_reviewed_0", co.norrilin.performance.R.layout.item_skill_reviewed);
      sKeys.put("layout/item_spinner_icon_dropdown_0", co.norrilin.performance.R.layout.item_spinner_icon_dropdown);
      sKeys.put("layout/item_string_0", co.norrilin.performance.R.layout.item_string);
      sKeys.put("layout/item_string_add_0", co.norrilin.performance.R.layout.item_string_add);
      sKeys.put("layout/item_string_checkbox_0", co.norrilin.performance.R.layout.item_string_checkbox);
      sKeys.put("layout/item_string_selected_0", co.norrilin.performance.R.layout.item_string_selected);
      sKeys.put("layout/item_switch_position_0", co.norrilin.performance.R.layout.item_switch_position);
      sKeys.put("layout/item_switch_position_text_0", co.norrilin.performance.R.layout.item_switch_position_text);
      sKeys.put("layout/item_tab_approval_detail_0", co.norrilin.performance.R.layout.item_tab_approval_detail);
      sKeys.put("layout/item_tab_count_0", co.norrilin.performance.R.layout.item_tab_count);
      sKeys.put("layout/item_tab_notif_0", co.norrilin.performance.R.layout.item_tab_notif);
      sKeys.put("layout/item_task_0", co.norrilin.performance.R.layout.item_task);
      sKeys.put("layout/item_task_history_0", co.norrilin.performance.R.layout.item_task_history);
      sKeys.put("layout/item_task_log_0", co.norrilin.performance.R.layout.item_task_log);
      sKeys.put("layout/item_task_log_header_0", co.norrilin.performance.R.layout.item_task_log_header);
      sKeys.put("layout/item_tutorial_expand_button_0", co.norrilin.performance.R.layout.item_tutorial_expand_button);
      sKeys.put("layout/item_tutorial_home_0", co.norrilin.performance.R.layout.item_tutorial_home);
      sKeys.put("layout/item_user_0", co.norrilin.performance.R.layout.item_user);
      sKeys.put("layout/item_user_approval_0", co.norrilin.performance.R.layout.item_user_approval);
      sKeys.put("layout/item_user_approval_analytics_0", co.norrilin.performance.R.layout.item_user_approval_analytics);
      sKeys.put("layout/item_user_checkbox_0", co.norrilin.performance.R.layout.item_user_checkbox);
      sKeys.put("layout/item_user_deletable_0", co.norrilin.performance.R.layout.item_user_deletable);
      sKeys.put("layout/item_user_group_0", co.norrilin.performance.R.layout.item_user_group);
      sKeys.put("layout/item_user_selected_0", co.norrilin.performance.R.layout.item_user_selected);
      sKeys.put("layout/layout_loading_org_0", co.norrilin.performance.R.layout.layout_loading_org);
      sKeys.put("layout/review_feedback_0", co.norrilin.performance.R.layout.review_feedback);
      sKeys.put("layout/review_rate_0", co.norrilin.performance.R.layout.review_rate);
      // review_rate_edit's tag maps to its own resource id. getLayoutId("layout/review_rate_0")
      // still returns R.layout.review_rate, because the longer key does not affect the shorter
      // one.
      sKeys.put("layout/review_rate_edit_0", co.norrilin.performance.R.layout.review_rate_edit);
      sKeys.put("layout/review_recognition_0", co.norrilin.performance.R.layout.review_recognition);
      sKeys.put("layout/search_layout_0", co.norrilin.performance.R.layout.search_layout);
      sKeys.put("layout/v2_activity_create_goal_0", co.norrilin.performance.R.layout.v2_activity_create_goal);
      sKeys.put("layout/v2_activity_email_login_0", co.norrilin.performance.R.layout.v2_activity_email_login);
      sKeys.put("layout/v2_activity_org_name_0", co.norrilin.performance.R.layout.v2_activity_org_name);
      sKeys.put("layout/v2_activity_password_login_0", co.norrilin.performance.R.layout.v2_activity_password_login);
      sKeys.put("layout/v2_activity_value_history_detail_0", co.norrilin.performance.R.layout.v2_activity_value_history_detail);
      sKeys.put("layout/v2_item_header_common_0", co.norrilin.performance.R.layout.v2_item_header_common);
      sKeys.put("layout/v2_item_profile_action_see_all_0", co.norrilin.performance.R.layout.v2_item_profile_action_see_all);
      sKeys.put("layout/v2_item_task_detail_content_0", co.norrilin.performance.R.layout.v2_item_task_detail_content);
      sKeys.put("layout/v2_item_value_comment_0", co.norrilin.performance.R.layout.v2_item_value_comment);
      sKeys.put("layout/v2_item_value_header_0", co.norrilin.performance.R.layout.v2_item_value_header);
      sKeys.put("layout/v2_item_value_history_0", co.norrilin.performance.R.layout.v2_item_value_history);
      sKeys.put("layout/v2_item_verification_method_0", co.norrilin.performance.R.layout.v2_item_verification_method);
      sKeys.put("layout/v2_item_verification_phone_0", co.norrilin.performance.R.layout.v2_item_verification_phone);
      sKeys.put("layout/widget_rate_0", co.norrilin.performance.R.layout.widget_rate);
      // The last put, bringing the map to 177 entries: one per tag literal in the single-view
      // switch, including both common_recycler variants.
      sKeys.put("layout/widget_rate_small_0", co.norrilin.performance.R.layout.widget_rate_small);
    }
  }
}
