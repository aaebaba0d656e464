/*
 * Holds the addresses of web pages the app opens, as string constants. Most join one shared base
 * address with a page path under h5/html, several in pairs of an administrator page and a regular
 * page. One is a format template on another host.
 */
package com.cydadex.library.constants;

/**
 * Fields of an interface are implicitly public, static and final, and each value here is a
 * concatenation of literals. So each is a compile-time constant that the compiler copies into
 * every class reading it, and classes using a changed value must be recompiled. Some pairs hold
 * the same text, such as H5_ADMIN_REPORT_MANAGE and H5_REPORT_MANAGE, or H5_ADMIN_RUROT_MANAGE and
 * H5_TUTOR_LIST, so comparing a value cannot tell which one was meant.
 */
public interface H5Const {
    /********************** WEB *************************/
    //机构切换
    String H5_ORGANIZATION_SWITCH = "http://web.study-portal.example/app/index.html"
            + "h5/html/party-change/party-change.html";
    //机构切换管理
    String H5_ADMIN_ORGANIZATION_SWITCH = "http://web.study-portal.example/app/index.html"
            + "h5/html/party-change/party-change-manage.html";
    //快讯记录
    String H5_ADMIN_REPORT_MANAGE = "http://web.study-portal.example/app/index.html"
            + "h5/html/report-manage/report-manage.html";
    //预览
    String H5_REPORT_MANAGE = "http://web.study-portal.example/app/index.html"
            + "h5/html/report-manage/report-manage.html";
    //流动党员服务(管理员)
    String H5_ADMIN_FLOW_SERVICE = "http://web.study-portal.example/app/index.html"
            + "h5/html/flow-service/flow-service-manage.html";
    //流动党员服务
    String H5_FLOW_SERVICE = "http://web.study-portal.example/app/index.html"
            + "h5/html/flow-service/flow-service-out.html";
    //机构组织缴费记录
    String H5_PARTY_PAY_RECORD = "http://web.study-portal.example/app/index.html"
            + "df";
    //机构组织缴费记录(管理员角色)
    String H5_ADMIN_PARTY_PAY_RECORD = "http://web.study-portal.example/app/index.html"
            + "h5/html/party-pay/party-pay-manage.html";
    //机构组织检查
    String H5_ADMIN_PARTY_CHECK = "http://web.study-portal.example/app/index.html"
            + "h5/html/party-check/party-check.html";
    //组织数据
    String H5_ORANIZING_DATA = "http://web.study-portal.example/app/index.html"
            + "h5/html/party-check/party-data.html";
    //账号列表
    String H5_ACCOUNT_LIST = "http://web.study-portal.example/app/index.html"
            + "h5/html/account/account.html";
    //账号列表(管理员)
    String H5_ADMIN_ACCOUNT = "http://web.study-portal.example/app/index.html"
            + "h5/html/account/account.html?manager=true";
    //党内优秀人物(管理员)
    String H5_ADMIN_RUROT_MANAGE = "http://web.study-portal.example/app/index.html"
            + "h5/html/tutor/tutor-list.html";
    //党内优秀人物
    String H5_TUTOR_LIST = "http://web.study-portal.example/app/index.html"
            + "h5/html/tutor/tutor-list.html";
    //机构事务
    String H5_PARTY_AFFAIR_LIST = "http://web.study-portal.example/app/index.html"
            + "h5/html/party-affair/party-affair.html";
    //入党申请
    String H5_APPLY_ADD_PARTY = "http://web.study-portal.example/app/index.html"
            + "h5/html/party-apply/party-apply.html";
    //入党申请（管理员）
    String H5_ADMIN_APPLY_ADD_PARTY = "http://web.study-portal.example/app/index.html"
            + "h5/html/party-apply/party-apply-manage.html";
    //在线调查
    String H5_ONLINE_SURVEY = "http://web.study-portal.example/app/index.html"
            + "WisdomPartyBuildingView/question/list.html";

    //考核
    String H5_EVALUATIION = "http://web.study-portal.example/app/index.html"
            + "h5/html/evaluation/evaluation.html";

    /**
     * Page under the foreman folder; no query string or slot is added, so it can be loaded as is.
     */
    String H5_ADMIN_FOREMAN = "http://web.study-portal.example/app/index.html"
            + "h5/html/foreman/project.html";
    //志愿者
    String H5_ADMIN_VOLUNTEER = "http://web.study-portal.example/app/index.html"
            + "h5/html/volunteer/volunteer-manage.html";
    //志愿者
    String H5_VOLUNTARY_MAIN = "http://web.study-portal.example/app/index.html"
            + "h5/html/volunteer/volunteer-mine.html";

    /**
     * Third page of the volunteer folder, separate from the manage and mine pages declared just
     * above.
     */
    String H5_VOLUNTARY_SERVICE = "http://web.study-portal.example/app/index.html"
            + "h5/html/volunteer/volunteer.html";

    /**
     * Shares the documentary folder with MY_MEETING_COURSE and H5_CONFERENCE below, each naming a
     * different page.
     */
    String H5_ADMIN_DOCUMENTARY = "http://web.study-portal.example/app/index.html"
            + "h5/html/documentary/documentary-system.html";
    //我的会议课程
    String MY_MEETING_COURSE = "http://web.study-portal.example/app/index.html"
            + "h5/html/documentary/documentary-my-system.html";

    //党委会议
    String H5_CONFERENCE = "http://web.study-portal.example/app/index.html"
            + "h5/html/documentary/conference.html";
    //推进督查
    String LEAD_SUPERVISION = "http://web.study-portal.example/app/index.html"
            + "h5/html/datacount/index/index/page.html";

    /**
     * Unlike the others, this is not built on the shared base and must go through String.format
     * with three arguments, filling userName, time and sign in that order. The id parameter is
     * fixed in the text, and the first literal ends with & so the joined query stays well formed.
     */
    String MX_SEOWON = "http://wk.bookan.com.cn/index.php?op=Authentication.redirect_Sy&authType=1&"
            + "id=YOUR_BOOKAN_ID&userName=%s&time=%s&sign=%s";
}
