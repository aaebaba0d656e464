package com.sylevia.study.entity

/**
 * Each of the six flags has no default, so every construction must set all of them.
 */
data class From(
    val ShowAdd: Boolean,
    val ShowAddCart: Boolean,
    val ShowNewOrder: Boolean,
    val ShowReNewOrder: Boolean,
    val ShowPrice: Boolean,
    val ShowScore: Boolean
)
