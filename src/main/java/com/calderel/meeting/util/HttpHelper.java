package com.calderel.meeting.util;

import java.util.Map;

/**
 * Posts a map as a JSON body, the same way HttpUtils.postMap does.
 */
public class HttpHelper {

    public static String postMap(String url, Map<String, String> map) {
        return HttpUtils.postMap(url, map);
    }
}
