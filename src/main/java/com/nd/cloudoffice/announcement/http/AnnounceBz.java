package com.nd.cloudoffice.announcement.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.nd.cloudoffice.announcement.entity.AnnounceResult;
import com.nd.cloudoffice.announcement.entity.Announcement;
import com.nd.cloudoffice.announcement.entity.Category;
import com.nd.cloudoffice.announcement.entity.Comment;
import com.nd.cloudoffice.announcement.entity.Person;
import com.nd.cloudoffice.announcement.entity.ResultData;
import com.nd.cloudoffice.announcement.utils.SysContext;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static wrappers for the notice API. Every call builds a URL under getApiUrl(), sends it through
 * BaseHelper.invoke and parses the reply with fastjson into ResultData. A null reply or any
 * exception, including a parse error, is printed and turned into null for object results or 0 for
 * int results.
 */
public class AnnounceBz {

    private static String getApiUrl()
    {
        // The path is appended with no separator, so the server URL must already end with "/".
        return SysContext.getServerUrl() + "api/cloudoffice/NoticeApi";
    }

    public static List<Announcement> getAnnouncementList(Map<String, Object> params)
    {
        // This writes into the caller's map and replaces any pageSize it set; the map still holds
        // 20 after the call.
        params.put("pageSize",20);
        // Every entry of params becomes a query pair, so {pageSize=20} alone gives "?pageSize=20".
        String url = getApiUrl() + "/MGetaff_noticeList.ashx" + getParams(params);
        ResultData<List<Announcement>> rdata = new ResultData<List<Announcement>>();
        try
        {
            String str = BaseHelper.invoke(url, null, "GET");
            if (str != null)
            {
                // The anonymous TypeReference subclass keeps the generic type at runtime so
                // fastjson can build the list elements as Announcement.
                rdata = JSON.parseObject(str, new TypeReference<ResultData<List<Announcement>>>() {});
                return rdata.getData();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

	public static ResultData<List<Person>> getAcRecordList(int typeId, int noticeId, int already, int currentPage, String toRang, int attachId)
	{
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("noticeId", noticeId);
        params.put("attachId", attachId);
        params.put("typeId",typeId);
        params.put("already", already);
        params.put("currPage", currentPage);
        params.put("ToRang", toRang);
        // Unlike the other calls, these parameters go in the JSON body of a POST, not in the query
        // string; one page holds at most 1000 records.
        params.put("pageSize", 1000);
        String url = getApiUrl() + "/MGetPesonRecordList.ashx";
        ResultData<List<Person>> rdata = new ResultData<List<Person>>();
        try
        {
            String str = BaseHelper.invoke(url, JSON.toJSONString(params), "POST");
            if (str != null)
            {
                rdata = JSON.parseObject(str, new TypeReference<ResultData<List<Person>>>() {});
                // The whole ResultData is returned, so the caller can read the code as well as the
                // list.
                return rdata;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
	}

    public static List<Category> getCategoryList()
    {
        // The page size is fixed, so only the first 50 categories are fetched.
        String url = getApiUrl() + "/MGetaff_noticetypeList.ashx?pageSize=50";
        ResultData<List<Category>> rdata = new ResultData<List<Category>>();
        try
        {
            String str = BaseHelper.invoke(url, null, "GET");
            if (str != null)
            {
                rdata = JSON.parseObject(str, new TypeReference<ResultData<List<Category>>>() {});
                return rdata.getData();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static AnnounceResult findAnnouncementById(int noticeId)
    {
        String s = getApiUrl() + "/MGetaff_noticeInfo.ashx?noticeId=" + noticeId + "&point=1";
        ResultData<AnnounceResult> rdata = null;
        try
        {
            String str = BaseHelper.invoke(s, null, "GET");
            if (str != null)
            {
                rdata = JSON.parseObject(str, new TypeReference<ResultData<AnnounceResult>>() {});
                return rdata.getData();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static List<Comment> getCommentList(int noticeId)
    {
        String url = getApiUrl() + "/MGetaff_noticereplyList.ashx?noticeId=" + noticeId;
        ResultData<List<Comment>> rdata = new ResultData<List<Comment>>();
        try
        {
            String str = BaseHelper.invoke(url, null, "GET");
            if (str != null)
            {
                rdata = JSON.parseObject(str, new TypeReference<ResultData<List<Comment>>>() {});
                return rdata.getData();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static Object[] addAnnouncement(Announcement ac)
    {
        String url = getApiUrl()+"/MSaveaff_notice.ashx";
        ResultData<Integer> rdata = new ResultData<Integer>();
        try
        {
            String str = BaseHelper.invoke(url, JSON.toJSONString(ac), "POST");
	        if (str != null)
	        {
	            rdata = JSON.parseObject(str, new TypeReference<ResultData<Integer>>() {});
	            // Element 0 is the reply code and element 1 its error message; a null array means
	            // there was no reply or the call failed.
	            return new Object[] { rdata.getCode(), rdata.getErrorMessage() };
	        }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static Object[] editAnnouncement(Announcement ac)
    {
        String url = getApiUrl()+"/MModifyaff_notice.ashx";
        ResultData<Integer> rdata = new ResultData<Integer>();
        try
        {
            String str = BaseHelper.invoke(url, JSON.toJSONString(ac), "POST");
	        if (str != null)
	        {
	            rdata = JSON.parseObject(str, new TypeReference<ResultData<Integer>>() {});
	            return new Object[] { rdata.getCode(), rdata.getErrorMessage() };
	        }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static int deleteAnnouncement(int noticeId, boolean isDel)
    {
        // The boolean is concatenated as "true" or "false".
        String url = getApiUrl() + "/MDeleteaff_notice.ashx?noticeId=" + noticeId + "&isDel=" + isDel;
        ResultData<Integer> rdata = new ResultData<Integer>();
        try
        {
            String str = BaseHelper.invoke(url, null, "GET");
            if (str != null)
            {
                rdata = JSON.parseObject(str, new TypeReference<ResultData<Integer>>() {});
                return rdata.getCode();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // 0 is returned both when there was no reply and on any exception.
        return 0;
    }

    public static Object[] updateAnnouncementStatus(int noticeId, int status, boolean isure)
    {
        String url = getApiUrl() + "/MSetaff_noticeStatus.ashx?noticeId=" + noticeId + "&lState=" + status + "&point=0,0&lSure=" + isure;
        ResultData<Integer> rdata = new ResultData<Integer>();
        try
        {
        	String str = BaseHelper.invoke(url, null, "GET");
	        if (str != null)
	        {
	            rdata = JSON.parseObject(str, new TypeReference<ResultData<Integer>>() {});
	            return new Object[] { rdata.getCode(), rdata.getErrorMessage() };
	        }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static int updateAnnouncementEffective(int noticeId, boolean status)
    {
        String url = getApiUrl() + "/MSetaff_noticeEffective.ashx?noticeId=" + noticeId + "&isEffective=" + status;
        ResultData<Integer> rdata = new ResultData<Integer>();
        try
        {
	        String str = BaseHelper.invoke(url, null, "GET");
	        if (str != null)
	        {
	            rdata = JSON.parseObject(str, new TypeReference<ResultData<Integer>>() {});
	            return rdata.getCode();
	        }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public static Object[] updateAnnouncementTop(int noticeId, boolean status, boolean isure)
    {
        String url = getApiUrl() + "/MSetaff_noticeTop.ashx?noticeId=" + noticeId + "&isTop=" + status + "&lSure=" + isure;
        ResultData<Integer> rdata = new ResultData<Integer>();
        try
        {
		    String str = BaseHelper.invoke(url, null, "GET");
	        if (str != null)
	        {
	            rdata = JSON.parseObject(str, new TypeReference<ResultData<Integer>>() {});
	            return new Object[] { rdata.getCode(), rdata.getErrorMessage() };
	        }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

	public static ResultData getCommentList(int noticeId,int currPage)
	{
        // The query is built by hand, so the space in "dAddTime desc" is written as %20 here;
        // comments come newest first.
        String url = getApiUrl()+"/MGetaff_noticereplyList.ashx?noticeId=" + noticeId + "&currPage="+currPage+"&orderBy=dAddTime%20desc";
        ResultData<List<Comment>> rdata = new ResultData<List<Comment>>();
        try
        {
	        String str = BaseHelper.invoke(url, null, "GET");
	        if (str != null)
	        {
                rdata = JSON.parseObject(str, new TypeReference<ResultData<List<Comment>>>() {});
                return rdata;
	        }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
	}

    public static int comment(int noticeId, String sContent)
    {
        ResultData<Integer> rdata = new ResultData<Integer>();
        try
        {
	        // sContent is free text placed in the query string, so it is URL-encoded as UTF-8. A
	        // null sContent throws inside encode, and the method returns 0.
	        String str = BaseHelper.invoke(getApiUrl() + "/MSaveaff_noticereply.ashx?noticeId=" + noticeId + "&sContent=" + URLEncoder.encode(sContent, "UTF-8") + "&point=0,0", null, "GET");
	        if (str != null)
	        {
	            rdata = JSON.parseObject(str, new TypeReference<ResultData<Integer>>() {});
	            return rdata.getCode();
	        }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public static int vote(int noticeId, int voteId)
    {
        String url = getApiUrl() + "/MSaveaff_noticeVote.ashx?noticeId=" + noticeId + "&voteId=" + voteId + "&point=0,0";
        ResultData<Integer> rdata = new ResultData<Integer>();
        try
        {
        	String str = BaseHelper.invoke(url, null, "GET");
	        if (str != null)
	        {
	            rdata = JSON.parseObject(str, new TypeReference<ResultData<Integer>>() {});
	            return rdata.getCode();
	        }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public static int delComment(int noticeId, int commentId)
    {
        String url = getApiUrl() + "/MDelnoticeReply.ashx?noticeId=" + noticeId + "&id=" + commentId;
        ResultData<Integer> rdata = new ResultData<Integer>();
        try
        {
        	String str = BaseHelper.invoke(url, null, "GET");
	        if (str != null)
	        {
	            rdata = JSON.parseObject(str, new TypeReference<ResultData<Integer>>() {});
	            return rdata.getCode();
	        }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public static int down(int noticeId, int attachId)
    {
        String url = getApiUrl() + "/MSaveaff_noticeDown.ashx?noticeId=" + noticeId + "&attachId=" + attachId + "&point=0,0";
        ResultData<Integer> rdata = new ResultData<Integer>();
        try
        {
        	String str = BaseHelper.invoke(url, null, "GET");
	        if (str != null)
	        {
	            rdata = JSON.parseObject(str, new TypeReference<ResultData<Integer>>() {});
	            return rdata.getCode();
	        }
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        return 0;
    }

    /**
     * 从接口获取未读通知数
     *
     * @return
     */
    public static int getUnreadAcIdCount() {
        String url = getApiUrl() + "/MGetaff_noticeUnRead.ashx";
        try {
            ResultData<Integer> rData = new ResultData<Integer>();
            String str = BaseHelper.invoke(url, null, "GET");
            if (str != null) {
                rData = JSON.parseObject(str, new TypeReference<ResultData<Integer>>() {
                });
                // getData() is unboxed to int. A reply with no data throws NullPointerException,
                // which is caught, so the method returns 0.
                return rData.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取未读ID列表
     * @return
     */
    public static List<Integer> getUnreadAcIdList()
    {
        String url = getApiUrl() + "/MGetaff_noticeUnReadList.ashx";
        ResultData<List<Integer>> rdata = new ResultData<List<Integer>>();
        try
        {
            String str = BaseHelper.invoke(url, null, "GET");
	        if (str != null)
	        {
	            rdata = JSON.parseObject(str, new TypeReference<ResultData<List<Integer>>>() {});
	            return rdata.getData();
	        }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the query string with "?" before the first pair and "&" before the rest. Only values
     * are URL-encoded; keys are appended as given. A null or empty map gives "", so the URL has no
     * query.
     */
    private static String getParams(Map<String, Object> params)
    {
        StringBuffer sbf = new StringBuffer();
        int i = 0;
        if (params != null)
        {
            // Pair order follows the map's iteration order, which HashMap does not fix.
            for (Map.Entry<String, Object> entry : params.entrySet())
            {
                try
                {
                    // A null value throws on toString(). The exception is only printed, and the
                    // loop goes on with the next entry.
                    String value = URLEncoder.encode(entry.getValue().toString(), "UTF-8");
                    sbf.append(i == 0 ? "?" : "&").append(entry.getKey()).append("=").append(value);
                    i++;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return sbf.toString();
    }
}
