package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**
 * Empty class, so creating one needs no arguments and carries nothing.
 */
class MustShowEvent
