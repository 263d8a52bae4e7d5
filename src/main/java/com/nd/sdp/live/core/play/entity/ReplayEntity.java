/*
 * A replay as Jackson reads it from the replay server, which Android components can also pass to
 * each other as a Parcelable. The Parcel constructor and writeToParcel move the same eight fields
 * in the same order, and CREATOR rebuilds instances from that stream.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A replay: duration in seconds, record time in ISO 8601.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplayEntity implements Parcelable {
    @JsonProperty("replay_id")
    private int replay_id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("duration")
    private int duration;
    @JsonProperty("record_time")
    private String recordTime;
    @JsonProperty("presenter")
    private String presenter;
    @JsonProperty("banner_url")
    private String bannerPath;
    @JsonProperty("bid")
    private int bid;
    @JsonProperty("url")
    private String url;

    /**
     * Jackson needs this no-argument constructor to build the object before filling its fields.
     */
    public ReplayEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, string, int, string, string, string,
     * int, string. Adding or moving a field on only one side misaligns every later read.
     */
    protected ReplayEntity(Parcel in) {
        replay_id = in.readInt();
        name = in.readString();
        duration = in.readInt();
        recordTime = in.readString();
        presenter = in.readString();
        bannerPath = in.readString();
        bid = in.readInt();
        url = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling, so it must stay public
     * static final.
     */
    public static final Creator<ReplayEntity> CREATOR = new Creator<ReplayEntity>() {
        @Override
        public ReplayEntity createFromParcel(Parcel in) {
            return new ReplayEntity(in);
        }

        @Override
        public ReplayEntity[] newArray(int size) {
            return new ReplayEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(replay_id);
        dest.writeString(name);
        dest.writeInt(duration);
        dest.writeString(recordTime);
        dest.writeString(presenter);
        dest.writeString(bannerPath);
        dest.writeInt(bid);
        dest.writeString(url);
    }

    public int getReplay_id() {
        return replay_id;
    }

    /**
     * The only setter, so replay_id is the one field that callers can change after parsing.
     */
    public void setReplay_id(int replay_id) {
        this.replay_id = replay_id;
    }

    public String getName() {
        return name;
    }

    public int getDuration() {
        return duration;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getPresenter() {
        return presenter;
    }

    public String getBannerPath() {
        return bannerPath;
    }

    public int getBid() {
        return bid;
    }

    /** The replay's video. */
    public String getUrl() {
        return url;
    }
}
