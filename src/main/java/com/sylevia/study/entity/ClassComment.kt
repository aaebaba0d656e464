package com.sylevia.study.entity

/**
 * Holds one review as received; CreateTime stays an unparsed string.
 */
data class ClassComment(
    val Id : String,
    val UserAccountName : String,
    val ReviewContent : String,
    val CreateTime : String,
    val ReviewRate : Double,
    val HeadImage : String,
    val ReviewAuditState : Int

) {

}
