// Stand-in for the tinylog SDK core: a stack as text, one "\tat frame" line each.
package com.tencent.tinylogsdk.formatter;

public class DefaultStackTraceFormatter {

    public String format(StackTraceElement[] stackTrace) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : stackTrace) {
            sb.append("\tat ").append(element).append('\n');
        }
        return sb.toString();
    }
}
