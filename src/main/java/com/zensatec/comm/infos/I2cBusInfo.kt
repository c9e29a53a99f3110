/*
 * Mutable record for an I2C bus: one number and three strings, which default to zero and empty and
 * are printed by toString.
 */
package com.zensatec.comm.infos

class I2cBusInfo {

    var nr: Int = 0
    var name: String = ""
    var funcs: String = ""
    var algo: String = ""

    override fun toString(): String {
        return "I2cBusInfo(nr=$nr, name='$name', funcs='$funcs', algo='$algo')"
    }


}
