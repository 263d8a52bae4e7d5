package com.nd.sdp.android.todoui.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

public final class ShortCutUtils
{
    public ShortCutUtils(){}
    
    /**
     * @param context the context
     * @param name the name of shortcut
     * @param iconRes the icon src
     * @param action the action of the intent
     */
    public static void addShortcut(Context context, String name, int iconRes, String action)
    {  
        // This is the launcher install broadcast. No result comes back, so a launcher that ignores
        // it fails silently.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  
      
          // 快捷方式名称  
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);  
        // Asks the launcher not to add a second shortcut with the same name.
        shortcut.putExtra("duplicate", false); // 不允许重复创建  
          
        // The shortcut fires an implicit intent for action, restricted to this app's package.
        Intent paramIntent = new Intent(action);  
          
          // 这里比较重要！当删除当前应用时，会将与之绑定的快捷方式的intent一起删除  
        paramIntent.setPackage(context.getPackageName());  
          
          // 快捷方式的intent  
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, paramIntent);  
          
          // 快捷方式的图标  
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(context, iconRes);  
          shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);  
        if ((Build.VERSION.SDK_INT != 10) && (Build.VERSION.SDK_INT >= 19))
        {
        }
        // 广播通知桌面去创建  
        context.sendBroadcast(shortcut);  
    }  
    
}
