package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**
 * Has no fields; only the type itself distinguishes this event from others.
 */
class ListenBookEvent
