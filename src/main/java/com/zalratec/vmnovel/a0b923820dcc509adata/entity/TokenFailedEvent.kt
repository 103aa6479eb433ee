package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**
 * Has no fields; only its type distinguishes it from other events.
 */
class TokenFailedEvent
