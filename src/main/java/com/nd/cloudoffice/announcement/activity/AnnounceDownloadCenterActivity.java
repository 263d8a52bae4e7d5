/*
 * Lists one attachment passed in by the caller alongside every file already present in the
 * SysContext.filePath directory, and hands the list to AnnounceDownloadCenterAdapter. The passed
 * attachment is marked not downloaded and placed first; each local file becomes an Attachment
 * marked downloaded, carrying only its name and size. The back view just finishes the screen.
 */
package com.nd.cloudoffice.announcement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.announcement.adapter.AnnounceDownloadCenterAdapter;
import com.nd.cloudoffice.announcement.entity.Attachment;
import com.nd.cloudoffice.announcement.utils.SysContext;
import com.nd.erp.skin.activity.ErpSkinActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @function  附件下载管理
 */

public class AnnounceDownloadCenterActivity extends ErpSkinActivity implements View.OnClickListener{
	
	private LinearLayout ivBack;
	private ListView listView;
	/**
	 * Static, so shared by every instance; initView empties it each time the screen is created.
	 */
	public static List<String> taskingIds=new ArrayList<String>();

	public AnnounceDownloadCenterActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
    private void initView () {
        
        ivBack = (LinearLayout)findViewById(R.id.back);
        listView = (ListView)findViewById(R.id.download_list);
        taskingIds.clear();
    }

    private void setOperEvent () {
      
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_center);
        
        initView();
        setOperEvent();
	
        // The caller must supply an Attachment under "attachment"; a missing extra makes the next
        // line throw.
        Attachment attachment_temp=(Attachment)getIntent().getSerializableExtra("attachment");
        attachment_temp.setDownload(false);
        String filePath=SysContext.filePath;
        
        List<Attachment> mData=new ArrayList<Attachment>();

        mData.add(attachment_temp);
        
        File file=new File(filePath); 
        // listFiles returns null when the path is missing or not a directory, leaving only the
        // passed attachment in the list.
        File[] childs=file.listFiles();
        if(childs!=null){
        	for(File child : childs){
        		Attachment attach=new Attachment();
        		attach.setName(child.getName());
        		// Size is whole kilobytes by integer division: a 1536-byte file shows as "1",
        		// anything under 1024 bytes as "0".
        		long size=child.length()/1024;
        		attach.setSize(""+size);
        		attach.setDownload(true);
        		mData.add(attach);
        	}
        }
        
        AnnounceDownloadCenterAdapter adapter=new AnnounceDownloadCenterAdapter(this,mData);
        listView.setAdapter(adapter);
	   
    }

    @Override
	public void onClick(View v) {
		int id = v.getId();
		//返回直接退出
		if (id == R.id.back) {
			finish();
		//点击跳转公告栏目选择页面
		} else if (id == R.id.select_category) {
			Intent intent = new Intent(getApplication(),AnnounceCategoryActivity.class);//意思时说跳到哪个界面
			startActivity(intent);//开始跳
		}

	}
    

	
	

}
