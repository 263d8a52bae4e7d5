/*
 * Shows one announcement, fetched by the noticeId extra, and lets the viewer vote, comment, open
 * attachments and, depending on status and role, publish, delete, edit, withdraw, pin or toggle
 * whether it is effective. Each server action is an rx Observable whose call method invokes an
 * AnnounceBz method and whose Subscriber updates the views; both are handed to toSubscribe. The
 * notice from the first fetch is kept in ac, and every later handler reads it, so those handlers
 * depend on that fetch having succeeded. The public static fields tvFiles, commentTotal and
 * commentCache are reset whenever the views are bound, because they are shared across instances.
 */
package com.nd.cloudoffice.announcement.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.android.cloudoffice.helper.Helper;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.announcement.adapter.AnnounceCommentAdapter;
import com.nd.cloudoffice.announcement.adapter.AnnouncePhotoAdapter;
import com.nd.cloudoffice.announcement.entity.AnnounceResult;
import com.nd.cloudoffice.announcement.entity.Announcement;
import com.nd.cloudoffice.announcement.entity.Attachment;
import com.nd.cloudoffice.announcement.entity.Comment;
import com.nd.cloudoffice.announcement.entity.ResultData;
import com.nd.cloudoffice.announcement.entity.VoteContent;
import com.nd.cloudoffice.announcement.http.AnnounceBz;
import com.nd.cloudoffice.announcement.utils.AnnounceUtils;
import com.nd.cloudoffice.announcement.utils.Constants;
import com.nd.cloudoffice.announcement.utils.Utils;
import com.nd.cloudoffice.library.mvp.BaseActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;

/**
 * One onClick handles the back button, the look-record row, the oper icon and the comment send
 * icon by comparing view ids; every other button gets its own anonymous listener.
 */
public class AnnounceDetailActivity extends BaseActivity implements OnClickListener {
	private LinearLayout ivBack;
	private LinearLayout llyOper;
	private LinearLayout attachmentContarner;
	private TextView edit;
	private ImageView ivOper;
	private LinearLayout withdrawPrompt;
	/**
	 * Rebuilt by initPopupWindow on each tap of the oper icon; the effective, top and withdraw
	 * handlers dismiss whatever instance this field holds when their result arrives.
	 */
	private PopupWindow pop;
	private TextView downloadHistory;
	private TextView tvTitle;
	private TextView tvCategory;
	private TextView readedCount;
	private TextView totalCount;
	private ImageView ivTop;
	private TextView publishUser;
	private TextView publicTime;
	private TextView tvContent;
	private TextView oper1;
	private TextView oper2;
	private TextView promptContent;
	/**
	 * Set from the first fetch in processLogic and set again by fillVoteContainer from each fetch
	 * it receives; id, status and flags are read from here when a handler fires, not when it is
	 * attached.
	 */
	private Announcement ac;
	private LinearLayout voteContainer;
	private TextView voteTitle;
	private LinearLayout unvoteContents;
	private LinearLayout commentContainer;
	/**
	 * Renders the publish time as month-day and 24-hour time with no year; format runs inside a
	 * try in fillBaseAcData.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
	private TextView commentCount;
	private TextView download;
	private LinearLayout lookRecord;
	private LinearLayout unvoteContentContainer;
	private LinearLayout votedContentContainer;
	private ImageView ivInvalid;
	private LinearLayout llPublishCmt;
	private EditText commentContent;
	private ImageView publishComment;
	private ListView commentList;
	private AnnounceCommentAdapter commentAdapter;
	/**
	 * Maps each file attachment id to the action text view of its row, filled in
	 * fillAttachContainer; it is static, so it is cleared in initView before a new notice fills
	 * it.
	 */
	public static  Map<Integer,TextView> tvFiles = new HashMap<Integer, TextView>();
	private LinearLayout loadingView;
	private LinearLayout nextLoadingView;
	/**
	 * Option id picked in the vote dialog; 0 means nothing is picked, so the confirm button
	 * refuses to vote while it stays 0, and it is reset to 0 each time the dialog opens.
	 */
	int votedId = 0;
	private GridView photoContainer;
	private LinearLayout llPhotoContainer;
	/**
	 * Set from the total of each first comment page this class loads, both on opening and after a
	 * comment is posted.
	 */
	public static int commentTotal;
	/**
	 * Within this class it is only reset to empty, in initView.
	 */
	public static String commentCache = "";
	private AnnouncePhotoAdapter mPhotoAdapter;
	private int noticeId;
	/**
	 * False while a comment post and its follow-up reload are in flight; every end of that chain,
	 * success or failure, sets it back to true.
	 */
	private boolean commentStatus = true;
	private void initView() {
		ivBack = (LinearLayout)findViewById(R.id.back);
		ivOper = (ImageView)findViewById(R.id.oper);
		llPublishCmt = (LinearLayout)findViewById(R.id.ll_publish_comment);
		commentContent = (EditText)findViewById(R.id.et_comment_content);
		publishComment = (ImageView)findViewById(R.id.iv_publish_comment);
		commentList = (ListView)findViewById(R.id.comment_list);
		// The header layout holds the announcement body, so it scrolls with the comments; as a
		// header it takes list position 0, which is why changePageEvent subtracts one from the
		// last visible position.
		View headView = LayoutInflater.from(this).inflate(R.layout.announce_detail_header, null);
		commentList.addHeaderView(headView);
		
		download = (TextView)findViewById(R.id.download);
		downloadHistory = (TextView)findViewById(R.id.download_history);
		lookRecord = (LinearLayout)findViewById(R.id.look_record);
		
		tvCategory = (TextView)findViewById(R.id.tv_category);
		readedCount = (TextView)findViewById(R.id.readed_count);
		totalCount = (TextView)findViewById(R.id.total_count);
		ivTop = (ImageView)findViewById(R.id.iv_top);
		tvTitle = (TextView)findViewById(R.id.tv_title);
		publishUser = (TextView)findViewById(R.id.publish_user);
		publicTime = (TextView)findViewById(R.id.publish_time);
		tvContent = (TextView)findViewById(R.id.tv_content);
		voteTitle = (TextView)findViewById(R.id.vote_title);
		promptContent = (TextView)findViewById(R.id.prompt_content);
		voteContainer = (LinearLayout)findViewById(R.id.vote_container);//循环显示
		commentContainer = (LinearLayout)findViewById(R.id.comment_container);
		llyOper = (LinearLayout)findViewById(R.id.lly_oper);
		oper1 = (TextView)findViewById(R.id.oper1);
		oper2 = (TextView)findViewById(R.id.oper2);
		edit = (TextView)findViewById(R.id.edit);
		loadingView = (LinearLayout)findViewById(R.id.lly_loading);
		withdrawPrompt = (LinearLayout)findViewById(R.id.withdraw_prompt);
		//未投票布局容器
		unvoteContents = (LinearLayout)findViewById(R.id.unvote_content);
		unvoteContentContainer = (LinearLayout)findViewById(R.id.unvote_content_container);
		//已经投票布局容器
		votedContentContainer = (LinearLayout)findViewById(R.id.voted_content_container);
		ivInvalid = (ImageView)findViewById(R.id.invalid);
		//初始化失效图片资源
		ivInvalid.setImageResource(getResource(getString(R.string.announce_invalid_key)));
		commentCount = (TextView)findViewById(R.id.comment_count);//评论数量
		attachmentContarner = (LinearLayout)findViewById(R.id.attachment_container);
		llPhotoContainer = (LinearLayout)findViewById(R.id.ll_photo_container);
		photoContainer = (GridView)findViewById(R.id.photo_container);
		nextLoadingView = (LinearLayout)findViewById(R.id.next_loading);
		// The adapter starts with no data; fillCommentContainer and commentAnnouncement assign its
		// mData later.
		commentAdapter = new AnnounceCommentAdapter(AnnounceDetailActivity.this, null);
		commentList.setAdapter(commentAdapter);
		//权限控制
		lookRecord.setVisibility(CloudPersonInfoBz.isIsAdmin() ?
				View.VISIBLE : View.GONE);
		//清空缓存
		tvFiles.clear();
		commentCache = "";
		commentTotal = 0;
	}

