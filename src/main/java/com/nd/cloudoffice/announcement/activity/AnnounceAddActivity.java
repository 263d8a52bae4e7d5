/*
 * Screen for composing a new announcement or editing an existing one, chosen by the intent's
 * announcement id. Draft state is shared through public static fields, which initData resets for
 * each new screen: the other-settings map, the picked image paths and URLs, the category list and
 * the photo counters. processLogic fills the form from the server, or picks a default category for
 * a new announcement. It needs the adapter created in initData and the views bound in initView.
 * Saving runs handle for validation and confirmation, then saveHandle, which builds the payload in
 * getSaveAnnouncement and calls add or edit off an Rx observable.
 */
package com.nd.cloudoffice.announcement.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.android.cloudoffice.helper.Helper;
import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloud.base.activity.CoChoiceAlbumListActivity;
import com.nd.cloud.org.OrgTempCache;
import com.nd.cloud.org.activity.CoOrgPeopleChoiceActivity;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloudoffice.announcement.adapter.AnnounceImageAdapter;
import com.nd.cloudoffice.announcement.entity.AnnounceResult;
import com.nd.cloudoffice.announcement.entity.Announcement;
import com.nd.cloudoffice.announcement.entity.Attachment;
import com.nd.cloudoffice.announcement.entity.Category;
import com.nd.cloudoffice.announcement.entity.Vote;
import com.nd.cloudoffice.announcement.entity.VoteContent;
import com.nd.cloudoffice.announcement.http.AnnounceBz;
import com.nd.cloudoffice.announcement.utils.AnnounceUtils;
import com.nd.cloudoffice.announcement.utils.Constants;
import com.nd.cloudoffice.announcement.utils.PictureUtil;
import com.nd.cloudoffice.announcement.utils.SysContext;
import com.nd.cloudoffice.announcement.utils.TextViewUtil;
import com.nd.cloudoffice.announcement.utils.Utils;
import com.nd.cloudoffice.library.mvp.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;

/**
 * Handles every click on the form itself and receives the image adapter's popup callback through
 * selectImage.
 */
