package nd.erp.sdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.util.net.HttpParams;

import org.json.JSONObject;

/**
 * 更新用户扩展信息
 */
public class UpdateUserExInfo implements Runnable{
	// 重试次数
	private int tryTimes = 3;
	// 并发控制标志
	private static AtomicBoolean sDoing = new AtomicBoolean(false);
	/**
	 * 构造函数
	 */
	public UpdateUserExInfo(){
		;
	}
	
	@Override
	public void run() {
		//使得只有一个线程去执行请求
		if (!sDoing.getAndSet(true)) {//getAndSet返回上一个值
			// 失败时重试
			try {
				// The countdown reads 3, 2 and 1 before stopping, so the loop makes three
				// attempts.
				while (tryTimes-- > 0) {
					try {
						doReq();
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					// The first attempt without an exception ends the loop.
					return;
				}
			}
			finally{
				// Runs once the retries end, on success or after the last attempt, so the flag
				// stays set across all attempts.
				sDoing.set(false);
			}
		}
	}
	
	/**
	 * 执行请求
	 * @throws Exception
	 */
	void doReq() throws Exception{
		String url = SysContext.getServerURL("ToDoList") + "getGrowUpInfoAndCheck";
		String strUserId = ErpUserConfig.getInstance().getUserCode();
		
		HttpParams param = new HttpParams();
		param.add("userID", strUserId);
		param.add("sid", "");
		
		String str = BizJSONRequest.send(url, param);
		JSONObject json = new JSONObject(str);
		
		JSONObject jInfo = json.getJSONObject("Info");
		// Department data is applied only when IsSuccess is true. A missing Grow object throws
		// afterwards, which counts as a failed attempt and is retried even though Info was already
		// applied.
		if (jInfo.getBoolean("IsSuccess")) {
			JSONObject jPersonInfo = jInfo.getJSONObject("PersonInfo");
			
			String strCode = jPersonInfo.getString("sDepCode");
			String strName = jPersonInfo.getString("sDepName");
			
			ErpUserConfig.getInstance().updateDepartmentInfo(strCode, strName);
			ErpUserConfig.getInstance().updateUserExInfo(convertToMap(jPersonInfo));
		}
		
		JSONObject jGrow = json.getJSONObject("Grow");
		ErpUserConfig.getInstance().updateUserExInfo(convertToMap(jGrow));
		
	}
	
	/**
	 * 将JSONObject转换成Map
	 * @param json
	 * @return
	 */
	HashMap<String, String> convertToMap(JSONObject json){
		 HashMap<String, String> m = new HashMap<String, String>();
	     // getString converts each value to text; a key that fails is logged and skipped rather
	     // than failing the whole map.
	     Iterator it = json.keys();
	     while (it.hasNext()) {
	             String key = (String)it.next();
	             try {
					m.put(key, json.getString(key));
				} catch (Exception e) {
					e.printStackTrace();
				}
	     }
	     return m;
	}
}