	/**
	 * Resolves a drawable by name in this app's package; the fallback drawable is used only if the
	 * lookup throws, while a name that simply isn't found gives getIdentifier's 0.
	 */
	public int getResource(String imageName) {
		int identifier;
		try {
			identifier = getResources().getIdentifier(imageName, "drawable", getBaseContext().getPackageName());
		} catch (Exception e) {
			identifier = R.drawable.announce_cloudoffice_invalid;
			e.printStackTrace();
		}
		return identifier;
	}
	
	//设置事件
	private void setOperEvent() {
		ivBack.setOnClickListener(this);
		ivOper.setOnClickListener(this);
		download.setOnClickListener(this);
		downloadHistory.setOnClickListener(this);
		lookRecord.setOnClickListener(this);
		publishComment.setOnClickListener(this);
		// Caps the comment box at 140 characters: a paste that makes 150 is cut to the first 140
		// and the cursor moves to the end; the setText call fires this watcher again, but the text
		// is then 140 long, so it does not cut again.
		commentContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					String value = commentContent.getText().toString();
					int max = 140;
					if (value.length() > max) {
						value = value.substring(0, max);
						commentContent.setText(value);
						commentContent.setSelection(value.length());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.announce_detail);
	}

	@Override
	protected void loadIntent() {
		// 0 when the extra is missing, and that 0 is then sent to findAnnouncementById.
		noticeId = getIntent().getIntExtra("noticeId", 0);
	}

	@Override
	protected void bindViews() {
		initView();
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		// With no network only a toast is shown; the loading view stays and nothing is fetched.
		if (AnnounceUtils.noInternet(AnnounceDetailActivity.this, null)) {
			ToastHelper.displayToastShort(this, getString(R.string.announce_network_errow));
		} else {
			Subscriber<AnnounceResult> subscriber = new Subscriber<AnnounceResult>() {

				@Override
				public void onCompleted() {}

				@Override
				public void onError(Throwable e) {
					ToastHelper.displayToastShort(AnnounceDetailActivity.this, e.getMessage());
				}

				@Override
				public void onNext(AnnounceResult ar) {
					try {
						// A null result leaves the loading view showing and ac unset.
						if (ar == null) {
							ToastHelper.displayToastLong(AnnounceDetailActivity.this, "获取公告详情失败");
						} else {
							loadingView.setVisibility(View.GONE);
							ac = ar.getNotice();
							// validateStatus returns true when it has shown the prompt and
							// scheduled finish, so nothing is filled; otherwise the fillers run in
							// this order, and fillVoteContainer reassigns ac from the same result.
							if (!validateStatus()) {
								fillBaseAcData();
								opers();
								fillVoteContainer(ar);
								fillAttachContainer(ar);
								fillCommentContainer();
							}
						}
					} catch (Exception e) {
						ToastHelper.displayToastLong(AnnounceDetailActivity.this,
								getString(R.string.announce_get_detail_fail_tip));
					}
				}

			};
			Observable<AnnounceResult> ob = Observable.create(new OnSubscribe<AnnounceResult>() {

				@Override
				public void call(Subscriber<? super AnnounceResult> subscriber) {
					try {
						// An exception here is passed on to onError, as in the requests below.
						AnnounceResult ar = AnnounceBz.findAnnouncementById(noticeId);
						subscriber.onNext(ar);
						subscriber.onCompleted();
					} catch (Exception e) {
						e.printStackTrace();
						subscriber.onError(e);
					}
				}
			});
			toSubscribe(ob, subscriber);
		}
	}

	@Override
	protected void setListener() {
		setOperEvent();
	}
	
