/*
 * Backs a search-results list of form instances. setmFormList replaces the data and addmFormList
 * appends a page; both run addFormItemStates, which works out for each instance an icon, the
 * keyword match positions in the voucher name and in the submitter name, and a state label. Those
 * four lists stay index-aligned with mFormInstances, so getView reads everything by position,
 * highlights matches in the blue highlight color and opens the form detail on click. clear empties
 * every list together. The state label comes from the deal state when the list type equals
 * EsopConfig.MyApproval, and from the flow state otherwise.
 */
package com.nd.erp.esop.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.common.util.TextViewUtil;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.erp.esop.common.EsopConfig;
import com.nd.erp.esop.common.IntentHelp;
import com.nd.erp.esop.entity.FormInstance;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class EsopSearchListAdapter extends BaseAdapter
{

	/**
	 * Rows shown by the adapter; getCount treats null as empty. setmFormList stores the passed
	 * list without copying it, so later addmFormList and clear calls change that same list.
	 */
	private List<FormInstance> mFormInstances = new ArrayList<FormInstance>();

	/**
	 * Drawable ids from getlitIconId, one per entry of mFormInstances at the same index; the state
	 * and match-position lists keep the same alignment.
	 */
	private ArrayList<Integer> mFormItemIcons = new ArrayList<Integer>();

	/**
	 * Localized state label per row, chosen in addFormItemStates by list type.
	 */
	private ArrayList<String> mStateStrs = new ArrayList<String>();

	private ArrayList<int[]> mContentDigitPos = new ArrayList<int[]>(); //事项名称中，关键字的位置
	
	private ArrayList<int[]> mNameKeyPos = new ArrayList<int[]>(); //人名中，关键字的位置
	
	/**
	 * Search term from the latest setmFormList or addmFormList call. It is used only while working
	 * out match positions, so rows added earlier keep the positions found with the term that was
	 * current when they were added.
	 */
	private String keyWord;

	private Context mContext;

	/**
	 * Formats each row's update date to minute precision.
	 */
	private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	// 列表类型，为 2 时按处理状态显示
	private int mFormType;
	//文字高亮显示
	private int hightLightColor;
	
	private String approvaling;
    private String hasPass;
    private String noPass;
    private String hasRevoked;
    
    private String hasAgree;
    private String hasDisagree;

	/**
	 * Resolves the highlight color and every state label once here, so building a row needs no
	 * resource lookups.
	 */
	public EsopSearchListAdapter(Context context, int formType)
	{
		this.mContext = context;
		this.mFormType = formType;
		
		
		Resources res = mContext.getResources();
        hightLightColor = res.getColor(R.color.cloudesop_blue);
        
        approvaling=res.getString(R.string.CloudEsop_Approvaling);
        hasPass=res.getString(R.string.CloudEsop_HasPass);
        noPass=res.getString(R.string.CloudEsop_NoPass);
        hasRevoked=res.getString(R.string.CloudEsop_HasRevocation);
        
        hasAgree=res.getString(R.string.CloudEsop_HasAgree);
        hasDisagree=res.getString(R.string.CloudEsop_HasDisagree);

		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	/**
	 * Appends one entry to each of the four per-row lists for every instance, in list order. It
	 * must be given exactly the instances just added to mFormInstances, or the positions read in
	 * getView no longer line up. A null list adds nothing.
	 */
	private void addFormItemStates(List<FormInstance> formInstanceList)
	{
		if (formInstanceList != null)
		{
			for (int i = 0; i < formInstanceList.size(); i++)
			{
				FormInstance tmpFormInstance = formInstanceList.get(i);
				String SVoucherName = tmpFormInstance.getSVoucherName();
				// 表单类型图标
				mFormItemIcons.add(getlitIconId(tmpFormInstance.getSVoucherType()));
				//定位关键字位置
				mContentDigitPos.add(TextViewUtil.findString(SVoucherName, keyWord));
				mNameKeyPos.add(
						TextViewUtil.findString(tmpFormInstance.getSSubmitPersonName(), keyWord));
				// 表单状态
				if (mFormType == EsopConfig.MyApproval)
				{
					mStateStrs.add(getStateStrByDealState(tmpFormInstance.getlDealState()));
				}
				else
				{
					mStateStrs.add(getStateText(tmpFormInstance.getLFlowState()));
				}
			}
		}
	}

	/**
	 * 获取事项图标
	 * @param sVoucherType 事项类型
	 * @return 返回事项图标
	 */
	private int getlitIconId(int sVoucherType)
	{
		// Zero and any type not matched below keep this default work icon; WorkAsk maps to the
		// same icon explicitly.
		int iconId = R.drawable.cloudesop_logo_work;
		if (sVoucherType != 0)
		{
			if (sVoucherType == EsopConfig.FormType.Leave)
			{
				iconId = R.drawable.cloudesop_logo_leave;
			}
			else if (sVoucherType == EsopConfig.FormType.BusinessTrip)
			{
				iconId = R.drawable.cloudesop_logo_business;
			}
			else if (sVoucherType == EsopConfig.FormType.WorkOut)
			{
				iconId = R.drawable.cloudesop_logo_out;
			}
			else if (sVoucherType == EsopConfig.FormType.ThingGet)
			{
				iconId = R.drawable.cloudesop_logo_thing;
			}
			else if (sVoucherType == EsopConfig.FormType.WorkAsk)
			{
				iconId = R.drawable.cloudesop_logo_work;
			}
			else if (sVoucherType == EsopConfig.FormType.MoneyBack)
			{
				iconId = R.drawable.cloudesop_logo_moneyback;
			}
		}
		return iconId;
	}

	/**
	 * Replaces the whole data set. The per-row lists are cleared before they are rebuilt, so they
	 * restart at index 0 alongside the new list.
	 */
	public void setmFormList(ArrayList<FormInstance> formList, String keyWord)
	{
		this.keyWord = keyWord;
		
		mFormItemIcons.clear();
		mContentDigitPos.clear(); //事项名关键词位置
		mNameKeyPos.clear(); //提交人关键词位置
		mStateStrs.clear();
		
		mFormInstances = formList;
		addFormItemStates(mFormInstances);
		this.notifyDataSetChanged();
	}

	/**
	 * Appends a page of results. When a list already exists, the new instances are added to it and
	 * only their entries are worked out, so earlier entries are kept. When no list exists, the new
	 * list becomes the data and the per-row lists are cleared first. Example: 20 rows plus 10 new
	 * ones gives 30 rows, with entries 20 to 29 worked out using this call's keyWord.
	 */
	public void addmFormList(List<FormInstance> formList, String keyWord)
	{
		this.keyWord = keyWord;
		
		if (mFormInstances != null)
		{
			mFormInstances.addAll(formList);
		}
		else
		{
			mFormInstances = formList;
			mFormItemIcons.clear();
			mContentDigitPos.clear(); //事项名关键词位置
			mNameKeyPos.clear(); //提交人关键词位置
			mStateStrs.clear();
		}
		addFormItemStates(formList);
		this.notifyDataSetChanged();
	}

	/**
	 * Clears the data list in place instead of dropping it, so getCount returns 0 and a later
	 * addmFormList appends to the same list.
	 */
	public void clear()
	{
		if (mFormInstances != null)
		{
			mFormInstances.clear();
		}
		mFormItemIcons.clear();
		mContentDigitPos.clear(); //事项名关键词位置
		mNameKeyPos.clear(); //提交人关键词位置
		mStateStrs.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mFormInstances == null ? 0 : mFormInstances.size();
	}

	/**
	 * Returns the position itself, not the FormInstance; getItemId does the same.
	 */
	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The inflated row is reused through the tag holder, so every view field below is set on
		// each call to overwrite what a recycled row showed.
		final FormInstance formInstance = mFormInstances.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			convertView = View.inflate(mContext, R.layout.item_search_form_result, null);
			viewHolder = new ViewHolder();
			viewHolder.tvFormType = (TextView) convertView.findViewById(R.id.tv_formType);
			viewHolder.tvFormName = (TextView) convertView.findViewById(R.id.tv_formName);
			viewHolder.tvFormDate = (TextView) convertView.findViewById(R.id.tv_formDate);
			viewHolder.tvFormState = (TextView) convertView.findViewById(R.id.tv_formState);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.llytForm = (LinearLayout) convertView.findViewById(R.id.llyt_form);
			
			// 缓存转入
			convertView.setTag(viewHolder);
		}
		else
		{
			// 缓存读取
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tvFormType.setBackgroundResource(mFormItemIcons.get(position));
		
		//事项名称
		final int[] pos = mContentDigitPos.get(position);
		//提交人姓名
		final int[] namePos = mNameKeyPos.get(position);
		
		// A -1 in either slot of the pair means no match, so the plain name is shown; otherwise
		// the pair is passed on to highlight that span.
		if (pos[0] != -1 && pos[1] != -1)
		{
			TextViewUtil.setTextColor(viewHolder.tvFormName, formInstance.getSVoucherName(),
					hightLightColor, pos[0],pos[1]);
		}
		else
		{
			viewHolder.tvFormName.setText(formInstance.getSVoucherName());
		}
		
		//设置提交人名称
		if (namePos[0] != -1 && namePos[1] != -1)
		{
			TextViewUtil.setTextColor(viewHolder.tvName, formInstance.getSSubmitPersonName(),
					hightLightColor, namePos[0],namePos[1]);
		}
		else
		{
			viewHolder.tvName.setText(formInstance.getSSubmitPersonName());
		}

		viewHolder.tvFormDate.setText(yearFormat.format(formInstance.getDUpdateDate()));
		viewHolder.tvFormState.setText(mStateStrs.get(position));

		// A new listener is attached on each bind, so a recycled row opens the instance it now
		// shows, captured through the final formInstance.
		viewHolder.llytForm.setOnClickListener(new View.OnClickListener()
		{
			{
				if (Boolean.FALSE)
				{
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v)
			{
				IntentHelp.toFormDetail(mContext, formInstance.getLPageCode(),
						formInstance.getLFormInstanceCode(), formInstance.getLPkey(), "",
						formInstance.getSSubmitPersonName(), "", false,
						formInstance.getSVoucherType() + "");
			}
		});

		return convertView;
	}

	private class ViewHolder
	{
		public TextView tvFormType;

		public TextView tvFormName;

		public TextView tvFormDate;

		public TextView tvFormState;
		
		public TextView tvName;

		public LinearLayout llytForm;

		private ViewHolder()
		{
			if (Boolean.FALSE)
			{
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * Maps flow states 1 to 4 to the in-review, passed, not-passed and revoked labels; for
	 * example, 3 yields the not-passed text. Any other value yields empty text.
	 */
	private String getStateText(int flowState)
	{
		String stateText = "";
		switch (flowState)
		{
			// 审核中
			case 1:
				stateText = approvaling;
				break;
			// 已通过
			case 2:
				stateText = hasPass;
				break;
			// 未通过
			case 3:
				stateText = noPass;
				break;
			// 撤销
			case 4:
				stateText = hasRevoked;
				break;
			default:
				break;
		}
		return stateText;
	}
	
	/**
	 * Maps deal state -1 to in-review, 0 to disagreed and 1 to agreed; any other value gives empty
	 * text.
	 */
	private String getStateStrByDealState(int dealState)
	{
		String stateText = "";
		
		switch (dealState)
		{
			case -1:
				//审批中
				stateText =approvaling;
				break;
			case 0:
				//不同意
				stateText =hasDisagree;
				break;
			case 1:
				//已同意
				stateText =hasAgree;
				break;
			default:
				break;
		}
		
		return stateText;
	}
}
