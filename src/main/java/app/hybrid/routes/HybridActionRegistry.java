/*
 * Maps string keys to action classes in two tables. One accepts only HBAction subclasses and the
 * other only RNAction subclasses. Each table is an instance field that stays empty until its
 * getter runs. Each getter call repeats all of its puts into that same map and returns the field
 * itself, so every caller shares, and can change, the registry's state. Only Class objects are
 * stored, so no action is created here. HashMap lookups compare whole, case-sensitive strings, and
 * the two tables use different key forms: mostly a leading '/' in the first, none in the second.
 */
package app.hybrid.routes;

import car.wuba.saas.component.actions.hb_action.impls.AppUpdateAction;
import car.wuba.saas.component.actions.hb_action.impls.H5CallbackToFlutterAction;
import car.wuba.saas.component.actions.hb_action.impls.HBGetDraftDetailAction;
import car.wuba.saas.component.actions.hb_action.impls.HBQrCodeScanAction;
import car.wuba.saas.component.actions.hb_action.impls.HbAuthListAction;
import car.wuba.saas.component.actions.hb_action.impls.HbAuthentication;
import car.wuba.saas.component.actions.hb_action.impls.HbBuryAction;
import car.wuba.saas.component.actions.hb_action.impls.HbCertifyListAction;
import car.wuba.saas.component.actions.hb_action.impls.HbCitySelect;
import car.wuba.saas.component.actions.hb_action.impls.HbClosePageAction;
import car.wuba.saas.component.actions.hb_action.impls.HbDataHandleAction;
import car.wuba.saas.component.actions.hb_action.impls.HbEventSubscribeAction;
import car.wuba.saas.component.actions.hb_action.impls.HbGetCityInfoAction;
import car.wuba.saas.component.actions.hb_action.impls.HbGetDeviceAppInfoAction;
import car.wuba.saas.component.actions.hb_action.impls.HbGetPostDataAction;
import car.wuba.saas.component.actions.hb_action.impls.HbGetSignAction;
import car.wuba.saas.component.actions.hb_action.impls.HbGetSignNewAction;
import car.wuba.saas.component.actions.hb_action.impls.HbGetUserInfoAction;
import car.wuba.saas.component.actions.hb_action.impls.HbHasSpecifiedAppAction;
import car.wuba.saas.component.actions.hb_action.impls.HbJumpUxinSDKPackage;
import car.wuba.saas.component.actions.hb_action.impls.HbJumpUxpCommonWebPage;
import car.wuba.saas.component.actions.hb_action.impls.HbLoadDefaultOptNewAction;
import car.wuba.saas.component.actions.hb_action.impls.HbNativeRequestAction;
import car.wuba.saas.component.actions.hb_action.impls.HbNoticeToNative;
import car.wuba.saas.component.actions.hb_action.impls.HbNoticeToUxinSDKAuth;
import car.wuba.saas.component.actions.hb_action.impls.HbPayAction;
import car.wuba.saas.component.actions.hb_action.impls.HbPhotoSelectAction;
import car.wuba.saas.component.actions.hb_action.impls.HbPhotoSelectUploadAction;
import car.wuba.saas.component.actions.hb_action.impls.HbPullEndNotifyAction;
import car.wuba.saas.component.actions.hb_action.impls.HbScreenCaptureAction;
import car.wuba.saas.component.actions.hb_action.impls.HbSelectDataAction;
import car.wuba.saas.component.actions.hb_action.impls.HbSetBackBtnAction;
import car.wuba.saas.component.actions.hb_action.impls.HbSetLeftBtnAction;
import car.wuba.saas.component.actions.hb_action.impls.HbSetPullRefreshAction;
import car.wuba.saas.component.actions.hb_action.impls.HbSetRightBtnAction;
import car.wuba.saas.component.actions.hb_action.impls.HbSetTitleAction;
import car.wuba.saas.component.actions.hb_action.impls.HbShowDateDialogAction;
import car.wuba.saas.component.actions.hb_action.impls.HbShowDialogAction;
import car.wuba.saas.component.actions.hb_action.impls.HbShowNewDialogAction;
import car.wuba.saas.component.actions.hb_action.impls.HbSignatureQualificationAction;
import car.wuba.saas.component.actions.hb_action.impls.HbbackAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridCallAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridDeleteDraftAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridDownFileAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridEvokeAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridExitAppAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridFinishActivityAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridHeaderViewOptAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridImageUploadAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridLoadDataAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridLoadUserInfoAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridLoginStateAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridMultiAnalyticsAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridOpenchromeAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridRouterAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridSDKPayAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridSDKRechargeAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridSaveDataAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridSaveDraftAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridSendSMSAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridShareAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridShareSingleAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridShowComponentAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridSimpleAnalyticsAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridStartActivityAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridToNativePageAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridToRNPageAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridToWebPageAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridToWebPageNewAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridVINCodeAction;
import car.wuba.saas.component.actions.hb_action.impls.HybridVideoUploadAction;
import car.wuba.saas.component.actions.hb_action.impls.MoneyWebPageAction;
import car.wuba.saas.component.actions.rn_action.impls.ChangeOrientationAction;
import car.wuba.saas.component.actions.rn_action.impls.GoBackAction;
import car.wuba.saas.component.actions.rn_action.impls.JSErrorReportAction;
import car.wuba.saas.component.actions.rn_action.impls.KeyboardNumberAction;
import car.wuba.saas.component.actions.rn_action.impls.LoadCommonPageAction;
import car.wuba.saas.component.actions.rn_action.impls.LoadingAction;
import car.wuba.saas.component.actions.rn_action.impls.ObtainDeviceInfoAction;
import car.wuba.saas.component.actions.rn_action.impls.ObtainInitParamsAction;
import car.wuba.saas.component.actions.rn_action.impls.ObtainUserInfoAction;
import car.wuba.saas.component.actions.rn_action.impls.RNBackAction;
import car.wuba.saas.component.actions.rn_action.impls.RNBuryAction;
import car.wuba.saas.component.actions.rn_action.impls.RNCallAction;
import car.wuba.saas.component.actions.rn_action.impls.RNGetCityInfoAction;
import car.wuba.saas.component.actions.rn_action.impls.RNGetDeviceAppInfoAction;
import car.wuba.saas.component.actions.rn_action.impls.RNGetPostDataAction;
import car.wuba.saas.component.actions.rn_action.impls.RNGetSignAction;
import car.wuba.saas.component.actions.rn_action.impls.RNGetSignNewAction;
import car.wuba.saas.component.actions.rn_action.impls.RNGetUserInfoAction;
import car.wuba.saas.component.actions.rn_action.impls.RNImageUploadAction;
import car.wuba.saas.component.actions.rn_action.impls.RNLoadDataAction;
import car.wuba.saas.component.actions.rn_action.impls.RNLoadingAction;
import car.wuba.saas.component.actions.rn_action.impls.RNPayAction;
import car.wuba.saas.component.actions.rn_action.impls.RNPicSelectAction;
import car.wuba.saas.component.actions.rn_action.impls.RNSelectDataAction;
import car.wuba.saas.component.actions.rn_action.impls.RNShareAction;
import car.wuba.saas.component.actions.rn_action.impls.RNShowDateDialogAction;
import car.wuba.saas.component.actions.rn_action.impls.RNShowDialogAction;
import car.wuba.saas.component.actions.rn_action.impls.RNToNativePageAction;
import car.wuba.saas.component.actions.rn_action.impls.RNToRNPageAction;
import car.wuba.saas.component.actions.rn_action.impls.RNToWebPageAction;
import car.wuba.saas.component.actions.rn_action.impls.RNToastAction;
import car.wuba.saas.component.actions.rn_action.impls.RNUpLoadImgAction;
import car.wuba.saas.component.actions.rn_action.impls.SingleSelectAction;
import car.wuba.saas.component.actions.rn_action.impls.ToastAction;
import car.wuba.saas.hybrid.action.HBAction;

