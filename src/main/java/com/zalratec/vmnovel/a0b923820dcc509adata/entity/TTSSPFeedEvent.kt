package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**
 * adPosition stays non-null but mutable; equality is by reference, not value.
 */
class TTSSPFeedEvent (var adPosition:String)
