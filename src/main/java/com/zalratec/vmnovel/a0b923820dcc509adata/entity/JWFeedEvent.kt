package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**
 * Not a data class, so equal adPosition values never make two events equal.
 */
class JWFeedEvent(var adPosition:String)
