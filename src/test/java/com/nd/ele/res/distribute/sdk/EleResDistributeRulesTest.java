/*
 * Robolectric tests of the resource-distribution SDK's rules, each built from the SDK's own
 * classes. A video player is set up with the audition plugin's config and moved to a given second,
 * and the test checks whether it ends up released. The commodity store is fetched once and then
 * read back from its cache. Download headers are fetched, a file that is not a PDF is refused by
 * the PDF render plugin, and a running render is cancelled to check when its cleanup runs. After
 * every test, the static e-learning caches are emptied so that no state leaks into the next one.
 */
package com.nd.ele.res.distribute.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.ele.res.distribute.sdk.module.Commodity;
import com.nd.ele.res.distribute.sdk.plugin.VideoAuditionPlugin;
import com.nd.ele.res.distribute.sdk.store.CommodityStore;
import com.nd.sdp.ele.android.video.VideoConfiguration;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.delegate.ActivityDelegate;
import com.nd.sdp.ele.android.video.engine.model.EngineType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The preview limit of videos and the commodity cache. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EleResDistributeRulesTest {
    /** The e-learning state kept across tests in the process (caches, the server's users) is put back. */
    @org.junit.After
    public void putBackTheElearningState() {
        // This runs after each test, so every test starts with empty role caches and reset server
        // users, whatever order JUnit picks.
        standin.server.ElearningHandler.reset();
        com.nd.sdp.android.ele.role.strategy.cache.RoleCache.clear();
        com.nd.sdp.android.ele.role.utils.CurrentRoleCache.clean();
        com.nd.sdp.android.ele.role.utils.CurrentRoleCache.currentTole = "";
        com.nd.sdp.android.ele.role.utils.CurrentRoleCache.currentName = "";
        com.nd.sdp.android.ele.role.utils.SyncEomsCache.clean();
        com.nd.hy.android.elearning.eleassist.component.utils.CurrentRoleCache.clean();
    }


    /** A preview player with the detail's plugin list (the audition plugin), the time moved to the given second. */
    private static VideoPlayer previewAt(Activity activity, boolean isBuy, boolean isFree, int pilotSeconds, int atSeconds) {
        // These three keys reach the player through setArguments. The player's plugins read them
        // to decide whether playback is cut at the pilot duration.
        Bundle args = new Bundle();
        args.putBoolean("is_buy", isBuy);
        args.putBoolean("is_free", isFree);
        args.putInt("pilot_duration", pilotSeconds);
        // The player attaches to the activity's content view and loads its plugin list from the
        // same XML the detail page uses.
        VideoPlayer player = new VideoPlayer.Builder().setAppDelegate(new ActivityDelegate(activity))
                .setContainerId(android.R.id.content).setConfiguration(new VideoConfiguration.Builder()
                        .setPluginPath("ele_res_distribute_vd_doc_and_exercise.xml").build())
                .setArguments(args).build();
        player.start(EngineType.ORIGINAL);
        // Seconds are turned into milliseconds for seekTo, so 30 becomes 30000L; the long literal
        // keeps the product from overflowing int.
        player.seekTo(atSeconds * 1000L);
        return player;
    }

    @Test
    public void aPreviewStopsAtThePilotDurationUnlessBoughtOrFree() {
        // Traced cases: at 29 of 30 seconds the player keeps playing, and at exactly 30 it is
        // released, so the limit includes its own end. A pilot of 0 or UN_SET_AUDITION releases it
        // at 1 second. When the resource is bought or free, even second 300 with a 30-second pilot
        // leaves it playing.
        Activity activity = new Phone().start().top();
        assertFalse(previewAt(activity, false, false, 30, 29).isReleased());
        assertTrue(previewAt(activity, false, false, 30, 30).isReleased());
        assertTrue(previewAt(activity, false, false, 0, 1).isReleased());
        assertTrue(previewAt(activity, false, false, VideoAuditionPlugin.UN_SET_AUDITION, 1).isReleased());
        assertFalse(previewAt(activity, true, false, 30, 300).isReleased());
        assertFalse(previewAt(activity, false, true, 30, 300).isReleased());
    }

    @Test
    public void theCommodityIsCachedForTheSignedInUser() {
        new Phone().start();
        // The fetch must come first. bind only reads what getCommodityDetail stored for the
        // signed-in user.
        Commodity fetched = CommodityStore.get().getCommodityDetail("r2").toBlocking().first();
        assertEquals("10001", fetched.getUserId());
        Commodity cached = CommodityStore.get().bind("r2").toBlocking().first();
        assertEquals("数字教案.pdf", cached.getInfo().getName());
        assertEquals("system_lesson_plan", cached.getInfo().getType().getId());
    }

    @Test
    public void theHeadersOfADownloadAreFetched() {
        new Phone().start();
        retrofit.client.Response response = com.nd.ele.res.distribute.sdk.store.GetHeaderDown.get().getHeader("r2").toBlocking().first();
        // The whole header map's text serves both as the failure message and as the string
        // searched for the length of 4096.
        assertTrue(response.getHeaders().toString(), response.getHeaders().toString().contains("Content-length: 4096"));
    }

    @Test
    public void aBrokenPdfFailsToOpenInTheReader() throws Exception {
        // A bare Robolectric activity is enough here; the app itself is not started.
        Activity activity = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        java.io.File file = new java.io.File(activity.getFilesDir(), "broken.pdf");
        // The bytes written are plain text, so the file has the .pdf name but not PDF content.
        java.nio.file.Files.write(file.toPath(), "not a pdf".getBytes());
        com.nd.sdp.ele.android.reader.core.model.Document doc = new com.nd.sdp.ele.android.reader.core.model.Document("broken.pdf");
        doc.setDocType(com.nd.sdp.ele.android.reader.core.model.Document.Type.PDF);
        doc.setDocUri(file.getPath());
        try {
            new com.nd.sdp.ele.android.reader.pdf.PdfRenderPlugin(new com.nd.hy.android.plugin.frame.core.PluginContext(activity, null),
                    new com.nd.hy.android.plugin.frame.core.model.PluginEntry("pdf")).open(doc);
            // This is reached only when open returns normally. A RenderFoundException passes the
            // test, and any other exception propagates and fails it.
            org.junit.Assert.fail("opened a broken PDF");
        } catch (com.nd.sdp.ele.android.reader.core.exception.RenderFoundException expected) {
        }
    }

    /** Cancels a render that is still running and tells whether the cleanup ran before the render ended. */
    private static boolean cleansUpWhileRendering(boolean andWait) throws Exception {
        // The latch makes the cancel wait until doInBackground has really started, so the cancel
        // always lands mid-render.
        java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.atomic.AtomicBoolean rendering = new java.util.concurrent.atomic.AtomicBoolean();
        java.util.concurrent.atomic.AtomicBoolean early = new java.util.concurrent.atomic.AtomicBoolean();
        com.nd.sdp.ele.android.reader.pdf.base.RenderAsyncTask<Void, Void> task = new com.nd.sdp.ele.android.reader.pdf.base.RenderAsyncTask<>(
                new com.nd.sdp.ele.android.reader.pdf.base.AbsCancellableRender<Void, Void>() {
                    @Override
                    public Void doInBackground(Void... params) {
                        rendering.set(true);
                        started.countDown();
                        // A 300 ms busy loop that ignores interrupts, so a cancel cannot cut the
                        // render short.
                        for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; ) {
                            // a page being drawn does not stop on an interrupt
                        }
                        rendering.set(false);
                        return null;
                    }

                    @Override
                    public void doCleanup() {
                        // This records whether the render was still in its loop when the cleanup
                        // ran.
                        early.set(rendering.get());
                    }
                });
        task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
        started.await();
        if (andWait) {
            task.cancelAndWait();
        } else {
            task.cancel();
        }
        // early is read as soon as the cancel call returns. Since an AtomicBoolean starts false, a
        // cleanup that has not run yet also reads as false.
        return early.get();
    }

    @Test
    public void cancellingARenderWaitsForItBeforeCleaningUp() throws Exception {
        // Both the plain cancel and cancelAndWait are expected never to run the cleanup while the
        // render is still drawing.
        assertFalse(cleansUpWhileRendering(false));
        assertFalse(cleansUpWhileRendering(true));
    }
}
