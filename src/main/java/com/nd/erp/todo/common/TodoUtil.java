/*
 * Static helpers for a to-do module: they compare calendar days, build a default 18:30 deadline,
 * turn order records into deduplicated project and user lists, measure the status bar, locate
 * attachment files, map file extensions to MIME types, and build a Base64-encoded MAC
 * Authorization header. Most methods stand alone. The only shared state is the extension-to-MIME
 * map, which is filled on first use. The auth path runs getAuthHeader, then WebRequestDelegate
 * (whose method code comes from stringToMethod), then UCManager.getMACContent, then replaceJson,
 * then Base64 encoding. ext lowercases what it returns, which matches the lowercase keys of the
 * MIME map.
 */
package com.nd.erp.todo.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;

import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.DownloadWrapper;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TodoUtil {

	/**
	 * The branch never runs because Boolean.FALSE unboxes to false. It only keeps a reference to
	 * the Hack class in the constructor, and nothing is ever printed.
	 */
	public TodoUtil() {
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
    /**
     * 判断时间是否是同一天
     *
     * @param d1
     * @param d2
     * @return
     */
	public static boolean isSameDay(Date d1, Date d2) {
    	
		// Calendar.getInstance uses the default time zone and locale, so "same day" means the same
		// local calendar date. For example, 23:59 and 00:01 on the next day give false, while
		// 00:00 and 23:59 of one date give true. Both dates must be non-null, because setTime
		// reads the date.
		Calendar c1 = Calendar.getInstance();
		c1.setTime(d1);
		
    	Calendar c2 = Calendar.getInstance();
    	c2.setTime(d2);

        return isSameDay(c1, c2);
    }

    /**
     * 判断时间是否为同一天
     *
     * @param cNow
     * @param cReg
     * @return
     */
    public static boolean isSameDay(Calendar cNow, Calendar cReg) {
        // All three fields must match. Comparing DAY_OF_MONTH alone would call 5 March and 5 April
        // the same day. Each Calendar is read in its own time zone, so two calendars set to
        // different zones can disagree even at the same instant.
        if (cNow.get(Calendar.YEAR) == cReg.get(Calendar.YEAR)
                && cNow.get(Calendar.MONTH) == cReg.get(Calendar.MONTH)
                && cNow.get(Calendar.DAY_OF_MONTH) == cReg.get(Calendar.DAY_OF_MONTH)) {
            return true;
        } else {
            return false;
        }
    }
    
	/**
	 * Returns a new Calendar for today's date in the default time zone, with the clock set to
	 * 18:30:00.000. The date part comes from the current moment, so a call at 20:00 still returns
	 * 18:30 of the same day, which is already in the past.
	 */
	public static Calendar getCompleteTime() {
    	Calendar c = Calendar.getInstance();
    	c.set(Calendar.HOUR_OF_DAY, 18);
    	c.set(Calendar.MINUTE, 30);
    	c.set(Calendar.SECOND, 0);
    	c.set(Calendar.MILLISECOND, 0);
    	
    	return c;
	}

    /**
     * Builds project filter entries as maps with "name" and "code" keys. A null input gives an
     * empty list with no placeholder. Otherwise the first entry is always a placeholder whose name
     * is the localized "empty project" string and whose code is null, followed by one entry for
     * each distinct non-empty project code, in first-seen order. Example: codes A, "", A, B give
     * placeholder, A, B.
     */
    public static List<Map<String, String>> extractProject(List<EnPeopleOrder> order) {
    	
    	List<Map<String, String>> list = new ArrayList<Map<String, String>>();

    	if(order != null) {
	    	// tmp works as a set of codes already emitted. The first record with a given code
	    	// supplies the project name, and later records with that code are skipped even if
	    	// their names differ.
	    	Map<String, String> tmp = new HashMap<String, String>();
	    	Map<String, String> m = new HashMap<String, String>();
	    	// The placeholder label is resolved through the application context from AppFactory,
	    	// so that factory must be initialised before this method is called.
	    	m.put("name", AppFactory.instance().getApplicationContext().getString(R.string.erp_todo_task_list_filter_project_empty));
	    	m.put("code", null);
	    	list.add(m);
	    	
	    	for(EnPeopleOrder p : order) {
	    		String code = p.getXmCode();
	    		// Records with a null or empty code are dropped here, so they never produce an
	    		// entry that would clash with the placeholder's null code.
	    		if(!TextUtils.isEmpty(code) && !tmp.containsKey(code)) {
	    			tmp.put(code, code);
	    			
	    			Map<String, String> map = new HashMap<String, String>();
	    			map.put("name", p.getProjectName());
	    			map.put("code", p.getXmCode());
	    			list.add(map);
	    		}
	    	}
    	}
    	
    	return list;
    }
    
    /**
     * Collects one UserWrapper per distinct receiver person code, keeping input order and the
     * first record's uid and name for each code. A null input gives an empty list. HashMap accepts
     * a null key, so among records with a null code only the first is kept. Example: codes P1, P2,
     * P1 give two wrappers.
     */
    public static List<UserWrapper> extractReceiver(List<EnPeopleOrder> order) {
    	List<UserWrapper> list = new ArrayList<UserWrapper>();
    	
    	if(order != null) {
    		Map<String, String> m = new HashMap<String, String>();
    		for(EnPeopleOrder p : order) {
    			String code = p.getsOuPersonCode();
    			if(!m.containsKey(code)) {
    				m.put(code, code);
    				// The wrapper is built as (receiver UC uid, receiver person code, receiver
    				// name), the same argument order that extractPlacer uses for the placer
    				// fields.
    				list.add(new UserWrapper(p.getSOuPersonUcUid(), p.getsOuPersonCode(), p.getsOuPeople()));
    			}
    		}
    	}
    	
    	return list;
    }
    
    /**
     * Mirrors extractReceiver but keys on the placer's person code and fills the wrapper with the
     * placer's UC uid, code and name. The dedup rules are the same: first occurrence wins, order
     * is preserved, one null code is kept, and a null list gives an empty result.
     */
    public static List<UserWrapper> extractPlacer(List<EnPeopleOrder> order) {
    	List<UserWrapper> list = new ArrayList<UserWrapper>();
    	
    	if(order != null) {
    		Map<String, String> m = new HashMap<String, String>();
    		for(EnPeopleOrder p : order) {
    			String code = p.getPersonCode();
    			if(!m.containsKey(code)) {
    				m.put(code, code);
    				list.add(new UserWrapper(p.getSPersonUcUid(), p.getPersonCode(), p.getsMPeople()));
    			}
    		}
    	}
    	
    	return list;
    }
    
    /**
     * First reads the top of the decor view's visible display frame, which is the status bar
     * height in pixels when the frame reports one. The value depends on the window having been
     * laid out, so calls made before that can see 0.
     */
    public static int getStatusHeight(Activity activity) {
        int statusHeight = 0;
        Rect localRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        statusHeight = localRect.top;
        // Only when the frame top is 0 does it fall back to reflection. It reads the
        // status_bar_height field of the platform's internal dimen resource class to get a
        // resource id, then resolves that id to a pixel size. Any failure in that lookup is
        // printed and the method returns 0.
        if (0 == statusHeight) {
            Class<?> localClass;
            try {
                localClass = Class.forName("com.android.internal.R$dimen");
                Object localObject = localClass.newInstance();
                int statusBarHeightId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
                statusHeight = activity.getResources().getDimensionPixelSize(statusBarHeightId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusHeight;
    }
    
    /**
     * An attachment counts as present when it already holds a local file reference; that file is
     * not checked on disk. Otherwise it counts as present only if the file at its download
     * location exists, so getDownloadFile must not return null.
     */
    public static boolean existAttachment(Context ctx, AttachmentManager.Attachment attach) {
    	
    	if(attach.getLocalFile() == null) {
    		File file = DownloadWrapper.INSTANCE.getDownloadFile(ctx, attach);
    		if(!file.exists()) {
    			return false;
    		}
    	}
    	
    	return true;
    }
    
    /**
     * Shared extension-to-MIME table, empty until the first getMimeMap call fills it. Every key is
     * a lowercase extension without the dot.
     */
    private static Map<String, String> sExtMap = new HashMap<String, String>();
    public static String getMimeMap(String ext) {
    	// The size check makes the long fill run only while the map is empty, which is normally
    	// the first call. After that each lookup is a single get.
    	if(sExtMap.size() == 0) {
    	    sExtMap.put("3gp", "video/3gpp");
    	    sExtMap.put("aab", "application/x-authoware-bin");
    	    sExtMap.put("aam", "application/x-authoware-map");
    	    sExtMap.put("aas", "application/x-authoware-seg");
    	    sExtMap.put("ai", "application/postscript");
    	    sExtMap.put("aif", "audio/x-aiff");
    	    sExtMap.put("aifc", "audio/x-aiff");
    	    sExtMap.put("aiff", "audio/x-aiff");
    	    sExtMap.put("als", "audio/X-Alpha5");
    	    sExtMap.put("amc", "application/x-mpeg");
    	    sExtMap.put("ani", "application/octet-stream");
    	    sExtMap.put("apk", "application/vnd.android.package-archive");
    	    sExtMap.put("asc", "text/plain");
    	    sExtMap.put("asd", "application/astound");
    	    sExtMap.put("asf", "video/x-ms-asf");
    	    sExtMap.put("asn", "application/astound");
    	    sExtMap.put("asp", "application/x-asap");
    	    sExtMap.put("asx", "video/x-ms-asf");
    	    sExtMap.put("au", "audio/basic");
    	    sExtMap.put("avb", "application/octet-stream");
    	    sExtMap.put("avi", "video/x-msvideo");
    	    sExtMap.put("awb", "audio/amr-wb");
    	    sExtMap.put("bcpio", "application/x-bcpio");
    	    sExtMap.put("bin", "application/octet-stream");
    	    sExtMap.put("bld", "application/bld");
    	    sExtMap.put("bld2", "application/bld2");
    	    sExtMap.put("bmp", "image/bmp");
    	    sExtMap.put("bpk", "application/octet-stream");
    	    sExtMap.put("bz2", "application/x-bzip2");
    	    sExtMap.put("cal", "image/x-cals");
    	    sExtMap.put("ccn", "application/x-cnc");
    	    sExtMap.put("cco", "application/x-cocoa");
    	    sExtMap.put("cdf", "application/x-netcdf");
    	    sExtMap.put("cgi", "magnus-internal/cgi");
    	    sExtMap.put("chat", "application/x-chat");
    	    sExtMap.put("class", "application/octet-stream");
    	    sExtMap.put("clp", "application/x-msclip");
    	    sExtMap.put("cmx", "application/x-cmx");
    	    sExtMap.put("co", "application/x-cult3d-object");
    	    sExtMap.put("cod", "image/cis-cod");
    	    sExtMap.put("cpio", "application/x-cpio");
    	    sExtMap.put("cpt", "application/mac-compactpro");
    	    sExtMap.put("crd", "application/x-mscardfile");
    	    sExtMap.put("csh", "application/x-csh");
    	    sExtMap.put("csm", "chemical/x-csml");
    	    sExtMap.put("csml", "chemical/x-csml");
    	    sExtMap.put("css", "text/css");
    	    sExtMap.put("cur", "application/octet-stream");
    	    sExtMap.put("dcm", "x-lml/x-evm");
    	    sExtMap.put("dcr", "application/x-director");
    	    sExtMap.put("dcx", "image/x-dcx");
    	    sExtMap.put("dhtml", "text/html");
    	    sExtMap.put("dir", "application/x-director");
    	    sExtMap.put("dll", "application/octet-stream");
    	    sExtMap.put("dmg", "application/octet-stream");
    	    sExtMap.put("dms", "application/octet-stream");
    	    sExtMap.put("doc", "application/msword");
    	    sExtMap.put("dot", "application/x-dot");
    	    sExtMap.put("dvi", "application/x-dvi");
    	    sExtMap.put("dwf", "drawing/x-dwf");
    	    sExtMap.put("dwg", "application/x-autocad");
    	    sExtMap.put("dxf", "application/x-autocad");
    	    sExtMap.put("dxr", "application/x-director");
    	    sExtMap.put("ebk", "application/x-expandedbook");
    	    sExtMap.put("emb", "chemical/x-embl-dl-nucleotide");
    	    sExtMap.put("embl", "chemical/x-embl-dl-nucleotide");
    	    sExtMap.put("eps", "application/postscript");
    	    sExtMap.put("eri", "image/x-eri");
    	    sExtMap.put("es", "audio/echospeech");
    	    sExtMap.put("esl", "audio/echospeech");
    	    sExtMap.put("etc", "application/x-earthtime");
    	    sExtMap.put("etx", "text/x-setext");
    	    sExtMap.put("evm", "x-lml/x-evm");
    	    sExtMap.put("evy", "application/x-envoy");
    	    sExtMap.put("exe", "application/octet-stream");
    	    sExtMap.put("fh4", "image/x-freehand");
    	    sExtMap.put("fh5", "image/x-freehand");
    	    sExtMap.put("fhc", "image/x-freehand");
    	    sExtMap.put("fif", "image/fif");
    	    sExtMap.put("fm", "application/x-maker");
    	    sExtMap.put("fpx", "image/x-fpx");
    	    sExtMap.put("fvi", "video/isivideo");
    	    sExtMap.put("gau", "chemical/x-gaussian-input");
    	    sExtMap.put("gca", "application/x-gca-compressed");
    	    sExtMap.put("gdb", "x-lml/x-gdb");
    	    sExtMap.put("gif", "image/gif");
    	    sExtMap.put("gps", "application/x-gps");
    	    sExtMap.put("gtar", "application/x-gtar");
    	    sExtMap.put("gz", "application/x-gzip");
    	    sExtMap.put("hdf", "application/x-hdf");
    	    sExtMap.put("hdm", "text/x-hdml");
    	    sExtMap.put("hdml", "text/x-hdml");
    	    sExtMap.put("hlp", "application/winhlp");
    	    sExtMap.put("hqx", "application/mac-binhex40");
    	    sExtMap.put("htm", "text/html");
    	    sExtMap.put("html", "text/html");
    	    sExtMap.put("hts", "text/html");
    	    sExtMap.put("ice", "x-conference/x-cooltalk");
    	    sExtMap.put("ico", "application/octet-stream");
    	    sExtMap.put("ief", "image/ief");
    	    sExtMap.put("ifm", "image/gif");
    	    sExtMap.put("ifs", "image/ifs");
    	    sExtMap.put("imy", "audio/melody");
    	    sExtMap.put("ins", "application/x-NET-Install");
    	    sExtMap.put("ips", "application/x-ipscript");
    	    sExtMap.put("ipx", "application/x-ipix");
    	    sExtMap.put("it", "audio/x-mod");
    	    sExtMap.put("itz", "audio/x-mod");
    	    sExtMap.put("ivr", "i-world/i-vrml");
    	    sExtMap.put("j2k", "image/j2k");
    	    sExtMap.put("jad", "text/vnd.sun.j2me.app-descriptor");
    	    sExtMap.put("jam", "application/x-jam");
    	    sExtMap.put("jar", "application/java-archive");
    	    sExtMap.put("jnlp", "application/x-java-jnlp-file");
    	    sExtMap.put("jpe", "image/jpeg");
    	    sExtMap.put("jpeg", "image/jpeg");
    	    sExtMap.put("jpg", "image/jpeg");
    	    sExtMap.put("jpz", "image/jpeg");
    	    sExtMap.put("js", "application/x-javascript");
    	    sExtMap.put("jwc", "application/jwc");
    	    sExtMap.put("kjx", "application/x-kjx");
    	    sExtMap.put("lak", "x-lml/x-lak");
    	    sExtMap.put("latex", "application/x-latex");
    	    sExtMap.put("lcc", "application/fastman");
    	    sExtMap.put("lcl", "application/x-digitalloca");
    	    sExtMap.put("lcr", "application/x-digitalloca");
    	    sExtMap.put("lgh", "application/lgh");
    	    sExtMap.put("lha", "application/octet-stream");
    	    sExtMap.put("lml", "x-lml/x-lml");
    	    sExtMap.put("lmlpack", "x-lml/x-lmlpack");
    	    sExtMap.put("lsf", "video/x-ms-asf");
    	    sExtMap.put("lsx", "video/x-ms-asf");
    	    sExtMap.put("lzh", "application/x-lzh");
    	    sExtMap.put("m13", "application/x-msmediaview");
    	    sExtMap.put("m14", "application/x-msmediaview");
    	    sExtMap.put("m15", "audio/x-mod");
    	    sExtMap.put("m3u", "audio/x-mpegurl");
    	    sExtMap.put("m3url", "audio/x-mpegurl");
    	    sExtMap.put("ma1", "audio/ma1");
    	    sExtMap.put("ma2", "audio/ma2");
    	    sExtMap.put("ma3", "audio/ma3");
    	    sExtMap.put("ma5", "audio/ma5");
    	    sExtMap.put("man", "application/x-troff-man");
    	    sExtMap.put("map", "magnus-internal/imagemap");
    	    sExtMap.put("mbd", "application/mbedlet");
    	    sExtMap.put("mct", "application/x-mascot");
    	    sExtMap.put("mdb", "application/x-msaccess");
    	    sExtMap.put("mdz", "audio/x-mod");
    	    sExtMap.put("me", "application/x-troff-me");
    	    sExtMap.put("mel", "text/x-vmel");
    	    sExtMap.put("mi", "application/x-mif");
    	    sExtMap.put("mid", "audio/midi");
    	    sExtMap.put("midi", "audio/midi");
    	    sExtMap.put("mif", "application/x-mif");
    	    sExtMap.put("mil", "image/x-cals");
    	    sExtMap.put("mio", "audio/x-mio");
    	    sExtMap.put("mmf", "application/x-skt-lbs");
    	    sExtMap.put("mng", "video/x-mng");
    	    sExtMap.put("mny", "application/x-msmoney");
    	    sExtMap.put("moc", "application/x-mocha");
    	    sExtMap.put("mocha", "application/x-mocha");
    	    sExtMap.put("mod", "audio/x-mod");
    	    sExtMap.put("mof", "application/x-yumekara");
    	    sExtMap.put("mol", "chemical/x-mdl-molfile");
    	    sExtMap.put("mop", "chemical/x-mopac-input");
    	    sExtMap.put("mov", "video/quicktime");
    	    sExtMap.put("movie", "video/x-sgi-movie");
    	    sExtMap.put("mp2", "audio/x-mpeg");
    	    sExtMap.put("mp3", "audio/x-mpeg");
    	    sExtMap.put("mp4", "video/mp4");
    	    sExtMap.put("mpc", "application/vnd.mpohun.certificate");
    	    sExtMap.put("mpe", "video/mpeg");
    	    sExtMap.put("mpeg", "video/mpeg");
    	    sExtMap.put("mpg", "video/mpeg");
    	    sExtMap.put("mpg4", "video/mp4");
    	    sExtMap.put("mpga", "audio/mpeg");
    	    sExtMap.put("mpn", "application/vnd.mophun.application");
    	    sExtMap.put("mpp", "application/vnd.ms-project");
    	    sExtMap.put("mps", "application/x-mapserver");
    	    sExtMap.put("mrl", "text/x-mrml");
    	    sExtMap.put("mrm", "application/x-mrm");
    	    sExtMap.put("ms", "application/x-troff-ms");
    	    sExtMap.put("mts", "application/metastream");
    	    sExtMap.put("mtx", "application/metastream");
    	    sExtMap.put("mtz", "application/metastream");
    	    sExtMap.put("mzv", "application/metastream");
    	    sExtMap.put("nar", "application/zip");
    	    sExtMap.put("nbmp", "image/nbmp");
    	    sExtMap.put("nc", "application/x-netcdf");
    	    sExtMap.put("ndb", "x-lml/x-ndb");
    	    sExtMap.put("ndwn", "application/ndwn");
    	    sExtMap.put("nif", "application/x-nif");
    	    sExtMap.put("nmz", "application/x-scream");
    	    sExtMap.put("nokia-op-logo", "image/vnd.nok-oplogo-color");
    	    sExtMap.put("npx", "application/x-netfpx");
    	    sExtMap.put("nsnd", "audio/nsnd");
    	    sExtMap.put("nva", "application/x-neva1");
    	    sExtMap.put("oda", "application/oda");
    	    sExtMap.put("oom", "application/x-AtlasMate-Plugin");
    	    sExtMap.put("pac", "audio/x-pac");
    	    sExtMap.put("pae", "audio/x-epac");
    	    sExtMap.put("pan", "application/x-pan");
    	    sExtMap.put("pbm", "image/x-portable-bitmap");
    	    sExtMap.put("pcx", "image/x-pcx");
    	    sExtMap.put("pda", "image/x-pda");
    	    sExtMap.put("pdb", "chemical/x-pdb");
    	    sExtMap.put("pdf", "application/pdf");
    	    sExtMap.put("pfr", "application/font-tdpfr");
    	    sExtMap.put("pgm", "image/x-portable-graymap");
    	    sExtMap.put("pict", "image/x-pict");
    	    sExtMap.put("pm", "application/x-perl");
    	    sExtMap.put("pmd", "application/x-pmd");
    	    sExtMap.put("png", "image/png");
    	    sExtMap.put("pnm", "image/x-portable-anymap");
    	    sExtMap.put("pnz", "image/png");
    	    sExtMap.put("pot", "application/vnd.ms-powerpoint");
    	    sExtMap.put("ppm", "image/x-portable-pixmap");
    	    sExtMap.put("pps", "application/vnd.ms-powerpoint");
    	    sExtMap.put("ppt", "application/vnd.ms-powerpoint");
    	    sExtMap.put("pqf", "application/x-cprplayer");
    	    sExtMap.put("pqi", "application/cprplayer");
    	    sExtMap.put("prc", "application/x-prc");
    	    sExtMap.put("proxy", "application/x-ns-proxy-autoconfig");
    	    sExtMap.put("ps", "application/postscript");
    	    sExtMap.put("ptlk", "application/listenup");
    	    sExtMap.put("pub", "application/x-mspublisher");
    	    sExtMap.put("pvx", "video/x-pv-pvx");
    	    sExtMap.put("qcp", "audio/vnd.qcelp");
    	    sExtMap.put("qt", "video/quicktime");
    	    sExtMap.put("qti", "image/x-quicktime");
    	    sExtMap.put("qtif", "image/x-quicktime");
    	    sExtMap.put("r3t", "text/vnd.rn-realtext3d");
    	    sExtMap.put("ra", "audio/x-pn-realaudio");
    	    sExtMap.put("ram", "audio/x-pn-realaudio");
    	    sExtMap.put("rar", "application/x-rar-compressed");
    	    sExtMap.put("ras", "image/x-cmu-raster");
    	    sExtMap.put("rdf", "application/rdf+xml");
    	    sExtMap.put("rf", "image/vnd.rn-realflash");
    	    sExtMap.put("rgb", "image/x-rgb");
    	    sExtMap.put("rlf", "application/x-richlink");
    	    sExtMap.put("rm", "audio/x-pn-realaudio");
    	    sExtMap.put("rmf", "audio/x-rmf");
    	    sExtMap.put("rmm", "audio/x-pn-realaudio");
    	    sExtMap.put("rmvb", "audio/x-pn-realaudio");
    	    sExtMap.put("rnx", "application/vnd.rn-realplayer");
    	    sExtMap.put("roff", "application/x-troff");
    	    sExtMap.put("rp", "image/vnd.rn-realpix");
    	    sExtMap.put("rpm", "audio/x-pn-realaudio-plugin");
    	    sExtMap.put("rt", "text/vnd.rn-realtext");
    	    sExtMap.put("rte", "x-lml/x-gps");
    	    sExtMap.put("rtf", "application/rtf");
    	    sExtMap.put("rtg", "application/metastream");
    	    sExtMap.put("rtx", "text/richtext");
    	    sExtMap.put("rv", "video/vnd.rn-realvideo");
    	    sExtMap.put("rwc", "application/x-rogerwilco");
    	    sExtMap.put("s3m", "audio/x-mod");
    	    sExtMap.put("s3z", "audio/x-mod");
    	    sExtMap.put("sca", "application/x-supercard");
    	    sExtMap.put("scd", "application/x-msschedule");
    	    sExtMap.put("sdf", "application/e-score");
    	    sExtMap.put("sea", "application/x-stuffit");
    	    sExtMap.put("sgm", "text/x-sgml");
    	    sExtMap.put("sgml", "text/x-sgml");
    	    sExtMap.put("sh", "application/x-sh");
    	    sExtMap.put("shar", "application/x-shar");
    	    sExtMap.put("shtml", "magnus-internal/parsed-html");
    	    sExtMap.put("shw", "application/presentations");
    	    sExtMap.put("si6", "image/si6");
    	    sExtMap.put("si7", "image/vnd.stiwap.sis");
    	    sExtMap.put("si9", "image/vnd.lgtwap.sis");
    	    sExtMap.put("sis", "application/vnd.symbian.install");
    	    sExtMap.put("sit", "application/x-stuffit");
    	    sExtMap.put("skd", "application/x-Koan");
    	    sExtMap.put("skm", "application/x-Koan");
    	    sExtMap.put("skp", "application/x-Koan");
    	    sExtMap.put("skt", "application/x-Koan");
    	    sExtMap.put("slc", "application/x-salsa");
    	    sExtMap.put("smd", "audio/x-smd");
    	    sExtMap.put("smi", "application/smil");
    	    sExtMap.put("smil", "application/smil");
    	    sExtMap.put("smp", "application/studiom");
    	    sExtMap.put("smz", "audio/x-smd");
    	    sExtMap.put("snd", "audio/basic");
    	    sExtMap.put("spc", "text/x-speech");
    	    sExtMap.put("spl", "application/futuresplash");
    	    sExtMap.put("spr", "application/x-sprite");
    	    sExtMap.put("sprite", "application/x-sprite");
    	    sExtMap.put("spt", "application/x-spt");
    	    sExtMap.put("src", "application/x-wais-source");
    	    sExtMap.put("stk", "application/hyperstudio");
    	    sExtMap.put("stm", "audio/x-mod");
    	    sExtMap.put("sv4cpio", "application/x-sv4cpio");
    	    sExtMap.put("sv4crc", "application/x-sv4crc");
    	    sExtMap.put("svf", "image/vnd");
    	    sExtMap.put("svg", "image/svg-xml");
    	    sExtMap.put("svh", "image/svh");
    	    sExtMap.put("svr", "x-world/x-svr");
    	    sExtMap.put("swf", "application/x-shockwave-flash");
    	    sExtMap.put("swfl", "application/x-shockwave-flash");
    	    sExtMap.put("t", "application/x-troff");
    	    sExtMap.put("tad", "application/octet-stream");
    	    sExtMap.put("talk", "text/x-speech");
    	    sExtMap.put("tar", "application/x-tar");
    	    sExtMap.put("taz", "application/x-tar");
    	    sExtMap.put("tbp", "application/x-timbuktu");
    	    sExtMap.put("tbt", "application/x-timbuktu");
    	    sExtMap.put("tcl", "application/x-tcl");
    	    sExtMap.put("tex", "application/x-tex");
    	    sExtMap.put("texi", "application/x-texinfo");
    	    sExtMap.put("texinfo", "application/x-texinfo");
    	    sExtMap.put("tgz", "application/x-tar");
    	    sExtMap.put("thm", "application/vnd.eri.thm");
    	    sExtMap.put("tif", "image/tiff");
    	    sExtMap.put("tiff", "image/tiff");
    	    sExtMap.put("tki", "application/x-tkined");
    	    sExtMap.put("tkined", "application/x-tkined");
    	    sExtMap.put("toc", "application/toc");
    	    sExtMap.put("toy", "image/toy");
    	    sExtMap.put("tr", "application/x-troff");
    	    sExtMap.put("trk", "x-lml/x-gps");
    	    sExtMap.put("trm", "application/x-msterminal");
    	    sExtMap.put("tsi", "audio/tsplayer");
    	    sExtMap.put("tsp", "application/dsptype");
    	    sExtMap.put("tsv", "text/tab-separated-values");
    	    sExtMap.put("tsv", "text/tab-separated-values");
    	    sExtMap.put("ttf", "application/octet-stream");
    	    sExtMap.put("ttz", "application/t-time");
    	    sExtMap.put("txt", "text/plain");
    	    sExtMap.put("ult", "audio/x-mod");
    	    sExtMap.put("ustar", "application/x-ustar");
    	    sExtMap.put("uu", "application/x-uuencode");
    	    sExtMap.put("uue", "application/x-uuencode");
    	    sExtMap.put("vcd", "application/x-cdlink");
    	    sExtMap.put("vcf", "text/x-vcard");
    	    sExtMap.put("vdo", "video/vdo");
    	    sExtMap.put("vib", "audio/vib");
    	    sExtMap.put("viv", "video/vivo");
    	    sExtMap.put("vivo", "video/vivo");
    	    sExtMap.put("vmd", "application/vocaltec-media-desc");
    	    sExtMap.put("vmf", "application/vocaltec-media-file");
    	    sExtMap.put("vmi", "application/x-dreamcast-vms-info");
    	    sExtMap.put("vms", "application/x-dreamcast-vms");
    	    sExtMap.put("vox", "audio/voxware");
    	    sExtMap.put("vqe", "audio/x-twinvq-plugin");
    	    sExtMap.put("vqf", "audio/x-twinvq");
    	    sExtMap.put("vql", "audio/x-twinvq");
    	    sExtMap.put("vre", "x-world/x-vream");
    	    sExtMap.put("vrml", "x-world/x-vrml");
    	    sExtMap.put("vrt", "x-world/x-vrt");
    	    sExtMap.put("vrw", "x-world/x-vream");
    	    sExtMap.put("vts", "workbook/formulaone");
    	    sExtMap.put("wav", "audio/x-wav");
    	    sExtMap.put("wax", "audio/x-ms-wax");
    	    sExtMap.put("wbmp", "image/vnd.wap.wbmp");
    	    sExtMap.put("web", "application/vnd.xara");
    	    sExtMap.put("wi", "image/wavelet");
    	    sExtMap.put("wis", "application/x-InstallShield");
    	    sExtMap.put("wm", "video/x-ms-wm");
    	    sExtMap.put("wma", "audio/x-ms-wma");
    	    sExtMap.put("wmd", "application/x-ms-wmd");
    	    sExtMap.put("wmf", "application/x-msmetafile");
    	    sExtMap.put("wml", "text/vnd.wap.wml");
    	    sExtMap.put("wmlc", "application/vnd.wap.wmlc");
    	    sExtMap.put("wmls", "text/vnd.wap.wmlscript");
    	    sExtMap.put("wmlsc", "application/vnd.wap.wmlscriptc");
    	    sExtMap.put("wmlscript", "text/vnd.wap.wmlscript");
    	    sExtMap.put("wmv", "audio/x-ms-wmv");
    	    sExtMap.put("wmx", "video/x-ms-wmx");
    	    sExtMap.put("wmz", "application/x-ms-wmz");
    	    sExtMap.put("wpng", "image/x-up-wpng");
    	    sExtMap.put("wpt", "x-lml/x-gps");
    	    sExtMap.put("wri", "application/x-mswrite");
    	    sExtMap.put("wrl", "x-world/x-vrml");
    	    sExtMap.put("wrz", "x-world/x-vrml");
    	    sExtMap.put("ws", "text/vnd.wap.wmlscript");
    	    sExtMap.put("wsc", "application/vnd.wap.wmlscriptc");
    	    sExtMap.put("wv", "video/wavelet");
    	    sExtMap.put("wvx", "video/x-ms-wvx");
    	    sExtMap.put("wxl", "application/x-wxl");
    	    sExtMap.put("x-gzip", "application/x-gzip");
    	    sExtMap.put("xar", "application/vnd.xara");
    	    sExtMap.put("xbm", "image/x-xbitmap");
    	    sExtMap.put("xdm", "application/x-xdma");
    	    sExtMap.put("xdma", "application/x-xdma");
    	    sExtMap.put("xdw", "application/vnd.fujixerox.docuworks");
    	    sExtMap.put("xht", "application/xhtml+xml");
    	    sExtMap.put("xhtm", "application/xhtml+xml");
    	    sExtMap.put("xhtml", "application/xhtml+xml");
    	    sExtMap.put("xla", "application/vnd.ms-excel");
    	    sExtMap.put("xlc", "application/vnd.ms-excel");
    	    sExtMap.put("xll", "application/x-excel");
    	    sExtMap.put("xlm", "application/vnd.ms-excel");
    	    sExtMap.put("xls", "application/vnd.ms-excel");
    	    sExtMap.put("xlt", "application/vnd.ms-excel");
    	    sExtMap.put("xlw", "application/vnd.ms-excel");
    	    sExtMap.put("xm", "audio/x-mod");
    	    sExtMap.put("xml", "text/xml");
    	    sExtMap.put("xmz", "audio/x-mod");
    	    sExtMap.put("xpi", "application/x-xpinstall");
    	    sExtMap.put("xpm", "image/x-xpixmap");
    	    sExtMap.put("xsit", "text/xml");
    	    sExtMap.put("xsl", "text/xml");
    	    sExtMap.put("xul", "text/xul");
    	    sExtMap.put("xwd", "image/x-xwindowdump");
    	    sExtMap.put("xyz", "chemical/x-pdb");
    	    sExtMap.put("yz1", "application/x-yz1");
    	    sExtMap.put("z", "application/x-compress");
    	    sExtMap.put("zac", "application/x-zaurus-zac");
    	    sExtMap.put("zip", "application/zip");
    	}
    	
    	// A missing key and an empty mapped value are handled the same way, since
    	// TextUtils.isEmpty treats null and "" alike.
    	String mime = sExtMap.get(ext);
    	if(TextUtils.isEmpty(mime)) {
    		mime = "*/*";
    	}
    	
    	return mime;
    }
    
    /**
     * The upload result takes precedence. When it exists, the extension comes from the file name
     * of its recorded old file path. Otherwise the attached local file's name is used, and null is
     * returned when the attachment has neither.
     */
    public static String getFileExt(AttachmentManager.Attachment attachment) {
    	if(attachment.getUploadResult() != null) {
    		return ext(new File(attachment.getUploadResult().getOldFilePath()).getName());
		} else if(attachment.getLocalFile() != null) {
			return ext(attachment.getLocalFile().getName());
		}

    	return null;
	}
    
    /**
     * Returns the lowercased text after the last dot, or null for a null or empty name. Examples:
     * "Report.PDF" gives "pdf", "a.tar.gz" gives "gz", and "name." gives "". A name with no dot,
     * such as "README", makes lastIndexOf return -1, so substring(0) returns the whole name as
     * "readme".
     */
    public static String ext(String name) {
    	String ext = null;

    	if(!TextUtils.isEmpty(name)) {
    		int index = name.lastIndexOf(".");
    		ext = name.substring(index + 1).toLowerCase();
    	}

    	return ext;
    }
    
    /**
     * Builds a Base64 string of the text "Authorization: " plus a MAC header for the given method
     * and URL. url must be non-null, and a malformed URL makes URI.create in the delegate throw
     * IllegalArgumentException, which is not caught here.
     */
    public static String getAuthHeader(String method, String url) {
        UCManager ucManager = UCManager.getInstance();
        
        if (url.contains("?")) { // 签名前去掉url参数
        	int index = url.indexOf('?');
        	url = url.substring(0, index);
        }
        
        WebRequestDelegate delegate = new WebRequestDelegate(method, url);
        // The SDK signs the request described by the delegate, reading its method code, host and
        // request URI. An empty result skips the JSON rewrite below, giving "Authorization: " with
        // nothing after it.
        String sAuth = ucManager.getMACContent(delegate, false);

        if (!TextUtils.isEmpty(sAuth)) {
            sAuth = replaceJson(sAuth, delegate);
        }
        
        // getBytes uses the platform default charset. Base64.DEFAULT inserts line breaks in long
        // output and ends with a newline, so callers get the raw wrapped form rather than a single
        // line.
        return Base64.encodeToString( ("Authorization: " + sAuth).getBytes(), Base64.DEFAULT);
    }
    
    /**
     * Rewrites the SDK's JSON MAC result into header syntax. For access_token t, nonce n and mac m
     * it yields MAC id="t",nonce="n",mac="m",request_uri=... and host=..., with both taken from
     * the delegate. The field order is fixed as id, nonce, mac, request_uri, host.
     */
    private static String replaceJson(String sMac, WebRequestDelegate delegate) {
        try {
            JSONObject jsonObject = new JSONObject(sMac);
            String access_token = jsonObject.getString("access_token");
            String mac = jsonObject.getString("mac");
            String nonce = jsonObject.getString("nonce");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("MAC ");
            stringBuilder.append("id=").append("\"").append(access_token).append("\"");
            stringBuilder.append(",nonce=").append("\"").append(nonce).append("\"");
            stringBuilder.append(",mac=").append("\"").append(mac).append("\"");
            stringBuilder.append(",request_uri=").append("\"").append(delegate.getURI()).append("\"");
            stringBuilder.append(",host=").append("\"").append(delegate.getHost()).append("\"");
            sMac = stringBuilder.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sMac;
    }
    
    /**
     * 字符串参数转http method
     *
     * @param sMethod
     * @return
     */
    public static int stringToMethod(String sMethod) {
        // Maps a method name to the integer code the delegate reports through getMethod. Matching
        // is exact and case-sensitive, so "get" or null falls through to the final branch. Note
        // that PATCH maps to 7 while HEAD, OPTIONS and TRACE take 4 to 6.
        if ("GET".equals(sMethod)) {
            return 0;
        } else if ("POST".equals(sMethod)) {
            return 1;
        } else if ("PUT".equals(sMethod)) {
            return 2;
        } else if ("DELETE".equals(sMethod)) {
            return 3;
        } else if ("PATCH".equals(sMethod)) {
            return 7;
        } else if ("HEAD".equals(sMethod)) {
            return 4;
        } else if ("OPTIONS".equals(sMethod)) {
            return 5;
        } else if ("TRACE".equals(sMethod)) {
            return 6;
        } else if ("DEPRECATED_GET_OR_POST".equals(sMethod)) {
            return -1;
        } else {
            // Any unrecognised name, including null, gets the same code as GET, so a misspelt
            // method is signed as if it were GET.
            return 0;
        }
    }
    
    //适配SDK的mac认证方式所需的请求信息
    private static class WebRequestDelegate implements IRequestDelegate{
        /**
         * Parsed once from the query-stripped URL in the constructor. Only its host is read later,
         * because getURI does not use it.
         */
        private URI mURI;
        private int mMethod;

        /**
         * The method name is converted here, once, so getMethod just returns the stored code. For
         * example, "DELETE" is stored as 3.
         */
        public WebRequestDelegate(String sMethod, String sURL){
            this.mURI = URI.create(sURL);
            mMethod = stringToMethod(sMethod);
            if(Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getMethod() {
            return mMethod;
        }

        /**
         * Header values offered through this callback are not stored or used, because the header
         * is assembled in replaceJson instead.
         */
        @Override
        public void setRequestHead(String s, String s1) {

        }

        /**
         * URI.getHost returns null for a URL with no host part, such as a relative path, and that
         * null is returned as is. The catch leaves the result as "" only if reading the host
         * throws.
         */
        @Override
        public String getHost() {
            String sHost = "";
            try {
                sHost = mURI.getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return sHost;
        }

        /**
         * Always returns the platform file separator rather than the path of the stored URI. That
         * value is what both the SDK and replaceJson receive as the request URI, so every URL is
         * treated as having the same path.
         */
        @Override
        public String getURI() {
            return File.separator;
        }
    }
}
