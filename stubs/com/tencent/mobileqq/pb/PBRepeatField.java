// Stand-in for the micro protobuf runtime: a repeated field, one tagged entry per element on the wire.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PBRepeatField<T> extends PBField<List<T>> {
    private final PBField<T> helper;

    PBRepeatField(PBField<T> helper) {
        super(new ArrayList<T>(), false);
        this.helper = helper;
    }

    @SuppressWarnings("unchecked")
    public List<T> get() {
        return (List<T>) value;
    }

    public T get(int index) {
        return get().get(index);
    }

    public void set(List<T> list) {
        put(new ArrayList<>(list));
    }

    public void add(T v) {
        get().add(v);
        hasFlag = true;
    }

    public void addAll(Collection<? extends T> list) {
        get().addAll(list);
        hasFlag = true;
    }

    public int size() {
        return get().size();
    }

    public boolean isEmpty() {
        return get().isEmpty();
    }

    @Override
    public void clear() {
        value = new ArrayList<T>();
        hasFlag = false;
    }

    @Override
    Object readValue(CodedInputStream in) throws IOException {
        return helper.readValue(in);
    }

    @Override
    void writeValue(CodedOutputStream out, int number, Object v) throws IOException {
        helper.writeValue(out, number, v);
    }

    @Override
    void writeTo(CodedOutputStream out, int tag) throws IOException {
        for (T v : get()) writeValue(out, tag >>> 3, v);
    }

    @Override
    @SuppressWarnings("unchecked")
    void readFrom(CodedInputStream in) throws IOException {
        add((T) readValue(in));
    }
}
