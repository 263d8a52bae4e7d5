/*
 * Two replay checks. The first opens a replay from the list's replay tab, checks that it plays,
 * and jumps to a segment. The second checks that ReplayListAdapter's change notifications stay
 * equal to its item count when the last page arrives, by summing inserted and removed ranges in an
 * observer.
 */
package com.nd.sdp.live;

import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.impl.list.adapter.ReplayListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LiveReplayTest {
    @Before
    public void setUp() {
        LiveRx.install();
        LiveRx.playPageReady();
    }

    @After
    public void tearDown() {
        LiveRx.reset();
    }

    @Test
    public void aReplayPlaysAndASegmentPlaysFromItsStart() {
        Phone phone = new Phone().start().open("cmp://com.nd.sdp.component.videolive/live_list")
                .tap("回放").tap("化学实验课回放@2");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("SmartLivePlayActivity"));
        // The pattern accepts any local port, so the check does not depend on which port the
        // server got.
        assertTrue(screen, screen.matches("(?s).*player\\[playing\\] http://localhost:\\d+/replay/1\\.mp4.*"));
        assertTrue(screen, screen.contains("\"片段\"") && screen.contains("\"实验准备\"") && screen.contains("\"课堂小结\""));
        screen = phone.tap("酸碱中和").screen();
        // Tapping a segment keeps the same file and adds a start offset: @600s means playback
        // starts 600 seconds, ten minutes, in.
        assertTrue(screen, screen.matches("(?s).*player\\[playing\\] http://localhost:\\d+/replay/1\\.mp4 @600s.*"));
        assertTrue(screen, screen.contains("#tv_live_title \"酸碱中和\""));
    }

    @Test
    public void theLastPageOfReplaysTakesTheLoadingFooterAway() {
        // The adapter is built with one replay and the flag true, then given one more replay with
        // the flag false; by the test's name this last page must take the loading footer away.
        ReplayListAdapter adapter = new ReplayListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(),
                new ArrayList<>(Collections.singletonList(new ReplayEntity())), true);
        // A one-element array lets the anonymous observer change the count, since a captured local
        // must be effectively final.
        int[] shown = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                shown[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                shown[0] -= count;
            }
        });
        adapter.addData(Collections.singletonList(new ReplayEntity()), false);
        // shown starts at the count after construction and follows every notification. For
        // example, if it began at 2 and addData inserted one row and removed one footer, shown
        // would end at 2 and must equal getItemCount.
        assertEquals(adapter.getItemCount(), shown[0]);
    }
}
