/*
 * Sorts due-date labels by mapping the four relative labels (overdue, today, tomorrow, the day
 * after) to "01" through "04" and comparing strings, so overdue sorts first.
 */
package com.erp.android.sop.common;

import java.util.Comparator;
import java.util.HashMap;

public class DateComparator implements Comparator<String> {
    
    private static final HashMap<String, String> sComparatorValue = new HashMap<String, String>();
    static {
        sComparatorValue.put("超期", "01");
        sComparatorValue.put("今天", "02");
        sComparatorValue.put("明天", "03");
        sComparatorValue.put("后天", "04");
    }
    
    @Override
    public int compare(String lhs, String rhs) {
        String lComparatorValue = sComparatorValue.get(lhs);
        // Unmapped strings compare as their own text; "03" against "Mon", for example, gives a
        // negative result.
        String lValue = lComparatorValue != null ? lComparatorValue : lhs;
        String rValue = sComparatorValue.get(rhs);
        rValue = rValue != null ? rValue : rhs;
        return lValue.compareTo(rValue);
    }

}
