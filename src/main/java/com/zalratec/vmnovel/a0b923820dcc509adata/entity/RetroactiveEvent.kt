package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**
 * Has no properties; instances compare by reference since equals isn't overridden.
 */
class RetroactiveEvent
