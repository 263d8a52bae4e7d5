package com.nd.hy.android.elearning.eleassist.component.view.banner;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Because this extends Serializable, any fields of an implementation must also be serializable for
 * an instance to serialize.
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {
    /**
     * 只指定把图片设置到imageView，剩下的效果交给加载器负责，例如：设置圆角或者是圆圈
     *
     * @param context 上下文
     * @param data    图片资源对象，例如：url对象，资源id，bitmap对象等
     * @param imageView  目标ImageView，传给它需要显示的图片资源
     * @param pos    该ImageView的索引
     */
    void displayImage(Context context, Object data, T imageView, int pos);

    /**
     * 只指定把图片设置到imageView，剩下的效果交给加载器负责，例如：设置圆角或者是圆圈
     *
     * @param context 上下文
     * @param data    图片资源对象，例如：url对象，资源id，bitmap对象等
     * @param imageView  目标ImageView，传给它需要显示的图片资源
     */
    void displayImage(Context context, Object data, T imageView);

    /**
     * 创建对应的ImageView，如果需要其他类型的View，请重写此方法
     *
     * @param context 上下文
     * @return 用于显示图片的View
     */
    T createImageView(Context context);
}
