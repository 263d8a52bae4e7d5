/*
 * Shows a full-screen action sheet for one FormInstance with up to two text buttons and a back
 * button, and passes the chosen button's text plus the form to an OnBtnClickListener. A caller
 * builds it, then calls setOnBtnClickListener to fill in the button texts and form type. It then
 * calls show with the form, which sets the title and displays the popup at offset 0,0 in the
 * parent's window.
 */
package com.nd.erp.esop.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.common.util.ToastHelper;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.erp.esop.common.EsopConfig;
import com.nd.erp.esop.entity.FormInstance;

public class OperationPop extends BasePopWindow implements View.OnClickListener {
    private Context mContext;
    private View rootView;
    /**
     * Form passed to the last show call; it may be null and is handed to the listener as is.
     */
    private FormInstance curFormInstance;

    private OnBtnClickListener onBtnClickListener;
    /**
     * Compared with EsopConfig.MyApply in onClick to decide whether the second button is blocked.
     */
    private int formType;

    private TextView tvOperationOne;//操作动作1
    private TextView tvOperationTwo;//操作动作2
    private TextView mTvTitle;
    /**
     *
     * @param onBtnClickListener 点击事件的响应函数
     * @param operationOne 操作按钮必须是用文字描述，而不能是用图标描述，否则无法比较按钮是哪个
     * @param operationTwo
     * @param formType
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener, String operationOne, String operationTwo, int formType) {
        this.onBtnClickListener = onBtnClickListener;
        this.formType = formType;
        tvOperationOne.setText(operationOne);
        tvOperationTwo.setText(operationTwo);

        // An empty or null label hides the button, so a caller can show a single action by passing
        // an empty string.
        if (TextUtils.isEmpty(operationOne)){
            tvOperationOne.setVisibility(View.GONE);
        }else {
            tvOperationOne.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(operationTwo)){
            tvOperationTwo.setVisibility(View.GONE);
        }else {
            tvOperationTwo.setVisibility(View.VISIBLE);
        }

        // Only the exact text "拒绝" turns the second button red; other labels leave its current
        // color as it is.
        if ("拒绝".equals(operationTwo)){
            tvOperationTwo.setTextColor(mContext.getResources().getColor(R.color.cloudesop_red));
        }
    }

    public OperationPop(Context context) {
        super(context);
        mContext = context;
        rootView = View.inflate(context, R.layout.layout_pop_form_operation, null);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(rootView);
        setBackgroundDrawable(new BitmapDrawable());

        findComponent();
        initComponent();
    }

    private void initComponent() {
        tvOperationOne.setOnClickListener(this);
        tvOperationTwo.setOnClickListener(this);
        rootView.findViewById(R.id.tv_back).setOnClickListener(this);
    }

    private void findComponent() {
        tvOperationOne = (TextView) rootView.findViewById(R.id.tv_operationOne);
        tvOperationTwo = (TextView) rootView.findViewById(R.id.tv_operationTwo);
        mTvTitle = (TextView) rootView.findViewById(R.id.tv_title);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_operationOne) {
            if (null != onBtnClickListener) {
                onBtnClickListener.onBtnClicked(tvOperationOne.getText().toString(), curFormInstance);
            }
            dismiss();

        } else if (i == R.id.tv_operationTwo) {
            //formType为1且流程状态不为1时，无法催审
            if (formType == EsopConfig.MyApply && (null == curFormInstance || curFormInstance.getLFlowState() != 1)){
                ToastHelper.displayToastShort(mContext, "该单据所处状态无法进行催审");
            }else {
                if (null != onBtnClickListener) {
                    onBtnClickListener.onBtnClicked(tvOperationTwo.getText().toString(), curFormInstance);
                }
                dismiss();
            }
        } else if (i == R.id.tv_back) {
            // Back only closes the popup, with no callback.
            dismiss();
        }
    }

    public void show(View parent, FormInstance formInstance) {
        curFormInstance = formInstance;
        // With a null form the title keeps whatever text it had before.
        if (null != curFormInstance){
            mTvTitle.setText(curFormInstance.getSSubmitPersonName() + "的" + curFormInstance.getSVoucherName());
        }
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    public interface OnBtnClickListener {
        public void onBtnClicked(String actionName, FormInstance formInstance);
    }
}
