package com.tencent.edu.eduvodsdk.Internal;

/**
 * Result of a batch rec-video lookup (several file ids at once).
 */
public class PatchRecVideoInfo {
}
