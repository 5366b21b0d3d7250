package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Notice handlers: meeting, inner and warning notices, inbox and outbox, questions, attendance, official documents.
 * Tables: noticeFiles (the pictures sent by message/SendFiles), noticeMessages (one per notice), noticeReceivers (one per recipient: the TMUserID link with its read
 * flag, receipt and check-in state), noticePictures, noticeQuestions, noticeAnswers; reference data in data.json:
 * noticeCompanies, noticeDepts, noticeGroups, documents (and the personKinds of the register screen).
 */
class Notices {
    private static final String[] TYPES = {"", "会议通知", "预警通知", "内部通知"};

    static void register(StandInServer server) {
        server.on("message/SendFiles", (body, store) ->
                StandInServer.keepUpload(body, store, "noticeFiles", "http://203.0.113.23/app/message/Files/"));
        server.on("SendMessage", Notices::sendMessage);
        server.on("RecMessageList", Notices::messageList);
        server.on("MessagePicQueInfo", Notices::messageDetail);
        server.on("MeetingReceipt", Notices::receipt);
        server.on("CheckQRCode", Notices::checkQrCode);
        server.on("AnswerList", Notices::answerList);
        server.on("DoAnswerQue", Notices::answer);
        server.on("MeetingChecked", Notices::meetingChecked);
        server.on("CorpDDList", Notices::companyList);
        server.on("CorpKindList", Notices::companyPersonList);
        server.on("GetDeptJobKind", (body, store) -> list("resultlist", store.table("noticeDepts")));
        server.on("GetUserGrou", (body, store) -> list("resultlist", store.table("noticeGroups")));
        server.on("GetMasterList", Notices::masterList);
        server.on("DocumentList", Notices::documentList);
        server.on("DocumentDetail", (body, store) -> {
            JsonObject doc = store.find("documents", "ID", StandInServer.text(body, "DocID"));
            if (doc == null) {
                return StandInServer.reply("400", "公文不存在");
            }
            JsonObject reply = StandInServer.reply("200", "获取成功");
            reply.add("details", doc.deepCopy());
            return reply;
        });
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private static String field(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject list(String key, JsonArray rows) {
        JsonObject reply = StandInServer.reply("200", "获取成功");
        reply.add(key, rows.deepCopy());
        return reply;
    }

    /** The rows of a table that pass the test, newest (last stored) first when asked. */
    private static List<JsonObject> rows(Store store, String table, Predicate<JsonObject> test, boolean newestFirst) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.table(table)) {
            if (test.test(e.getAsJsonObject())) {
                found.add(newestFirst ? 0 : found.size(), e.getAsJsonObject());
            }
        }
        return found;
    }

    /** One page of rows (PageSize -1 or absent: all of them). */
    private static JsonArray page(List<JsonObject> rows, JsonElement body) {
        int size;
        int num;
        try {
            size = Integer.parseInt(StandInServer.text(body, "PageSize"));
            num = Integer.parseInt(StandInServer.text(body, "PageNum"));
        } catch (NumberFormatException e) {
            size = -1;
            num = 0;
        }
        JsonArray out = new JsonArray();
        int from = size < 0 ? 0 : size * num;
        int to = size < 0 ? rows.size() : Math.min(rows.size(), from + size);
        for (int i = from; i < to; i++) {
            out.add(rows.get(i).deepCopy());
        }
        return out;
    }

    /** A list field sent as a JSON text (or "" when empty), read as an array. */
    private static JsonArray jsonList(JsonElement body, String key) {
        String text = StandInServer.text(body, key).trim();
        return text.isEmpty() ? new JsonArray() : JsonParser.parseString(text).getAsJsonArray();
    }

    /** Comma-joined values of a request field; empty when none is asked for. */
    private static List<String> csv(JsonElement body, String key) {
        String text = StandInServer.text(body, key).trim();
        return text.isEmpty() ? new ArrayList<>() : Arrays.asList(text.split("\\s*,\\s*"));
    }

    private static boolean matches(List<String> wanted, String value) {
        return wanted.isEmpty() || wanted.contains(value);
    }

