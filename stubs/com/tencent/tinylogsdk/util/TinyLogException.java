// Stand-in for the tinylog SDK core: an error of the log SDK itself.
package com.tencent.tinylogsdk.util;

public class TinyLogException extends RuntimeException {
}
