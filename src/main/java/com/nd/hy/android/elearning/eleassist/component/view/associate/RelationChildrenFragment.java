/*
 * Lists the students of every class the current user is guardian of, lets the user search them,
 * and on a tap opens a confirm dialog and then a relation loading dialog for the chosen student.
 * afterCreate finds the views, wires the listeners and search, shows the loading state and calls
 * remoteData. remoteData loads the guardian's classes, fetches each class's members in turn and
 * merges them into one list. That list replaces dateLists and the adapter content, while search
 * results go only to the adapter. The progress bar, status icon, text, retry and relation link
 * inside the empty container are switched by showLoading, showEmptyView, completeRefresh and
 * showErr. Sticky event bus events close the host activity once a relation succeeds.
 */
package com.nd.hy.android.elearning.eleassist.component.view.associate;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.R;
import com.nd.hy.android.elearning.eleassist.component.module.ClassMembersVo;
import com.nd.hy.android.elearning.eleassist.component.module.GuardianClassesResult;
import com.nd.hy.android.elearning.eleassist.component.module.Students;
import com.nd.hy.android.elearning.eleassist.component.request.exception.BizException;
import com.nd.hy.android.elearning.eleassist.component.store.GetClasseMembersStore;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.elearning.eleassist.component.utils.ViewUtil;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseFragment;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.FastClickUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.SimpleHeader;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.TextEditAndASearchLayout;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.stickylistheaders.StickyListHeadersListView;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own refresh listener, so a pull on the swipe layout reruns remoteData, and as its
 * own click listener for the retry text, the relation link and row root views.
 */