    private static JsonElement sendMessage(JsonElement body, Store store) {
        JsonObject sender = store.find("users", "ID", StandInServer.text(body, "Mess_UserID"));
        if (sender == null) {
            return StandInServer.reply("500", "发送人不存在");
        }
        JsonArray receivers = jsonList(body, "useridlist");
        if (StandInServer.text(body, "Mess_Title").isEmpty() || receivers.size() == 0) {
            return StandInServer.reply("500", "标题和接收人不能为空");
        }
        String type = StandInServer.text(body, "Mess_Type");
        String id = store.nextId("noticeMessages", "MessageID");
        JsonObject message = new JsonObject();
        message.addProperty("MessageID", id);
        message.addProperty("UserID", field(sender, "ID"));
        message.addProperty("Title", StandInServer.text(body, "Mess_Title"));
        message.addProperty("Content", StandInServer.text(body, "Mess_Content"));
        message.addProperty("TypeCode", type);
        message.addProperty("Type", type.matches("[123]") ? TYPES[Integer.parseInt(type)] : "");
        message.addProperty("Author", field(sender, "Users_PersonName"));
        message.addProperty("SendDate", now());
        message.addProperty("OpenDate", StandInServer.text(body, "Mess_OpenDate"));
        message.addProperty("EndDate", StandInServer.text(body, "Mess_EndDate"));
        message.addProperty("MessAdd", StandInServer.text(body, "Mess_Add"));
        message.addProperty("MessX", StandInServer.text(body, "Mess_X"));
        message.addProperty("MessY", StandInServer.text(body, "Mess_Y"));
        store.table("noticeMessages").add(message);
        for (JsonElement e : receivers) {
            JsonObject link = new JsonObject();
            link.addProperty("TMUserID", store.nextId("noticeReceivers", "TMUserID"));
            link.addProperty("MessageID", id);
            link.addProperty("UserID", field(e.getAsJsonObject(), "MU_UserID"));
            link.addProperty("IsRead", "false");
            link.addProperty("isCome", "0");
            link.addProperty("isGo", "0");
            store.table("noticeReceivers").add(link);
        }
        for (JsonElement e : jsonList(body, "picList")) {
            String path = field(e.getAsJsonObject(), "Files_Path");
            if (path.isEmpty() || path.equals("null")) {
                continue;
            }
            JsonObject picture = new JsonObject();
            picture.addProperty("ID", store.nextId("noticePictures", "ID"));
            picture.addProperty("Files_MessID", id);
            picture.addProperty("Files_Name", path.substring(path.lastIndexOf('/') + 1));
            picture.addProperty("Files_Path", path);
            store.table("noticePictures").add(picture);
        }
        for (JsonElement e : jsonList(body, "questList")) {
            JsonObject question = new JsonObject();
            question.addProperty("ID", store.nextId("noticeQuestions", "ID"));
            question.addProperty("Que_MessID", id);
            question.addProperty("Que_Content", field(e.getAsJsonObject(), "Que_Content"));
            question.addProperty("Que_EndDate", field(e.getAsJsonObject(), "Que_EndDate"));
            store.table("noticeQuestions").add(question);
        }
        return StandInServer.reply("200", "发送成功");
    }

    /** A notice as the lists and the detail give it, with the recipient's link fields when there is one. */
    private static JsonObject massage(JsonObject message, JsonObject link) {
        JsonObject row = message.deepCopy();
        row.addProperty("TMUserID", link == null ? "" : field(link, "TMUserID"));
        row.addProperty("IsRead", link == null ? "true" : field(link, "IsRead"));
        if (link != null) {
            for (String key : new String[]{"MU_IsJoin", "MU_ReplaceMan", "MU_ReplaceManTel"}) {
                row.addProperty(key, field(link, key));
            }
        }
        return row;
    }

    private static JsonElement messageList(JsonElement body, Store store) {
        String userId = StandInServer.text(body, "UserID");
        if (store.find("users", "ID", userId) == null) {
            return StandInServer.reply("500", "用户不存在");
        }
        List<JsonObject> found = new ArrayList<>();
        if ("send".equals(StandInServer.text(body, "BoxType"))) {
            for (JsonObject message : rows(store, "noticeMessages", m -> userId.equals(field(m, "UserID")), true)) {
                found.add(massage(message, null));
            }
        } else {
            boolean onlyUnread = "1".equals(StandInServer.text(body, "OnlyNoRead"));
            for (JsonObject link : rows(store, "noticeReceivers", l -> userId.equals(field(l, "UserID"))
                    && (!onlyUnread || "false".equals(field(l, "IsRead"))), true)) {
                found.add(massage(store.find("noticeMessages", "MessageID", field(link, "MessageID")), link));
            }
        }
        JsonObject reply = StandInServer.reply("200", "获取成功");
        reply.add("msglist", page(found, body));
        return reply;
    }

