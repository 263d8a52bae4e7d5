/*
 * Reads and writes per-user key/value settings through DaUserKeyPairConfig, keeping every value as
 * a string and converting to boolean, int or Date at the edges. The "ForCurrentUser" overloads
 * pass the user code from ErpUserConfig into the general methods. Reads that take a default build
 * an unsaved entry holding the default when no row exists, and return null when the user id is
 * empty; the typed getters then fall back to their default. Dates are written with
 * DateHelper.DateTimeFormat and read back with DateHelper.buildDate.
 */
package nd.erp.android.bz;

import android.text.TextUtils;

import java.util.Date;

import nd.erp.android.da.DaUserKeyPairConfig;
import nd.erp.android.entity.EnUserKeyPairConfig;
import nd.erp.sdk.ErpUserConfig;
import nd.erp.sdk.util.DateHelper;

/**
 * Title：登陆用户自定义键值对表操作类
 *
 */
public class BzUserKeyPairConfig {
    private static final String TAG = "ERPMobile_DaUserKeyPairConfig";

    /**
     * One DA instance is shared by every static method in the class.
     */
    private static DaUserKeyPairConfig daUserKeyPairConfig = new DaUserKeyPairConfig();


    /**
     * 自定义功能模式，当前用户自定义键值对
     *
     * @param keyName 键值
     * @return EnUserKeyPairConfig
     */
    public static EnUserKeyPairConfig getUserKeyPairConfigForCurrentUser(String keyName) {
        // Passes the DA result straight through, with no default-value entry built when the key is
        // missing.
        return daUserKeyPairConfig.getUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(), keyName);
    }


    public static String getUserKeyPairConfigForCurrentUser(String keyName, String defValue) {
        EnUserKeyPairConfig cfg = getUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(), keyName, defValue);
        // cfg is null only when the current user code is empty; a missing key yields an entry that
        // already carries defValue.
        return cfg != null ? cfg.getValue() : defValue;
    }


    public static boolean getUserKeyPairConfigForCurrentUser(String keyName, boolean defValue) {
        EnUserKeyPairConfig cfg = getUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(), keyName, String.valueOf(defValue));
        // Case-insensitive: "TRUE" gives true, while any other stored text such as "yes" gives
        // false, not defValue.
        return cfg != null ? cfg.getValue().toLowerCase().equals("true") : defValue;
    }


    public static int getUserKeyPairConfigForCurrentUser(String keyName, int defValue) {
        EnUserKeyPairConfig cfg = getUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(), keyName, String.valueOf(defValue));
        if (cfg != null) {
            // A value that is not an integer, e.g. "abc", makes parseInt throw; the exception is
            // printed and defValue is returned.
            try {
                defValue = Integer.parseInt(cfg.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defValue;
    }


    public static Date getUserKeyPairConfigForCurrentUser(String keyName, Date defValue) {
        // A null default makes a missing key produce an entry with a null value, which keeps
        // defValue; an empty user code gives a null cfg, and the resulting NullPointerException is
        // caught, so defValue is returned then too.
        EnUserKeyPairConfig cfg = getUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(), keyName, (String) null);
        try {
            String value = cfg.getValue();
            if (!TextUtils.isEmpty(value)) {
                defValue = DateHelper.buildDate(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }


    /**
     * 普通模式下，相应用户自定义键值对
     *
     * @param userID  用户标识
     * @param keyName 键值
     * @return EnUserKeyPairConfig
     */
    public static EnUserKeyPairConfig getUserKeyPairConfig(String userID, String keyName) {
        return daUserKeyPairConfig.getUserKeyPairConfig(userID, keyName);
    }

    public static EnUserKeyPairConfig getUserKeyPairConfig(String userID, String keyName,
                                                           String defValue) {
        EnUserKeyPairConfig config;
        // No lookup is made for an empty or null user id; callers must handle the null.
        if (TextUtils.isEmpty(userID)) {
            config = null;
        } else {
            // 不存在时，返回带缺省值的配置项
            config = daUserKeyPairConfig.getUserKeyPairConfig(userID, keyName);
            if (config == null) {
                // This fallback entry is not saved and has no person code set.
                config = new EnUserKeyPairConfig();
                config.setValue(defValue);
                config.setKeyName(keyName);
            }
        }
        return config;
    }

    public static Date getUserKeyPairConfig(String userID, String keyName, Date defValue) {
        // Same fallback rules as the current-user Date getter, but for an explicit user id.
        EnUserKeyPairConfig cfg = getUserKeyPairConfig(userID, keyName, (String) null);
        try {
            String value = cfg.getValue();
            if (!TextUtils.isEmpty(value)) {
                defValue = DateHelper.buildDate(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

// ----------------------保存--------------------


    public static EnUserKeyPairConfig setUserKeyPairConfig(String userId, String keyName,
                                                           Date value) {
        // Stored in DateHelper.DateTimeFormat form so the Date getters can parse it back with
        // buildDate.
        String strDate = DateHelper.DateTimeFormat(value);
        return setUserKeyPairConfig(userId, keyName, strDate);
    }

    public static EnUserKeyPairConfig setUserKeyPairConfig(String userId, String keyName,
                                                           String valueString) {

        // The entry is always a fresh object; the boolean from setEnUserKeyPairConfig is dropped,
        // so the entry comes back even when saving failed.
        EnUserKeyPairConfig enUserKeyPairConfig = new EnUserKeyPairConfig();
        enUserKeyPairConfig.setValue(valueString);
        enUserKeyPairConfig.setKeyName(keyName);
        enUserKeyPairConfig.setsPersoncode(userId);
        setEnUserKeyPairConfig(enUserKeyPairConfig);
        return enUserKeyPairConfig;
    }

    public static EnUserKeyPairConfig setUserKeyPairConfigForCurrentUser(String keyName,
                                                                         boolean value) {
        // Booleans are stored as "true" or "false", which the boolean getter compares
        // case-insensitively.
        return setUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(), keyName, String.valueOf(value));
    }

    public static EnUserKeyPairConfig setUserKeyPairConfigForCurrentUser(String keyName, int value) {
        return setUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(), keyName, String.valueOf(value));
    }

    public static EnUserKeyPairConfig setUserKeyPairConfigForCurrentUser(String keyName,
                                                                         Date valueDate) {
        String strDate = DateHelper.DateTimeFormat(valueDate);
        return setUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(), keyName, strDate);
    }

    public static EnUserKeyPairConfig setUserKeyPairConfigForCurrentUser(String keyName,
                                                                         String valueString) {
        return setUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(), keyName, valueString);
    }

    /**
     * 保存UserConfig
     *
     * @param enUserKeyPairConfig 用户key信息项
     * @return boolean
     */
    public static boolean setEnUserKeyPairConfig(EnUserKeyPairConfig enUserKeyPairConfig) {
        // Whether a new row is added or an existing one changed is left to DaUserKeyPairConfig.
        return daUserKeyPairConfig.setEnUserKeyPairConfig(enUserKeyPairConfig);
    }
}
