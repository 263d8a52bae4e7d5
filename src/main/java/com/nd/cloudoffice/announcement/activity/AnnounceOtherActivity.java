/*
 * Backs the announcement editor's "other settings" screen: on/off switches for pinning, comments,
 * SMS and voting, plus a vote title and a list of vote option rows. The switch states and the
 * saved Vote live in the static map AnnounceAddActivity.otherSetData, and the next option number
 * lives in AnnounceAddActivity.maxNum, so this screen and the editor share them directly. onCreate
 * must run initView, initData and setOperEvent in that order, because data loading and listeners
 * use the views found first. Leaving by the back view or the back key runs saveTempData, which
 * checks the vote, writes it into the map, and returns a summary string as the "others" result
 * extra.
 */
package com.nd.cloudoffice.announcement.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.android.cloudoffice.helper.Helper;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.announcement.entity.Vote;
import com.nd.cloudoffice.announcement.entity.VoteContent;
import com.nd.cloudoffice.announcement.utils.Utils;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 其他设置
 *
 */
public class AnnounceOtherActivity extends ErpSkinActivity implements View.OnClickListener{

    /**
     * Clickable back area; its click goes through onClick to saveTempData rather than closing the
     * screen directly.
     */
    private LinearLayout ivBack;
    private LinearLayout rootView;
    /**
     * Shown only while the soft keyboard takes up screen space; see addViewObserver.
     */
    private View viewBottom;
    private ImageView topSetting;
    private ImageView commentSetting;
    private ImageView smsSetting;
    private ImageView voteSetting;
    private LinearLayout voteContainer;
    /**
     * Holds one inflated vote_content row per option; its child order sets the option numbers.
     */
    private LinearLayout voteContents;
    private LinearLayout addVoteContent;
    private EditText voteTitle;
    private ImageView deleteTitle;

    private LinearLayout topSet;
    private LinearLayout line;

    /**
     * Each findViewById result is cast to the type the other_setting layout is expected to hold,
     * so a layout change must keep those view types.
     */
    private void initView(){
        ivBack = (LinearLayout) findViewById(R.id.back);
        rootView = (LinearLayout) findViewById(R.id.root_view);
        viewBottom = findViewById(R.id.view_Bottom);
        topSetting = (ImageView) findViewById(R.id.top_setting);
        commentSetting = (ImageView) findViewById(R.id.comment_setting);
        smsSetting = (ImageView) findViewById(R.id.sms_setting);
        voteSetting = (ImageView) findViewById(R.id.vote_setting);
        voteContainer = (LinearLayout) findViewById(R.id.vote_container);
        addVoteContent = (LinearLayout) findViewById(R.id.add_vote_content);
        voteContents = (LinearLayout) findViewById(R.id.vote_contents);
        voteTitle = (EditText) findViewById(R.id.vote_title);
        deleteTitle = (ImageView) findViewById(R.id.delete_title);

        topSet = (LinearLayout) findViewById(R.id.topSet);
        line = (LinearLayout) findViewById(R.id.line);

        // The pin section and its divider are hidden only when department rules are present and
        // the user is not an admin; with no rules, or for an admin, both stay visible.
        topSet.setVisibility(Helper.isNotEmpty(CloudPersonInfoBz.getDeptRules()) && !CloudPersonInfoBz.isIsAdmin()
                                        ? View.GONE : View.VISIBLE);
        line.setVisibility(Helper.isNotEmpty(CloudPersonInfoBz.getDeptRules()) && !CloudPersonInfoBz.isIsAdmin()
                                        ? View.GONE : View.VISIBLE);
    }

    private void initData(){
        // A missing flag counts as off, so an empty map shows every switch closed and the vote
        // block hidden.
        Map<String, Object> data = AnnounceAddActivity.otherSetData;
        Object tobj = data.get("topSetting");
        Object cobj = data.get("commentSetting");
        Object msmobj = data.get("smsSetting");
        Object vobj = data.get("voteSetting");
        topSetting.setImageResource((tobj != null && (Boolean)tobj)?R.drawable.announce_ico_open: R.drawable.announce_ico_close);
        commentSetting.setImageResource((cobj != null && (Boolean)cobj)?R.drawable.announce_ico_open:R.drawable.announce_ico_close);;
        smsSetting.setImageResource((msmobj != null && (Boolean)msmobj)? R.drawable.announce_ico_open:R.drawable.announce_ico_close);;
        boolean isOpen = vobj != null && (Boolean) vobj;
        voteSetting.setImageResource((isOpen)? R.drawable.announce_ico_open:R.drawable.announce_ico_close);;
        voteContainer.setVisibility((isOpen)? View.VISIBLE :View.GONE);

        // A stored vote is only restored when voting is on; otherwise two blank rows are shown,
        // numbered 1 and 2.
        if (isOpen && data.get("vote") != null){
            Vote vote = (Vote)data.get("vote");
            voteTitle.setText(vote.getTitle());
            voteTitle.setSelection(vote.getTitle().length());
            List<VoteContent> clist = vote.getContentList();
            int vnum = 1;
            if (clist != null && clist.size() > 0){
                for (VoteContent content : clist) {
                    voteContents.addView(getVoteContentView(content, vnum++));
                }
                // maxNum is the number the next added row will get: three restored options end
                // with vnum = 4.
                AnnounceAddActivity.maxNum = vnum;
            } else {
                // A vote with no options still gets two blank rows, which matches the two-row
                // minimum kept by the delete button.
                voteContents.addView(getVoteContentView(null, vnum++));
                voteContents.addView(getVoteContentView(null, vnum++));
                AnnounceAddActivity.maxNum = vnum;
            }
        } else {
            voteContents.addView(getVoteContentView(null, 1));
            voteContents.addView(getVoteContentView(null, 2));
            AnnounceAddActivity.maxNum = 3;
        }
    }

