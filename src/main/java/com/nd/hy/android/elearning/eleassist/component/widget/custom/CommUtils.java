package com.nd.hy.android.elearning.eleassist.component.widget.custom;

import android.content.Context;
import android.util.Base64;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.module.AppIndexSettingListVo;
import com.nd.hy.android.elearning.eleassist.component.module.AppSettingInfo;
import com.nd.hy.android.elearning.eleassist.component.module.Extra;
import com.nd.hy.android.elearning.eleassist.component.module.SectionDataList;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.elearning.eleassist.component.utils.TimeFormat;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.android.uc.client.util.UcMethodConverter;
import com.nd.sdp.android.uc.client.util.UrlUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.security.SecurityDelegate;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommUtils {

    public CommUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void onMoreClick(Context context, String channelId, long mOrderType
            , String channelTagId, String tagName, String tvMoreStr) {
        String cmp = "";
        if (StringUtil.isNotBlank(channelId)) {
            cmp = "react://com.nd.sdp.component.ele-channel/resources?channel_id=" + channelId;
            cmp = cmp + "&sort_type=" + mOrderType;
            if (StringUtil.isNotBlank(channelTagId)) {
                cmp = cmp + "&tag_id=" + channelTagId;
            }
            if (StringUtil.isNotBlank(tagName)) {
                String enStr1 = tagName;
                try {
                    // If encoding throws, enStr1 keeps the raw tagName, so the title is appended
                    // unencoded.
                    enStr1 = URLEncoder.encode(tagName, "utf-8");
                    // URLEncoder uses form encoding, which turns spaces into "+". Replacing them
                    // with "%20" makes "A B" arrive as "A%20B".
                    enStr1 = enStr1.replaceAll("\\+", "%20");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cmp = cmp + "&title=" + enStr1;
            } else {
                if (StringUtil.isNotBlank(tvMoreStr)) {
                    String enStr1 = tvMoreStr;
                    try {
                        enStr1 = URLEncoder.encode(tvMoreStr, "utf-8");
                        enStr1 = enStr1.replaceAll("\\+", "%20");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cmp = cmp + "&title=" + enStr1;
                }
            }
        }
        Ln.d("cmp:" + cmp);
        GoPageUtils.INSTANCE.goPage(context, cmp);
    }

    /**
     * Chooses the address by data type: 1 is the channel list built from the section's own fields
     * (same rules as onMoreClick), 2 is a single resource via goResourcePage, and 3 is the
     * section's mobile URL as given. Any other type leaves cmp as "".
     */
    public static void onSectionDataClick(Context context, SectionDataList mSectionData) {
        String cmp = "";
        // The long data type is narrowed to int before the switch.
        switch ((int) mSectionData.getDataType()) {
            case 1:
                if (StringUtil.isNotBlank(mSectionData.getChannelId())) {
                    cmp = "react://com.nd.sdp.component.ele-channel/resources?channel_id=" + mSectionData.getChannelId();
                    cmp = cmp + "&sort_type=" + mSectionData.getOrderType();
                    if (StringUtil.isNotBlank(mSectionData.getTagId())) {
                        cmp = cmp + "&tag_id=" + mSectionData.getTagId();
                    }

                    if (StringUtil.isNotBlank(mSectionData.getTagName())) {
                        String enStr1 = mSectionData.getTagName();
                        try {
                            enStr1 = URLEncoder.encode(mSectionData.getTagName(), "utf-8");
                            enStr1 = enStr1.replaceAll("\\+", "%20");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        cmp = cmp + "&title=" + enStr1;
                    } else {

                        if (StringUtil.isNotBlank(mSectionData.getTitle())) {
                            String enStr1 = mSectionData.getTitle();
                            try {
                                enStr1 = URLEncoder.encode(mSectionData.getTitle(), "utf-8");
                                enStr1 = enStr1.replaceAll("\\+", "%20");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            cmp = cmp + "&title=" + enStr1;
                        }
                    }
                }
                break;
            case 2:
                cmp = CommUtils.goResourcePage(mSectionData.getResourceId(), mSectionData.getResourceType(),
                        mSectionData.getTitle(), mSectionData.getExtra());
                break;
            case 3:
                cmp = mSectionData.getMobileUrl();
                break;
        }
        // Placeholders are substituted after the branch is chosen, so a type-3 mobile URL can
        // carry ${uid}, ${auth} or ${__mac}.
        cmp = replaceUrl(cmp);
        Ln.d("cmp:" + cmp);
        GoPageUtils.INSTANCE.goPage(context, cmp);
    }

    /**
     * Returns a blank or null cmp unchanged. ${uid} is replaced by the user id. After that only
     * one signature placeholder is filled: ${auth} when present, otherwise ${__mac}. The signature
     * is computed over the URL with that placeholder parameter removed, so the signed address is
     * the one without it.
     */
    public static String replaceUrl(String cmp) {
        if (StringUtil.isNotBlank(cmp)) {
            if (cmp.contains("${uid}")) {
                cmp = cmp.replace("${uid}", UCManagerUtil.getUserId());
            }
            if (cmp.contains("${auth}")) {
                String auth = "";
                String urlNew = cmp.replace("&auth=${auth}", "");
                if (urlNew.contains("?auth=${auth}&")) {
                    urlNew = urlNew.replace("auth=${auth}&", "");
                } else if (urlNew.contains("?auth=${auth}")) {
                    urlNew = urlNew.replace("?auth=${auth}", "");
                } else if (urlNew.contains("&auth=${auth}&")) {
                    urlNew = urlNew.replace("&auth=${auth}", "");
                }
                // If signing throws, auth stays "", and the placeholder is replaced with an empty
                // value.
                try {
                    auth = getAuthHeader(urlNew, "GET");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The header holds quotes, commas, spaces and "=", so it is percent-encoded
                    // before it goes into a query value.
                    auth = URLEncoder.encode(auth, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cmp = cmp.replace("${auth}", auth);
            } else if (cmp.contains("${__mac}")) {
                String auth = "";
                String urlNew = cmp.replace("&__mac=${__mac}", "");
                if (urlNew.contains("?__mac=${__mac}&")) {
                    urlNew = urlNew.replace("__mac=${__mac}&", "");
                } else if (urlNew.contains("?__mac=${__mac}")) {
                    urlNew = urlNew.replace("?__mac=${__mac}", "");
                } else if (urlNew.contains("&__mac=${__mac}&")) {
                    urlNew = urlNew.replace("&__mac=${__mac}", "");
                }
                try {
                    auth = getAuthHeader(urlNew, "GET");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This variant sends the header as Base64 and then URL-encodes it. Base64.DEFAULT
                // ends the text with a line break, which the encoder turns into "%0A".
                String strBase64 = Base64.encodeToString(auth.getBytes(), Base64.DEFAULT);
                try {
                    strBase64 = URLEncoder.encode(strBase64, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cmp = cmp.replace("${__mac}", strBase64);
            }
        }
        return cmp;
    }

    /**
     * The URI authority serves as the host, and UrlUtil derives the resource id from the host and
     * the full URL. SecurityDelegate returns JSON with access_token, nonce and mac, which are
     * formatted as MAC id="…",nonce="…",mac="…"; a missing key becomes "" through optString. A
     * malformed URL makes URI.create throw IllegalArgumentException, and content that is not JSON
     * throws JSONException.
     */
    public static String getAuthHeader(String destURLString, String method)
            throws JSONException {
        URI uri = URI.create(destURLString);

        String host = uri.getAuthority();
        String resourceId = UrlUtil.getResourceId(host, uri.toString());
        String content = SecurityDelegate.getInstance().calculateMACContent(UcMethodConverter.convertToUcMethod(method), host, resourceId, false);
        JSONObject json = new JSONObject(content);
        return "MAC id=\""
                + json.optString("access_token") + "\",nonce=\""
                + json.optString("nonce") + "\",mac=\"" + json.optString("mac")
                + "\"";
    }

    /**
     * Maps a resource type from ElLearningCard to a component page address that carries
     * resourceId. An unmatched type returns "". resourceType must not be null, because a switch on
     * a null String throws NullPointerException.
     */
    public static String goResourcePage(String resourceId, String resourceType, String title, Extra extra) {
        String cmp = "";
        if (StringUtil.isNotBlank(title)) {
            String enStr1 = title;
            try {
                // Unlike the channel titles, "+" is not turned into "%20" here, so spaces reach
                // the barrier and community pages as "+". If encoding throws, the raw title is
                // kept.
                enStr1 = URLEncoder.encode(title, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            title = enStr1;
        }
        switch (resourceType) {
            case ElLearningCard.BARRIER:
                cmp = "cmp://com.nd.sdp.component.barrier/barrier_items?barrier_project_id=" + resourceId +
                        "&barrier_project_name=" + title +
                        "&exam_page=cmp://com.nd.hy.e-exam/exam_response" +
                        "&exam_analyse_page=cmp://com.nd.hy.e-exam/exam_analyse";
                break;
            case ElLearningCard.COMPETITION:
                cmp = "cmp://com.nd.elearning.exam-center/competition_prepare?exam_id=" + resourceId;
                break;
            //标准考试
            case ElLearningCard.STANDARD_EXAM:
                //自定义考试
            case ElLearningCard.CUSTOM_EXAM:
                //方法论考试
            case ElLearningCard.DESIGN_METHODLOGY_EXAM:
                //方法论练习
            case ElLearningCard.DESIGN_METHODLOGY_EXERCISE:
                cmp = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=" + resourceId;
                break;

            //老课程
            case ElLearningCard.BUSINESS_COURSE:
            // This literal has the same value as ElLearningCard.OPEN_COURSE.
            case "open-course":
            case ElLearningCard.AUXO_OPEN_COURSE:
                cmp = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + resourceId;
                break;
            //新课程
            case ElLearningCard.OPEN_COURSE2:
                cmp = "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=" + resourceId;
                break;
            case ElLearningCard.AUXO_TRAIN:
                cmp = "cmp://com.nd.elearning.train/etraincert?trainId=" + resourceId;
                break;
            case ElLearningCard.CERTIFICATE:
                cmp = "cmp://com.nd.sdp.component.ele-certificate/detail?id=" + resourceId;
                break;
            //讲师--演讲
            case ElLearningCard.LECTURER:
                cmp = "cmp://com.nd.sdp.elearning.component.lecture-management/lectureHomepage?lectureId=" + resourceId;
                break;
            case ElLearningCard.PK:
                cmp = "cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare?pk_id=" + resourceId;
                break;
            case ElLearningCard.PLAN:
                cmp = "cmp://com.nd.sdp.component.ele-specialty-course/detail?planId=" + resourceId;
                break;
            case ElLearningCard.ONLINE_EXAM:
                // An online_exam resource opens the offline exam page when extra's business type
                // equals "offline_exam", ignoring case.
                if (extra != null && ElLearningCard.OFFLINE_EXAM.equalsIgnoreCase(extra.getBusinessType())) {
                    cmp = "cmp://com.nd.sdp.component.elearning-exam-player/offline_exam?offline_exam_id=" + resourceId;
                } else {
                    cmp = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=" + resourceId;
                }
                break;
            case ElLearningCard.OFFLINE_EXAM:
                cmp = "cmp://com.nd.sdp.component.elearning-exam-player/offline_exam?offline_exam_id=" + resourceId;
                break;
            case ElLearningCard.TEACHING_COURSE:
            case ElLearningCard.EXCERCISE_COURSE:
            case ElLearningCard.OFFLINE_COURSE:
            case ElLearningCard.LIVE_COURSE:
                cmp = "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=" + resourceId;
                break;
            //能力考试
            case ElLearningCard.ABILITY_EXAM:
                cmp = "cmp://com.nd.sdp.component.elearning-exam-player/ability_prepare?ability_exam_id=" + resourceId;
                break;
            case ElLearningCard.APPLICATION:
            case ElLearningCard.APPLICATION_NEW:
                cmp = "react://com.nd.sdp.component.app-market-biz/detail?id=" + resourceId;
                break;
            case ElLearningCard.COMMUNITY:
                // Without a non-blank secret key, a community resource gets no address and "" is
                // returned.
                if (extra != null && StringUtil.isNotBlank(extra.getSecretKey())) {
                    cmp = "cmp://com.nd.sdp.component.ele-create-community/switch?secret_key=" + extra.getSecretKey() +
                            "&communityId=" + resourceId +
                            "&communityName=" + title;
                }
                break;
            case ElLearningCard.QUESTIONNAIRE:
                cmp = "cmp://com.nd.sdp.component.elearning-exam-player/questionnaire_prepare?questionnaire_id=" + resourceId;
                break;
            case ElLearningCard.LEVEL_GAME:
                cmp = "cmp://com.nd.sdp.component.elearning-barrier/barrier_map?barrier_map_id=" + resourceId;
                break;
        }
        return cmp;
    }

    /**
     * Serializes data to JSON with Gson, parses it back and walks the dotted branch_key through
     * nested objects. A primitive at the last key is returned as a string, and an array there
     * gives its size. With a blank key the whole value must be an array, and its size is returned.
     * Example: for {"a":{"b":[1,2,3],"c":5}}, "a.b" gives "3" and "a.c" gives "5". Any failure is
     * logged and gives "".
     */
    public static String doAnalysis(Object data, String branch_key) {
        if (data == null) {
            return "";
        } else {
            try {
                Gson gson = new Gson();
                String ober = gson.toJson(data);
                JsonParser parser = new JsonParser();//创建JsonParser
                JsonElement element = parser.parse(ober);
                if (StringUtil.isNotBlank(branch_key)) {
                    JsonObject root = element.getAsJsonObject();
                    JsonPrimitive jsonObject;
                    JsonArray jsonElements = null;
                    String[] zz = branch_key.split("\\.");
                    List<String> resultList = null;
                    if (zz != null && zz.length > 0) {
                        resultList = new ArrayList<>(zz.length);
                        Collections.addAll(resultList, zz);
                    }

                    if (resultList != null) {
                        for (int i = 0; i < resultList.size(); i++) {
                            if (i == resultList.size() - 1) {
                                // 最后一个键表示需要返回的字段
                                try {
                                    // An array member makes this cast throw, and the catch reads
                                    // it as an array instead. A missing key returns null here;
                                    // getAsString then throws, getAsJsonArray also returns null,
                                    // and the method ends with "".
                                    jsonObject = root.getAsJsonPrimitive(resultList.get(i));
                                    return jsonObject.getAsString();
                                } catch (Exception e) {
                                    jsonElements = root.getAsJsonArray(resultList.get(i));
                                }
                            } else {
                                // 需要根据配置列表跳转, 找到下一个节点的对象
                                JsonObject item = root.getAsJsonObject(resultList.get(i));
                                // A missing intermediate key sets root to null, and the next
                                // lookup throws into the outer catch, which returns "".
                                root = item;
                            }
                        }
                    }
                    if (jsonElements != null) {
                        return "" + jsonElements.size();
                    }
                } else {
                    JsonArray Jarray = element.getAsJsonArray();
                    return "" + Jarray.size();
                }
            } catch (Exception e) {
                Ln.d(e.getMessage());
            }
            return "";
        }
    }

    /**
     * Fills brace placeholders with raw, unencoded values. A placeholder whose value is null stays
     * in the URL, and {timestamp} is filled only when isTime is true. {date} is today formatted by
     * TimeFormat.formatToYmd. A blank url or a null appSettingInfo returns url untouched,
     * including any user placeholders.
     */
    public static String replaceParameter(String url, AppSettingInfo appSettingInfo, boolean isTime) {
        if (StringUtil.isBlank(url) || appSettingInfo == null) {
            return url;
        }
        if (url.contains("{user_id}")) {
            if (UCManagerUtil.getUserId() != null) {
                url = url.replace("{user_id}", UCManagerUtil.getUserId());
            }
        }
        if (url.contains("{user_name}")) {
            if (UCManagerUtil.getNickName() != null) {
                url = url.replace("{user_name}", UCManagerUtil.getNickName());
            }
        }
        if (url.contains("{class_id}")) {
            if (appSettingInfo.getClassId() != null) {
                url = url.replace("{class_id}", appSettingInfo.getClassId());
            }
        }
        if (url.contains("{timestamp}")) {
            if (isTime) {
                url = url.replace("{timestamp}", System.currentTimeMillis() + "");
            }
        }
        if (url.contains("{student_id}")) {
            if (appSettingInfo.getStudentId() != null) {
                url = url.replace("{student_id}", appSettingInfo.getStudentId());
            }
        }
        if (url.contains("{student_name}")) {
            if (appSettingInfo.getStudentName() != null) {
                url = url.replace("{student_name}", appSettingInfo.getStudentName());
            }
        }
        if (url.contains("{date}")) {
            url = url.replace("{date}", TimeFormat.formatToYmd(new Date().getTime()));
        }
        return url;
    }

    /**
     * Same substitutions as replaceParameter, except that both names are URL-encoded and
     * {timestamp} is always filled.
     */
    public static String replaceParameterEncoder(String url, AppSettingInfo appSettingInfo) {
        if (StringUtil.isBlank(url) || appSettingInfo == null) {
            return url;
        }
        if (url.contains("{user_id}")) {
            if (UCManagerUtil.getUserId() != null) {
                url = url.replace("{user_id}", UCManagerUtil.getUserId());
            }
        }
        if (url.contains("{user_name}")) {
            String name = "";
            try {
                // A null nickname makes URLEncoder.encode throw. name then stays "", so
                // {user_name} becomes empty instead of staying in place.
                name = URLEncoder.encode(UCManagerUtil.getNickName(), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            url = url.replace("{user_name}", name);
        }
        if (url.contains("{class_id}")) {
            if (appSettingInfo.getClassId() != null) {
                url = url.replace("{class_id}", appSettingInfo.getClassId());
            }
        }
        if (url.contains("{timestamp}")) {
            url = url.replace("{timestamp}", System.currentTimeMillis() + "");
        }
        if (url.contains("{student_id}")) {
            if (appSettingInfo.getStudentId() != null) {
                url = url.replace("{student_id}", appSettingInfo.getStudentId());
            }
        }
        // A null student name leaves {student_name} in place, unlike {user_name} above.
        if (url.contains("{student_name}")) {
            if (appSettingInfo.getStudentName() != null) {
                String name = "";
                try {
                    name = URLEncoder.encode(appSettingInfo.getStudentName(), "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                url = url.replace("{student_name}", name);
            }
        }
        if (url.contains("{date}")) {
            url = url.replace("{date}", TimeFormat.formatToYmd(new Date().getTime()));
        }
        return url;
    }


    /**
     * Returns a new list holding the clone() result of each element, in the same order. A null
     * list throws NullPointerException in the loop.
     */
    public static List<AppIndexSettingListVo.AppIndexSettingVo> depCopy2(List<AppIndexSettingListVo.AppIndexSettingVo> addresses) {
        List<AppIndexSettingListVo.AppIndexSettingVo> destList = new ArrayList<>();
        for (AppIndexSettingListVo.AppIndexSettingVo address : addresses) {
            destList.add((AppIndexSettingListVo.AppIndexSettingVo) address.clone());
        }

        return destList;
    }

    /**
     * Text for an unread badge. The string is parsed with -1 as the fallback. Above 99 it shows
     * "99+"; otherwise the input is returned as given. Example: "120" gives "99+", and "5" or
     * non-numeric text is returned unchanged.
     */
    public static String analysis(String unread_num) {
        int num = StringUtil.parseStringToInt(unread_num, -1);
        if (num > 99) {
            return "99+";
        } else {
            return unread_num;
        }

    }

}
