/*
 * Drives the vote component end to end: publishing through its pages, listing and voting,
 * answering its named events, showing a group vote as a chat card, and limiting a vote to chosen
 * members. The await, shows and publish helpers act on the screen and then poll until the expected
 * page or text appears, because page changes and server replies arrive asynchronously. votesAs
 * reads votes back over HTTP as a given user id, to check who can see a vote.
 */
package com.nd.sdp.android.ndvote;


import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.sdp.android.ndvote.module.votedetail.view.VoteDetailActivity;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteListActivity;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteView;
import com.nd.sdp.android.ndvote.module.votepublish.PublishHelper;
import com.nd.sdp.android.ndvote.module.votepublish.view.VotePreviewView;
import com.nd.sdp.android.ndvote.module.votepublish.view.VotePublishActivity;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import nd.sdp.android.im.standin.GroupChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The vote jobs, from the vote component's pages and events, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VoteJobsTest {

    /**
     * Polls up to 4500 rounds of 20 ms, about 90 seconds, and settles the phone each round so
     * queued work runs. It stops as soon as done holds, and the final assert uses the screen dump
     * as its failure message.
     */
    static void await(Phone phone, BooleanSupplier done) {
        for (int i = 0; i < 4500 && !done.getAsBoolean(); i++) {
            phone.settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        phone.settle();
        assertTrue(phone.screen(), done.getAsBoolean());
    }

    /**
     * The text is matched with its surrounding quotes, so a quoted entry must equal it exactly;
     * for example, abc is not found in a dump holding only "abcd".
     */
    static boolean shows(Phone phone, String text) {
        return phone.screen().contains("\"" + text + "\"");
    }

    /**
     * One option is typed per argument into the fields addressed as 选项1, 选项2 and so on. Publishing
     * counts as done once the publish page is no longer on top.
     */
    static void publish(Phone phone, String url, String title, String... options) {
        phone.open(url);
        await(phone, () -> phone.top() instanceof VotePublishActivity);
        phone.type("#et_vote_title", title);
        for (int i = 0; i < options.length; i++) {
            phone.type("选项" + (i + 1), options[i]);
        }
        phone.tap("发布");
        await(phone, () -> !(phone.top() instanceof VotePublishActivity));
    }

    @Test
    public void publishListAndVote() {
        Phone phone = new Phone().start();
        publish(phone, "cmp://com.nd.social.component.ndvote/VotePublish?scopeType=1", "春游地点", "公园", "湖边");
        phone.open("cmp://com.nd.social.component.ndvote/VoteList");
        await(phone, () -> phone.top() instanceof VoteListActivity && shows(phone, "春游地点"));
        phone.tap("春游地点");
        await(phone, () -> phone.top() instanceof VoteDetailActivity && shows(phone, "公园"));
        phone.tap("公园").tap("投票");
        // The count lines are matched exactly as rendered, full-width space included, so the
        // chosen option's line and the other option's line differ.
        await(phone, () -> shows(phone, "公园　1票（我的选择）") && shows(phone, "湖边　0票"));
    }

    @Test
    public void voteEventsGetShowAndDeleteVotes() {
        Phone phone = new Phone().start();
        publish(phone, "cmp://com.nd.social.component.ndvote/VotePublish?scopeType=1", "午餐", "面", "饭");
        VoteInfo draft = new VoteInfo();
        draft.setTitle("晚餐");
        VoteItem a = new VoteItem();
        a.setContent("粥");
        VoteItem b = new VoteItem();
        b.setContent("汤");
        draft.setItems(Arrays.asList(a, b));
        draft.setScopeType(1);
        // The draft is stored under the current user, and its returned id is what the create event
        // takes as voteId.
        String draftId = PublishHelper.saveDraft(phone.top(), UCManager.getInstance().getCurrentUserId(), draft);

        MapScriptable create = new MapScriptable();
        create.put("voteId", draftId);
        // Code "0" is the success answer, and the id of the created vote comes back in the reply.
        MapScriptable created = AppFactory.instance().triggerEventSync(phone.top(), "event_ndvote_create_vote", create)[0];
        assertEquals("0", created.get("code"));
        String id = (String) created.get("voteId");

        // The unknown id is left out without error: the map holds only the real vote, keyed by its
        // id.
        Map<?, ?> list = (Map<?, ?>) phone.event("event_ndvote_get_votes",
                Map.<String, Object>of("voteIds", new String[]{id, "no-such-vote"}))[0].get("voteList");
        assertEquals(1, list.size());
        assertTrue(String.valueOf(list.get(id)).contains("晚餐"));

        MapScriptable view = new MapScriptable();
        view.put("voteInfo", list.get(id));
        Object preview = AppFactory.instance().triggerEventSync(phone.top(), "event_ndvote_get_refresh_vote_view", view)[0]
                .get("view");
        assertTrue(preview instanceof VotePreviewView);

        MapScriptable old = new MapScriptable();
        // The older view event needs a VoteInfo, so the list entry's string form is parsed back
        // through toObject.
        old.put("voteInfo", PublishHelper.toObject(String.valueOf(list.get(id)), VoteInfo.class));
        assertTrue(AppFactory.instance().triggerEventSync(phone.top(), "onGetVoteViewMethod", old)[0]
                .get("voteView") instanceof VoteView);

        Boolean[] deleted = (Boolean[]) phone.event("event_ndvote_delete_votes",
                Map.<String, Object>of("voteIds", new String[]{id}))[0].get("deleteResult");
        // deleteResult holds one flag per requested id, in order. Deleting the same id again
        // through the older event then reports failure.
        assertTrue(deleted[0]);
        MapScriptable again = AppFactory.instance().triggerEventSync(phone.top(), "onDeleteVoteMethod", singleId(id))[0];
        assertEquals(false, again.get("isSuccess"));
    }

    @Test
    public void aCreateEventWithNoDraftSavedAnswersWithoutAVote() throws Exception {
        Phone phone = new Phone().start();
        android.app.Activity top = phone.top();
        PublishHelper.removeDraft(top, UCManager.getInstance().getCurrentUserId());
        MapScriptable create = new MapScriptable();
        create.put("voteId", "draft-1");
        MapScriptable[] answer = new MapScriptable[1];
        // The event runs on a daemon thread joined for at most 10 seconds, so a call that blocks
        // fails the assertion instead of hanging the run.
        Thread module = new Thread(() -> answer[0] = AppFactory.instance().triggerEventSync(top, "event_ndvote_create_vote", create)[0]);
        module.setDaemon(true);
        module.start();
        module.join(10000);
        assertNotNull("the event never answered", answer[0]);
        assertNull(answer[0].get("voteId"));
    }

    private static MapScriptable singleId(String id) {
        MapScriptable m = new MapScriptable();
        m.put("voteId", id);
        return m;
    }

    @Test
    public void groupVoteShowsAsACardInTheGroupChat() {
        Phone phone = new Phone().start();
        // Scope type 2 with scopeId 2001 publishes into the group whose chat is then opened with
        // contactId 2001.
        publish(phone, "cmp://com.nd.social.component.ndvote/VotePublish?scopeType=2&scopeId=2001", "周会时间安排", "周一", "周五");
        phone.open("cmp://com.nd.social.im/chat?contactId=2001");
        // The card cuts the six-character title to its first five characters plus "...", as the
        // getVoteTitle rule shows.
        await(phone, () -> phone.top() instanceof GroupChatActivity && shows(phone, "周会时间安...") && shows(phone, "张明"));
        phone.tap("周会时间安...");
        await(phone, () -> phone.top() instanceof VoteDetailActivity && shows(phone, "周会时间安排"));
        assertNotNull(phone.find("#vote_view_do"));
    }

    /**
     * Asks the vote server for all votes that uid can see, with uid given in the X-Uid header, and
     * returns the raw body as UTF-8 text for substring checks.
     */
    private static String votesAs(String uid) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                com.nd.sdp.android.ndvotesdk.service.VoteHttp.server() + "/v1/votes?filter=all").openConnection();
        c.setRequestProperty("X-Uid", uid);
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void aVotePublishedToChosenMembersReachesOnlyThem() throws Exception {
        Phone phone = new Phone().start().open("cmp://com.nd.social.component.ndvote/VotePublish?scopeType=1");
        await(phone, () -> phone.top() instanceof VotePublishActivity);
        phone.type("#et_vote_title", "教研时间");
        phone.type("选项1", "周二").type("选项2", "周四");
        // Opens the member picker. Ticking one member limits the vote to that member, and the
        // publish page then shows a count of one person.
        phone.tap("#rl_publish_vote_range_members");
        await(phone, () -> shows(phone, "李华") && shows(phone, "王芳"));
        phone.tap("李华").tap("确定");
        await(phone, () -> phone.top() instanceof VotePublishActivity && shows(phone, "1人"));
        phone.tap("发布");
        await(phone, () -> !(phone.top() instanceof VotePublishActivity));
        // User 10002, the chosen member, sees the vote; user 10003, not chosen, does not.
        assertTrue(votesAs("10002").contains("教研时间"));
        assertTrue(!votesAs("10003").contains("教研时间"));
    }

    @Test
    public void aReopenedDraftKeepsItsChosenMembers() throws Exception {
        // draftOnOff=true lets the page save a draft, which is later reopened with draftId set to
        // draft_ followed by the current user id.
        Phone phone = new Phone().start().open("cmp://com.nd.social.component.ndvote/VotePublish?scopeType=1&draftOnOff=true");
        await(phone, () -> phone.top() instanceof VotePublishActivity);
        phone.type("#et_vote_title", "教研草稿");
        phone.type("选项1", "周二").type("选项2", "周四");
        phone.tap("#rl_publish_vote_range_members");
        await(phone, () -> shows(phone, "李华"));
        phone.tap("李华").tap("确定");
        await(phone, () -> phone.top() instanceof VotePublishActivity && shows(phone, "1人"));
        phone.tap("存草稿");
        await(phone, () -> !(phone.top() instanceof VotePublishActivity));
        phone.open("cmp://com.nd.social.component.ndvote/VotePublish?scopeType=1&draftOnOff=true&draftId=draft_"
                + UCManager.getInstance().getCurrentUserId());
        await(phone, () -> phone.top() instanceof VotePublishActivity && shows(phone, "教研草稿"));
        phone.tap("发布");
        await(phone, () -> !(phone.top() instanceof VotePublishActivity));
        // The chosen member survives the save and reopen: only user 10002 sees the published vote.
        assertTrue(votesAs("10002").contains("教研草稿"));
        assertTrue(!votesAs("10003").contains("教研草稿"));
    }
}
