package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**
 * Empty type, so construction takes no arguments and holds no state.
 */
class RefreshCollectionListEvent
