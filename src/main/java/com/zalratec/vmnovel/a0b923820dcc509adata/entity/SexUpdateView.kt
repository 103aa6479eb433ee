package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**
 * Carries no values despite the name; only its class is meaningful.
 */
class SexUpdateView
