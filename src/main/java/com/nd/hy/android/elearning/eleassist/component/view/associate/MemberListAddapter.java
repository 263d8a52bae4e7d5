/*
 * Shows class members as a list grouped into classes, with a sticky header per class and
 * fast-scroll sections. The constructor and restore() scan the student list once and record where
 * each run of equal class ids starts. getPositionForSection, getSectionForPosition and getSections
 * answer the fast-scroll index from those run starts. getView and getHeaderView build the rows and
 * headers. The grouping only works when the caller passes students already ordered so that each
 * class's members are adjacent.
 */
package com.nd.hy.android.elearning.eleassist.component.view.associate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.elearning.eleassist.component.R;
import com.nd.hy.android.elearning.eleassist.component.module.Students;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.stickylistheaders.StickyListHeadersAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * <p>Title:MemberListAddapter.java </p>
 * <p>Description: 班级成员列表,按班级分组</p>
 */
public class MemberListAddapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    private final Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied; row order here decides both the rows and the section
     * boundaries.
     */
    private ArrayList<Students> mStudentsInfos;
    /**
     * Start position of each class run, ascending, e.g. {0, 2, 5}; null when the list is null or
     * empty, empty after clear().
     */
    private int[] mSectionIndices;
    /**
     * One class name per entry of mSectionIndices, in the same order.
     */
    private String[] mSectionLetters;

    public MemberListAddapter(Context context, ArrayList<Students> lists) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mStudentsInfos = lists;
        // Must run before getSectionLetters(), which reads mSectionIndices.
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Walks the list once and records every index where the class id differs from the previous
     * row's, e.g. class ids [A, A, B, B, B, C] give {0, 2, 5}; a class split into two runs gets
     * two sections.
     */
    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<>();
        if (mStudentsInfos != null && mStudentsInfos.size() != 0) {
            String lastFirstId = mStudentsInfos.get(0).getKclassId();
            sectionIndices.add(0);
            for (int i = 1; i < mStudentsInfos.size(); i++) {
                // Every student needs a non-null class id, since equals() is called on it here.
                if (!mStudentsInfos.get(i).getKclassId().equals(lastFirstId)) {
                    lastFirstId = mStudentsInfos.get(i).getKclassId();
                    sectionIndices.add(i);
                }
            }
            int[] sections = new int[sectionIndices.size()];
            for (int i = 0; i < sectionIndices.size(); i++) {
                sections[i] = sectionIndices.get(i);
            }
            return sections;
        } else {
            // A null list and an empty list both give null rather than an empty array.
            return null;
        }
    }

    /**
     * Takes the class name of the first student in each run, so {0, 2, 5} yields the names at rows
     * 0, 2 and 5.
     */
    private String[] getSectionLetters() {
        String[] letters;
        if (mSectionIndices != null && mSectionIndices.length != 0) {
            letters = new String[mSectionIndices.length];
            for (int i = 0; i < mSectionIndices.length; i++) {
                letters[i] = mStudentsInfos.get(mSectionIndices[i]).getKclassName();
            }
            return letters;
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list; the other methods index the list directly.
        return mStudentsInfos == null ? 0 : mStudentsInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mStudentsInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.el_assist_member_item, parent, false);
            holder.mTvIcon = (ImageView) convertView.findViewById(R.id.tv_icon);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mllRoot = (LinearLayout) convertView.findViewById(R.id.ll_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Students student = mStudentsInfos.get(position);
        if (student != null) {
            // Loading through the application context ties the Glide request to the application
            // lifecycle, and the circle crop turns the avatar round.
            Glide.with(mContext.getApplicationContext())
                    .load(FixedEbpUrl.from(student.getAvatarIcon()))
                    .placeholder(R.drawable.el_assist_icon_personal_placeholder)
                    .bitmapTransform(new CropCircleTransformation(mContext.getApplicationContext()))
                    .into(holder.mTvIcon);
            // The label falls back from nickname to real name to user name to student id, taking
            // the first that is not blank.
            String name = student.getNickName();
            if (StringUtil.isBlank(name)) {
                name = student.getRealName();
                if (StringUtil.isBlank(name)) {
                    name = student.getUserName();
                }
                if (StringUtil.isBlank(name)) {
                    // Concatenating with "" turns the id into text, so a row is never left without
                    // a label.
                    name = student.getStudentId() + "";
                }
            }
            holder.mTvName.setText(name);

        }

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.el_assist_classitem_header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.tv_clooge_name);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The header text is the class name of the row at this position, so every row of a class
        // shows the same header.
        CharSequence headerChar = mStudentsInfos.get(position).getKclassName();
        holder.text.setText(headerChar);
        return convertView;
    }


    @Override
    public long getHeaderId(int position) {
        // Rows whose class ids have equal hash codes share one sticky header; the same id always
        // gives the same header.
        return mStudentsInfos.get(position).getKclassId().hashCode();
    }

    @Override
    public int getPositionForSection(int section) {
        // No sections maps every request to row 0.
        if (mSectionIndices == null || mSectionIndices.length == 0) {
            return 0;
        }
        // An out-of-range section is clamped, e.g. with {0, 2, 5} section 7 becomes 2 and returns
        // row 5, and section -1 returns row 0.
        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (mSectionIndices == null) {
            return -1;
        }
        // Returns the section just before the first start that lies past the position, e.g. with
        // {0, 2, 5} position 3 stops at index 2 and returns 1.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        // Positions at or after the last start, such as 5 or 9 with {0, 2, 5}, belong to the last
        // section; after clear() this yields -1.
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }


    public void clear() {
        // Empty arrays instead of null make getSections() return an empty array and
        // getPositionForSection() return 0 until restore().
        mStudentsInfos = new ArrayList<>();
        mSectionIndices = new int[0];
        mSectionLetters = new String[0];
        notifyDataSetChanged();
    }

    public void restore(ArrayList<Students> list) {
        mStudentsInfos = list;
        // Recomputes both section arrays for the new list, in the same order as the constructor,
        // before the list view is told to redraw.
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
        notifyDataSetChanged();
    }


    class ViewHolder {
        ImageView mTvIcon;
        TextView mTvName;
        LinearLayout mllRoot;

        ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    class HeaderViewHolder {
        TextView text;

        HeaderViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
