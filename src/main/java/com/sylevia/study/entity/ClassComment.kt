/*
 * Models one class review for fastjson; annotated properties read the JSON key named in
 * @JSONField, while ReviewAuditState relies on fastjson's default name mapping.
 */
package com.sylevia.study.entity

import com.alibaba.fastjson.annotation.JSONField

data class ClassComment(
    @JSONField(name = "Id") val id : String,
    @JSONField(name = "UserAccountName") val userAccountName : String,
    @JSONField(name = "ReviewContent") val reviewContent : String,
    @JSONField(name = "CreateTime") val createTime : String,
    @JSONField(name = "ReviewRate") val reviewRate : Double,
    @JSONField(name = "HeadImage") val headImage : String,
    val ReviewAuditState : Int

) {

}
