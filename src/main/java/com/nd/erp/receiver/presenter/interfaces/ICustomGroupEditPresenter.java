package com.nd.erp.receiver.presenter.interfaces;

import android.app.Activity;

import com.nd.erp.receiver.model.Model;

import java.util.List;

/**
 * The edit activity calls init from loadViewLayout, before any loadData, save or delete call
 * reaches this presenter.
 */
public interface ICustomGroupEditPresenter {
    void init(Activity view);
    void destroy();
    /**
     * 加载数据
     *
     * @param model 数据
     */
    void loadData(Model model);
    
    /**
     * 增加成员
     */
    void addGroupMembers(List<String> uids);

    /**
     * 保存
     *
     * @param model 自定义分组信息
     */
    void saveGroup(Model model, List<Model> peoples);

    /**
     * 删除
     *
     * @param model 自定义分组信息
     */
    void deleteGroup(Model model);
}
