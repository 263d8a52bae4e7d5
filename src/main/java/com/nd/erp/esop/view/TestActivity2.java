/*
 * Test screen for a circular month widget and a hold-to-record audio button. onCreate builds two
 * label lists and binds a day-selection listener that marks the chosen day. It also binds a date
 * listener that reloads the labels around the circle only when the month changes and writes the
 * date into a text view. Tapping that text view loads the first list for a fixed month again.
 * dispatchTouchEvent watches every vertical drag on the screen and asks the widget to animate up
 * or down once the drag passes AnimLength.
 */
package com.nd.erp.esop.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.common.util.ToastHelper;
import com.nd.android.common.widget.recorder.library.AudioRecordConfig;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.common.widget.recorder.library.IAudioRecordCallback;
import com.nd.android.common.widget.recorder.library.UUIDFileNameGenerator;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.erp.esop.MyBaseAdapter;
import com.nd.erp.esop.widget.MonthCircleGridAdapter;
import com.nd.erp.esop.widget.MonthWidgetCircleOuter;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

public class TestActivity2 extends Activity {

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    private final String path = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"CloudOffice"+File.separator;

    /**
     * Minimum vertical drag, in the pixel units of MotionEvent.getY, that triggers the widget's up
     * or down animation.
     */
    private final int AnimLength = 300;

    private MyBaseAdapter myBaseAdapter;

    private ListView mLvTest;
    /**
     * Y of the last ACTION_DOWN; each ACTION_MOVE measures the drag from this point.
     */
    private float downPos = 0;

    private MonthWidgetCircleOuter monthWidget;
    private TextView mTvText;
    /**
     * Both start at 0, so a first report with any non-zero year or month reloads the lists.
     */
    private int  lastYear,lastMonth;   //为了让圆周不要频繁更新，只要前后两个月相同
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esop_test2);
        mTvText = (TextView) findViewById(R.id.tvText);
        // Holds labels 1次 through 23次, 23 entries because the loop stops before 24; countList2
        // below holds 1次 to 5次.
        final ArrayList<String> countList=new ArrayList<>();
        int i;
        for(i=1;i<24;i++){
            countList.add(i+"次");
        }
        final ArrayList<String> countList2=new ArrayList<>();
        for(i=1;i<6;i++){
            countList2.add(i+"次");
        }

        monthWidget = (MonthWidgetCircleOuter) findViewById(R.id.monthWidget);
        // Selecting a day feeds the selection straight back into the widget; the trailing
        // arguments set the widget's starting date.
        monthWidget.setDate(new MonthCircleGridAdapter.DaySelectListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            @Override
            public void onDaySelected(int year, int month, int day) {
                monthWidget.setSelDate(year, month,day);   //外层选中哪天

            }
        },2016,5,9);


        monthWidget.setmOnCurDateGetListener(new MonthWidgetCircleOuter.OnCurDateGetListener() {              //实时添加圆周外的列表
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            @Override
            public void onCurDateGet(int year, int month, int day) {
                // The date is stored and the text view updated on every report, but the lists are
                // set only when the year or month differs, so two reports in the same month set
                // them once.
                if(lastYear!=year||lastMonth!=month){    //如果月份相同则不需要重新设置值
                    monthWidget.setContentList(countList,year,month);   //设置圆周外面的列表
                    monthWidget.setContentList(countList2,year,month);

                }
                lastYear=year;
                lastMonth=month;
                mTvText.setText(year+"-"+month+"-"+day);
            }

        });
        monthWidget.setContentList(countList,2015,12);   //2015年12月经行设置

        // Tapping the date text sets the first list again for the same fixed month as the call
        // above.
        mTvText.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            @Override
            public void onClick(View v) {
                monthWidget.setContentList(countList,2015,12);   //2015年12月经行设置

            }
        });


        // The builder sets the recording limits, the output directory and the volume-update
        // interval. Of the callbacks only updateVolumeView does anything: it shows each reported
        // volume as a toast.
        AudioRecordConfig audioRecordConfig=new AudioRecordConfig.Builder().setMaxRecordTime(120000)
                .setMinRecordTime(1000)
                .setRecrodPathGenerator(new UUIDFileNameGenerator("/sdcard"))
                .setVolumeChangeDuration(300)
                .setCallback(new IAudioRecordCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }
                    @Override
                    public void updateTime(long recordTime, long maxTime) {

                    }

                    @Override
                    public void normalRecord() {

                    }

                    @Override
                    public void updateVolumeView(double volume) {
                        ToastHelper.displayToastShort(TestActivity2.this,volume+"");

                    }

                    @Override
                    public void tryToCancelRecord() {

                    }

                    @Override
                    public void recordError(Throwable t) {

                    }

                    @Override
                    public void recordTooLong(String filePath, TimeoutException e) {

                    }

                    @Override
                    public void recordSuccess(String filePath) {

                    }

                    @Override
                    public void startRecord() {

                    }
                }).build();

        // The button's touch events go to the listener that the recorder library builds from this
        // config.
        findViewById(R.id.btn_record).setOnTouchListener(AudioRecordManager.getTouchListener(audioRecordConfig));
    }

    /**
     * Runs for every touch on the window before the views see it. Example: down at y=800 and a
     * move to y=450 gives 800-450=350 ≥ 300, so startUpAnim runs; a move to y=1150 gives 350 the
     * other way, so startDownAnim runs. Each later move past the threshold calls the animation
     * again, and the event is always passed on to super so child views still receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downPos = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if(downPos-ev.getY()>=AnimLength){
                    monthWidget.startUpAnim();
                }else if(ev.getY()-downPos>=AnimLength){
                    monthWidget.startDownAnim();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
