// Stand-in for DanmakuFlameMaster's danmaku item (the library is not served): the text and look of
// one flying comment and when it shows.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public CharSequence text;
    public int padding;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    public int borderColor;
    public boolean isLive;
    public byte priority;
    private long time;

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
