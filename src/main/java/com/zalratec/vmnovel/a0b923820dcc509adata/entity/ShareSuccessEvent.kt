package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**
 * No fields, so instances differ from each other only by identity.
 */
class ShareSuccessEvent
