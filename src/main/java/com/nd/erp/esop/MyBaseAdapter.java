/*
 * Lists approval rows with a name label in each, and can animate one row away and then remove it.
 * animDelPos records a row position and an animation type and refreshes the list. When getView
 * binds that position, it starts the animation and clears the markers, so the animation runs once.
 * When the animation ends, the row's height is reduced to zero, then restored, and the item is
 * removed from mList, followed by another refresh.
 */
package com.nd.erp.esop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.common.util.MoveDistanceGetRunnable;
import com.nd.app.factory.fjsygzxx.R;

import java.util.ArrayList;

public class MyBaseAdapter extends BaseAdapter {

    private ArrayList<String> mList;

    private Context context;
    private Long ANIMATION_DURATION = 2000L;

    public MyBaseAdapter(ArrayList<String> list, Context context) {
        this.mList = list;
        // With a null list, twelve entries "0" through "11" are created, so the list shows twelve
        // rows.
        if (mList == null) {
            mList = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                mList.add(i + "");
            }
        }
        this.context = context;
    }

    /**
     * A value of -1 in either field means no removal animation is pending.
     */
    private int  animPos = -1;
    private int  mAnimType = -1;
    public void animDelPos(int animtype, int position){
        this.animPos = position;
        this.mAnimType = animtype;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_esop_approval, null);
            viewHolder.tvPersonName = (TextView) view.findViewById(R.id.tv_personName);
            viewHolder.llytForm = (LinearLayout) view.findViewById(R.id.llyt_form);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvPersonName.setText("测试人员" +mList.get(position));
        // Both markers must be set and the position must match, so only the row for that position
        // animates.
        if (animPos != -1 && mAnimType !=-1 && animPos == position) {
            anim(mAnimType, viewHolder.llytForm, position);
            // The markers are cleared at once, so rebinding the same row does not start the
            // animation again.
            mAnimType = -1;
            animPos=-1;
        }
        return view;
    }


    private void anim(int type, final View v, final int pos){
        Animation anim = null;
        // Type 1 loads the scale animation set and type 2 loads the translate set.
        if (type==1){
            anim = AnimationUtils.loadAnimation(context,R.anim.scale_animset);
        }else if (type==2){
            anim = AnimationUtils.loadAnimation(context,R.anim.translate_animset);
        }
        // The height is saved before the animation starts, so the row can later shrink from it and
        // be restored to it.
        final int originHeight = v.getHeight();
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The row stays hidden while its height is reduced, so its content is not drawn
                // during the collapse.
                v.setVisibility(View.INVISIBLE);
                // The height is moved from originHeight to 0 using the finished animation's
                // interpolator; each step is applied through getCurLoc.
                MoveDistanceGetRunnable moveDistanceGetRunnable = new MoveDistanceGetRunnable(originHeight, 0,400, animation.getInterpolator(),
                        v, new MoveDistanceGetRunnable.OnMoveListener() {
                    @Override
                    public void getCurLoc(float dis) {
                        v.getLayoutParams().height = (int) dis;
                        v.requestLayout();
                    }
                    @Override
                    public void onMoveFinished(int callbackField) {
                        // The view may be recycled for another row, so its height and visibility
                        // are restored before the item is removed.
                        v.getLayoutParams().height = originHeight;
                        v.requestLayout();
                        v.setVisibility(View.VISIBLE);
                        // pos is the position captured when the animation began, and removing it
                        // shifts the later items up by one before the list refreshes.
                        mList.remove(pos);
                        notifyDataSetChanged();
                    }
                }, 0);
                moveDistanceGetRunnable.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(anim);
    }

    private class ViewHolder {
        public TextView tvPersonName;
        public LinearLayout llytForm;
    }

}
