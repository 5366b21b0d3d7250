/*
 * Registers request handlers that answer the inspection screens from the Store's in-memory JSON
 * tables, each reply being a code and a message from StandInServer.reply plus any payload. Task
 * lists, punished projects, company searches and rectification lists are sorted newest first by
 * comparing CreateDate text, then cut by page(): PageNum counts from 0, and "400" is returned only
 * when there are no rows at all. savePhotos first deletes the task's photos of every PicType in
 * the request before storing the new ones, so sending the same set again replaces it instead of
 * adding copies. A rectification notice sets ProChangeType "0", which is what WorkInfoList and
 * WorkSetTime later match on. Dates are kept as "yyyy-MM-dd HH:mm:ss" text, and a date that cannot
 * be parsed counts as 0 milliseconds.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Site inspection handlers: tasks, photos and punishments, company inspections, week report, rectification.
 * Tasks live in "inspectionTasks" (TaskType "1" site, "2" company), their photos in "inspectionPhotos";
 * a photo punished with 停工 (5) or 下发整改通知单 (2) puts its task in the punished-project and
 * rectification lists.
 */
class Inspection {
    private static final long DAY = 24L * 60 * 60 * 1000;

    static void register(StandInServer server) {
        // the server's clock: NewTask, TaskList, progress, supervisor and illegal-project screens
        server.on("GetServerDate", (body, store) -> {
            JsonObject reply = StandInServer.reply("200", "获取成功");
            reply.addProperty("ServerDate", now());
            return reply;
        });
        // the bid sections of a project, by its PrjNum
        server.on("GetSGBList", (body, store) -> {
            String prjNum = StandInServer.text(body, "PrjNum");
            JsonArray list = new JsonArray();
            for (JsonElement e : store.table("bidSections")) {
                JsonObject bid = e.getAsJsonObject();
                if (bid.get("PrjNum").getAsString().equals(prjNum)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("BidName", bid.get("BidName").getAsString());
                    row.addProperty("BKeyGuid", bid.get("BKeyGuid").getAsString());
                    list.add(row);
                }
            }
            JsonObject reply = StandInServer.reply("200", list.size() > 0 ? "获取成功" : "该项目暂无标段");
            reply.addProperty("type", "bid");
            reply.add("resultlist", list);
            return reply;
        });
        // the members of the inspection groups the user belongs to
        server.on("GetGroupUser", (body, store) -> {
            String userId = StandInServer.text(body, "UserID");
            List<String> groups = new ArrayList<>();
            for (JsonElement e : store.table("inspectionGroupMembers")) {
                if (e.getAsJsonObject().get("UserID").getAsString().equals(userId)) {
                    groups.add(e.getAsJsonObject().get("GroupID").getAsString());
                }
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : store.table("inspectionGroupMembers")) {
                JsonObject m = e.getAsJsonObject();
                if (groups.contains(m.get("GroupID").getAsString())) {
                    JsonObject row = new JsonObject();
                    row.addProperty("UserName", m.get("UserName").getAsString());
                    row.addProperty("UserID", Integer.parseInt(m.get("UserID").getAsString()));
                    list.add(row);
                }
            }
            JsonObject reply = StandInServer.reply(list.size() > 0 ? "200" : "400", list.size() > 0 ? "获取成功" : "您不属于任何监督组");
            reply.add("resultlist", list);
            return reply;
        });

        server.on("AddTask", (body, store) -> addTask(body, store, "1"));
        server.on("AddCorpTask", (body, store) -> addTask(body, store, "2"));
        server.on("GetTaskList", (body, store) -> taskPage(body, store, "1", "resultlist", "暂无任务"));
        server.on("GetCorpTaskList", (body, store) -> taskPage(body, store, "2", "resultlist", "暂无企业检查"));
        server.on("GetTaskDetail", (body, store) -> {
            JsonObject task = store.find("inspectionTasks", "ID", StandInServer.text(body, "TaskID"));
            if (task == null) {
                return StandInServer.reply("400", "任务不存在");
            }
            JsonObject d = new JsonObject();
            d.addProperty("ID", Integer.parseInt(s(task, "ID")));
            d.addProperty("Task_GroupName", s(task, "GroupName"));
            d.addProperty("Task_BKeyGuid", s(task, "BKeyGuid"));
            d.addProperty("Task_SiteWorkContent", s(task, "SiteWorkContent"));
            d.addProperty("Task_SiteAdd", s(task, "SiteAdd"));
            d.addProperty("Task_DateTime", s(task, "CreateDate"));
            d.addProperty("Task_UpDateTime", s(task, "UpdateDate"));
            d.addProperty("Task_SiteName", s(task, "SiteName"));
            d.addProperty("Task_Type", Integer.parseInt(s(task, "TaskType")));
            d.addProperty("Task_WorkAPMGuid", hour(s(task, "CreateDate")) < 12 ? "AM" : "PM");
            d.addProperty("Task_X", s(task, "pointX"));
            d.addProperty("Task_Y", s(task, "pointY"));
            d.addProperty("Task_WorkID", 0);
            d.addProperty("SubmitDate", s(task, "SubmitDate"));
            d.addProperty("Task_KeyGuid", s(task, "KeyGuid"));
            JsonObject bid = store.find("bidStates", "BKeyGuid", s(task, "BKeyGuid"));
            d.addProperty("BidSiteCheckStatusReasonName", bid == null ? "" : s(bid, "BidSiteCheckStatusReasonName"));
            JsonObject reply = StandInServer.reply("200", "获取成功");
            reply.add("details", d);
            return reply;
        });
        // the inspector and work content, and the time after which the task is closed
        server.on("ChangeAddTask", (body, store) -> {
            JsonObject task = store.find("inspectionTasks", "ID", StandInServer.text(body, "TaskID"));
            if (task == null) {
                return StandInServer.reply("400", "任务不存在");
            }
            task.addProperty("SiteWorkContent", StandInServer.text(body, "SiteName"));
            task.addProperty("GroupName", StandInServer.text(body, "GroupName"));
            if (!StandInServer.text(body, "SubmitDate").isEmpty()) {
                task.addProperty("SubmitDate", StandInServer.text(body, "SubmitDate"));
            }
            return StandInServer.reply("200", "提交成功");
        });
        // a task can be deleted by its inspector within a day of its creation
        server.on("TaskDel", (body, store) -> {
            JsonObject task = store.find("inspectionTasks", "ID", StandInServer.text(body, "TaskID"));
            if (task == null) {
                return StandInServer.reply("400", "任务不存在");
            }
            if (!s(task, "UserID").equals(StandInServer.text(body, "UserID"))) {
                return StandInServer.reply("500", "只能删除自己建立的任务");
            }
            if (System.currentTimeMillis() - millis(s(task, "CreateDate")) >= DAY) {
                return StandInServer.reply("500", "超出修改时间，无法删除");
            }
            store.table("inspectionTasks").remove(task);
            removePhotos(store, s(task, "ID"), null);
            return StandInServer.reply("200", "删除成功");
        });

        // photos: SendPicInfo replaces the photos of one type, SendPicInfoBit those of every type it carries
        server.on("SendPicInfo", (body, store) -> savePhotos(body, store, "上传成功"));
        server.on("SendPicInfoBit", (body, store) -> savePhotos(body, store, "提交成功"));
        server.on("PicInfoList", (body, store) -> {
            String taskId = StandInServer.text(body, "TaskID");
            String type = StandInServer.text(body, "PicType");
            JsonArray list = new JsonArray();
            for (JsonElement e : store.table("inspectionPhotos")) {
                JsonObject p = e.getAsJsonObject();
                if (taskId.isEmpty() ? s(p, "Con_UserID").equals(StandInServer.text(body, "UserID"))
                        : s(p, "Con_TaskID").equals(taskId) && s(p, "Con_PicType").equals(type)) {
                    list.add(p.deepCopy());
                }
            }
            if (taskId.isEmpty()) {
                // without a task: the user's own photos (ScanPhotoActivity), a page at a time from 0
                int size = Integer.parseInt(StandInServer.text(body, "PageSize"));
                int from = Integer.parseInt(StandInServer.text(body, "PageNum")) * size;
                JsonArray page = new JsonArray();
                for (int i = from; i < Math.min(from + size, list.size()); i++) {
                    page.add(list.get(i));
                }
                list = page;
                if (list.size() == 0) {
                    return StandInServer.reply("400", "暂无图片");
                }
            }
            JsonObject reply = StandInServer.reply("200", "获取成功");
            reply.add("resultlist", list);
            return reply;
        });
        server.on("PicInfoDel", (body, store) -> {
            removePhotos(store, StandInServer.text(body, "TaskID"), StandInServer.text(body, "PicType"));
            return StandInServer.reply("200", "删除成功");
        });
        // a picture file (multipart part "img"), kept in memory under a URL of the app's host
        server.on("Work/SendPic", (body, store) -> {
            if (body == null || body.isJsonNull()) {
                return StandInServer.reply("500", "没有收到图片");
            }
            JsonObject reply = StandInServer.reply("200", "上传成功");
            reply.addProperty("FilePath", keepPicture(store, body));
            return reply;
        });
        server.on("GetPunish", (body, store) -> kinds(store, "punishTypes", "punish"));
        server.on("GetReason", (body, store) -> kinds(store, "stopReasons", "reason"));

        // stop or resume work on a bid section
        server.on("BidProState", (body, store) -> {
            JsonObject bid = store.find("bidStates", "BKeyGuid", StandInServer.text(body, "BKeyGuid"));
            return StandInServer.reply("200", bid != null && "1".equals(s(bid, "BidSiteCheckStatus")) ? "start" : "stop");
        });
        server.on("BidProStopStart", (body, store) -> {
            String bKeyGuid = StandInServer.text(body, "BKeyGuid");
            String status = StandInServer.text(body, "BidSiteCheckStatus");
            if (!"1".equals(status) && !"0".equals(status)) {
                return StandInServer.reply("400", "未知的停复工状态");
            }
            if ("1".equals(status) && StandInServer.text(body, "BidSiteCheckStatusReasonName").isEmpty()) {
                return StandInServer.reply("400", "请选择停工原因");
            }
            JsonObject bid = store.find("bidStates", "BKeyGuid", bKeyGuid);
            if (bid == null) {
                bid = new JsonObject();
                bid.addProperty("BKeyGuid", bKeyGuid);
                store.table("bidStates").add(bid);
            }
            bid.addProperty("KeyGuid", StandInServer.text(body, "KeyGuid"));
            bid.addProperty("UserID", StandInServer.text(body, "UserID"));
            bid.addProperty("BidSiteCheckStatus", status);
            bid.addProperty("BidSiteCheckStatusReasonName", "1".equals(status) ? StandInServer.text(body, "BidSiteCheckStatusReasonName") : "已复工");
            bid.addProperty("BidSiteCheckStatusReasonCode", "1".equals(status) ? StandInServer.text(body, "BidSiteCheckStatusReasonCode") : "");
            bid.addProperty("UpdateDate", now());
            // each stop and each resume is a row of the log (BidProStopStartLog)
            store.table("bidStateLog").add(bid.deepCopy());
            return StandInServer.reply("200", "1".equals(status) ? "停工成功" : "复工成功");
        });

        // punished projects: the latest punished task of each project the user inspected
        server.on("GetPunishProject", (body, store) -> {
            String userId = StandInServer.text(body, "UserID");
            List<JsonObject> rows = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JsonObject task : newestFirst(store)) {
                if (s(task, "UserID").equals(userId) && !s(task, "StateText").isEmpty() && !seen.contains(s(task, "KeyGuid"))) {
                    seen.add(s(task, "KeyGuid"));
                    rows.add(taskRow(store, task));
                }
            }
            return page(rows, body, "resultlist", "暂无处罚项目");
        });
        server.on("UpdateProjectState", (body, store) -> {
            String value = StandInServer.text(body, "NewStateValue");
            String from = "-5".equals(value) ? "停工" : "-2".equals(value) ? "整改" : null;
            if (from == null) {
                return StandInServer.reply("500", "未知的项目状态");
            }
            int changed = 0;
            for (JsonElement e : store.table("inspectionTasks")) {
                JsonObject task = e.getAsJsonObject();
                if (s(task, "KeyGuid").equals(StandInServer.text(body, "KeyGuid")) && s(task, "StateText").equals(from)) {
                    task.addProperty("StateText", "-5".equals(value) ? "复工" : "已整改");
                    if ("-2".equals(value)) {
                        task.addProperty("ProChangeType", "1");
                    }
                    changed++;
                }
            }
            if (changed == 0) {
                return StandInServer.reply("500", "该项目不是" + from + "状态");
            }
            return StandInServer.reply("200", "-5".equals(value) ? "已设为复工" : "已设为已整改");
        });

