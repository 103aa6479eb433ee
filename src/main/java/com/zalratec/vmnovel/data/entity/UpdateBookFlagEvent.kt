package com.zalratec.vmnovel.data.entity

/**
 * 更新书架书籍的flag
 */
class UpdateBookFlagEvent
