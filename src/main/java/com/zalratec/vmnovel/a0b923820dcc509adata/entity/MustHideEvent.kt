package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**
 * Has no state; any two instances differ only by identity, never contents.
 */
class MustHideEvent
