package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**
 * Without fields or an equals override, instances compare by reference alone.
 */
class RankChangeEvent
