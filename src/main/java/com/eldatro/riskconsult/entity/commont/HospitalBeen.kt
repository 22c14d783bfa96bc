/*
 * Hospital with id and name, both empty by default.
 */
package com.eldatro.riskconsult.entity.commont

/** 医院 */
class HospitalBeen {
    var id = ""
    var name = ""
}
