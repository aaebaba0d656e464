/*
 * Provides server endpoint addresses and in-app web page addresses. Endpoint addresses are fixed
 * once, when their class loads, from HOST. Web page addresses are rebuilt on every call from a
 * template whose subdomain comes from the saved domain preference. Values holding %s are templates
 * the caller fills with String.format.
 */
package com.sylevia.study.https;

import com.sylevia.study.app.ChangDuApplication;
import com.cydadex.library.prefs.SimplenessPreferenceUtils;

public final class HttpUtils {
    // 接口地址:取 Java 系统属性 api.host(测试和本机运行时指向本机),默认为正式地址
    private static final String HOST = System.getProperty("api.host", "https://api.learncloud.example/");
    private static String H5_HOST = "https://%s.learncloud.example/app/#/";

    public static class AddressUrl {
        /**
         * HOST is read from a system property at run time, so these sums are not compile-time
         * constants. They are computed when AddressUrl is initialized, and setting api.host after
         * that has no effect on them.
         */
        public static final String DOMAIN_CHECK = HOST + "api/Customer/GetCustomerByDomain";
        public static final String CONFIG_PUSH_ALIAS = HOST
                + "api/Account/ConfigPushAlias";
        public static final String APP_CLASS_COURSE_TIME = HOST
                + "api/AppClassInfo/AppClassCourseTime";
        public static final String ALL_PAGE_LIST = HOST
                + "api/CourseInfo/AllPageList";
        /**
         * Same path as COURSE_REVIEW_ADD below, so both reach the same endpoint.
         */
        public static final String ADD_COMMENT = HOST
                + "api/CourseReview/Add";
        public static final String APP_CREATE_CLASS_USER = HOST
                + "api/AppClassInfo/AppCreateClassUser";
        public static final String CLASS_COURSE_AND_VIDEO_LIST = HOST
                + "api/ClassInfo/ClassCourseAndVideoList";
        public static final String COURSE_REVIEW_ADD = HOST
                + "api/CourseReview/Add";
        public static final String GET_CLASS_USER_EXAM = HOST
                + "api/ExamCenter/GetClassUserExam";
        public static final String GET_VIDEO_AUTH = HOST
                + "api/CourseInfo/GetVideoAuth";
        public static final String APP_UPDATE = HOST
                + "api/App/GetAppVersion";
        /**
         * This and USER_CLASS_DETAIL need String.format with the id appended as the last path
         * segment; this one also takes the course type.
         */
        public static final String COURSE_INFO_DETAIL = HOST
                + "api/CourseInfo/AppDetail/%s?courseType=%s";
        /**
         * Also a template: one %s for the id as the last path segment.
         */
        public static final String COURSE_INFO_DETAIL_2 = HOST
                + "api/CourseInfo/AppDetail2/%s";
        public static final String USER_CLASS_DETAIL = HOST
                + "api/AppClassInfo/UserClassDetail/%s";
        public static final String GET_APP_VIDEO_LIST = HOST
                + "api/CourseInfo/GetAppVideoList";
        public static final String ADD_COURSE_USER_MAP = HOST
                + "api/AppCourseInfo/AddCourseUserMap";
        public static final String ADD_APP_COURSE_COLLECTION = HOST
                + "api/CourseCollection/AddAppCourseCollection";
        public static final String USER_CLASS_REVIEW = HOST
                + "api/AppCourseReview/UserClassReview";
        public static final String ADD_VIDEO_USER_RECORD = HOST
                + "api/AppCourseInfo/AddVideoUserRecord";
        public static final String GET_MUSIC_AUTH = HOST
                + "api/CourseInfo/GetMusicAuth";
        public static final String ADD_USE_LOG = HOST
                + "api/AppUseLog/AddUseLog";
        public static final String CHECK_MY_STUDY_WAY_HAS_COURSE = HOST
                + "api/StudyWay/CheckMyStudyWayHasCourse";
        public static final String ADD_CART = HOST
                + "api/ShoppingCart/AddCart";
        /**
         * One %s for the id as the last path segment.
         */
        public static final String GET_VIDEO_INTRODUCE = HOST
                + "api/CourseInfo/GetVideoIntroduce/%s";
    }

    public static class H5Url {
        /**
         * Each reads the current "domain" preference through getH5Url() when called. Each holds
         * %s slots for the caller.
         */
        public static String FOLLOW_UP_TEXT() { return getH5Url() + "followUpTest?id=%s&native=1"; }
        public static String WRITE_REPORT() { return getH5Url() + "writeReport?id=%s&native=1"; }
        public static String REPORT_INFO() { return getH5Url() + "reportInfo?id=%s&native=1"; }
        /**
         * Two slots, filled in order with the exam base info id and then the exam paper id.
         */
        public static String BEGIN_TESTING() { return getH5Url() + "testPaper?examBaseInfoId=%s" +
                "&examPaperId=%s&native=1"; }
        /**
         * Has no slot, so the result can be loaded without further formatting.
         */
        public static String MY_SHOPING_CART() { return getH5Url() + "myShopingCart?native=1"; }
    }

    public static String getH5Url() {
        // Reads the preference through the application context on each call, defaulting to an
        // empty string, so a changed domain takes effect on the next call.
        return String.format(H5_HOST, SimplenessPreferenceUtils.getPrefString(ChangDuApplication.getApp(), "domain", ""));
    }
}
