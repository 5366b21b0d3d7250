/*
 * Registers handlers that answer notice, report-group and work-report requests from the tables
 * held in the Store, reading request fields with StandInServer.text and building replies with
 * StandInServer.reply. Lists are gathered newest first by inserting each match at the front, then
 * cut to the requested page (PageNum counted from 0) and passed to withResult, which answers code
 * 400 with no result when nothing is left. Posted notices and reports get the next numeric
 * MessageID and the current local time. Marking reports read appends the reader's ID to each
 * report's Readers array, and the unread counts of the group lists look in that array.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Team work handlers: company notices (table "corpMessages"), report groups ("reportGroups", whose
 * Members are user IDs), work reports ("dayWorks", whose Readers are the IDs of users who read them)
 * and the files sent with a notice ("teamFiles").
 */
class Team {

    static void register(StandInServer server) {
        server.on("GetMessageList", (body, store) -> {
            List<JsonObject> notices = new ArrayList<>();
            for (JsonElement e : store.table("corpMessages")) {
                if (field(e.getAsJsonObject(), "OrgCode").equals(StandInServer.text(body, "OrgCode"))) {
                    notices.add(0, e.getAsJsonObject());
                }
            }
            JsonArray result = new JsonArray();
            for (JsonObject notice : page(notices, body)) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"MessageID", "Title", "Author", "SendDate"}) {
                    row.add(key, notice.get(key));
                }
                result.add(row);
            }
            return withResult(result, "没有更多通知");
        });
        server.on("GetMessageDetail", (body, store) -> {
            JsonObject notice = store.find("corpMessages", "MessageID", StandInServer.text(body, "MessageID"));
            if (notice == null) {
                return StandInServer.reply("400", "通知不存在");
            }
            JsonObject details = new JsonObject();
            for (String key : new String[]{"Title", "Author", "SendDate", "Content"}) {
                details.add(key, notice.get(key));
            }
            JsonArray piclist = new JsonArray();
            for (JsonElement path : notice.getAsJsonArray("Pics")) {
                JsonObject pic = new JsonObject();
                pic.add("Pic_Path", path);
                piclist.add(pic);
            }
            JsonObject reply = StandInServer.reply("200", "获取成功");
            reply.add("details", details);
            reply.add("piclist", piclist);
            return reply;
        });
        server.on("AddMessage", (body, store) -> {
            String title = StandInServer.text(body, "C_Title");
            String content = StandInServer.text(body, "C_Content");
            String orgCode = StandInServer.text(body, "C_OrgCode");
            if (title.isEmpty() || content.isEmpty() || orgCode.isEmpty()) {
                return StandInServer.reply("500", "标题和内容不能为空");
            }
            JsonArray pics = new JsonArray();
            JsonElement picList = body.getAsJsonObject().get("picList");
            if (picList != null && picList.isJsonArray()) {
                for (JsonElement pic : picList.getAsJsonArray()) {
                    pics.add(field(pic.getAsJsonObject(), "Files_Path"));
                }
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("MessageID", store.nextId("corpMessages", "MessageID"));
            notice.addProperty("OrgCode", orgCode);
            notice.addProperty("SendID", StandInServer.text(body, "C_SendID"));
            notice.addProperty("Author", StandInServer.text(body, "C_SendName"));
            notice.addProperty("Title", title);
            notice.addProperty("Content", content);
            notice.addProperty("SendDate", now());
            notice.add("Pics", pics);
            store.table("corpMessages").add(notice);
            return StandInServer.reply("200", "发布成功");
        });
        server.on("SendFiles", (body, store) ->
                StandInServer.keepUpload(body, store, "teamFiles", "http://203.0.113.23/app/DayWork/Files/"));

        server.on("GetGroups", (body, store) -> {
            String userId = StandInServer.text(body, "UserID");
            JsonArray result = new JsonArray();
            for (JsonElement e : store.table("reportGroups")) {
                JsonObject group = e.getAsJsonObject();
                if (isMember(group, userId)) {
                    JsonObject row = new JsonObject();
                    row.add("GroupID", group.get("GroupID"));
                    row.add("GroupName", group.get("GroupName"));
                    row.addProperty("NotReadMessaageCount",
                            unread(store, userId, field(group, "GroupID"), null));
                    result.add(row);
                }
            }
            return withResult(result, "您还没有加入汇报群组");
        });
        server.on("GetGroupUsers", (body, store) -> {
            JsonObject group = store.find("reportGroups", "GroupID", StandInServer.text(body, "GroupID"));
            if (group == null) {
                return StandInServer.reply("400", "群组不存在");
            }
            String viewerId = StandInServer.text(body, "UserID");
            JsonArray result = new JsonArray();
            for (JsonElement id : group.getAsJsonArray("Members")) {
                JsonObject user = store.find("users", "ID", id.getAsString());
                JsonObject row = new JsonObject();
                row.add("MemberID", user.get("ID"));
                row.add("PersonName", user.get("Users_PersonName"));
                row.add("PhoneNum", user.get("Users_CellPhoneNum"));
                row.add("GroupName", group.get("GroupName"));
                row.addProperty("NotReadMessageCount", unread(store, viewerId, field(group, "GroupID"), id.getAsString()));
                result.add(row);
            }
            return withResult(result, "群组没有成员");
        });
        server.on("UpdateDayWorkReaded", (body, store) -> {
            String groupId = StandInServer.text(body, "GroupID");
            String senderId = StandInServer.text(body, "MessageSenderID");
            String readerId = StandInServer.text(body, "ReadUserID");
            if (store.find("users", "ID", readerId) == null) {
                return StandInServer.reply("500", "用户不存在");
            }
            int count = 0;
            for (JsonElement e : store.table("dayWorks")) {
                JsonObject report = e.getAsJsonObject();
                boolean chosen = "0".equals(groupId) ? field(report, "SendUserID").equals(senderId)
                        : field(report, "SendGroupID").equals(groupId);
                if (chosen && !readBy(report, readerId) && !field(report, "SendUserID").equals(readerId)) {
                    report.getAsJsonArray("Readers").add(readerId);
                    count++;
                }
            }
            return StandInServer.reply("200", "已读" + count + "条汇报");
        });
        server.on("GetDayWorkList", (body, store) -> {
            String groupId = StandInServer.text(body, "GroupID");
            String userId = StandInServer.text(body, "UserID");
            boolean byGroup = groupId.matches("[1-9][0-9]*");
            List<JsonObject> reports = new ArrayList<>();
            for (JsonElement e : store.table("dayWorks")) {
                JsonObject report = e.getAsJsonObject();
                if ((!byGroup || field(report, "SendGroupID").equals(groupId))
                        && (userId.isEmpty() || field(report, "SendUserID").equals(userId))) {
                    reports.add(0, report);
                }
            }
            JsonArray result = new JsonArray();
            for (JsonObject report : page(reports, body)) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"MessageID", "SendGroupID", "SendUserID", "ReplyCount"}) {
                    row.addProperty(key, Integer.parseInt(field(report, key)));
                }
                row.add("SendUserName", report.get("SendUserName"));
                row.add("Content", report.get("Content"));
                row.add("SendDate", report.get("SendDate"));
                row.addProperty("ReadCount", report.getAsJsonArray("Readers").size());
                result.add(row);
            }
            return withResult(result, "没有汇报");
        });
        server.on("GetReadUserList", (body, store) -> {
            JsonObject report = store.find("dayWorks", "MessageID", StandInServer.text(body, "MessageID"));
            if (report == null) {
                return StandInServer.reply("400", "汇报不存在");
            }
            JsonObject group = store.find("reportGroups", "GroupID", field(report, "SendGroupID"));
            JsonArray result = new JsonArray();
            for (JsonElement id : report.getAsJsonArray("Readers")) {
                JsonObject user = store.find("users", "ID", id.getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("MemberID", Integer.parseInt(id.getAsString()));
                row.add("PhoneNum", user.get("Users_CellPhoneNum"));
                row.add("PersonName", user.get("Users_PersonName"));
                row.add("GroupName", group.get("GroupName"));
                result.add(row);
            }
            return withResult(result, "还没有人看过");
        });
        server.on("AddDayWork", (body, store) -> {
            String senderId = StandInServer.text(body, "C_SendID");
            String groupId = StandInServer.text(body, "C_SendGroupID");
            String content = StandInServer.text(body, "C_Content");
            JsonObject group = store.find("reportGroups", "GroupID", groupId);
            if (group == null || !isMember(group, senderId)) {
                return StandInServer.reply("500", "您不在该汇报群组中");
            }
            if (content.isEmpty()) {
                return StandInServer.reply("500", "汇报内容不能为空");
            }
            JsonObject report = new JsonObject();
            report.addProperty("MessageID", store.nextId("dayWorks", "MessageID"));
            report.addProperty("SendGroupID", groupId);
            report.addProperty("SendUserID", senderId);
            report.addProperty("SendUserName", StandInServer.text(body, "C_SendName"));
            report.addProperty("Content", content);
            report.addProperty("ReplyCount", "0");
            report.addProperty("SendDate", now());
            report.add("Readers", new JsonArray());
            store.table("dayWorks").add(report);
            return StandInServer.reply("200", "汇报已提交");
        });
    }

    /** The records of the page the body asks for (PageNum from 0, PageSize rows). */
    private static List<JsonObject> page(List<JsonObject> records, JsonElement body) {
        int size = Integer.parseInt(StandInServer.text(body, "PageSize"));
        int from = Integer.parseInt(StandInServer.text(body, "PageNum")) * size;
        return records.subList(Math.min(from, records.size()), Math.min(from + size, records.size()));
    }

    /** "200" with the rows in result, or "400" without result when there are none. */
    private static JsonObject withResult(JsonArray result, String none) {
        if (result.size() == 0) {
            return StandInServer.reply("400", none);
        }
        JsonObject reply = StandInServer.reply("200", "获取成功");
        reply.add("result", result);
        return reply;
    }

    /** The reports of a group (of one sender, when given) that a member has not read. */
    private static int unread(Store store, String userId, String groupId, String senderId) {
        int count = 0;
        for (JsonElement e : store.table("dayWorks")) {
            JsonObject report = e.getAsJsonObject();
            if (field(report, "SendGroupID").equals(groupId)
                    && (senderId == null || field(report, "SendUserID").equals(senderId))
                    && !field(report, "SendUserID").equals(userId) && !readBy(report, userId)) {
                count++;
            }
        }
        return count;
    }

    private static boolean isMember(JsonObject group, String userId) {
        for (JsonElement id : group.getAsJsonArray("Members")) {
            if (id.getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean readBy(JsonObject report, String userId) {
        for (JsonElement id : report.getAsJsonArray("Readers")) {
            if (id.getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private static String field(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
