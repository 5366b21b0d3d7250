package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Project map handlers: projects and their files, teams, credit grades, logs, early intervention, staff positions.
 * Reference data: "projects" (with the builder's CorpCode and AreaCode), "bidSections", "bidContracts" (the
 * companies of a bid section: CorpType 15 construction, 42 supervision, 250101 sub-contractor), "companies",
 * "teamMembers" (by BKeyGuid and CorpCode), "creditGrades", "areas" (districts) and "staff" (employees' positions).
 * Early-intervention projects are stored in "interventions" (State "1" active, "3" cancelled) and show on the map
 * with the projects. The logs read what the inspection handlers store: "inspectionTasks" and "bidStateLog".
 */
class ProjectMap {
    /** Nearby projects: within this many km of the point. */
    private static final double NEARBY_KM = 3.0;
    private static final String[] MARK_KEYS = {"KeyGUID", "PrjNum", "PrjName", "PointX", "PointY", "PrjAddress",
            "ProAppState", "ProAppStateText", "StartDateTime", "EndDateTime", "AllState", "DataType", "ColorState"};

    static void register(StandInServer server) {
        server.on("GetProjectListByAreacode", (body, store) -> {
            String code = StandInServer.text(body, "AreaCode");
            return marks(store, p -> field(p, "AreaCode").startsWith(code));
        });
        server.on("GetProjectByCityArea", (body, store) -> {
            String code = StandInServer.text(body, "areacode");
            return marks(store, p -> field(p, "AreaCode").equals(code));
        });
        server.on("GetProjectByPoint", (body, store) -> {
            double lng = number(StandInServer.text(body, "pointx"));
            double lat = number(StandInServer.text(body, "pointy"));
            return marks(store, p -> km(lat, lng, number(field(p, "PointY")), number(field(p, "PointX"))) <= NEARBY_KM);
        });
        server.on("GetProjectByNameAndAddress", (body, store) -> {
            String name = StandInServer.text(body, "Name");
            String address = StandInServer.text(body, "Address");
            String corp = StandInServer.text(body, "BuildCorpName");
            return marks(store, p -> field(p, "PrjName").contains(name) && field(p, "PrjAddress").contains(address)
                    && field(p, "BuildCorpName").contains(corp));
        });
        // a company's projects: those it builds or holds a contract in; Name and Address narrow them
        server.on("GetProjectListByCorpCode", (body, store) -> {
            String corpCode = StandInServer.text(body, "CorpCode");
            String name = StandInServer.text(body, "Name");
            String address = StandInServer.text(body, "Address");
            return marks(store, p -> (corpCode.isEmpty() || companyCodes(store, p).contains(corpCode))
                    && field(p, "PrjName").contains(name) && field(p, "PrjAddress").contains(address));
        });
        // the districts of a city with the number of its projects begun in that year or later
        server.on("GetStandardCountByAreaAndYear", (body, store) -> {
            String city = StandInServer.text(body, "areacode").replaceAll("(00)+$", "");
            String year = StandInServer.text(body, "year");
            JsonArray list = new JsonArray();
            for (JsonElement e : store.table("areas")) {
                JsonObject area = e.getAsJsonObject();
                String code = field(area, "areacode");
                if (!code.startsWith(city)) {
                    continue;
                }
                int count = 0;
                for (JsonObject p : allProjects(store)) {
                    String begun = field(p, "StartDateTime");
                    if (field(p, "AreaCode").equals(code) && begun.length() >= 4 && begun.substring(0, 4).compareTo(year) >= 0) {
                        count++;
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("Title", field(area, "area") + "(" + count + ")");
                row.addProperty("Code", code);
                row.addProperty("Projectcount", String.valueOf(count));
                row.addProperty("PointX", field(area, "PointX"));
                row.addProperty("PointY", field(area, "PointY"));
                list.add(row);
            }
            JsonObject reply = upper("200", list.size() > 0 ? "获取成功" : "该地区暂无数据");
            reply.add("Msglist", list);
            return reply;
        });
        server.on("GetProjectInfoByPrjGuid", (body, store) -> projectFile(store, StandInServer.text(body, "KeyGuid")));
        // marks a project completed
        server.on("UpdateProState", (body, store) -> {
            JsonObject project = store.find("projects", "KeyGUID", StandInServer.text(body, "KeyGuid"));
            if (project == null) {
                return StandInServer.reply("400", "项目不存在");
            }
            if ("5".equals(field(project, "ProAppState"))) {
                return StandInServer.reply("500", "该项目已竣工");
            }
            project.addProperty("ProAppState", "5");
            project.addProperty("ProAppStateText", "竣工");
            project.addProperty("CompletedBy", StandInServer.text(body, "UserID"));
            return StandInServer.reply("200", "设置竣工成功");
        });
        // a company's team in a bid section (BKeyGuid), or in every bid section of a project (PrjNum)
        server.on("GetTeam", (body, store) -> {
            String bKeyGuid = StandInServer.text(body, "BKeyGuid");
            String prjNum = StandInServer.text(body, "PrjNum");
            String corpCode = StandInServer.text(body, "CorpCode");
            List<String> bids = new ArrayList<>();
            for (JsonElement e : store.table("bidSections")) {
                JsonObject bid = e.getAsJsonObject();
                if (bKeyGuid.isEmpty() ? field(bid, "PrjNum").equals(prjNum) : field(bid, "BKeyGuid").equals(bKeyGuid)) {
                    bids.add(field(bid, "BKeyGuid"));
                }
            }
            JsonArray result = new JsonArray();
            for (JsonElement e : store.table("teamMembers")) {
                JsonObject member = e.getAsJsonObject();
                if (bids.contains(field(member, "BKeyGuid")) && field(member, "CorpCode").equals(corpCode)) {
                    JsonObject row = member.deepCopy();
                    row.remove("BKeyGuid");
                    row.remove("CorpCode");
                    result.add(row);
                }
            }
            JsonObject reply = StandInServer.reply(result.size() > 0 ? "200" : "400",
                    result.size() > 0 ? "共" + result.size() + "名项目班子成员" : "暂无项目班子成员");
            reply.add("result", result);
            return reply;
        });
        server.on("CorpKaoHe", (body, store) -> {
            JsonArray result = new JsonArray();
            for (JsonElement e : store.table("creditGrades")) {
                if (field(e.getAsJsonObject(), "CorpCode").equals(StandInServer.text(body, "CorpCode"))) {
                    result.add(e.getAsJsonObject().deepCopy());
                }
            }
            JsonObject reply = StandInServer.reply(result.size() > 0 ? "200" : "400",
                    result.size() > 0 ? "获取成功" : "暂无考核信息");
            reply.add("result", result);
            return reply;
        });
        // every stop and resume of a project's bid sections, newest first (logged by BidProStopStart)
        server.on("BidProStopStartLog", (body, store) -> {
            String project = StandInServer.text(body, "PKeyGuid");
            JsonArray logList = new JsonArray();
            JsonArray states = store.table("bidStateLog");
            for (int i = states.size() - 1; i >= 0; i--) {
                JsonObject record = states.get(i).getAsJsonObject();
                JsonObject bid = store.find("bidSections", "BKeyGuid", field(record, "BKeyGuid"));
                if (bid == null || !field(bid, "KeyGUID").equals(project)) {
                    continue;
                }
                JsonObject row = logRow(store, logList.size() + 1, project, record);
                row.add("Reason", record.get("BidSiteCheckStatusReasonName"));
                row.add("BName", bid.get("BidName"));
                row.add("CreateDate", record.get("UpdateDate"));
                logList.add(row);
            }
            JsonObject reply = StandInServer.reply("200", logList.size() > 0 ? "获取成功" : "暂无停复工记录");
            reply.add("logList", logList);
            return reply;
        });
        // the inspection tasks of a project, newest first, paged from 1
        server.on("ProTaskLog", (body, store) -> {
            String project = StandInServer.text(body, "PKeyGuid");
            List<JsonObject> tasks = new ArrayList<>();
            for (JsonElement e : store.table("inspectionTasks")) {
                if (field(e.getAsJsonObject(), "KeyGuid").equals(project)) {
                    tasks.add(e.getAsJsonObject());
                }
            }
            tasks.sort((a, b) -> field(b, "CreateDate").compareTo(field(a, "CreateDate")));
            int size = Integer.parseInt(StandInServer.text(body, "PageSize"));
            int from = (Integer.parseInt(StandInServer.text(body, "PageNum")) - 1) * size;
            JsonArray resultlist = new JsonArray();
            for (int i = from; i < Math.min(from + size, tasks.size()); i++) {
                JsonObject task = tasks.get(i);
                JsonObject row = logRow(store, Integer.parseInt(field(task, "ID")), project, task);
                row.add("CreateDate", task.get("CreateDate"));
                row.add("BName", task.get("BidName"));
                resultlist.add(row);
            }
            JsonObject reply = StandInServer.reply(resultlist.size() > 0 ? "200" : "400",
                    resultlist.size() > 0 ? "获取成功" : "暂无检查记录");
            reply.add("resultlist", resultlist);
            return reply;
        });
        server.on("GetAbsAreaCode", (body, store) -> {
            JsonArray resultlist = new JsonArray();
            for (JsonElement e : store.table("areas")) {
                JsonObject row = new JsonObject();
                row.add("area", e.getAsJsonObject().get("area"));
                row.add("areacode", e.getAsJsonObject().get("areacode"));
                resultlist.add(row);
            }
            JsonObject reply = StandInServer.reply("200", "获取成功");
            reply.add("resultlist", resultlist);
            return reply;
        });
        // early intervention: KindType 1 add, 2 edit, 3 cancel, 4 delete
        server.on("IntProject", (body, store) -> {
            String kind = StandInServer.text(body, "KindType");
            if ("1".equals(kind)) {
                JsonObject project = new JsonObject();
                project.addProperty("KeyGuid", UUID.randomUUID().toString());
                copyFields(store, body, project);
                project.addProperty("UserID", StandInServer.text(body, "UserID"));
                project.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                project.addProperty("State", "1");
                store.table("interventions").add(project);
                return StandInServer.reply("200", "添加成功");
            }
            JsonObject project = store.find("interventions", "KeyGuid", StandInServer.text(body, "KeyGuid"));
            if (project == null) {
                return StandInServer.reply("400", "项目不存在");
            }
            if ("2".equals(kind)) {
                copyFields(store, body, project);
                return StandInServer.reply("200", "修改成功");
            }
            if ("3".equals(kind)) {
                if ("3".equals(field(project, "State"))) {
                    return StandInServer.reply("500", "该项目已取消");
                }
                project.addProperty("State", "3");
                return StandInServer.reply("200", "已取消");
            }
            if ("4".equals(kind)) {
                store.table("interventions").remove(project);
                return StandInServer.reply("200", "已删除");
            }
            return StandInServer.reply("500", "未知的操作");
        });
        server.on("GetIntProject", (body, store) -> {
            JsonObject project = store.find("interventions", "KeyGuid", StandInServer.text(body, "KeyGuid"));
            JsonObject info = new JsonObject();
            if (project != null) {
                for (String key : new String[]{"PrjName", "PrjAddress", "BuildCorpName", "Builder", "BuilderTel",
                        "PointX", "PointY", "CreateTime"}) {
                    info.add(key, project.get(key));
                }
                info.addProperty("AreaCodeAbs", areaName(store, field(project, "AreaCode")));
            }
            JsonObject reply = StandInServer.reply(project != null ? "200" : "400", project != null ? "获取成功" : "项目不存在");
            reply.add("Projectinfo", info);
            return reply;
        });
        // employees' positions: all ("-1") or one
        server.on("GetVipUserMap", (body, store) -> {
            String userId = StandInServer.text(body, "UserID");
            JsonArray result = new JsonArray();
            for (JsonElement e : store.table("staff")) {
                JsonObject person = e.getAsJsonObject();
                if ("-1".equals(userId) || field(person, "UserID").equals(userId)) {
                    JsonObject row = person.deepCopy();
                    row.addProperty("UserID", Integer.parseInt(field(person, "UserID")));
                    result.add(row);
                }
            }
            JsonObject reply = StandInServer.reply(result.size() > 0 ? "200" : "400",
                    result.size() > 0 ? "获取成功" : "暂无该员工信息");
            reply.add("result", result);
            return reply;
        });
    }

    private interface Filter {
        boolean keep(JsonObject project);
    }

    /** The projects on the map: the reference projects and the active early-intervention projects. */
    private static List<JsonObject> allProjects(Store store) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.table("projects")) {
            all.add(e.getAsJsonObject());
        }
        for (JsonElement e : store.table("interventions")) {
            JsonObject i = e.getAsJsonObject();
            if (!"1".equals(field(i, "State"))) {
                continue;
            }
            JsonObject p = new JsonObject();
            p.add("KeyGUID", i.get("KeyGuid"));
            p.addProperty("PrjNum", "");
            for (String key : new String[]{"PrjName", "PointX", "PointY", "PrjAddress", "BuildCorpName", "AreaCode"}) {
                p.add(key, i.get(key));
            }
            p.addProperty("ProAppState", "0");
            p.addProperty("ProAppStateText", "提前介入");
            p.add("StartDateTime", i.get("CreateTime"));
            p.addProperty("DataType", "2");
            p.addProperty("ColorState", "0");
            p.addProperty("CorpCode", "");
            all.add(p);
        }
        return all;
    }

    private static JsonObject marks(Store store, Filter filter) {
        JsonArray list = new JsonArray();
        for (JsonObject p : allProjects(store)) {
            if (filter.keep(p)) {
                JsonObject mark = new JsonObject();
                for (String key : MARK_KEYS) {
                    mark.add(key, p.has(key) ? p.get(key) : JsonNull.INSTANCE);
                }
                list.add(mark);
            }
        }
        JsonObject reply = upper("200", list.size() > 0 ? "获取成功" : "没有符合条件的项目");
        reply.add("Msglist", list);
        return reply;
    }

    /** The CorpCodes of a project: its builder and every company with a contract in its bid sections. */
    private static List<String> companyCodes(Store store, JsonObject project) {
        List<String> codes = new ArrayList<>();
        codes.add(field(project, "CorpCode"));
        for (JsonObject contract : contracts(store, field(project, "KeyGUID"))) {
            codes.add(field(contract, "CorpCode"));
        }
        return codes;
    }

    private static List<JsonObject> contracts(Store store, String projectGuid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement b : store.table("bidSections")) {
            if (field(b.getAsJsonObject(), "KeyGUID").equals(projectGuid)) {
                for (JsonElement c : store.table("bidContracts")) {
                    if (field(c.getAsJsonObject(), "BKeyGuid").equals(field(b.getAsJsonObject(), "BKeyGuid"))) {
                        list.add(c.getAsJsonObject());
                    }
                }
            }
        }
        return list;
    }

    /** The project file: basic data, companies (builder, then construction and supervision) and bid sections. */
    private static JsonObject projectFile(Store store, String keyGuid) {
        JsonObject project = null;
        for (JsonObject p : allProjects(store)) {
            if (field(p, "KeyGUID").equals(keyGuid)) {
                project = p;
            }
        }
        if (project == null) {
            return upper("400", "项目不存在");
        }
        JsonObject intervention = store.find("interventions", "KeyGuid", keyGuid);
        JsonObject source = intervention != null ? intervention : project;
        JsonObject info = new JsonObject();
        for (String key : new String[]{"PrjNum", "PrjName", "PrjType", "BuildCorpName", "AreaCode", "PrjApprovalNum",
                "PrjApprovaLevelNum", "BuldPlanNum", "PrjectPlanNum", "AllInvest", "AllArea", "PrjSize", "PrjPropertyNum",
                "PrjFunctionNum", "PrjAddress", "Builder", "BuilderTel", "SingleCount"}) {
            info.addProperty(key, field(source, key));
        }
        info.addProperty("BuildCorpCode", field(project, "CorpCode"));
        info.addProperty("BDate", field(project, "StartDateTime"));
        info.addProperty("EDate", field(project, "EndDateTime"));
        info.addProperty("AreaCodeAbs", areaName(store, field(project, "AreaCode")));
        JsonObject builder = store.find("companies", "CorpCode", field(project, "CorpCode"));
        info.addProperty("BuildCorpFR", builder == null ? "" : field(builder, "CorpFR"));

        JsonArray sgxklist = new JsonArray();
        if (!field(project, "BuilderLicenceNum").isEmpty()) {
            JsonObject licence = new JsonObject();
            licence.add("BuilderLicenceNum", project.get("BuilderLicenceNum"));
            sgxklist.add(licence);
        }
        JsonArray corplist = new JsonArray();
        if (intervention == null) {
            corplist.add(corp("1", "建设单位", field(project, "BuildCorpName"), field(project, "CorpCode"),
                    builder, field(project, "Builder"), field(project, "BuilderTel")));
        }
        List<String> listed = new ArrayList<>();
        for (JsonObject c : contracts(store, keyGuid)) {
            String type = field(c, "CorpType");
            String key = type + "/" + field(c, "CorpCode");
            if (("15".equals(type) || "42".equals(type)) && !listed.contains(key)) {
                listed.add(key);
                JsonObject company = store.find("companies", "CorpCode", field(c, "CorpCode"));
                corplist.add(corp(type, "15".equals(type) ? "施工单位" : "监理单位", field(company, "CorpName"),
                        field(c, "CorpCode"), company, field(c, "ManagerName"), field(c, "ManagerTel")));
            }
        }
        JsonArray sections = new JsonArray();
        for (JsonElement b : store.table("bidSections")) {
            JsonObject bid = b.getAsJsonObject();
            if (!field(bid, "KeyGUID").equals(keyGuid)) {
                continue;
            }
            JsonArray inner = new JsonArray();
            for (JsonElement c : store.table("bidContracts")) {
                JsonObject contract = c.getAsJsonObject();
                if (field(contract, "BKeyGuid").equals(field(bid, "BKeyGuid"))) {
                    JsonObject row = contract.deepCopy();
                    row.remove("BKeyGuid");
                    row.addProperty("ContractorCorpName",
                            field(store.find("companies", "CorpCode", field(contract, "CorpCode")), "CorpName"));
                    inner.add(row);
                }
            }
            JsonObject section = new JsonObject();
            section.add("BidName", bid.get("BidName"));
            section.add("KeyGuid", bid.get("BKeyGuid"));
            section.add("InnerCorpList", inner);
            sections.add(section);
        }
        JsonObject reply = upper("200", "获取成功");
        reply.add("Projectinfo", info);
        reply.add("sgxklist", sgxklist);
        reply.add("Corplist", corplist);
        reply.add("SingleProjectContract", sections);
        return reply;
    }

    private static JsonObject corp(String type, String typeName, String name, String code, JsonObject company,
                                   String manager, String managerTel) {
        JsonObject row = new JsonObject();
        row.addProperty("CorpType", type);
        row.addProperty("CorpTypeName", typeName);
        row.addProperty("CorpName", name);
        row.addProperty("CorpCode", code);
        row.addProperty("CorpTel", field(company, "CorpTel"));
        row.addProperty("CorpFR", field(company, "CorpFR"));
        row.addProperty("CorpFZR", manager);
        row.addProperty("CorpFZRTel", managerTel);
        return row;
    }

    /** A log row of a project: the inspecting group or the user who set the state as DeptName. */
    private static JsonObject logRow(Store store, int id, String project, JsonObject record) {
        JsonObject row = new JsonObject();
        row.addProperty("ID", id);
        row.addProperty("PKeyGuid", project);
        row.addProperty("BKeyGuid", field(record, "BKeyGuid"));
        String dept = field(record, "GroupName");
        if (dept.isEmpty()) {
            dept = field(store.find("users", "ID", field(record, "UserID")), "Users_PersonName");
        }
        row.addProperty("DeptName", dept);
        return row;
    }

    /** The fields an early-intervention post may set; AreaCode is a district's code or its name. */
    private static void copyFields(Store store, JsonElement body, JsonObject project) {
        for (String key : new String[]{"PrjName", "PrjAddress", "BuildCorpName", "Builder", "BuilderTel", "PointX",
                "PointY", "AreaCode"}) {
            if (body.getAsJsonObject().has(key)) {
                project.addProperty(key, StandInServer.text(body, key));
            }
        }
        JsonObject area = store.find("areas", "area", field(project, "AreaCode"));
        if (area != null) {
            project.add("AreaCode", area.get("areacode"));
        }
    }

    private static String areaName(Store store, String code) {
        JsonObject area = store.find("areas", "areacode", code);
        return area == null ? code : field(area, "area");
    }

    private static JsonObject upper(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Msg", msg);
        return o;
    }

    private static String field(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return 6371.0 * Math.sqrt(dLat * dLat + dLng * dLng);
    }
}
