/*
 * splitPag cuts cmd into pagSize pages plus one shorter tail, without any header, and a null
 * command gives an empty queue. For example, 45 bytes with size 20 give pages of 20, 20 and 5
 * bytes. Java callers reach it as ISplitCmdDataKt.splitPag.
 */
@file:JvmName("ISplitCmdDataKt")

package com.zensatec.razer_iot_sdk.interfs

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

fun splitPag(
    cmd: ByteArray?,
    pagSize: Int = 20
): Queue<ByteArray> {
    val splitQueue = ConcurrentLinkedQueue<ByteArray>()
    if (cmd == null) return splitQueue
    for (i in 0 until (cmd.size / pagSize)) {
        val page = ByteArray(pagSize)
        System.arraycopy(cmd, pagSize * i, page, 0, pagSize)
        if (pagSize != 0) {
            splitQueue.add(page)
        }
    }
    val tail = ByteArray(cmd.size % pagSize)
    System.arraycopy(cmd, cmd.size - (cmd.size % pagSize), tail, 0, tail.size)
    if (tail.isNotEmpty()) {
        splitQueue.add(tail)
    }
    return splitQueue
}