public class RelationChildrenFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    SimpleHeader mHeaderView;

    TextEditAndASearchLayout mSearchLayout;

    StickyListHeadersListView mStickyListHeadersListView;

    ProgressBar         mProgressBar;
    ImageView           mIvStatus;
    TextView            mTvEmpty;
    TextView            mTvRetry;
    RelativeLayout      mVgEmptyContainer;
    EuiSwipeRefreshLayout mSwipeRefreshLayout;
    TextView            mTvRelatiom;
    /**
     * Holds the full, unfiltered result of the last successful load. notifyData with isSetData
     * true replaces it, the search filter reads it, and the adapter may show only a filtered
     * subset of it.
     */
    ArrayList<Students>                      dateLists = new ArrayList<>();

    MemberListAddapter mAdapter;
    /**
     * Set true only as the last step of afterCreate; the relation success handlers finish the
     * activity only when it is true.
     */
    boolean isInitShow = false;
    /**
     * Records how the last load failed: true only when the error was a BizException whose kind is
     * NETWORK, otherwise false.
     */
    boolean isNetWoriErr = false;
    public static final String KEY_CLASS_ID = "key_class_id";
    public static final String KEY_CLASS_TYPE = "key_class_type";


    public RelationChildrenFragment() {
    }

    /**
     * Puts an empty Bundle, so the fragment is created with no arguments.
     */
    public static RelationChildrenFragment newInstance( ) {
        RelationChildrenFragment fragment = new RelationChildrenFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_assist_frg_relation_children_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The views must be found before bindListener and initSearch use them. showLoading runs
        // before remoteData so progress shows until the result arrives.
        initView();
        initData();
        bindListener();
        showLoading();
        remoteData();
        isInitShow = true;
    }

    private void initView() {
        mHeaderView = (SimpleHeader)findViewCall(R.id.headerView);
        mSearchLayout = (TextEditAndASearchLayout)findViewCall(R.id.es_search);
        mStickyListHeadersListView = (StickyListHeadersListView)findViewCall(R.id.list);
        mProgressBar = (ProgressBar)findViewCall(R.id.pb_empty_loader);
        mIvStatus = (ImageView)findViewCall(R.id.iv_status);
        mTvEmpty = (TextView)findViewCall(R.id.tv_empty);
        mTvRetry = (TextView)findViewCall(R.id.tv_retry);
        mVgEmptyContainer = (RelativeLayout)findViewCall(R.id.vg_empty_container);
        mSwipeRefreshLayout = (EuiSwipeRefreshLayout)findViewCall(R.id.swipe_refresh);
        mTvRelatiom = (TextView)findViewCall(R.id.tv_relatiom);
        // The adapter starts with the current dateLists; later lists reach it through restore, not
        // through this reference.
        mAdapter = new MemberListAddapter(getActivity(), dateLists);
        mStickyListHeadersListView.setAdapter(mAdapter);
        mStickyListHeadersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dateLists != null){
                    // Reads the row from the adapter rather than dateLists because, during a
                    // search, the adapter holds the filtered list and the position refers to what
                    // is shown.
                    final Students student = (Students) mAdapter.getItem(position);
                    if (student != null){
                        ViewUtil.safeShowDialogFragment(getChildFragmentManager(),
                        new ViewUtil.IDialogBuilder<SelectDialog>() {
                            @Override
                                public SelectDialog build() {
                                    final SelectDialog selectDialog = SelectDialog.newInstance(student);
                                    selectDialog.setOnConfirmListener(new SelectDialog.OnConfirmListener() {
                                        @Override
                                        public void onConfirm(Students student) {
                                            // The fast-click guard keeps a quick double confirm
                                            // from opening two relation loading dialogs.
                                            if (!FastClickUtils.isFastDoubleClick()) {
                                                doRelation(student);
                                            }
                                        }
                                    });
                                    return selectDialog;
                                }
                        },SelectDialog.TAG);
                    }
                }
            }
        });

        // Lets the swipe layout start a refresh only when the list is scrolled fully to the top.
        // That means the first visible position is 0 and the first child's top is at or below the
        // list's top padding. Otherwise refresh is disabled, so a downward drag scrolls the list
        // instead. Returning false leaves the touch to the list.
        mStickyListHeadersListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE
                        || event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        mStickyListHeadersListView.getWrappedList();
                        if(
                                mStickyListHeadersListView.getWrappedList().getFirstVisiblePosition() == 0
                                && mStickyListHeadersListView.getWrappedList().getChildAt(0).getTop() >= mStickyListHeadersListView.getWrappedList().getListPaddingTop()){
                            mSwipeRefreshLayout.setEnabled(true);
                            Ln.d("TAG", "reach top!!!");
                        }else{
                            mSwipeRefreshLayout.setEnabled(false);

                        }
                    }catch (Exception e){
                        Ln.d( e.getMessage());
                    }

                }
                return false;
            }
        });
    }

    private void initData() {

    }



    /**
     * Wires refresh, retry and relation clicks, sets the header title and back action, then starts
     * the search subscription, which needs mSearchLayout already found.
     */
    protected void bindListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mTvRetry.setOnClickListener(this);
        mTvRelatiom.setOnClickListener(this);
        mHeaderView.setCenterText(getString(R.string.el_assist_select_from_class));
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only when the fragment is still attached and the click is not a fast
                // repeat.
                if (!FastClickUtils.isFastDoubleClick() && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        initSearch();


    }

    /**
     * Appends each member of the class to students, stamping it with that class's id and name. A
     * null vo or an empty member list adds nothing. A student listed in two classes appears once
     * per class.
     */
    private void addStudents(List<Students>students,String classId,String className,ClassMembersVo classMembersVo){
        if (classMembersVo != null
                && classMembersVo.getStudents() != null
                && classMembersVo.getStudents().size() > 0){
            for (Students stu :classMembersVo.getStudents()){
                stu.setKclassId(classId);
                stu.setKclassName(className);
                students.add(stu);
            }
        }
    }
    /**
     * @description 获取远程数据
     */
    public void remoteData() {
        // For the current user id, the class result is turned into one list inside flatMap. Each
        // class's members are fetched with toBlocking().first(), so classes are loaded one after
        // another and a failing fetch fails the whole load. The merged list holds admin classes
        // first, then non-admin, then third classes, each in result order.
        bindLifecycle(GetClasseMembersStore.get().getGuardianclasses(UCManagerUtil.getUserId())
                .flatMap(new Func1<GuardianClassesResult, Observable<ArrayList<Students>>>() {
                    @Override
                    public Observable<ArrayList<Students>> call(GuardianClassesResult guardianClassesResult) {
                        ArrayList<Students> students = new ArrayList<>();
                        // A null result emits an empty list, which the subscriber turns into the
                        // empty view.
                        if (guardianClassesResult == null) {
                            return Observable.just(students);
                        }
                        if (guardianClassesResult.getAdminClasses() != null
                                && guardianClassesResult.getAdminClasses().size() > 0){
                            for (int i=0;i<guardianClassesResult.getAdminClasses().size();i++){
                                GuardianClassesResult.AdminClasses adminClasses =
                                        guardianClassesResult.getAdminClasses().get(i);
                                // The three loops pass "0", "1" and "2" respectively as the first
                                // argument to getClasseMembers, along with the class id.
                                ClassMembersVo classMembersVo = GetClasseMembersStore.get().getClasseMembers("0",adminClasses.getClassId()).toBlocking().first();
                                addStudents(students,adminClasses.getClassId(),adminClasses.getClassName(),classMembersVo);
                            }
                        }
                        if (guardianClassesResult.getNonAdminClasses() != null
                                && guardianClassesResult.getNonAdminClasses().size() > 0){
                            for (int i=0;i<guardianClassesResult.getNonAdminClasses().size();i++){
                                GuardianClassesResult.NonAdminClasses nonAdminClasses =
                                        guardianClassesResult.getNonAdminClasses().get(i);
                                ClassMembersVo classMembersVo = GetClasseMembersStore.get().getClasseMembers("1",nonAdminClasses.getClassId()).toBlocking().first();
                                addStudents(students,nonAdminClasses.getClassId(),nonAdminClasses.getClassName(),classMembersVo);
                            }
                        }
                        if (guardianClassesResult.getThirdClasses() != null
                                && guardianClassesResult.getThirdClasses().size() > 0){
                            for (int i=0;i<guardianClassesResult.getThirdClasses().size();i++){
                                GuardianClassesResult.ThirdClasses thirdClasses =
                                        guardianClassesResult.getThirdClasses().get(i);
                                ClassMembersVo classMembersVo = GetClasseMembersStore.get().getClasseMembers("2",thirdClasses.getClassId()).toBlocking().first();
                                addStudents(students,thirdClasses.getClassId(),thirdClasses.getClassName(),classMembersVo);
                            }
                        }
                        return Observable.just(students);
                    }
                }))
                .subscribe(new Action1<ArrayList<Students>>() {
                    @Override
                    public void call(ArrayList<Students> studentses) {
                        // The spinner is stopped first on every result. An empty list shows the
                        // empty view and any other hides the status container. notifyData then
                        // replaces dateLists in both cases, so an empty load also clears rows from
                        // an earlier load.
                        hideSwipeRefresh();
                        if (studentses == null || studentses.size() == 0) {
                            showEmptyView();
                        } else {
                            completeRefresh();
                        }
                        notifyData(studentses,true);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure dateLists and the adapter are left as they were. Only the
                        // status area changes, showing network text when isNetWoriErr is set and
                        // generic failure text otherwise.
                        showMessage(throwable.getMessage());
                        hideSwipeRefresh();
                        Ln.e(throwable.getMessage());
                        if (throwable instanceof BizException) {
                            BizException bizException = (BizException) throwable;
                            if (bizException.getErrorKind() == RetrofitError.Kind.NETWORK) {
                                isNetWoriErr = true;
                            } else {
                                isNetWoriErr = false;
                            }
                        } else {
                            isNetWoriErr = false;
                        }
                        showErr(isNetWoriErr);
                    }
                });
    }


    /**
     * With isSetData true the argument replaces dateLists. With false the argument is ignored and
     * the current dateLists is shown again, which is how clearing the search restores the full
     * list. It is synchronized with notifyDataSearch on this fragment.
     */
    public synchronized void notifyData(ArrayList<Students> studentses,boolean isSetData){
        if (isSetData){
            this.dateLists = studentses;
        }
        mAdapter.restore(this.dateLists);
    }

    @Override
    public void onRefresh() {
        remoteData();
    }

    @Override
    public void onClick(View v) {
        // One fast-click guard covers every branch, so a quick second tap on any handled view is
        // dropped.
        if (!FastClickUtils.isFastDoubleClick()){
            final int id = v.getId();
            if (R.id.tv_retry == id) {
                showLoading();
                remoteData();
            }else if (R.id.ll_root == id){
                // Row root views carry their Students object as the view tag; the dialog flow is
                // the same as for a list item click.
                final Students students = (Students) v.getTag();
                System.out.println("students:" + students.getNickName());
                ViewUtil.safeShowDialogFragment(getChildFragmentManager(),
                new ViewUtil.IDialogBuilder<SelectDialog>() {
                    @Override
                        public SelectDialog build() {
                            final SelectDialog selectDialog = SelectDialog.newInstance(students);
                            selectDialog.setOnConfirmListener(new SelectDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm(Students student) {
                                      if (!FastClickUtils.isFastDoubleClick()) {
                                            doRelation(student);
                                        }
                                }
                            });
                            return selectDialog;
                        }
                },SelectDialog.TAG);
            }else if (R.id.tv_relatiom == id){
                // Clears the sticky transparent2 event before opening the manual input screen, so
                // no earlier sticky copy remains when that screen starts.
                EventBus.clearStickyEvents("assistant_relation_role_success_transparent2");
                RelationChildrenByInputActivity.start(getContext());
            }
        }
    }



    /**
     * @description 显示关联过程dialog
     */
    protected void doRelation(final Students student) {
        // Shows RelationLoadingDialog for the confirmed student under its TAG through
        // ViewUtil.safeShowDialogFragment.
        ViewUtil.safeShowDialogFragment(getChildFragmentManager(),
                new ViewUtil.IDialogBuilder<RelationLoadingDialog>() {
                    @Override
                    public RelationLoadingDialog build() {
                        return RelationLoadingDialog.newInstance(student);
                    }
                }, RelationLoadingDialog.TAG);
    }

    /**
     * Shows the no-child state: the container, text and status icon are visible, and progress and
     * retry are hidden. The relation link stays available, and swipe refresh is enabled so the
     * user can pull to reload.
     */
    protected void showEmptyView() {
        if (getActivity() != null && mVgEmptyContainer != null) {
            mSwipeRefreshLayout.setEnabled(true);
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mTvEmpty.setText(getString(R.string.el_assist_no_child));
            mProgressBar.setVisibility(View.GONE);
            mIvStatus.setImageResource(R.drawable.el_assist_general_not_icon_elearning);
            mIvStatus.setVisibility(View.VISIBLE);
            mTvRetry.setVisibility(View.GONE);
            mTvRelatiom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the whole status container and re-enables swipe refresh; it runs only while the
     * fragment is attached.
     */
    private void hideLoading() {
        if (getActivity() != null && mVgEmptyContainer != null) {
            mSwipeRefreshLayout.setEnabled(true);
            mVgEmptyContainer.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        // Swipe refresh is disabled when the status container is already visible (empty or error
        // state) and enabled otherwise. Retry and the relation link are hidden while loading; the
        // container's own visibility is not changed here.
        if (mProgressBar != null && mVgEmptyContainer != null) {
            if (mVgEmptyContainer.getVisibility() == View.VISIBLE) {
                mSwipeRefreshLayout.setEnabled(false);
            } else {
                mSwipeRefreshLayout.setEnabled(true);
            }
            mProgressBar.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.el_assist_loading_wait);
            mTvRetry.setVisibility(View.GONE);
            mTvRelatiom.setVisibility(View.GONE);
        }
    }

    /**
     * Used after a non-empty load: it shows the relation link, stops the refresh spinner and hides
     * the status container.
     */
    protected void completeRefresh() {
        if (getActivity() != null && mSwipeRefreshLayout != null) {
            mTvRelatiom.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setRefreshing(false);
            hideLoading();
        }
    }

    /**
     * Only stops the spinner; the caller decides which status view follows.
     */
    protected void hideSwipeRefresh(){
        if (getActivity() != null && mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
    private void showAllLoading() {
        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.el_assist_loading_wait);
            mIvStatus.setVisibility(View.GONE);
            mTvRetry.setVisibility(View.GONE);
        }
    }



    protected void showErr(boolean isNetWoriErr) {
        // Builds two-line status text: the headline, a line break, then a second line at 0.86 of
        // normal size in color4. A network error picks the network strings and icon, and any other
        // error picks the load-fail strings and icon. Retry is shown and the relation link hidden.
        if (getActivity() != null && mProgressBar != null){
            mTvRelatiom.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            SpannableStringBuilder builder;
            if (isNetWoriErr) {
                builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_assist_net_work_err));
                builder.append("\n");
                SpannableString spannableString = new SpannableString(getActivity().getResources().getString(R.string.el_assist_seems_to_be_in_strange_place));
                // Both spans cover the whole second line, from 0 to its length, so only that line
                // is resized and recolored.
                spannableString.setSpan(new RelativeSizeSpan(0.86f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
                mIvStatus.setImageResource(R.drawable.general_not_icon_network);
            } else {
                builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_assist_load_fail));
                builder.append("\n");
                SpannableString spannableString = new SpannableString(getActivity().getResources().getString(R.string.el_assist_network_error_2));
                spannableString.setSpan(new RelativeSizeSpan(0.86f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
                mIvStatus.setImageResource(R.drawable.general_not_icon_loading);
            }
            mTvEmpty.setText(builder);
            mIvStatus.setVisibility(View.VISIBLE);
            mTvRetry.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Consumes the sticky success event and re-posts it as the sticky transparent2 event for other
     * receivers. It then finishes the activity only if afterCreate has completed and the fragment
     * is still added.
     */
    @ReceiveEvents(name = "assistant_relation_role_success")
    private void onRelationRoleSuccess() {
        EventBus.clearStickyEvents("assistant_relation_role_success");
        EventBus.postEventSticky("assistant_relation_role_success_transparent2");
        Ln.d("ReceiveEvents :onRelationRoleSuccess:isInitShow:" + isInitShow);
        //返回到上一个界面
        if (getActivity() != null && isAdded() && isInitShow) {
            getActivity().finish();
        }
    }

    /**
     * Unlike the handler above, it only consumes the sticky event and finishes the activity under
     * the same conditions, posting nothing.
     */
    @ReceiveEvents(name = "assistant_relation_role_success_transparent")
    private void onRelationRoleSuccessTransparent() {
        EventBus.clearStickyEvents("assistant_relation_role_success_transparent");
        Ln.d("ReceiveEvents :onRelationRoleSuccessTransparent:isInitShow:" + isInitShow);
        //返回到上一个界面
        if (getActivity() != null && isAdded() && isInitShow) {
            getActivity().finish();
        }
    }

    /**
     * The search subscription created in initSearch and unsubscribed in onDestroy.
     */
    Subscription subscription;

    private void initSearch() {
        // Text changes are debounced by 125 ms, so a burst of typing yields one search. Text that
        // trims to empty is dropped, so clearing is handled by the watcher below. switchMap drops
        // an older search once newer text arrives. Matching runs on the main thread because
        // observeOn switches back before switchMap.
        subscription = RxTextView.textChanges(mSearchLayout.getEditText())
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(125, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(Schedulers.io())
                .filter(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        return charSequence.toString().trim().length() > 0;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .switchMap(new Func1<CharSequence, Observable<ArrayList<Students>>>() {
                    @Override
                    public Observable<ArrayList<Students>> call(CharSequence charSequence) {
                        ArrayList<Students>searchLists = new ArrayList<>();
                        if (dateLists == null || dateLists.size() == 0){
                            return Observable.just(searchLists);
                        }
                        // Matching is case-sensitive and uses the untrimmed text. For example, the
                        // query "li" does not match the nick name "Lily", because only "Li"
                        // appears there.
                        for (Students students : dateLists){
                            boolean find = false;
                            // Fields are tried in order: nick name, real name, user name, then
                            // student id. A blank field is skipped, and the rest are skipped once
                            // one matches, so each student is added at most once.
                            if (StringUtil.isNotBlank(students.getNickName())) {
                                find = students.getNickName().contains(charSequence.toString());
                            }
                            if (StringUtil.isNotBlank(students.getRealName()) && !find) {
                                find = students.getRealName().contains(charSequence.toString());
                            }
                            if (StringUtil.isNotBlank(students.getUserName()) && !find) {
                                find = students.getUserName().contains(charSequence.toString());
                            }
                            if (StringUtil.isNotBlank("" + students.getStudentId()) && !find) {
                                // Concatenation turns the id into text, so for example a student
                                // id of 1024 matches the query "02".
                                find = ("" + students.getStudentId()).contains(charSequence.toString());
                            }
                            if (find) {
                                searchLists.add(students);
                            }
                        }
                        return Observable.just(searchLists);
                    }
                }).subscribe(new Action1<ArrayList<Students>>() {
                    @Override
                    public void call(ArrayList<Students> studentses) {
                        notifyDataSearch(studentses);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.d( throwable.getMessage());
                    }
                });

        // Restores the full dateLists when the text becomes empty, since the Rx filter never
        // passes empty text. Text of spaces only neither searches nor restores, so the previous
        // result stays.
        mSearchLayout.setTextNameValueEditTextWatcher(new TextEditAndASearchLayout.TextNameValueEditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0){
                    notifyData(null,false);
                }
            }
        });


    }

    /**
     * Shows search results in the adapter without touching dateLists, so clearing the search can
     * bring the full list back. It is skipped when the adapter is null or the fragment is
     * detached.
     */
    public synchronized void  notifyDataSearch(ArrayList<Students> studentses){
        if (mAdapter != null && getActivity() != null){
            mAdapter.restore(studentses);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the text-change subscription so input after destruction no longer runs searches
        // against the adapter.
        if (!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}
