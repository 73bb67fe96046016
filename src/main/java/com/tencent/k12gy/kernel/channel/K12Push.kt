/*
 * Declares K12Push as an empty class with no members.
 */
package com.tencent.k12gy.kernel.channel

class K12Push
