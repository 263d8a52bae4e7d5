/*
 * Wraps each call to a remote JSON service in a static method. Each method builds a URL from the
 * configured mobile host, a fixed path and a service method name, puts string parameters into a
 * map, and attaches a header carrying the company organisation id from SysContext. HttpRequest
 * then turns the reply into an entity or a list. Exceptions are caught and printed rather than
 * thrown, so callers get either a blank object or null, depending on the method. A separate helper
 * copies a bundled asset file into a folder on external storage.
 */
package com.example.integral.util;

import android.content.Context;
import android.os.Environment;

import com.example.integral.common.SysContext;
import com.example.integral.entity.EnComRank;
import com.example.integral.entity.EnJifenDetail;
import com.example.integral.entity.EnJifenStat;
import com.example.integral.entity.EnJingPai;
import com.example.integral.entity.EnMyRank;
import com.example.integral.entity.EnPersonJifen;
import com.example.integral.entity.EnRank;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.sdk.http.raw.HttpRequest;

// 获取业务数据
public class BzIntegral {
    //sd卡根目录
    public static final String SD_CARD_BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Erp" + File.separator + "goods" + File.separator;;

    //获取个人积分
    public static EnPersonJifen GetPersonJifen(String sPersonCode){
        // Starts as null so that a failed request or an empty reply falls through to the default
        // below.
        EnPersonJifen pj=null;
        String url = getUrl("GetPersonJifen");
        HttpRequest httpRequest = new HttpRequest();
        Map<String, String> params = new HashMap<String, String>();
        params.put("sPersonCode", sPersonCode);
        try {
            // Any exception, whether from the network or from parsing, is swallowed here, and the
            // caller gets the blank entity instead.
            pj=httpRequest.sendRequestForEntity(url, params, getHttpHeader(), EnPersonJifen.class);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // Guarantees a non-null result so callers can read fields without a null check.
        if(pj==null){pj= new EnPersonJifen();}

        return pj;
    }

    public static EnJifenStat GetJifenStat(String sPersonCode){
        EnJifenStat js=null;
        String url = getUrl("GetJifenStat");
        HttpRequest httpRequest = new HttpRequest();
        Map<String, String> params = new HashMap<String, String>();
        params.put("sPersonCode", sPersonCode);
        try {
            js=httpRequest.sendRequestForEntity(url, params, getHttpHeader(), EnJifenStat.class);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // Same non-null default as GetPersonJifen, so a failed call yields an empty EnJifenStat.
        if(js==null){js= new EnJifenStat();}

        return js;
    }


    public static List<EnJifenDetail> GetJifenDetail(int pageIndex, String ltype, String sPersonCode){
        List<EnJifenDetail> jdList = null;
        String url = getUrl("GetJifenDetail");

        HttpRequest httpRequest = new HttpRequest();
        Map<String, String> params = new HashMap<String, String>();
        params.put("sPersonCode", sPersonCode);
        // The page number is sent as text because every parameter is a string; page 2 becomes "2".
        params.put("pageIndex", "" + pageIndex);
        params.put("ltype",ltype);
        try {
            jdList = httpRequest.sendRequestForEntityList(url, params, getHttpHeader(), EnJifenDetail.class);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // Unlike GetPersonJifen and GetJifenStat, this returns null when the request fails, so
        // callers must check before iterating.
        return jdList;
    }

    public static List<Map> GetJifenByType(String ltype,String sPersonCode,String smonth){
        List<Map> result = null;
        String url = getUrl("GetJifenByType");

        HttpRequest httpRequest = new HttpRequest();
        Map<String, String> params = new HashMap<String, String>();
        params.put("sPersonCode", sPersonCode);
        params.put("ltype", ltype);
        params.put("smonth", smonth);
        try {
            // Rows come back as raw maps rather than a typed entity, so callers read fields by
            // key.
            result = httpRequest.sendRequestForEntityList(url, params, getHttpHeader(), Map.class);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return result;
    }

    public static EnMyRank GetMyRank(String sPersonCode){
        EnMyRank rank = null;
        // The service method called here is GetRank, which differs from this Java method's name.
        String url = getUrl("GetRank");

        HttpRequest httpRequest = new HttpRequest();
        Map<String, String> params = new HashMap<String, String>();
        params.put("sPersonCode", sPersonCode);
        try {
            rank = httpRequest.sendRequestForEntity(url, params, getHttpHeader(), EnMyRank.class);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // May be null on failure, because no default is supplied.
        return rank;
    }

    public static EnRank GetRankList(int pageIndex, String ltype){
        EnRank tRank = null;
        String url = getUrl("GetRankList");

        HttpRequest httpRequest = new HttpRequest();
        Map<String, String> params = new HashMap<String, String>();
        params.put("ltype", ltype);
        // The ranking is paged by pageIndex and filtered by ltype only; no person code is sent.
        params.put("pageIndex",""+pageIndex);

        try {
            tRank = httpRequest.sendRequestForEntity(url, params, getHttpHeader(),EnRank.class);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return tRank;
    }

    public static EnComRank GetPersonCodeRankList(String sPersonCode,String ltype){
        EnComRank result = null;
        String url = getUrl("GetPersonCodeRankList");

        HttpRequest httpRequest = new HttpRequest();
        Map<String, String> params = new HashMap<String, String>();
        params.put("sPersonCode", sPersonCode);
        params.put("ltype", ltype);
        try {
            result = httpRequest.sendRequestForEntity(url, params, getHttpHeader(),EnComRank.class);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // Null on failure, like GetMyRank.
        return result;
    }

    public static List<Map> GetJifenType(){
        List<Map> result = null;
        String url = getUrl("GetTheWayOfPointList");

        HttpRequest httpRequest = new HttpRequest();
        // The parameter map stays empty, so this list is the same for every person.
        Map<String, String> params = new HashMap<String, String>();
        try {
            result = httpRequest.sendRequestForEntityList(url, params, getHttpHeader(),Map.class);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return result;
    }

    public static EnJingPai GetJingPai(String sPersonCode){
        EnJingPai jp = null;
        // The service method called here is GetJinpaiList.
        String url = getUrl("GetJinpaiList");

        HttpRequest httpRequest = new HttpRequest();
        Map<String, String> params = new HashMap<String, String>();
        params.put("sPersonCode", sPersonCode);
        try {
            jp = httpRequest.sendRequestForEntity(url, params, getHttpHeader(),EnJingPai.class);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }


        // Falls back to an empty EnJingPai, so this getter never returns null.
        if(jp==null){
            jp=new EnJingPai();
        }

        return jp;
    }


    /**
     * The header map is built fresh on each call, so a change to SysContext.NdCompanyOrgId takes
     * effect on the next request.
     */
    private static Map<String, String> getHttpHeader() {
        Map<String, String> header = new HashMap<String, String>();
        header.put("Nd-CompanyOrgId", SysContext.NdCompanyOrgId);

        return header;
    }

    //返回http请求地址
    private static String getUrl(String method){
        // The host is read from CloudConfigManager at call time and joined without adding a
        // separator, so it must end with a slash. For example, host "h/" and method "GetRank" give
        // "h/ServiceHost/Jifen/json/GetRank".
        String s=CloudConfigManager.getInstance().getMobileIoa()+ "ServiceHost/Jifen/json/";

        return  s+method;
    }
    //复制assets中的文件到sdcard
    public static void saveWordToSDCard(Context context, String sFileName){
        // Creates the target folder tree on first use; the file is written directly under it with
        // the same name as the asset.
        File dir = new File(SD_CARD_BASE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Declared outside the try so the finally block can close whichever streams were actually
        // opened.
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getAssets().open(sFileName);
            // Opening the output stream replaces any existing file of that name.
            out = new FileOutputStream(SD_CARD_BASE_PATH + sFileName);
            // Copies in 1 KB chunks, stopping when read returns -1 at the end of the asset. Only
            // the len bytes actually read are written, so a final partial chunk of 300 bytes
            // writes just 300.
            byte[] buffer = new byte[1024];
            int len;
            while((len = in.read(buffer)) != -1){
                out.write(buffer, 0, len);
            }

        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally{
            // Each stream is closed in its own try, so a failure while closing the input still
            // lets the output be flushed and closed.
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            if(out != null){
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

    }
}