    private static JsonArray ofMessage(Store store, String table, String key, String messageId) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows(store, table, r -> messageId.equals(field(r, key)), false)) {
            out.add(row.deepCopy());
        }
        return out;
    }

    private static JsonElement messageDetail(JsonElement body, Store store) {
        String messageId = StandInServer.text(body, "MessageID");
        JsonObject message = store.find("noticeMessages", "MessageID", messageId);
        if (message == null) {
            return StandInServer.reply("400", "消息不存在");
        }
        JsonObject link = store.find("noticeReceivers", "TMUserID", StandInServer.text(body, "TMUserID"));
        if (link != null && !messageId.equals(field(link, "MessageID"))) {
            link = null;
        }
        if (link != null) {
            link.addProperty("IsRead", "true");
        }
        JsonObject reply = StandInServer.reply("200", "获取成功");
        reply.add("details", massage(message, link));
        reply.add("piclist", ofMessage(store, "noticePictures", "Files_MessID", messageId));
        reply.add("questlist", ofMessage(store, "noticeQuestions", "Que_MessID", messageId));
        JsonObject state = new JsonObject();
        state.addProperty("isGo", link == null ? "0" : field(link, "isGo"));
        state.addProperty("isCome", link == null ? "0" : field(link, "isCome"));
        reply.add("state", state);
        return reply;
    }

    private static JsonElement receipt(JsonElement body, Store store) {
        JsonObject link = store.find("noticeReceivers", "TMUserID", StandInServer.text(body, "ID"));
        if (link == null) {
            return StandInServer.reply("500", "回执提交失败");
        }
        boolean join = "true".equals(StandInServer.text(body, "MU_IsJoin"));
        if (!join && (StandInServer.text(body, "MU_ReplaceMan").isEmpty()
                || StandInServer.text(body, "MU_ReplaceManTel").isEmpty())) {
            return StandInServer.reply("500", "请填写参会人和联系电话");
        }
        link.addProperty("MU_IsJoin", String.valueOf(join));
        link.addProperty("MU_ReplaceMan", join ? "" : StandInServer.text(body, "MU_ReplaceMan"));
        link.addProperty("MU_ReplaceManTel", join ? "" : StandInServer.text(body, "MU_ReplaceManTel"));
        link.addProperty("MU_ReplyTime", now());
        return StandInServer.reply("200", "回执提交成功");
    }

    private static JsonElement checkQrCode(JsonElement body, Store store) {
        JsonObject link = store.find("noticeReceivers", "TMUserID", StandInServer.text(body, "TMUserID"));
        if (link == null || !field(link, "UserID").equals(StandInServer.text(body, "UserID"))) {
            return StandInServer.reply("500", "您不是本次会议的参会人员");
        }
        if (!field(link, "MessageID").equals(StandInServer.text(body, "MessageID"))) {
            return StandInServer.reply("500", "二维码与本次会议不符");
        }
        JsonObject meeting = store.find("noticeMessages", "MessageID", field(link, "MessageID"));
        String time = now();
        if ("1".equals(StandInServer.text(body, "SignType"))) {
            if (!"1".equals(field(link, "isCome"))) {
                return StandInServer.reply("500", "请先签到");
            }
            if ("1".equals(field(link, "isGo"))) {
                return StandInServer.reply("500", "已签退,请勿重复签退");
            }
            link.addProperty("isGo", "1");
            link.addProperty("SignUp_DepartureCheckDate", time);
            return StandInServer.reply("200", "签退成功");
        }
        if ("1".equals(field(link, "isCome"))) {
            return StandInServer.reply("500", "已签到,请勿重复签到");
        }
        if (!field(meeting, "EndDate").isEmpty() && time.compareTo(field(meeting, "EndDate")) > 0) {
            return StandInServer.reply("500", "会议已结束");
        }
        link.addProperty("isCome", "1");
        link.addProperty("SignUp_Date", time);
        link.addProperty("SignUp_IsLate", time.compareTo(field(meeting, "OpenDate")) > 0);
        return StandInServer.reply("200", "签到成功");
    }

    private static JsonElement answerList(JsonElement body, Store store) {
        String questId = StandInServer.text(body, "QuestID");
        if (store.find("noticeQuestions", "ID", questId) == null) {
            return StandInServer.reply("400", "问题不存在");
        }
        JsonObject reply = StandInServer.reply("200", "获取成功");
        reply.add("anslist", page(rows(store, "noticeAnswers", a -> questId.equals(field(a, "QueID")), false), body));
        return reply;
    }

    private static JsonElement answer(JsonElement body, Store store) {
        JsonObject question = store.find("noticeQuestions", "ID", StandInServer.text(body, "Answer_QueID"));
        JsonObject link = store.find("noticeReceivers", "TMUserID", StandInServer.text(body, "Answer_MessUserID"));
        if (question == null || link == null || !field(link, "MessageID").equals(field(question, "Que_MessID"))) {
            return StandInServer.reply("500", "只有通知的接收人可以回答问题");
        }
        if (StandInServer.text(body, "Answer_Content").trim().isEmpty()) {
            return StandInServer.reply("500", "回答内容不能为空");
        }
        JsonObject user = store.find("users", "ID", field(link, "UserID"));
        JsonObject answer = new JsonObject();
        answer.addProperty("ID", store.nextId("noticeAnswers", "ID"));
        answer.addProperty("QueID", field(question, "ID"));
        answer.addProperty("UserID", field(link, "UserID"));
        answer.addProperty("Content", StandInServer.text(body, "Answer_Content"));
        answer.addProperty("CorpName", user == null ? "" : field(user, "Users_CorpName"));
        store.table("noticeAnswers").add(answer);
        return StandInServer.reply("200", "回答成功");
    }

    private static JsonElement meetingChecked(JsonElement body, Store store) {
        JsonArray out;
        if ("check".equals(StandInServer.text(body, "QueryType"))) {
            String messageId = StandInServer.text(body, "MessageID");
            if (store.find("noticeMessages", "MessageID", messageId) == null) {
                return StandInServer.reply("400", "会议不存在");
            }
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject link : rows(store, "noticeReceivers", l -> messageId.equals(field(l, "MessageID")), false)) {
                JsonObject user = store.find("users", "ID", field(link, "UserID"));
                JsonObject row = new JsonObject();
                row.addProperty("ID", Integer.parseInt(field(link, "TMUserID")));
                row.addProperty("SignUp_MessUserID", Integer.parseInt(field(link, "TMUserID")));
                row.addProperty("MU_UserMan", user == null ? "" : field(user, "Users_PersonName"));
                row.addProperty("MU_UserManTel", user == null ? "" : field(user, "Users_CellPhoneNum"));
                row.addProperty("MU_UserCorp", user == null ? "" : field(user, "Users_CorpName"));
                if ("false".equals(field(link, "MU_IsJoin"))) {
                    row.addProperty("MU_ReplaceMan", field(link, "MU_ReplaceMan"));
                    row.addProperty("MU_ReplaceManTel", field(link, "MU_ReplaceManTel"));
                }
                boolean checked = "1".equals(field(link, "isCome"));
                row.addProperty("SignUp_Check", checked);
                row.addProperty("SignUp_IsLate", checked && link.get("SignUp_IsLate").getAsBoolean());
                row.addProperty("SignUp_Date", field(link, "SignUp_Date"));
                row.addProperty("SignUp_CheckDate", field(link, "SignUp_Date"));
                row.addProperty("SignUp_IsDepartureCheck", "1".equals(field(link, "isGo")));
                row.addProperty("SignUp_DepartureCheckDate", field(link, "SignUp_DepartureCheckDate"));
                row.addProperty("SignUp_IsDel", false);
                records.add(row);
            }
            out = page(records, body);
        } else {
            List<JsonObject> meetings = new ArrayList<>();
            for (JsonObject message : rows(store, "noticeMessages", m -> "1".equals(field(m, "TypeCode")), true)) {
                JsonObject row = message.deepCopy();
                row.addProperty("ID", Integer.parseInt(field(message, "MessageID")));
                row.addProperty("TypeCode", 1);
                meetings.add(row);
            }
            out = page(meetings, body);
        }
        JsonObject reply = StandInServer.reply("200", "获取成功");
        reply.add("msglist", out);
        return reply;
    }

    private static JsonElement companyList(JsonElement body, Store store) {
        List<String> areas = csv(body, "AeraCode");
        List<String> kinds = csv(body, "CorpKind");
        List<String> qualities = csv(body, "CorpQuality");
        List<JsonObject> found = rows(store, "noticeCompanies", c -> matches(areas, field(c, "CorpAeraCode"))
                && matches(kinds, field(c, "CorpKind")) && matches(qualities, field(c, "CorpQuality")), false);
        JsonObject reply = StandInServer.reply("200", "获取成功");
        reply.add("corplist", page(found, body));
        return reply;
    }

    /** The company users, each with the code data of the company of their organisation code. */
    private static JsonElement companyPersonList(JsonElement body, Store store) {
        List<String> areas = csv(body, "AeraCode");
        List<String> kinds = csv(body, "CorpKind");
        List<String> personKinds = csv(body, "PersonKind");
        List<String> orgs = csv(body, "CorpOrg");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.table("users")) {
            JsonObject user = e.getAsJsonObject();
            JsonObject company = store.find("noticeCompanies", "CorpOrg", field(user, "Users_Organization"));
            if (company == null || !"0".equals(field(user, "Users_Kind"))) {
                continue;
            }
            JsonObject person = new JsonObject();
            person.addProperty("ID", field(user, "ID"));
            person.addProperty("PersonName", field(user, "Users_PersonName"));
            person.addProperty("CorpName", field(company, "CorpName"));
            person.addProperty("CorpOrg", field(company, "CorpOrg"));
            person.addProperty("CorpAeraCode", field(company, "CorpAeraCode"));
            person.addProperty("CorpKind", field(company, "CorpKind"));
            JsonObject kind = null;
            for (JsonObject k : rows(store, "personKinds", k -> field(k, "typeName").equals(field(user, "Users_JobName"))
                    && field(k, "ckind").equals(field(company, "CorpKind")), false)) {
                kind = k;
            }
            person.addProperty("PersonKind", kind == null ? "" : field(kind, "typeValue"));
            person.addProperty("PerKindName", field(user, "Users_JobName"));
            if (matches(areas, field(person, "CorpAeraCode")) && matches(kinds, field(person, "CorpKind"))
                    && matches(personKinds, field(person, "PersonKind")) && matches(orgs, field(person, "CorpOrg"))) {
                found.add(person);
            }
        }
        if (found.isEmpty()) {
            return StandInServer.reply("400", "暂无人员数据");
        }
        JsonObject reply = StandInServer.reply("200", "获取成功");
        reply.add("corplist", page(found, body));
        return reply;
    }

    /** The members of the departments and groups asked for (all when none), by name when one is typed. */
    private static JsonElement masterList(JsonElement body, Store store) {
        List<String> depts = csv(body, "DeptID");
        List<String> groups = csv(body, "GroupID");
        String name = StandInServer.text(body, "PersonName").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement d : store.table("noticeDepts")) {
            JsonObject dept = d.getAsJsonObject();
            if (!matches(depts, field(dept, "ID"))) {
                continue;
            }
            for (String userId : field(dept, "UserIDs").split(",")) {
                JsonObject user = store.find("users", "ID", userId.trim());
                boolean inGroup = groups.isEmpty() || rows(store, "noticeGroups", g -> groups.contains(field(g, "ID"))
                        && Arrays.asList(field(g, "UserIDs").split(",")).contains(userId.trim()), false).size() > 0;
                if (user == null || !inGroup || !field(user, "Users_PersonName").contains(name)) {
                    continue;
                }
                JsonObject person = new JsonObject();
                person.addProperty("ID", field(user, "ID"));
                person.addProperty("PersonName", field(user, "Users_PersonName"));
                person.addProperty("DeptName", field(dept, "Dept_Name"));
                found.add(person);
            }
        }
        JsonObject reply = StandInServer.reply("200", "获取成功");
        reply.add("masterlist", page(found, body));
        return reply;
    }

    private static JsonElement documentList(JsonElement body, Store store) {
        String query = StandInServer.text(body, "QueryText").trim();
        List<JsonObject> found = rows(store, "documents", d -> field(d, "FileTitle").contains(query)
                || field(d, "FileCode").contains(query), true);
        JsonObject reply = StandInServer.reply("200", "获取成功");
        reply.add("resultlist", page(found, body));
        return reply;
    }
}