	//公告被撤回（无权限者）或被删除时显示提示并返回上一页面
	private boolean validateStatus() {
		// Returns true when the page will close: a withdrawn notice viewed by someone who is
		// neither admin nor holds dept rules, or any notice with isDel 1 whatever the role; in
		// both cases finish runs 2000 ms later.
		boolean result = true;
		if (!CloudPersonInfoBz.isIsAdmin() &&
				!Helper.isNotEmpty(CloudPersonInfoBz.getDeptRules())
				&& Constants.STATUS_WITHDRAWED == ac.getStatus()) {
			withdrawPrompt.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new Runnable(){
		           public void run() {  
		        	   finish();
		           } 
		        }, 2000);
		} else if (1 == ac.getIsDel()) {
			// Only the deleted case replaces the prompt text; the withdrawn case keeps the text
			// from the layout.
			promptContent.setText(R.string.announce_deleted_tip);
			withdrawPrompt.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new Runnable(){
		           public void run() {  
		        	   finish();
		           } 
		        }, 2000);
		} else {
			result = false;
		}
		return result;
	}

	//填充基本数据
	private void fillBaseAcData() {
		// An empty category name leaves the text as laid out.
		if (Utils.notEmpty(ac.getCategoryName())) {
			tvCategory.setText(ac.getCategoryName());
		}
		// Read count and total sit side by side, so 12 visits of 30 people read as "12/30".
		readedCount.setText(ac.getVisitCount() + "");
		totalCount.setText("/" + ac.getTotalPersonCount());
		tvTitle.setText(Utils.notEmpty(ac.getTitle()) ? ac.getTitle() : getString(R.string.announce_no_title_tip));
		// A non-empty autograph replaces the publisher line; otherwise the dept name and user name
		// are joined by a space.
		publishUser.setText(Utils.notEmpty(ac.getAutoGraphs()) ? ac.getAutoGraphs() : ac.getPublishDeptName() + " " 
				+ ac.getPublishUserName());
		tvContent.setText(Utils.notEmpty(ac.getContent()) ? ac.getContent() : getString(R.string.announce_no_detail_tip));
		ivTop.setVisibility(1 == ac.getIsTop() ? View.VISIBLE : View.GONE);
		// The attachment icon goes to the right of the title only when the attachment count is
		// above 0; setBounds is required because setCompoundDrawables draws nothing for a drawable
		// without bounds.
		Drawable drawable = getResources().getDrawable(  
				R.drawable.announce_attachment);  
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
		tvTitle.setCompoundDrawables(null, null, ac.getAttachmentCount() > 0 ? drawable : null, null);
		// If format throws, for example on a null publish time, the time text stays as laid out
		// and the rest still fills.
		try {
			publicTime.setText(sdf.format(ac.getPublishTime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The invalid stamp shows for any isEffective value other than 1.
		ivInvalid.setVisibility(1 == ac.getIsEffective() ?
				View.GONE : View.VISIBLE);
		// Admins and users with dept rules see the visit record, but never on a draft.
		lookRecord.setVisibility((CloudPersonInfoBz.isIsAdmin() || 
				Helper.isNotEmpty(CloudPersonInfoBz.getDeptRules())) && ac.getStatus() != Constants.STATUS_DRAFT
				? View.VISIBLE : View.GONE);
	}

	//如果标题的状态为已发布则显示置顶选项
	//非发布状态显示相关操作
	private void opers() {
		// The oper icon is shown only to admins or dept-rule holders and only on published
		// notices; the bottom bar shows for every non-published status, while only draft and
		// withdrawn get button handlers here.
		final int status = ac.getStatus();
		ivOper.setVisibility(CloudPersonInfoBz.isIsAdmin() ||
				Helper.isNotEmpty(CloudPersonInfoBz.getDeptRules()) ?
				(Constants.STATUS_PUBLISHED == status ? View.VISIBLE : View.GONE) : View.GONE);
		llyOper.setVisibility(Constants.STATUS_PUBLISHED != status ? View.VISIBLE : View.GONE);
		// A draft offers delete, publish and edit.
		if (status == Constants.STATUS_DRAFT) {
			oper1.setText(R.string.announce_delete_text);
			oper2.setText(R.string.announce_publish_text);
			edit.setVisibility(View.VISIBLE);
			oper2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (AnnounceUtils.noInternet(AnnounceDetailActivity.this, null)) {
						return;
					}
					// Publishing needs a title, content, a nonzero category and a visible range.
					// The range must be "all" or list the current person id. If any of
					// these is missing, the draft is opened in the edit screen instead and this
					// page closes.
					if (Utils.isEmpty(ac.getTitle()) || Utils.isEmpty(ac.getContent())
							|| ac.getCategoryId() == 0 || Utils.isEmpty(ac.getVisibleRange())
							|| (Utils.notEmpty(ac.getVisibleRange()) && !"all"
							.equals(ac.getVisibleRange()) && !Arrays.asList(ac.getVisibleRange().split(",")).contains(CloudPersonInfoBz.getPersonId()))) {
						// The extra key spelling "annoucenementId" has to match the reader in the
						// add screen, and the static isNew is set to false before it starts.
						Intent intent = new Intent(getApplication(), AnnounceAddActivity.class);
						intent.putExtra("annoucenementId", ac.getId());
						AnnounceAddActivity.isNew = false;
						startActivity(intent);	
						finish();
						return;
					}
					// Reached only when every field check passed; confirming publishes with isure
					// false.
					final Dialog dialog = new Dialog(AnnounceDetailActivity.this,
							R.style.Dialog);
					dialog.setContentView(R.layout.ac_confirm_dialog);
					((TextView)dialog.findViewById(R.id.message)).setText(R.string.announce_confirm_publish_tip);
					dialog.show();
					dialog.findViewById(R.id.positiveButton).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							publishHandle(false);
						}
					});
					dialog.findViewById(R.id.negativeButton).setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			});
			// Delete on a draft passes type 0 to deleteAnnouncement; the withdrawn delete further
			// down passes 2.
			oper1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!AnnounceUtils.noInternet(AnnounceDetailActivity.this, null)) {
						final Dialog dialog = new Dialog(AnnounceDetailActivity.this,
								R.style.Dialog);
						dialog.setContentView(R.layout.ac_confirm_dialog);
						dialog.show();
						dialog.findViewById(R.id.positiveButton).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								deleteAnnouncement(0);
							}
						});
						dialog.findViewById(R.id.negativeButton).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}
				}
			});
			// The editfrom extra tells the add screen the notice came from a draft; the re-edit of
			// a withdrawn notice sends "withdrawed".
			edit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplication(), AnnounceAddActivity.class);
					intent.putExtra("annoucenementId", ac.getId());
					intent.putExtra("editfrom", "draft");
					AnnounceAddActivity.isNew = false;
					startActivity(intent);
					finish();
				}
			});
		} else if (Constants.STATUS_WITHDRAWED == status) {
			// A withdrawn notice offers full delete and re-edit, and no edit button is made
			// visible for it.
			oper1.setText(R.string.announce_completely_delete);
			oper2.setText(R.string.announce_re_edit);
			oper2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplication(), AnnounceAddActivity.class);
					intent.putExtra("annoucenementId", ac.getId());
					intent.putExtra("editfrom", "withdrawed");
					AnnounceAddActivity.isNew = false;
					startActivity(intent);
					finish();
				}
			});
			oper1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!AnnounceUtils.noInternet(AnnounceDetailActivity.this, null)) {
						final Dialog dialog = new Dialog(AnnounceDetailActivity.this,
								R.style.Dialog);
						dialog.setContentView(R.layout.ac_confirm_dialog);
						dialog.show();
						dialog.findViewById(R.id.positiveButton).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								deleteAnnouncement(2);
							}
						});
						dialog.findViewById(R.id.negativeButton).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}
				}
			});
		}
	}

	//删除公告（只有草稿，撤回状态时才可删除）
	private void deleteAnnouncement(final int type) {
		// Only a result of exactly 1 refreshes the list through AnnounceUtils.updateList with the
		// caller's type and closes the page; any other value leaves the page as it is with no
		// message.
		Subscriber<Integer> subscriber = new Subscriber<Integer>() {

			@Override
			public void onCompleted() {}

			@Override
			public void onError(Throwable e) {
				ToastHelper.displayToastShort(AnnounceDetailActivity.this, e.getMessage());
			}

			@Override
			public void onNext(Integer result) {
				if (null != result && result == 1) {
					AnnounceUtils.updateList(getApplicationContext(), type, false);
					finish();
				}
			}

		};
		Observable<Integer> ob = Observable.create(new OnSubscribe<Integer>() {

			@Override
			public void call(Subscriber<? super Integer> subscriber) {
				try {
					subscriber.onNext(AnnounceBz.deleteAnnouncement(ac.getId(), true));
					subscriber.onCompleted();
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				}
			}
		});
		toSubscribe(ob, subscriber);
	}

	//投票
	private void voteAnnouncement() {
		// Two requests in a chain: the vote with votedId, and on a result of 1 a fresh fetch of
		// the notice, which fillVoteContainer redraws so a non-zero vote id from the server
		// switches the box to the results view.
		Subscriber<Integer> subscriber = new Subscriber<Integer>() {

			@Override
			public void onCompleted() {}

			@Override
			public void onError(Throwable e) {
				ToastHelper.displayToastShort(AnnounceDetailActivity.this, e.getMessage());
			}

			@Override
			public void onNext(Integer result) {
				if (null != result && result == 1) {
					Subscriber<AnnounceResult> subscriber = new Subscriber<AnnounceResult>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable e) {
							ToastHelper.displayToastShort(AnnounceDetailActivity.this, e.getMessage());
						}

						@Override
						public void onNext(AnnounceResult result) {
							if (null != result) {
								fillVoteContainer(result);
								ToastHelper.displayToastLong(AnnounceDetailActivity.this,
										getString(R.string.announce_vote_success_tip));
							}
						}

					};
					Observable<AnnounceResult> ob = Observable.create(new OnSubscribe<AnnounceResult>() {

						@Override
						public void call(Subscriber<? super AnnounceResult> subscriber) {
							try {
								AnnounceResult result = AnnounceBz.findAnnouncementById(ac.getId());
								subscriber.onNext(result);
								subscriber.onCompleted();
							} catch (Exception e) {
								e.printStackTrace();
								subscriber.onError(e);
							}
						}
					});
					toSubscribe(ob, subscriber);
				} else {
					// A vote result other than 1 shows the vote error toast and skips the reload.
					ToastHelper.displayToastLong(AnnounceDetailActivity.this,
							getString(R.string.announce_vote_error_tip));
				}
			}

		};
		Observable<Integer> ob = Observable.create(new OnSubscribe<Integer>() {

			@Override
			public void call(Subscriber<? super Integer> subscriber) {
				try {
					subscriber.onNext(AnnounceBz.vote(ac.getId(), votedId));
					subscriber.onCompleted();
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				}
			}
		});
		toSubscribe(ob, subscriber);
	}
	
	//发布评论
	private void commentAnnouncement() {
		// Returns quietly when offline or while an earlier post is still in flight.
		if (AnnounceUtils.noInternet(this, null) || !commentStatus) {
			return;
		}
		final String content = commentContent.getText().toString();
		if (Utils.isEmpty(content)) {
			ToastHelper.displayToastLong(this, getString(R.string.announce_comment_content_no_empty_tip));
			return;
		}
		// Blocks a second submit while this one is in flight; it is set back to true once the
		// request has finished.
		commentStatus = false;
		Subscriber<Integer> subscriber = new Subscriber<Integer>() {

			@Override
			public void onCompleted() {}

			@Override
			public void onError(Throwable e) {
				commentStatus = true;
				ToastHelper.displayToastShort(AnnounceDetailActivity.this, e.getMessage());
			}

			@Override
			public void onNext(Integer result) {
				if (null != result && result == 1) {
					Subscriber<ResultData<List<Comment>>> subscriber = new Subscriber<ResultData<List<Comment>>>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable e) {
							commentStatus = true;
							ToastHelper.displayToastShort(AnnounceDetailActivity.this, e.getMessage());
						}

						@Override
						public void onNext(ResultData<List<Comment>> resultData) {
							// A null page after a successful post shows the failure toast even
							// though the comment itself was accepted.
							if (null == resultData) {
								ToastHelper.displayToastLong(AnnounceDetailActivity.this,
										getString(R.string.announce_comment_fail_tip));
								commentStatus = true;
								InputMethodManager imm = 
										(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								// toggleSoftInput with HIDE_NOT_ALWAYS is used here to close the
								// keyboard that was open for typing.
								imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
								return;
							}
							List<Comment> data = resultData.getData();
							if (null == data) {
								commentStatus = true;
								return;
							}
							// Page 1 replaces the adapter data, so the new comment appears;
							// currentPage is set to 2 and isLastPage cleared so the next scroll
							// load continues after this page.
							commentAdapter.mData = data;
							commentAdapter.notifyDataSetChanged();
							commentCount.setText(String.format(getString(R.string.announce_comment_format), resultData.getTotal()));
							commentTotal = resultData.getTotal();
							commentAdapter.isLastPage = false;
							commentAdapter.currentPage = 2;
							ToastHelper.displayToastLong(AnnounceDetailActivity.this,
									getString(R.string.announce_comment_success_tip));
							commentContent.setText("");
							commentStatus = true;
							InputMethodManager imm = 
									(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						}

					};
					Observable<ResultData<List<Comment>>> ob = Observable.create(new OnSubscribe<ResultData<List<Comment>>>() {

						@Override
						public void call(Subscriber<? super ResultData<List<Comment>>> subscriber) {
							try {
								ResultData<List<Comment>> result = 
										AnnounceBz.getCommentList(ac.getId(), 1);
								subscriber.onNext(result);
								subscriber.onCompleted();
							} catch (Exception e) {
								e.printStackTrace();
								subscriber.onError(e);
							}
						}
					});
					toSubscribe(ob, subscriber);
				} else {
					// A post result other than 1 releases the guard without any message.
					commentStatus = true;
				}
			}

		};
		Observable<Integer> ob = Observable.create(new OnSubscribe<Integer>() {

			@Override
			public void call(Subscriber<? super Integer> subscriber) {
				try {
					// With ac unset the comment is posted against id 0.
					subscriber.onNext(AnnounceBz.comment(ac == null ? 0 : ac.getId(), content));
					subscriber.onCompleted();
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				}
			}
		});
		toSubscribe(ob, subscriber);
	}
	
	//ListView分页
	private void changePageEvent (final ListView listView, final AnnounceCommentAdapter adapter) {
		OnScrollListener loadListener = new OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Includes the header row in its count, since positions come from the list and not
				// the adapter.
				adapter.visibleLastIndex = firstVisibleItem + visibleItemCount - 1; 
				
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// commentAdapter is the same object as the adapter parameter, because
				// fillCommentContainer is the only caller.
				int itemsLastIndex = commentAdapter.getCount() - 1;  
				int lastIndex = itemsLastIndex; 
				// With the header at position 0 and an adapter count of 20, the last row is at
				// list position 20, and 20 - 1 equals 19, the adapter's last index, so the load
				// starts.
				if (adapter.visibleLastIndex - 1 == lastIndex) {
					if (adapter.nextLoadingStatus && !adapter.isLastPage) {
						adapter.nextLoadingStatus = false;
						nextLoadingView.setVisibility(View.VISIBLE);
						Subscriber<ResultData<List<Comment>>> subscriber = new Subscriber<ResultData<List<Comment>>>() {

							@Override
							public void onCompleted() {}

							@Override
							public void onError(Throwable e) {
								nextLoadingView.setVisibility(View.GONE);
								adapter.nextLoadingStatus = true;
								ToastHelper.displayToastShort(AnnounceDetailActivity.this, e.getMessage());
							}

							@Override
							public void onNext(ResultData<List<Comment>> resultData) {
								nextLoadingView.setVisibility(View.GONE);
								List<Comment> data = resultData == null ? null : resultData.getData();
								// A null result or an empty page marks the last page; currentPage
								// is only advanced when rows arrive, so a failed request retries
								// the same page.
								if (null == data || data.size() <= 0) {
									adapter.isLastPage = true;
								} else {
									adapter.currentPage += 1;
									commentAdapter.mData.addAll(data);
									commentAdapter.notifyDataSetChanged();
								}
								adapter.nextLoadingStatus = true;
							}

						};
						Observable<ResultData<List<Comment>>> ob = Observable.create(new OnSubscribe<ResultData<List<Comment>>>() {

							@Override
							public void call(Subscriber<? super ResultData<List<Comment>>> subscriber) {
								try {
									ResultData<List<Comment>> result = 
											AnnounceBz.getCommentList(ac.getId(), adapter.currentPage);
									subscriber.onNext(result);
									subscriber.onCompleted();
								} catch (Exception e) {
									e.printStackTrace();
									subscriber.onError(e);
								}
							}
						});
						toSubscribe(ob, subscriber);
					}
				}
			}
		};
		listView.setOnScrollListener(loadListener);
	}
	
	//循环投票选项
	private void fillVoteContainer(AnnounceResult ar) {
		ac = ar.getNotice();
		final List<VoteContent> voteContenList = ar.getVoteList();
		if (Utils.notEmpty(voteContenList) &&
				Utils.notEmpty(ac.getVoteTitle())) {
			voteContainer.setVisibility(View.VISIBLE);
			int votedContetId = ar.getVoteId();
			boolean isVoted = votedContetId != 0;
			int totalPersonCount = ac.getVoteTotalCount();
			voteTitle.setText(ac.getVoteTitle());
			votedContentContainer.setVisibility(isVoted ? View.VISIBLE : View.GONE);
			unvoteContentContainer.setVisibility(isVoted ? View.GONE : View.VISIBLE);
			// Both containers are cleared first, because this runs again after each successful
			// vote.
			unvoteContents.removeAllViews();
			votedContentContainer.removeAllViews();
			if (votedContetId != 0) {
				WindowManager wm = getWindowManager();
				int screenWidth = wm.getDefaultDisplay().getWidth();
				// The results bar width is the screen width less 130dp; on a 1080 px screen where
				// dip2px returns 390 this is 690 px.
				int totalWidth = screenWidth - Utils.dip2px(this, 130);
				for (VoteContent c : voteContenList) {
					View view = getLayoutInflater().inflate(R.layout.voted_content_item, null);
					TextView ivContent = (TextView)view.findViewById(R.id.content);
					TextView ivPercent = (TextView)view.findViewById(R.id.percent);
					TextView countSts = (TextView)view.findViewById(R.id.count_sts);
					ivContent.setText(c.getContent());
					countSts.setText(c.getVotePersonCount() + "/" + totalPersonCount);
					// An option with no votes, or a total of 0, is drawn grey on white with no
					// percent text, which also avoids dividing by zero.
					if (c.getVotePersonCount() > 0 && totalPersonCount > 0) {
						if (c.getId() == votedContetId) {
							countSts.setTextColor(Color.parseColor("#4DA2FF"));
							ivPercent.setBackgroundResource(R.drawable.voted_result_bg);
						}
						double percent = 0;
						// 3 votes of 12 gives 25.0, shown as "25%", and (int)(690 * 0.25) is 172
						// px of padding, split as 86 on each side, so the bar widens with the
						// share.
						percent = (double) c.getVotePersonCount() / totalPersonCount * 100;
						DecimalFormat df = new DecimalFormat("0.0");
						String pstr = df.format(percent);
						// A share under 0.05 rounds to "0.0", for example 1 of 3000, and is drawn
						// like a zero share.
						if ("0.0".equals(pstr)) {
							ivPercent.setTextColor(Color.parseColor("#949494"));
							ivPercent.setBackgroundColor(Color.parseColor("#ffffff"));
						} else {
							// A trailing ".0" is trimmed, so 50.0 shows as "50%" while 33.3 keeps
							// its decimal.
							if (pstr.endsWith(".0")){
								pstr = pstr.substring(0, pstr.indexOf("."));
							}
							ivPercent.setText(pstr + "%");
							int paddingWidth = (int) (totalWidth * (percent / 100));
							ivPercent.setPadding(paddingWidth / 2, 0, paddingWidth / 2, 0);
						}
					} else {
						ivPercent.setTextColor(Color.parseColor("#949494"));
						ivPercent.setBackgroundColor(Color.parseColor("#ffffff"));
					}
					votedContentContainer.addView(view);
				}
			} else {
				for (VoteContent c : voteContenList) {
					View view = getLayoutInflater().inflate(R.layout.unvote_content_item, null);
					TextView content = (TextView)view.findViewById(R.id.content);
					content.setText(c.getContent());
					unvoteContents.addView(view);
				}
				// The vote button is looked up in the activity, and its listener is replaced each
				// time this method draws the unvoted view.
				TextView voteOper = (TextView)findViewById(R.id.vote_oper);
				voteOper.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(final View v) {
						// Only a published notice accepts votes; a draft or withdrawn one shows a
						// toast instead.
						if (Constants.STATUS_PUBLISHED != ac.getStatus()) {
							ToastHelper.displayToastLong(AnnounceDetailActivity.this,
									getString(R.string.announce_can_not_vote_tip));
							return;
						}
						votedId = 0;
						View view = getLayoutInflater().inflate
								(R.layout.vote_oper_dialog, null);
						TextView confirm = (TextView)view.findViewById(R.id.confirm);
						TextView cancel = (TextView)view.findViewById(R.id.cancel);
						LinearLayout voteContents = (LinearLayout)view.findViewById(R.id.vote_content);
						voteContents.removeAllViews();
						int i = 0;
						final List<TextView> selList = new ArrayList<TextView>();
						for (final VoteContent c : voteContenList) {
							View item = getLayoutInflater().inflate(R.layout.vote_oper_item, null);
							TextView content = (TextView)item.findViewById(R.id.content);
							final TextView select = (TextView)item.findViewById(R.id.select);
							View line = item.findViewById(R.id.line);
							content.setText(c.getContent());
							// The divider under each option is hidden for the last one.
							line.setVisibility(i == voteContenList.size() - 1 ? View.GONE : View.VISIBLE);
							select.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Single choice: every option in the dialog is reset to
									// unselected before the tapped one is marked and its id stored
									// in votedId.
									for (TextView v1 : selList) {
										v1.setBackgroundResource(R.drawable.announce_vote_unselect);
									}
									votedId = c.getId();
									select.setBackgroundResource(R.drawable.announce_vote_selected);
								}
							});
							selList.add(select);
							voteContents.addView(item);
							i++;
						}
						final PopupWindow pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT);
						pop.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						pop.setOutsideTouchable(true);
						pop.setFocusable(true);
						pop.setOutsideTouchable(true);
						int[] location = new int[2];  
				        v.getLocationOnScreen(location);
				        pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
				        cancel.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								pop.dismiss();
							}
						});
				        confirm.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Confirming with nothing picked keeps the dialog open with a
								// toast; otherwise it closes and the vote is sent only when the
								// network check passes.
								if (votedId == 0) {
									ToastHelper.displayToastLong(AnnounceDetailActivity.this,
											getString(R.string.announce_select_one_option_tip));
								} else {
									pop.dismiss();
									if (!AnnounceUtils.noInternet(AnnounceDetailActivity.this, null)) {
										voteAnnouncement();
									}
								}
							}
						});
					}
				});
			}
		} else {
			voteContainer.setVisibility(View.GONE);
		}
	}

	//附件数据初始化
	private void fillAttachContainer(AnnounceResult ar) {
		List<Attachment> attachList = ar.getAttachList();
		WindowManager wm = getWindowManager();
		int screenWidth = wm.getDefaultDisplay().getWidth();
		List<Attachment> imageList = AnnounceUtils.getImageList(attachList);
		if (Utils.notEmpty(imageList)) {
			llPhotoContainer.setVisibility(View.VISIBLE);
			mPhotoAdapter = new AnnouncePhotoAdapter
					(AnnounceDetailActivity.this, imageList, screenWidth);
			photoContainer.setAdapter(mPhotoAdapter);
		}
		List<Attachment> fileList = AnnounceUtils.getFileList(attachList);
		if (null != fileList && fileList.size() > 0) {
			attachmentContarner.setVisibility(View.VISIBLE);
			attachmentContarner.removeAllViews();
			// i starts at 1 so the first file row hides its top divider and later rows show it.
			int i = 1;
			for (final Attachment ah : fileList) {
				View view = getLayoutInflater().inflate(R.layout.attachment_item, null);
				View line = view.findViewById(R.id.line);
				final TextView tvOper = (TextView)view.findViewById(R.id.tv_oper);
				TextView name = (TextView)view.findViewById(R.id.name);
				TextView size = (TextView)view.findViewById(R.id.size);
				TextView downloadHistory = (TextView)view.findViewById(R.id.download_history);
				// The per-file download history link is shown to admins only.
				downloadHistory.setVisibility(CloudPersonInfoBz.isIsAdmin() ? 
						View.VISIBLE : View.GONE);
				line.setVisibility(1 == i ? View.GONE : View.VISIBLE);
				name.setText(ah.getName());
				size.setText(ah.getSize());
				downloadHistory.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = 
								new Intent(getApplication(), AttachmentDownloadRecordActivity.class);
						intent.putExtra("announcement", ac);
						intent.putExtra("attachId", ah.getId());
						// The network check runs after the intent is built; when offline nothing
						// starts.
						if (AnnounceUtils.noInternet(AnnounceDetailActivity.this, null)) {
							return;
						}
						startActivity(intent);
					}
				});
				// A file already on the device by that name gets the look label and
				// AnnounceUtils.previewFile wires the tap; otherwise the tap opens the download
				// center with the attachment.
				if (AnnounceUtils.fileExist(ah.getName())) {
					tvOper.setText(R.string.announce_look_text);
					AnnounceUtils.previewFile(tvOper, AnnounceDetailActivity.this, ah.getName());
				} else {
					tvOper.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (AnnounceUtils.noInternet(AnnounceDetailActivity.this, null)) {
								return;
							}
							Intent intent = new Intent(getApplication(), AnnounceDownloadCenterActivity.class);
							intent.putExtra("attachment", ah);
							startActivity(intent);
						}
					});
				}
				attachmentContarner.addView(view);
				// Each row's action text view is stored by attachment id, and a duplicate id
				// overwrites the earlier row's entry.
				tvFiles.put(ah.getId(), tvOper);
				i++;
			}
		}
	}

	/**
	 * Comments appear only when isAllowComment is 1, and the send bar only on a published notice;
	 * page 1 is loaded here and paging is attached only after a page with data arrives.
	 */
	private void fillCommentContainer() {
		if (1 == ac.getIsAllowComment()) {
			commentContainer.setVisibility(View.VISIBLE);
			llPublishCmt.setVisibility(Constants.STATUS_PUBLISHED == ac.getStatus() ? View.VISIBLE : View.GONE);
			Subscriber<ResultData<List<Comment>>> subscriber = new Subscriber<ResultData<List<Comment>>>() {

				@Override
				public void onCompleted() {}

				@Override
				public void onError(Throwable e) {
					ToastHelper.displayToastShort(AnnounceDetailActivity.this, e.getMessage());
				}

				@Override
				public void onNext(ResultData<List<Comment>> resultData) {
					if (null == resultData) {
						return;
					}
					List<Comment> data = resultData.getData();
					// The count text and commentTotal are set even when the page data is null.
					commentCount.setText(String.format(getString(R.string.announce_comment_format), resultData.getTotal()));
					commentTotal = resultData.getTotal();
					if (null != data) {
						// The adapter receives the notice id and the count view as well as the
						// rows.
						commentAdapter.noticeId = ac.getId();
						commentAdapter.commentCount = commentCount;
						commentAdapter.mData = data;
						commentAdapter.notifyDataSetChanged();
						changePageEvent(commentList, commentAdapter);
					}
				}
			};	
			Observable<ResultData<List<Comment>>> ob = Observable.create(new OnSubscribe<ResultData<List<Comment>>>() {

				@Override
				public void call(Subscriber<? super ResultData<List<Comment>>> subscriber) {
					try {
						ResultData<List<Comment>> result = 
								AnnounceBz.getCommentList(ac.getId(), 1);
						subscriber.onNext(result);
						subscriber.onCompleted();
					} catch (Exception e) {
						e.printStackTrace();
						subscriber.onError(e);
					}
				}
			});
			toSubscribe(ob, subscriber);
		}
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (R.id.back == vId) {
			finish();
		} else if (R.id.look_record == vId) {
			if (!AnnounceUtils.noInternet(AnnounceDetailActivity.this, null)) {
				Intent intent = new Intent(getApplication(), AnnounceVisitRecordActivity.class);
				intent.putExtra("announcement", ac);
				startActivity(intent);
			}
		} else if (R.id.oper == vId) {
			// A new popup replaces pop on every tap, so its labels follow the current effective
			// and top values of ac.
			initPopupWindow();
			pop.setFocusable(true);
			pop.setOutsideTouchable(true);
			int[] location = new int[2];  
	        v.getLocationOnScreen(location);
	        pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		} else if (R.id.iv_publish_comment == vId) {
			commentAnnouncement();
		}
	}

	/**
	 * Builds the full-screen menu for a published notice: toggle effective, toggle top and
	 * withdraw; the handlers use the pop field, which is assigned at the end of this method before
	 * any tap can happen.
	 */
	private void initPopupWindow() {
		View view = LayoutInflater.from(this).inflate(R.layout.published_oper_dialog, null);
		LinearLayout operContents = (LinearLayout)view.findViewById(R.id.oper_contents);
		TextView tvTitle = (TextView)view.findViewById(R.id.tv_title);
		final TextView validOper = (TextView)view.findViewById(R.id.valid_oper);
		final TextView topOper = (TextView)view.findViewById(R.id.top_oper);
		View line = view.findViewById(R.id.line);
		TextView withdraw = (TextView)view.findViewById(R.id.withdraw);
		tvTitle.setVisibility(View.GONE);
		operContents.setBackgroundResource(R.drawable.oper_option_bg);
		validOper.setText(1 == ac.getIsEffective() ?
				getString(R.string.announce_set_invalid) : getString(R.string.announce_set_effective));
		topOper.setText(1 == ac.getIsTop() ? 
				getString(R.string.announce_cancel_top) : getString(R.string.announce_set_top));

		// A user with dept rules who is not an admin cannot pin; the top option and its divider
		// are also hidden while the notice is not effective.
		boolean noTopAuth = Helper.isNotEmpty(CloudPersonInfoBz.getDeptRules())
				&& !CloudPersonInfoBz.isIsAdmin();
		topOper.setVisibility(1 == ac.getIsEffective() ?
				(noTopAuth ? View.GONE : View.VISIBLE)
				 : View.GONE);
		line.setVisibility(1 == ac.getIsEffective() && !noTopAuth ?
				View.VISIBLE : View.GONE);
		validOper.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!AnnounceUtils.noInternet(AnnounceDetailActivity.this, pop)) {
					// The request asks for the opposite of the current flag, so 1 sends false and
					// anything else sends true.
					final boolean setValue = (1 == ac.getIsEffective()) ?
							false : true;
					Subscriber<Integer> subscriber = new Subscriber<Integer>() {

						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable e) {
							ToastHelper.displayToastShort(AnnounceDetailActivity.this, e.getMessage());
						}

						@Override
						public void onNext(Integer result) {
							if (null != result && result == 1) {
								// On a result of 1 the new flag is copied into ac and the label is
								// redrawn; any other result leaves the popup open with no message.
								ac.setIsEffective(setValue ? 1 : 0);
								validOper.setText(1 == ac.getIsEffective() ?
										getString(R.string.announce_set_invalid) : getString(R.string.announce_set_effective));
								// Turning a notice invalid hides the top icon here, while isTop in
								// ac is left as it was.
								if (!setValue) {
									ivTop.setVisibility(View.GONE);	
								}
								ivInvalid.setVisibility(setValue ? 
										View.GONE : View.VISIBLE);
								AnnounceUtils.updateList(getApplicationContext(), Constants.STATUS_PUBLISHED, false);
								ToastHelper.displayToastLong(AnnounceDetailActivity.this,
										getString(R.string.annoounce_operate_success));
								pop.dismiss();
							}
						}

					};
					Observable<Integer> ob = Observable.create(new OnSubscribe<Integer>() {

						@Override
						public void call(Subscriber<? super Integer> subscriber) {
							try {
								subscriber.onNext(AnnounceBz.updateAnnouncementEffective(ac.getId(), setValue));
								subscriber.onCompleted();
							} catch (Exception e) {
								e.printStackTrace();
								subscriber.onError(e);
							}
						}
					});
					toSubscribe(ob, subscriber);
				}
			}
		});
		
		topOper.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!AnnounceUtils.noInternet(AnnounceDetailActivity.this, pop)) {
					// The first attempt goes out with isure false; topHandle asks the user before
					// retrying with true.
					topHandle(false, topOper);
				}
			}
		});
		withdraw.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!AnnounceUtils.noInternet(AnnounceDetailActivity.this, pop)) {
					final Dialog dialog = new Dialog(AnnounceDetailActivity.this,
							R.style.Dialog);
					dialog.setContentView(R.layout.withdraw_dialog);
					TextView visitedCount = (TextView)dialog.findViewById(R.id.visited_count);
					// The withdraw dialog shows the visit count when it is above 0 and the unread
					// text otherwise.
					visitedCount.setText(ac.getVisitCount() > 0 ? String.format(
							getString(R.string.announce_readed_tip), ac.getVisitCount()) :
								getString(R.string.announce_unread_tip));
					dialog.show();
					// The menu closes as soon as the withdraw dialog appears.
					pop.dismiss();
					dialog.findViewById(R.id.positiveButton).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							withDrawedHandle();
							dialog.dismiss();
						}
					});
					dialog.findViewById(R.id.negativeButton).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			}
		});
		// pop is assigned last, and the listeners above read the field when tapped, so they act on
		// this instance.
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pop.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		pop.setOutsideTouchable(true);
		view.findViewById(R.id.back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
	}
	
	/**
	 * Sends the published status with isure; when the first element of the result parses to -600 a
	 * dialog asks, and its confirm button calls this again with isure true.
	 */
	private void publishHandle(final boolean isure) {
		Subscriber<Object[]> subscriber = new Subscriber<Object[]>() {

			@Override
			public void onCompleted() {}

			@Override
			public void onError(Throwable e) {
				ToastHelper.displayToastShort(AnnounceDetailActivity.this, e.getMessage());
				
			}

			@Override
			public void onNext(Object[] resultData) {
				if (null != resultData) {
					// The first element is parsed from its string form, so it must hold an integer
					// value.
					if (-600 == Integer.parseInt((resultData[0]).toString())) {
						final Dialog dialog = new Dialog(AnnounceDetailActivity.this,
								R.style.Dialog);
						dialog.setContentView(R.layout.top_limit_dialog);
						dialog.show();
						dialog.findViewById(R.id.positiveButton).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								publishHandle(true);
							}
						});
						dialog.findViewById(R.id.negativeButton).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					} else {
						// Otherwise a non-null second element is shown as a message and the page
						// stays; a null one refreshes the published list, toasts and closes the
						// page.
						if (null != resultData[1]) {
							ToastHelper.displayToastLong(AnnounceDetailActivity.this, resultData[1].toString());
						} else {
							AnnounceUtils.updateList(getApplicationContext(), Constants.STATUS_PUBLISHED, false);
							ToastHelper.displayToastLong(AnnounceDetailActivity.this,
									getString(R.string.announce_publish_success_tip));
							finish();
						}
					}
				}
			}

		};
		Observable<Object[]> ob = Observable.create(new OnSubscribe<Object[]>() {

			@Override
			public void call(Subscriber<? super Object[]> subscriber) {
				try {
					Object[] resultData = AnnounceBz.updateAnnouncementStatus(ac.getId(), Constants.STATUS_PUBLISHED, isure);  
					subscriber.onNext(resultData);
					subscriber.onCompleted();
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				}
			}
		});
		toSubscribe(ob, subscriber);
	}
	
	private void topHandle(final boolean isure, final TextView topOper) {
		// The target value is computed from ac each call; a retry after the dialog gets the same
		// value, because ac changes only on success.
		final boolean setValue = (1 == ac.getIsTop()) ? false : true;
		Subscriber<Object[]> subscriber = new Subscriber<Object[]>() {

			@Override
			public void onCompleted() {}

			@Override
			public void onError(Throwable e) {
				ToastHelper.displayToastShort(AnnounceDetailActivity.this, e.getMessage());
				
			}

			@Override
			public void onNext(Object[] resultData) {
				if (null != resultData) {
					if (-600 == Integer.parseInt((resultData[0]).toString())) {
						final Dialog dialog = new Dialog(AnnounceDetailActivity.this,
								R.style.Dialog);
						dialog.setContentView(R.layout.top_limit_dialog);
						dialog.show();
						dialog.findViewById(R.id.positiveButton).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								topHandle(true, topOper);
							}
						});
						dialog.findViewById(R.id.negativeButton).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					} else {
						if (null != resultData[1]) {
							ToastHelper.displayToastLong(AnnounceDetailActivity.this, resultData[1].toString());
						} else {
							// On success the new top flag is stored in ac, the menu label and the
							// top icon follow it, and the published list is refreshed.
							ac.setIsTop(setValue ? 1 : 0);
							topOper.setText(1 == ac.getIsTop() ? 
									getString(R.string.announce_cancel_top) : getString(R.string.announce_set_top));
							ivTop.setVisibility(setValue ? View.VISIBLE : View.GONE);
							AnnounceUtils.updateList(getApplicationContext(), Constants.STATUS_PUBLISHED, false);
							ToastHelper.displayToastLong(AnnounceDetailActivity.this,
									getString(R.string.annoounce_operate_success));
						}
					}
					// The menu is dismissed for every non-null result, including the case that
					// opens the confirm dialog.
					pop.dismiss();
				}
			}

		};
		Observable<Object[]> ob = Observable.create(new OnSubscribe<Object[]>() {

			@Override
			public void call(Subscriber<? super Object[]> subscriber) {
				try {
					Object[] resultData = AnnounceBz.updateAnnouncementTop(ac.getId(), setValue, isure);  
					subscriber.onNext(resultData);
					subscriber.onCompleted();
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				}
			}
		});
		toSubscribe(ob, subscriber);
	}
	
	//撤回公告
	private void withDrawedHandle() {
		Subscriber<Object[]> subscriber = new Subscriber<Object[]>() {

			@Override
			public void onCompleted() {}

			@Override
			public void onError(Throwable e) {
				ToastHelper.displayToastShort(AnnounceDetailActivity.this, e.getMessage());
				
			}

			@Override
			public void onNext(Object[] resultData) {
				// A non-null second element is a message to show; otherwise the list is refreshed
				// with type 1 and the page closes.
				if (null != resultData) {
					if (null != resultData[1]) {
						ToastHelper.displayToastLong(AnnounceDetailActivity.this, resultData[1].toString());
						return;
					}
					// The refresh uses the published status, the list the notice is leaving.
					AnnounceUtils.updateList(getApplicationContext(), Constants.STATUS_PUBLISHED, false);
					ToastHelper.displayToastLong(AnnounceDetailActivity.this,
							getString(R.string.announce_withdraw_success_tip));
					pop.dismiss();
					finish();
				}
			}	

		};
		Observable<Object[]> ob = Observable.create(new OnSubscribe<Object[]>() {

			@Override
			public void call(Subscriber<? super Object[]> subscriber) {
				try {
					// Withdrawal always goes out with isure false, and this handler has no -600
					// retry branch.
					Object[] resultData = 
							AnnounceBz.updateAnnouncementStatus(ac.getId(), Constants.STATUS_WITHDRAWED, false);  
					subscriber.onNext(resultData);
					subscriber.onCompleted();
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				}
			}
		});
		toSubscribe(ob, subscriber);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The photo adapter exists only when the notice had images, so it is checked before
		// onUnsubscribe is called.
		if (null != mPhotoAdapter) {
			mPhotoAdapter.onUnsubscribe();
		}
	}
	
}
