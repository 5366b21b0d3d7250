/*
 * Turns JSON response text from the server into the app's bean objects and lists. Most methods
 * follow one pattern: org.json reads the text of one top-level key, then Gson maps that text onto
 * a bean class or onto a List type carried by a TypeToken. The class keeps no state, and each
 * method builds its own JSONObject and Gson, so the methods can be called in any order. A
 * JSONException is printed and swallowed, so callers get null (or an empty list in two methods)
 * instead of an exception. The four methods that give the text straight to Gson let Gson's own
 * parse errors reach the caller. parseMassage joins three private helpers, and each of them parses
 * the same response again.
 */
package com.calderel.meeting.json;

import android.text.TextUtils;
import android.util.Log;

import com.calderel.meeting.bean.Answer;
import com.calderel.meeting.bean.AreaInfo;
import com.calderel.meeting.bean.BidCity;
import com.calderel.meeting.bean.BidInfo;
import com.calderel.meeting.bean.CheckedMeeting;
import com.calderel.meeting.bean.CheckedMsg;
import com.calderel.meeting.bean.City;
import com.calderel.meeting.bean.Company;
import com.calderel.meeting.bean.DayRecord;
import com.calderel.meeting.bean.DayWorkDetail;
import com.calderel.meeting.bean.Depart;
import com.calderel.meeting.bean.Document;
import com.calderel.meeting.bean.Group;
import com.calderel.meeting.bean.GroupUser;
import com.calderel.meeting.bean.Massage;
import com.calderel.meeting.bean.PersonMsg;
import com.calderel.meeting.bean.Photo;
import com.calderel.meeting.bean.Picture;
import com.calderel.meeting.bean.PrjGroupMember;
import com.calderel.meeting.bean.Projectinfo;
import com.calderel.meeting.bean.Punish;
import com.calderel.meeting.bean.Question;
import com.calderel.meeting.bean.RectifyListBean;
import com.calderel.meeting.bean.SelectType;
import com.calderel.meeting.bean.StandardQuery;
import com.calderel.meeting.bean.StopOrStartLog;
import com.calderel.meeting.bean.Task;
import com.calderel.meeting.bean.TaskDetail;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.bean.UserGroup;
import com.calderel.meeting.bean.UserProject;
import com.calderel.meeting.bean.VipUserMap;
import com.calderel.meeting.bean.WorkMark;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /**
     * Maps the "details" object onto a Massage, then fills piclist, questlist and state from
     * top-level keys of the same response, so any values for those fields inside "details" are
     * overwritten. A missing "details" returns null without calling the helpers, and a missing
     * top-level key leaves only that field null.
     */
    public static Massage parseMassage(String response) {
        Massage msg = null;
        try {
            JSONObject dataObject = new JSONObject(response);
            JSONObject object = dataObject.getJSONObject("details");
            msg = new Gson().fromJson(object.toString(), Massage.class);
            msg.piclist = parsePictures(response);
            msg.questlist = parseQuestions(response);
            msg.state = parseMassageState(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return msg;
    }

    /**
     * Reads the top-level "state" object. If it is missing or not an object, the exception is
     * printed and null comes back, which parseMassage stores as it is.
     */
    private static Massage.State parseMassageState(String response) {
        Massage.State state = null;
        try {
            JSONObject dataObject = new JSONObject(response);
            JSONObject object = dataObject.getJSONObject("state");
            state = new Gson().fromJson(object.toString(), Massage.State.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Reads "resultlist". org.json's getString returns an array value as its JSON text, which Gson
     * then decodes. If the key is missing, listString stays null and Gson returns null for null
     * input, so callers must handle a null list as well as an empty one.
     */
    public static ArrayList<SelectType> parseSelectTypes(String response) {
        String listString = null;
        try {

            JSONObject dataObject = new JSONObject(response);
            listString = dataObject.getString("resultlist");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The anonymous TypeToken subclass keeps the generic List<SelectType> type at runtime.
        // Gson builds an ArrayList for a List type, which is what allows the result to be assigned
        // to an ArrayList variable.
        ArrayList<SelectType> list = new Gson().fromJson(listString,
                new TypeToken<List<SelectType>>() {
                }.getType());
        return list;
    }

    /**
     * Reads "corplist" as PersonMsg entries, while parseCompanies reads the same key as Company
     * entries, so the same response text can feed either type.
     */
    public static ArrayList<PersonMsg> parsePersonMsgs(String response) {
        String listString = null;
        try {

            JSONObject dataObject = new JSONObject(response);
            listString = dataObject.getString("corplist");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<PersonMsg> list = new Gson().fromJson(listString,
                new TypeToken<List<PersonMsg>>() {
                }.getType());

        return list;
    }

    /**
     * Same steps as parsePersonMsgs, but from the "masterlist" key.
     */
    public static ArrayList<PersonMsg> parseMasterList(String response) {
        String listString = null;
        try {

            JSONObject dataObject = new JSONObject(response);
            listString = dataObject.getString("masterlist");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<PersonMsg> list = new Gson().fromJson(listString,
                new TypeToken<List<PersonMsg>>() {
                }.getType());

        return list;
    }

    public static ArrayList<Company> parseCompanies(String response) {
        String listString = null;
        try {

            JSONObject dataObject = new JSONObject(response);
            listString = dataObject.getString("corplist");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<Company> list = new Gson().fromJson(listString,
                new TypeToken<List<Company>>() {
                }.getType());

        return list;
    }

    /**
     * Used by parseMassage for the top-level "questlist" array, and null when that key is absent.
     */
    private static ArrayList<Question> parseQuestions(String response) {
        String listString = null;
        try {

            JSONObject dataObject = new JSONObject(response);
            listString = dataObject.getString("questlist");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<Question> list = new Gson().fromJson(listString,
                new TypeToken<List<Question>>() {
                }.getType());
        return list;
    }

    /**
     * Gson's result replaces the empty list built at the start, so a missing "resultlist" still
     * gives null rather than an empty list.
     */
    public static ArrayList<City> parseCities(String response) {
        ArrayList<City> List = new ArrayList<City>();
        City city = new City();
        String listString = null;
        try {

            JSONObject dataObject = new JSONObject(response);
            listString = dataObject.getString("resultlist");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List = new Gson().fromJson(listString,
                new TypeToken<List<City>>() {
                }.getType());

        return List;
    }

    /**
     * Used by parseMassage for the top-level "piclist" array, and null when that key is absent.
     */
    private static ArrayList<Picture> parsePictures(String response) {
        String listString = null;
        try {

            JSONObject dataObject = new JSONObject(response);
            listString = dataObject.getString("piclist");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<Picture> list = new Gson().fromJson(listString,
                new TypeToken<List<Picture>>() {
                }.getType());
        return list;
    }

    /**
     * Reads the lower-case "msglist" key. parseWorkMarks and parseAreaInfos read "Msglist", and
     * org.json key lookup is case-sensitive, so the two spellings are separate keys.
     */
    public static List<Massage> parseMassageList(String response) {
        String result = null;
        try {
            JSONObject object = new JSONObject(response);
            result = object.getString("msglist");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new Gson().fromJson(result,
                new TypeToken<List<Massage>>() {
                }.getType());
    }

    /**
     * Returns the plain Gson list from "resultlist". parsePhotoList reads the same key but also
     * trims the change dates and returns a LinkedList.
     */
    public static List<Photo> parsePhotos(String response) {
        String result = null;
        try {
            JSONObject object = new JSONObject(response);
            result = object.getString("resultlist");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new Gson().fromJson(result,
                new TypeToken<List<Photo>>() {
                }.getType());
    }

    public static List<WorkMark> parseWorkMarks(String response) {
        String result = null;
        try {
            JSONObject object = new JSONObject(response);
            result = object.getString("Msglist");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new Gson().fromJson(result,
                new TypeToken<List<WorkMark>>() {
                }.getType());
    }

    /**
     * Here "result" must hold an array. parseRegisteredUser reads "result" as an object, so each
     * method only fits a response of its own shape.
     */
    public static List<VipUserMap> parseVipUserMaps(String response) {
        String result = null;
        try {
            JSONObject object = new JSONObject(response);
            result = object.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new Gson().fromJson(result,
                new TypeToken<List<VipUserMap>>() {
                }.getType());
    }

    /**
     * Shares the "Msglist" key with parseWorkMarks, so the key alone does not tell the two apart;
     * the caller must pick the method that matches the response.
     */
    public static List<AreaInfo> parseAreaInfos(String response) {
        String result = null;
        try {
            JSONObject object = new JSONObject(response);
            result = object.getString("Msglist");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new Gson().fromJson(result,
                new TypeToken<List<AreaInfo>>() {
                }.getType());
    }

    /**
     * Maps the whole document rather than a nested key. Parsing into a JSONObject and serializing
     * it back only checks that the text is a JSON object; if it is not, the JSONException is
     * printed and null is returned.
     */
    public static Projectinfo parseProjectInfo(String info) {
        Projectinfo projectInfo = null;
        try {
            JSONObject object = new JSONObject(info);
            projectInfo = new Gson().fromJson(object.toString(),
                    Projectinfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return projectInfo;
    }

    /**
     * Decodes the "result" object into a User; TypeToken<User> gives the same type as User.class.
     * A missing key, or an array under that key, makes getJSONObject throw, which gives null.
     */
    public static User parseRegisteredUser(String result) {
        User user = null;
        try {
            JSONObject data = new JSONObject(result);
            Log.e("JsonUtils", "register user");
            JSONObject object = data.getJSONObject("result");
            user = new Gson().fromJson(
                    object.toString(), new TypeToken<User>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Same steps as parseRegisteredUser, but from the "userInfo" object.
     */
    public static User parseUserInfo(String result) {
        User user = null;
        try {
            JSONObject data = new JSONObject(result);
            Log.e("JsonUtils", "register user");
            JSONObject object = data.getJSONObject("userInfo");
            user = new Gson().fromJson(
                    object.toString(), new TypeToken<User>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Starts from an empty list and replaces it only after the key has been read. So, unlike most
     * methods here, a missing "anslist" returns an empty list rather than null.
     */
    public static ArrayList<Answer> parseAnswers(String msg) {
        String listString = null;
        ArrayList<Answer> answerlist = new ArrayList<Answer>();
        try {
            JSONObject dataObject = new JSONObject(msg);
            listString = dataObject.getString("anslist");
            answerlist = new Gson().fromJson(listString.toString(),
                    new TypeToken<List<Answer>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return answerlist;
    }

    /**
     * Also returns the starting empty list when "msglist" is missing. When the key is present, the
     * raw list text is logged before Gson decodes it.
     */
    public static ArrayList<CheckedMsg> parseCheckedMsgs(String msg) {
        String listString = null;
        ArrayList<CheckedMsg> checkedlist = new ArrayList<CheckedMsg>();
        try {
            JSONObject dataObject = new JSONObject(msg);
            listString = dataObject.getString("msglist");
            Gson gson = new Gson();
            Log.e("getcheckedMsgs-->", listString);
            checkedlist = gson.fromJson(listString,
                    new TypeToken<List<CheckedMsg>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return checkedlist;
    }

    /**
     * Reads "resultlist" as Punish entries, and null when the key is missing.
     */
    public static ArrayList<Punish> parsePunishes(String msg) {
        String listString = null;
        try {
            JSONObject dataObject = new JSONObject(msg);
            listString = dataObject.getString("resultlist");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<Punish> punishList = new Gson().fromJson(listString,
                new TypeToken<List<Punish>>() {
                }.getType());

        return punishList;
    }

    /**
     * Reads "resultlist" as Task entries, and null when the key is missing.
     */
    public static ArrayList<Task> parseTasks(String msg) {
        String listString = null;
        try {
            JSONObject dataObject = new JSONObject(msg);
            listString = dataObject.getString("resultlist");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<Task> taskList = new Gson().fromJson(listString,
                new TypeToken<List<Task>>() {
                }.getType());
        return taskList;
    }

    /**
     * getString turns a non-string value into text, so {"taskid":42} gives "42". A missing key
     * gives null.
     */
    public static String parseTaskId(String msg) {
        String id = null;
        try {
            JSONObject dataObject = new JSONObject(msg);
            id = dataObject.getString("taskid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Decodes "resultlist" as parsePhotos does, trims the change dates of each entry in place,
     * then copies the entries in the same order into a new LinkedList.
     */
    public static LinkedList<Photo> parsePhotoList(String photoListString) {
        LinkedList<Photo> larray = new LinkedList<Photo>();
        Gson gson = new Gson();
        String result = null;
        try {
            JSONObject dataObject = new JSONObject(photoListString);
            result = dataObject.getString("resultlist");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<Photo> rePhotos = gson.fromJson(result,
                new TypeToken<List<Photo>>() {
                }.getType());
        // Strip the "00:00:00" time part from the change dates
        for (int i = 0; i < rePhotos.size(); i++) {
            // Both dates are trimmed only when the start date is non-empty. replace removes every
            // occurrence, so "X 00:00:00" becomes "X " and keeps the space before the time.
            if (!TextUtils.isEmpty(rePhotos.get(i).Con_ChangeStart)) {
                rePhotos.get(i).Con_ChangeStart = rePhotos.get(i).Con_ChangeStart
                        .replace("00:00:00", "");
                rePhotos.get(i).Con_ChangeEnd = rePhotos.get(i).Con_ChangeEnd
                        .replace("00:00:00", "");
            }
        }
        larray.addAll(rePhotos);
        return larray;
    }

    /**
     * parseDayRecords, parseDeparts, parseGroups, parseDocuments and parseStandardQueries all read
     * the same "resultlist" key. Gson ignores JSON fields that have no matching bean field and
     * leaves bean fields with no JSON value at their defaults.
     */
    public static ArrayList<DayRecord> parseDayRecords(String json) {
        Gson gson = new Gson();
        String dataString = null;
        try {
            JSONObject object = new JSONObject(json);
            dataString = object.getString("resultlist");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<DayRecord> dayRecords = gson.fromJson(dataString,
                new TypeToken<List<DayRecord>>() {
                }.getType());

        return dayRecords;
    }

    public static ArrayList<Depart> parseDeparts(String json) {
        Gson gson = new Gson();
        String dataString = null;
        try {
            JSONObject object = new JSONObject(json);
            dataString = object.getString("resultlist");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<Depart> departs = gson.fromJson(dataString,
                new TypeToken<List<Depart>>() {
                }.getType());

        return departs;
    }

    public static ArrayList<Group> parseGroups(String json) {
        Gson gson = new Gson();
        String dataString = null;
        try {
            JSONObject object = new JSONObject(json);
            dataString = object.getString("resultlist");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<Group> groups = gson.fromJson(dataString,
                new TypeToken<List<Group>>() {
                }.getType());

        return groups;
    }

    public static ArrayList<Document> parseDocuments(String json) {
        Gson gson = new Gson();
        String dataString = null;
        try {
            JSONObject object = new JSONObject(json);
            dataString = object.getString("resultlist");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<Document> documents = gson.fromJson(dataString,
                new TypeToken<List<Document>>() {
                }.getType());

        return documents;
    }

    public static ArrayList<StandardQuery> parseStandardQueries(String json) {
        Gson gson = new Gson();
        String dataString = null;
        try {
            JSONObject object = new JSONObject(json);
            dataString = object.getString("resultlist");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<StandardQuery> standardlist = gson.fromJson(dataString,
                new TypeToken<List<StandardQuery>>() {
                }.getType());

        return standardlist;
    }

    /**
     * Reads the camel-case "logList" key, whereas parseStopOrStartLogList reads "resultlist" into
     * the same StopOrStartLog type.
     */
    public static ArrayList<StopOrStartLog> parseStopOrStartLogs(
            String json) {
        Gson gson = new Gson();
        String dataString = null;
        try {
            JSONObject object = new JSONObject(json);
            dataString = object.getString("logList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<StopOrStartLog> logList = gson.fromJson(
                dataString,
                new TypeToken<List<StopOrStartLog>>() {
                }.getType());

        return logList;
    }

    public static ArrayList<StopOrStartLog> parseStopOrStartLogList(
            String json) {
        Gson gson = new Gson();
        String dataString = null;
        try {
            JSONObject object = new JSONObject(json);
            dataString = object.getString("resultlist");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<StopOrStartLog> logList = gson.fromJson(
                dataString,
                new TypeToken<List<StopOrStartLog>>() {
                }.getType());

        return logList;
    }

    /**
     * Decodes the single "details" object into one Document, whereas parseDocuments decodes a
     * "resultlist" array. A missing or non-object "details" returns null.
     */
    public static Document parseDocument(String json) {
        Document document = null;
        try {
            JSONObject object = new JSONObject(json);

            JSONObject jsonObject = object.getJSONObject("details");
            Gson gson = new Gson();
            document = gson.fromJson(jsonObject.toString(),
                    Document.class);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return document;
    }

    /**
     * Reads the lower-case "msglist" key, as parseMassageList and parseCheckedMsgs do, here as
     * CheckedMeeting entries, and returns null when the key is missing.
     */
    public static ArrayList<CheckedMeeting> parseCheckedMeetings(String json) {
        Gson gson = new Gson();
        String dataString = null;
        try {
            JSONObject object = new JSONObject(json);
            dataString = object.getString("msglist");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<CheckedMeeting> meetings = gson.fromJson(dataString,
                new TypeToken<List<CheckedMeeting>>() {
                }.getType());

        return meetings;
    }

    /**
     * Same "details" pattern as parseDocument, decoded into a TaskDetail.
     */
    public static TaskDetail parseTaskDetail(String json) {
        TaskDetail detail = null;
        try {
            JSONObject object = new JSONObject(json);

            JSONObject jsonObject = object.getJSONObject("details");
            Gson gson = new Gson();
            detail = gson.fromJson(jsonObject.toString(),
                    TaskDetail.class);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return detail;
    }

    /**
     * Reads the "result" array as UserGroup entries, and null when the key is missing.
     */
    public static List<UserGroup> parseUserGroups(String json) {
        Gson gson = new Gson();
        String dataString = null;
        try {
            JSONObject object = new JSONObject(json);
            dataString = object.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<UserGroup> userGroups = gson.fromJson(dataString,
                new TypeToken<List<UserGroup>>() {
                }.getType());

        return userGroups;
    }

    /**
     * Reads "result" as a list of User, where parseRegisteredUser reads the same key as a single
     * User object.
     */
    public static List<User> parseUsers(String json) {
        Gson gson = new Gson();
        String dataString = null;
        try {
            JSONObject object = new JSONObject(json);
            dataString = object.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<User> userList = gson.fromJson(dataString,
                new TypeToken<List<User>>() {
                }.getType());

        return userList;
    }

    /**
     * Like parseProjectInfo, maps the whole document; the JSONObject round trip only turns away
     * text that is not a JSON object, which gives null.
     */
    public static DayWorkDetail parseDayWorkDetail(String json) {

        Gson gson = new Gson();
        DayWorkDetail detail = null;
        JSONObject object;
        try {
            object = new JSONObject(json);
            detail = gson.fromJson(object.toString(),
                    DayWorkDetail.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return detail;
    }

    /**
     * Reads the "result" array as PrjGroupMember entries, and null when the key is missing.
     */
    public static ArrayList<PrjGroupMember> parsePrjGroupMembers(String json) {
        Gson gson = new Gson();
        String dataString = null;
        try {
            JSONObject object = new JSONObject(json);
            dataString = object.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<PrjGroupMember> memberList = gson.fromJson(dataString,
                new TypeToken<List<PrjGroupMember>>() {
                }.getType());

        return memberList;
    }

    /**
     * Gives the text straight to Gson with no org.json step, so malformed input throws Gson's
     * unchecked JsonSyntaxException to the caller instead of returning null; null input returns
     * null.
     */
    public static BidInfo parseBidInfo(String info) {
        Gson gson = new Gson();
        BidInfo bidInfo = gson.fromJson(info,
                BidInfo.class);
        return bidInfo;
    }

    /**
     * Same direct Gson mapping as parseBidInfo, into a GroupUser.
     */
    public static GroupUser parseGroupUser(String info) {
        Gson gson = new Gson();
        GroupUser groupUser = gson.fromJson(info,
                GroupUser.class);
        return groupUser;
    }

    /**
     * Same direct Gson mapping as parseBidInfo, into a BidCity.
     */
    public static BidCity parseBidCity(String info) {
        Gson gson = new Gson();
        BidCity bidCity = gson.fromJson(info,
                BidCity.class);
        return bidCity;
    }

    /**
     * Same direct Gson mapping as parseBidInfo, into a UserProject.
     */
    public static UserProject parseUserProject(String info) {
        Gson gson = new Gson();
        UserProject userProject = gson.fromJson(
                info, UserProject.class);
        return userProject;
    }

    /**
     * Reads "result" as SelectType entries, whereas parseSelectTypes reads "resultlist", so the
     * caller picks the method that matches the response's key.
     */
    public static ArrayList<SelectType> parseSelectTypeList(String list) {
        String listString = null;
        try {
            JSONObject dataObject = new JSONObject(list);
            listString = dataObject.getString("result");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<SelectType> selectTypes = new Gson().fromJson(listString,
                new TypeToken<List<SelectType>>() {
                }.getType());
        return selectTypes;
    }

    /**
     * Reads "resultlist" as RectifyListBean entries, and null when the key is missing.
     */
    public static ArrayList<RectifyListBean> parseRectifyList(String json) {
        Gson gson = new Gson();
        String dataString = null;
        try {
            JSONObject object = new JSONObject(json);
            dataString = object.getString("resultlist");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<RectifyListBean> rectifyList = gson.fromJson(dataString,
                new TypeToken<List<RectifyListBean>>() {
                }.getType());

        return rectifyList;
    }

}
