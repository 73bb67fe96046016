/*
 * An ArrayList whose single add refuses null and duplicate elements, and whose addAll makes the
 * contents match the given collection by appending missing items and then removing any item the
 * collection lacks. Empty or null input to addAll is ignored for five calls in a row, and the
 * sixth clears the list. Removals, addAll and most adds report the new size to an optional
 * listener.
 */
package com.tencent.k12gy.module.video.widget.screen.screencast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class UniqueArrayList<T> extends ArrayList<T> {

    private boolean isSeq;
    private int mZeroTime;
    private DataChangeListener mDataChangeListener;

    private void notifyDataChanged(){
        if(mDataChangeListener != null){
            mDataChangeListener.onChange(this.size());
        }
    }

    @Override
    public boolean add(T element) {
        // In an empty list any element is added, null included, and this path returns without
        // notifying the listener.
        if (super.size() == 0) {
            // 列表为空时不会出现重复值
            return super.add(element);
        }
        // Null is refused once the list holds anything.
        if (element == null){
            return false;
        }

        if (super.contains(element)) {
            return false;
        }

        boolean added = super.add(element);
        notifyDataChanged();
        return added;
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        if (collection == null || collection.size() == 0) {
            mZeroTime++;
            isSeq = true;
        } else {
            isSeq = false;
        }
        // Example: five empty calls raise mZeroTime to 5 and each returns false; the sixth makes
        // it 6, falls through, resets it to 0 and clears the list. Any non-empty call also resets
        // the counter to 0.
        if (mZeroTime <= 5 && isSeq) {
            return false;
        } else {
            mZeroTime = 0;
            if (collection == null) {
                collection = new ArrayList<T>();
            }
            boolean result = false;
            // 添加尚未包含的元素
            for (T item : collection) {
                if (item == null) continue;
                if (!super.contains(item)) {
                    super.add(item);
                    result = true;
                }
            }

            // 找出不在内的进行删除
            Iterator<T> iterator = iterator();
            while (iterator.hasNext()) {
                T item = iterator.next();
                if (item == null){
                    continue;
                }

                if (!collection.contains(item)) {
                    iterator.remove();
                    result = true;
                }
            }

            // The listener is told even when result is false and nothing changed.
            notifyDataChanged();
            return result;
        }
    }

    @Override
    public T remove(int index) {
        T removeItem = super.remove(index);
        notifyDataChanged();
        return removeItem;
    }

    @Override
    public boolean remove(Object object){
        boolean result = super.remove(object);
        notifyDataChanged();
        return result;
    }

    public void setDataChangeListener(DataChangeListener listener){
        mDataChangeListener = listener;
    }

    public interface DataChangeListener{
        void onChange(int size);
    }
}
