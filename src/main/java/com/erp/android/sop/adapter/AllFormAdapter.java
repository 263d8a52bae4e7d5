/*
 * Adapter for a list of forms that can be reordered by initial letter and swiped left to reveal a
 * collect button. Each form is paired with the first letter CNutil derives from its name. Two
 * lists are kept: the original order and the displayed order, which setFirstPY and reset rebuild.
 * Collecting and list rebuilding run on the io scheduler and deliver results on the main thread.
 * Their subscriptions go into the caller's CompositeSubscription so the caller can cancel them.
 */
package com.erp.android.sop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.android.sop.R;
import com.erp.android.sop.bz.EsopPostBz;
import com.erp.android.sop.common.IntentHelp;
import com.erp.android.sop.da.FormDBManager;
import com.erp.android.sop.entity.FormInstance;
import com.erp.android.sop.entity.Result;
import com.erp.android.sop.util.AttendenceCheckUtil;
import com.erp.android.sop.widget.PushLeftListView;
import com.erp.common.util.CNutil;
import com.erp.common.util.GxToastUtil;
import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AllFormAdapter extends BaseAdapter implements PushLeftListView.OnPushLeftListener {

	/**
	 * Pairs a form with its initial letter; firstPY stays '\0' when no spelling could be derived.
	 */
	private class FormInstanceEx {
		public char firstPY;
		public FormInstance formInstance;
	}

	/**
	 * Forms in arrival order; the source for every reorder and reset.
	 */
	private ArrayList<FormInstanceEx> mOriginFormsEx;
	/**
	 * Forms in display order; getCount, getView and onItemClicked all index into this list.
	 */
	private ArrayList<FormInstanceEx> mFormsEx;

	private Context mContext;
	private CompositeSubscription mCompositeSubscription;

	/**
	 * Display position whose collect button is visible; -1 means none.
	 */
	private int showedButtonPos = -1;

	private String collectSuccess;
	private String collectFailure;
	private String mobileNoSupport;

	private GxToastUtil toastUtil;

	public AllFormAdapter(Context context, ArrayList<FormInstance> forms,
			CompositeSubscription mCompositeSubscription) {
		mContext = context;
		collectSuccess = mContext.getResources().getString(
				R.string.ERP_ESOP_Collect_Success);
		collectFailure = mContext.getResources().getString(
				R.string.ERP_ESOP_Collect_Failure);
		mobileNoSupport = context
				.getString(R.string.ERP_ESOP_Mobile_NoSupportWrite);
		this.mCompositeSubscription = mCompositeSubscription;
		toastUtil = new GxToastUtil(mContext);

		mOriginFormsEx = new ArrayList<FormInstanceEx>();
		// A form with an empty name is skipped entirely, so positions here can be fewer than
		// forms.size().
		for (int i = 0; i < forms.size(); i++) {
			FormInstanceEx formInstenceEx = new FormInstanceEx();
			formInstenceEx.formInstance = forms.get(i);
			if (TextUtils.isEmpty(forms.get(i).getSVoucherName())) {
				continue;
			}
			String firstPy = CNutil.cn2FirstSpell(
					forms.get(i).getSVoucherName().substring(0, 1));
			if (!TextUtils.isEmpty(firstPy)) {
				formInstenceEx.firstPY = firstPy.charAt(0);
			}
			mOriginFormsEx.add(formInstenceEx);
		}
		// A shallow copy, so clearing or reordering the display list leaves the original order
		// intact.
		mFormsEx = (ArrayList<FormInstanceEx>) mOriginFormsEx.clone();
	}

	public void setmOnCollectSucfulListener(OnCollectSuccessfulListener listender){
		this.mOnCollectSucfulListener = listender;
	}
	
	/**
	 * Optional; it is null-checked before each successful collect is reported.
	 */
	private OnCollectSuccessfulListener mOnCollectSucfulListener;
	
	@Override
	public int getCount() {
		return mFormsEx.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the form; callers look forms up through the
		// position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final FormInstance mItem = mFormsEx.get(position).formInstance;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_esop_all_form,
					null);

			holder = new ViewHolder();
			holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mTvDescrip = (TextView) convertView
					.findViewById(R.id.tv_descript);
			holder.mRlytCollect = (RelativeLayout) convertView
					.findViewById(R.id.rlytCollect);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the row that was pushed left shows its collect button
		if (showedButtonPos == position) {
			holder.mRlytCollect.setVisibility(View.VISIBLE);
		} else {
			holder.mRlytCollect.setVisibility(View.GONE);
		}

		holder.mTvName.setText(mItem.getSVoucherName());
		holder.mTvDescrip.setText(mItem.getSRemark());
		// Rebound on every bind so a recycled row collects its current form, not the one it showed
		// before.
		holder.mRlytCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setMyFavorite(mItem);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		TextView mTvName;
		TextView mTvDescrip;
		RelativeLayout mRlytCollect;
	}

	@Override
	public void onItemPushLeft(int pos, float distnabe) {

	}

	@Override
	public void onItemPushLeftFinished(int pos, float distance) {
		// Records the swiped row and redraws, which also hides any button shown on a different
		// row.
		setShowBtnPos(pos);
	}

	private void setShowBtnPos(int pos) {
		showedButtonPos = pos;
		notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		// Returning to the screen hides any revealed collect button.
		setShowBtnPos(-1);
	}

	@Override
	public void onItemClicked(int pos) {
		// Out-of-range positions are ignored, since the display list can change size.
		if (pos >= 0 && pos < mFormsEx.size()) {
			FormInstance mItem = mFormsEx.get(pos).formInstance;
			// Returns early when the attendance check takes over the click for this link.
			if (AttendenceCheckUtil.checkIsNeedToLocalAttendance(
					mItem.getSLink(), mContext))
				return;
			// A value of 1 opens the in-app form detail. The voucher code is passed as text and
			// the second argument as empty. Any other value only shows the unsupported-on-mobile
			// toast.
			if (mItem.getLSuppostMobile() == 1) {
				IntentHelp.toFormDetail(mContext, mItem.getLVoucherCode() + "",
						"", mItem.getSVoucherName(),
						CloudPersonInfoBz.getUserId(),
						CloudPersonInfoBz.getOrgUserName(),
						CloudPersonInfoBz.getOrgDepName());
			} else {
				String url = mItem.getSLink();
				if (url == null) {
					url = "Report/K0_frmUserApp.aspx?PageCode="
							+ mItem.getLVoucherCode();
				}
				ToastHelper.displayToastShort(mContext, mobileNoSupport);
			}
		}
	}

	// Forms with the given initial come first, followed by all others
	public void setFirstPY(char firstPY) {
		mFormsEx.clear();
		for (int i = 0; i < mOriginFormsEx.size(); i++) {
			if (mOriginFormsEx.get(i).firstPY == firstPY) {
				mFormsEx.add(mOriginFormsEx.get(i));
			}
		}
		for (int i = 0; i < mOriginFormsEx.size(); i++) {
			if (mOriginFormsEx.get(i).firstPY != firstPY) {
				mFormsEx.add(mOriginFormsEx.get(i));
			}
		}
		showedButtonPos = -1;
		notifyDataSetChanged();
	}

	public void reset() {
		// Restores the full list in arrival order.
		mFormsEx.clear();
		for (int i = 0; i < mOriginFormsEx.size(); i++) {
			mFormsEx.add(mOriginFormsEx.get(i));
		}
		notifyDataSetChanged();
	}

	private void setMyFavorite(final FormInstance formInstance) {
		Subscription subscription = Observable
				.create(new Observable.OnSubscribe<Result>() {

					@Override
					public void call(Subscriber<? super Result> subscriber) {
						int[] codes = { formInstance.getLVoucherCode() };
						Result result = EsopPostBz.SetMyFavorite(codes);
						subscriber.onNext(result);
						subscriber.onCompleted();
					}
				}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Result>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						toastUtil.show(collectFailure);
					}

					@Override
					public void onNext(Result result) {
						// Only code 1 counts as success; a null result, any other code, or an
						// error shows the failure toast. On success the form is saved locally
						// under the current org and user, the button is hidden, and the listener
						// is told.
						if (result != null && result.getCode() == 1) {
							toastUtil.show(collectSuccess);
							ArrayList<FormInstance> formInstances = new ArrayList<FormInstance>();
							formInstances.add(formInstance);
							FormDBManager.insertCollectFormList(mContext,
									formInstances,
									CloudPersonInfoBz.getNdOid(),
									CloudPersonInfoBz.getUserId());
							setShowBtnPos(-1);
							if(mOnCollectSucfulListener!=null){
								mOnCollectSucfulListener.onCollectSuccess();
							}
						} else {
							toastUtil.show(collectFailure);
						}
					}
				});
		// Tracked by the caller's composite so the request can be cancelled along with the screen.
		mCompositeSubscription.add(subscription);
	}

	public void resetForms(final ArrayList<FormInstance> forms) {
		// Built on the io thread, applying the same skip-empty-name rule as the constructor.
		final ArrayList<FormInstanceEx> originFormsEx = new ArrayList<FormInstanceEx>();
		Subscription subscription = Observable
				.create(new Observable.OnSubscribe<ArrayList<FormInstanceEx>>() {
					@Override
					public void call(
							Subscriber<? super ArrayList<FormInstanceEx>> subscriber) {
						for (int i = 0; i < forms.size(); i++) {
							FormInstanceEx formInstenceEx = new FormInstanceEx();
							formInstenceEx.formInstance = forms.get(i);
							if (!TextUtils.isEmpty(forms.get(i)
									.getSVoucherName())) {
								String firstPy = CNutil.cn2FirstSpell(forms
										.get(i).getSVoucherName()
										.substring(0, 1));
								if (!TextUtils.isEmpty(firstPy)) {
									formInstenceEx.firstPY = firstPy.charAt(0);
								}
								originFormsEx.add(formInstenceEx);
							}
						}
						subscriber.onNext(originFormsEx);
						subscriber.onCompleted();
					}
				}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<ArrayList<FormInstanceEx>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(ArrayList<FormInstanceEx> data) {
						// Both lists are replaced together, and the display list is a fresh copy
						// in arrival order.
						mOriginFormsEx = data;
						mFormsEx = (ArrayList<FormInstanceEx>) data.clone();
						notifyDataSetChanged();
					}
				});
		mCompositeSubscription.add(subscription);
	}

	public interface OnCollectSuccessfulListener{
		public void onCollectSuccess();
	}

}
