// A stand-in for MarqueeView's base.ItemViewDelegate: one kind of item, its layout and how it is bound.
package com.xj.marqueeview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
