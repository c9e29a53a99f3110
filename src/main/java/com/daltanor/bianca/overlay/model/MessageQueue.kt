/*
 * FIFO of ResumeStatus values that skips any value already waiting; polling removes and returns
 * the oldest, or null when empty.
 */
package com.daltanor.bianca.overlay.model

import java.util.LinkedList
import java.util.Queue

class MessageQueue {
    private val queue: Queue<ResumeStatus> = LinkedList()

    fun addMessage(message: ResumeStatus) {
        if (!queue.contains(message)) {
            queue.offer(message)
        }
    }

    fun getNextMessage(): ResumeStatus? {
        return queue.poll()
    }

    fun isEmpty(): Boolean {
        return queue.isEmpty()
    }
}
