/*
 * Holds one expert's profile as a data class: flags for invitation, symposium and asking status,
 * hospital, department and location details, portrait URLs and an integer weight.
 */
package com.eldatro.riskconsult.ui.ultrasoun.entity

/**
 * Every constructor property has a default, so Kotlin also generates a no-argument constructor.
 * Because every property is a var and part of the generated equals and hashCode, changing a field
 * on an instance already used as a hash key breaks lookups.
 */
data class SpecialExpertBeen(
        var asInvitation: Boolean = false,
        var asNew: Int = 0,
        var asSymposia: Int = 0,
        var canAsk: Boolean = false,
        var city: String = "",
        var createTime: String = "",
        var currentAsSymposia: Boolean = false,
        var department: String = "",
        var expertName: String = "",
        var expertRank: String = "",
        var gender: Int = 0,
        var headPortraitUrl: String = "",
        var hosRank: String = "",
        var hospitalId: String = "",
        var hospitalName: String = "",
        var introduction: String = "",
        var oriHeadPortraitUrl: String = "",
        var province: String = "",
        var title: String = "",
        var userId: String = "",
        var weight: Int = 0
) {
    /**
     * Lists all 21 constructor properties in declaration order, the same output the generated
     * data-class toString would give.
     */
    override fun toString(): String {
        return "SpecialExpertBeen(asInvitation=${asInvitation}, asNew=${asNew}, asSymposia=${asSymposia}, canAsk=${canAsk}, city=${city}, createTime=${createTime}, currentAsSymposia=${currentAsSymposia}, department=${department}, expertName=${expertName}, expertRank=${expertRank}, gender=${gender}, headPortraitUrl=${headPortraitUrl}, hosRank=${hosRank}, hospitalId=${hospitalId}, hospitalName=${hospitalName}, introduction=${introduction}, oriHeadPortraitUrl=${oriHeadPortraitUrl}, province=${province}, title=${title}, userId=${userId}, weight=${weight})"
    }
}
