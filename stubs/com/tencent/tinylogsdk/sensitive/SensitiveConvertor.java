// Stand-in for the tinylog SDK core: masks sensitive text; convertors can be combined.
package com.tencent.tinylogsdk.sensitive;

public interface SensitiveConvertor {
    SensitiveConvertor addConvert(SensitiveConvertor convertor);

    String convert(String origin);
}