import com.dortefen.rncore.rn_action.RNAction;

import java.util.HashMap;

public final class HybridActionRegistry {
    /**
     * Each registry instance owns its own map, so separate instances never share entries. The
     * wildcard bound makes the compiler reject any value class that does not extend HBAction.
     */
    private final HashMap<String, Class<? extends HBAction>> hybridActions = new HashMap<>();
    /**
     * Holds the RNAction table and follows the same rules; the bound makes the compiler reject a
     * value that does not extend RNAction.
     */
    private final HashMap<String, Class<? extends RNAction>> rnActions = new HashMap<>();

    /**
     * Re-running the puts is harmless for listed keys, because putting the same key with the same
     * class leaves the entry as it was. However, a listed key a caller removed comes back on the
     * next call, and entries a caller added under unlisted keys stay. When a key is written twice,
     * the last put wins.
     */
    public HashMap<String, Class<? extends HBAction>> getHybridActions() {
        hybridActions.put("/finishActivity", HybridFinishActivityAction.class);
        hybridActions.put("/myMoneyWebPage", MoneyWebPageAction.class);
        hybridActions.put("/pullendnotify", HbPullEndNotifyAction.class);
        // '/authList' is put again further down with HbAuthentication, and HashMap.put replaces an
        // existing key's value. So once this method returns, '/authList' resolves to
        // HbAuthentication and this map no longer holds HbAuthListAction.
        hybridActions.put("/authList", HbAuthListAction.class);
        hybridActions.put("/certify_list", HbCertifyListAction.class);
        hybridActions.put("/hasSpecifiedApp", HbHasSpecifiedAppAction.class);
        hybridActions.put("/showComponent", HybridShowComponentAction.class);
        hybridActions.put("/callRouter", HybridRouterAction.class);
        hybridActions.put("/openChrome", HybridOpenchromeAction.class);
        // '/CSTCitySelect' and '/CSTNativeFunctionCity' are separate entries bound to separate
        // classes; a lookup has to use the full key exactly as written.
        hybridActions.put("/CSTCitySelect", HbCitySelect.class);
        hybridActions.put("/AppUpgrade", AppUpdateAction.class);
        hybridActions.put("/photoSelect", HbPhotoSelectAction.class);
        hybridActions.put("/CSTNativeFunctionUserInfo", HbGetUserInfoAction.class);
        hybridActions.put("/paysdk", HybridSDKPayAction.class);
        hybridActions.put("/CSTNativeFunctionCity", HbGetCityInfoAction.class);
        // '/picselect' and '/picselectNew' are separate keys: this one gives
        // HbPhotoSelectUploadAction, while the longer one gives HybridImageUploadAction.
        hybridActions.put("/picselect", HbPhotoSelectUploadAction.class);
        hybridActions.put("/saveData", HybridSaveDataAction.class);
        hybridActions.put("/evokeOtherApp", HybridEvokeAction.class);
        hybridActions.put("/uxpCommonWebPage", HbJumpUxpCommonWebPage.class);
        hybridActions.put("/CSTDeleteDraft", HybridDeleteDraftAction.class);
        // Binds HbGetSignNewAction, while '/CSTNativeFunctionGetSign' below binds HbGetSignAction.
        // getRnActions pairs its versions of these classes differently.
        hybridActions.put("/hybridMD5", HbGetSignNewAction.class);
        hybridActions.put("/extendBackBtn", HbSetBackBtnAction.class);
        // One of three keys here without a leading '/', along with '_nativepage' and
        // 'multiAnalytics'. A lookup of '/deviceEvent' would return null; only 'deviceEvent' as
        // written finds HbEventSubscribeAction.
        hybridActions.put("deviceEvent", HbEventSubscribeAction.class);
        hybridActions.put("/CSTNativeFunctionPay", HbPayAction.class);
        // Starts with an underscore rather than '/', and is a different key from
        // '/qr_code_scan_nativepage' below. Only an exact get of '_nativepage' reaches
        // HybridToNativePageAction.
        hybridActions.put("_nativepage", HybridToNativePageAction.class);
        // Replaces the value put for '/authList' earlier, so this is the class the returned map
        // holds for that key. If this line moved above the earlier put, the result would become
        // HbAuthListAction.
        hybridActions.put("/authList", HbAuthentication.class);
        hybridActions.put("/setWebTitle", HbSetTitleAction.class);
        hybridActions.put("/CSTShowDialog", HbShowDialogAction.class);
        hybridActions.put("/selectdata", HbSelectDataAction.class);
        hybridActions.put("/noticeToNative", HbNoticeToNative.class);
        // '/hybridBackAction' and '/extendBackBtn' are separate routes, bound to HbbackAction and
        // HbSetBackBtnAction respectively.
        hybridActions.put("/hybridBackAction", HbbackAction.class);
        hybridActions.put("/picselectNew", HybridImageUploadAction.class);
        hybridActions.put("/userInfo", HybridLoadUserInfoAction.class);
        hybridActions.put("/videoSelect", HybridVideoUploadAction.class);
        hybridActions.put("/jumpUxinPackage", HbJumpUxinSDKPackage.class);
        hybridActions.put("/statistic", HbBuryAction.class);
        hybridActions.put("/extendLeftBtn", HbSetLeftBtnAction.class);
        hybridActions.put("/newShare", HybridShareAction.class);
        hybridActions.put("/loadUxinSDKAuth", HbNoticeToUxinSDKAuth.class);
        // Has no leading '/', while the related '/analytics' key below does. Each must be looked
        // up in exactly its own form and gives its own class: HybridMultiAnalyticsAction here,
        // HybridSimpleAnalyticsAction there.
        hybridActions.put("multiAnalytics", HybridMultiAnalyticsAction.class);
        hybridActions.put("/CSTNativeFunctionDeviceAppInfo", HbGetDeviceAppInfoAction.class);
        hybridActions.put("/CSTNativeFunctionGetSign", HbGetSignAction.class);
        hybridActions.put("/signatureQualification", HbSignatureQualificationAction.class);
        hybridActions.put("/savedraft", HybridSaveDraftAction.class);
        hybridActions.put("/savecarpricetag", HbScreenCaptureAction.class);
        hybridActions.put("/analytics", HybridSimpleAnalyticsAction.class);
        hybridActions.put("/loadWebPage", HybridToWebPageNewAction.class);
        hybridActions.put("/getDraftDetail", HBGetDraftDetailAction.class);
        hybridActions.put("/downloadFile", HybridDownFileAction.class);
        hybridActions.put("/CSTShowNewDialog", HbShowNewDialogAction.class);
        hybridActions.put("/58recharge", HybridSDKRechargeAction.class);
        hybridActions.put("/loginState", HybridLoginStateAction.class);
        // '/CSTHybridDataHandle' binds HbGetPostDataAction, while '/dataHandle' further down binds
        // HbDataHandleAction. The RN table likewise sends 'CSTDataHandle' to RNGetPostDataAction.
        hybridActions.put("/CSTHybridDataHandle", HbGetPostDataAction.class);
        hybridActions.put("/h5CallbackToFlutterAction", H5CallbackToFlutterAction.class);
        hybridActions.put("/loaddefaultoptnew", HbLoadDefaultOptNewAction.class);
        hybridActions.put("/shareToSocialPlatform", HybridShareSingleAction.class);
        hybridActions.put("/nativeRequest", HbNativeRequestAction.class);
        hybridActions.put("/call", HybridCallAction.class);
        hybridActions.put("/closeCurrentPage", HbClosePageAction.class);
        // '/commonWebPage' and '/loadWebPage' bind different classes: HybridToWebPageAction here
        // and HybridToWebPageNewAction above.
        hybridActions.put("/commonWebPage", HybridToWebPageAction.class);
        hybridActions.put("/loadData", HybridLoadDataAction.class);
        hybridActions.put("/dataHandle", HbDataHandleAction.class);
        hybridActions.put("/sendSMS", HybridSendSMSAction.class);
        hybridActions.put("/startActivity", HybridStartActivityAction.class);
        hybridActions.put("/commonfailing", HybridHeaderViewOptAction.class);
        hybridActions.put("/pullRefresh", HbSetPullRefreshAction.class);
        hybridActions.put("/extendBtn", HbSetRightBtnAction.class);
        hybridActions.put("/getVinCode", HybridVINCodeAction.class);
        hybridActions.put("/qr_code_scan_nativepage", HBQrCodeScanAction.class);
        hybridActions.put("/exitApp", HybridExitAppAction.class);
        hybridActions.put("/RNPage", HybridToRNPageAction.class);
        // '/DatePicker', with a capital D, differs from 'datePicker' in getRnActions in both the
        // slash and the letter case; either difference alone keeps the keys apart.
        hybridActions.put("/DatePicker", HbShowDateDialogAction.class);
        // Returns the field itself, not a copy. Changes the caller makes persist in the registry
        // until the next call re-puts the listed keys.
        return hybridActions;
    }