        // company search for a company inspection
        server.on("GetCorpList", (body, store) -> {
            String query = StandInServer.text(body, "Query");
            String kind = StandInServer.text(body, "CorpKind");
            String quality = StandInServer.text(body, "CorpQuality");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("corpQualifications")) {
                JsonObject q = e.getAsJsonObject();
                JsonObject corp = store.find("companies", "CorpCode", s(q, "CorpCode"));
                if (corp == null || !s(corp, "CorpName").contains(query)
                        || !kind.isEmpty() && !kind.equals(s(q, "CorpKind"))
                        || !quality.isEmpty() && !quality.equals(s(q, "CorpQuality"))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("CorpName", s(corp, "CorpName"));
                row.addProperty("CorpUserGuid", s(corp, "CorpCode"));
                row.addProperty("CorpType", s(q, "CorpKindName"));
                rows.add(row);
            }
            return page(rows, body, "corplist", "没有找到符合条件的企业");
        });

        // the week report: per day the tasks and the typed entry of the morning and the afternoon
        server.on("GetWorkList", (body, store) -> {
            String userId = StandInServer.text(body, "UserID");
            JsonObject user = store.find("users", "ID", userId);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -7 * Integer.parseInt(StandInServer.text(body, "WeekID")));
            c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            String[] weekNames = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            JsonArray list = new JsonArray();
            for (int i = 0; i < 7; i++) {
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
                c.add(Calendar.DAY_OF_MONTH, 1);
                JsonObject day = new JsonObject();
                JsonObject workDay = workDay(store, userId, date, false);
                day.addProperty("ID", workDay == null ? "0" : s(workDay, "ID"));
                day.addProperty("UserID", userId);
                day.addProperty("UserName", user == null ? "" : s(user, "Users_PersonName"));
                day.addProperty("GroupID", "-1");
                day.addProperty("GroupName", "");
                day.addProperty("Week", weekNames[i]);
                day.addProperty("CreateDate", date);
                day.addProperty("AMHasLocal", "");
                day.addProperty("PMHasLocal", "");
                JsonArray am = new JsonArray();
                JsonArray pm = new JsonArray();
                for (JsonObject task : newestFirst(store)) {
                    if (s(task, "UserID").equals(userId) && s(task, "CreateDate").startsWith(date)) {
                        JsonObject t = new JsonObject();
                        t.addProperty("TaskType", "1");
                        t.addProperty("SiteName", s(task, "SiteName"));
                        t.addProperty("TaskID", s(task, "ID"));
                        t.addProperty("GroupName", s(task, "GroupName"));
                        t.addProperty("HasPunish", hasPunish(store, s(task, "ID")) ? "有处罚" : "");
                        (hour(s(task, "CreateDate")) < 12 ? am : pm).add(t);
                    }
                }
                for (JsonElement e : store.table("workEntries")) {
                    JsonObject w = e.getAsJsonObject();
                    if (s(w, "UserID").equals(userId) && s(w, "Date").equals(date)) {
                        JsonObject t = new JsonObject();
                        t.addProperty("TaskType", "2");
                        t.addProperty("SiteName", s(w, "Content"));
                        t.addProperty("TaskID", s(w, "ID"));
                        t.addProperty("GroupName", "");
                        t.addProperty("HasPunish", "");
                        ("8:00".equals(s(w, "Time")) ? am : pm).add(t);
                    }
                }
                day.addProperty("Work_AMGuid", workDay == null ? "" : s(workDay, "ID") + "-AM");
                day.addProperty("Work_PMGuid", workDay == null ? "" : s(workDay, "ID") + "-PM");
                day.addProperty("Work_AMText", am.size() > 0 ? am.get(am.size() - 1).getAsJsonObject().get("SiteName").getAsString() : "");
                day.addProperty("Work_PMText", pm.size() > 0 ? pm.get(pm.size() - 1).getAsJsonObject().get("SiteName").getAsString() : "");
                day.add("AMList", am);
                day.add("PMList", pm);
                list.add(day);
            }
            JsonObject reply = StandInServer.reply("200", "获取成功");
            reply.add("resultlist", list);
            return reply;
        });
        // a typed entry of the week report: new (WorkID) or an edit of one (TaskID)
        server.on("AddWorkInfo", (body, store) -> {
            String content = StandInServer.text(body, "SiteWorkContent").trim();
            if (content.isEmpty()) {
                return StandInServer.reply("500", "请填写工作内容");
            }
            if (content.length() > 200) {
                return StandInServer.reply("500", "工作内容不能超过200字");
            }
            String userId = StandInServer.text(body, "UserID");
            String[] when = StandInServer.text(body, "CreateDate").split(" ");
            if (when.length != 2 || !"8:00".equals(when[1]) && !"13:00".equals(when[1])) {
                return StandInServer.reply("500", "时间格式错误");
            }
            JsonObject entry = null;
            if (!StandInServer.text(body, "TaskID").isEmpty()) {
                entry = store.find("workEntries", "ID", StandInServer.text(body, "TaskID"));
                if (entry == null || !s(entry, "UserID").equals(userId)) {
                    return StandInServer.reply("400", "该记录不存在");
                }
            } else {
                for (JsonElement e : store.table("workEntries")) {
                    JsonObject w = e.getAsJsonObject();
                    if (s(w, "UserID").equals(userId) && s(w, "Date").equals(when[0]) && s(w, "Time").equals(when[1])) {
                        entry = w;
                    }
                }
                if (entry == null) {
                    entry = new JsonObject();
                    entry.addProperty("ID", store.nextId("workEntries", "ID"));
                    entry.addProperty("UserID", userId);
                    entry.addProperty("WorkID", s(workDay(store, userId, when[0], true), "ID"));
                    entry.addProperty("Date", when[0]);
                    entry.addProperty("Time", when[1]);
                    store.table("workEntries").add(entry);
                }
            }
            entry.addProperty("Content", content);
            return StandInServer.reply("200", "保存成功");
        });

        // rectification: the tasks that issued a rectification notice
        server.on("WorkInfoList", (body, store) -> {
            JsonObject user = store.find("users", "ID", StandInServer.text(body, "UserID"));
            String type = StandInServer.text(body, "ProChangeType");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject task : newestFirst(store)) {
                if (s(task, "ProChangeType").isEmpty() || user == null
                        || !"-1".equals(type) && !type.equals(s(task, "ProChangeType"))) {
                    continue;
                }
                JsonObject project = store.find("projects", "KeyGUID", s(task, "KeyGuid"));
                boolean mine = "1".equals(s(user, "Users_Kind")) ? s(task, "UserID").equals(s(user, "ID"))
                        : project != null && s(project, "CorpCode").equals(s(user, "Users_Organization"));
                if (!mine) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("ID", Integer.parseInt(s(task, "ID")));
                row.addProperty("ProName", s(task, "SiteName"));
                row.addProperty("GroupName", s(task, "GroupName"));
                row.addProperty("CreateDate", s(task, "CreateDate"));
                row.addProperty("ProUserID", Integer.parseInt(s(task, "UserID")));
                row.addProperty("ProChangeType", Integer.parseInt(s(task, "ProChangeType")));
                row.addProperty("ProKeyGuid", s(task, "KeyGuid"));
                row.addProperty("ProSetRed", "0".equals(s(task, "ProChangeType"))
                        && !chineseDate(s(task, "EndDateTime")).isEmpty() && millis(chineseDate(s(task, "EndDateTime"))) < System.currentTimeMillis() ? "1" : "0");
                rows.add(row);
            }
            return page(rows, body, "resultlist", "暂无整改信息");
        });
        server.on("WorkInfoAdd", (body, store) -> {
            if (StandInServer.text(body, "Context").isEmpty()) {
                return StandInServer.reply("500", "请填写回复内容");
            }
            JsonObject reply = rectifyRecord(body, store, "rectifyReplies");
            reply.addProperty("Context", StandInServer.text(body, "Context"));
            reply.addProperty("IsComplete", StandInServer.text(body, "IsComplete"));
            return StandInServer.reply("200", "回复成功");
        });
        // a manager sets the rectification period of a project's open notices
        server.on("WorkSetTime", (body, store) -> {
            JsonObject user = store.find("users", "ID", StandInServer.text(body, "UserID"));
            if (user == null || !"1".equals(s(user, "Users_Kind"))) {
                return StandInServer.reply("500", "只有监督人员可以设置整改期限");
            }
            String start = StandInServer.text(body, "StartTime");
            String end = StandInServer.text(body, "EndTime");
            JsonObject record = rectifyRecord(body, store, "rectifyPeriods");
            record.addProperty("StartTime", start);
            record.addProperty("EndTime", end);
            for (JsonElement e : store.table("inspectionTasks")) {
                JsonObject task = e.getAsJsonObject();
                if (s(task, "KeyGuid").equals(StandInServer.text(body, "ProKeyGuid")) && "0".equals(s(task, "ProChangeType"))) {
                    // the period as the punishment gives it: "2018年6月20日"
                    task.addProperty("StartDateTime", chineseDay(start));
                    task.addProperty("EndDateTime", chineseDay(end));
                }
            }
            return StandInServer.reply("200", "设置成功");
        });

        // the older task screen: the project's position, and the count of gate photos taken
        server.on("ChangeXY", (body, store) -> {
            JsonObject project = store.find("projects", "KeyGUID", StandInServer.text(body, "KeyGuid"));
            if (project == null) {
                return StandInServer.reply("400", "项目不存在");
            }
            if (!StandInServer.text(body, "PointX").isEmpty()) {
                project.addProperty("PointX", StandInServer.text(body, "PointX"));
                project.addProperty("PointY", StandInServer.text(body, "PointY"));
                project.addProperty("PrjAddress", StandInServer.text(body, "PrjAddress"));
                return StandInServer.reply("200", "项目位置已更新为" + s(project, "PrjAddress"));
            }
            return StandInServer.reply("200", s(project, "PrjAddress"));
        });
        server.on("GatePicCount", (body, store) -> {
            String taskId = StandInServer.text(body, "TaskID");
            JsonObject count = store.find("gatePicCounts", "TaskID", taskId);
            if (count == null) {
                count = new JsonObject();
                count.addProperty("TaskID", taskId);
                count.addProperty("count", "0");
                store.table("gatePicCounts").add(count);
            }
            if ("into".equals(StandInServer.text(body, "DoWhat"))) {
                count.addProperty("count", StandInServer.text(body, "Count"));
            }
            JsonObject reply = StandInServer.reply("200", "操作成功");
            reply.addProperty("count", s(count, "count"));
            return reply;
        });
    }

    private static JsonObject addTask(JsonElement body, Store store, String type) {
        String userId = StandInServer.text(body, "UserID");
        JsonObject user = store.find("users", "ID", userId);
        if (user == null) {
            return StandInServer.reply("500", "用户不存在");
        }
        if (StandInServer.text(body, "SiteName").isEmpty() || StandInServer.text(body, "KeyGuid").isEmpty()) {
            return StandInServer.reply("500", "请选择检查对象");
        }
        JsonObject task = new JsonObject();
        String id = store.nextId("inspectionTasks", "ID");
        task.addProperty("ID", id);
        task.addProperty("TaskType", type);
        task.addProperty("UserID", userId);
        task.addProperty("UserName", s(user, "Users_PersonName"));
        for (String key : new String[]{"SiteName", "SiteAdd", "GroupName", "SiteWorkContent", "pointX", "pointY", "KeyGuid", "BKeyGuid", "BidName"}) {
            task.addProperty(key, StandInServer.text(body, key));
        }
        String created = now();
        task.addProperty("CreateDate", created);
        task.addProperty("UpdateDate", format(millis(created) + DAY));
        task.addProperty("SubmitDate", "");
        task.addProperty("StateText", "");
        task.addProperty("StartDateTime", "");
        task.addProperty("EndDateTime", "");
        task.addProperty("ProChangeType", "");
        store.table("inspectionTasks").add(task);
        JsonObject reply = StandInServer.reply("200", "新建成功");
        reply.addProperty("taskid", id);
        return reply;
    }

    private static JsonObject taskPage(JsonElement body, Store store, String type, String key, String none) {
        String userId = StandInServer.text(body, "UserID");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject task : newestFirst(store)) {
            if (s(task, "TaskType").equals(type) && s(task, "UserID").equals(userId)) {
                rows.add(taskRow(store, task));
            }
        }
        return page(rows, body, key, none);
    }

    private static JsonObject taskRow(Store store, JsonObject task) {
        JsonObject row = new JsonObject();
        row.addProperty("ID", s(task, "ID"));
        row.addProperty("TaskID", s(task, "ID"));
        row.addProperty("SiteName", s(task, "SiteName"));
        row.addProperty("ProjectName", s(task, "SiteName"));
        row.addProperty("GroupName", s(task, "GroupName"));
        row.addProperty("CreateDate", s(task, "CreateDate"));
        row.addProperty("UpdateDate", s(task, "UpdateDate"));
        row.addProperty("KeyGuid", s(task, "KeyGuid"));
        row.addProperty("StateText", s(task, "StateText"));
        row.addProperty("StateValue", stateValue(s(task, "StateText")));
        row.addProperty("StartDateTime", s(task, "StartDateTime"));
        row.addProperty("EndDateTime", s(task, "EndDateTime"));
        row.addProperty("UserName", s(task, "UserName"));
        return row;
    }

    private static String stateValue(String stateText) {
        switch (stateText) {
            case "停工":
                return "-1";
            case "整改":
                return "-3";
            case "复工":
                return "-5";
            case "已整改":
                return "-2";
            default:
                return "0";
        }
    }

    /** One page of rows (PageNum from 0, PageSize rows); "400" when the first page is empty. */
    private static JsonObject page(List<JsonObject> rows, JsonElement body, String key, String none) {
        int size = Integer.parseInt(StandInServer.text(body, "PageSize"));
        int num = Integer.parseInt(StandInServer.text(body, "PageNum"));
        JsonArray list = new JsonArray();
        for (int i = num * size; i < Math.min(rows.size(), (num + 1) * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject reply = rows.isEmpty() ? StandInServer.reply("400", none) : StandInServer.reply("200", "获取成功");
        reply.add(key, list);
        return reply;
    }

    private static List<JsonObject> newestFirst(Store store) {
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonElement e : store.table("inspectionTasks")) {
            tasks.add(e.getAsJsonObject());
        }
        tasks.sort((a, b) -> s(b, "CreateDate").compareTo(s(a, "CreateDate")));
        return tasks;
    }

    private static JsonObject savePhotos(JsonElement body, Store store, String ok) {
        if (body == null || !body.isJsonArray() || body.getAsJsonArray().size() == 0) {
            return StandInServer.reply("500", "没有照片信息");
        }
        List<String> types = new ArrayList<>();
        String taskId = null;
        for (JsonElement e : body.getAsJsonArray()) {
            taskId = s(e.getAsJsonObject(), "Con_TaskID");
            if (!types.contains(s(e.getAsJsonObject(), "Con_PicType"))) {
                types.add(s(e.getAsJsonObject(), "Con_PicType"));
            }
        }
        JsonObject task = store.find("inspectionTasks", "ID", taskId);
        if (task == null) {
            return StandInServer.reply("400", "任务不存在");
        }
        for (String type : types) {
            removePhotos(store, taskId, type);
        }
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject photo = e.getAsJsonObject().deepCopy();
            photo.addProperty("ID", store.nextId("inspectionPhotos", "ID"));
            String url = s(photo, "Con_PicUrl");
            if (!url.isEmpty() && !url.startsWith("http") && !"location photo".equals(url) && !"null".equals(url)) {
                photo.addProperty("Con_PicUrl", keepPicture(store, new JsonPrimitive(url)));
            }
            if (s(photo, "Con_SendDate").isEmpty()) {
                photo.addProperty("Con_SendDate", now());
            }
            store.table("inspectionPhotos").add(photo);
            if ("true".equals(s(photo, "Con_IsPunish")) && "5".equals(s(photo, "Con_PunishID"))) {
                task.addProperty("StateText", "停工");
            } else if ("true".equals(s(photo, "Con_IsPunish")) && "2".equals(s(photo, "Con_PunishID"))) {
                task.addProperty("StateText", "整改");
                task.addProperty("StartDateTime", s(photo, "Con_ChangeStart"));
                task.addProperty("EndDateTime", s(photo, "Con_ChangeEnd"));
                task.addProperty("ProChangeType", "0");
            }
        }
        return StandInServer.reply("200", ok);
    }

    private static void removePhotos(Store store, String taskId, String type) {
        for (Iterator<JsonElement> it = store.table("inspectionPhotos").iterator(); it.hasNext(); ) {
            JsonObject p = it.next().getAsJsonObject();
            if (s(p, "Con_TaskID").equals(taskId) && (type == null || s(p, "Con_PicType").equals(type))) {
                it.remove();
            }
        }
    }

    private static boolean hasPunish(Store store, String taskId) {
        for (JsonElement e : store.table("inspectionPhotos")) {
            JsonObject p = e.getAsJsonObject();
            if (s(p, "Con_TaskID").equals(taskId) && "true".equals(s(p, "Con_IsPunish"))) {
                return true;
            }
        }
        return false;
    }

    private static String keepPicture(Store store, JsonElement content) {
        String id = store.nextId("inspectionPictures", "ID");
        JsonObject picture = new JsonObject();
        picture.addProperty("ID", id);
        picture.add("Content", content);
        picture.addProperty("FilePath", "http://203.0.113.10/app/Work/Files/" + id + ".jpg");
        store.table("inspectionPictures").add(picture);
        // the picture itself: the multipart part "img", or a base64 text
        store.keepFile(s(picture, "FilePath"), content.isJsonObject()
                ? StandInServer.upload(content, "img") : Base64.getMimeDecoder().decode(content.getAsString()));
        return s(picture, "FilePath");
    }

    private static JsonObject kinds(Store store, String table, String type) {
        JsonObject reply = StandInServer.reply("200", "获取成功");
        reply.addProperty("type", type);
        reply.add("resultlist", store.table(table).deepCopy());
        return reply;
    }

    private static JsonObject rectifyRecord(JsonElement body, Store store, String table) {
        JsonObject record = new JsonObject();
        record.addProperty("ID", store.nextId(table, "ID"));
        for (String key : new String[]{"ProKeyGuid", "WorkType", "UserID", "UserKind", "UserName", "CorpName"}) {
            record.addProperty(key, StandInServer.text(body, key));
        }
        JsonArray pics = new JsonArray();
        JsonElement list = body.getAsJsonObject().get("picList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject pic = new JsonObject();
                pic.addProperty("Files_Path", keepPicture(store, e.getAsJsonObject().get("Files_Bit")));
                pic.addProperty("Context", s(e.getAsJsonObject(), "Context"));
                pics.add(pic);
            }
        }
        record.add("picList", pics);
        record.addProperty("CreateDate", now());
        store.table(table).add(record);
        return record;
    }

    private static JsonObject workDay(Store store, String userId, String date, boolean create) {
        for (JsonElement e : store.table("workDays")) {
            JsonObject d = e.getAsJsonObject();
            if (s(d, "UserID").equals(userId) && s(d, "CreateDate").equals(date)) {
                return d;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject d = new JsonObject();
        d.addProperty("ID", store.nextId("workDays", "ID"));
        d.addProperty("UserID", userId);
        d.addProperty("CreateDate", date);
        store.table("workDays").add(d);
        return d;
    }

    private static String s(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static int hour(String dateTime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis(dateTime));
        return c.get(Calendar.HOUR_OF_DAY);
    }

    private static long millis(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "2018年6月20日" as "2018-06-20 23:59:59". */
    private static String chineseDate(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).parse(date);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d) + " 23:59:59";
        } catch (ParseException e) {
            return "";
        }
    }

    /** "2018-06-20" as "2018年6月20日". */
    private static String chineseDay(String date) {
        try {
            return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    static String now() {
        return format(System.currentTimeMillis());
    }
}
