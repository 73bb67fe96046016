// Stand-in for the tinylog SDK core: supplies a convertor.
package com.tencent.tinylogsdk.sensitive;

public interface ConvertInterface<T> {
    T getConvert();
}