public class AnnounceAddActivity extends BaseActivity implements View.OnClickListener,
		AnnounceImageAdapter.OnSelectImageBtnClick {

	private LinearLayout ivBack;
	private ImageView addImg;
	private LinearLayout selCatetory;
	private LinearLayout selVisibleRange;
	private LinearLayout otherSetting;
	private EditText announceTitle;
	private EditText announceContent;
	private EditText autoGraphs;
	private TextView wordCount;
	private GridView photoContainer;
	private TextView saveDraft;
	private TextView publish;
	private TextView tvCategory;
	private TextView tvOther;
	private TextView tvVisibleRange;
	/**
	 * Id of the default category chosen when the list loads; backEvent passes it to
	 * AnnounceUtils.isAcEquals to decide whether anything changed.
	 */
	private int firstCyId;
	/**
	 * Replaced by the category load in processLogic and emptied in initData; static, so it
	 * outlives this screen.
	 */
	public static List<Category> cyList;
	/**
	 * Zero means a new announcement; any other value makes processLogic load that announcement,
	 * and it is copied onto every saved payload.
	 */
	private int announceId = 0;

	/**
	 * Visible range as "all", "nosel" (nothing chosen) or comma-separated person ids; "nosel" is
	 * turned into "" before it reaches the server.
	 */
	private String personIds = "all";
	private LinearLayout loadingView;
	/**
	 * Read from the intent; reloadHandle refreshes list 0 when it equals "draft" and list 2
	 * otherwise.
	 */
	private String editfrom;
	public static boolean isNew;
	/**
	 * Loaded announcement, reused and mutated as the save payload unless getSaveAnnouncement is
	 * asked for a fresh object.
	 */
	private Announcement acm;
	/**
	 * Full load result; its vote list and attachments are the old side of the diffs made when
	 * editing.
	 */
	private AnnounceResult ar;

	/**
	 * Keys are topSetting, commentSetting, smsSetting, voteSetting (Boolean), category (Category)
	 * and vote (Vote). The Booleans are seeded false in initData so the unboxing casts in
	 * getSaveAnnouncement never see null.
	 */
	public static Map<String, Object> otherSetData = new HashMap<String, Object>();

	private Dialog backDialog;

	/**
	 * Each value holds a name at index 0 and a URL at index 1; every entry becomes an "add"
	 * attachment on save.
	 */
	public static Map<String, String[]> imageUrls = new HashMap<String, String[]>();
	/**
	 * Original file paths already added, used to drop repeats from later picks; compressed copies
	 * are not stored here.
	 */
	public static Set<String> pathSet = new HashSet<String>();


	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.removeMessages();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.announce_add);
	}

	@Override
	protected void loadIntent() {
		initData();

	}

	@Override
	protected void bindViews() {
		initView();
	}

	/**
	 * With a nonzero id, fetches the announcement and fills the form; otherwise attaches the empty
	 * image grid and loads categories so the first one becomes the default.
	 */
	@Override
	protected void processLogic(Bundle savedInstanceState) {
		if (announceId != 0) {
			loadingView.setVisibility(View.VISIBLE);

			Subscriber<AnnounceResult> subscriber = new Subscriber<AnnounceResult>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					loadingView.setVisibility(View.GONE);
					ToastHelper.displayToastShort(AnnounceAddActivity.this, e.getMessage());
				}

				@Override
				public void onNext(AnnounceResult result) {
					ar = result;
					acm = ar.getNotice();

					loadingView.setVisibility(View.GONE);
					if (acm != null) {
						announceTitle.setText(acm.getTitle());
						// Places the cursor after the loaded title.
						announceTitle.setSelection(acm.getTitle().length());
						announceContent.setText(acm.getContent());
						autoGraphs.setText(acm.getAutoGraphs());

						tvCategory.setText(acm.getCategoryName());
						Category c = new Category();
						c.setId(acm.getCategoryId());
						c.setName(acm.getCategoryName());
						// Rebuilds the category from the id and name so saving and the back check
						// read the same shape as a picked category.
						otherSetData.put("category", c);

						// The label shows a head count. For example "12,34" splits into 2 ids and
						// shows "2". An empty range becomes "nosel" with an empty label, and a
						// case variant such as "All" still shows the all-people text.
						personIds = acm.getVisibleRange();
						if ("all".equals(personIds)) {
							tvVisibleRange.setText(R.string.announce_all_people);
						} else {
							String[] ps = null;
							if (Utils.notEmpty(personIds)) {
								ps = personIds.split(",");
							} else {
								personIds = "nosel";
							}

							if ("all".equalsIgnoreCase(personIds)) {
								tvVisibleRange.setText(R.string.announce_all_people);
							} else {
								tvVisibleRange.setText(ps == null ? "" : ps.length + "");
							}
						}

						// The joined text loses its first character through substring(1), which
						// suits prefix strings that each start with a separator.
						StringBuffer sb = new StringBuffer();
						if (1 == acm.getIsTop()) {
							sb.append(getString(R.string.announce_add_stick_pre));
							otherSetData.put("topSetting", true);
						}
						if (1 == acm.getIsAllowComment()) {
							sb.append(getString(R.string.announce_add_comment_pre));
							otherSetData.put("commentSetting", true);
						}
						if (1 == acm.getIsSmsNotify()) {
							sb.append(getString(R.string.announce_add_msg_pre));
							otherSetData.put("smsSetting", true);
						}
						if (Utils.notEmpty(acm.getVoteTitle())) {
							sb.append(getString(R.string.announce_add_vote_pre));
							otherSetData.put("voteSetting", true);
							Vote vote = new Vote();
							vote.setTitle(acm.getVoteTitle());
							List<VoteContent> contenList = ar.getVoteList();
							List<VoteContent> newContenList = new ArrayList<VoteContent>();
							if (contenList != null) {
								// Numbers the options 1, 2, 3… in server order; the list holds the
								// same objects as ar's vote list, so the old list carries these
								// numbers too.
								int i = 1;
								for (VoteContent vc : contenList) {
									vc.setNum(i++);
									newContenList.add(vc);
								}
							}
							vote.setContentList(newContenList);
							otherSetData.put("vote", vote);
						}
						if (sb.length() > 0) {
							tvOther.setText(sb.toString().substring(1));
						}

						// Existing image URLs go into the adapter before it is attached, so the
						// grid shows them on its first draw.
						List<Attachment> imageList = AnnounceUtils.getImageList(ar.getAttachList());
						if (imageList != null && imageList.size() > 0) {
							List<String> urls = new ArrayList<String>();
							for (Attachment ah : imageList) {
								urls.add(ah.getUrl());
							}
							adapter.addData(urls);
						}

						photoContainer.setAdapter(adapter);
					}
				}
			};
			// Errors thrown by the fetch are passed to onError, which hides the spinner and shows
			// the message.
			Observable observable = Observable.create(new Observable.OnSubscribe<AnnounceResult>() {
				@Override
				public void call(Subscriber<? super AnnounceResult> subscriber) {
					try {
						AnnounceResult result = AnnounceBz.findAnnouncementById(announceId);
						subscriber.onNext(result);
						subscriber.onCompleted();
					} catch (Exception e) {
						e.printStackTrace();
						subscriber.onError(e);
					}
				}
			});

			toSubscribe(observable, subscriber);
		} else {
			photoContainer.setAdapter(adapter);
			Subscriber<List<Category>> subscriber = new Subscriber<List<Category>>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					ToastHelper.displayToastShort(AnnounceAddActivity.this, e.getMessage());
				}

				@Override
				public void onNext(List<Category> result) {

					// The first category becomes both the displayed default and firstCyId; an
					// empty list leaves the category null, which blocks publishing.
					cyList = result;

					if (Utils.notEmpty(cyList)) {
						Category ftCy = cyList.get(0);

						tvCategory.setText(ftCy.getName());
						firstCyId = ftCy.getId();
						otherSetData.put("category", ftCy);
					}

				}
			};

			Observable observable = Observable.create(new Observable.OnSubscribe<List<Category>>() {
				@Override
				public void call(Subscriber<? super List<Category>> subscriber) {
					try {
						subscriber.onNext(AnnounceBz.getCategoryList());
						subscriber.onCompleted();
					} catch (Exception e) {
						e.printStackTrace();
						subscriber.onError(e);
					}
				}
			});

			toSubscribe(observable, subscriber);
		}
	}

	@Override
	protected void setListener() {
		initEvent();
	}

	private void initView() {
		ivBack = (LinearLayout) findViewById(R.id.back);
		addImg = (ImageView) findViewById(R.id.add_img);
		selCatetory = (LinearLayout) findViewById(R.id.select_category);
		selVisibleRange = (LinearLayout) findViewById(R.id.select_visible_range);
		otherSetting = (LinearLayout) findViewById(R.id.other_setting);

		announceTitle = (EditText) findViewById(R.id.announce_title);
		announceContent = (EditText) findViewById(R.id.announce_content);

		autoGraphs = (EditText) findViewById(R.id.autoGraphs);
		wordCount = (TextView) findViewById(R.id.word_count);
		photoContainer = (GridView) findViewById(R.id.photo_container);

		saveDraft = (TextView) findViewById(R.id.saveDraft);
		publish = (TextView) findViewById(R.id.publish);
		tvCategory = (TextView) findViewById(R.id.tv_category);
		tvOther = (TextView) findViewById(R.id.tv_other);
		tvVisibleRange = (TextView) findViewById(R.id.tv_visible_range);
		loadingView = (LinearLayout) findViewById(R.id.lly_loading);

		autoGraphs.setText(CloudPersonInfoBz.getPersonName());
	}

	/**
	 * Statics keep their values across screens in the same process, so this clears the previous
	 * draft's settings, images and counters before use. The id extra key is spelled as the caller
	 * sends it.
	 */
	private void initData() {
		Intent intent = getIntent();
		announceId = intent.getIntExtra("annoucenementId", 0);
		editfrom = intent.getStringExtra("editfrom");

		adapter = new AnnounceImageAdapter(this, this);

		otherSetData.put("topSetting", false);
		otherSetData.put("commentSetting", false);
		otherSetData.put("smsSetting", false);
		otherSetData.put("voteSetting", false);
		otherSetData.put("category", null);
		otherSetData.put("vote", null);

		imageUrls.clear();
		pathSet.clear();
		pathCount = 0;
		mPhotoStorePath = null;
		
		if (Utils.notEmpty(cyList)){
			cyList.clear();
		}

	}

	private void initEvent() {
		ivBack.setOnClickListener(this);
		addImg.setOnClickListener(this);
		selCatetory.setOnClickListener(this);
		selVisibleRange.setOnClickListener(this);
		otherSetting.setOnClickListener(this);

		saveDraft.setOnClickListener(this);
		publish.setOnClickListener(this);

		// Caps the title at 64 characters with a live counter, the body at 2048 and the signature
		// at 64.
		wordLimitEvent(announceTitle, 64, wordCount);
		wordLimitEvent(announceContent, 2048, null);
		wordLimitEvent(autoGraphs, 64, null);

		// Both fields share one listener type so the draft button reacts to either.
		announceTitle.addTextChangedListener(new EditChangedListener());
		announceContent.addTextChangedListener(new EditChangedListener());

	}

	/**
	 * On each change, redraws the counter and cuts overflow. For example, pasting 70 title
	 * characters becomes 64; the setText call fires this watcher again, but at 64 nothing more is
	 * cut. The counter colors only the current count, so for "12/64" the range 0..2 covers "12".
	 */
	private void wordLimitEvent(final EditText editText, final int maxCount, final TextView tvWordCount) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				try {
					String value = editText.getText().toString();
					if (tvWordCount != null) {
						TextViewUtil.setTextColor(tvWordCount, value.length() + "/" + maxCount,
								Color.parseColor("#FF5C00"), 0, (value.length() + "").length());
					}

					if (value.length() > maxCount) {
						value = value.substring(0, maxCount);
						editText.setText(value);
						editText.setSelection(value.length());

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Results other than RESULT_OK are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			if (requestCode == Constants.REQUEST_CODE_CATEGORY) {
				if (data != null) {
					String name = data.getStringExtra("categoryName");
					if (Helper.isNotEmpty(name)) {
						tvCategory.setText(name);
					}
				}
			} else if (requestCode == Constants.REQUEST_OTHERS) {
				if (data != null) {
					String others = data.getStringExtra("others");
					tvOther.setText(others == null ? "" : others);
				}
			} else if (requestCode == Constants.REQUEST_CAMERA || requestCode == Constants.REQUEST_ALBUM || requestCode == 1) {
				// 拍照和相册选择
				int aSize = adapter.mData.size();
				if (aSize >= 10) {
					ToastHelper.displayToastLong(AnnounceAddActivity.this,
							getString(R.string.announce_upload_picture_limit));
				} else {
					List<String> result = null;
					// A camera result uses the path held in mPhotoStorePath rather than the
					// returned intent.
					if (requestCode == Constants.REQUEST_CAMERA) {// 调用系统相机拍照
						result = new ArrayList<String>();
						result.add(mPhotoStorePath);
					} else if (requestCode == Constants.REQUEST_ALBUM) {// 调用相册
						PhotoIncludeVideoResult selectedImageResult = PhotoPickerManger.getPickerResultFromActivityResult(data);
						if (selectedImageResult == null) {
							return;
						}
						ArrayList<IPickerData> pickerList = selectedImageResult.getPickerDataList();
						if (Helper.isNotEmpty(pickerList)) {
							List<String> picList = new ArrayList<String>();
							for (IPickerData picker : pickerList) {
								picList.add(picker.getPath());
							}
							result = picList;
						}
					} else {// 添加图片按钮打开的相册列表（请求码1）
						// Request code 1 comes from the add-image button, which opens the album
						// list screen.
						result = data.getStringArrayListExtra("result");
					}

					if (result != null) {
						// When over the limit, already-added paths are dropped first, and then
						// only the first 10 - aSize picks are kept. For example, with 7 images and
						// 5 new picks, the toast shows and 3 are kept.
						if (result.size() + aSize > 10) {

							for (String s : pathSet) {
								if (result.contains(s)) {
									result.remove(s);
								}
							}

							if (result.size() + aSize > 10) {
								ToastHelper.displayToastLong(AnnounceAddActivity.this,
										getString(R.string.announce_upload_picture_limit));
							}

							List<String> tmpList = new ArrayList<String>();
							for (int i = 0; i < (10 - aSize) && i < result.size(); i++) {
								tmpList.add(result.get(i));
							}
							result = tmpList;
						}

						List<String> mList = new ArrayList<String>();
						// Files larger than 100 KB by integer division (at least 103424 bytes) are
						// compressed to SysContext.imgPath/small_<name>, and the adapter gets that
						// path. The original path goes into pathSet and raises pathCount, which
						// handle checks before saving.
						for (String filePath : result) {

							if (!pathSet.contains(filePath)) {
								File file = new File(filePath);
								String fName = file.getName();

								if (file.length() / 1024 > 100) {
									fName = "small_" + fName;
									String fPath = SysContext.imgPath + File.separator + fName;
									PictureUtil.imgCompress(fName, file.getAbsolutePath());
									mList.add(fPath);
								} else {
									mList.add(filePath);
								}

								pathSet.add(filePath);
								pathCount++;
							}
						}

						adapter.addData(mList);
						adapter.notifyDataSetChanged();
					}
				}
			} else if (requestCode == Constants.REQUEST_PEOPLE) {
				// Falls back to the shared org cache when the picker returns nothing.
				List<OrgPeople> peoples = (List<OrgPeople>) data.getSerializableExtra("result");
				if (Utils.isEmpty(peoples)) {
					peoples = OrgTempCache.getInstance().getPeoplesAndSet(null);
				}
				if (Utils.notEmpty(peoples)) {
					StringBuilder pids = new StringBuilder();
					int count = 0;
					// Person id 0 is skipped. For example, ids 5, 0, 9 give "5,9" and a count of
					// 2; an empty result gives "nosel" with a blank label.
					for (OrgPeople p : peoples) {
						if (p.getPersonId() != 0L) {
							pids.append(",").append(p.getPersonId());
							count++;
						}
					}
					personIds = pids.length() > 0 ? pids.substring(1) : "";
					tvVisibleRange.setText(count + getString(R.string.announce_people_unit));
				} else {
					personIds = "nosel";
					tvVisibleRange.setText("");
				}
			}

		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.back:
				backEvent();
				break;
			case R.id.select_category:

				Intent intent = new Intent(getApplication(), AnnounceCategoryActivity.class);
				startActivityForResult(intent, Constants.REQUEST_CODE_CATEGORY);
				break;
			case R.id.select_visible_range:

				Intent perIntent = new Intent(getApplication(), CoOrgPeopleChoiceActivity.class);
				perIntent.putExtra("multiple_choice", true);
				perIntent.putExtra("state", "1");
				perIntent.putExtra("org_people_columns", new String[] { "SPersonName", "LUcPeocode", "PersonId",
						"SFirstSpell", "LState", "LUserRight", "LDepCode" });

				// Preselects the current ids in the picker, or all people when the range is "all",
				// "nosel" or empty.
				if (Utils.notEmpty(personIds) && !"nosel".equals(personIds) && !"all".equals(personIds)) {
					perIntent.putExtra("include_org_people_id", personIds);
				} else {
					perIntent.putExtra("include_org_people_all", true);
				}

				// Users with department rules who are not admins are limited to the departments
				// they manage.
				if (Helper.isNotEmpty(CloudPersonInfoBz.getDeptRules()) && !CloudPersonInfoBz.isIsAdmin()) {
					perIntent.putExtra("only_mgr_departments", true);
				}
				startActivityForResult(perIntent, Constants.REQUEST_PEOPLE);
				break;
			case R.id.other_setting:
				Intent otherIntent = new Intent(getApplication(), AnnounceOtherActivity.class);
				startActivityForResult(otherIntent, Constants.REQUEST_OTHERS);
				break;
			case R.id.add_img:
				Intent imgIntent = new Intent(getApplication(), CoChoiceAlbumListActivity.class);
				startActivityForResult(imgIntent, 1);
				break;
			case R.id.saveDraft:
				// Draft and publish go ahead only when AnnounceUtils.noInternet returns false.
				if (!AnnounceUtils.noInternet(this, null)) {
					handle(Constants.STATUS_DRAFT);
				}
				break;
			case R.id.publish:
				if (!AnnounceUtils.noInternet(this, null)) {
					handle(Constants.STATUS_PUBLISHED);
				}
				break;
		}

	}

	/**
	 * Only the first back-key event goes through backEvent, and it is consumed; repeats fall
	 * through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			backEvent();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds a fresh payload (reNew true, so acm is not touched) and compares it with the loaded
	 * result. The screen closes at once when already finishing, when isNew is false or when
	 * nothing changed; otherwise it asks first.
	 */
	private void backEvent() {
		Announcement sac = getSaveAnnouncement(0, true);
		if (isFinishing() || !isNew || AnnounceUtils.isAcEquals(ar, sac, firstCyId)) {
			finish();
		} else {
			showComfirmBack();
		}
	}

	/**
	 * The dialog is built once and reused on later back presses.
	 */
	private void showComfirmBack() {
		if (backDialog == null) {
			backDialog = new Dialog(this, R.style.Dialog);
			backDialog.setContentView(R.layout.withdraw_dialog);

			TextView visitedCount = (TextView) backDialog.findViewById(R.id.visited_count);
			TextView tvRk = (TextView) (backDialog.findViewById(R.id.tv_rk));
			TextView _tv = (TextView) (backDialog.findViewById(R.id.positiveButton));
			_tv.setText(R.string.announce_confirm_text);
			visitedCount.setText(R.string.announce_add_back_comfirm);
			tvRk.setVisibility(View.GONE);

			backDialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backDialog.dismiss();
					finish();
				}
			});
			backDialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					backDialog.dismiss();
				}
			});
			backDialog.show();
		} else {
			backDialog.show();
		}
	}

	private AnnounceImageAdapter adapter;
	public static String mPhotoStorePath;
	public static int pathCount;

	public static int maxNum = 1;

	/**
	 * Shows the adapter's popup at the window's top-left corner, with outside taps dismissing it.
	 */
	@Override
	public void selectImage(final PopupWindow pop, final View v) {
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		pop.showAtLocation(v, 0, 0, 0);
	}

	/**
	 * Publishing needs a title, body and category, and a range that is "all" or includes the
	 * current user. For example, range "5,9" with user id 7 is rejected. A draft needs a title or
	 * a body, and its "nosel" range is stored as "".
	 */
	private void handle(final int status) {
		final String title = announceTitle.getText().toString();
		final String content = announceContent.getText().toString();
		final Object coj = otherSetData.get("category");

		if (Constants.STATUS_PUBLISHED == status) {
			if (!Utils.notEmpty(title)) {
				ToastHelper.displayToastLong(AnnounceAddActivity.this,
						getString(R.string.announce_title_no_empty_tip));
				return;
			} else if (!Utils.notEmpty(content)) {
				ToastHelper.displayToastLong(AnnounceAddActivity.this,
						getString(R.string.announce_detail_no_empty_tip));
				return;
			} else if (coj == null) {
				ToastHelper.displayToastLong(AnnounceAddActivity.this,
						getString(R.string.announce_category_no_empty_tip));
				return;
			} else if (!"all".equals(personIds)
					&& (("nosel".equals(personIds) || !Utils.notEmpty(personIds) || !Arrays.asList(personIds.split(",")).contains(CloudPersonInfoBz.getPersonId() + "")))) {
				ToastHelper.displayToastLong(AnnounceAddActivity.this,
						getString(R.string.announce_visible_range_contain_oneself));
				return;
			}

		} else {
			if (!Utils.notEmpty(title) && !Utils.notEmpty(content)) {
				ToastHelper.displayToastLong(AnnounceAddActivity.this,
						getString(R.string.announce_title_detail_input_tip));
				return;
			}

			personIds = "nosel".equals(personIds) ? "" : personIds;
		}

		// Saving is refused while pathCount is above zero; the tip shows that count.
		if (pathCount > 0) {
			ToastHelper.displayToastLong(AnnounceAddActivity.this,
					String.format(getString(R.string.announce_add_pic_tip), pathCount));
		} else {
			// Publishing asks for confirmation; a draft saves straight away.
			if (Constants.STATUS_PUBLISHED == status) {
				final Dialog dialog = new Dialog(this, R.style.Dialog);
				dialog.setContentView(R.layout.ac_confirm_dialog);
				TextView _tv = (TextView) (dialog.findViewById(R.id.message));
				_tv.setText(R.string.announce_confirm_publish_tip);

				dialog.show();

				dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						saveHandle(status, false);
					}
				});
				dialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});

			} else {
				saveHandle(status, false);
			}

		}
	}

	/**
	 * isure is sent with the payload. A first call uses false; a -600 code in result[0] opens a
	 * dialog whose confirm resends with true. Any other code with a non-null result[1] shows it as
	 * an error; otherwise the save succeeded.
	 */
	private void saveHandle(final int status, boolean isure) {
		final Announcement ac = getSaveAnnouncement(status, false);

		if (ac != null) {
			ac.setIsure(isure);
			Subscriber<Object[]> subscriber = new Subscriber<Object[]>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					ToastHelper.displayToastShort(AnnounceAddActivity.this, e.getMessage());
				}

				@Override
				public void onNext(Object[] result) {

					if (-600 == Integer.parseInt(result[0].toString())) {
						final Dialog dialog = new Dialog(AnnounceAddActivity.this, R.style.Dialog);
						dialog.setContentView(R.layout.top_limit_dialog);

						dialog.show();

						dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								saveHandle(status, true);
							}
						});
						dialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					} else {
						if (result.length > 1 && result[1] != null) {
							ToastHelper.displayToastLong(AnnounceAddActivity.this, result[1].toString());
						} else {
							reloadHandle(status);

							// Refreshes the list matching the saved status, in addition to the
							// origin list refreshed in reloadHandle.
							AnnounceUtils.updateList(getApplicationContext(), status, false);
						}

					}

				}
			};
			Observable observable = Observable.create(new Observable.OnSubscribe<Object[]>() {
				@Override
				public void call(Subscriber<? super Object[]> subscriber) {
					try {
						Object[] rs = null;
						// isNew decides between the add and edit calls, with the same payload
						// shape for both.
						if (isNew) {
							rs = AnnounceBz.addAnnouncement(ac);
						} else {
							rs = AnnounceBz.editAnnouncement(ac);
						}

						subscriber.onNext(rs);
						subscriber.onCompleted();
					} catch (Exception e) {
						e.printStackTrace();
						subscriber.onError(e);
					}
				}
			});

			toSubscribe(observable, subscriber);
		}
	}

	/**
	 * Shows the success toast and, when editing from a list, refreshes the originating list (0 for
	 * "draft", otherwise 2) before closing.
	 */
	private void reloadHandle(int status) {
		ToastHelper.displayToastLong(
				AnnounceAddActivity.this,
						(Constants.STATUS_PUBLISHED == status ? getString(R.string.announce_publish_success_tip)
								: getString(R.string.announce_save_success_tip)));

		if (Helper.isNotEmpty(editfrom)) {
			if (!isNew) {
				AnnounceUtils.updateList(getApplicationContext(),
						editfrom.equals("draft") ? 0 : 2, false);
			}
		}

		finish();
	}

	/**
	 * Copies the form and the settings map onto an Announcement. reNew gives a throwaway object
	 * for comparison; otherwise acm is updated in place. Exceptions are caught, so a partly filled
	 * object can be returned. status 0 is used by the back check.
	 */
	private Announcement getSaveAnnouncement(int status, boolean reNew) {
		String title = announceTitle.getText().toString();
		String content = announceContent.getText().toString();
		String autoGraphsV = autoGraphs.getText().toString();

		Object coj = otherSetData.get("category");

		Announcement ac = null;
		if (reNew) {
			ac = new Announcement();
		} else if (acm != null) {
			ac = acm;
		} else {
			ac = new Announcement();
		}

		try {
			ac.setId(announceId);
			ac.setTitle(title);
			ac.setContent(content);
			ac.setAutoGraphs(autoGraphsV);

			Category cy = (Category) coj;
			ac.setCategoryId((cy == null ? 0 : cy.getId()));
			ac.setCategoryName((cy == null ? null : cy.getName()));
			ac.setIsTop((Boolean) otherSetData.get("topSetting") ? 1 : 0);
			ac.setIsAllowComment((Boolean) otherSetData.get("commentSetting") ? 1 : 0);
			ac.setIsSmsNotify((Boolean) otherSetData.get("smsSetting") ? 1 : 0);

			ac.setVisibleRange("nosel".equals(personIds) ? "" : personIds);
			ac.setPoint("0,0");

			// vote start
			Vote vote = (Vote) otherSetData.get("vote");
			List<VoteContent> newList = null;
			if (vote == null) {
				newList = null;
			} else {
				newList = vote.getContentList();
			}
			ac.setVoteTitle(vote == null ? null : vote.getTitle());
			// For a new announcement, the vote list is sent only when a vote exists.
			if (isNew) {
				if (vote != null) {
					ac.setVoteList(newList);
				}

			} else {
				// Editing diffs the votes. New options only means send them; old options only
				// means clear the vote by an empty title; both means send a replacement list when
				// the sizes differ or any old option text is missing. For example, old [A,B] and
				// new [A,C] give findCount 1, not 2, so the list is replaced.
				List<VoteContent> oldList = ar.getVoteList();
				if (Utils.notEmpty(newList) && Utils.isEmpty(oldList)) {
					ac.setVoteList(newList);
				} else if (Utils.isEmpty(newList) && Utils.notEmpty(oldList)) {
					ac.setVoteTitle("");
				} else if (Utils.notEmpty(newList) && Utils.notEmpty(oldList)) {
					int nSize = newList.size();
					int oSize = oldList.size();
					if (nSize != oSize) {
						ac.setVoteList(getUpdateVcList(newList, oldList));
					} else {
						int findCount = 0;
						for (VoteContent ovc : oldList) {
							for (VoteContent nvc : newList) {
								if (ovc.getContent().equals(nvc.getContent())) {
									findCount++;
									break;
								}
							}
						}
						if (findCount != nSize) {// 表示个别VoteContent的修改而影响到了vote下CententList的变化
							ac.setVoteList(getUpdateVcList(newList, oldList)); // 新旧对比
						} else {
							// Every option text matched, so the old list is sent unchanged with
							// its ids.
							ac.setVoteList(oldList);
						}
					}
				}
			}
			// vote end

			List<Attachment> attachList = new ArrayList<Attachment>();
			// Newly uploaded images become "add" attachments with a placeholder size of "0K".
			for (Map.Entry<String, String[]> entry : imageUrls.entrySet()) {
				Attachment ah = new Attachment();
				ah.setName(entry.getValue()[0]);
				ah.setEdit("add");
				ah.setSize("0K");
				ah.setUrl(entry.getValue()[1]);
				attachList.add(ah);
			}

			// When editing, each old image attachment is sent back, marked "del" if its URL is no
			// longer in the grid and left unchanged otherwise.
			if (!isNew) {
				List<String> mData = adapter.mData;
				List<Attachment> imageList = AnnounceUtils.getImageList(ar.getAttachList());
				if (Utils.notEmpty(imageList)) {
					for (Attachment ah : imageList) {
						if (!mData.contains(ah.getUrl())) {
							ah.setEdit("del");
						}
						attachList.add(ah);
					}
				}
			}

			ac.setAttachmentList(attachList);

			ac.setStatus(status);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ac;
	}

	/**
	 * Builds a full replacement list: each new option as an "add" without an id, followed by each
	 * old option as a "del" that keeps its id. For example, new [A,C] and old [A,B] give add A,
	 * add C, del A, del B.
	 */
	private List<VoteContent> getUpdateVcList(List<VoteContent> newList, List<VoteContent> oldList) {
		List<VoteContent> upList = new ArrayList<VoteContent>();
		for (VoteContent nv : newList) {
			VoteContent unv = new VoteContent();
			unv.setAnnouncementId(nv.getAnnouncementId());
			unv.setEdit("add");
			unv.setContent(nv.getContent());
			upList.add(unv);
		}
		for (VoteContent ov : oldList) {
			VoteContent unv = new VoteContent();
			unv.setAnnouncementId(ov.getAnnouncementId());
			unv.setId(ov.getId());
			unv.setEdit("del");
			unv.setContent(ov.getContent());
			upList.add(unv);
		}
		return upList;
	}

	/**
	 * Enables the draft button, and sets its background, only while the title or the body has
	 * text.
	 */
	private class EditChangedListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String t = announceTitle.getText().toString();
			String c = announceContent.getText().toString();
			if (Utils.isEmpty(t) && Utils.isEmpty(c)) {
				saveDraft.setBackgroundResource(R.drawable.save_draft_bg_selector);
				saveDraft.setEnabled(false);
			} else {
				saveDraft.setBackgroundResource(R.drawable.publish_bg_selector);
				saveDraft.setEnabled(true);
			}
		}

	}
}
