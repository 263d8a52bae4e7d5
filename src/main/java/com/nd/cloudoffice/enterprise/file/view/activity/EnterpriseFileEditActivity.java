/*
 * Names a folder or file: it creates a new folder or renames an existing folder or file, chosen by
 * the "deal" and "type" extras. loadIntent reads the extras, and bindViews sets the title, the
 * field label and the prefilled name from them. The sure button checks the trimmed name, then save
 * picks the presenter call. Either success callback posts BusEventCode.EDIT and closes the screen.
 */
package com.nd.cloudoffice.enterprise.file.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.common.BusEventCode;
import com.nd.cloudoffice.enterprise.file.entity.FileCreatePostModel;
import com.nd.cloudoffice.enterprise.file.presenter.EnterPriseFileEditPresenter;
import com.nd.cloudoffice.enterprise.file.utils.EditTextFilterUtil;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.IEnterpriseFileEditView;
import com.nd.cloudoffice.enterprise.file.widget.ClearableEditText;
import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.sdp.imapp.fix.Hack;

public class EnterpriseFileEditActivity extends BaseMvpActivity<EnterPriseFileEditPresenter, IEnterpriseFileEditView> implements IEnterpriseFileEditView,View.OnClickListener{

    //返回键
    private ImageView mBack;
    //保存
    private TextView mSure;
    //显示标题
    private TextView mTitle;
    //生成名称
    private TextView mTitleLable;
    //文件夹输出框
    private ClearableEditText mFileName;
    //错误显示
    private TextView mError;

    /**
     * Values of the "deal" extra. save also compares the file type against them, where type 0 is a
     * folder and type 1 is a file.
     */
    public static final int DEAL_FILE_ADD = 0;
    public static final int DEAL_FILE_EDIT = 1;

    //操作类型,是添加还是编辑(0为添加,1为编辑)
    private int mDealType;
    //位置
    private int mPosition;
    //编辑之前名字
    private String mName;
    //文件类型(0为文件夹,1为文件)
    private int mFileType;
    //当前操作中的 目录id
    private long mDirNo;
    //父目录id
    private long mParentDirNo;

    public EnterpriseFileEditActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_enterprise_file_edit);
        mPresenter.init(mContext);
    }

    @Override
    protected void loadIntent() {
        // Missing extras default to add, folder, position -1, and 1 for both the parent and the
        // current directory number.
        mDealType = getIntent().getIntExtra("deal",0);
        mFileType = getIntent().getIntExtra("type",0);
        mPosition = getIntent().getIntExtra("position",-1);
        mName = getIntent().getStringExtra("name");
        mParentDirNo = getIntent().getLongExtra("parentDirNo",1);
        mDirNo =  getIntent().getLongExtra("dirNo",1);
    }

    @Override
    protected void bindViews() {
        mBack = (ImageView) findViewById(R.id.title_bar_iv_back);
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mSure = (TextView) findViewById(R.id.title_bar_sure);
        //赋值
        mBack.setVisibility(View.VISIBLE);
        mSure.setVisibility(View.VISIBLE);
        // Any deal value other than 1 gets the add title.
        if(mDealType == DEAL_FILE_EDIT){
            mTitle.setText(getResources().getString(R.string.enetrprise_sheet_dialog_edit));
        }else {
            mTitle.setText(getResources().getString(R.string.enetrprise_sheet_dialog_add));
        }

        mTitleLable = (TextView) findViewById(R.id.title_lable);
        mFileName = (ClearableEditText) findViewById(R.id.file_name);
        mError = (TextView) findViewById(R.id.error_message);

        //赋值
        if(1 == mFileType){
            mTitleLable.setText(getResources().getString(R.string.enetrprise_file_edit_file_lable));
        }else if(mFileType == 0){
            mTitleLable.setText(getResources().getString(R.string.enetrprise_file_edit_floder_lable));
        }
        // Prefills the old name, or empty text when none was passed, and puts the cursor after its
        // last character.
        mFileName.setText(mName == null? "" : mName);
        mFileName.setSelection(mName == null ? 0 : mName.length());
        //过滤表情以及新字符
        EditTextFilterUtil.setEditTextInhibitInputSpeChat(mFileName, 40);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        mSure.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    protected EnterPriseFileEditPresenter createPresenter() {
        return new EnterPriseFileEditPresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.title_bar_sure){
            String fileName = mFileName.getText().toString().trim();
            // A name that is empty after trimming shows that the type's name is empty and sends
            // nothing.
            if(TextUtils.isEmpty(fileName)){
                if(1 == mFileType){
                    mError.setText(getResources().getString(R.string.error_enetrprise_file_name_empty));
                }else if(mFileType == 0){
                    mError.setText(getResources().getString(R.string.error_enetrprise_floder_name_empty));
                }
                // The error view becomes visible after its text is set; for a type other than 0 or
                // 1 it keeps whatever text it had.
                mError.setVisibility(View.VISIBLE);
            }else {
                save(fileName, mParentDirNo, mDirNo);
            }
        }else if(v.getId() == R.id.title_bar_iv_back){
           back();
        }
    }

    /**
     * Three combinations send a request. Folder with add creates a directory named fileName under
     * parentDirNo with order 0. Folder with edit renames directory dirNo. File with edit renames
     * the file using both numbers. File with add matches no branch, so nothing is sent.
     */
    private void save(String fileName, long parentDirNo,long dirNo){
        if(mFileType == DEAL_FILE_ADD && mDealType == DEAL_FILE_ADD){
            FileCreatePostModel model = new FileCreatePostModel();
            model.setDirName(fileName);
            model.setParDirNo(parentDirNo);
            model.setOrd(0);
            mPresenter.creatOneDir(model);
        }else if (mFileType == DEAL_FILE_ADD && mDealType == DEAL_FILE_EDIT){
               mPresenter.updateDirName(fileName,dirNo);
        }else if(mFileType == DEAL_FILE_EDIT && mDealType == DEAL_FILE_EDIT){
               mPresenter.updateFileName(fileName,parentDirNo,dirNo);
        }
    }

    @Override
    public void createSuccess() {
        send(BusEventCode.EDIT, null);
        finish();
    }

    @Override
    public void updateSuccess() {
        send(BusEventCode.EDIT, null);
        finish();
    }
}