    private void setOperEvent(){
        ivBack.setOnClickListener(this);
        topSetting.setOnClickListener(this);
        commentSetting.setOnClickListener(this);
        smsSetting.setOnClickListener(this);
        voteSetting.setOnClickListener(this);
        addVoteContent.setOnClickListener(this);
        // The title gets both the 64-character watcher and, through editTextEvent, the
        // 32-character watcher and the clear button; null as the row means the button only clears
        // the text.
        limitWords(voteTitle);
        editTextEvent(voteTitle, deleteTitle, null);
        addViewObserver();
    }

    /**
     * Cuts the text to 64 characters as it changes. Calling setText inside onTextChanged fires the
     * watcher again, but the second pass is within the limit, so it stops there. The cursor is
     * moved to the end after the cut.
     */
    private void limitWords(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                try{
                    String text = editText.getText().toString();
                    if (text.length() > 64) {
                        text = text.substring(0, 64);
                        editText.setText(text);
                        editText.setSelection(text.length());
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Adds a 32-character cut-off to editText and wires deleteBtn. With item null the button
     * clears the field. With a row view it removes that row.
     */
    private void editTextEvent(final EditText editText, ImageView deleteBtn, final View item){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                String text = editText.getText().toString();
                if (text.length() > 32) {
                    text = text.substring(0, 32);
                    editText.setText(text);
                    editText.setSelection(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No row given means this is the title field, so the button only clears it.
                if (item == null){
                    editText.setText("");
                }else{
                    int count = voteContents.getChildCount();
                    // At most two rows can be shown with this check in place: deleting one of two
                    // only clears its text.
                    if (count == 2){
                        editText.setText("");
                        return;
                    }
                    voteContents.removeView(item);
                    // Keeps the next-number counter in step with the removed row.
                    AnnounceAddActivity.maxNum --;
                    // Renumbers the count - 1 rows that are left. Deleting row 2 of 1, 2, 3, 4
                    // gives labels 1, 2, 3.
                    for (int i = 0; i < count -1 ; i++){
                        TextView num = (TextView) voteContents.getChildAt(i).findViewById(R.id.num);
                        num.setText((i+1) + ".");
                    }
                }

            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_setting);
        initView();
        initData();
        setOperEvent();
        InputMethodManager imm = (InputMethodManager)getSystemService( INPUT_METHOD_SERVICE);
        if (imm != null) {
            boolean isOpen=imm.isActive();
            if(isOpen)
            {
                // 隐藏软键盘
                int mode = getWindow().getAttributes().softInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
                getWindow().setSoftInputMode(mode | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.back) {
            saveTempData();
        } else if (id == R.id.top_setting) {
            setImageResource("topSetting", topSetting);
        } else if (id == R.id.comment_setting) {
            setImageResource("commentSetting", commentSetting);
        } else if (id == R.id.sms_setting) {
            setImageResource("smsSetting", smsSetting);
        } else if (id == R.id.vote_setting) {
            setImageResource("voteSetting", voteSetting);
            // Reads the flag just toggled by setImageResource to show or hide the vote block.
            voteContainer.setVisibility(((Boolean) AnnounceAddActivity.otherSetData.get("voteSetting"))? View.VISIBLE :View.GONE);
        } else if (id == R.id.add_vote_content) {
            // Uses the current counter as the new row's label, then increments it for the next
            // add.
            voteContents.addView(getVoteContentView(null, AnnounceAddActivity.maxNum++));
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled; it saves and consumes the key, and
        // saveTempData decides whether the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            saveTempData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void saveTempData(){
        try {
            // With voting on, the title must be non-empty and at least two option rows must hold
            // text. Either failure shows a toast and returns before finish(), so the screen stays
            // open for correction.
            if ((Boolean) AnnounceAddActivity.otherSetData.get("voteSetting")) {
                String vTitle = voteTitle.getText().toString();
                if (!Utils.notEmpty(vTitle)) {
                    Toast.makeText(getApplicationContext(), R.string.announce_vote_title_empty_tip, Toast.LENGTH_LONG).show();
                    return;
                }
                int count = voteContents.getChildCount();
                EditText voteContent = null;
                String value = "";
                int hasVCount = 0;
                for (int i = 0; i < count; i++) {
                    voteContent = (EditText) voteContents.getChildAt(i).findViewById(R.id.vote_content);
                    value = voteContent.getText().toString();
                    if (Utils.notEmpty(value)) {
                        hasVCount++;
                    }
                }
                if (hasVCount < 2) {
                    Toast.makeText(getApplicationContext(), R.string.annnouce_vote_set, Toast.LENGTH_LONG).show();
                    return;
                }

                Vote vote = new Vote();
                vote.setTitle(voteTitle.getText().toString());
                List<VoteContent> contenList = new ArrayList<VoteContent>();
                for (int i = 0; i < count; i++) {
                    VoteContent vContent = new VoteContent();
                    voteContent = (EditText) voteContents.getChildAt(i).findViewById(R.id.vote_content);
                    value = voteContent.getText().toString();
                    if (Utils.notEmpty(value)) {
                        vContent.setEdit("add");
                        vContent.setContent(value);
                        // The number stored is the row's position among all rows, counting empty
                        // ones. With rows empty, "A", "B", the saved options get numbers 2 and 3.
                        vContent.setNum(i + 1);
                        contenList.add(vContent);
                    }
                }
                vote.setContentList(contenList);
                AnnounceAddActivity.otherSetData.put("vote", vote);
            } else {
                // With voting off, any stored vote is cleared so the editor does not keep a stale
                // one.
                AnnounceAddActivity.otherSetData.put("vote", null);
            }
            // Resets the counter once the screen is left; initData sets it again on the next
            // visit.
            AnnounceAddActivity.maxNum = 1;
            // Adds one localized prefix for each switch that is on, in the fixed order pin,
            // comment, SMS, vote.
            StringBuffer sb = new StringBuffer();
            sb.append((Boolean) AnnounceAddActivity.otherSetData.get("topSetting") ? getString(R.string.announce_add_stick_pre) : "");
            sb.append((Boolean) AnnounceAddActivity.otherSetData.get("commentSetting") ? getString(R.string.announce_add_comment_pre) : "");
            sb.append((Boolean) AnnounceAddActivity.otherSetData.get("smsSetting") ? getString(R.string.announce_add_msg_pre) : "");
            sb.append((Boolean) AnnounceAddActivity.otherSetData.get("voteSetting") ? getString(R.string.announce_add_vote_pre) : "");
            Intent intent = new Intent();
            // substring(1) drops the first character of the joined text. No switch on gives an
            // empty string.
            intent.putExtra("others", sb.length() > 0 ? sb.substring(1) : "");
            setResult(RESULT_OK, intent);
        } catch (Exception e){
            e.printStackTrace();
        }
        // Runs after a successful save and also after a caught exception, so any failure inside
        // the try still closes the screen without a result being set.
        finish();

    }

    /**
     * Flips the boolean stored under key in the shared map, then shows the open or closed icon for
     * the new value.
     */
    private void setImageResource(String key, ImageView imageView){
        AnnounceAddActivity.otherSetData.put(key, !(Boolean) AnnounceAddActivity.otherSetData.get(key));
        imageView.setImageResource((Boolean) AnnounceAddActivity.otherSetData.get(key)?R.drawable.announce_ico_open: R.drawable.announce_ico_close);
    }

    /**
     * Builds one option row: inflates vote_content without a parent, attaches the 32-character
     * watcher and the row delete button, and sets the label to num followed by a dot. A non-null
     * vContent fills the text and puts the cursor at its end.
     */
    private View getVoteContentView(VoteContent vContent, int num){
        View view = getLayoutInflater().inflate(R.layout.vote_content, null);
        TextView txtNum = (TextView) view.findViewById(R.id.num);
        EditText voteText =  (EditText) view.findViewById(R.id.vote_content);
        ImageView imageView =  (ImageView) view.findViewById(R.id.delete_content);
        editTextEvent(voteText, imageView, view);
        if (vContent != null ) {
            voteText.setText(vContent.getContent());
            voteText.setSelection(vContent.getContent().length());
            txtNum.setText(num + ".");
        } else {
            txtNum.setText(num + ".");
        }
        return view;
    }

    private void addViewObserver(){
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The keyboard height is the root view height minus the height of the visible
                // window frame, in pixels. With a 1920 root and a frame from 0 to 1100, the gap is
                // 820, over 100, so the bottom view is shown. With no keyboard the gap is near
                // zero, and the view is hidden.
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                int keypadHeight = screenHeight - (r.bottom - r.top);
                if (keypadHeight > 100) {
                    viewBottom.setVisibility(View.VISIBLE);
                } else {
                    viewBottom.setVisibility(View.GONE);
                }
            }
        });
    }





}
