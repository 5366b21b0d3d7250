/*
 * One PhoneBook handler serves both books: an empty type goes to companyBook. "deptper" groups
 * users by Users_Organization in first-seen order, naming each department from its first user's
 * Users_CorpName. "groupper" looks up each member ID and skips IDs with no user.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Address book handlers: the company's and the departments' phone books. Both are called PhoneBook:
 * DayWork/PhoneBook.ashx asks with OrgCode and Query for one company's people; users/PhoneBook.ashx
 * asks with type "deptper" (every organisation as a department) or "groupper" (the chat groups of
 * phoneBookGroups) for members with their chat account (MIUserName) and phone (MIPhoto, which the
 * app dials).
 */
class Contacts {

    static void register(StandInServer server) {
        server.on("PhoneBook", (body, store) -> {
            String type = StandInServer.text(body, "type");
            if (type.isEmpty()) {
                return companyBook(body, store);
            }
            JsonArray list = new JsonArray();
            if (type.equals("deptper")) {
                Map<String, JsonObject> departs = new LinkedHashMap<>();
                for (JsonElement e : store.table("users")) {
                    JsonObject user = e.getAsJsonObject();
                    String org = StandInServer.text(user, "Users_Organization");
                    JsonObject depart = departs.get(org);
                    if (depart == null) {
                        depart = new JsonObject();
                        depart.addProperty("DeptID", org);
                        depart.addProperty("DeptName", StandInServer.text(user, "Users_CorpName"));
                        depart.add("Person", new JsonArray());
                        departs.put(org, depart);
                        list.add(depart);
                    }
                    depart.getAsJsonArray("Person").add(person(user));
                }
            } else if (type.equals("groupper")) {
                for (JsonElement e : store.table("phoneBookGroups")) {
                    JsonObject group = e.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("GroupID", group.get("GroupID").getAsString());
                    row.addProperty("GroupName", group.get("GroupName").getAsString());
                    JsonArray persons = new JsonArray();
                    for (JsonElement id : group.getAsJsonArray("Members")) {
                        JsonObject user = store.find("users", "ID", id.getAsString());
                        if (user != null) {
                            persons.add(person(user));
                        }
                    }
                    row.add("Person", persons);
                    list.add(row);
                }
            } else {
                return StandInServer.reply("500", "未知的通讯录类型");
            }
            JsonObject reply = StandInServer.reply("200", "获取成功");
            reply.add("resultlist", list);
            return reply;
        });
    }

    /** The people of the organisation OrgCode whose name or phone contains Query (all for ""). */
    private static JsonElement companyBook(JsonElement body, Store store) {
        String org = StandInServer.text(body, "OrgCode");
        String query = StandInServer.text(body, "Query");
        if (org.isEmpty()) {
            return StandInServer.reply("500", "缺少单位编码");
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : store.table("users")) {
            JsonObject user = e.getAsJsonObject();
            String name = StandInServer.text(user, "Users_PersonName");
            String phone = StandInServer.text(user, "Users_CellPhoneNum");
            if (org.equals(StandInServer.text(user, "Users_Organization"))
                    && (name.contains(query) || phone.contains(query))) {
                JsonObject row = new JsonObject();
                row.addProperty("PersonName", name);
                row.addProperty("PhoneNum", phone);
                result.add(row);
            }
        }
        JsonObject reply = StandInServer.reply("200", "获取成功");
        reply.add("result", result);
        return reply;
    }

    private static JsonObject person(JsonObject user) {
        JsonObject person = new JsonObject();
        person.addProperty("UserID", StandInServer.text(user, "ID"));
        person.addProperty("MIUserName", StandInServer.text(user, "Users_Alias"));
        person.addProperty("MIPersonName", StandInServer.text(user, "Users_PersonName"));
        person.addProperty("MIPhoto", StandInServer.text(user, "Users_CellPhoneNum"));
        return person;
    }
}
