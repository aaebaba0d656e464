/*
 * Holds a set of Boolean display flags as a data class, with fastjson key names on four of them.
 */
package com.sylevia.study.entity

import com.alibaba.fastjson.annotation.JSONField

data class From(
    val ShowAdd: Boolean,
    @JSONField(name = "ShowAddCart") val showAddCart: Boolean,
    @JSONField(name = "ShowNewOrder") val showNewOrder: Boolean,
    @JSONField(name = "ShowReNewOrder") val showReNewOrder: Boolean,
    @JSONField(name = "ShowPrice") val showPrice: Boolean,
    val ShowScore: Boolean
)
