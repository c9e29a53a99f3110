/*
 * Splits a command into an 8-byte head packet, then pages of pagSize bytes, then a shorter tail,
 * all queued in send order.
 */
package com.zensatec.razer_iot_sdk.interfs

import java.util.Arrays
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

open class BleV30SplitCmd : ISplitCmdData {
    override fun split(cmd: ByteArray?, pagSize: Int): Queue<ByteArray> {
        val splitQueue = ConcurrentLinkedQueue<ByteArray>()
        var headLen = 8
        var head = ByteArray(8).also {
            Arrays.fill(it, 0)
        }
        // A command shorter than 8 bytes fills only part of the head, which stays 8 bytes long and
        // is padded with zeros.
        if (cmd!!.size < 8) {
            headLen = cmd.size
        }
        System.arraycopy(cmd, 0, head, 0, headLen)
        splitQueue.add(head)

        val rest = ByteArray(cmd.size - headLen).also {
            Arrays.fill(it, 0)
        }
        System.arraycopy(cmd, headLen, rest, 0, rest.size)
        for (i in 0 until (rest.size / pagSize)) {
            val page = ByteArray(pagSize)
            System.arraycopy(rest, pagSize * i, page, 0, pagSize)
            if (pagSize != 0) {
                splitQueue.add(page)
            }
        }
        // Example: a 50-byte command with pagSize 20 gives an 8-byte head, leaving 42 bytes, which
        // become two 20-byte pages and a 2-byte tail.
        val tail = ByteArray(rest.size % pagSize)
        System.arraycopy(
            rest,
            rest.size - (rest.size % pagSize),
            tail,
            0,
            tail.size
        )
        if (tail.isNotEmpty()) {
            splitQueue.add(tail)
        }
        return splitQueue
    }
}
