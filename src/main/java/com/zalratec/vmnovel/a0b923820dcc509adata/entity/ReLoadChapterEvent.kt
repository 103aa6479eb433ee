package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**
 * Holds no data; only its class tells it apart from others.
 */
class ReLoadChapterEvent
