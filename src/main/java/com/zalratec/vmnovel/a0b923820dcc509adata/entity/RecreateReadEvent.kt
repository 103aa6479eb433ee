package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**
 * Declares no members, so every instance is interchangeable apart from identity.
 */
class RecreateReadEvent
