package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Company report handlers: progress records, supervision reports, illegal projects, standard queries.
 */
class Reports {

    static void register(StandInServer server) {
        // progress records (ProCorpType 15) and supervision reports (42): list, detail, topNew, add, update, del
        server.on("ProjectProgress", (body, store) -> records(store, "progressRecords", body));
        // illegal-construction cases, same protocol
        server.on("ProjectBreakLaw", (body, store) -> records(store, "breakLawRecords", body));
        // the single buildings of a project, by its PrjNum
        server.on("GetSingleProjectByPrjNum", (body, store) -> {
            String prjNum = StandInServer.text(body, "PrjNum");
            JsonArray list = new JsonArray();
            for (JsonElement e : store.table("singleProjects")) {
                if (e.getAsJsonObject().get("PrjNum").getAsString().equals(prjNum)) {
                    list.add(e.deepCopy());
                }
            }
            JsonObject reply = StandInServer.reply(list.size() > 0 ? "200" : "400",
                    list.size() > 0 ? "获取成功" : "该项目暂无单体，请手动输入");
            reply.addProperty("type", "single");
            reply.add("resultlist", list);
            return reply;
        });
        // the standards library: Type, Title (part of the title), PageIndex from 1, PageSize
        server.on("GetAppStandardInquire", (body, store) -> {
            String type = StandInServer.text(body, "Type");
            String title = StandInServer.text(body, "Title");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : store.table("standardInquiries")) {
                JsonObject row = e.getAsJsonObject();
                if ((type.isEmpty() || type.equals(row.get("Type").getAsString()))
                        && row.get("Title").getAsString().contains(title)) {
                    found.add(row);
                }
            }
            JsonObject reply = StandInServer.reply("200", found.isEmpty() ? "暂无数据" : "获取成功");
            reply.add("resultlist", page(found, number(body, "PageIndex", 1) - 1, number(body, "PageSize", 10)));
            return reply;
        });
    }

    private static JsonElement records(Store store, String table, JsonElement body) {
        JsonObject project = body.isJsonObject() && body.getAsJsonObject().has("Project")
                ? body.getAsJsonObject().getAsJsonObject("Project") : new JsonObject();
        String id = StandInServer.text(project, "ID");
        switch (StandInServer.text(body, "MethodCall")) {
            case "list": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonElement e : store.table(table)) {
                    JsonObject row = e.getAsJsonObject();
                    if (matches(row, project, "ProUserID") && matches(row, project, "ProCorpType")) {
                        mine.add(0, row);
                    }
                }
                int pageNum = number(body, "PageNum", 0);
                JsonArray rows = new JsonArray();
                for (JsonElement e : page(mine, pageNum, number(body, "PageSize", 10))) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"ID", "ProName", "CreateDate"}) {
                        row.add(key, e.getAsJsonObject().get(key));
                    }
                    rows.add(row);
                }
                JsonObject reply = rows.size() > 0 ? StandInServer.reply("200", "获取成功")
                        : StandInServer.reply("400", pageNum == 0 ? "暂无记录" : "没有更多数据");
                reply.add("resultlist", rows);
                return reply;
            }
            case "detail":
            case "topNew": {
                JsonObject record = null;
                if ("detail".equals(StandInServer.text(body, "MethodCall"))) {
                    record = store.find(table, "ID", id);
                } else {
                    // the newer screens send the project guid as ProGuid, the older one as KeyGuid
                    String guid = project.has("ProGuid") ? StandInServer.text(project, "ProGuid") : StandInServer.text(project, "KeyGuid");
                    for (JsonElement e : store.table(table)) {
                        JsonObject row = e.getAsJsonObject();
                        if (guid.equals(StandInServer.text(row, "ProGuid")) && matches(row, project, "ProCorpType")) {
                            record = row;
                        }
                    }
                }
                if (record == null) {
                    return StandInServer.reply("400", "暂无记录");
                }
                JsonObject reply = StandInServer.reply("200", "获取成功");
                reply.add("resultlist", record.deepCopy());
                return reply;
            }
            case "add": {
                if (StandInServer.text(project, "ProName").isEmpty()) {
                    return StandInServer.reply("500", "工程名称不能为空");
                }
                JsonObject record = new JsonObject();
                record.addProperty("ID", store.nextId(table, "ID"));
                merge(store, record, project);
                record.addProperty("CreateDate", now("yyyy-MM-dd HH:mm:ss"));
                record.addProperty("ProDateTime", now("yyyy-MM-dd HH:mm"));
                if (!record.has("ProPicList")) {
                    record.add("ProPicList", new JsonArray());
                }
                store.table(table).add(record);
                return StandInServer.reply("200", "提交成功");
            }
            case "update": {
                JsonObject record = store.find(table, "ID", id);
                if (record == null) {
                    return StandInServer.reply("500", "记录不存在");
                }
                merge(store, record, project);
                return StandInServer.reply("200", "修改成功");
            }
            case "del": {
                JsonObject record = store.find(table, "ID", id);
                if (record == null) {
                    return StandInServer.reply("500", "记录不存在");
                }
                store.table(table).remove(record);
                return StandInServer.reply("200", "删除成功");
            }
            default:
                return StandInServer.reply("500", "未知的MethodCall");
        }
    }

    /** True when the request does not name the field, or the record has the value asked for. */
    private static boolean matches(JsonObject row, JsonObject project, String field) {
        return !project.has(field) || StandInServer.text(project, field).equals(StandInServer.text(row, field));
    }

    /** Copies the fields sent (all but ID) onto the record; a picture list sent replaces the stored one. */
    private static void merge(Store store, JsonObject record, JsonObject project) {
        for (String key : project.keySet()) {
            if (key.equals("ID") || project.get(key).isJsonNull()) {
                continue;
            }
            if (!key.equals("ProPicList")) {
                record.add(key, project.get(key));
                continue;
            }
            JsonArray pictures = new JsonArray();
            for (JsonElement e : project.getAsJsonArray(key)) {
                JsonObject picture = e.getAsJsonObject().deepCopy();
                picture.addProperty("PicID", store.nextId("reportPictures", "PicID"));
                picture.add("PicProID", record.get("ID"));
                picture.addProperty("PicUrl", keepPicture(store, picture));
                if (StandInServer.text(picture, "PicDateTime").isEmpty()) {
                    picture.addProperty("PicDateTime", now("yyyy-MM-dd HH:mm"));
                }
                pictures.add(picture);
            }
            record.add(key, pictures);
        }
    }

    /** Keeps the picture; a base64 photo is kept as a file and gets the URL it is served on, a URL stays as it was. */
    private static String keepPicture(Store store, JsonObject picture) {
        JsonObject stored = new JsonObject();
        stored.add("PicID", picture.get("PicID"));
        store.table("reportPictures").add(stored);
        String url = StandInServer.text(picture, "PicUrl");
        if (url.isEmpty() || url.startsWith("http")) {
            return url.isEmpty() ? null : url;
        }
        String path = "http://203.0.113.10/app/ProjectProgress/Pic/" + stored.get("PicID").getAsString() + ".jpg";
        store.keepFile(path, StandInServer.upload(picture, "PicUrl"));
        return path;
    }

    private static JsonArray page(List<JsonObject> rows, int pageNum, int pageSize) {
        JsonArray page = new JsonArray();
        for (int i = pageNum * pageSize; i >= 0 && i < rows.size() && i < (pageNum + 1) * pageSize; i++) {
            page.add(rows.get(i).deepCopy());
        }
        return page;
    }

    private static int number(JsonElement body, String key, int fallback) {
        try {
            return Integer.parseInt(StandInServer.text(body, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
