/*
 * Stand-in for the app's backend server (AppUtills.WebURLBase, API under /services/web/api/v1),
 * which cannot be had here. A small working replacement on the JDK's HTTP server, on 127.0.0.1:
 * it keeps the organisation, users, groups, WBS, meetings (with their orders and complaints),
 * action points (with their users and history), notifications, pings and OTP codes in memory,
 * seeded from stubs/server/seed.json (or -Dserver.seed), and answers every request with HTTP 200
 * and the JSON that the app's callers read (status/message plus their data keys). The users' pictures
 * (/upload/users/<id>/<file>) are the files under upload/users/ beside the seed file. The mail with
 * an OTP code is printed to the console.
 * Start: java -Dserver.port=8080 com.dorriDor.server.BackendServer
 */
package com.dorriDor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    static final String API = "/services/web/api/v1/";
    static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The period of a meeting's reoccurring_type: 1 Never, 2 Daily, 3 Weekly, 4 Monthly. */
    static final ChronoUnit[] PERIODS = {null, null, ChronoUnit.DAYS, ChronoUnit.WEEKS, ChronoUnit.MONTHS};
    /** The app sends action_status 1 Ongoing, 2 Completed, 3 Differ; its history reader names 0 Created, 1 Completed, 2 Differ, 3 Ongoing, 4 Edited. */
    static final Map<String, String> HISTORY_CODES = Map.of("1", "3", "2", "1", "3", "2");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path seedFile;
    private final JSONObject seed;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final List<JSONObject> groups = new ArrayList<>(), wbs = new ArrayList<>(), meetings = new ArrayList<>(),
            actions = new ArrayList<>(), notifications = new ArrayList<>(), pings = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>(); // app_id -> user id
    private final Map<String, String> otps = new HashMap<>();     // email -> code sent
    private final Set<String> validated = new HashSet<>();         // emails whose code was checked
    private final Map<String, Integer> ids = new HashMap<>();
    private final Random random = new Random();

    private BackendServer(int port) throws Exception {
        seedFile = Paths.get(System.getProperty("server.seed", "stubs/server/seed.json"));
        seed = loadSeed(seedFile);
        JSONArray list = seed.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            JSONObject u = list.getJSONObject(i);
            users.put(u.getString("id"), u);
        }
        String[][] kinds = {{"groups", "group/create"}, {"wbs", "user/savewbs"}, {"meetings", "meeting/save"}, {"actions", "action/save"}};
        for (String[] kind : kinds) {
            JSONArray items = seed.optJSONArray(kind[0]);
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject d = items.getJSONObject(i);
                String as = d.getString("as");
                d.remove("as");
                JSONObject r = handle(kind[1], null, new JSONObject().put("data", d).put("app_id", appId(users.get(as))), "");
                if (!"1".equals(r.getString("status"))) throw new IllegalStateException(kind[0] + ": " + r);
            }
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("backend server not started: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer server = start(Integer.parseInt(System.getProperty("server.port", "8080")));
        System.out.println("backend server on http://127.0.0.1:" + server.port() + API);
    }

    /** Seed dates may be written {today}, {today+3} or {today-2}: the day the server starts, moved. */
    private static JSONObject loadSeed(Path path) throws Exception {
        String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\\{today([+-]\\d+)?\\}").matcher(text);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", ""));
            m.appendReplacement(b, LocalDate.now().plusDays(days).toString());
        }
        return new JSONObject(m.appendTail(b).toString());
    }

    private void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), query = x.getRequestURI().getRawQuery();
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (path.equals("/graph")) {
                out = page(param(query, "user_id")).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (path.contains("/upload/users/")) {
                out = Files.readAllBytes(seedFile.resolveSibling(path.substring(path.indexOf("upload/users/"))));
                type = "image/png";
            } else if (path.startsWith(API)) {
                JSONObject reply;
                try {
                    reply = handle(path.substring(API.length()), query, new JSONObject(body.isEmpty() ? "{}" : body),
                            "http://" + x.getRequestHeaders().getFirst("Host"));
                } catch (Exception e) {
                    reply = fail(String.valueOf(e.getMessage()));
                }
                System.out.println(path + (query == null ? "" : "?" + query) + " -> " + reply.optString("status") + " " + reply.optString("message"));
                out = reply.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                x.sendResponseHeaders(404, -1);
                return;
            }
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(200, out.length);
            x.getResponseBody().write(out);
        } catch (Exception e) {
            x.sendResponseHeaders(500, -1);
        } finally {
            x.close();
        }
    }

    private synchronized JSONObject handle(String name, String query, JSONObject env, String base) throws Exception {
        JSONObject d = env.optJSONObject("data");
        if (d == null) d = new JSONObject();
        JSONObject me = users.get(sessions.get(env.optString("app_id", "0")));
        switch (name) {
            case "user/login":
                return login(d, env);
            case "user/appversion":
                return ok("ok").put("version", seed.getString("app_version"));
            case "user/ping": {
                JSONObject ping = new JSONObject().put("user_id", me == null ? "0" : me.getString("id")).put("query", String.valueOf(query))
                        .put("imei_no", env.optString("imei_no")).put("firebase_token", me == null ? "" : me.optString("firebase_token")).put("at", secs());
                pings.add(ping);
                return ok("pong").put("ping", ping); // what was recorded, as the user's last seen
            }
            case "resend_otp": {
                JSONObject u = byEmail(d.getString("email"));
                if (u == null) return fail("This email is not registered");
                String code = String.format("%06d", random.nextInt(1000000));
                otps.put(u.getString("email"), code);
                System.out.println("mail to " + u.getString("email") + ": your OTP is " + code); // the mail, not the reply, brings the code
                return ok("OTP sent to " + u.getString("email")).put("status", "success");
            }
            case "validate_otp": {
                JSONObject u = byEmail(d.getString("email"));
                if (u == null || !d.getString("password_reset_code").equals(otps.get(u.getString("email")))) return fail("Invalid OTP");
                otps.remove(u.getString("email"));
                validated.add(u.getString("email"));
                return ok("OTP verified").put("status", "success");
            }
            case "reset_password": {
                JSONObject u = byEmail(d.getString("email"));
                if (u == null || !validated.contains(u.getString("email"))) return fail("Please verify the OTP first");
                if (d.getString("password").isEmpty() || !d.getString("password").equals(d.getString("re_password")))
                    return fail("Passwords do not match");
                validated.remove(u.getString("email"));
                u.put("password", d.getString("password"));
                return ok("Password changed").put("status", "success");
            }
        }
        if (me == null) return fail("Session not found, please login again");
        String uid = me.getString("id");
        switch (name) {
            case "user/updatepassword":
                me.put("password", d.getString("password"));
                return ok("Password updated");
            case "user/updategoogletoken":
                me.put("firebase_token", d.optString("firebase_token"));
                return ok("Token updated");
            case "user/refresh":
                return lists(ok("ok"), uid);
            case "user/list":
                return ok("ok").put("user_list", userList());
            case "user/wbslist":
                return ok("ok").put("wbs_list", visible(wbs, uid));
            case "user/appid": {
                JSONObject u = find(users.get(d.getString("user_id")));
                JSONObject data = new JSONObject().put("id", appId(u)).put("imei_no", u.optString("imei_no"));
                return ok("ok").put("data", data.toString());
            }
            case "user/savewbs":
                return ok("Saved").put("wbs_list", new JSONArray().put(render(saveWbs(d, uid))));
            case "group/create":
                return ok("Group saved").put("data", render(saveGroup(d, uid)));
            case "group/listall": {
                JSONArray a = new JSONArray();
                for (JSONObject g : groups) if ("1".equals(g.getString("status"))) a.put(render(g));
                return ok("ok").put("data", a);
            }
            case "meeting/save":
                return ok("Meeting saved").put("meeting_detail", render(saveMeeting(d, uid)));
            case "meeting/detail":
                return ok("ok").put("meeting_detail", render(find(meetings, d.getString("meeting_id"))));
            case "meeting/cancel": {
                JSONObject m = find(meetings, d.getString("meeting_id"));
                m.put("status", "2").put("cancel_reason", d.optString("cancel_reason")).put("updated_at", secs());
                return ok("Meeting cancelled").put("meeting_detail", render(m));
            }
            case "meeting/snooze": {
                JSONObject m = find(meetings, d.getString("meeting_id"));
                int minutes = Integer.parseInt(d.getString("snooze_time"));
                m.put("snooze", "1").put("snooze_time", "" + minutes).put("snooze_reason", d.optString("snooze_reason")).put("updated_at", secs())
                        .put("start_datetime", LocalDateTime.parse(m.getString("start_datetime"), OUT).plusMinutes(minutes).format(OUT))
                        .put("end_datetime", LocalDateTime.parse(m.getString("end_datetime"), OUT).plusMinutes(minutes).format(OUT));
                return ok("Meeting snoozed").put("meeting_detail", render(m));
            }
            case "meeting/order":
            case "meeting/complaint": {
                JSONObject m = find(meetings, d.getString("meeting_id"));
                boolean order = name.equals("meeting/order");
                JSONObject o = copy(d, new JSONObject().put("id", id(name)).put("meeting_id", m.getString("id")), order
                        ? new String[]{"order_name", "price", "quantity", "quality_expectation", "service_level_expectation"}
                        : new String[]{"reason", "root_cause", "complaint", "corrective_action"});
                m.getJSONArray(order ? "orders" : "complaints").put(o);
                return ok(order ? "Order placed" : "Complaint saved").put("meeting_detail", render(m));
            }
            case "meeting/acceptdecline": {
                JSONObject m = find(meetings, d.getString("meeting_id"));
                JSONObject row = find(row(m.getJSONArray("users"), "id", d.getString("meeting_user_id")));
                copy(d, row, "availability", "decline_reason");
                return ok("Availability saved").put("meeting_detail", render(m));
            }
            case "add_meeting_members": {
                JSONObject m = find(meetings, d.getString("meeting_id"));
                Set<String> people = people(m.getString("meeting_user_id"), "");
                JSONArray add = d.getJSONArray("meeting_members");
                for (int i = 0; i < add.length(); i++) if (users.containsKey(add.getString(i))) people.add(add.getString(i));
                m.put("meeting_user_id", String.join(",", people));
                m.put("users", members(m.getJSONArray("users"), people, "meeting", m.getString("id"), meetingUser(m)));
                return ok("Members added").put("status", "success");
            }
            case "action/save":
                return ok("Action saved").put("action_detail", render(saveAction(d, uid)));
            case "action/detail":
                return ok("ok").put("action_detail", render(find(actions, d.getString("action_id"))));
            case "graph/index":
                return ok("ok").put("graph_detail_all", graph(uid, day(d.optString("start_date")), day(d.optString("end_date"))));
            case "get_graph": {
                JSONObject g = graph(d.optString("user_id", uid), day(d.optString("date_from")), day(d.optString("date_to"))), all = g.getJSONObject("all");
                JSONObject data = new JSONObject().put("Meeting", all.getInt("meetings")).put("MeetingCancel", all.getInt("cancel"))
                        .put("MeetingAttend", all.getInt("attend")).put("MeetingSnooze", all.getInt("snooze")).put("TotalMeetingType", all.getInt("meetings"))
                        .put("TotalGeneralMeeting", all.getInt("type0")).put("TotalCustomerMeeting", all.getInt("type1"))
                        .put("TotalTeamReviewMeeting", all.getInt("type2")).put("totalActionPoint", all.getInt("actions"))
                        .put("ActionPointCompelete", all.getInt("actionsComplete"));
                return ok("ok").put("status", "success").put("data", data);
            }
            case "all_chat_users": {
                JSONArray a = new JSONArray();
                for (JSONObject u : users.values())
                    if (!u.getString("id").equals(uid))
                        a.put(new JSONObject().put("id", u.getString("id")).put("name", u.getString("name")).put("image", u.getString("id") + "/" + u.optString("image")));
                return ok("ok").put("status", "success").put("user_image_url", base + "/upload/users/").put("data", a);
            }
        }
        return fail("Unknown service " + name);
    }

    private JSONObject login(JSONObject d, JSONObject env) throws JSONException {
        JSONObject u = byEmail(d.optString("username"));
        if (u == null || !u.getString("password").equals(d.optString("password"))) return fail("Invalid username or password");
        u.put("firebase_token", d.optString("firebase_token")).put("imei_no", d.optString("imei_no", env.optString("imei_no")));
        String now = secs();
        JSONObject r = ok("Login successful").put("user_id", u.getString("id")).put("name", u.getString("name")).put("app_id", appId(u))
                .put("org_name", seed.getJSONObject("org").getString("name")).put("sendbird_app_id", seed.optString("sendbird_app_id"))
                .put("last_user_sync_time", now).put("last_wbs_sync_time", now).put("last_meeting_sync_time", now)
                .put("user_list", userList());
        JSONArray g = new JSONArray();
        for (JSONObject group : groups) if ("1".equals(group.getString("status"))) g.put(render(group));
        return lists(r.put("group_list", g), u.getString("id"));
    }

    private JSONObject lists(JSONObject r, String uid) throws JSONException {
        return r.put("wbs_list", visible(wbs, uid)).put("meeting_detail_all", visible(meetings, uid)).put("action_detail_all", visible(actions, uid));
    }

    private JSONArray userList() throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject u : users.values())
            a.put(new JSONObject().put("id", u.getString("id")).put("name", u.getString("name")).put("status", "1")
                    .put("profile_image", u.optString("image")).put("email", u.getString("email")));
        return a;
    }

    /** The WBS, meetings or actions that the user owns, created or is a member of, rendered. */
    private JSONArray visible(List<JSONObject> list, String uid) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject o : list) {
            JSONArray rows = o.optJSONArray(list == actions ? "user" : "users");
            if (uid.equals(o.optString("owner_id")) || uid.equals(o.optString("created_by")) || uid.equals(o.optString("action_assigned_by"))
                    || row(rows, "user_id", uid) != null) a.put(render(o));
        }
        return a;
    }

    private JSONObject saveGroup(JSONObject d, String uid) throws JSONException {
        String gid = d.optString("group_id");
        JSONObject g = gid.isEmpty() ? null : find(groups, gid);
        if (g == null) {
            g = new JSONObject().put("id", id("group")).put("org_id", d.optString("org_id", seed.getJSONObject("org").getString("id")))
                    .put("created_at", d.optString("created_at", secs())).put("created_by", uid).put("group_users", new JSONArray());
            groups.add(g);
        }
        Set<String> people = people(d.getString("users"), "");
        g.put("group_name", d.getString("group_name")).put("users", String.join(",", people)).put("updated_at", d.optString("updated_at", secs()))
                .put("updated_by", uid).put("status", d.optString("status", "1"));
        JSONObject template = new JSONObject().put("created_at", secs()).put("created_by", uid).put("updated_at", secs()).put("updated_by", uid).put("status", "1");
        g.put("group_users", members(g.getJSONArray("group_users"), people, null, g.getString("id"), template));
        return g;
    }

    private JSONObject saveWbs(JSONObject d, String uid) throws JSONException {
        String wid = d.optString("wbs_id");
        JSONObject w = wid.isEmpty() ? null : find(wbs, wid);
        if (w == null) {
            w = new JSONObject().put("id", id("wbs")).put("owner_id", uid).put("status", "1").put("wbs_group_id", "").put("wbs_user_id", "").put("users", new JSONArray());
            wbs.add(w);
        }
        copy(d, w, "wbs_title", "start_date", "end_date", "status");
        if (d.has("wbsgroups")) w.put("wbs_group_id", d.getString("wbsgroups"));
        if (d.has("wbsusers")) {
            Set<String> people = people(d.getString("wbsusers"), w.getString("wbs_group_id"));
            JSONObject template = new JSONObject().put("wbs_id", w.getString("id")).put("created_at", secs()).put("created_by", uid)
                    .put("updated_at", secs()).put("updated_by", uid).put("status", "1");
            w.put("wbs_user_id", d.getString("wbsusers")).put("users", members(w.getJSONArray("users"), people, "wbs", w.getString("id"), template));
        }
        return w;
    }

    private JSONObject saveMeeting(JSONObject d, String uid) throws JSONException {
        String mid = d.optString("meeting_id");
        JSONObject m = mid.isEmpty() || mid.equals("0") ? null : find(meetings, mid);
        boolean created = m == null;
        if (created) {
            m = new JSONObject().put("id", id("meeting")).put("origin_source", "1").put("meeting_reoccurring_id", "0").put("meeting_reoccurring_sno", "0")
                    .put("wbs_id", "0").put("meeting_type", "0").put("client_name", "").put("responsible_user_id", "0").put("check_availability", "0")
                    .put("snooze", "0").put("snooze_time", "0").put("snooze_reason", "").put("cancel_reason", "").put("status", "1")
                    .put("created_by", uid).put("parent_id", "0").put("next_meeting_id", "0").put("reoccurring_type", "1").put("reoccurring_weekday", "0").put("reoccurring_day", "0")
                    .put("meeting_reoccurring_status", "1").put("meeting_group_id", "").put("meeting_user_id", "").put("status_type", "0")
                    .put("users", new JSONArray()).put("orders", new JSONArray()).put("complaints", new JSONArray());
            meetings.add(m);
        }
        copy(d, m, "origin_source", "meeting_type", "meeting_name", "agenda", "client_name", "check_availability", "status", "responsible_user_id");
        if (d.has("wbs_type")) m.put("meeting_type", d.getString("wbs_type"));
        if (d.has("wbs_id")) m.put("wbs_id", ref(wbs, d.getString("wbs_id")));
        if (d.has("reoccur")) {
            if (d.getString("reoccur").equals("0")) m.put("meeting_reoccurring_status", "0");
            else m.put("reoccurring_type", d.getString("reoccur"));
        }
        if (created || d.has("date")) {
            String start = dt(d.getString("date") + " " + d.getString("time_start"));
            m.put("start_datetime", start).put("end_datetime", d.has("time_end") ? dt(d.getString("date") + " " + d.getString("time_end"))
                    : LocalDateTime.parse(start, OUT).plusHours(1).format(OUT));
        }
        if (d.has("mgroup")) m.put("meeting_group_id", d.getString("mgroup"));
        if (d.has("muser")) {
            Set<String> people = people(d.getString("muser"), m.getString("meeting_group_id"));
            m.put("meeting_user_id", String.join(",", people)).put("users", members(m.getJSONArray("users"), people, "meeting", m.getString("id"), meetingUser(m)));
        }
        m.put("updated_at", secs());
        ChronoUnit period = PERIODS[Integer.parseInt(m.getString("reoccurring_type"))];
        if (period != null && m.getString("meeting_reoccurring_status").equals("1") && m.getString("next_meeting_id").equals("0")) {
            JSONObject next = new JSONObject(m.toString()).put("id", id("meeting")).put("parent_id", m.getString("id")).put("orders", new JSONArray()).put("complaints", new JSONArray());
            for (String k : new String[]{"start_datetime", "end_datetime"}) next.put(k, LocalDateTime.parse(m.getString(k), OUT).plus(1, period).format(OUT));
            next.put("users", members(new JSONArray(), people(m.getString("meeting_user_id"), ""), "meeting", next.getString("id"), meetingUser(next)));
            meetings.add(next);
            m.put("next_meeting_id", next.getString("id"));
        }
        return m;
    }

    private JSONObject meetingUser(JSONObject m) throws JSONException {
        return new JSONObject().put("meeting_id", m.getString("id")).put("availability", "1".equals(m.getString("check_availability")) ? "1" : "0")
                .put("decline_reason", "").put("snooze", "0").put("snooze_time", "0").put("snooze_reason", "").put("status", "1");
    }

    /**
     * One endpoint creates (no action_id), edits, completes, deletes (status 0), remarks and approves
     * (user_id names the assignee) an action; every save but a verdict (approved_status) adds a history row.
     */
    private JSONObject saveAction(JSONObject d, String uid) throws JSONException {
        String aid = d.optString("action_id");
        boolean created = aid.isEmpty() || aid.equals("0");
        JSONObject a = created ? null : find(actions, aid);
        if (created) {
            a = new JSONObject().put("id", id("action")).put("origin_source", d.optString("origin_source", "4"))
                    .put("meeting_id", ref(meetings, d.optString("meeting_id", "0"))).put("wbs_id", ref(wbs, d.optString("wbs_id", "0")))
                    .put("reoccurring", "0").put("parent_id", "0").put("action_assigned_by", uid).put("action_assigned_to", uid).put("status", "1")
                    .put("action_group_id", "").put("action_user_id", "").put("created_by_behalf_of", "").put("updated_by_behalf_of", "")
                    .put("behalf_of_status", "0").put("ad_completion", "0").put("status_for_all", "0")
                    .put("history", new JSONArray()).put("user", new JSONArray());
            actions.add(a);
        }
        copy(d, a, "action", "status", "created_by_behalf_of", "updated_by_behalf_of", "behalf_of_status", "ad_completion");
        if (created || d.has("deadline")) a.put("deadline", dt(d.getString("deadline")));
        if (d.has("mgroup")) a.put("action_group_id", d.getString("mgroup"));
        if (d.has("muser")) {
            Set<String> people = people(d.getString("muser"), a.getString("action_group_id"));
            JSONObject template = new JSONObject().put("action_id", a.getString("id")).put("remark", "").put("created_at", secs())
                    .put("status", "1").put("action_status", "0").put("approved_status", "0").put("reason", "");
            a.put("action_user_id", d.getString("muser")).put("user", members(a.getJSONArray("user"), people, "action", a.getString("id"), template))
                    .put("action_assigned_to", people.isEmpty() ? uid : people.iterator().next());
        }
        JSONObject mine = row(a.getJSONArray("user"), "user_id", d.optString("user_id", uid));
        if (mine != null && d.has("action_status")) mine.put("approved_status", "0"); // a new status (a completion again) waits for a new verdict
        if (mine != null) copy(d, mine, "action_status", "approved_status", "reason", "remark");
        boolean allDone = a.getJSONArray("user").length() > 0;
        for (int i = 0; i < a.getJSONArray("user").length(); i++) {  // with approval asked, a completion counts once approved
            JSONObject u = a.getJSONArray("user").getJSONObject(i);
            allDone &= "2".equals(u.getString("action_status")) && (!"1".equals(a.getString("ad_completion")) || "2".equals(u.getString("approved_status")));
        }
        a.put("status_for_all", allDone ? "2" : "0");
        if (!d.has("approved_status")) a.getJSONArray("history").put(copy(a, new JSONObject().put("id", id("history")).put("user_id", uid).put("action_id", a.getString("id"))
                        .put("remark", d.optString("remark")).put("created_at", secs()).put("status", HISTORY_CODES.getOrDefault(d.optString("action_status"), created ? "0" : "4"))
                        .put("created_by", uid), "action", "action_assigned_to", "deadline", "action_assigned_by"));
        return a;
    }

    /** A stored record with the nested parts that the app's DBHelper inserters read. */
    private JSONObject render(JSONObject stored) throws JSONException {
        JSONObject o = new JSONObject(stored.toString());
        String id = o.getString("id");
        if (o.has("group_users")) {
            JSONArray rows = o.getJSONArray("group_users");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject u = users.get(rows.getJSONObject(i).getString("user_id"));
                rows.getJSONObject(i).put("group_id", id).put("org_id", o.getString("org_id")).put("username", u.getString("email"))
                        .put("email", u.getString("email")).put("name", u.getString("name"));
            }
        } else if (o.has("owner_id")) {
            o.put("notification", notes("wbs", id, o.getJSONArray("users")));
        } else if (o.has("action_assigned_by")) {
            JSONArray rows = o.getJSONArray("user");
            for (int i = 0; i < rows.length(); i++)
                copy(o, rows.getJSONObject(i).put("created_by", o.getString("action_assigned_by")), "action", "action_assigned_to", "deadline", "action_assigned_by");
            o.put("notification", notes("action", id, rows));
        } else {
            JSONArray points = new JSONArray();
            for (JSONObject a : actions) if (a.getString("meeting_id").equals(id)) points.put(render(a));
            o.put("action_points", points).put("notification", notes("meeting", id, o.getJSONArray("users")));
        }
        if (o.has("wbs_id") && !o.getString("wbs_id").equals("0")) o.put("wbs_detail", render(find(wbs, o.getString("wbs_id"))));
        return o;
    }

    /** Keeps the member rows of the users still named, adds a row and a notification for each new one. */
    private JSONArray members(JSONArray old, Set<String> people, String kind, String detailId, JSONObject template) throws JSONException {
        JSONArray out = new JSONArray();
        Set<String> have = new HashSet<>();
        for (int i = 0; i < old.length(); i++) {
            JSONObject r = old.getJSONObject(i);
            if (people.contains(r.getString("user_id")) && have.add(r.getString("user_id"))) out.put(r);
        }
        for (String u : people) {
            if (have.contains(u)) continue;
            out.put(new JSONObject(template.toString()).put("id", id((kind == null ? "group" : kind) + "_user")).put("user_id", u));
            if (kind != null)
                notifications.add(new JSONObject().put("id", id("notification")).put("type", kind).put("detail_id", detailId).put("user_id", u)
                        .put("user_name", users.get(u).getString("name")).put("mail_status", "0").put("status", "0"));
        }
        return out;
    }

    /** The notifications of a record for its current members. */
    private JSONArray notes(String kind, String detailId, JSONArray rows) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject n : notifications)
            if (n.getString("type").equals(kind) && n.getString("detail_id").equals(detailId) && row(rows, "user_id", n.getString("user_id")) != null) {
                JSONObject o = new JSONObject(n.toString());
                o.remove("type");
                a.put(o);
            }
        return a;
    }

    /** The users named in a comma list plus the members of the named groups, existing users only. */
    private Set<String> people(String userIds, String groupIds) throws JSONException {
        Set<String> out = new LinkedHashSet<>();
        for (String g : groupIds.split(","))
            for (JSONObject group : groups)
                if (group.getString("id").equals(g.trim()) && "1".equals(group.getString("status"))) userIds += "," + group.getString("users");
        for (String u : userIds.split(",")) if (users.containsKey(u.trim())) out.add(u.trim());
        return out;
    }

    /** Counts of the user's stored actions (by deadline) and meetings (by start) in a range of yyyy-MM-dd days ("" = open). */
    private JSONObject graph(String uid, String from, String to) throws JSONException {
        JSONObject g = new JSONObject();
        for (String k : new String[]{"actionAssignByYou", "actionAssignForYou"}) g.put(k, zero("total", "complete", "incomplete"));
        for (String k : new String[]{"meetingAssignByYou", "meetingAssignForYou"}) g.put(k, zero("total", "snooze", "youCancel", "youAttend"));
        JSONObject all = zero("meetings", "cancel", "attend", "snooze", "type0", "type1", "type2", "actions", "actionsComplete");
        g.put("all", all);
        for (JSONObject a : actions) {
            if (a.getString("status").equals("0") || !inRange(a.getString("deadline"), from, to)) continue;
            JSONObject mine = row(a.getJSONArray("user"), "user_id", uid);
            boolean by = a.getString("action_assigned_by").equals(uid);
            if (by) count(g.getJSONObject("actionAssignByYou"), a.getString("status_for_all").equals("2") ? "complete" : "incomplete");
            if (mine != null) count(g.getJSONObject("actionAssignForYou"), mine.getString("action_status").equals("2") ? "complete" : "incomplete");
            if (by || mine != null) count(all, "actions", a.getString("status_for_all").equals("2") ? "actionsComplete" : null);
        }
        String now = LocalDateTime.now().format(OUT);
        for (JSONObject m : meetings) {
            JSONObject mine = row(m.getJSONArray("users"), "user_id", uid);
            boolean by = m.getString("created_by").equals(uid);
            if (m.getString("status").equals("0") || !inRange(m.getString("start_datetime"), from, to) || (!by && mine == null)) continue;
            boolean cancel = m.getString("status").equals("2") || (!by && mine.getString("availability").equals("3"));
            String held = cancel ? "youCancel" : m.getString("start_datetime").compareTo(now) <= 0 ? "youAttend" : null;
            JSONObject c = g.getJSONObject(by ? "meetingAssignByYou" : "meetingAssignForYou");
            count(c, m.getString("snooze").equals("1") ? "snooze" : null, held);
            count(all, "meetings", "type" + m.getString("meeting_type"), m.getString("snooze").equals("1") ? "snooze" : null,
                    cancel ? "cancel" : held == null ? null : "attend");
        }
        return g;
    }

    private static JSONObject zero(String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, 0);
        return o;
    }

    /** Adds one to "total" (if the object has it) and to each named counter. */
    private static void count(JSONObject o, String... keys) throws JSONException {
        if (o.has("total")) o.put("total", o.getInt("total") + 1);
        for (String k : keys) if (k != null && o.has(k)) o.put(k, o.getInt(k) + 1);
    }

    private static boolean inRange(String dateTime, String from, String to) {
        String day = dateTime.length() >= 10 ? dateTime.substring(0, 10) : dateTime;
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    /** The web page that ChartActivity's WebView shows: the user's meeting and action counts. */
    private synchronized String page(String uid) throws JSONException {
        JSONObject u = users.get(uid);
        if (u == null) return "<html><body><p>No such user.</p></body></html>";
        JSONObject g = graph(uid, "", "");
        StringBuilder b = new StringBuilder("<html><body><h3>Meetings and action points of ").append(u.getString("name").replace("<", "&lt;")).append("</h3><table>");
        for (Iterator<String> i = g.keys(); i.hasNext(); ) {
            String k = i.next();
            JSONObject c = g.getJSONObject(k);
            for (Iterator<String> j = c.keys(); j.hasNext(); ) {
                String n = j.next();
                b.append("<tr><td>").append(k).append(' ').append(n).append("</td><td>").append(c.getInt(n)).append("</td></tr>");
            }
        }
        return b.append("</table></body></html>").toString();
    }

    /** The app sends "yyyy-MM-dd hh:mm AM" (also takes 24-hour times); stored as "yyyy-MM-dd HH:mm:ss". */
    static String dt(String s) {
        for (String p : new String[]{"yyyy-MM-dd h:mm a", "yyyy-MM-dd H:mm[:ss]"}) {
            try {
                return LocalDateTime.parse(s.trim(), new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(p).toFormatter(Locale.ENGLISH)).format(OUT);
            } catch (RuntimeException ignored) {
            }
        }
        throw new IllegalArgumentException("Unreadable date: " + s);
    }

    /** "dd-MM-yyyy", "dd/MM/yyyy" or "yyyy-MM-dd" to "yyyy-MM-dd"; "" stays "". */
    static String day(String s) {
        if (s.trim().isEmpty()) return "";
        for (String p : new String[]{"d-M-yyyy", "d/M/yyyy", "yyyy-M-d"}) {
            try {
                return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern(p)).toString();
            } catch (RuntimeException ignored) {
            }
        }
        throw new IllegalArgumentException("Unreadable date: " + s);
    }

    private String appId(JSONObject u) throws JSONException {
        if (!u.has("app_id")) {
            String appId = Long.toString(1_000_000L + random.nextInt(9_000_000));
            if (sessions.containsKey(appId)) return appId(u);
            u.put("app_id", appId);
            sessions.put(appId, u.getString("id"));
        }
        return u.getString("app_id");
    }

    private JSONObject byEmail(String email) throws JSONException {
        for (JSONObject u : users.values()) if (u.getString("email").equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private int id(String kind) {
        ids.merge(kind, 1, Integer::sum);
        return ids.get(kind);
    }

    private static String ref(List<JSONObject> list, String id) throws JSONException {
        for (JSONObject o : list) if (o.getString("id").equals(id)) return id;
        return "0";
    }

    private static JSONObject find(List<JSONObject> list, String id) throws JSONException {
        for (JSONObject o : list) if (o.getString("id").equals(id)) return o;
        throw new IllegalArgumentException("No record with id " + id);
    }

    private static JSONObject find(JSONObject o) {
        if (o == null) throw new IllegalArgumentException("No such record");
        return o;
    }

    private static JSONObject row(JSONArray rows, String key, String value) throws JSONException {
        for (int i = 0; rows != null && i < rows.length(); i++) if (rows.getJSONObject(i).getString(key).equals(value)) return rows.getJSONObject(i);
        return null;
    }

    private static JSONObject copy(JSONObject from, JSONObject to, String... keys) throws JSONException {
        for (String k : keys) if (from.has(k)) to.put(k, from.getString(k));
        return to;
    }

    private static String param(String query, String name) {
        for (String p : query == null ? new String[0] : query.split("&"))
            if (p.startsWith(name + "=")) return URLDecoder.decode(p.substring(name.length() + 1), StandardCharsets.UTF_8);
        return "";
    }

    /** Seconds since 1970, as the app reads action history and member times. */
    private static String secs() {
        return Long.toString(System.currentTimeMillis() / 1000);
    }

    private static JSONObject ok(String message) throws JSONException {
        return new JSONObject().put("status", "1").put("message", message);
    }

    private static JSONObject fail(String message) {
        try {
            return new JSONObject().put("status", "0").put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
