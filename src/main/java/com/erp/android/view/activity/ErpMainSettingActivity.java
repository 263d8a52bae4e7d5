/*
 * Shows the user's workbench modules in a vertical RecyclerView, lets the user reorder them by
 * dragging a row's sort handle, and on save writes the order to a per-user disk cache and hands it
 * to the presenter. The list comes from the "tab" intent extra, else the cached JSON under the
 * user code plus "_setting", else the bundled setting.json, and getRealData keeps only added
 * modules. The adapter and the drag callback edit the same mData. bindViews must run before
 * processLogic and setListener, which use the adapter it creates.
 */
package com.erp.android.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.erp.android.R;
import com.erp.android.common.CacheUtilHelper;
import com.erp.android.common.ComponentConstant;
import com.erp.android.entity.ConfigModuleData;
import com.erp.android.entity.SettingSortData;
import com.erp.android.presenter.ErpMainSettingPresenter;
import com.erp.android.utils.JsonUtil;
import com.erp.android.utils.LocalJsonResolutionUtils;
import com.erp.android.utils.WorkBenchBizUtil;
import com.erp.android.view.activity.inter.IErpMainSettingView;
import com.erp.android.view.adapter.SettingSortAdapter;
import com.erp.android.widget.DividerItemDecoration;
import com.erp.service.cache.DiskLruCacheHelper;
import com.nd.android.cloudoffice.helper.Helper;
import com.nd.cloudoffice.library.mvp.BaseMvpActivity;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import nd.erp.sdk.ErpUserConfig;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ErpMainSettingActivity extends BaseMvpActivity<ErpMainSettingPresenter, IErpMainSettingView> implements IErpMainSettingView{


  private RecyclerView mSortRecycle;
  private TextView mSave;

  private SettingSortAdapter mAdapter;
  private ItemTouchHelper mItemTouchHelper;
  private List<SettingSortData> mData;
  private DiskLruCacheHelper mLruCacheHelper;
  private boolean isEdit = false;

  @Override
  protected void loadViewLayout() {
    setContentView(R.layout.erp_activity_setting);
  }

  @Override
  protected void loadIntent() {
    mData = (List<SettingSortData>) getIntent().getSerializableExtra("tab");
  }

  @Override
  protected void bindViews() {
    mPresenter.init(mContext);
    mLruCacheHelper = CacheUtilHelper.getInstance().getDiskLruCacheHelper();
    mSortRecycle = (RecyclerView) findViewById(R.id.tool_recycler);
    mSave = (TextView) findViewById(R.id.title_save);
    mSortRecycle.setLayoutManager(new LinearLayoutManager(mContext));
    mSortRecycle.addItemDecoration(new DividerItemDecoration(mContext, 1));

    // Filters the intent list before the adapter is built; when no extra was passed, mData is
    // still null here and processLogic fills it in.
    getRealData();
    mAdapter = new SettingSortAdapter(mContext, mData);
    mSortRecycle.setAdapter(mAdapter);
  }

  @Override
  protected void processLogic(Bundle savedInstanceState) {

    // The cache is read only when the intent gave no list; an empty cached string falls back to
    // the bundled file.
    if (mLruCacheHelper != null && mData == null) {
      String json
          = mLruCacheHelper.getAsString(ErpUserConfig.getInstance().getUserCode() + "_setting");
      if (!TextUtils.isEmpty(json)) {
        mData = JsonUtil.jsonToList(json, SettingSortData.class);
      } else {
        mData = getData("setting.json");
      }
      getRealData();
      mAdapter.setData(mData);
    }


    // onMove reorders mData step by step as the rows move, so when the drag ends the item has
    // moved from its start position to its final one: dragging 0 to 2 turns [A,B,C,D] into
    // [B,C,A,D].
    mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

      // fromPos is the dragged item's current index, set when the drag starts and moved along by
      // onMove; toPos is its index when the drag ends.
      private int fromPos, toPos;

      // After a drag whose every step onMove applied, fromPos already equals toPos, so removing
      // and re-inserting puts the item back at the same index and the order onMove built stands.
      private void requestAdjustment() {
        SettingSortData data = mData.get(fromPos);
        mData.remove(fromPos);
        mData.add(toPos, data);
      }

      @Override
      public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grids may move items in four directions, the linear list only up and down; no swipe
        // directions are given, so onSwiped stays empty.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
          return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
              | ItemTouchHelper.RIGHT, 0);
        } else {
          return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
      }

      @Override
      public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // The data is moved and the adapter notified only when both positions fall inside its
        // data. Returning true
        // lets the drag continue either way.
        if (Helper.isNotEmpty(mAdapter.getData())
            && mAdapter.getData().size() > fromPosition
            && mAdapter.getData().size() > toPosition) {
          SettingSortData item = mData.remove(fromPosition);
          mData.add(toPosition, item);
          mAdapter.notifyItemMoved(fromPosition, toPosition);
          fromPos = toPosition;
        }
        return true;
      }

      @Override
      public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
      }

      // Long press starts no drag; drags begin only through startDrag from the adapter's sort
      // click listener.
      @Override
      public boolean isLongPressDragEnabled() {
        return false;
      }

      @Override
      public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A row selected for dragging is shaded light grey; clearView restores white.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
          viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }

        // When a drag ends the holder passed here is null, so fromPos is set only when a drag
        // starts.
        if (viewHolder != null) {
          fromPos = viewHolder.getAdapterPosition();
        }
        super.onSelectedChanged(viewHolder, actionState);
      }

      @Override
      public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.common_white));
        try {
          // Exceptions from the final adjustment, such as an index outside mData, are printed and
          // the list keeps the drag result.
          toPos = viewHolder.getAdapterPosition();
          requestAdjustment();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    mItemTouchHelper.attachToRecyclerView(mSortRecycle);
  }

  @Override
  protected void setListener() {
    findViewById(R.id.header_btn_left).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        backSave();
      }
    });

    mAdapter.setSortClickListener(new SettingSortAdapter.SortClickListener() {
      @Override
      public void onClick(RecyclerView.ViewHolder vh) {
        // Starts the drag directly and vibrates for 70 ms as feedback.
        mItemTouchHelper.startDrag(vh);

        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(70);
      }
    });

    mAdapter.setLastCliclListener(new SettingSortAdapter.LastCliclListener() {
      @Override
      public void onClick() {
        showToastMessage(getResources().getString(R.string.erp_main_setting_toast_hitn));
      }
    });

    mSave.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        isEdit = true;
        saveConfig();
      }
    });
  }

  @Override
  protected ErpMainSettingPresenter createPresenter() {
    return new ErpMainSettingPresenter();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Closes the disk cache helper taken in bindViews; a close failure is only printed.
    if (mLruCacheHelper != null) {
      try {
        mLruCacheHelper.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    // Back goes through backSave and skips the default key handling; like the header button it
    // leaves without saving, so only the save button stores the order.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      backSave();
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  private List<SettingSortData> getData(String fileName) {
    String json = LocalJsonResolutionUtils.getJson(this, fileName);
    return JsonUtil.jsonToList(json, SettingSortData.class);
  }

  private void saveConfig() {

    // Serialises the list on the io scheduler and writes it to the cache on the main thread; the
    // presenter call below does not wait for it and receives the same list.
    Observable.create(new Observable.OnSubscribe<String>() {
      @Override
      public void call(Subscriber<? super String> subscriber) {
        String json = JsonUtil.listToJson(mData);
        subscriber.onNext(json);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<String>() {
          @Override
          public void call(String s) {
            if (mLruCacheHelper != null) {
              mLruCacheHelper.put(ErpUserConfig.getInstance().getUserCode() + "_setting", s);
            }
          }
        });

    ConfigModuleData data = new ConfigModuleData();
    // The module key joins a fixed prefix with the component app id.
    data.setConfigModule("app_work_main_" + ComponentConstant.APPID);
    data.setConfigData(mData);
    mPresenter.saveConfig(data);
  }

  private void backSave() {
    finish();
  }

  /**
   * Called on a successful save: shows a toast and sends message 1001 with true.
   */
  @Override
  public void setSuccess() {
    showToastMessage(getString(R.string.erp_mian_setting_save_success));
    send(1001, true);
  }

  /**
   * Removes in place, through the iterator, every entry whose tag WorkBenchBizUtil does not report
   * as added; a null list is left alone.
   */
  private void getRealData() {
    if (mData != null) {
      Iterator<SettingSortData> it = mData.iterator();
      while (it.hasNext()) {
        SettingSortData item = it.next();
        if (!WorkBenchBizUtil.isComonentAdd(item.getTag())) {
          it.remove();
        }
      }
    }
  }
}
