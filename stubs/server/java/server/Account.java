/*
 * Registers named handlers on StandInServer that each read a JSON body, read or change the shared
 * Store, and answer with StandInServer.reply's status code and message, plus data under result,
 * resultlist, details or userInfo. Register, ChangePassWord and Logout change user records in
 * place, so later Login and PhoneBook calls see them. Register and AddFeedBack append new records
 * numbered by store.nextId. The field helper turns a missing or JSON-null value into "", so
 * comparing against an absent key matches an empty string instead of throwing.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Account handlers: Login, Register, Register2, GetAreaOrKind, users/GetFlyGroups, ChangePassWord, Logout,
 * TeamMembers/UserPro, FeedBack/GetKindData, FeedBack/SendPic, FeedBack/AddFeedBack, Version/GetVersion and the
 * APK files it offers. Reference data in data.json: cities, corpKinds, corpQualities, personKinds, flyGroups,
 * feedbackKinds, feedbackScenes, appVersions, and teamMembers with bidSections and projects; posts go to users,
 * feedbackPictures, feedbacks.
 */
class Account {

    static void register(StandInServer server) {
        server.on("Login", (body, store) -> {
            String phone = StandInServer.text(body, "UserPhone");
            String password = StandInServer.text(body, "UserPassWord");
            JsonObject user = store.find("users", "Users_CellPhoneNum", phone);
            if (user == null) {
                return StandInServer.reply("500", "用户不存在");
            }
            if (!user.get("Users_PassWord").getAsString().equals(password)) {
                return StandInServer.reply("500", "密码错误");
            }
            JsonObject reply = StandInServer.reply("200", "登录成功");
            reply.add("result", user.deepCopy());
            return reply;
        });
        server.on("Register", (body, store) -> register(body, store, StandInServer.text(body, "Users_Kind"),
                names(store, "personKinds", "typeValue", "typeName", StandInServer.text(body, "Users_Type"))));
        server.on("Register2", (body, store) -> register(body, store, "0",
                names(store, "flyGroups", "GroupID", "GroupName", StandInServer.text(body, "Users_GroupID"))));
        server.on("GetAreaOrKind", Account::areaOrKind);
        server.on("GetFlyGroups", (body, store) -> {
            JsonArray groups = new JsonArray();
            for (JsonElement e : store.table("flyGroups")) {
                if (field(e.getAsJsonObject(), "OrgCode").equals(StandInServer.text(body, "OrgCode"))) {
                    groups.add(e.deepCopy());
                }
            }
            JsonObject reply = StandInServer.reply(groups.size() == 0 ? "400" : "200", groups.size() == 0 ? "该单位没有分组" : "获取成功");
            reply.add("result", groups);
            return reply;
        });
        server.on("ChangePassWord", (body, store) -> {
            JsonObject user = store.find("users", "ID", StandInServer.text(body, "UserID"));
            String password = StandInServer.text(body, "NewPassWord");
            if (user == null) {
                return StandInServer.reply("500", "用户不存在");
            }
            if (!field(user, "Users_PassWord").equals(StandInServer.text(body, "OldPassWord"))) {
                return StandInServer.reply("500", "原密码错误");
            }
            user.addProperty("Users_PassWord", password);
            return StandInServer.reply("200", "修改成功");
        });
        server.on("Logout", (body, store) -> {
            JsonObject user = store.find("users", "ID", StandInServer.text(body, "UserID"));
            if (user == null) {
                return StandInServer.reply("500", "用户不存在");
            }
            user.addProperty("Users_LastLogout", now());
            return StandInServer.reply("200", "退出成功");
        });
        server.on("UserPro", Account::userProjects);
        server.on("GetKindData", (body, store) -> {
            boolean scenes = "2".equals(StandInServer.text(body, "KindType"));
            JsonArray result = new JsonArray();
            for (JsonElement e : store.table(scenes ? "feedbackScenes" : "feedbackKinds")) {
                if (!scenes || field(e.getAsJsonObject(), "KindID").equals(StandInServer.text(body, "DataID"))) {
                    JsonObject item = new JsonObject();
                    item.add("DataID", e.getAsJsonObject().get("DataID"));
                    item.add("DataText", e.getAsJsonObject().get("DataText"));
                    result.add(item);
                }
            }
            JsonObject reply = StandInServer.reply(result.size() == 0 ? "400" : "200", result.size() == 0 ? "暂无数据" : "获取成功");
            reply.add("result", result);
            return reply;
        });
        server.on("FeedBack/SendPic", (body, store) ->
                StandInServer.keepUpload(body, store, "feedbackPictures", "http://203.0.113.10/app/FeedBack/Pic/"));
        server.on("AddFeedBack", (body, store) -> {
            if (StandInServer.text(body, "FeedbackText").trim().isEmpty()) {
                return StandInServer.reply("500", "反馈内容不能为空");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("ID", store.nextId("feedbacks", "ID"));
            for (String key : new String[]{"QueText", "SceneText", "FeedbackText", "UserName", "UserTel"}) {
                feedback.addProperty(key, StandInServer.text(body, key));
            }
            JsonElement pictures = body.getAsJsonObject().get("picList");
            feedback.add("picList", pictures == null ? new JsonArray() : pictures.deepCopy());
            feedback.addProperty("CreateDate", now());
            store.table("feedbacks").add(feedback);
            return StandInServer.reply("200", "提交成功");
        });
        server.on("GetVersion", (body, store) -> {
            JsonObject latest = null;
            for (JsonElement e : store.table("appVersions")) {
                JsonObject v = e.getAsJsonObject();
                if (field(v, "Device").equals(StandInServer.text(body, "Device"))
                        && (latest == null || v.get("ID").getAsInt() > latest.get("ID").getAsInt())) {
                    latest = v;
                }
            }
            if (latest == null) {
                return StandInServer.reply("400", "暂无版本信息");
            }
            JsonObject details = new JsonObject();
            for (String key : new String[]{"ID", "VersionCode", "VersionText", "VersionDate", "VersionType"}) {
                details.add(key, latest.get(key));
            }
            // the package file of that version (its package description), for the download below
            store.keepFile("http://203.0.113.23/mobileapp/Version/" + field(latest, "FileName"),
                    latest.get("Package").toString().getBytes(StandardCharsets.UTF_8));
            // DefaultHttpClient does not go through the JVM proxy, so the file is fetched here directly
            details.addProperty("VersionUrl", "http://127.0.0.1:" + server.port() + "/mobileapp/Version/" + field(latest, "FileName"));
            JsonObject reply = StandInServer.reply("200", "获取成功");
            reply.add("details", details);
            return reply;
        });
    }

    /** A new account from the registration form, refused when the phone number is taken. */
    private static JsonElement register(JsonElement body, Store store, String kind, String jobNames) {
        String phone = StandInServer.text(body, "Users_CellPhoneNum").trim();
        String password = StandInServer.text(body, "Users_PassWord").trim();
        if (phone.isEmpty() || password.length() < 6) {
            return StandInServer.reply("500", "手机号或密码不正确");
        }
        if (store.find("users", "Users_CellPhoneNum", phone) != null) {
            return StandInServer.reply("500", "该手机号已注册");
        }
        String organization = StandInServer.text(body, "Users_Organization");
        JsonObject company = store.find("noticeCompanies", "CorpOrg", organization);
        JsonObject user = new JsonObject();
        user.addProperty("ID", store.nextId("users", "ID"));
        user.addProperty("Users_Kind", kind);
        user.addProperty("Users_PersonName", StandInServer.text(body, "Users_PersonName"));
        user.addProperty("Users_PassWord", password);
        user.addProperty("Users_CellPhoneNum", phone);
        user.addProperty("Users_Organization", organization);
        user.addProperty("Users_IsPayVip", "false");
        user.addProperty("Users_IDCard", StandInServer.text(body, "Users_IDCard"));
        user.addProperty("Users_CorpName", company != null ? field(company, "CorpName") : StandInServer.text(body, "Users_CorpName"));
        user.addProperty("Users_Alias", "u" + phone);
        user.addProperty("Users_JobName", jobNames);
        user.addProperty("Users_Type", StandInServer.text(body, "Users_Type"));
        user.addProperty("Users_GroupID", StandInServer.text(body, "Users_GroupID"));
        if (company != null) {
            user.addProperty("Users_CorpKindName", names(store, "corpKinds", "typeValue", "typeName", field(company, "CorpKind")));
            user.addProperty("Users_AreaName", areaName(store, field(company, "CorpAeraCode")));
        }
        store.table("users").add(user);
        JsonObject reply = StandInServer.reply("200", "注册成功，请登录");
        reply.add("userInfo", user.deepCopy());
        return reply;
    }

    /** Areas by city, company kinds, qualification grades and person types of the kinds in ckind. */
    private static JsonElement areaOrKind(JsonElement body, Store store) {
        String type = StandInServer.text(body, "type");
        String table = type.equals("area") ? "cities" : type.startsWith("kind") ? "corpKinds"
                : type.startsWith("quality") ? "corpQualities" : type.equals("person") ? "personKinds" : null;
        if (table == null) {
            return StandInServer.reply("400", "未知的类型");
        }
        List<String> kinds = csv(StandInServer.text(body, "ckind"));
        JsonArray list = new JsonArray();
        for (JsonElement e : store.table(table)) {
            if (kinds.isEmpty() || !e.getAsJsonObject().has("ckind") || kinds.contains(field(e.getAsJsonObject(), "ckind"))) {
                list.add(e.deepCopy());
            }
        }
        JsonObject reply = StandInServer.reply("200", "获取成功");
        reply.add("resultlist", list);
        return reply;
    }

    /** The projects on whose bid section teams the user is (by ID card or phone), with the user's duty there. */
    private static JsonElement userProjects(JsonElement body, Store store) {
        String idCard = StandInServer.text(body, "Users_IDCard");
        String phone = StandInServer.text(body, "Users_CellPhoneNum");
        JsonArray result = new JsonArray();
        for (JsonElement e : store.table("teamMembers")) {
            JsonObject member = e.getAsJsonObject();
            JsonObject section = store.find("bidSections", "BKeyGuid", field(member, "BKeyGuid"));
            if (section != null && ((!idCard.isEmpty() && field(member, "IDCard").equals(idCard))
                    || (!phone.isEmpty() && field(member, "Tel").equals(phone)))) {
                JsonObject item = new JsonObject();
                item.addProperty("ProName", field(store.find("projects", "KeyGUID", field(section, "KeyGUID")), "PrjName"));
                item.addProperty("Duty", field(member, "Duty"));
                result.add(item);
            }
        }
        if (result.size() == 0) {
            return StandInServer.reply("400", "暂无项目");
        }
        JsonObject reply = StandInServer.reply("200", "获取成功");
        reply.add("result", result);
        return reply;
    }

    /** The names of the records of a table whose key is one of the comma-separated values. */
    private static String names(Store store, String table, String key, String name, String values) {
        StringBuilder names = new StringBuilder();
        for (String value : csv(values)) {
            JsonObject record = store.find(table, key, value);
            if (record != null) {
                names.append(names.length() == 0 ? "" : ",").append(field(record, name));
            }
        }
        return names.toString();
    }

    private static String areaName(Store store, String areaCode) {
        for (JsonElement c : store.table("cities")) {
            for (JsonElement a : c.getAsJsonObject().getAsJsonArray("areas")) {
                if (field(a.getAsJsonObject(), "areacode").equals(areaCode)) {
                    return field(a.getAsJsonObject(), "area");
                }
            }
        }
        return "";
    }

    private static List<String> csv(String values) {
        return values.trim().isEmpty() ? Arrays.asList() : Arrays.asList(values.trim().split("\\s*,\\s*"));
    }

    private static String field(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
