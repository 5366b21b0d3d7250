/*
 * Registers trade handlers that filter the Store's records by area-code prefix, name text and date
 * range. They sort the matches newest first by a date string and return one page (PageNum counted
 * from 1, 10 rows when PageSize is absent) in an envelope whose Code and Msg are capitalised.
 * Follows are added to or removed from the tradeFollows table, and list rows show them as IsFocus.
 * At registration it also adds one HTML page for each tender and award in the Store at that
 * moment, and each request builds that page anew from the record's current fields.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Trade information handlers: tender announcements, award notices, follows.
 * Reference data: tradeCities, tenders, awards, qaMinutes, changeNotices, tradeTodos (data.json);
 * follows are kept per user in the table tradeFollows. Each tender and award has its page at the
 * URL the lists give (ZBGGPage{ID}.ashx / ZBGSPage{ID}.ashx).
 */
class Trade {
    private static final String PAGE_BASE = "http://203.0.113.23/ztb/";

    static void register(StandInServer server) {
        server.on("GetCityList", (body, store) -> {
            JsonObject user = store.find("users", "ID", StandInServer.text(body, "UserID"));
            String district = user == null || !user.has("Users_AreaName") ? "" : user.get("Users_AreaName").getAsString();
            List<JsonObject> cities = new ArrayList<>();
            for (JsonElement e : store.table("tradeCities")) {
                JsonObject city = e.getAsJsonObject();
                boolean own = false;
                for (JsonElement d : city.getAsJsonArray("DiQuList")) {
                    own |= d.getAsJsonObject().get("AreaCodeName").getAsString().equals(district);
                }
                cities.add(own ? 0 : cities.size(), city.deepCopy());
            }
            return envelope(cities.isEmpty() ? "400" : "200", cities.isEmpty() ? "没有数据" : "成功", "Msglist", toArray(cities));
        });
        server.on("GetZBGgList", (body, store) -> list(store, body, "tenders", "1", "DateBidStart"));
        server.on("GetZBGSList", (body, store) -> list(store, body, "awards", "2", "StartDate"));
        server.on("GetDYList", (body, store) -> list(store, body, "qaMinutes", null, "RegisterDate"));
        server.on("GetBGGSList", (body, store) -> list(store, body, "changeNotices", null, "UpdateTime"));
        server.on("APPGetNotifyMessage", (body, store) -> {
            String dogId = StandInServer.text(body, "DogID");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("tradeTodos")) {
                if (e.getAsJsonObject().get("DogID").getAsString().equals(dogId)) {
                    rows.add(e.getAsJsonObject());
                }
            }
            rows.sort(Comparator.comparing((JsonObject o) -> o.get("IsrtDate").getAsString()).reversed());
            List<JsonObject> page = page(rows, StandInServer.text(body, "PageIndex"), StandInServer.text(body, "PageSize"));
            return envelope(page.isEmpty() ? "400" : "200", page.isEmpty() ? "没有更多待办事项" : "成功", "Projectinfo", toArray(page));
        });
        server.on("AddOrDelCollectOfGSGG", (body, store) -> {
            String userId = StandInServer.text(body, "UserId");
            String kind = StandInServer.text(body, "IsGGOrGS");
            String projectId = StandInServer.text(body, "ProjectID");
            String table = "1".equals(kind) ? "tenders" : "2".equals(kind) ? "awards" : null;
            if (store.find("users", "ID", userId) == null) {
                return StandInServer.reply("500", "请先登录");
            }
            if (table == null || store.find(table, "ID", projectId) == null) {
                return StandInServer.reply("500", "公告不存在");
            }
            JsonArray follows = store.table("tradeFollows");
            JsonObject follow = findFollow(follows, userId, kind, projectId);
            if ("1".equals(StandInServer.text(body, "IsFocus"))) {
                if (follow == null) {
                    follow = new JsonObject();
                    follow.addProperty("UserId", userId);
                    follow.addProperty("IsGGOrGS", kind);
                    follow.addProperty("ProjectID", projectId);
                    follow.addProperty("ProjectKeyGuid", StandInServer.text(body, "ProjectKeyGuid"));
                    follow.addProperty("AreaCode", StandInServer.text(body, "AreaCode"));
                    follows.add(follow);
                }
                return StandInServer.reply("200", "关注成功");
            }
            follows.remove(follow);
            return StandInServer.reply("200", "已取消关注");
        });
        server.on("GetCollectListOfGsGG", (body, store) -> {
            String userId = StandInServer.text(body, "UserId");
            List<JsonObject> followed = new ArrayList<>();
            for (String kind : new String[]{"1", "2"}) {
                for (JsonElement e : store.table("tradeFollows")) {
                    JsonObject follow = e.getAsJsonObject();
                    if (follow.get("UserId").getAsString().equals(userId) && follow.get("IsGGOrGS").getAsString().equals(kind)) {
                        JsonObject row = item(store.find("1".equals(kind) ? "tenders" : "awards", "ID", follow.get("ProjectID").getAsString()), kind, userId, store);
                        if (matches(row, body)) {
                            row.addProperty("IsGGOrGS", kind);
                            followed.add(row);
                        }
                    }
                }
            }
            JsonArray gg = new JsonArray();
            JsonArray gs = new JsonArray();
            for (JsonObject row : page(followed, StandInServer.text(body, "PageNum"), StandInServer.text(body, "PageSize"))) {
                ("1".equals(row.remove("IsGGOrGS").getAsString()) ? gg : gs).add(row);
            }
            JsonObject reply = envelope(gg.size() + gs.size() == 0 ? "400" : "200", gg.size() + gs.size() == 0 ? "没有数据" : "成功", "GGList", gg);
            reply.add("GSList", gs);
            return reply;
        });
        // The page of each tender and award, at the URL its list row gives: an HTML page of its fields.
        String[][] labels = {{"BidName", "标段"}, {"CTitle", "类别"}, {"CorpZB", "中标单位"}, {"DateBidStart", "报名开始"},
                {"DateBidEnd", "报名截止"}, {"StartDate", "公示开始"}, {"EndDate", "公示截止"}, {"Content", "内容"}};
        for (String table : new String[]{"tenders", "awards"}) {
            for (JsonElement e : server.store().table(table)) {
                String id = e.getAsJsonObject().get("ID").getAsString();
                server.onPage(pageName(table, id), (body, store) -> {
                    JsonObject notice = store.find(table, "ID", id);
                    String title = html(notice.get("ProjectName").getAsString());
                    StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                            .append(title).append("</title></head><body><h3>").append(title).append("</h3>");
                    page.append("<p>地区：").append(html(districtName(store, notice.get("areacode").getAsString()))).append("</p>");
                    for (String[] label : labels) {
                        if (notice.has(label[0])) {
                            page.append("<p>").append(label[1]).append("：").append(html(notice.get(label[0]).getAsString())).append("</p>");
                        }
                    }
                    return new JsonPrimitive(page.append("</body></html>").toString());
                });
            }
        }
    }

    /** A trade list: rows of the district (area code prefix), name and date range, newest first, paged. */
    private static JsonObject list(Store store, JsonElement body, String table, String kind, String dateKey) {
        List<JsonObject> rows = new ArrayList<>();
        String userId = StandInServer.text(body, "UserId");
        for (JsonElement e : store.table(table)) {
            JsonObject row = item(e.getAsJsonObject(), kind, userId, store);
            if (matches(row, body) && inRange(row.get(dateKey).getAsString(), body)) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> o.get(dateKey).getAsString()).reversed());
        List<JsonObject> page = page(rows, StandInServer.text(body, "PageNum"), StandInServer.text(body, "PageSize"));
        return envelope(page.isEmpty() ? "400" : "200", page.isEmpty() ? "没有数据" : "成功", "Msglist", toArray(page));
    }

    /** A row as the lists send it: the record without its page text, with URL, AbsAreaCode, UserID and IsFocus. */
    private static JsonObject item(JsonObject record, String kind, String userId, Store store) {
        JsonObject row = record.deepCopy();
        row.remove("Content");
        String area = row.get("areacode").getAsString();
        row.addProperty("AbsAreaCode", area.substring(0, 2));
        if (kind != null) {
            String id = row.get("ID").getAsString();
            row.addProperty("URL", PAGE_BASE + ("1".equals(kind) ? "zbgg/" : "zbgs/") + pageName("1".equals(kind) ? "tenders" : "awards", id) + ".ashx");
            row.addProperty("UserID", userId.isEmpty() ? 0 : Integer.parseInt(userId));
            row.addProperty("IsFocus", findFollow(store.table("tradeFollows"), userId, kind, id) == null ? "0" : "1");
        }
        return row;
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String pageName(String table, String id) {
        return ("tenders".equals(table) ? "ZBGGPage" : "ZBGSPage") + id;
    }

    /** AreaCode is a city or district code prefix; Name is found in the project, bid or title text. */
    private static boolean matches(JsonObject row, JsonElement body) {
        String name = StandInServer.text(body, "Name");
        String text = "";
        for (String key : new String[]{"ProjectName", "BidName", "title", "aqTitle"}) {
            text += row.has(key) ? row.get(key).getAsString() + "\n" : "";
        }
        return row.get("areacode").getAsString().startsWith(StandInServer.text(body, "AreaCode")) && text.contains(name);
    }

    private static boolean inRange(String date, JsonElement body) {
        String start = StandInServer.text(body, "DateStart");
        String end = StandInServer.text(body, "DateEnd");
        return (start.isEmpty() || date.compareTo(start) >= 0) && (end.isEmpty() || date.substring(0, Math.min(date.length(), end.length())).compareTo(end) <= 0);
    }

    private static List<JsonObject> page(List<JsonObject> rows, String pageNum, String pageSize) {
        int size = pageSize.isEmpty() ? 10 : Integer.parseInt(pageSize);
        int from = (Math.max(1, pageNum.isEmpty() ? 1 : Integer.parseInt(pageNum)) - 1) * size;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    private static JsonObject findFollow(JsonArray follows, String userId, String kind, String projectId) {
        for (JsonElement e : follows) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("UserId").getAsString().equals(userId) && f.get("IsGGOrGS").getAsString().equals(kind)
                    && f.get("ProjectID").getAsString().equals(projectId)) {
                return f;
            }
        }
        return null;
    }

    private static String districtName(Store store, String areaCode) {
        for (JsonElement c : store.table("tradeCities")) {
            for (JsonElement d : c.getAsJsonObject().getAsJsonArray("DiQuList")) {
                if (d.getAsJsonObject().get("AreaCode").getAsString().equals(areaCode)) {
                    return c.getAsJsonObject().get("AreaCodeName").getAsString() + d.getAsJsonObject().get("AreaCodeName").getAsString();
                }
            }
        }
        return "";
    }

    /** The trade lists' envelope: Code and Msg with capitals, and the rows under their key. */
    private static JsonObject envelope(String code, String msg, String key, JsonArray rows) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Msg", msg);
        o.add(key, rows);
        return o;
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }
}
