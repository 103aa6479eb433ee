package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**
 * 更新书架书籍的flag
 */
class UpdateBookFlagEvent
