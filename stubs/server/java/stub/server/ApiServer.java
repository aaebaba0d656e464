// Stand-in for the app's API server (HttpUtils.AddressUrl): an in-memory HTTP server on 127.0.0.1,
// seeded from a JSON data file, answering every path the app calls with the {"Data": …} envelope.
// Start: java -cp fastjson-1.2.83.jar:<classes> stub.server.ApiServer <port> <data.json>
// In-process: ApiServer.start(0, Paths.get("stubs/server/data.json")) returns the bound port; ApiServer.stop().
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;

public final class ApiServer {
    /** Envelope keys: payload, total of a paged list, error text. */
    static final String DATA = "Data", TOTAL = "TotalCount", MESSAGE = "Message";
    private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static ApiServer running;

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final byte[] secret = new byte[32];
    private final LocalDateTime fixedNow;
    private final JSONArray tenants, users, courses, classes, studyWays, purchases, classUsers, courseUsers,
            comments, ratings, collections, cart, records, pushAliases, useLogs;
    private final JSONObject appVersion;

    /** Starts the server on 127.0.0.1:port (0 = any free port), seeded from dataFile; returns the bound port. */
    public static synchronized int start(int port, Path dataFile) throws IOException {
        stop();
        running = new ApiServer(port, JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)));
        running.http.start();
        return running.http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) running.http.stop(0);
        running = null;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: ApiServer <port> <data.json>");
            System.exit(2);
        }
        int port = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("API stand-in listening on http://127.0.0.1:" + port + "/");
    }

    private ApiServer(int port, JSONObject d) throws IOException {
        new SecureRandom().nextBytes(secret);
        fixedNow = d.getString("Now") == null ? null : LocalDateTime.parse(d.getString("Now"), FMT);
        tenants = list(d, "Tenants"); users = list(d, "Users"); courses = list(d, "Courses");
        classes = list(d, "Classes"); studyWays = list(d, "StudyWays"); purchases = list(d, "Purchases");
        classUsers = list(d, "ClassUsers"); courseUsers = list(d, "CourseUsers"); comments = list(d, "Comments");
        ratings = list(d, "Ratings"); collections = list(d, "Collections"); cart = list(d, "Cart");
        records = list(d, "Records"); pushAliases = new JSONArray(); useLogs = new JSONArray();
        appVersion = d.getJSONObject("AppVersion");
        for (JSONArray a : List.of(classUsers, courseUsers, comments, ratings, collections, cart, records))
            for (Object o : a) ((JSONObject) o).putIfAbsent("Id", UUID.randomUUID().toString());
        for (Object o : comments) {
            JSONObject c = (JSONObject) o;
            c.put("CreateTime", time(c.getString("CreateTime")));
            c.putIfAbsent("ReviewAuditState", 1);
        }
        for (Object o : classes) {
            JSONObject c = (JSONObject) o;
            c.put("ClassBeginTime", time(c.getString("ClassBeginTime")));
            c.put("ClassEndTime", time(c.getString("ClassEndTime")));
            JSONObject e = c.getJSONObject("Exam");
            if (e != null) {
                e.put("ExamBeginTime", time(e.getString("ExamBeginTime")));
                e.put("ExamEndTime", time(e.getString("ExamEndTime")));
            }
        }
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    // ---------------------------------------------------------------- routes (paths of HttpUtils.AddressUrl)

    private interface Route { Object answer(Req r); }

    private void routes() {
        get("api/Customer/GetCustomerByDomain", false, r -> tenants.stream().map(o -> (JSONObject) o)
                .anyMatch(t -> t.getString("Domain").equalsIgnoreCase(r.p("command.domain")) && t.getBooleanValue("Enabled")));
        get("api/App/GetAppVersion", false, r -> appVersion);
        post("api/AppUseLog/AddUseLog", r -> add(useLogs, r, "Client", "ClientPage"));
        post("api/Account/ConfigPushAlias", this::pushAlias);
        get("api/AppClassInfo/UserClassDetail/{}", r -> classDetail(r.user, need(classes, r.id, "班级")));
        post("api/AppClassInfo/AppClassCourseTime", r -> classCourseTime(r.user, need(classes, r.p("ClassId"), "班级")));
        get("api/ExamCenter/GetClassUserExam", r -> classUserExam(r.user, need(classes, r.p("classId"), "班级")));
        get("api/ClassInfo/ClassCourseAndVideoList", r -> classCourseList(r.user, need(classes, r.p("classId"), "班级")));
        get("api/AppCourseReview/UserClassReview", this::reviewPage);
        post("api/AppClassInfo/AppCreateClassUser", this::joinClass);
        post("api/CourseReview/Add", this::review);
        post("api/CourseInfo/GetVideoAuth", r -> playAuth(r.user, needVideo(r.p("CourseVideoUrl"))));
        post("api/CourseInfo/GetMusicAuth", r -> stsAuth(r.user, needVideo(r.p("CourseVideoUrl"))));
        get("api/CourseInfo/AppDetail/{}", r -> courseDetail(r.user, need(courses, r.id, "课程")));
        get("api/CourseInfo/AppDetail2/{}", r -> courseDetail(r.user, need(courses, r.id, "课程")));
        get("api/StudyWay/CheckMyStudyWayHasCourse", r -> studyWays.stream().map(o -> (JSONObject) o)
                .filter(w -> w.getJSONArray("UserIds").contains(r.uid()))
                .flatMap(w -> w.getJSONArray("Chapters").stream().map(o -> (JSONObject) o))
                .anyMatch(c -> c.getString("Id").equals(r.p("command.chapterId"))
                        && c.getJSONArray("CourseIds").contains(r.p("command.courseId"))));
        get("api/CourseInfo/GetAppVideoList", r -> videoList(r.user, need(courses, r.p("courseId"), "课程")));
        get("api/CourseInfo/AllPageList", this::coursePage);
        post("api/AppCourseInfo/AddCourseUserMap", this::joinCourse);
        post("api/CourseCollection/AddAppCourseCollection", this::collect);
        post("api/ShoppingCart/AddCart", this::addCart);
        post("api/AppCourseInfo/AddVideoUserRecord", this::addRecord);
        get("api/CourseInfo/GetVideoIntroduce/{}", r -> {
            JSONObject v = need(allVideos(), r.id, "视频");
            return v.getString("Introduce") == null ? "" : v.getString("Introduce");
        });
    }

    private void get(String path, Route h) { get(path, true, h); }
    private void get(String path, boolean auth, Route h) { route("GET", path, auth, h); }
    private void post(String path, Route h) { route("POST", path, true, h); }

    private void route(String method, String path, boolean auth, Route h) {
        routes.put(method + " /" + path.toLowerCase(Locale.ROOT), r -> {
            if (auth && r.user == null) throw new Fail(401, "登录已失效，请重新登录");
            return h.answer(r);
        });
    }

    // ---------------------------------------------------------------- classes

    private JSONObject classDetail(JSONObject u, JSONObject c) {
        JSONObject map = find(classUsers, "ClassId", c.getString("Id"), u);
        JSONObject exam = c.getJSONObject("Exam") == null ? new JSONObject() : c.getJSONObject("Exam");
        JSONObject sum = c.getJSONArray("Summaries") == null ? null : c.getJSONArray("Summaries").stream()
                .map(o -> (JSONObject) o).filter(s -> u.getString("Id").equals(s.getString("UserId"))).findFirst().orElse(null);
        String now = fmt(now());
        String process = now.compareTo(c.getString("ClassBeginTime")) < 0 ? "待开"
                : now.compareTo(c.getString("ClassEndTime")) > 0 ? "结业"
                : map != null && userTime(u.getString("Id"), c.getString("Id")) > 0 ? "学习" : "开班";
        JSONObject o = copy(c, "Id", "ClassLogo", "AppImgUrl", "ClassName", "ClassAdminId", "ClassAdminName", "ClassIntroduce",
                "ClassBeginTime", "ClassEndTime", "ClassState", "ClassTag", "CourseCatagory", "ClassTagIds", "ConclusionTitle",
                "ConclusionContent", "ClassAddress", "PeriodTimes", "SignTime", "SignArea", "Latitude", "Longitude", "ClassAdminImage");
        o.put("ExamBeginTime", str(exam, "ExamBeginTime"));
        o.put("ExamEndTime", str(exam, "ExamEndTime"));
        o.put("UserCount", c.getIntValue("UserCount"));
        o.put("CourseNum", c.getJSONArray("CourseIds").size());
        o.put("CourseTime", classCourses(c).stream().mapToInt(this::courseLength).sum());
        o.put("ClassType", c.getIntValue("ClassType"));
        o.put("StudentNumber", members(c).size());
        for (String k : List.of("IsRecommend", "IsTest", "IsSummary", "IsSignIn", "IsSignEveryday", "IsLoginOut"))
            o.put(k, c.getBooleanValue(k));
        o.put("ConclusionSubmitMark", sum != null);
        o.put("TheSumId", sum == null ? "" : sum.getString("Id"));
        o.put("TheSumAuditState", sum == null ? 0 : sum.getIntValue("AuditState"));
        o.put("ClassUserMapId", map == null ? "" : map.getString("Id"));
        o.put("ServiceNowTime", now);
        o.put("Process", process);
        return o;
    }

    private JSONObject classCourseTime(JSONObject u, JSONObject c) {
        String cid = c.getString("Id");
        float mine = userTime(u.getString("Id"), cid);
        List<String> members = members(c);
        JSONObject o = new JSONObject(true);
        o.put("CourseTime", (float) classCourses(c).stream().mapToInt(this::courseLength).sum());
        o.put("UserCourseTime", mine);
        o.put("ClassUserCourseTime", (float) members.stream().mapToLong(m -> userTime(m, cid)).sum());
        o.put("ClassUserCount", members.size());
        o.put("LessThanUserCount", (float) members.stream().filter(m -> userTime(m, cid) < mine).count());
        return o;
    }

    private JSONObject classUserExam(JSONObject u, JSONObject c) {
        JSONObject e = c.getJSONObject("Exam");
        if (e == null || find(classUsers, "ClassId", c.getString("Id"), u) == null) return null;
        JSONObject res = e.getJSONArray("Results") == null ? null : e.getJSONArray("Results").stream().map(o -> (JSONObject) o)
                .filter(x -> u.getString("Id").equals(x.getString("UserId"))).findFirst().orElse(null);
        JSONObject o = copy(e, "Id", "ExamBeginTime", "ExamEndTime");
        o.put("ExamDuration", e.getIntValue("ExamDuration"));
        o.put("ReExamTimes", e.getIntValue("ReExamTimes"));
        o.put("ExamPaperId", str(e, "ExamPaperId"));
        o.put("TotalScore", e.getDoubleValue("TotalScore"));
        o.put("ExamState", res == null ? 0 : res.getIntValue("ExamState"));
        o.put("ExamSequence", e.getIntValue("ExamSequence"));
        double score = res == null ? 0 : res.getDoubleValue("Score");
        o.put("Score", score);
        o.put("IsPassed", res != null && res.getIntValue("ExamState") == 2 && score >= e.getDoubleValue("PassScore"));
        o.put("ServiceNowTime", fmt(now()));
        o.put("ServiceUtcTime", fmt(LocalDateTime.now(ZoneOffset.UTC)));
        return o;
    }

    private JSONArray classCourseList(JSONObject u, JSONObject c) {
        JSONArray a = new JSONArray();
        for (JSONObject course : classCourses(c)) {
            JSONObject o = copy(course, "CourseName", "CoursePeriod", "AppImgUrl", "ImageUrl", "CourseIntroduce");
            o.put("CourseId", course.getString("Id"));
            o.put("CourseEnable", course.getIntValue("CourseEnable"));
            o.put("IsUpLoadToMall", course.getBooleanValue("IsUpLoadToMall"));
            o.put("CourseAuditState", course.getIntValue("CourseAuditState"));
            o.put("CourseResourceType", course.getIntValue("CourseResourceType"));
            o.put("Videos", videoList(u, course));
            a.add(o);
        }
        return a;
    }

    private Object joinClass(Req r) {
        JSONObject c = need(classes, r.p("ClassId"), "班级");
        JSONObject map = find(classUsers, "ClassId", c.getString("Id"), r.user);
        if (map != null) return map.getString("Id");
        if (fmt(now()).compareTo(c.getString("ClassEndTime")) > 0) throw new Fail(400, "班级已结业，不能加入");
        int limit = c.getIntValue("UserCount");
        if (limit > 0 && members(c).size() >= limit) throw new Fail(400, "班级人数已满");
        return add(classUsers, r, "ClassId");
    }

    // ---------------------------------------------------------------- courses

    private JSONObject courseDetail(JSONObject u, JSONObject c) {
        String id = c.getString("Id"), uid = u.getString("Id");
        JSONObject map = find(courseUsers, "CourseId", id, u), coll = find(collections, "CourseId", id, u);
        JSONObject mine = find(ratings, "CourseId", id, u);
        boolean paid = c.getDoubleValue("CoursePriceOfStudent") > 0, bought = find(purchases, "CourseId", id, u) != null;
        boolean added = map != null, enable = !paid || bought; // may join; stays true once joined
        List<Double> rates = new ArrayList<>();
        for (Object o : ratings)
            if (id.equals(((JSONObject) o).getString("CourseId"))) rates.add(((JSONObject) o).getDoubleValue("ReviewRate"));
        JSONObject o = copy(c, "Id", "CourseName", "CourseTypeId", "CourseTypeName", "CourseIntroduce", "CoursePeriod",
                "CourseSource", "ImageUrl", "AppImgUrl", "CreateTime", "CreateUserId", "CreateUserName", "DeleteMark",
                "DeleteUserId", "DeleteTime", "ClassCourseMapId", "ForbidenReason", "ForbidenTime", "AccountName",
                "UserAccountName", "HeadImage", "SalerCustomerId", "BuyerCustomerId", "BuyerUserType");
        o.put("CourseEnable", c.getIntValue("CourseEnable"));
        o.put("IsUpLoadToMall", c.getBooleanValue("IsUpLoadToMall"));
        o.put("Added", added);
        o.put("AddedEnable", enable);
        o.put("IsPlayAll", added);
        o.put("CourseUserMapMsg", added ? "" : enable ? "试看已结束，加入课程后可观看完整内容" : "试看已结束，购买课程后可观看完整内容");
        o.put("CoursePriceOfStudent", c.getDoubleValue("CoursePriceOfStudent"));
        o.put("CoursePrice", c.getDoubleValue("CoursePrice"));
        o.put("CourseAuditState", c.getIntValue("CourseAuditState"));
        o.put("CourseResourceType", c.getIntValue("CourseResourceType"));
        o.put("CourseCollection", (int) collections.stream().filter(x -> id.equals(((JSONObject) x).getString("CourseId"))).count());
        o.put("LearnNumber", (int) courseUsers.stream().filter(x -> id.equals(((JSONObject) x).getString("CourseId"))).count());
        o.put("CourseGrade", rates.isEmpty() ? 0.0 : Math.round(rates.stream().mapToDouble(x -> x).average().getAsDouble() * 10) / 10.0);
        o.put("CourseGradeCount", (float) rates.size());
        o.put("GoodCourseGrade", (float) rates.stream().filter(x -> x >= 80).count());
        o.put("MiddleCourseGrade", (float) rates.stream().filter(x -> x >= 40 && x < 80).count());
        o.put("BadCourseGrade", (float) rates.stream().filter(x -> x < 40).count());
        o.put("CourseCollectionId", coll == null ? "" : coll.getString("Id"));
        o.put("CourseUserMapId", map == null ? "" : map.getString("Id"));
        o.put("ReviewRate", mine == null ? 0.0 : mine.getDoubleValue("ReviewRate"));
        o.put("VideoCount", c.getJSONArray("Videos").size());
        boolean inCart = find(cart, "CourseId", id, u) != null;
        JSONObject from = new JSONObject(true);
        from.put("ShowAdd", !added && enable);
        from.put("ShowAddCart", paid && !bought && !inCart);
        from.put("ShowNewOrder", paid && !bought);
        from.put("ShowReNewOrder", paid && bought);
        from.put("ShowPrice", paid);
        from.put("ShowScore", added);
        o.put("From", from);
        JSONObject buy = purchases.stream().map(x -> (JSONObject) x)
                .filter(x -> id.equals(x.getString("CourseId")) && uid.equals(x.getString("UserId"))).findFirst().orElse(new JSONObject());
        for (String k : List.of("CoursePuchaseDate", "ExpiredTime", "FirstPayTime", "LastPayTime")) {
            o.put(k, str(buy, k));
            o.put(k + "1", str(buy, k));
        }
        o.put("ServiceNowTime", fmt(now()));
        o.put("ServiceUtcTime", fmt(LocalDateTime.now(ZoneOffset.UTC)));
        return o;
    }

    private JSONArray videoList(JSONObject u, JSONObject course) {
        JSONArray a = new JSONArray();
        course.getJSONArray("Videos").stream().map(o -> (JSONObject) o)
                .sorted(Comparator.comparingInt(v -> v.getIntValue("CourseVideoOrder"))).forEach(v -> {
            JSONObject o = copy(v, "Id", "CourseVideoName", "CourseVideoUrl", "ImgUrl");
            o.put("CourseId", course.getString("Id"));
            o.put("CourseVideoLength", v.getIntValue("CourseVideoLength"));
            o.put("CourseVideoOrder", v.getIntValue("CourseVideoOrder"));
            o.put("PlayTime", (int) records.stream().map(x -> (JSONObject) x).filter(x -> v.getString("Id").equals(x.getString("CourseVideoId"))
                    && u.getString("Id").equals(x.getString("UserId"))).mapToLong(x -> x.getLongValue("ShowTime")).sum());
            a.add(o);
        });
        return a;
    }

    private Object coursePage(Req r) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : courses) {
            JSONObject c = (JSONObject) o;
            if (r.has("condition.courseResourceType") && c.getIntValue("CourseResourceType") != r.i("condition.courseResourceType")) continue;
            if (r.has("condition.courseTypeId") && !r.p("condition.courseTypeId").equals(c.getString("CourseTypeId"))) continue;
            found.add(courseDetail(r.user, c));
        }
        return page(r, found);
    }

    private Object joinCourse(Req r) {
        JSONObject c = need(courses, r.p("CourseId"), "课程");
        JSONObject map = find(courseUsers, "CourseId", c.getString("Id"), r.user);
        if (map != null) return map.getString("Id");
        if (c.getDoubleValue("CoursePriceOfStudent") > 0 && find(purchases, "CourseId", c.getString("Id"), r.user) == null)
            throw new Fail(400, "请先购买课程");
        return add(courseUsers, r, "CourseId");
    }

    private Object collect(Req r) {
        JSONObject c = need(courses, r.p("CourseId"), "课程");
        JSONObject coll = find(collections, "CourseId", c.getString("Id"), r.user);
        int type = r.i("CollectionType");
        if (type == 1) return coll != null ? coll.getString("Id") : add(collections, r, "CourseId");
        if (type != 2) throw new Fail(400, "CollectionType 无效");
        if (coll == null) throw new Fail(400, "尚未收藏该课程");
        collections.remove(coll);
        return coll.getString("Id");
    }

    private Object addCart(Req r) {
        JSONObject c = need(courses, r.p("CourseId"), "课程");
        if (c.getDoubleValue("CoursePriceOfStudent") <= 0) throw new Fail(400, "免费课程无需购买");
        JSONObject item = find(cart, "CourseId", c.getString("Id"), r.user);
        return item != null ? item.getString("Id") : add(cart, r, "CourseId");
    }

    private Object addRecord(Req r) {
        JSONObject c = need(courses, r.p("CourseId"), "课程");
        if (c.getJSONArray("Videos").stream().noneMatch(v -> ((JSONObject) v).getString("Id").equals(r.p("CourseVideoId"))))
            throw new Fail(404, "视频不存在");
        if (r.i("ShowTime") <= 0) throw new Fail(400, "ShowTime 无效");
        if (r.has("ClassId")) {
            JSONObject k = need(classes, r.p("ClassId"), "班级");
            if (!k.getJSONArray("CourseIds").contains(c.getString("Id"))) throw new Fail(400, "班级不含该课程");
            if (find(classUsers, "ClassId", k.getString("Id"), r.user) == null) throw new Fail(403, "请先加入班级");
            return add(records, r, "ClassId", "CourseId", "CourseVideoId", "ShowTime");
        }
        if (find(courseUsers, "CourseId", c.getString("Id"), r.user) == null && studyWays.stream().map(o -> (JSONObject) o)
                .filter(w -> w.getJSONArray("UserIds").contains(r.uid()))
                .flatMap(w -> w.getJSONArray("Chapters").stream().map(o -> (JSONObject) o))
                .noneMatch(ch -> ch.getJSONArray("CourseIds").contains(c.getString("Id")))) throw new Fail(403, "请先加入课程");
        return add(records, r, "CourseId", "CourseVideoId", "ShowTime");
    }

    // ---------------------------------------------------------------- comments and ratings

    private Object review(Req r) {
        int reviewType = r.i("ReviewType");
        String rel = r.p("RelationId");
        if (reviewType == 1) {
            JSONObject c = need(classes, rel, "班级");
            if (find(classUsers, "ClassId", rel, r.user) == null) throw new Fail(403, "请先加入班级");
            if (fmt(now()).compareTo(c.getString("ClassBeginTime")) < 0) throw new Fail(400, "当前未开班");
        } else if (reviewType == 2) {
            need(courses, rel, "课程");
            if (find(courseUsers, "CourseId", rel, r.user) == null) throw new Fail(403, "请先加入课程");
        } else throw new Fail(400, "ReviewType 无效");
        if (r.i("Type") == 1) { // 评分
            if (reviewType != 2) throw new Fail(400, "只能给课程评分");
            double rate = Double.parseDouble(r.p("ReviewRate").isEmpty() ? "0" : r.p("ReviewRate"));
            if (rate <= 0 || rate > 100) throw new Fail(400, "请选择一星及以上评分");
            JSONObject old = find(ratings, "CourseId", rel, r.user);
            if (old != null) ratings.remove(old);
            JSONObject x = new JSONObject(true);
            x.put("Id", old == null ? UUID.randomUUID().toString() : old.getString("Id"));
            x.put("UserId", r.uid());
            x.put("CourseId", rel);
            x.put("ReviewRate", rate);
            ratings.add(x);
            return x.getString("Id");
        }
        if (r.i("Type") != 2) throw new Fail(400, "Type 无效");
        if (r.p("ReviewContent").trim().isEmpty()) throw new Fail(400, "评论内容不能为空");
        JSONObject x = new JSONObject(true);
        x.put("Id", UUID.randomUUID().toString());
        x.put("UserId", r.uid());
        x.put("ReviewType", reviewType);
        x.put("RelationId", rel);
        x.put("ReviewContent", r.p("ReviewContent"));
        x.put("CreateTime", fmt(now()));
        x.put("ReviewAuditState", 0); // 待审核
        comments.add(x);
        return x.getString("Id");
    }

    /** Approved comments of a class (type 1) or course (type 2), plus the caller's own pending ones, newest first. */
    private Object reviewPage(Req r) {
        String rel = r.p("condition.classId");
        int type = r.i("condition.type");
        List<JSONObject> found = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JSONObject c = comments.getJSONObject(i);
            if (!rel.equals(c.getString("RelationId")) || c.getIntValue("ReviewType") != type) continue;
            if (c.getIntValue("ReviewAuditState") != 1 && !r.uid().equals(c.getString("UserId"))) continue;
            JSONObject by = byId(users, c.getString("UserId"));
            JSONObject rate = type == 2 ? ratings.stream().map(o -> (JSONObject) o).filter(x -> rel.equals(x.getString("CourseId"))
                    && x.getString("UserId").equals(c.getString("UserId"))).findFirst().orElse(null) : null;
            JSONObject o = copy(c, "Id", "ReviewContent", "CreateTime");
            o.put("UserAccountName", by == null ? str(c, "UserAccountName") : str(by, "AccountName"));
            o.put("HeadImage", by == null ? str(c, "HeadImage") : str(by, "HeadImage"));
            o.put("ReviewRate", rate == null ? 0.0 : rate.getDoubleValue("ReviewRate"));
            o.put("ReviewAuditState", c.getIntValue("ReviewAuditState"));
            found.add(o);
        }
        found.sort(Comparator.comparing((JSONObject o) -> o.getString("CreateTime")).reversed());
        return page(r, found);
    }

    // ---------------------------------------------------------------- account, play auth

    private Object pushAlias(Req r) {
        if (!r.uid().equals(r.p("userid"))) throw new Fail(403, "用户不匹配");
        if (r.p("alias").isEmpty()) throw new Fail(400, "alias 不能为空");
        pushAliases.removeIf(o -> r.uid().equals(((JSONObject) o).getString("UserId")));
        add(pushAliases, r, "alias");
        return r.p("alias");
    }

    /** An Aliyun-style PlayAuth: base64 of the video meta and a signed, expiring grant for this user and vid. */
    private String playAuth(JSONObject u, JSONObject v) {
        JSONObject meta = new JSONObject(true), auth = new JSONObject(true), o = new JSONObject(true);
        meta.put("VideoId", v.getString("CourseVideoUrl"));
        meta.put("Title", str(v, "CourseVideoName"));
        meta.put("Duration", v.getIntValue("CourseVideoLength"));
        meta.put("CoverURL", str(v, "ImgUrl"));
        long exp = System.currentTimeMillis() / 1000 + 3600;
        auth.put("UserId", u.getString("Id"));
        auth.put("ExpireTimestamp", exp);
        auth.put("Signature", sign("play|" + v.getString("CourseVideoUrl") + "|" + u.getString("Id") + "|" + exp));
        o.put("VideoMeta", meta);
        o.put("AuthInfo", auth);
        return Base64.getEncoder().encodeToString(o.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** Temporary STS credentials scoped to one vid and user. */
    private JSONObject stsAuth(JSONObject u, JSONObject v) {
        String vid = v.getString("CourseVideoUrl"), uid = u.getString("Id");
        LocalDateTime exp = LocalDateTime.now(ZoneOffset.UTC).withNano(0).plusHours(1);
        String grant = Base64.getUrlEncoder().withoutPadding().encodeToString(
                (vid + "|" + uid + "|" + exp).getBytes(StandardCharsets.UTF_8));
        JSONObject o = new JSONObject(true);
        o.put("AccessKeyId", "STS." + sign("id|" + vid + "|" + uid).substring(0, 24));
        o.put("AccessKeySecret", sign("secret|" + grant));
        o.put("SecurityToken", grant + "." + sign("token|" + grant));
        o.put("Expiration", exp.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME) + "Z");
        return o;
    }

    private String sign(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    private static final class Paged {
        final JSONArray items; final int total;
        Paged(JSONArray items, int total) { this.items = items; this.total = total; }
    }

    private final class Req {
        final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        JSONObject user;
        String id;
        String p(String k) { String v = params.get(k); return v == null ? "" : v; }
        boolean has(String k) { return !p(k).isEmpty(); }
        int i(String k) {
            try { return has(k) ? (int) Double.parseDouble(p(k)) : 0; } catch (NumberFormatException e) { throw new Fail(400, k + " 无效"); }
        }
        String uid() { return user.getString("Id"); }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JSONObject env = new JSONObject(true);
        try {
            Req r = new Req();
            String path = ex.getRequestURI().getRawPath().replaceAll("/+$", "");
            String key = ex.getRequestMethod().toUpperCase(Locale.ROOT) + " " + path.toLowerCase(Locale.ROOT);
            Route h = routes.get(key);
            if (h == null && key.lastIndexOf('/') > 0) {
                h = routes.get(key.substring(0, key.lastIndexOf('/')) + "/{}");
                r.id = decode(path.substring(path.lastIndexOf('/') + 1));
            }
            if (h == null) throw new Fail(routes.keySet().stream().anyMatch(k -> k.endsWith(" " + path.toLowerCase(Locale.ROOT))) ? 405 : 404, "接口不存在: " + path);
            form(ex.getRequestURI().getRawQuery(), r.params);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, Object> e : JSON.parseObject(body).entrySet())
                    if (e.getValue() != null) r.params.put(e.getKey(), e.getValue().toString());
            } else form(body, r.params);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.regionMatches(true, 0, "bearer ", 0, 7)) {
                String token = auth.substring(7).trim();
                r.user = users.stream().map(o -> (JSONObject) o).filter(u -> token.equals(u.getString("Token"))).findFirst().orElse(null);
            }
            Object data;
            synchronized (this) { data = h.answer(r); }
            if (data instanceof Paged) {
                env.put(DATA, ((Paged) data).items);
                env.put(TOTAL, ((Paged) data).total);
            } else env.put(DATA, data);
            if (data instanceof JSONArray) env.put(TOTAL, ((JSONArray) data).size());
        } catch (Fail f) {
            status = f.status;
            env.put(DATA, null);
            env.put(MESSAGE, f.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            env.put(DATA, null);
            env.put(MESSAGE, "服务器错误: " + e);
        }
        byte[] out = JSON.toJSONString(env, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    // ---------------------------------------------------------------- data helpers

    private static JSONArray list(JSONObject d, String k) {
        return d.getJSONArray(k) == null ? new JSONArray() : d.getJSONArray(k);
    }

    private static String str(JSONObject o, String k) { return o.getString(k) == null ? "" : o.getString(k); }

    private static JSONObject copy(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) o.put(k, str(from, k));
        return o;
    }

    private static JSONObject byId(JSONArray a, String id) {
        return a.stream().map(o -> (JSONObject) o).filter(o -> o.getString("Id").equals(id)).findFirst().orElse(null);
    }

    private static JSONObject need(JSONArray a, String id, String what) {
        JSONObject o = byId(a, id);
        if (o == null) throw new Fail(404, what + "不存在");
        return o;
    }

    private JSONArray allVideos() {
        JSONArray a = new JSONArray();
        for (Object c : courses) a.addAll(((JSONObject) c).getJSONArray("Videos"));
        return a;
    }

    private JSONObject needVideo(String vid) {
        return allVideos().stream().map(o -> (JSONObject) o).filter(v -> v.getString("CourseVideoUrl").equals(vid))
                .findFirst().orElseThrow(() -> new Fail(404, "视频不存在"));
    }

    /** The row of table a with a[key] == value belonging to user u, or null. */
    private static JSONObject find(JSONArray a, String key, String value, JSONObject u) {
        return a.stream().map(o -> (JSONObject) o).filter(o -> value.equals(o.getString(key))
                && u.getString("Id").equals(o.getString("UserId"))).findFirst().orElse(null);
    }

    /** Adds a row for the caller with the named request parameters; returns its new Id. */
    private String add(JSONArray a, Req r, String... keys) {
        JSONObject o = new JSONObject(true);
        o.put("Id", UUID.randomUUID().toString());
        o.put("UserId", r.uid());
        for (String k : keys) o.put(k, k.equals("ShowTime") ? (Object) r.i(k) : r.p(k));
        o.put("CreateTime", fmt(now()));
        a.add(o);
        return o.getString("Id");
    }

    private List<String> members(JSONObject c) {
        List<String> m = new ArrayList<>();
        for (Object o : classUsers)
            if (c.getString("Id").equals(((JSONObject) o).getString("ClassId"))) m.add(((JSONObject) o).getString("UserId"));
        return m;
    }

    private List<JSONObject> classCourses(JSONObject c) {
        List<JSONObject> l = new ArrayList<>();
        for (Object id : c.getJSONArray("CourseIds")) l.add(need(courses, (String) id, "课程"));
        return l;
    }

    private int courseLength(JSONObject c) {
        return c.getJSONArray("Videos").stream().mapToInt(v -> ((JSONObject) v).getIntValue("CourseVideoLength")).sum();
    }

    /** Seconds a user has watched or listened to within a class. */
    private long userTime(String uid, String classId) {
        return records.stream().map(o -> (JSONObject) o).filter(o -> uid.equals(o.getString("UserId"))
                && classId.equals(o.getString("ClassId"))).mapToLong(o -> o.getLongValue("ShowTime")).sum();
    }

    private static Paged page(Req r, List<JSONObject> all) {
        int size = r.has("pageSize") ? Math.max(1, r.i("pageSize")) : 10, index = Math.max(1, r.i("pageIndex"));
        JSONArray items = new JSONArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) items.add(all.get(i));
        return new Paged(items, all.size());
    }

    private LocalDateTime now() { return fixedNow != null ? fixedNow : LocalDateTime.now().withNano(0); }

    private static String fmt(LocalDateTime t) { return t.format(FMT); }

    /** A data-file time: "yyyy-MM-dd HH:mm:ss", or relative to the start, e.g. "now", "now-2d", "now+3h", "now+30m". */
    private String time(String s) {
        if (s == null || s.isEmpty()) return "";
        if (!s.startsWith("now")) return fmt(LocalDateTime.parse(s, FMT));
        LocalDateTime t = now();
        if (s.length() > 3) {
            long n = Long.parseLong(s.substring(3, s.length() - 1).replace("+", ""));
            Function<Long, LocalDateTime> f = switch (s.charAt(s.length() - 1)) {
                case 'd' -> t::plusDays;
                case 'h' -> t::plusHours;
                default -> t::plusMinutes;
            };
            t = f.apply(n);
        }
        return fmt(t);
    }
}
