/*
 * Declares an empty public class that has no fields, methods or state.
 */
package com.tencent.k12gy.module.resource.section.bean;

public class SectionBean {
}
