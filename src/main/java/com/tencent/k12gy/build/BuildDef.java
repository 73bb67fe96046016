/*
 * Holds one static, mutable debug flag that defaults to false.
 */
package com.tencent.k12gy.build;

public class BuildDef {
    public static boolean debug;
}
