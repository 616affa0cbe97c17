/*
 * Holds the server addresses the app calls, one public static string per endpoint. Each address is
 * built once, when the class initializes, by appending a fixed path to baseUrl. Paths under /rest/
 * are data calls, while /web/ and /html/ paths name pages on the same host. Callers read the
 * fields directly; nothing here sends a request.
 */
package com.rennonia.library.util;

public class ApiUrls {

    /**
     * Read from the rennonia.baseUrl system property when the class loads, falling back to the
     * literal default, so the property must be set before anything touches ApiUrls. The field is
     * public and not final, but reassigning it later changes no other field here, because every
     * URL below was already concatenated from the old value.
     */
    public static String baseUrl = System.getProperty("rennonia.baseUrl", "https://api.service.example");

    public static String registerUrl = baseUrl + "/rest/api/user/register";

    public static String loginUrl = baseUrl + "/rest/api/user/login";

    public static String versionCheckUrl = baseUrl + "/rest/api/version/check";

    public static String sendVerifyCodeUrl = baseUrl + "/rest/api/user/sendVerificCode";

    public static String autoLoginUrl = baseUrl + "/rest/api/user/autologin";

    public static String flowAdUrl = baseUrl + "/rest/api/ad/flowad";

    public static String userInfoUrl = baseUrl + "/rest/api/user/info";

    /**
     * Unlike the /rest/api/ entries, this one and the other /web/ and /html/ paths are page
     * addresses on the same host.
     */
    public static String homeIndexUrl = baseUrl + "/web/hp/index";

    public static String aboutUrl = baseUrl + "/html/infos/about.html";

    public static String helpShareUrl = baseUrl + "/html/infos/help-share.html";

    public static String sfIndexUrl = baseUrl + "/web/sf/index";

    public static String shareArcTypeListUrl = baseUrl + "/rest/api/share/arctypelist";

    public static String shareArcListUrl = baseUrl + "/rest/api/share/arclist";

    public static String detailUrl = baseUrl + "/web/detail/android";

    public static String accountIndexUrl = baseUrl + "/web/account/index";

    public static String adTaskInfoUrl = baseUrl + "/rest/api/adtask/adinfo";

    public static String adTaskInfoHvUrl = baseUrl + "/rest/api/adtask/adinfoHv";

    public static String doTaskUrl = baseUrl + "/rest/api/adtask/dotask";

    public static String doTask77Url = baseUrl + "/rest/api/adtask/doTask77";

    public static String doTask78Url = baseUrl + "/rest/api/adtask/doTask78";

    public static String getHvTaskUrl = baseUrl + "/rest/api/adtask/getHvTask";

    public static String bindMobileUrl = baseUrl + "/web/account/bindMobile";

    public static String withdrawIndexUrl = baseUrl + "/web/withdraw/index";

    public static String toolbarUrl = baseUrl + "/rest/api/appset/toolbar";

    /**
     * The #share fragment is part of the stored string, so anything a caller appends lands after
     * the fragment, not in the path or query.
     */
    public static String howGetMoneyShareUrl = baseUrl + "/html/infos/how_get_money.html#share";

    public static String highListUrl = baseUrl + "/rest/api/high/list";

    public static String highCommitUrl = baseUrl + "/rest/api/high/commit";

    public static String openAppUrl = baseUrl + "/rest/api/user/openapp";

    public static String commitFormCommUrl = baseUrl + "/rest/api/adtask/commitform_comm";

    public static String commitFormFileUrl = baseUrl + "/rest/api/adtask/commitform_file";

    public static String guidedUrl = baseUrl + "/rest/api/user/guided";

    public static String reviewMoneyUrl = baseUrl + "/rest/api/hp/reviewMoney";

    public static String allTaskUrl = baseUrl + "/rest/api/hp/alltask";

    public static String invitedUrl = baseUrl + "/rest/api/user/invited";

    public static String checkMobileUrl = baseUrl + "/rest/api/user/checkMobile";

    public static String bindingUrl = baseUrl + "/rest/api/user/binding";

    public static String mergeUrl = baseUrl + "/rest/api/user/merge";

    public static String remindSetUrl = baseUrl + "/rest/api/hp/remindset";

    public static String remindCancelUrl = baseUrl + "/rest/api/hp/remindcancel";

    public static String sourceListUrl = baseUrl + "/rest/api/uc/sourcelist";

    public static String sourceAddUrl = baseUrl + "/rest/api/uc/sourceadd";

    public static String sourceDelUrl = baseUrl + "/rest/api/uc/sourcedel";

    public static String exchangeUrl = baseUrl + "/rest/api/uc/exchange";

    public static String earningUrl = baseUrl + "/rest/api/uc/earning";

    public static String commitSourcePicUrl = baseUrl + "/rest/api/uc/commitsourcepic";

    public static String myTaskUrl = baseUrl + "/rest/api/uc/myTask";

    public static String appealUrl = baseUrl + "/rest/api/uc/appeal";

    public static String enterQuaUrl = baseUrl + "/rest/api/uc/enterQua";

    public static String vipUrl = baseUrl + "/web/account/vip";

    /**
     * Order and payment endpoints sit under /rest/order and /rest/pay instead of /rest/api, though
     * they still use baseUrl.
     */
    public static String postTradeUrl = baseUrl + "/rest/order/postTrade";

    public static String payWhichUrl = baseUrl + "/rest/pay/which";

    public static String wxPayUrl = baseUrl + "/rest/order/getWxPayUrl";

    public static String clientSuccessUrl = baseUrl + "/rest/pay/clientSuccess";

    public static String newTaskUrl = baseUrl + "/rest/api/hp/newTask";

    public static String openRedUrl = baseUrl + "/rest/api/hp/open-red";

    /**
     * The old-user-reward group shares the /rest/api/hp/old-user-reward prefix across four
     * actions: receive, remind, updateCheck and getMoney.
     */
    public static String oldUserRewardReceiveUrl = baseUrl + "/rest/api/hp/old-user-reward/receive";

    public static String oldUserRewardRemindUrl = baseUrl + "/rest/api/hp/old-user-reward/remind";

    public static String oldUserRewardUpdateCheckUrl = baseUrl + "/rest/api/hp/old-user-reward/updateCheck";

    public static String oldUserRewardGetMoneyUrl = baseUrl + "/rest/api/hp/old-user-reward/getMoney";

    public static String redNumInfosUrl = baseUrl + "/rest/api/red/numInfos";

    public static String redListUrl = baseUrl + "/rest/api/red/list";

    public static String redInfoUrl = baseUrl + "/rest/api/red/info";

    public static String redOpenRedUrl = baseUrl + "/rest/api/red/openRed";

    public static String collectAppUrl = baseUrl + "/rest/api/uc/collect-app";

    public static String ddcodeUrl = baseUrl + "/rest/api/version/ddcode";

    public static String citysUrl = baseUrl + "/rest/api/uc/citys";

    public static String actsUrl = baseUrl + "/rest/api/ad/acts";

    // 不使用baseUrl，位于另一个域名下
    public static String bigSaleUrl = System.getProperty("rennonia.promoUrl", "http://api.promo.example") + "/rest/items/bigsale/xm";

    /**
     * bigSaleUrl above reads its own rennonia.promoUrl property, so overriding the base property
     * does not move it; this entry follows baseUrl again.
     */
    public static String enterNewUrl = baseUrl + "/web/account/enterNew";
}
