package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**
 * Has no fields; its type alone is the whole message it carries.
 */
class RefreshCoinEvent