    /**
     * Follows the same fill-and-return pattern as getHybridActions. Every key here lacks a leading
     * '/', and no key repeats within this method, so each put adds a distinct entry and none is
     * overwritten.
     */
    public HashMap<String, Class<? extends RNAction>> getRnActions() {
        rnActions.put("CSTNativeFunctionCall", RNCallAction.class);
        rnActions.put("datePicker", RNShowDateDialogAction.class);
        // Shares its base name with the hybrid table's '/CSTNativeFunctionPay', yet binds
        // RNPayAction rather than HbPayAction. The leading slash also keeps the two keys distinct
        // as strings.
        rnActions.put("CSTNativeFunctionPay", RNPayAction.class);
        rnActions.put("CSTDataHandle", RNGetPostDataAction.class);
        // 'CSTNativeFunctionGetSign' gives RNGetSignNewAction and 'CSTNativeFunctionGetSignOld'
        // gives RNGetSignAction. In the hybrid table, '/CSTNativeFunctionGetSign' gives
        // HbGetSignAction and '/hybridMD5' gives HbGetSignNewAction.
        rnActions.put("CSTNativeFunctionGetSign", RNGetSignNewAction.class);
        rnActions.put("CSTNativeFunctionDeviceAppInfo", RNGetDeviceAppInfoAction.class);
        // 'CSTShowLoading' and 'showLoading' are two keys bound to two classes, RNLoadingAction
        // here and LoadingAction below. 'CSTShowToast' and 'toast' are split the same way, between
        // RNToastAction and ToastAction.
        rnActions.put("CSTShowLoading", RNLoadingAction.class);
        rnActions.put("CSTShowDialog", RNShowDialogAction.class);
        // 'picselectNew', 'picselect' and 'upload_img' are three separate keys, bound to
        // RNImageUploadAction, RNPicSelectAction and RNUpLoadImgAction.
        rnActions.put("picselectNew", RNImageUploadAction.class);
        rnActions.put("singleSelect", SingleSelectAction.class);
        rnActions.put("loadData", RNLoadDataAction.class);
        rnActions.put("obtainDeviceInfo", ObtainDeviceInfoAction.class);
        rnActions.put("CSTNativeFunctionGetSignOld", RNGetSignAction.class);
        // The three 'CSTLoadPageRN' keys differ only in their final word and bind
        // RNToRNPageAction, RNToNativePageAction and RNToWebPageAction. A wrong suffix yields a
        // null lookup, not a near match.
        rnActions.put("CSTLoadPageRNRN", RNToRNPageAction.class);
        rnActions.put("CSTNativeFunctionShare", RNShareAction.class);
        rnActions.put("CSTLoadPageRNNative", RNToNativePageAction.class);
        rnActions.put("obtainInitParams", ObtainInitParamsAction.class);
        rnActions.put("showLoading", LoadingAction.class);
        rnActions.put("obtainUserInfo", ObtainUserInfoAction.class);
        rnActions.put("CSTNativeFunctionCity", RNGetCityInfoAction.class);
        rnActions.put("CSTShowToast", RNToastAction.class);
        rnActions.put("numberKeyboard", KeyboardNumberAction.class);
        rnActions.put("changeOrientationAction", ChangeOrientationAction.class);
        rnActions.put("CSTShowSelecter", RNSelectDataAction.class);
        rnActions.put("picselect", RNPicSelectAction.class);
        rnActions.put("CSTNativeFunctionBackAction", RNBackAction.class);
        rnActions.put("loadCommonPage", LoadCommonPageAction.class);
        rnActions.put("CSTNativeFunctionBury", RNBuryAction.class);
        rnActions.put("CSTLoadPageRNWeb", RNToWebPageAction.class);
        rnActions.put("upload_img", RNUpLoadImgAction.class);
        rnActions.put("toast", ToastAction.class);
        rnActions.put("JSErrorReport", JSErrorReportAction.class);
        rnActions.put("CSTNativeFunctionUserInfo", RNGetUserInfoAction.class);
        rnActions.put("goBack", GoBackAction.class);
        // Returns the live field, under the same sharing rules as the hybrid table.
        return rnActions;
    }
}
