package com.nd.ele.res.distribute.sdk;

import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** The resource distribution jobs, from the host's page resDetail against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EleResDistributeJobsTest {
    static final String DETAIL = "cmp://com.nd.sdp.component.ele-res-distribute/resDetail?commodity_id=";

    static void waitFor(Phone phone, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; screen:\n" + phone.screen());
            }
            phone.settle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A tap after the screen's guard against double taps (600 ms) has passed. */
    static void tapLater(Phone phone, String what) {
        try {
            Thread.sleep(650);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        phone.tap(what);
    }

    static String text(Phone phone, String id) {
        TextView v = (TextView) phone.find(id);
        return v == null ? null : String.valueOf(v.getText());
    }

    static Phone detail(String id, String name) {
        Phone phone = new Phone().start().open(DETAIL + id);
        waitFor(phone, () -> phone.screen().contains("\"" + name + "\""));
        return phone;
    }

    @Test
    public void detailShowsTheCommodityOfTheServer() {
        Phone phone = detail("r1", "认识数字.mp4");
        assertTrue(phone.screen(), phone.top().getClass().getSimpleName().equals("EleResDistributeResDetailActivity"));
    }

    @Test
    public void playingAVideoShowsItInThePlayer() {
        Phone phone = detail("r1", "认识数字.mp4");
        phone.tap("#iv_player_start");
        // on a mobile network the player asks first
        waitFor(phone, () -> phone.dialog() != null);
        phone.tap("#btn_right");
        waitFor(phone, () -> phone.screen().contains("Video player"));
        assertTrue(phone.screen(), phone.screen().contains("认识数字.mp4 (Mp4): http://cs.example/v0.1/static/r1.mp4"));
    }

    @Test
    public void likeAndUnlikeChangeTheLikersList() {
        Phone phone = detail("r1", "认识数字.mp4");
        waitFor(phone, () -> "Praise".equals(text(phone, "#tv_praise")) || "Praiseed".equals(text(phone, "#tv_praise")));
        if ("Praiseed".equals(text(phone, "#tv_praise"))) {
            tapLater(phone, "#tv_praise");
            waitFor(phone, () -> "Praise".equals(text(phone, "#tv_praise")));
        }
        tapLater(phone, "#tv_praise");
        waitFor(phone, () -> "Praiseed".equals(text(phone, "#tv_praise")));
        // the likers tab lists the signed-in user
        waitFor(phone, () -> phone.screen().contains("#tv_name \"10001\"") || phone.screen().contains("#tv_name \"张"));
        tapLater(phone, "#tv_praise");
        waitFor(phone, () -> "Praise".equals(text(phone, "#tv_praise")));
        waitFor(phone, () -> phone.screen().contains("\"No praises\""));
    }

    @Test
    public void favouriteAddAndRemove() {
        Phone phone = detail("r2", "数字教案.pdf");
        waitFor(phone, () -> text(phone, "#tv_collection") != null && !text(phone, "#tv_collection").isEmpty());
        boolean was = "Collectioned".equals(text(phone, "#tv_collection"));
        tapLater(phone, "#tv_collection");
        waitFor(phone, () -> was != "Collectioned".equals(text(phone, "#tv_collection")));
        tapLater(phone, "#tv_collection");
        waitFor(phone, () -> was == "Collectioned".equals(text(phone, "#tv_collection")));
    }
}
