/*
 * Tests of the common UI other components open: the time picker as a dialog and as a dialog
 * fragment, and the bottom sheet menu. at builds a Calendar with a 1-based month and every other
 * field cleared. scroll sets a NumberPicker's value and then calls its private notifyChange, so
 * the dialog reacts as it would to a finger's scroll. The picker tests check minute steps, day
 * limits that follow the month, clamping to the min and max, the unlimited button, and that the
 * fragment keeps its state through recreate.
 */
package com.nd.sdp.android.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.nd.app.factory.fjsygzxx.Phone;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.builder.DateUseTimeRangeBuilder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The common UI the other parts open: the time picker and the bottom sheet menu. */
@RunWith(RobolectricTestRunner.class)
public class CommonUiJobsTest {

    private static Calendar at(int y, int m, int d, int h, int min) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the getTime() comparison of two Calendars
        // made by at() is exact.
        c.clear();
        // Calendar months are 0-based, so m - 1 is passed; at(2026, 3, 31, 9, 7) is 31 March 2026
        // at 09:07.
        c.set(y, m - 1, d, h, min);
        return c;
    }

    private static void scroll(Dialog dialog, int id, int value) {
        NumberPicker p = (NumberPicker) dialog.findViewById(id);
        int old = p.getValue();
        p.setValue(value);
        // a finger's scroll tells the listener; setValue alone does not
        try {
            // notifyChange is private on NumberPicker, so it is reached by reflection; if it
            // cannot be found or invoked, the test fails with an AssertionError.
            java.lang.reflect.Method m = NumberPicker.class.getDeclaredMethod("notifyChange", int.class, int.class);
            m.setAccessible(true);
            m.invoke(p, old, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void dateAndTimePickerReportsTheChosenTimeOnConfirm() {
        Activity activity = new Phone().start().top();
        final List<TimePickerResult> results = new ArrayList<>();
        // With a minute offset of 5, minutes move in steps of 5: the starting 09:07 is shown as
        // 09:05.
        TimePickerDialog dialog = ((DateUseTimeRangeBuilder) Builder.withDateAndTime().setMinuteOffset(5))
                .setCurrentDate(at(2026, 3, 31, 9, 7)).buildDialog(activity);
        dialog.setOnResultListener(r -> results.add(r[0]));
        dialog.show();
        TextView header = (TextView) dialog.findViewById(com.nd.sdp.android.common.ui.timepicker.R.id.tv_date_and_time);
        assertEquals("2026-03-31 09:05", header.getText().toString());
        // Month value 2 is February; 2026 is not a leap year, so the chosen day 31 becomes 28.
        scroll(dialog, com.nd.sdp.android.common.ui.timepicker.R.id.nd_time_picker_month, 2);
        // The minute picker holds step indexes, so value 6 with a step of 5 gives 6 × 5 = 30
        // minutes, and the header reads 2026-02-28 09:30.
        scroll(dialog, com.nd.sdp.android.common.ui.timepicker.R.id.nd_time_picker_minute, 6);
        assertEquals("2026-02-28 09:30", header.getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming reports exactly once, and getSonarCalendar holds 28 Feb 2026 09:30 with zero
        // seconds.
        assertEquals(1, results.size());
        assertEquals(at(2026, 2, 28, 9, 30).getTime(), results.get(0).getSonarCalendar().getTime());
    }

    @Test
    public void pickerKeepsTheChoiceWithinItsLimitsAndUnlimitedReportsNoDate() {
        Activity activity = new Phone().start().top();
        final List<Integer> counts = new ArrayList<>();
        // The current date 2027-01-01 lies past the max of 2026-06-20, so the picker starts
        // clamped to the max, and in June the day picker tops out at 20.
        TimePickerDialog dialog = Builder.withDate().setMinCalendar(at(2026, 5, 10, 0, 0))
                .setMaxCalendar(at(2026, 6, 20, 23, 59)).setUnlimited(true)
                .setCurrentDate(at(2027, 1, 1, 0, 0)).buildDialog(activity);
        dialog.setOnResultListener(r -> counts.add(r.length));
        dialog.show();
        TextView header = (TextView) dialog.findViewById(com.nd.sdp.android.common.ui.timepicker.R.id.tv_date_and_time);
        assertEquals("2026-06-20", header.getText().toString());
        NumberPicker day = (NumberPicker) dialog.findViewById(com.nd.sdp.android.common.ui.timepicker.R.id.nd_time_picker_day);
        assertEquals(20, day.getMaxValue());
        // Moving to May, the month of the min, raises the day picker's lowest value to 10.
        scroll(dialog, com.nd.sdp.android.common.ui.timepicker.R.id.nd_time_picker_month, 5);
        assertEquals(10, day.getMinValue());
        // setUnlimited(true) provides the neutral button, and pressing it reports a result array
        // of length 0, meaning no date.
        dialog.getActionButton(DialogAction.NEUTRAL).performClick();
        assertEquals(0, (int) counts.get(0));
    }

    @Test
    public void pickerShownAsAFragmentKeepsItsDateAndStepWhenTheScreenIsRecreated() {
        // The fragment is shown under the tag "picker", so the tag can find it again after the
        // activity is recreated.
        Phone phone = new Phone().start();
        ((DateUseTimeRangeBuilder) Builder.withDateAndTime().setMinuteOffset(5))
                .setCurrentDate(at(2026, 3, 31, 9, 7)).buildDialogFragment()
                .show(((android.support.v4.app.FragmentActivity) phone.top()).getSupportFragmentManager(), "picker");
        // settle runs before recreate so the fragment is in place to be saved, and again after so
        // the new activity has restored it.
        phone.settle();
        phone.top().recreate();
        phone.settle();
        Dialog dialog = ((android.support.v4.app.DialogFragment) ((android.support.v4.app.FragmentActivity) phone.top())
                .getSupportFragmentManager().findFragmentByTag("picker")).getDialog();
        TextView header = (TextView) dialog.findViewById(com.nd.sdp.android.common.ui.timepicker.R.id.tv_date_and_time);
        // After recreation the header still shows 09:05, so both the current date and the step of
        // 5 survived.
        assertEquals("2026-03-31 09:05", header.getText().toString());
    }

    @Test
    public void bottomSheetListsTheMenuAndReportsTheTappedItem() {
        Activity activity = new Phone().start().top();
        com.nd.sdp.android.common.ui.bottomsheet.NdBottomSheetDialog dialog =
                new com.nd.sdp.android.common.ui.bottomsheet.NdBottomSheetDialog.NdBottomSheetBuilder(activity,
                        com.nd.app.factory.fjsygzxx.R.menu.erp_todo_menu_priority)
                        .setStyle(com.nd.sdp.android.common.ui.bottomsheet.common.NdBottomSheetConstant.Style.ListNoIcon)
                        .create();
        final List<android.view.MenuItem> tapped = new ArrayList<>();
        dialog.setOnItemClickListener(tapped::add);
        dialog.show();
        // Idling the main looper lets the work posted by show() run before the list is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView)
                dialog.findViewById(com.nd.sdp.android.common.ui.bottomsheet.R.id.nd_bottomsheet_recycler);
        // The list is measured and laid out by hand at 480 × 800 so the RecyclerView creates its
        // rows; three rows come from the menu resource.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getChildCount());
        android.view.View second = list.getChildAt(1);
        assertEquals("紧急", ((TextView) second.findViewById(com.nd.sdp.android.common.ui.bottomsheet.R.id.tv_item)).getText().toString());
        // one group: no divider between its items
        assertEquals(android.view.View.GONE, second.findViewById(com.nd.sdp.android.common.ui.bottomsheet.R.id.div).getVisibility());
        // Tapping the second row reports a single item whose order is 1, and the sheet closes
        // after the tap.
        second.performClick();
        assertEquals(1, tapped.size());
        assertEquals(1, tapped.get(0).getOrder());
        assertEquals(false, dialog.isShowing());
    }
}
