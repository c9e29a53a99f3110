/*
 * Converts between integers and base-83 digit strings using the 83-character alphabet below. a
 * reads digits from start to end with the most significant digit first, and b writes them.
 */
package com.vanniktech.blurhash

internal object a {
  @JvmField
  val a = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#\$%*+,-.:;=?@[]^_{|}~".toCharArray()

  fun a(start: Int, end: Int, value: String): Int {
    val chars = value.toCharArray()
    var result = 0
    for (i in start until end) {
      result = result * a.size + a.indexOf(chars[i])
    }
    return result
  }

  fun b(value: Int, length: Int, position: Int, destination: CharArray) {
    var divisor = 1
    for (i in 1..length) {
      // Digits are filled from the right. For example, value 84 with length 2 writes "11", since
      // 84 = 1·83 + 1.
      destination[position + length - i] = a[((value / divisor) % a.size)]
      divisor *= a.size
    }
  }
}
