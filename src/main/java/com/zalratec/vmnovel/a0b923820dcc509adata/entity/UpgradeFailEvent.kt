package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**
 * Empty class, so no failure details travel with an instance.
 */
class UpgradeFailEvent
